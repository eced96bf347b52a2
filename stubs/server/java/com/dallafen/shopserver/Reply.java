package com.dallafen.shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** API stand-in: the envelope the app reads, {"code":..,"message":..,"msg":..,"data":..} plus optional top-level extras. */
public class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject json = new JsonObject();

    public Reply(int code, String message, Object data) {
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.addProperty("msg", message);
        if (data != null) {
            json.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
    }

    public static Reply ok() {
        return new Reply(200, "成功", null);
    }

    public static Reply ok(Object data) {
        return new Reply(200, "成功", data);
    }

    public static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    public static Reply error(int code, String message) {
        return new Reply(code, message, null);
    }

    /** Adds a top-level field beside code/message/data (e.g. a count some models read). */
    public Reply put(String key, Object value) {
        json.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return this;
    }

    public int code() {
        return json.get("code").getAsInt();
    }

    @Override
    public String toString() {
        return GSON.toJson(json);
    }
}
