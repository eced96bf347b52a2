package com.dallafen.shopserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** API stand-in: accounts (SMS codes, register, login by phone or WeChat openid, password reset, logout, terms). */
public class AccountRoutes {

    public static void register(ShopServer s) {
        s.route("login/sendsms", AccountRoutes::sendSms);
        s.route("login/sendsmsPwd", AccountRoutes::sendSmsPwd);
        s.route("login/register", AccountRoutes::registerUser);
        String base = "http://127.0.0.1:" + s.port() + "/";
        s.route("login/login", (st, f) -> login(st, f, base));
        s.route("login/changePwd", AccountRoutes::changePwd);
        s.route("login/logout", AccountRoutes::logout);
        s.route("login/stings_service_terms", AccountRoutes::terms);
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** The last code sent to each phone (other areas that send codes may use it too). */
    public static Map<String, Integer> smsCodes(Store store) {
        return store.state("smsCodes", HashMap::new);
    }

    /** A new 6-digit code for `mobile`, remembered in smsCodes. */
    public static int newCode(Store store, String mobile) {
        int code = 100000 + Store.RANDOM.nextInt(900000);
        smsCodes(store).put(mobile, code);
        return code;
    }

    static Object sendSms(Store store, Map<String, String> f) {
        String mobile = f.get("username");
        if (!isMobile(mobile)) {
            return Reply.error(4001, "手机号不正确");
        }
        if (store.userByMobile(mobile) != null) {
            return Reply.error(4002, "该账号已注册");
        }
        return Reply.ok("验证码已发送", newCode(store, mobile));
    }

    static Object sendSmsPwd(Store store, Map<String, String> f) {
        String mobile = f.get("mobile");
        if (!isMobile(mobile)) {
            return Reply.error(4001, "手机号不正确");
        }
        if (store.userByMobile(mobile) == null) {
            return Reply.error(4006, "账号不存在");
        }
        return Reply.ok("验证码已发送", newCode(store, mobile));
    }

    static Object registerUser(Store store, Map<String, String> f) {
        String mobile = f.get("username");
        String password = f.get("password");
        if (!isMobile(mobile) || password == null || password.isEmpty()) {
            return Reply.error(4101, "参数错误");
        }
        if (store.userByMobile(mobile) != null) {
            return Reply.error(4005, "该账号已注册");
        }
        if (!smsCodes(store).containsKey(mobile)) {
            return Reply.error(4102, "验证码错误");
        }
        String openid = f.getOrDefault("openid", "");
        if (!openid.isEmpty() && store.find("users", "openid", openid) != null) {
            return Reply.error(4005, "该微信已绑定账号");
        }
        String uid = store.nextId("users", "uid");
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid);
        u.addProperty("username", mobile);
        u.addProperty("mobile", mobile);
        u.addProperty("password", password.toLowerCase());
        u.addProperty("token", "");
        u.addProperty("huanxin", "buyer" + uid);
        u.addProperty("nickname", "用户" + mobile.substring(7));
        u.addProperty("headimg", "uploads/head_default.png");
        u.addProperty("agent", 0);
        u.addProperty("is_member", "0");
        u.addProperty("pay_pwd", "0");
        u.addProperty("pay_password", "");
        u.addProperty("balance", "0.00");
        u.addProperty("integral", "0");
        u.addProperty("openid", openid);
        u.addProperty("weixin", f.getOrDefault("weixin", ""));
        u.addProperty("yqcode", f.getOrDefault("yqcode", ""));
        u.addProperty("alias", "");
        u.addProperty("createtime", Store.now());
        store.list("users").add(u);
        return Reply.ok("注册成功", null);
    }

    /** The user as the app keeps it; headimg as a full URL, since the app loads it as one. */
    static Object login(Store store, Map<String, String> f, String base) {
        String mobile = f.getOrDefault("username", "");
        String openid = f.getOrDefault("openid", "");
        JsonObject u;
        if (mobile.isEmpty()) {
            if (openid.isEmpty()) {
                return Reply.error(4101, "参数错误");
            }
            u = store.find("users", "openid", openid);
            if (u == null) {
                return Reply.error(4006, "账号不存在");
            }
        } else {
            u = store.userByMobile(mobile);
            if (u == null) {
                return Reply.error(4006, "账号不存在");
            }
            if (!Store.str(u, "password").equalsIgnoreCase(f.getOrDefault("password", ""))) {
                return Reply.error(4007, "用户名密码不正确");
            }
            if (!openid.isEmpty()) {
                u.addProperty("openid", openid);
            }
        }
        u.addProperty("token", Store.randomHex(16));
        if (!f.getOrDefault("alias", "").isEmpty()) {
            u.addProperty("alias", f.get("alias"));
        }
        JsonObject user = store.publicUser(u);
        String head = Store.str(u, "headimg");
        user.addProperty("headimg", head.isEmpty() || head.startsWith("http") ? head : base + head);
        return Reply.ok("登录成功", user);
    }

    static Object changePwd(Store store, Map<String, String> f) {
        String password = f.getOrDefault("password", "");
        if (!isMobile(f.get("mobile")) || password.isEmpty()) {
            return Reply.error(4101, "参数错误");
        }
        JsonObject u = store.userByMobile(f.get("mobile"));
        if (u == null) {
            return Reply.error(400, "修改密码失败");
        }
        u.addProperty("password", password.toLowerCase());
        return Reply.ok("修改密码成功", null);
    }

    static Object logout(Store store, Map<String, String> f) {
        JsonObject u = store.currentUser(f);
        if (u == null) {
            return Reply.error(4006, "账号不存在");
        }
        u.addProperty("token", "");
        u.addProperty("alias", "");
        return Reply.ok("退出登录成功", null);
    }

    static Object terms(Store store, Map<String, String> f) {
        JsonObject data = new JsonObject();
        data.addProperty("service_terms", Store.str(store.object("settings"), "service_terms"));
        return Reply.ok(data);
    }
}
