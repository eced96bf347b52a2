package com.dallafen.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * API stand-in: the shop's data in memory, loaded from shopserver/seed.json. Collections are the seed's
 * top-level arrays of JsonObjects (users, goods, stores, categories, ...); objects (settings, version) too.
 * Values are kept as JSON strings where the app reads strings. Guarded by the server: one request at a time.
 */
public class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject root;
    private final Map<String, Object> states = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load() {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("shopserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("shopserver/seed.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed's top-level array `name` (created empty if absent, e.g. "orders", "carts"). */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The seed's top-level object `name` (created empty if absent), e.g. "settings", "version". */
    public JsonObject object(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** Elements of list `name` whose `key` equals `value` as a string. */
    public List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) {
                result.add(o);
            }
        }
        return result;
    }

    /** First element of list `name` whose `key` equals `value`, or null. */
    public JsonObject find(String name, String key, String value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Next numeric id for `key` in list `name` (max + 1), as a string. */
    public String nextId(String name, String key) {
        long max = 0;
        for (JsonElement e : list(name)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not count
            }
        }
        return String.valueOf(max + 1);
    }

    public JsonObject user(String uid) {
        return find("users", "uid", uid);
    }

    public JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** The user a request is made for: by `token`, else `buid`, else `uid`; null when none matches. */
    public JsonObject currentUser(Map<String, String> form) {
        JsonObject u = userByToken(form.get("token"));
        if (u == null) {
            u = user(form.get("buid"));
        }
        if (u == null) {
            u = user(form.get("uid"));
        }
        return u;
    }

    /** A copy of a user without the password hashes, as the app's UserModel receives it. */
    public JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("pay_password");
        return copy;
    }

    /** Per-area state that is not in the seed (sessions, queues, SMS codes...); wiped by reset(). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(String key, Supplier<T> init) {
        return (T) states.computeIfAbsent(key, k -> init.get());
    }

    /** Keeps an uploaded file so that GET /{path} serves it (path like "uploads/head_3.jpg"). */
    public synchronized void putUpload(String path, byte[] bytes) {
        uploads.put(path, bytes);
    }

    synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    /** A field as a string ("" when absent or null). */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
