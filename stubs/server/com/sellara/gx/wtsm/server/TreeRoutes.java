/*
 * Part of the backend stand-in (see BackendServer): the family tree ("genealogy"). Each user has a
 * tree of relatives, centred on the user: a relative is added as father, mother, spouse, son,
 * daughter, brother or sister of someone already in it. Relatives who are not filled in yet come
 * as empty slots; a relative without a photo gets the default male or female header the app
 * compares with. A relative's account is the registered user with the relative's mobile, and
 * account/genealogy_register opens one for them. Two web pages, by an account's id: worship/show (the
 * deceased relative with that account: name, relation, dates and picture) and genealogy/index (the shared
 * tree: the account's own, else the one it is a relative in; each member with name and relation).
 */
package com.sellara.gx.wtsm.server;

import com.sellara.gx.wtsm.server.BackendServer.Req;
import com.sellara.gx.wtsm.server.BackendServer.User;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellara.gx.wtsm.server.AccountRoutes.page;
import static com.sellara.gx.wtsm.server.AccountRoutes.picture;
import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;

final class TreeRoutes {
    static final String HEAD = "http://img.familytree.example/", MALE = HEAD + "FG_default_header_male",
            FEMALE = HEAD + "FG_default_header_female", ADD = HEAD + "fiveGenealogy_center_add";
    private static final List<String> MEN = Arrays.asList("父亲", "丈夫", "儿子", "兄弟");
    private static final List<String> WORDS = Arrays.asList("父亲", "母亲", "妻子", "丈夫", "儿子", "女儿", "兄弟", "姐妹");

    /** One person of a tree; word is how they were added (父亲, 儿子, ...), anchor whom to. */
    static final class Person {
        final String id, word;
        final Person anchor;
        Family family = new Family(); // the parents and the siblings
        Person spouse;
        String name = "", headimgurl = "", alive = "1", sex, mobile = "", birthday = "", deathday = "", address = "", remark = "";

        Person(String id, String word, Person anchor) {
            this.id = id;
            this.word = word;
            this.anchor = anchor;
            family.children.add(this);
        }
    }

    /** A father and a mother (either may be missing) and their children. */
    static final class Family {
        Person father, mother;
        final List<Person> children = new ArrayList<>();
    }

    /** A user's tree: the user is "me", whose id is the user's id. */
    static final class Tree {
        final User owner;
        final Person me;
        final Map<String, Person> people = new LinkedHashMap<>();

        Tree(User owner) {
            this.owner = owner;
            me = new Person(owner.id(), "我", null);
            people.put(me.id, me);
        }
    }

    private static final Map<User, Tree> TREES = new HashMap<>();
    private static int nextId = 70001;

    static void register() {
        route("/genealogy/ajax_genealogy", TreeRoutes::genealogy);
        route("/genealogy/ajax_save_genealogy", TreeRoutes::save);
        route("/genealogy/delete_contact", TreeRoutes::delete);
        route("/account/genealogy_register", TreeRoutes::registerRelative);
        route("/worship/show", TreeRoutes::worshipPage);
        route("/genealogy/index", TreeRoutes::treePage);
    }

    /** The person of the account with this user id in tree t, or null. */
    private static Person personOf(Tree t, String userId) {
        for (Person p : t.people.values()) {
            User u = account(t, p);
            if (u != null && u.id().equals(userId)) return p;
        }
        return null;
    }

    /** The trees that hold the account with this id, the account's own tree first. */
    private static List<Tree> treesOf(String id) {
        List<Tree> trees = new ArrayList<>();
        for (Tree t : TREES.values()) if (personOf(t, id) != null) trees.add(t.owner.id().equals(id) ? 0 : trees.size(), t);
        return trees;
    }

    private static Object worshipPage(Req r) {
        String id = BackendServer.idParam(r);
        for (Tree t : treesOf(id)) {
            Person p = personOf(t, id);
            if (p == t.me) continue;
            return page("在线祭祀", picture(head(t, p)) + "<p>" + p.name + "（" + labels(t).getOrDefault(p, p.word) + "）</p><p>生于 "
                    + p.birthday + "</p><p>卒于 " + p.deathday + "</p>");
        }
        return page("在线祭祀", "<p>没有这位亲人</p>");
    }

    private static Object treePage(Req r) {
        List<Tree> trees = treesOf(BackendServer.idParam(r));
        if (trees.isEmpty()) return page("家谱", "<p>没有这份家谱</p>");
        Tree t = trees.get(0).people.size() > 1 || trees.size() == 1 ? trees.get(0) : trees.get(1);
        Map<Person, String> labels = labels(t);
        StringBuilder b = new StringBuilder();
        for (Person p : t.people.values())
            b.append("<p>").append(name(t, p)).append("（").append(labels.getOrDefault(p, p.word)).append("）</p>");
        return page("家谱", b.toString());
    }

    private static Tree tree(User u) {
        return TREES.computeIfAbsent(u, Tree::new);
    }

    private static String sex(Tree t, Person p) {
        return p == t.me ? t.owner.data.get("sex").getAsString() : p.sex;
    }

    private static User account(Tree t, Person p) {
        if (p == t.me) return t.owner;
        for (User u : BackendServer.users()) if (!p.mobile.isEmpty() && p.mobile.equals(u.data.get("mobile").getAsString())) return u;
        return null;
    }

    private static List<Person> children(Tree t, Person p) {
        List<Person> kids = new ArrayList<>();
        for (Family f : families(t, p)) kids.addAll(f.children);
        return kids;
    }

    /** The families p is a parent of. */
    private static List<Family> families(Tree t, Person p) {
        List<Family> fs = new ArrayList<>();
        for (Person q : t.people.values())
            if ((q.family.father == p || q.family.mother == p) && !fs.contains(q.family)) fs.add(q.family);
        return fs;
    }

    private static List<Person> siblings(Person p) {
        List<Person> s = new ArrayList<>(p.family.children);
        s.remove(p);
        return s;
    }

    /** What each person is to me: 我, 父亲, 父亲的母亲, ... along the shortest way through the tree. */
    private static Map<Person, String> labels(Tree t) {
        Map<Person, String> labels = new HashMap<>();
        labels.put(t.me, "我");
        Deque<Person> todo = new ArrayDeque<>();
        todo.add(t.me);
        while (!todo.isEmpty()) {
            Person p = todo.poll();
            Map<Person, String> next = new LinkedHashMap<>();
            if (p.family.father != null) next.put(p.family.father, "父亲");
            if (p.family.mother != null) next.put(p.family.mother, "母亲");
            if (p.spouse != null) next.put(p.spouse, "2".equals(sex(t, p.spouse)) ? "妻子" : "丈夫");
            for (Person c : children(t, p)) next.put(c, "2".equals(sex(t, c)) ? "女儿" : "儿子");
            for (Person s : siblings(p)) next.put(s, "2".equals(sex(t, s)) ? "姐妹" : "兄弟");
            for (Map.Entry<Person, String> e : next.entrySet()) {
                if (labels.containsKey(e.getKey())) continue;
                labels.put(e.getKey(), p == t.me ? e.getValue() : labels.get(p) + "的" + e.getValue());
                todo.add(e.getKey());
            }
        }
        return labels;
    }

    private static String chain(String label, String word) {
        return label.equals("我") ? word : label + "的" + word;
    }

    /** A filled tile (or child, or sibling) of center c. */
    private static Map<String, Object> tile(Tree t, Map<Person, String> labels, Person p, Person c) {
        return obj("headimgurl", head(t, p), "alive", p.alive, "relation", labels.get(p), "name", name(t, p),
                "contact_a", p.id, "contact_b", c.id, "title", p.word);
    }

    /** An empty slot of center c (contact id cId) to be filled with word. */
    private static Map<String, Object> slot(String label, String word, String cId) {
        return obj("headimgurl", "", "alive", "1", "relation", label, "name", "", "contact_a", "", "contact_b", cId, "title", word);
    }

    private static String head(Tree t, Person p) {
        String h = p == t.me && p.headimgurl.isEmpty() ? t.owner.data.get("headimgurl").getAsString() : p.headimgurl;
        return !h.isEmpty() ? h : "2".equals(sex(t, p)) ? FEMALE : MALE;
    }

    private static String name(Tree t, Person p) {
        return p == t.me && p.name.isEmpty() ? t.owner.data.get("name").getAsString() : p.name;
    }

    private static Map<String, Object> group(List<Map<String, Object>> list, String emptyLabel, String cId) {
        int count = list.size();
        if (count == 0) list.add(slot(emptyLabel, "", cId));
        return obj("count", count, "list", list);
    }

    private static Object genealogy(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        Tree t = tree(me);
        Person c = t.people.get(r.p("contact_a", "").trim());
        String contactB = r.p("contact_b", "").trim(), relation = r.p("relation", "").trim(), title = r.p("title", "").trim();
        if (c == null && r.p("contact_a", "").trim().isEmpty() && !relation.isEmpty()) { // an empty place to be filled in
            String word = WORDS.contains(title) ? title : word(relation);
            Map<String, Object> center = obj("name", "", "relation", relation, "title", word, "headimgurl", ADD, "alive", "1",
                    "sex", "2".equals(sexOf(word, null)) ? "2" : "1", "mobile", "", "birthday", "", "address", "", "type", "",
                    "contact_a", "", "contact_b", contactB, "user", null);
            List<Object> list = Arrays.asList(slot(chain(relation, "母亲"), "母亲", ""), slot(chain(relation, "父亲"), "父亲", ""),
                    slot(chain(relation, "2".equals(center.get("sex")) ? "丈夫" : "妻子"), "2".equals(center.get("sex")) ? "丈夫" : "妻子", ""));
            return reply(center, group(new ArrayList<>(), "子女", ""), group(new ArrayList<>(), "兄弟姐妹", ""), list);
        }
        if (c == null) c = t.me;
        Map<Person, String> labels = labels(t);
        String label = labels.getOrDefault(c, c.word);
        User account = account(t, c);
        Map<String, Object> center = obj("name", name(t, c), "relation", label, "title", c.word, "headimgurl", head(t, c),
                "alive", c.alive, "sex", sex(t, c), "mobile", c == t.me ? me.data.get("mobile").getAsString() : c.mobile,
                "birthday", c.birthday, "address", c.address, "type", c.remark, "contact_a", c.id,
                "contact_b", c.anchor == null ? "" : c.anchor.id, "user", account == null ? null : account.data);
        String spouseWord = "2".equals(sex(t, c)) ? "丈夫" : "妻子";
        List<Object> list = Arrays.asList(
                c.family.mother != null ? tile(t, labels, c.family.mother, c) : slot(chain(label, "母亲"), "母亲", c.id),
                c.family.father != null ? tile(t, labels, c.family.father, c) : slot(chain(label, "父亲"), "父亲", c.id),
                c.spouse != null ? tile(t, labels, c.spouse, c) : slot(chain(label, spouseWord), spouseWord, c.id));
        List<Map<String, Object>> kids = new ArrayList<>(), sibs = new ArrayList<>();
        for (Person k : children(t, c)) kids.add(tile(t, labels, k, c));
        for (Person s : siblings(c)) sibs.add(tile(t, labels, s, c));
        return reply(center, group(kids, "子女", c.id), group(sibs, "兄弟姐妹", c.id), list);
    }

    private static Object reply(Object center, Object children, Object compatriot, Object list) {
        return obj("code", OK, "message", "获取成功", "data", obj("center", center, "children", children, "compatriot", compatriot, "list", list));
    }

    /** The relation word at the end of what the app sends: "父亲的母亲" -> "母亲". */
    private static String word(String relation) {
        return relation.substring(relation.lastIndexOf('的') + 1);
    }

    /** A new relative's sex: a spouse is of the other sex than the one they marry. */
    private static String sexOf(String word, String anchorSex) {
        if ((word.equals("妻子") || word.equals("丈夫")) && anchorSex != null && !anchorSex.isEmpty()) return anchorSex.equals("2") ? "1" : "2";
        return MEN.contains(word) ? "1" : "2";
    }

    private static Object save(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        Tree t = tree(me);
        String a = r.p("contact_a", "").trim();
        if (!a.isEmpty()) {
            Person p = t.people.get(a);
            if (p == null) return obj("code", "1404", "message", "亲人不存在");
            if (p == t.me && r.p("sex") != null) { // the own sex, asked for on first use
                if (!r.p("sex").equals("1") && !r.p("sex").equals("2")) return obj("code", "1008", "message", "请选择性别");
                me.data.addProperty("sex", r.p("sex"));
                return obj("code", OK, "message", "保存成功");
            }
            if (r.p("name", "").trim().isEmpty()) return obj("code", "1009", "message", "请填写亲人姓名");
            fill(p, r);
            return obj("code", OK, "message", "保存成功");
        }
        Person anchor = t.people.get(r.p("contact_b", "").trim());
        if (anchor == null) return obj("code", "1404", "message", "请先完成亲人信息");
        String word = word(r.p("relation", "").trim());
        if (!WORDS.contains(word)) return obj("code", "1008", "message", "请选择与亲人的关系");
        if (r.p("name", "").trim().isEmpty()) return obj("code", "1009", "message", "请填写亲人姓名");
        if (word.equals("父亲") && anchor.family.father != null || word.equals("母亲") && anchor.family.mother != null
                || (word.equals("妻子") || word.equals("丈夫")) && anchor.spouse != null)
            return obj("code", "1010", "message", "该亲人的" + word + "已经添加过了");
        Person p = new Person(String.valueOf(nextId++), word, anchor);
        p.sex = sexOf(word, sex(t, anchor));
        fill(p, r);
        t.people.put(p.id, p);
        link(t, anchor, p);
        return obj("code", OK, "message", "保存成功", "data", obj("contact_a", p.id));
    }

    private static void fill(Person p, Req r) {
        p.name = r.p("name").trim();
        if (!r.p("headimgurl", "").isEmpty()) p.headimgurl = r.p("headimgurl");
        p.alive = "0".equals(r.p("alive")) ? "0" : "1";
        p.mobile = r.p("mobile", "").trim();
        p.birthday = r.p("birthday", "");
        p.deathday = p.alive.equals("0") ? r.p("deathday", "") : "";
        p.address = r.p("address", "");
        p.remark = r.p("remark", "");
    }

    /** Puts p into the tree as the word it was added as, relative to a. */
    private static void link(Tree t, Person a, Person p) {
        boolean man = "1".equals(p.sex);
        switch (p.word) {
            case "父亲":
            case "母亲":
                if (man) a.family.father = p;
                else a.family.mother = p;
                Person other = man ? a.family.mother : a.family.father;
                if (other != null && other.spouse == null) {
                    other.spouse = p;
                    p.spouse = other;
                }
                break;
            case "妻子":
            case "丈夫":
                a.spouse = p;
                p.spouse = a;
                for (Family f : families(t, a)) {
                    if (man && f.father == null) f.father = p;
                    if (!man && f.mother == null) f.mother = p;
                }
                break;
            case "儿子":
            case "女儿":
                List<Family> fs = families(t, a);
                Family f = fs.isEmpty() ? p.family : fs.get(0);
                if (fs.isEmpty()) {
                    boolean aIsMother = "2".equals(sex(t, a));
                    f.father = aIsMother ? a.spouse : a;
                    f.mother = aIsMother ? a : a.spouse;
                }
                join(p, f);
                break;
            default: // 兄弟, 姐妹
                join(p, a.family);
        }
    }

    private static void join(Person p, Family f) {
        p.family.children.remove(p);
        p.family = f;
        if (!f.children.contains(p)) f.children.add(p);
    }

    private static Object delete(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        Tree t = tree(me);
        Person p = t.people.get(r.p("contact_id", "").trim());
        if (p == null) return obj("code", "1404", "message", "亲人不存在");
        if (p == t.me) return obj("code", "1011", "message", "不能删除自己");
        for (Family f : families(t, p)) {
            if (f.father == p) f.father = null;
            if (f.mother == p) f.mother = null;
        }
        if (p.spouse != null) p.spouse.spouse = null;
        p.family.children.remove(p);
        t.people.remove(p.id);
        return obj("code", OK, "message", "删除成功");
    }

    /** An account for a relative, on the relative's mobile; the relative's tiles then carry it. */
    private static Object registerRelative(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        Tree t = tree(me);
        Person p = t.people.get(r.p("id", "").trim());
        if (p == null) return obj("code", "1404", "message", "亲人不存在");
        User existing = account(t, p);
        if (existing != null) return obj("code", "1012", "message", "该亲人已开通微网");
        if (!p.mobile.matches("1\\d{10}")) return obj("code", "1001", "message", "请先填写亲人的手机号码");
        User u = BackendServer.newUser(p.mobile, BackendServer.hex(8), "", p.sex, p.headimgurl, "", me);
        u.data.addProperty("name", p.name);
        BackendServer.note("[genealogy] account " + u.id() + " opened for " + p.mobile + " by " + me.id() + " (type " + r.p("type") + ")");
        return obj("code", OK, "message", "注册成功", "data", obj("id", u.id(), "token", u.data.get("token").getAsString()));
    }

    private TreeRoutes() {
    }
}
