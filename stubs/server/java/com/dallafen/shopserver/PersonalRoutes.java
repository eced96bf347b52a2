package com.dallafen.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.dallafen.shopserver.CartOrderRoutes.is;
import static com.dallafen.shopserver.CartOrderRoutes.money;
import static com.dallafen.shopserver.CartOrderRoutes.noUser;
import static com.dallafen.shopserver.CartOrderRoutes.num;
import static com.dallafen.shopserver.CartOrderRoutes.obj;
import static com.dallafen.shopserver.Store.str;

/**
 * API stand-in: the personal area (agent, real name, membership, addresses, funds and bank cards, profile, texts,
 * favourites list, passwords, phone, system messages, forward log, points, customer-service ids), plus admin/* routes
 * a test or a person calls to answer requests, send a message or mark a recharge paid. Store lists it uses (strings):
 * - realnames {examine_id, buid, status ("2" pending, "1" passed, "0" refused), card_name, card_num, name, pic1, pic2, desc, createtime}
 * - members {examine_id, buid, business_license, member_status ("2" pending, "1" member, "3" refused), member_time, reason, createtime}
 * - capital_details {detail_id, suid, buid, ordernumber, deal_time, money, behavior ("1" recharge, "6" order, "7" withdraw,
 *   "8" refund), type ("1" out, "2" in), status ("1" awaiting payment, "2" done, "4" awaiting payout)}; addDetail() for others
 * - bankcards {bankcard_id, uid, bank_id, area, bankaddress, bankcardname, cardnumber, status, createtime}
 * - messages {msg_id, uid, msg_title, msg_content, add_time, msg_link, is_read, type_name, msg_link_type ("0" home,
 *   "1" store, "2" good, "3" moment), msg_link_id}; each new one is also pushed to the user's alias as PushMessage JSON
 * - services {huanxin, name, icon}; reads addresses (CartOrderRoutes), collections and forwardlogs (CatalogRoutes),
 *   areas, banks, stores, goods, moments, settings (about_us, user_agreement, service_phone, customer_service, postal_*).
 */
public class PersonalRoutes {

    public static void register(ShopServer s) {
        String base = "http://127.0.0.1:" + s.port() + "/";
        s.route("Common/isagent", PersonalRoutes::isAgent);
        s.route("capital/realname_view", (st, f) -> {
            JsonObject r = st.find("realnames", "buid", f.get("buid"));
            return r == null ? Reply.error(300, "未提交实名认证") : Reply.ok(r);
        });
        s.route("capital/realname", PersonalRoutes::realName);
        s.route("capital/becomeMember_view", PersonalRoutes::memberView);
        s.route("capital/becomeMember", PersonalRoutes::becomeMember);
        s.route("admin/realname_answer", PersonalRoutes::realNameAnswer);
        s.route("admin/member_answer", PersonalRoutes::memberAnswer);
        s.route("address/address_add", (st, f) -> saveAddress(st, f, false));
        s.route("address/address_ch", (st, f) -> saveAddress(st, f, true));
        s.route("address/address_del", (st, f) -> CartOrderRoutes.removeIf(st.list("addresses"),
                a -> is(a, "address_id", f.getOrDefault("address_id", ""))) > 0 ? Reply.ok("删除成功", null) : bad());
        s.route("address/address_auto", PersonalRoutes::autoAddress);
        s.route("capital/capital_initial", (st, f) -> withUser(st, f, u -> fund(st, u)));
        s.route("capital/capital_detail", (st, f) -> signed(st, f, u -> CartOrderRoutes.page(mine(st, "capital_details", "buid", u), f, d -> d)));
        s.route("capital/credit_up", (st, f) -> signed(st, f, u -> recharge(st, f, u)));
        s.route("admin/recharge_paid", PersonalRoutes::rechargePaid);
        s.route("capital/postal_view", (st, f) -> withUser(st, f, u -> Reply.ok(obj("postal_max", setting(st, "postal_max"),
                "postal_min", setting(st, "postal_min"), "postal_num", String.valueOf(postalLeft(st, u))))));
        s.route("capital/postal", (st, f) -> signed(st, f, u -> withdraw(st, f, u)));
        s.route("capital/bank_list", (st, f) -> Reply.ok(st.list("banks")));
        s.route("capital/bankcard_list", (st, f) -> withUser(st, f, u -> list(mine(st, "bankcards", "uid", u), c -> card(st, c, base))));
        s.route("capital/bankcard_add", (st, f) -> withUser(st, f, u -> addCard(st, f, u)));
        s.route("capital/bankcard_del", (st, f) -> CartOrderRoutes.removeIf(st.list("bankcards"),
                c -> is(c, "bankcard_id", f.getOrDefault("bankcard_id", ""))) > 0 ? Reply.ok("删除成功", null) : bad());
        s.route("store/buser_site", (st, f) -> withUser(st, f, u -> profile(st, f, u, base)));
        s.route("orders/stings_about_us", (st, f) -> Reply.ok(obj("about_us", setting(st, "about_us"))));
        s.route("orders/stings_user_agreement", (st, f) -> Reply.ok(obj("user_agreement", setting(st, "user_agreement"))));
        s.route("orders/stings_Customer", (st, f) -> Reply.ok(obj("customer_tel", setting(st, "service_phone"),
                "customer_service", str(st.object("settings").getAsJsonObject("customer_service"), "huanxin"))));
        s.route("orders/collection_list", PersonalRoutes::collections);
        s.route("orders/pwd_ch", (st, f) -> withUser(st, f, u -> changePwd(f, u)));
        s.route("capital/pay_pwd_ac", (st, f) -> signed(st, f, u -> {
            if (blank(f.get("pay_pwd"))) {
                return bad();
            }
            u.addProperty("pay_password", f.get("pay_pwd").toLowerCase());
            u.addProperty("pay_pwd", "1");
            return Reply.ok("支付密码设置成功", null);
        }));
        s.route("orders/phone_ch", (st, f) -> withUser(st, f, u -> changePhone(st, f, u)));
        s.route("msg/msg_initial", (st, f) -> withUser(st, f, u -> Reply.ok(obj("count",
                mine(st, "messages", "uid", u).stream().filter(m -> is(m, "is_read", "0")).count()))));
        s.route("msg/msg_list", (st, f) -> withUser(st, f, u -> CartOrderRoutes.page(mine(st, "messages", "uid", u), f, m -> m)));
        s.route("msg/msg_read", (st, f) -> {
            JsonObject m = st.find("messages", "msg_id", f.get("msg_id"));
            if (m == null) {
                return bad();
            }
            m.addProperty("is_read", "1");
            return Reply.ok("已读", null);
        });
        s.route("msg/msg_read_all", (st, f) -> withUser(st, f, u -> {
            mine(st, "messages", "uid", u).forEach(m -> m.addProperty("is_read", "1"));
            return Reply.ok("全部标记已读成功", null);
        }));
        s.route("admin/send_message", PersonalRoutes::sendMessage);
        s.route("Common/forwardloglist", (st, f) -> withUser(st, f, u -> CartOrderRoutes.page(forwards(st, f, u), f, r -> forward(st, r))));
        s.route("orders/integral", (st, f) -> withUser(st, f, u -> Reply.ok(obj("integral_count", str(u, "integral")))));
        s.route("Huanxin_ant/huanxin_ant_all", (st, f) -> Reply.ok(st.list("services")));
    }

    // ---- shared helpers ----

    static boolean blank(String... values) {
        for (String v : values) {
            if (v == null || v.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    static Reply bad() {
        return Reply.error(4101, "参数错误");
    }

    static String setting(Store s, String key) {
        return str(s.object("settings"), key);
    }

    /** The request's user (token, buid or uid), or 4006. */
    static Object withUser(Store s, Map<String, String> f, Function<JsonObject, Object> action) {
        JsonObject u = s.currentUser(f);
        return u == null ? noUser() : action.apply(u);
    }

    /** As withUser, and the `unique` signature must match, else 4444. */
    static Object signed(Store s, Map<String, String> f, Function<JsonObject, Object> action) {
        return withUser(s, f, u -> uniqueOk(u, f.get("unique")) ? action.apply(u) : Reply.error(4444, "身份验证错误"));
    }

    /** md5(md5("ant"+uid+last 4 of mobile) + md5(mobile + first 7 digits of epoch seconds)), this or the previous window. */
    static boolean uniqueOk(JsonObject u, String unique) {
        String uid = str(u, "uid"), mobile = str(u, "mobile");
        if (blank(unique) || mobile.length() < 4) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        for (long t : new long[]{now, now - 1000}) {
            String sign = Store.md5(Store.md5("ant" + uid + mobile.substring(mobile.length() - 4))
                    + Store.md5(mobile + String.valueOf(t).substring(0, 7)));
            if (sign.equalsIgnoreCase(unique)) {
                return true;
            }
        }
        return false;
    }

    /** Rows of `list` whose `key` is the user's uid, newest first. */
    static List<JsonObject> mine(Store s, String list, String key, JsonObject u) {
        List<JsonObject> rows = s.where(list, key, str(u, "uid"));
        Collections.reverse(rows);
        return rows;
    }

    /** All rows mapped, or no data when there are none (the screens show their empty view on null). */
    static Reply list(List<JsonObject> rows, Function<JsonObject, JsonElement> map) {
        JsonArray out = new JsonArray();
        rows.forEach(r -> out.add(map.apply(r)));
        return out.size() == 0 ? Reply.ok("暂无数据", null) : Reply.ok(out);
    }

    static String image(Store s, String base64, String prefix) {
        return blank(base64) ? "" : CartOrderRoutes.saveImages(s, base64, prefix + "_" + Store.randomHex(3));
    }

    static boolean passwordOk(JsonObject u, String md5) {
        return is(u, "pay_pwd", "1") && !blank(md5) && str(u, "pay_password").equalsIgnoreCase(md5);
    }

    /** Adds a system message for `u` and pushes it to the user's alias as the app's PushMessage. */
    public static JsonObject message(Store s, JsonObject u, String title, String content, String linkType, String linkId) {
        JsonObject m = obj("msg_id", s.nextId("messages", "msg_id"), "uid", str(u, "uid"), "msg_title", title,
                "msg_content", content, "add_time", Store.now(), "msg_link", "", "is_read", "0", "type_name", "系统消息",
                "msg_link_type", linkType, "msg_link_id", linkId);
        s.list("messages").add(m);
        if (!str(u, "alias").isEmpty()) {
            RelayRoutes.pushToAlias(s, str(u, "alias"), obj("title", title, "content", content, "link_type", linkType,
                    "link_id", linkId).toString());
        }
        return m;
    }

    /** Adds a fund history row (for other route classes too, e.g. balance payments "6"/"1" and refunds "8"/"2"). */
    public static JsonObject addDetail(Store s, String buid, String ordernumber, double amount, String behavior, String type, String status) {
        JsonObject d = obj("detail_id", s.nextId("capital_details", "detail_id"), "suid", "0", "buid", buid,
                "ordernumber", ordernumber, "deal_time", Store.now(), "money", money(amount), "behavior", behavior,
                "type", type, "status", status);
        s.list("capital_details").add(d);
        return d;
    }

    // ---- agent, real name, membership ----

    static Object isAgent(Store s, Map<String, String> f) {
        return withUser(s, f, u -> {
            JsonObject r = s.find("realnames", "buid", str(u, "uid"));
            if (r == null) {
                return Reply.error(4003, "未实名认证");
            } else if (is(r, "status", "2")) {
                return Reply.error(4004, "实名认证审核中");
            } else if (!is(r, "status", "1")) {
                return Reply.error(4005, "实名认证未通过");
            }
            u.addProperty("agent", 1);
            return Reply.ok("申请代理成功", null);
        });
    }

    static Object realName(Store s, Map<String, String> f) {
        JsonObject u = s.user(f.get("buid"));
        if (u == null) {
            return noUser();
        }
        if (blank(f.get("card_name"), f.get("card_num"), f.get("name"), f.get("pic1"), f.get("pic2"))) {
            return bad();
        }
        JsonObject r = s.find("realnames", "buid", str(u, "uid"));
        if (r != null && !is(r, "status", "0")) {
            return Reply.error(4002, is(r, "status", "1") ? "已通过实名认证" : "实名认证审核中");
        }
        String pic1 = image(s, f.get("pic1"), "realname_" + str(u, "uid")), pic2 = image(s, f.get("pic2"), "realname_" + str(u, "uid"));
        if (pic1.isEmpty() || pic2.isEmpty()) {
            return bad();
        }
        if (r == null) {
            r = obj("examine_id", s.nextId("realnames", "examine_id"), "buid", str(u, "uid"));
            s.list("realnames").add(r);
        }
        for (String k : new String[]{"card_name", "card_num", "name"}) {
            r.addProperty(k, f.get(k).trim());
        }
        r.addProperty("pic1", pic1);
        r.addProperty("pic2", pic2);
        r.addProperty("status", "2");
        r.addProperty("desc", "");
        r.addProperty("createtime", Store.now());
        return Reply.ok("提交成功，请等待审核", null);
    }

    static Object memberView(Store s, Map<String, String> f) {
        return withUser(s, f, u -> {
            JsonObject r = s.find("members", "buid", str(u, "uid"));
            return Reply.ok(r != null ? r : obj("examine_id", "", "business_license", "", "member_status",
                    is(u, "is_member", "1") ? "1" : "0", "member_time", "", "reason", ""));
        });
    }

    static Object becomeMember(Store s, Map<String, String> f) {
        return withUser(s, f, u -> {
            JsonObject real = s.find("realnames", "buid", str(u, "uid")), r = s.find("members", "buid", str(u, "uid"));
            if (is(u, "is_member", "1")) {
                return Reply.error(4002, "您已经是会员了");
            } else if (real == null || !is(real, "status", "1")) {
                return Reply.error(4003, "请先通过实名认证");
            } else if (r != null && is(r, "member_status", "2")) {
                return Reply.error(4004, "申请审核中，请耐心等待");
            }
            String licence = image(s, f.get("business_license"), "licence_" + str(u, "uid"));
            if (licence.isEmpty()) {
                return Reply.error(4101, "请上传营业执照");
            }
            if (r == null) {
                r = obj("examine_id", s.nextId("members", "examine_id"), "buid", str(u, "uid"));
                s.list("members").add(r);
            }
            r.addProperty("business_license", licence);
            r.addProperty("member_status", "2");
            r.addProperty("member_time", "");
            r.addProperty("reason", "");
            r.addProperty("createtime", Store.now());
            return Reply.ok("提交成功，请耐心等待审核", null);
        });
    }

    /** admin/realname_answer {uid, agree "1"/"0", reason}: answers a pending real-name request. */
    static Object realNameAnswer(Store s, Map<String, String> f) {
        JsonObject u = s.user(f.get("uid")), r = s.find("realnames", "buid", f.get("uid"));
        if (u == null || r == null || !is(r, "status", "2")) {
            return Reply.error(4101, "没有待审核的实名认证");
        }
        boolean agree = "1".equals(f.get("agree"));
        r.addProperty("status", agree ? "1" : "0");
        r.addProperty("desc", agree ? "" : f.getOrDefault("reason", ""));
        if (agree) {
            u.addProperty("realname", str(r, "name"));
            u.addProperty("idcard", str(r, "card_num"));
        }
        message(s, u, "实名认证", agree ? "实名认证通过" : "实名认证未通过：" + str(r, "desc"), "0", str(u, "uid"));
        return Reply.ok(r);
    }

    /** admin/member_answer {uid, agree "1"/"0", reason}: answers a pending membership request. */
    static Object memberAnswer(Store s, Map<String, String> f) {
        JsonObject u = s.user(f.get("uid")), r = s.find("members", "buid", f.get("uid"));
        if (u == null || r == null || !is(r, "member_status", "2")) {
            return Reply.error(4101, "没有待审核的会员申请");
        }
        boolean agree = "1".equals(f.get("agree"));
        r.addProperty("member_status", agree ? "1" : "3");
        r.addProperty("member_time", agree ? Store.now() : "");
        r.addProperty("reason", agree ? "" : f.getOrDefault("reason", ""));
        if (agree) {
            u.addProperty("is_member", "1");
        }
        message(s, u, "会员审核", agree ? "会员审核通过" : "会员审核未通过：" + str(r, "reason"), "0", str(u, "uid"));
        return Reply.ok(r);
    }

    // ---- addresses ----

    /** The area with id `id` whose parent is `parent`, or null. */
    static JsonObject area(Store s, String id, String parent) {
        JsonObject a = s.find("areas", "area_id", id);
        return a != null && is(a, "parent_id", parent) ? a : null;
    }

    static Object saveAddress(Store s, Map<String, String> f, boolean change) {
        JsonObject u = s.user(f.get("buid"));
        if (u == null) {
            return noUser();
        }
        String[] ids = f.getOrDefault("area_id", "").split(";");
        JsonObject p = area(s, ids[0], "0"), c = ids.length == 3 && p != null ? area(s, ids[1], ids[0]) : null;
        JsonObject d = c != null ? area(s, ids[2], ids[1]) : null;
        JsonObject row = change ? CartOrderRoutes.address(s, u, f.get("address_id")) : obj("address_id",
                s.nextId("addresses", "address_id"), "uid", str(u, "uid"), "createtime", Store.now());
        if (d == null || row == null || blank(f.get("name"), f.get("phone"), f.get("area_desc"))) {
            return bad();
        }
        boolean isDefault = "1".equals(f.get("is_default"));
        if (isDefault) {
            s.where("addresses", "uid", str(u, "uid")).forEach(a -> a.addProperty("is_default", "0"));
        }
        row.addProperty("suid", f.getOrDefault("suid", "0"));
        row.addProperty("name", f.get("name").trim());
        row.addProperty("phone", f.get("phone").trim());
        row.addProperty("area", str(p, "area_name") + ";" + str(c, "area_name") + ";" + str(d, "area_name"));
        row.addProperty("area_id", String.join(";", ids));
        row.addProperty("area_desc", f.get("area_desc").trim());
        row.addProperty("is_default", isDefault ? "1" : "0");
        if (!change) {
            s.list("addresses").add(row);
        }
        return Reply.ok(change ? "修改成功" : "添加成功", null);
    }

    static String bareName(String name) {
        String n = name == null ? "" : name.trim();
        return n.length() > 2 && "省市区县".indexOf(n.charAt(n.length() - 1)) >= 0 ? n.substring(0, n.length() - 1) : n;
    }

    /** address/address_auto {city, area}: the city (under a province) and its district named in a pasted text; 4101 when unknown. */
    static Object autoAddress(Store s, Map<String, String> f) {
        String city = bareName(f.get("city")), district = bareName(f.get("area"));
        for (JsonElement e : s.list("areas")) {
            JsonObject c = e.getAsJsonObject(), p = s.find("areas", "area_id", str(c, "parent_id"));
            if (p == null || !is(p, "parent_id", "0") || city.isEmpty() || !bareName(str(c, "area_name")).equals(city)) {
                continue;
            }
            for (JsonObject d : s.where("areas", "parent_id", str(c, "area_id"))) {
                if (!district.isEmpty() && bareName(str(d, "area_name")).equals(district)) {
                    return Reply.ok(obj("proid", str(p, "area_id"), "ctid", str(c, "area_id"), "arid", str(d, "area_id"),
                            "proname", str(p, "area_name"), "cname", str(c, "area_name"), "arname", str(d, "area_name")));
                }
            }
        }
        return Reply.error(4101, "地址不匹配");
    }

    // ---- funds and bank cards ----

    static Object fund(Store s, JsonObject u) {
        double balance = num(str(u, "balance")), frozen = 0;
        for (JsonObject d : mine(s, "capital_details", "buid", u)) {
            frozen += is(d, "behavior", "7") && is(d, "status", "4") ? num(str(d, "money")) : 0;
        }
        return Reply.ok(obj("count_money", money(balance + frozen), "money", money(balance), "un_money", money(frozen)));
    }

    static Object recharge(Store s, Map<String, String> f, JsonObject u) {
        double amount = num(f.getOrDefault("money", ""));
        if (amount <= 0) {
            return Reply.error(4101, "金额不正确");
        }
        JsonObject d = addDetail(s, str(u, "uid"), CartOrderRoutes.newNumber(s, "CZ"), amount, "1", "2", "1");
        return Reply.ok(obj("money", str(d, "money"), "ordernumber", str(d, "ordernumber")));
    }

    /** admin/recharge_paid {ordernumber}: the payment of a recharge arrived; the balance rises. */
    static Object rechargePaid(Store s, Map<String, String> f) {
        JsonObject d = s.find("capital_details", "ordernumber", f.get("ordernumber")), u = d == null ? null : s.user(str(d, "buid"));
        if (u == null || !is(d, "behavior", "1") || !is(d, "status", "1")) {
            return Reply.error(4101, "没有待支付的充值");
        }
        d.addProperty("status", "2");
        d.addProperty("deal_time", Store.now());
        u.addProperty("balance", money(num(str(u, "balance")) + num(str(d, "money"))));
        return Reply.ok(obj("money", str(u, "balance")));
    }

    static int postalLeft(Store s, JsonObject u) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long used = mine(s, "capital_details", "buid", u).stream()
                .filter(d -> is(d, "behavior", "7") && str(d, "deal_time").startsWith(today)).count();
        return Math.max(0, (int) num(setting(s, "postal_num")) - (int) used);
    }

    static Object withdraw(Store s, Map<String, String> f, JsonObject u) {
        if (!passwordOk(u, f.get("pay_pwd"))) {
            return Reply.error(4400, "支付密码错误");
        }
        JsonObject card = s.find("bankcards", "bankcard_id", f.get("bankcard_id"));
        double amount = num(f.getOrDefault("money", "")), balance = num(str(u, "balance"));
        if (card == null || !is(card, "uid", str(u, "uid")) || amount <= 0) {
            return bad();
        } else if (amount < num(setting(s, "postal_min"))) {
            return Reply.error(4601, "金额小于最低提现金额");
        } else if (amount > num(setting(s, "postal_max"))) {
            return Reply.error(4602, "金额大于最高提现金额");
        } else if (amount > balance + 0.001) {
            return Reply.error(4500, "可提现余额不足");
        } else if (postalLeft(s, u) <= 0) {
            return Reply.error(4603, "今日提现次数已用完");
        }
        u.addProperty("balance", money(balance - amount));
        addDetail(s, str(u, "uid"), CartOrderRoutes.newNumber(s, "TX"), amount, "7", "1", "4");
        return Reply.ok("提现申请成功", null);
    }

    /** A card as BankModel reads it; bank_ico as a full URL, since the withdraw screen loads it as one. */
    static JsonObject card(Store s, JsonObject c, String base) {
        JsonObject bank = s.find("banks", "bank_id", str(c, "bank_id"));
        JsonObject o = CatalogRoutes.pick(bank == null ? new JsonObject() : bank, "bank_id", "bank_name", "bank_en", "bank_ico");
        o.addProperty("bank_ico", str(o, "bank_ico").isEmpty() ? "" : base + str(o, "bank_ico"));
        o.addProperty("bankcard_id", str(c, "bankcard_id"));
        o.addProperty("cardnumber", str(c, "cardnumber"));
        o.addProperty("status", str(c, "status"));
        return o;
    }

    static Object addCard(Store s, Map<String, String> f, JsonObject u) {
        String number = f.getOrDefault("cardnumber", "").replaceAll("\\s", "");
        if (blank(f.get("bankcardname"), f.get("area")) || !number.matches("\\d{16,19}")
                || s.find("banks", "bank_id", f.get("bank_id")) == null) {
            return bad();
        }
        Reply error = CartOrderRoutes.payPwdError(u, f.get("pay_pwd"));
        if (error != null) {
            return error;
        } else if (s.find("bankcards", "cardnumber", number) != null) {
            return Reply.error(300, "该卡号已经存在");
        }
        s.list("bankcards").add(obj("bankcard_id", s.nextId("bankcards", "bankcard_id"), "uid", str(u, "uid"),
                "bank_id", f.get("bank_id"), "area", f.get("area"), "bankaddress", f.getOrDefault("bankaddress", ""),
                "bankcardname", f.get("bankcardname").trim(), "cardnumber", number, "status", "1", "createtime", Store.now()));
        return Reply.ok("添加成功", null);
    }

    // ---- profile, passwords, phone ----

    /** store/buser_site {uid, nickname, headimg (Base64 of the picture, or a path/URL)}: data {nickname, headimg as a full URL}. */
    static Object profile(Store s, Map<String, String> f, JsonObject u, String base) {
        String head = f.getOrDefault("headimg", "").trim();
        if (head.startsWith(base)) {
            head = head.substring(base.length());
        } else if (!head.isEmpty() && !head.startsWith("uploads/") && !head.startsWith("http")) {
            head = image(s, head, "head_" + str(u, "uid"));
            if (head.isEmpty()) {
                return bad();
            }
        }
        if (!blank(f.get("nickname"))) {
            u.addProperty("nickname", f.get("nickname").trim());
        }
        if (!head.isEmpty()) {
            u.addProperty("headimg", head);
        }
        head = str(u, "headimg");
        return Reply.ok("修改成功", obj("nickname", str(u, "nickname"), "headimg", head.isEmpty() || head.startsWith("http") ? head : base + head));
    }

    static Object changePwd(Map<String, String> f, JsonObject u) {
        if (blank(f.get("pwd_o"), f.get("pwd_n"))) {
            return bad();
        } else if (!str(u, "password").equalsIgnoreCase(f.get("pwd_o"))) {
            return Reply.error(4007, "旧密码不正确");
        }
        u.addProperty("password", f.get("pwd_n").toLowerCase());
        return Reply.ok("修改密码成功", null);
    }

    static Object changePhone(Store s, Map<String, String> f, JsonObject u) {
        String phone = f.getOrDefault("phone", "").trim();
        if (!AccountRoutes.isMobile(phone)) {
            return bad();
        } else if (s.userByMobile(phone) != null) {
            return Reply.error(4002, "该手机号已注册");
        }
        u.addProperty("mobile", phone);
        u.addProperty("username", phone);
        return Reply.ok("手机号修改成功", null);
    }

    // ---- favourites, messages, forwards ----

    /** orders/collection_list {buid, type "1" stores / "2" goods, limit, page}: the user's favourites, newest first. */
    static Object collections(Store s, Map<String, String> f) {
        JsonObject u = s.user(f.get("buid"));
        String type = f.getOrDefault("type", "");
        if (u == null) {
            return noUser();
        } else if (!type.equals("1") && !type.equals("2")) {
            return bad();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : mine(s, "collections", "uid", u)) {
            JsonObject g = type.equals("2") ? s.find("goods", "good_id", str(c, "id")) : null;
            JsonObject store = s.find("stores", "store_id", g != null ? str(g, "store_id") : str(c, "id"));
            if (is(c, "type", type) && store != null && (g != null || type.equals("1"))) {
                JsonObject o = CatalogRoutes.pick(store, "store_id", "name", "logo", "level_img", "is_believe");
                o.addProperty("is_vip", CatalogRoutes.num(store, "is_vip"));
                o.addProperty("collects", type.equals("1") ? CatalogRoutes.num(store, "sollectnums")
                        : s.where("collections", "id", str(g, "good_id")).stream().filter(x -> is(x, "type", "2")).count());
                o.addProperty("createtime", str(c, "createtime"));
                if (g != null) {
                    for (String k : new String[]{"good_id", "name", "img1", "is_fickle", "fickle_rule1", "fickle_money1", "fickle_money2"}) {
                        o.addProperty(k, str(g, k));
                    }
                }
                rows.add(o);
            }
        }
        return CartOrderRoutes.page(rows, f, o -> o);
    }

    /** admin/send_message {uid, title, content, link_type ("0".."3", default "0"), link_id}: a new system message, also pushed. */
    static Object sendMessage(Store s, Map<String, String> f) {
        JsonObject u = s.user(f.get("uid"));
        String type = f.getOrDefault("link_type", "").isEmpty() ? "0" : f.get("link_type");
        if (u == null) {
            return Reply.error(4006, "账号不存在");
        } else if (blank(f.get("title"), f.get("content")) || !type.matches("[0-3]")) {
            return bad();
        }
        return Reply.ok(message(s, u, f.get("title"), f.get("content"), type, f.getOrDefault("link_id", "")));
    }

    static List<JsonObject> forwards(Store s, Map<String, String> f, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : mine(s, "forwardlogs", "ward_id", u)) {
            boolean good = is(r, "forward_type", "1");
            if (is(r, "forward_type", f.getOrDefault("forward_type", ""))
                    && s.find(good ? "goods" : "moments", good ? "good_id" : "friends_id", str(r, "forward_id")) != null) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** A forward log row as ForwardModel reads it: the seller, and the good (ForwardGoodBean) or moment (FriendCircleModel.DataBean). */
    static JsonObject forward(Store s, JsonObject r) {
        JsonObject o = CatalogRoutes.pick(r, "for_id", "for_type", "forward_id", "forward_type", "time");
        JsonObject store = s.find("stores", "suid", str(r, "for_id"));
        JsonObject st = store == null ? new JsonObject() : store;
        o.add("for_user", obj("suid", str(r, "for_id"), "username", str(st, "bus_name")));
        o.add("for_store", obj("suid", str(r, "for_id"), "img", str(st, "logo"), "name", str(st, "name")));
        if (is(r, "forward_type", "1")) {
            JsonObject g = CatalogRoutes.goodJson(s.find("goods", "good_id", str(r, "forward_id")));
            o.add("forward_good", CatalogRoutes.pick(g, "goodid", "store_id", "out_stock", "img1", "stock", "name", "is_fickle",
                    "shelvestime", "fickle_rule1", "fickle_rule2", "fickle_rule3", "fickle_money1", "fickle_money2",
                    "fickle_money3", "sgc_id", "sgc_pid"));
        } else {
            JsonObject m = s.find("moments", "friends_id", str(r, "forward_id"));
            JsonObject ms = s.find("stores", "store_id", str(m, "store_id")), g = s.find("goods", "good_id", str(m, "good_id"));
            JsonObject friend = CatalogRoutes.pick(m, "friends_id", "friendstype", "friendstitle", "friendsimg", "friendvideo",
                    "imgnum", "good_id", "store_id", "suid", "time", "zan");
            friend.addProperty("good_status", g == null ? "" : str(g, "status"));
            friend.addProperty("store_name", ms == null ? "" : str(ms, "name"));
            friend.addProperty("store_logo", ms == null ? "" : str(ms, "logo"));
            friend.addProperty("is_zan", 0);
            friend.addProperty("is_follow", CatalogRoutes.findRow(s, "follows", "uid", str(r, "ward_id"), "store_id", str(m, "store_id")) == null ? 0 : 1);
            friend.add("comment_list", new JsonArray());
            o.add("forward_friend", friend);
        }
        return o;
    }
}
