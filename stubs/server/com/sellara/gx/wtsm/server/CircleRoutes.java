/*
 * Part of the backend stand-in (see BackendServer): stands in for the friend circle's timeline
 * endpoints (posts of text, pictures, video and links; likes; comments and replies; deleting; the
 * feed, one user's posts by day; a user's card with their recent photos). Pictures and videos are
 * the keys the app uploaded through the Qiniu stand-in, served by the image host.
 */
package com.sellara.gx.wtsm.server;

import com.sellara.gx.wtsm.server.BackendServer.Req;
import com.sellara.gx.wtsm.server.BackendServer.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;

final class CircleRoutes {
    static final int PAGE_SIZE = 10;

    /** A post; like_users and comments are kept as the app reads them. */
    static final class Post {
        final String id;
        final User author;
        final Map<String, Object> json = new LinkedHashMap<>();
        final List<Map<String, Object>> likes = new ArrayList<>();
        final List<Map<String, Object>> comments = new ArrayList<>();

        Post(String id, User author) {
            this.id = id;
            this.author = author;
        }
    }

    /** Newest first. */
    static final List<Post> POSTS = new ArrayList<>();
    private static int nextPostId = 1, nextCommentId = 1;

    static void register() {
        route("/timeline/ajax_save", CircleRoutes::save);
        route("/timeline/ajax_list", CircleRoutes::list);
        route("/timeline/ajax_like_save", CircleRoutes::like);
        route("/timeline/ajax_comment_save", CircleRoutes::comment);
        route("/timeline/ajax_del", CircleRoutes::delete);
        route("/timeline/ajax_del_comment", CircleRoutes::deleteComment);
        route("/timeline/ajax_timelines", CircleRoutes::timelines);
    }

    static String name(User u) {
        return CardRoutes.field(u, "name");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "card/sxvt/1.jpg?size=3*4" -> "card/sxvt/1.jpg" */
    private static String key(String uploaded) {
        int q = uploaded.indexOf('?');
        return q < 0 ? uploaded : uploaded.substring(0, q);
    }

    private static Object failure(String code, String message) {
        return obj("code", code, "status", 0, "message", message);
    }

    private static Object save(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        String type = r.p("type", ""), message = r.p("message", "");
        List<String> pictures = new ArrayList<>();
        for (String p : r.all("pictures[]")) pictures.add(key(p));
        String video = key(r.p("video_url", "")), link = r.p("link_url", "");
        boolean ok = type.equals("0") && !(message.trim().isEmpty() && pictures.isEmpty())
                || type.equals("1") && !pictures.isEmpty() || type.equals("2") && !video.isEmpty()
                || type.equals("3") && !link.isEmpty();
        if (!ok) return failure("1001", "发表内容不能为空");
        Post p = new Post(String.valueOf(nextPostId++), me);
        if (type.equals("2")) pictures.add(video); // the cover of a video is the video itself
        p.json.put("message_id", p.id);
        p.json.put("user_id", me.id());
        p.json.put("user_name", name(me));
        p.json.put("photo", CardRoutes.field(me, "headimgurl"));
        p.json.put("message", message);
        p.json.put("create_date", now());
        p.json.put("type", type);
        p.json.put("small_pics", pictures);
        p.json.put("big_pics", pictures);
        p.json.put("video_url", type.equals("2") ? video : "");
        p.json.put("link_url", link);
        p.json.put("link_name", r.p("link_name", ""));
        p.json.put("link_image", r.p("link_image", ""));
        p.json.put("like_users", p.likes);
        p.json.put("comments", p.comments);
        POSTS.add(0, p);
        return obj("code", OK, "status", 1, "message", "发表成功", "data", obj("message_id", p.id));
    }

    private static Object list(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        String userId = r.p("user_id");
        List<Object> matches = new ArrayList<>();
        for (Post p : POSTS) if (userId == null || p.author.id().equals(userId)) matches.add(p.json);
        List<Object> posts = BackendServer.pageOf(matches, BackendServer.pageParam(r), PAGE_SIZE);
        if (userId == null) return obj("code", OK, "message", "获取成功", "data", obj("lists", posts, "size", posts.size()));
        // one user's posts come grouped by day
        List<Map<String, Object>> days = new ArrayList<>();
        for (Object o : posts) {
            String day = ((String) ((Map<?, ?>) o).get("create_date")).substring(0, 10);
            if (days.isEmpty() || !days.get(days.size() - 1).get("date").equals(day)) days.add(obj("date", day, "list", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) days.get(days.size() - 1).get("list");
            list.add(o);
        }
        return obj("code", OK, "message", "获取成功", "data", obj("lists", days, "size", posts.size()));
    }

    static Post post(String id) {
        for (Post p : POSTS) if (p.id.equals(id)) return p;
        return null;
    }

    private static Object like(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        Post p = post(r.p("timeline_id", ""));
        if (p == null) return failure("1404", "动态不存在");
        p.likes.removeIf(l -> l.get("id").equals(me.id()));
        if (r.p("type", "").equals("1")) p.likes.add(obj("id", me.id(), "name", name(me), "photo", CardRoutes.field(me, "headimgurl")));
        return obj("code", OK, "status", 1, "message", r.p("type", "").equals("1") ? "点赞成功" : "已取消");
    }

    private static Object comment(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        Post p = post(r.p("timeline_id", ""));
        if (p == null) return failure("1404", "动态不存在");
        String text = r.p("comment", "").trim(), to = r.p("user_id", "");
        if (text.isEmpty()) return failure("1001", "评论不能为空");
        String toName = "";
        for (User u : BackendServer.users()) if (u.id().equals(to)) toName = name(u);
        String date = now();
        p.comments.add(obj("id", me.id(), "comment_id", String.valueOf(nextCommentId++), "user_name", name(me),
                "photo", CardRoutes.field(me, "headimgurl"), "comment_text", text, "create_date", date,
                "comment_to_user_id", to, "comment_user_name", toName));
        return obj("code", OK, "status", 1, "message", "评论成功", "data", obj("comment", text, "id", me.id(), "create_date", date));
    }

    private static Object delete(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        Post p = post(r.p("id", ""));
        if (p == null) return failure("1404", "动态不存在");
        if (p.author != me) return failure("1403", "只能删除自己的动态");
        POSTS.remove(p);
        return obj("code", OK, "status", 1, "message", "删除成功");
    }

    private static Object deleteComment(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        for (Post p : POSTS)
            for (Map<String, Object> c : p.comments)
                if (c.get("comment_id").equals(r.p("comment_id"))) {
                    if (!c.get("id").equals(me.id())) return failure("1403", "只能删除自己的评论");
                    p.comments.remove(c);
                    return obj("code", OK, "status", 1, "message", "删除成功");
                }
        return failure("1404", "评论不存在");
    }

    private static Object timelines(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        User u = null;
        for (User x : BackendServer.users()) if (x.id().equals(r.p("user_id"))) u = x;
        if (u == null) return failure("1404", "用户不存在");
        CardRoutes.Exchange e = CardRoutes.between(me, u);
        boolean friend = u == me || e != null && e.state.equals("1");
        List<String> photos = new ArrayList<>();
        for (Post p : POSTS)
            if (p.author == u && !p.json.get("type").equals("2"))
                for (Object pic : (List<?>) p.json.get("small_pics")) photos.add((String) pic);
        return obj("code", OK, "message", "获取成功", "data", obj("id", CardRoutes.card(u).get("id").getAsString(),
                "position", CardRoutes.field(u, "position"), "mobile", CardRoutes.field(u, "mobile"), "is_friend", friend ? 1 : 0,
                "title", CardRoutes.field(u, "signature"), "company_address", CardRoutes.field(u, "company_address"),
                "timelines", photos.subList(0, Math.min(4, photos.size()))));
    }

    private CircleRoutes() {
    }
}
