/*
 * Part of the backend stand-in (see BackendServer): the user's articles ("文章推广"). The browser's
 * "抓取文章" sends a page's URL to article/ajax_fetch, which keeps a copy for the user (titled after the
 * page's site, as the stand-in cannot reach the page) and answers its id; article/edit is the web page
 * where the copy's title is changed; article/show is the copy that the app previews and shares;
 * article/ajax_list pages the user's articles, newest first, and article/ajax_del deletes one;
 * texture/lists is the materials page, the user's articles with their edit pages; article/list/<page>
 * (the home banner's page) lists every user's articles, newest first, their titles linking to article/show.
 */
package com.sellara.gx.wtsm.server;

import com.sellara.gx.wtsm.server.BackendServer.Reply;
import com.sellara.gx.wtsm.server.BackendServer.Req;
import com.sellara.gx.wtsm.server.BackendServer.User;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;

final class ArticleRoutes {
    static final int PAGE_SIZE = 10;
    static final String SHOW = "https://app.example/index.php/wx/article/show?id=";

    static final class Article {
        final String id, source, time;
        final User owner;
        String title;

        Article(String id, User owner, String source, String title) {
            this.id = id;
            this.owner = owner;
            this.source = source;
            this.title = title;
            this.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        }
    }

    static final List<Article> ARTICLES = new ArrayList<>();
    private static int nextId = 1;

    static void register() {
        route("/article/ajax_fetch", ArticleRoutes::fetch);
        route("/article/ajax_list", ArticleRoutes::list);
        route("/article/ajax_del", ArticleRoutes::delete);
        route("/article/edit", ArticleRoutes::edit);
        route("/texture/lists", r -> { // the materials page: the user's articles, each with its edit page
            User me = auth(r);
            if (me == null) return page("素材管理", "<p>登录已过期</p>");
            StringBuilder items = new StringBuilder();
            for (Article a : ARTICLES) {
                if (a.owner == me) items.append("<p><a href=\"https://app.example/index.php/api/article/edit?id=").append(esc(a.id))
                        .append("&amp;token=").append(esc(r.p("token"))).append("\">").append(esc(a.title)).append("</a></p>");
            }
            return page("素材管理", items.length() == 0 ? "<p>暂无素材</p>" : items.toString());
        });
        route("/article/list/*", r -> {
            String n = r.path.substring(r.path.lastIndexOf('/') + 1);
            int page = n.matches("\\d+") ? Math.max(1, Integer.parseInt(n)) : 1;
            List<Article> newestFirst = new ArrayList<>(ARTICLES);
            Collections.reverse(newestFirst);
            StringBuilder items = new StringBuilder();
            for (Article a : BackendServer.pageOf(newestFirst, page - 1, PAGE_SIZE)) {
                items.append("<p><a href=\"").append(SHOW).append(esc(a.id)).append("\">").append(esc(a.title)).append("</a> ")
                        .append(esc(a.time)).append("</p>");
            }
            return page("文章列表", items.length() == 0 ? "<p>暂无文章</p>" : items.toString());
        });
        route("/article/show", r -> {
            Article a = find(r.p("id"), null);
            return a == null ? null : page(a.title, "<h3>" + esc(a.title) + "</h3><p>" + esc(a.time) + "</p><p><a href=\""
                    + esc(a.source) + "\">原文</a></p>");
        });
    }

    /** The article with this id, if owner is null or owns it; else null. */
    private static Article find(String id, User owner) {
        for (Article a : ARTICLES) if (a.id.equals(id) && (owner == null || a.owner == owner)) return a;
        return null;
    }

    private static Object fetch(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        String url = r.p("url", "").trim();
        String host;
        try {
            host = new URI(url).getHost();
        } catch (Exception e) {
            host = null;
        }
        if (host == null || !url.startsWith("http")) return obj("code", "1001", "status", 0, "message", "该页面无法抓取");
        Article a = new Article(String.valueOf(nextId++), me, url, "抓取自 " + host);
        ARTICLES.add(a);
        return obj("code", OK, "status", 1, "message", "success", "data", obj("id", a.id, "title", a.title));
    }

    private static Object list(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        List<Object> mine = new ArrayList<>();
        for (int i = ARTICLES.size() - 1; i >= 0; i--) {
            Article a = ARTICLES.get(i);
            if (a.owner == me) mine.add(obj("id", a.id, "title", a.title, "url", SHOW + a.id, "thumb", "", "time", a.time));
        }
        List<Object> lists = BackendServer.pageOf(mine, BackendServer.pageParam(r), PAGE_SIZE);
        return obj("code", OK, "message", "获取成功", "data", obj("lists", lists));
    }

    private static Object delete(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        Article a = find(r.p("id"), me);
        if (a == null) return obj("code", "1404", "status", 0, "message", "文章不存在");
        ARTICLES.remove(a);
        return obj("code", OK, "status", 1, "message", "删除成功");
    }

    /** GET: the edit form of one of the user's articles; POST (the form): saves the new title. */
    private static Object edit(Req r) {
        User me = auth(r);
        Article a = me == null ? null : find(r.p("id"), me);
        if (a == null) return page("编辑", "<p>文章不存在或登录已过期</p>");
        String saved = "";
        if ("POST".equals(r.method) && !r.p("title", "").trim().isEmpty()) {
            a.title = r.p("title").trim();
            saved = "<p>已保存</p>";
        }
        return page("编辑", saved + "<form method=\"post\" action=\"edit?id=" + esc(a.id) + "&amp;token=" + esc(r.p("token"))
                + "\"><input name=\"title\" value=\"" + esc(a.title) + "\"><button>保存</button></form>");
    }

    private static Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body
                + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private ArticleRoutes() {
    }
}
