/*
 * Keeps chat and push state per store: chat_login gives each user a random session, and a later
 * login replaces it, so polling with the older session gets error 206. sendChat adds a message to
 * the recipient's inbox and to a shared history that chat_history filters by the two users in
 * either direction. Push clients register for a random cid and can bind aliases to it. Payloads
 * queue per cid and are emptied by each poll.
 */
package com.dallafen.shopserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API stand-in: the relay that carries chat messages and pushes for the chat and push SDK stand-ins
 * (relay/chat_* and relay/push_*), in memory. Messages and payloads are opaque JSON strings.
 */
public class RelayRoutes {

    /** Chat and push state of one store. */
    static class Relay {
        final Map<String, String> sessions = new HashMap<>();          // user -> current session
        final Map<String, List<String>> inbox = new HashMap<>();       // user -> undelivered messages
        final List<String[]> history = new ArrayList<>();              // {from, to, message}
        final Map<String, List<String>> pushes = new HashMap<>();      // cid -> undelivered payloads
        final Map<String, String> aliases = new HashMap<>();           // alias -> cid
    }

    static Relay relay(Store store) {
        return store.state("relay", Relay::new);
    }

    public static void register(ShopServer s) {
        s.route("relay/chat_login", RelayRoutes::chatLogin);
        s.route("relay/chat_logout", RelayRoutes::chatLogout);
        s.route("relay/chat_send", RelayRoutes::chatSend);
        s.route("relay/chat_poll", RelayRoutes::chatPoll);
        s.route("relay/chat_history", RelayRoutes::chatHistory);
        s.route("relay/push_register", RelayRoutes::pushRegister);
        s.route("relay/push_alias", RelayRoutes::pushAlias);
        s.route("relay/push_send", RelayRoutes::pushSend);
        s.route("relay/push_poll", RelayRoutes::pushPoll);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Queues a chat message (JSON) from `from` to `to`; other route classes may call it too. */
    public static void sendChat(Store store, String from, String to, String message) {
        Relay r = relay(store);
        r.inbox.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
        r.history.add(new String[]{from, to, message});
    }

    /** Queues a push payload for the client bound to `alias`; false when no client has that alias. */
    public static boolean pushToAlias(Store store, String alias, String payload) {
        String cid = relay(store).aliases.get(alias);
        if (cid == null) {
            return false;
        }
        relay(store).pushes.get(cid).add(payload);
        return true;
    }

    static Object chatLogin(Store store, Map<String, String> f) {
        String user = f.get("user");
        if (empty(user)) {
            return Reply.error(4101, "参数错误");
        }
        String session = Store.randomHex(8);
        relay(store).sessions.put(user, session);
        Map<String, String> data = new HashMap<>();
        data.put("session", session);
        return Reply.ok(data);
    }

    static Object chatLogout(Store store, Map<String, String> f) {
        Relay r = relay(store);
        String user = f.get("user");
        if (empty(user) || !f.getOrDefault("session", "").equals(r.sessions.get(user))) {
            return Reply.error(4101, "没有这个会话");
        }
        r.sessions.remove(user);
        return Reply.ok();
    }

    static Object chatSend(Store store, Map<String, String> f) {
        if (empty(f.get("from")) || empty(f.get("to")) || empty(f.get("message"))) {
            return Reply.error(4101, "参数错误");
        }
        sendChat(store, f.get("from"), f.get("to"), f.get("message"));
        return Reply.ok();
    }

    static Object chatPoll(Store store, Map<String, String> f) {
        Relay r = relay(store);
        String user = f.get("user");
        String current = user == null ? null : r.sessions.get(user);
        String session = f.getOrDefault("session", "");
        if (current == null) {
            return Reply.error(4101, "未登录");
        }
        if (!current.equals(session)) {
            return Reply.error(206, "账号已在其他设备登录");
        }
        List<String> messages = r.inbox.remove(user);
        return Reply.ok(messages == null ? new ArrayList<String>() : messages);
    }

    static Object chatHistory(Store store, Map<String, String> f) {
        String user = f.get("user");
        String peer = f.get("peer");
        if (empty(user) || empty(peer)) {
            return Reply.error(4101, "参数错误");
        }
        List<String> messages = new ArrayList<>();
        for (String[] m : relay(store).history) {
            if (m[0].equals(user) && m[1].equals(peer) || m[0].equals(peer) && m[1].equals(user)) {
                messages.add(m[2]);
            }
        }
        return Reply.ok(messages);
    }

    static Object pushRegister(Store store, Map<String, String> f) {
        String cid = Store.randomHex(16);
        relay(store).pushes.put(cid, new ArrayList<>());
        Map<String, String> data = new HashMap<>();
        data.put("cid", cid);
        return Reply.ok(data);
    }

    static Object pushAlias(Store store, Map<String, String> f) {
        Relay r = relay(store);
        String cid = f.get("cid");
        if (empty(cid) || !r.pushes.containsKey(cid) || empty(f.get("alias"))) {
            return Reply.error(4101, "参数错误");
        }
        r.aliases.put(f.get("alias"), cid);
        return Reply.ok();
    }

    static Object pushSend(Store store, Map<String, String> f) {
        Relay r = relay(store);
        String payload = f.get("payload");
        if (empty(payload)) {
            return Reply.error(4101, "参数错误");
        }
        String cid = f.get("cid");
        if (!empty(cid)) {
            if (!r.pushes.containsKey(cid)) {
                return Reply.error(4006, "没有这个客户端");
            }
            r.pushes.get(cid).add(payload);
            return Reply.ok();
        }
        if (empty(f.get("alias")) || !pushToAlias(store, f.get("alias"), payload)) {
            return Reply.error(4006, "没有这个客户端");
        }
        return Reply.ok();
    }

    static Object pushPoll(Store store, Map<String, String> f) {
        List<String> queue = relay(store).pushes.get(f.getOrDefault("cid", ""));
        if (queue == null) {
            return Reply.error(4101, "没有这个客户端");
        }
        List<String> payloads = new ArrayList<>(queue);
        queue.clear();
        return Reply.ok(payloads);
    }
}
