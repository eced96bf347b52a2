package com.dallafen.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.dallafen.shopserver.CatalogRoutes.*;

/**
 * API stand-in: moments (sellers' posts: feeds, detail, likes, comments, seller page) and the chat records
 * (Huanxin_ant/hxmsg_indb, Huanxin_ant/isOnline). friend/store_follow, Common/forwardlog and
 * Huanxin_ant/huanxin_ant_cs are in CatalogRoutes. Rows:
 *   moments      {friends_id, suid, store_id, good_id, friendstype, friendstitle, friendsimg ("a;b"), imgnum, friendvideo,
 *                views, zan (count), time, status ("1" shown), is_recommend, comments [{friends_comment_id, friends_id,
 *                uid, uid_type ("1" buyer uid, "2" seller suid), to_uid ("0" the post itself), to_uid_type, content, time,
 *                is_show}]}
 *   friend_zans  {friends_zan_id, friends_id, uid, uid_type, time}: one row per liker of a post
 *   hxmsgs       {hxmsg_id, from, to, msg (img, vedio, area, audio, text), payload, ext (JSON), store_id, time}
 * Reads follows {uid, store_id} (CatalogRoutes) and the relay's chat sessions (RelayRoutes).
 */
public class SocialRoutes {

    public static void register(ShopServer s) {
        on(s, "friend/friend_list", SocialRoutes::friendList);
        on(s, "Friend/friendli", (st, f) -> {
            JsonObject m = moment(st, f.get("friend_id"));
            if (m == null) {
                return Reply.error(4101, "该动态不存在");
            }
            bump(m, "views", 1);
            return Reply.ok(postJson(st, m, "1".equals(f.get("uid_type")) ? f.getOrDefault("uid", "") : "", 1, Integer.MAX_VALUE));
        });
        on(s, "friend/friend_comment_list", (st, f) -> {
            JsonObject m = moment(st, f.get("friends_id"));
            return m == null ? Reply.error(4101, "参数错误") : Reply.ok(comments(st, m, 1, Integer.MAX_VALUE));
        });
        on(s, "friend/friend_comment", SocialRoutes::comment);
        on(s, "friend/friend_zan", SocialRoutes::zan);
        on(s, "friend/friend_more", SocialRoutes::seller);
        on(s, "Huanxin_ant/hxmsg_indb", SocialRoutes::chatRecord);
        on(s, "Huanxin_ant/isOnline", (st, f) -> !chatIds(st).contains(f.getOrDefault("huanxin", "")) ? Reply.error(4101, "参数错误")
                : !RelayRoutes.relay(st).sessions.containsKey(f.get("huanxin")) ? Reply.error(4000, "客服不在线，请稍后再试")
                : Reply.ok(object("huanxin", f.get("huanxin"))));
    }

    static JsonObject object(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static JsonObject moment(Store st, String id) {
        JsonObject m = st.find("moments", "friends_id", id);
        return m == null || !"1".equals(Store.str(m, "status")) ? null : m;
    }

    /** The name shown for a commenter: a buyer's nickname, or a seller's store name. */
    static String name(Store st, String uid, String type) {
        JsonObject o = "2".equals(type) ? st.find("stores", "suid", uid) : st.user(uid);
        return o == null ? "" : Store.str(o, "2".equals(type) ? "name" : "nickname");
    }

    /** Page `page` (from 1) of `limit` shown comments of a post, oldest first, as CommentItem / CommentModel read them. */
    static JsonArray comments(Store st, JsonObject m, int page, int limit) {
        List<JsonObject> shown = filter(rowsOf(m), c -> "1".equals(Store.str(c, "is_show")));
        long from = (long) (page - 1) * limit;
        return rows(from >= shown.size() ? shown.subList(0, 0) : shown.subList((int) from, (int) Math.min(shown.size(), from + limit)), c -> {
            JsonObject o = pick(c, "friends_comment_id", "friends_id", "uid", "uid_type", "to_uid", "to_uid_type", "content", "time", "is_show");
            o.addProperty("name", name(st, Store.str(c, "uid"), Store.str(c, "uid_type")));
            if (!"0".equals(Store.str(c, "to_uid"))) {
                o.addProperty("to_name", "回复" + name(st, Store.str(c, "to_uid"), Store.str(c, "to_uid_type")) + ":");
            }
            return o;
        });
    }

    static List<JsonObject> rowsOf(JsonObject m) {
        if (!m.has("comments")) {
            m.add("comments", new JsonArray());
        }
        List<JsonObject> out = new ArrayList<>();
        m.getAsJsonArray("comments").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** A post as FriendCircleModel.DataBean reads it, with the user's like and follow marks and a page of its comments. */
    static JsonObject postJson(Store st, JsonObject m, String uid, int commentPage, int commentLimit) {
        JsonObject o = pick(m, "friends_id", "friendstype", "friendstitle", "friendsimg", "friendvideo", "imgnum", "good_id",
                "store_id", "suid", "time", "zan", "views");
        JsonObject good = st.find("goods", "good_id", Store.str(m, "good_id"));
        JsonObject store = st.find("stores", "store_id", Store.str(m, "store_id"));
        o.addProperty("good_status", good != null && onSale(good) ? "1" : "0");
        o.addProperty("store_name", store == null ? "" : Store.str(store, "name"));
        o.addProperty("store_logo", store == null ? "" : Store.str(store, "logo"));
        o.addProperty("is_zan", findRow(st, "friend_zans", "friends_id", Store.str(m, "friends_id"), "uid", uid, "uid_type", "1") == null ? 0 : 1);
        o.addProperty("is_follow", findRow(st, "follows", "uid", uid, "store_id", Store.str(m, "store_id")) == null ? 0 : 1);
        o.add("comment_list", commentLimit <= 0 ? new JsonArray() : comments(st, m, commentPage, commentLimit));
        return o;
    }

    static Object friendList(Store st, Map<String, String> f) {
        String type = f.getOrDefault("list_type", "");
        JsonObject u = user(st, f);
        if (!blank(f.get("token")) && u == null) {
            return Reply.error(4005, "请重新登录");
        }
        if ("1".equals(type) && u == null) {
            return Reply.error(900, "token参数错误");
        }
        String uid = u == null ? "" : Store.str(u, "uid"), suid = f.getOrDefault("to_suid", "");
        if ("4".equals(type) && st.find("stores", "suid", suid) == null || !type.matches("[1-4]")) {
            return Reply.error(4101, "参数错误");
        }
        List<JsonObject> posts = filter(objects(st, "moments"), m -> "1".equals(Store.str(m, "status")) && ("2".equals(type)
                || "1".equals(type) && findRow(st, "follows", "uid", uid, "store_id", Store.str(m, "store_id")) != null
                || "3".equals(type) && "1".equals(Store.str(m, "is_recommend"))
                || "4".equals(type) && suid.equals(Store.str(m, "suid"))));
        posts.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "time")).reversed());
        int cPage = Math.max(1, Integer.parseInt(f.getOrDefault("comment_page", "1")));
        int cLimit = Integer.parseInt(f.getOrDefault("comment_limit", "2"));
        return page(posts, f, m -> postJson(st, m, uid, cPage, cLimit));
    }

    /** The request's user by token: 900 when no token is sent, 4005 when it matches no one (then null is returned with the error). */
    static Reply login(Store st, Map<String, String> f, JsonObject[] out) {
        if (blank(f.get("token"))) {
            return Reply.error(900, "token参数错误");
        }
        out[0] = user(st, f);
        return out[0] == null ? Reply.error(4005, "请重新登录") : null;
    }

    static Object zan(Store st, Map<String, String> f) {
        JsonObject[] u = new JsonObject[1];
        Reply error = login(st, f, u);
        if (error != null) {
            return error;
        }
        JsonObject m = moment(st, f.get("friends_id"));
        if (m == null) {
            return Reply.error(4101, "参数错误");
        }
        String uid = Store.str(u[0], "uid"), id = Store.str(m, "friends_id");
        JsonObject row = findRow(st, "friend_zans", "friends_id", id, "uid", uid, "uid_type", "1");
        if (row != null) {
            st.list("friend_zans").remove(row);
        } else {
            row = object("friends_zan_id", st.nextId("friend_zans", "friends_zan_id"));
            row.addProperty("friends_id", id);
            row.addProperty("uid", uid);
            row.addProperty("uid_type", "1");
            row.addProperty("time", Store.now());
            st.list("friend_zans").add(row);
        }
        int isZan = st.list("friend_zans").contains(row) ? 1 : 0;
        bump(m, "zan", isZan == 1 ? 1 : -1);
        JsonObject data = object("zan", Store.str(m, "zan"));
        data.addProperty("is_zan", isZan);
        return Reply.ok(isZan == 1 ? "点赞成功" : "取消点赞", data);
    }

    static Object comment(Store st, Map<String, String> f) {
        JsonObject[] u = new JsonObject[1];
        Reply error = login(st, f, u);
        if (error != null) {
            return error;
        }
        JsonObject m = moment(st, f.get("friends_id"));
        String toUid = blank(f.get("to_uid")) ? "0" : f.get("to_uid"), toType = f.getOrDefault("to_uid_type", "");
        if (m == null || blank(f.get("content")) || !"0".equals(toUid) && name(st, toUid, toType).isEmpty()) {
            return Reply.error(4101, "参数错误");
        }
        int max = 0;
        for (JsonObject post : objects(st, "moments")) {
            for (JsonObject c : rowsOf(post)) {
                max = Math.max(max, num(c, "friends_comment_id"));
            }
        }
        JsonObject c = object("friends_comment_id", String.valueOf(max + 1));
        c.addProperty("friends_id", Store.str(m, "friends_id"));
        c.addProperty("uid", Store.str(u[0], "uid"));
        c.addProperty("uid_type", "1");
        c.addProperty("to_uid", toUid);
        c.addProperty("to_uid_type", toType);
        c.addProperty("content", f.get("content").trim());
        c.addProperty("time", Store.now());
        c.addProperty("is_show", "1");
        m.getAsJsonArray("comments").add(c);
        return Reply.ok("评论成功", c);
    }

    static Object seller(Store st, Map<String, String> f) {
        JsonObject r = st.find("stores", "suid", f.get("suid"));
        if (blank(f.get("suid")) || r == null) {
            return Reply.error(4101, "参数错误");
        }
        JsonObject info = pick(r, "suid", "store_id", "logo", "img", "is_believe", "level_img");
        info.addProperty("companyname", Store.str(r, blank(Store.str(r, "comp_name")) ? "name" : "comp_name"));
        info.addProperty("area", Store.str(r, "area").replace("-", ";"));
        info.addProperty("is_vip", String.valueOf(num(r, "is_vip")));
        List<JsonObject> posts = filter(objects(st, "moments"), m -> "1".equals(Store.str(m, "status"))
                && Store.str(r, "suid").equals(Store.str(m, "suid")) && !blank(Store.str(m, "friendsimg")));
        posts.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "time")).reversed());
        JsonArray imgs = new JsonArray();
        for (JsonObject m : posts) {
            for (String img : Store.str(m, "friendsimg").split(";")) {
                if (imgs.size() < 4 && !img.isEmpty()) {
                    imgs.add(img);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("userinfo", info);
        data.add("imgs", imgs);
        return Reply.ok(data);
    }

    /** The chat ids the shop knows: buyers', stores' and the customer service's. */
    static Set<String> chatIds(Store st) {
        Set<String> ids = new HashSet<>();
        for (String list : new String[]{"users", "stores"}) {
            for (JsonElement e : st.list(list)) {
                ids.add(Store.str(e.getAsJsonObject(), "huanxin"));
            }
        }
        ids.add(Store.str(st.object("settings").getAsJsonObject("customer_service"), "huanxin"));
        ids.remove("");
        return ids;
    }

    static Object chatRecord(Store st, Map<String, String> f) {
        Set<String> ids = chatIds(st);
        String msg = f.getOrDefault("msg", "");
        if (!ids.contains(f.getOrDefault("from", "")) || !ids.contains(f.getOrDefault("to", "")) || blank(f.get("payload"))
                || !msg.matches("text|img|vedio|area|audio")) {
            return Reply.error(4101, "参数错误");
        }
        JsonObject row = object("hxmsg_id", st.nextId("hxmsgs", "hxmsg_id"));
        for (String key : new String[]{"from", "to", "msg", "payload", "store_id"}) {
            row.addProperty(key, f.getOrDefault(key, ""));
        }
        row.add("ext", blank(f.get("ext")) ? new JsonObject() : new JsonParser().parse(f.get("ext")).getAsJsonObject());
        row.addProperty("time", Store.now());
        st.list("hxmsgs").add(row);
        return Reply.ok("保存成功", null);
    }
}
