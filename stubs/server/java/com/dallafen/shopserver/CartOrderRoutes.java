package com.dallafen.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;

import static com.dallafen.shopserver.Store.str;

/**
 * API stand-in: the cart (B_cart/*), orders and payment (B_orders/*, Orders/*, capital/pay_pwd_check), the address
 * list, moving cart goods to favourites, and the seller's side for tests and people (seller/ship, seller/track,
 * seller/refund_answer). Order status: 0 failed, 10 unpaid, 20 paid, 30 shipped, 40 done, 50 cancelled,
 * 51 refunding, 52 refunded. Store lists it uses (all values strings unless said otherwise):
 * - carts {cart_id, uid, good_id, store_id, color_id, size_id, gnum, confirm} — rows added by CatalogRoutes
 *   (B_cart/in_cart); confirm "1" marks the rows edit_confirm_cart picked for the next confirm_order.
 * - addresses {address_id, uid (the buyer's uid = buid), suid "0", name, phone, area "浙江省;湖州市;吴兴区",
 *   area_id "1;12;121", area_desc (street), is_default "1"/"0", createtime} — add/change/delete in PersonalRoutes.
 * - collections {collection_id, uid, type "1" store / "2" good, id, good_id, store_id, createtime} — as CatalogRoutes.
 * - orders {ordernumber, uid, store_id, ordertype, createtime, paytime, address_id, name, phone, area, area_desc,
 *   liuy, is_cash, originalprice (goods), shipping_fee, orderprice (goods + fee, what is paid), remind, delayed,
 *   is_comment, cancelmsg, express_name, express_code, tracks [{time, context}] newest first, refund_state
 *   ("" none, 1 asked, 2 agreed, 3 refused, 4 withdrawn), refund_from (status before 51), refund_money,
 *   refund_reason, refund_explain, refund_time, serverwell, descwell, sendwell, goods [{good_id, goodname,
 *   goodimg, is_fickle, color_id, color_name, size_id, size_name, goodnum, price, numprice, subtotal}]}.
 * - payments {paynumber, uid, orders "no,no", createtime} — one number to pay several orders at once.
 * - comments {good_comment_id, good_id, store_id, buid, ordernumber, comment_type 1 good / 2 medium / 3 bad,
 *   comment_desc, comment_img "uploads/x.jpg;..." (served uploads), comment_time} — as seeded; read by good_comment/*.
 * - fares (seeded, read for shipping_fee/confirm_order) and goods (orders lower stocks[].stock and stock and raise the
 *   sold count number; a cancel undoes it).
 */
public class CartOrderRoutes {

    public static void register(ShopServer s) {
        s.route("B_cart/get_cart", CartOrderRoutes::getCart);
        s.route("B_cart/edit_cart", CartOrderRoutes::editCart);
        s.route("B_cart/del_cart", CartOrderRoutes::delCart);
        s.route("B_cart/edit_confirm_cart", CartOrderRoutes::confirmCart);
        s.route("orders/collection_remove", CartOrderRoutes::toFavourites);
        s.route("address/address_list", CartOrderRoutes::addressList);
        s.route("B_orders/shipping_fee", CartOrderRoutes::shippingFee);
        s.route("B_orders/confirm_order", CartOrderRoutes::confirmOrder);
        s.route("B_orders/order_pay", CartOrderRoutes::orderPay);
        s.route("Orders/check_payprice", CartOrderRoutes::checkPayPrice);
        s.route("capital/pay_pwd_check", CartOrderRoutes::payPwdCheck);
        s.route("B_orders/balancepay", CartOrderRoutes::balancePay);
        s.route("B_orders/get_order_list", (st, f) -> orderList(st, f, o -> f.getOrDefault("ordertype", "").isEmpty()
                || f.get("ordertype").equals(str(o, "ordertype"))));
        s.route("B_orders/get_order_list_remind", (st, f) -> orderList(st, f, o -> is(o, "40") && is(o, "is_comment", "0")));
        s.route("B_orders/order_remind", CartOrderRoutes::remind);
        s.route("B_orders/order_success", CartOrderRoutes::received);
        s.route("B_orders/order_delay", CartOrderRoutes::delay);
        s.route("B_orders/order_delete", CartOrderRoutes::delete);
        s.route("B_orders/order_cancel", CartOrderRoutes::cancel);
        s.route("B_orders/order_logistics", CartOrderRoutes::logistics);
        s.route("B_orders/order_well", CartOrderRoutes::review);
        s.route("B_orders/order_refund", CartOrderRoutes::refund);
        s.route("B_orders/order_refund_list", CartOrderRoutes::refundList);
        s.route("B_orders/order_refund_cancel", CartOrderRoutes::refundCancel);
        s.route("Orders/still_order", CartOrderRoutes::counts);
        s.route("seller/ship", CartOrderRoutes::ship);
        s.route("seller/track", CartOrderRoutes::track);
        s.route("seller/refund_answer", CartOrderRoutes::refundAnswer);
    }

    // ---- shared helpers ----

    static Reply noUser() {
        return Reply.error(4006, "请先登录");
    }

    static boolean is(JsonObject o, String status) {
        return is(o, "ordertype", status);
    }

    static boolean is(JsonObject o, String key, String value) {
        return value.equals(str(o, key));
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : Reply.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** The values of a JSON object or array sent in a form field ({"0":a,"1":b} / [a,b]), or "a,b;c" split. */
    static List<JsonElement> items(String raw) {
        List<JsonElement> out = new ArrayList<>();
        String t = raw == null ? "" : raw.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            try {
                JsonElement e = new JsonParser().parse(t);
                if (e.isJsonObject()) {
                    e.getAsJsonObject().entrySet().forEach(x -> out.add(x.getValue()));
                } else {
                    e.getAsJsonArray().forEach(out::add);
                }
                return out;
            } catch (RuntimeException ignored) {
                return out;
            }
        }
        for (String p : t.split("[,;]")) {
            if (!p.trim().isEmpty()) {
                out.add(new JsonPrimitive(p.trim()));
            }
        }
        return out;
    }

    static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static int removeIf(JsonArray a, Predicate<JsonObject> p) {
        int n = 0;
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
            if (p.test(it.next().getAsJsonObject())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** One page (page from 1, limit) of rows mapped to JSON; an empty page has no data, as the screens expect. */
    static Reply page(List<JsonObject> rows, Map<String, String> f, Function<JsonObject, JsonElement> map) {
        int limit = Math.max(1, intOf(f.getOrDefault("limit", ""), 10));
        int from = (Math.max(1, intOf(f.getOrDefault("page", ""), 1)) - 1) * limit;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + limit); i++) {
            out.add(map.apply(rows.get(i)));
        }
        return out.size() == 0 ? Reply.ok("暂无数据", null) : Reply.ok(out);
    }

    static String newNumber(Store s, String prefix) {
        int seq = s.state("orderSeq", AtomicInteger::new).incrementAndGet();
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", seq % 10000);
    }

    static JsonObject orEmpty(JsonObject o) {
        return o == null ? new JsonObject() : o;
    }

    static String uid(JsonObject u) {
        return str(u, "uid");
    }

    static JsonObject good(Store s, String goodId) {
        return s.find("goods", "good_id", goodId);
    }

    static String specName(JsonObject g, String list, String key, String id) {
        for (JsonElement e : g.has(list) ? g.getAsJsonArray(list) : new JsonArray()) {
            if (id.equals(str(e.getAsJsonObject(), key))) {
                return str(e.getAsJsonObject(), key.replace("_id", "_name"));
            }
        }
        return "";
    }

    static JsonObject stockRow(JsonObject g, String colorId, String sizeId) {
        for (JsonElement e : g.has("stocks") ? g.getAsJsonArray("stocks") : new JsonArray()) {
            JsonObject r = e.getAsJsonObject();
            if (colorId.equals(str(r, "color_id")) && sizeId.equals(str(r, "size_id"))) {
                return r;
            }
        }
        return null;
    }

    /** Unit price of a good bought `n` at a time: the batch tier reached (fickle_rule2/3 → fickle_money2/3). */
    static double unitPrice(JsonObject g, int n) {
        String r2 = str(g, "fickle_rule2"), r3 = str(g, "fickle_rule3");
        if (!r3.isEmpty() && n >= num(r3)) {
            return num(str(g, "fickle_money3"));
        }
        if (!r2.isEmpty() && n >= num(r2)) {
            return num(str(g, "fickle_money2"));
        }
        return num(str(g, "fickle_money1"));
    }

    /**
     * Shipping of one store's rows (cart rows with gnum or order lines with goodnum) to an address: per fare template
     * of the goods (Store list "fares", the rule of the address's most specific area when it has one), rule_one_price
     * up to rule_one kg, then rule_extend_price per started rule_extend kg (good_weight is in grams, as the app's
     * ExpressActivity reads it); goods without a template pay their fare.
     */
    static double storeFee(Store s, List<JsonObject> rows, JsonObject address) {
        Map<String, Double> weights = new LinkedHashMap<>();
        double fee = 0;
        for (JsonObject r : rows) {
            JsonObject g = orEmpty(good(s, str(r, "good_id")));
            int n = intOf(str(r, r.has("gnum") ? "gnum" : "goodnum"), 0);
            if (s.find("fares", "fare_id", str(g, "fare_id")) == null) {
                fee = Math.max(fee, num(str(g, "fare")));
            } else {
                weights.merge(str(g, "fare_id"), n * num(str(g, "good_weight")) / 1000, Double::sum);
            }
        }
        for (Map.Entry<String, Double> w : weights.entrySet()) {
            JsonObject rule = s.find("fares", "fare_id", w.getKey());
            String[] areas = str(address, "area_id").split(";");
            for (int i = 0; i < areas.length; i++) {
                for (JsonElement e : rule.has("areas") ? rule.getAsJsonArray("areas") : new JsonArray()) {
                    if (is(e.getAsJsonObject(), "area_id", areas[i])) {
                        rule = e.getAsJsonObject();
                    }
                }
            }
            double first = num(str(rule, "rule_one")), extend = num(str(rule, "rule_extend"));
            fee += num(str(rule, "rule_one_price")) + (w.getValue() <= first ? 0
                    : Math.ceil((w.getValue() - first) / (extend > 0 ? extend : 1) - 1e-9) * num(str(rule, "rule_extend_price")));
        }
        return round2(fee);
    }

    static Map<String, List<JsonObject>> byStore(Store s, List<JsonObject> rows) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject r : rows) {
            m.computeIfAbsent(str(orEmpty(good(s, str(r, "good_id"))), "store_id"), k -> new ArrayList<>()).add(r);
        }
        return m;
    }

    // ---- cart ----

    static List<JsonObject> cart(Store s, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.where("carts", "uid", uid(u))) {
            if (good(s, str(r, "good_id")) != null) {
                rows.add(r);
            }
        }
        return rows;
    }

    static JsonObject cartRow(Store s, JsonObject u, String cartId) {
        JsonObject r = s.find("carts", "cart_id", cartId);
        return r != null && uid(u).equals(str(r, "uid")) && good(s, str(r, "good_id")) != null ? r : null;
    }

    /** Cart rows grouped store → good → colour/size rows with tier prices and totals, as StoreModel reads them. */
    static JsonArray cartJson(Store s, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byStore(s, rows).entrySet()) {
            JsonObject store = orEmpty(s.find("stores", "store_id", e.getKey()));
            JsonObject fickle = store.has("fickle") ? store.getAsJsonObject("fickle") : new JsonObject();
            Map<String, List<JsonObject>> goods = new LinkedHashMap<>();
            e.getValue().forEach(r -> goods.computeIfAbsent(str(r, "good_id"), k -> new ArrayList<>()).add(r));
            JsonArray storeChild = new JsonArray();
            int storeNum = 0;
            double storeBase = 0, storePrice = 0;
            for (Map.Entry<String, List<JsonObject>> ge : goods.entrySet()) {
                JsonObject g = good(s, ge.getKey());
                int n = ge.getValue().stream().mapToInt(r -> intOf(str(r, "gnum"), 0)).sum();
                double base = num(str(g, "fickle_money1")), price = unitPrice(g, n);
                JsonArray child = new JsonArray();
                for (JsonObject r : ge.getValue()) {
                    int k = intOf(str(r, "gnum"), 0);
                    child.add(obj("cart_id", str(r, "cart_id"), "color_id", str(r, "color_id"),
                            "color_name", specName(g, "colors", "color_id", str(r, "color_id")), "size_id", str(r, "size_id"),
                            "size_name", specName(g, "sizes", "size_id", str(r, "size_id")), "gnum", String.valueOf(k),
                            "fickle_money1", str(g, "fickle_money1"), "summoney", round2(k * base), "price", money(price),
                            "cout_price", round2(k * price)));
                }
                // goods without tiers get rule2 = rule1 and money2 = money1, since the cart parses rule2 as a number
                String rule1 = str(g, "fickle_rule1").isEmpty() ? "1" : str(g, "fickle_rule1");
                boolean tiers = !str(g, "fickle_rule2").isEmpty();
                storeChild.add(obj("good_id", ge.getKey(), "good_name", str(g, "name"), "good_img", str(g, "img1"),
                        "good_cout_num", n, "good_cout_fickle_money1_price", round2(n * base), "is_fickle", str(g, "is_fickle"),
                        "good_weight", str(g, "good_weight"), "fickle_rule1", rule1,
                        "fickle_rule2", tiers ? str(g, "fickle_rule2") : rule1, "fickle_rule3", str(g, "fickle_rule3"),
                        "fickle_money1", str(g, "fickle_money1"),
                        "fickle_money2", tiers ? str(g, "fickle_money2") : str(g, "fickle_money1"),
                        "fickle_money3", str(g, "fickle_money3"), "good_child_cout_price", round2(n * price),
                        "good_specification", g.has("stocks") ? g.get("stocks") : new JsonArray(), "good_child", child));
                storeNum += n;
                storeBase += n * base;
                storePrice += round2(n * price);
            }
            out.add(obj("store_id", e.getKey(), "store_name", str(store, "name"), "store_cout_num", storeNum,
                    "store_cout_fickle_money1_price", round2(storeBase),
                    "fickle_status", str(fickle, "status").isEmpty() ? "0" : str(fickle, "status"),
                    "fickle_money", str(fickle, "request_money").isEmpty() ? "0" : str(fickle, "request_money"),
                    "fickle_number", str(fickle, "request_number").isEmpty() ? "0" : str(fickle, "request_number"),
                    "store_child_cout_price", round2(storePrice), "store_child", storeChild));
        }
        return out.size() == 0 ? null : out;
    }

    static Object getCart(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        return u == null ? noUser() : Reply.ok(cartJson(s, cart(s, u)));
    }

    static Object editCart(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        JsonObject r = cartRow(s, u, f.get("cart_id"));
        int n = intOf(f.getOrDefault("gnum", ""), 0);
        if (r == null || n < 1) {
            return Reply.error(4101, "参数错误");
        }
        String c = f.getOrDefault("color_id", "").isEmpty() ? str(r, "color_id") : f.get("color_id");
        String z = f.getOrDefault("size_id", "").isEmpty() ? str(r, "size_id") : f.get("size_id");
        JsonObject stock = stockRow(good(s, str(r, "good_id")), c, z);
        if (stock == null) {
            return Reply.error(4101, "没有这个规格");
        }
        if (n > num(str(stock, "stock"))) {
            return Reply.error(4002, "库存不足，最多" + str(stock, "stock") + "件");
        }
        for (JsonObject o : cart(s, u)) {
            if (o != r && is(o, "good_id", str(r, "good_id")) && is(o, "color_id", c) && is(o, "size_id", z)) {
                return Reply.error(4001, "购物车中已有该规格");
            }
        }
        r.addProperty("color_id", c);
        r.addProperty("size_id", z);
        r.addProperty("gnum", String.valueOf(n));
        return Reply.ok("修改成功", null);
    }

    static Object delCart(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        List<String> ids = new ArrayList<>();
        items(f.get("carts")).forEach(e -> ids.add(text(e)));
        if (removeIf(s.list("carts"), r -> is(r, "uid", uid(u)) && ids.contains(str(r, "cart_id"))) == 0) {
            return Reply.error(4101, "请选择要删除的商品");
        }
        return Reply.ok("删除成功", cartJson(s, cart(s, u)));
    }

    static Object confirmCart(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        List<JsonObject> rows = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        for (JsonElement e : items(f.get("upcartli"))) {
            JsonObject sent = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject r = cartRow(s, u, str(sent, "cart_id"));
            if (r == null) {
                return Reply.error(4101, "参数错误");
            }
            int n = intOf(str(sent, "gnum"), intOf(str(r, "gnum"), 0));
            JsonObject stock = stockRow(good(s, str(r, "good_id")), str(r, "color_id"), str(r, "size_id"));
            if (n < 1 || stock == null || n > num(str(stock, "stock"))) {
                return Reply.error(4002, "[" + str(good(s, str(r, "good_id")), "name") + "]库存不足");
            }
            rows.add(r);
            nums.add(n);
        }
        if (rows.isEmpty()) {
            return Reply.error(4101, "参数错误");
        }
        cart(s, u).forEach(r -> r.addProperty("confirm", "0"));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("gnum", String.valueOf(nums.get(i)));
            rows.get(i).addProperty("confirm", "1");
        }
        return Reply.ok(cartJson(s, rows));
    }

    static Object toFavourites(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        List<String> ids = new ArrayList<>();
        for (String pair : f.getOrDefault("remove", "").split(";")) {
            String id = pair.split(",")[0].trim();
            if (good(s, id) == null) {
                return Reply.error(4101, "参数错误");
            }
            ids.add(id);
        }
        for (String id : ids) {
            boolean have = false;
            for (JsonObject c : s.where("collections", "uid", uid(u))) {
                have |= is(c, "type", "2") && is(c, "id", id);
            }
            if (!have) {
                s.list("collections").add(obj("collection_id", s.nextId("collections", "collection_id"), "uid", uid(u),
                        "type", "2", "id", id, "good_id", id, "store_id", str(good(s, id), "store_id"), "createtime", Store.now()));
            }
        }
        return Reply.ok("已移到收藏夹", null);
    }

    // ---- addresses, fee, confirming and paying ----

    static JsonObject address(Store s, JsonObject u, String id) {
        JsonObject a = s.find("addresses", "address_id", id);
        return a != null && is(a, "uid", uid(u)) ? a : null;
    }

    static Object addressList(Store s, Map<String, String> f) {
        String buid = f.getOrDefault("buid", "");
        if (buid.isEmpty()) {
            return Reply.error(4101, "参数错误");
        }
        List<JsonObject> rows = s.where("addresses", "uid", buid);
        rows.sort(Comparator.comparing((JsonObject a) -> !is(a, "is_default", "1"))
                .thenComparing(a -> -intOf(str(a, "address_id"), 0)));
        return page(rows, f, JsonObject::deepCopy);
    }

    static List<JsonObject> confirmed(Store s, JsonObject u) {
        List<JsonObject> rows = cart(s, u);
        rows.removeIf(r -> !is(r, "confirm", "1"));
        return rows;
    }

    static Object shippingFee(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        JsonObject a = address(s, u, f.get("address"));
        if (a == null) {
            return Reply.error(4101, "请选择收货地址");
        }
        double fee = 0;
        for (List<JsonObject> rows : byStore(s, confirmed(s, u)).values()) {
            fee += storeFee(s, rows, a);
        }
        return Reply.ok(obj("shipping_fee", money(fee)));
    }

    static void moveStock(Store s, JsonObject order, int sign) {
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject l = e.getAsJsonObject(), g = good(s, str(l, "good_id"));
            JsonObject row = g == null ? null : stockRow(g, str(l, "color_id"), str(l, "size_id"));
            if (row != null) {
                int n = sign * intOf(str(l, "goodnum"), 0);
                row.addProperty("stock", String.valueOf(intOf(str(row, "stock"), 0) + n));
                g.addProperty("stock", String.valueOf(intOf(str(g, "stock"), 0) + n));
                g.addProperty("number", String.valueOf(intOf(str(g, "number"), 0) - n));
            }
        }
    }

    static Object confirmOrder(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        JsonObject a = address(s, u, f.get("address"));
        if (a == null) {
            return Reply.error(4101, "请选择收货地址");
        }
        List<JsonObject> rows = confirmed(s, u);
        if (rows.isEmpty()) {
            return Reply.error(4001, "没有要结算的商品");
        }
        for (JsonObject r : rows) {
            JsonObject stock = stockRow(good(s, str(r, "good_id")), str(r, "color_id"), str(r, "size_id"));
            if (stock == null || intOf(str(r, "gnum"), 0) > num(str(stock, "stock"))) {
                return Reply.error(4002, "[" + str(good(s, str(r, "good_id")), "name") + "]库存不足");
            }
        }
        List<String> numbers = new ArrayList<>();
        double total = 0;
        for (Map.Entry<String, List<JsonObject>> e : byStore(s, rows).entrySet()) {
            Map<String, Integer> perGood = new LinkedHashMap<>();
            e.getValue().forEach(r -> perGood.merge(str(r, "good_id"), intOf(str(r, "gnum"), 0), Integer::sum));
            JsonArray lines = new JsonArray();
            double goodsPrice = 0;
            for (JsonObject r : e.getValue()) {
                JsonObject g = good(s, str(r, "good_id"));
                int n = intOf(str(r, "gnum"), 0);
                double price = unitPrice(g, perGood.get(str(r, "good_id"))), line = round2(n * price);
                goodsPrice += line;
                lines.add(obj("good_id", str(g, "good_id"), "goodname", str(g, "name"), "goodimg", str(g, "img1"),
                        "is_fickle", str(g, "is_fickle"), "color_id", str(r, "color_id"),
                        "color_name", specName(g, "colors", "color_id", str(r, "color_id")), "size_id", str(r, "size_id"),
                        "size_name", specName(g, "sizes", "size_id", str(r, "size_id")), "goodnum", String.valueOf(n),
                        "price", money(price), "numprice", money(line), "subtotal", money(line)));
            }
            double fee = "1".equals(f.get("is_cash")) ? 0 : storeFee(s, e.getValue(), a);
            JsonObject o = obj("ordernumber", newNumber(s, ""), "uid", uid(u), "store_id", e.getKey(), "ordertype", "10",
                    "createtime", Store.now(), "paytime", "", "address_id", str(a, "address_id"), "name", str(a, "name"),
                    "phone", str(a, "phone"), "area", str(a, "area").replace(";", ""), "area_desc", str(a, "area_desc"),
                    "liuy", f.getOrDefault("liuy", ""), "is_cash", f.getOrDefault("is_cash", "0"),
                    "originalprice", money(goodsPrice), "shipping_fee", money(fee), "orderprice", money(goodsPrice + fee),
                    "remind", "0", "delayed", "0", "is_comment", "0", "cancelmsg", "", "express_name", "", "express_code", "",
                    "tracks", new JsonArray(), "refund_state", "", "refund_from", "", "refund_money", "", "refund_reason", "",
                    "refund_explain", "", "refund_time", "", "goods", lines);
            moveStock(s, o, -1);
            s.list("orders").add(o);
            numbers.add(str(o, "ordernumber"));
            total += goodsPrice + fee;
        }
        removeIf(s.list("carts"), rows::contains);
        return Reply.ok("下单成功", obj("orderprice", round2(total), "ordernumber", payNumber(s, u, numbers),
                "orders", String.join(",", numbers)));
    }

    /** The number a payment of these orders goes by: the order's own number, or a new payments row for several. */
    static String payNumber(Store s, JsonObject u, List<String> numbers) {
        if (numbers.size() == 1) {
            return numbers.get(0);
        }
        String no = newNumber(s, "P");
        s.list("payments").add(obj("paynumber", no, "uid", uid(u), "orders", String.join(",", numbers), "createtime", Store.now()));
        return no;
    }

    /** The orders that numbers (order or payment numbers, JSON or comma-separated) stand for; null if one is unknown. */
    static List<JsonObject> ordersOf(Store s, String raw) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items(raw)) {
            JsonObject pay = s.find("payments", "paynumber", text(e));
            for (String no : pay == null ? new String[]{text(e)} : str(pay, "orders").split(",")) {
                JsonObject o = s.find("orders", "ordernumber", no);
                if (o == null) {
                    return null;
                }
                out.add(o);
            }
        }
        return out.isEmpty() ? null : out;
    }

    /** The user's unpaid orders behind `raw`, or the error reply as the second element. */
    static Object unpaid(Store s, JsonObject u, String raw) {
        List<JsonObject> orders = ordersOf(s, raw);
        if (orders == null) {
            return Reply.error(4101, "订单不存在");
        }
        for (JsonObject o : orders) {
            if (u != null && !is(o, "uid", uid(u)) || !is(o, "10")) {
                return Reply.error(4001, "订单" + str(o, "ordernumber") + "不是待付款状态");
            }
        }
        return orders;
    }

    static double total(List<JsonObject> orders) {
        return round2(orders.stream().mapToDouble(o -> num(str(o, "orderprice"))).sum());
    }

    static List<String> numbers(List<JsonObject> orders) {
        List<String> out = new ArrayList<>();
        orders.forEach(o -> out.add(str(o, "ordernumber")));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Object orderPay(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        Object r = unpaid(s, u, f.get("ordernumber"));
        if (r instanceof Reply) {
            return r;
        }
        List<JsonObject> orders = (List<JsonObject>) r;
        return Reply.ok(obj("orderprice", money(total(orders)), "ordernumber", payNumber(s, u, numbers(orders)),
                "orders", String.join(",", numbers(orders))));
    }

    @SuppressWarnings("unchecked")
    static Object checkPayPrice(Store s, Map<String, String> f) {
        Object r = unpaid(s, null, f.get("orders"));
        return r instanceof Reply ? r : Reply.ok(obj("orderprice", total((List<JsonObject>) r)));
    }

    /** null when `md5` is the user's pay password, else the error reply. */
    static Reply payPwdError(JsonObject u, String md5) {
        if (md5 == null || md5.isEmpty()) {
            return Reply.error(4101, "参数错误");
        }
        if (!is(u, "pay_pwd", "1") || str(u, "pay_password").isEmpty()) {
            return Reply.error(4004, "请先设置支付密码");
        }
        return str(u, "pay_password").equalsIgnoreCase(md5) ? null : Reply.error(4003, "支付密码不正确");
    }

    static Object payPwdCheck(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        Reply error = payPwdError(u, f.get("pay_pwd"));
        return error != null ? error : Reply.ok("支付密码正确", null);
    }

    @SuppressWarnings("unchecked")
    static Object balancePay(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        Object r = unpaid(s, u, f.get("ordernumber"));
        if (r instanceof Reply) {
            return r;
        }
        Reply error = payPwdError(u, f.get("paycode"));
        if (error != null) {
            return error;
        }
        List<JsonObject> orders = (List<JsonObject>) r;
        double balance = num(str(u, "balance")), due = total(orders);
        if (balance + 0.001 < due) {
            return Reply.error(4500, "余额不足");
        }
        u.addProperty("balance", money(balance - due));
        for (JsonObject o : orders) {
            o.addProperty("ordertype", "20");
            o.addProperty("paytime", Store.now());
            PersonalRoutes.addDetail(s, uid(u), str(o, "ordernumber"), num(str(o, "orderprice")), "6", "1", "2");
        }
        return Reply.ok("支付成功", obj("money", round2(balance - due)));
    }

    // ---- orders after payment ----

    /** The store → goods → colour groups of sizes that OrderModel and DrawBackListModel read. */
    static JsonArray storeChild(Store s, JsonObject o) {
        Map<String, JsonObject> goods = new LinkedHashMap<>();
        Map<String, JsonArray> colours = new LinkedHashMap<>();
        JsonArray goodList = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = goods.computeIfAbsent(str(l, "good_id"), id -> {
                JsonObject n = obj("good_id", intOf(id, 0), "goodname", str(l, "goodname"), "goodimg", str(l, "goodimg"),
                        "is_fickle", str(l, "is_fickle"), "goodprice", "0.00", "child", new JsonArray());
                goodList.add(n);
                return n;
            });
            g.addProperty("goodprice", money(num(str(g, "goodprice")) + num(str(l, "subtotal"))));
            colours.computeIfAbsent(str(l, "good_id") + "/" + str(l, "color_id"), k -> {
                JsonArray a = new JsonArray();
                g.getAsJsonArray("child").add(a);
                return a;
            }).add(obj("goodnum", str(l, "goodnum"), "color_name", str(l, "color_name"), "size_name", str(l, "size_name"),
                    "price", str(l, "price"), "numprice", str(l, "numprice"), "subtotal", str(l, "subtotal")));
        }
        JsonObject store = orEmpty(s.find("stores", "store_id", str(o, "store_id")));
        JsonArray out = new JsonArray();
        out.add(obj("suid", str(store, "suid"), "sname", str(store, "name"), "store_id", str(o, "store_id"), "child", goodList));
        return out;
    }

    static JsonElement orderJson(Store s, JsonObject o) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"ordernumber", "orderprice", "originalprice", "shipping_fee", "createtime", "paytime",
                "ordertype", "remind", "is_comment", "store_id", "name", "phone", "area", "area_desc", "liuy", "cancelmsg"}) {
            d.addProperty(k, str(o, k));
        }
        d.add("child", storeChild(s, o));
        return d;
    }

    static List<JsonObject> orders(Store s, JsonObject u, Predicate<JsonObject> filter) {
        List<JsonObject> rows = s.where("orders", "uid", uid(u));
        rows.removeIf(filter.negate());
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createtime")).thenComparing(o -> str(o, "ordernumber")).reversed());
        return rows;
    }

    static Object orderList(Store s, Map<String, String> f, Predicate<JsonObject> filter) {
        JsonObject u = s.currentUser(f);
        return u == null ? noUser() : page(orders(s, u, filter), f, o -> orderJson(s, o));
    }

    /** Runs `action` on the user's order `ordernumber` when its status is one of `from`, else gives the error. */
    static Object withOrder(Store s, Map<String, String> f, String wrongStatus, Function<JsonObject, Object> action, String... from) {
        return withOrder(s, f, 4001, wrongStatus, action, from);
    }

    static Object withOrder(Store s, Map<String, String> f, int wrongCode, String wrongStatus, Function<JsonObject, Object> action,
                            String... from) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        JsonObject o = s.find("orders", "ordernumber", f.getOrDefault("ordernumber", ""));
        if (o == null || !is(o, "uid", uid(u))) {
            return Reply.error(4101, "订单不存在");
        }
        for (String st : from) {
            if (is(o, st)) {
                return action.apply(o);
            }
        }
        return Reply.error(wrongCode, wrongStatus);
    }

    static Object remind(Store s, Map<String, String> f) {
        return withOrder(s, f, "订单不是待发货状态", o -> {
            if (is(o, "remind", "1")) {
                return Reply.error(4002, "您已经提醒过卖家了");
            }
            o.addProperty("remind", "1");
            return Reply.ok("提醒发货成功", null);
        }, "20");
    }

    static Object received(Store s, Map<String, String> f) {
        return withOrder(s, f, "订单不是待收货状态", o -> {
            o.addProperty("ordertype", "40");
            o.addProperty("finishtime", Store.now());
            return Reply.ok("确认收货成功", null);
        }, "30");
    }

    static Object delay(Store s, Map<String, String> f) {
        return withOrder(s, f, 4000, "延迟收货失败", o -> {
            if (is(o, "delayed", "1")) {
                return Reply.error(4001, "您已经延迟过收货了");
            }
            o.addProperty("delayed", "1");
            return Reply.ok("延迟收货成功", null);
        }, "30");
    }

    static Object delete(Store s, Map<String, String> f) {
        return withOrder(s, f, "该订单不能删除", o -> {
            removeIf(s.list("orders"), x -> x == o);
            return Reply.ok("删除订单成功", null);
        }, "0", "40", "50", "52");
    }

    static Object cancel(Store s, Map<String, String> f) {
        if (f.getOrDefault("cancelmsg", "").trim().isEmpty()) {
            return Reply.error(4101, "请选择取消原因");
        }
        return withOrder(s, f, "订单不是待付款状态", o -> {
            o.addProperty("ordertype", "50");
            o.addProperty("cancelmsg", f.get("cancelmsg").trim());
            moveStock(s, o, 1);
            return Reply.ok("取消订单成功", null);
        }, "10");
    }

    static Object logistics(Store s, Map<String, String> f) {
        return withOrder(s, f, "暂无物流信息", o -> str(o, "express_code").isEmpty() ? Reply.error(4001, "暂无物流信息")
                : Reply.ok(o.get("tracks")).put("express_name", str(o, "express_name")).put("express_code", str(o, "express_code")),
                "30", "40", "51", "52");
    }

    /** Saves Base64 images ("a;b") as uploads; paths already under uploads/ stay. */
    static String saveImages(Store s, String raw, String prefix) {
        List<String> paths = new ArrayList<>();
        for (String part : raw.split(";")) {
            String p = part.trim();
            if (p.startsWith("uploads/")) {
                paths.add(p);
            } else if (!p.isEmpty()) {
                try {
                    byte[] bytes = Base64.getMimeDecoder().decode(p);
                    String path = "uploads/" + prefix + "_" + (paths.size() + 1) + ".jpg";
                    s.putUpload(path, bytes);
                    paths.add(path);
                } catch (IllegalArgumentException ignored) {
                    // not an image
                }
            }
        }
        return String.join(";", paths);
    }

    static Object review(Store s, Map<String, String> f) {
        return withOrder(s, f, "订单未完成，不能评价", o -> {
            if (is(o, "is_comment", "1")) {
                return Reply.error(4002, "您已经评价过了");
            }
            List<JsonElement> items = items(f.get("commentgoods"));
            for (JsonElement e : items) {
                String id = e.isJsonObject() ? str(e.getAsJsonObject(), "good_id") : "";
                boolean inOrder = false;
                for (JsonElement l : o.getAsJsonArray("goods")) {
                    inOrder |= is(l.getAsJsonObject(), "good_id", id);
                }
                if (!inOrder) {
                    return Reply.error(4101, "参数错误");
                }
            }
            if (items.isEmpty()) {
                return Reply.error(4101, "参数错误");
            }
            for (JsonElement e : items) {
                JsonObject c = e.getAsJsonObject();
                String id = s.nextId("comments", "good_comment_id"), type = str(c, "comment_type");
                s.list("comments").add(obj("good_comment_id", id, "good_id", str(c, "good_id"), "store_id", str(o, "store_id"),
                        "buid", str(o, "uid"), "ordernumber", str(o, "ordernumber"),
                        "comment_type", type.matches("[123]") ? type : "1", "comment_desc", str(c, "comment_desc"),
                        "comment_img", saveImages(s, str(c, "comment_img"), "comment" + id), "comment_time", Store.now()));
            }
            o.addProperty("is_comment", "1");
            for (String k : new String[]{"serverwell", "descwell", "sendwell"}) {
                o.addProperty(k, f.getOrDefault(k, ""));
            }
            return Reply.ok("评论成功", null);
        }, "40");
    }

    static Object refund(Store s, Map<String, String> f) {
        return withOrder(s, f, "该订单不能申请退款", o -> {
            double amount = num(f.getOrDefault("refund_money", ""));
            if (amount <= 0) {
                return Reply.error(4101, "请输入退款金额");
            }
            if (amount > num(str(o, "orderprice")) + 0.001) {
                return Reply.error(4002, "退款金额不能超过实付金额" + str(o, "orderprice"));
            }
            o.addProperty("refund_from", str(o, "ordertype"));
            o.addProperty("ordertype", "51");
            o.addProperty("refund_state", "1");
            o.addProperty("refund_money", money(amount));
            o.addProperty("refund_reason", f.getOrDefault("refund_reason", ""));
            o.addProperty("refund_explain", f.getOrDefault("refund_explain", ""));
            o.addProperty("refund_time", Store.now());
            return Reply.ok("申请成功，正在审核", obj("ordernumber", str(o, "ordernumber"), "refund_money", money(amount)));
        }, "20", "30");
    }

    static final String[] REFUND_STATES = {"", "退款申请中", "退款成功", "卖家拒绝退款", "已取消退款"};

    static Object refundList(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        List<JsonObject> rows = orders(s, u, o -> !str(o, "refund_state").isEmpty());
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "refund_time")).reversed());
        return page(rows, f, o -> {
            boolean shipped = is(o, "refund_from", "30");
            return obj("ordernumber", str(o, "ordernumber"), "price", str(o, "orderprice"), "refund_money", str(o, "refund_money"),
                    "refund_type", shipped ? "已收到货" : "未收到货", "giveup", shipped ? "退货退款" : "仅退款",
                    "refund_reason", str(o, "refund_reason"), "refund_explain", str(o, "refund_explain"),
                    "refund_time", str(o, "refund_time"), "status", REFUND_STATES[intOf(str(o, "refund_state"), 0)],
                    "refund_state", str(o, "refund_state"), "ordertype", str(o, "ordertype"), "child", storeChild(s, o),
                    "order", orderJson(s, o));
        });
    }

    static Object refundCancel(Store s, Map<String, String> f) {
        return withOrder(s, f, "该订单不在退款中", o -> {
            o.addProperty("ordertype", str(o, "refund_from"));
            o.addProperty("refund_state", "4");
            return Reply.ok("已取消退款", null);
        }, "51");
    }

    static Object counts(Store s, Map<String, String> f) {
        JsonObject u = s.currentUser(f);
        if (u == null) {
            return noUser();
        }
        return Reply.ok(obj("still_pay", orders(s, u, o -> is(o, "10")).size(), "still_port", orders(s, u, o -> is(o, "20")).size(),
                "still_confirm", orders(s, u, o -> is(o, "30")).size(),
                "still_saywell", orders(s, u, o -> is(o, "40") && is(o, "is_comment", "0")).size(),
                "still_back", orders(s, u, o -> is(o, "51")).size()));
    }

    // ---- the seller's side (called by tests or a person) ----

    static Object sellerOrder(Store s, Map<String, String> f, String status, Function<JsonObject, Object> action) {
        JsonObject o = s.find("orders", "ordernumber", f.getOrDefault("ordernumber", ""));
        if (o == null) {
            return Reply.error(4101, "订单不存在");
        }
        return status == null || is(o, status) ? action.apply(o) : Reply.error(4001, "订单状态为" + str(o, "ordertype"));
    }

    static void addTrack(JsonObject o, String context) {
        JsonArray tracks = new JsonArray();
        tracks.add(obj("time", Store.now(), "context", context));
        tracks.addAll(o.getAsJsonArray("tracks"));
        o.add("tracks", tracks);
    }

    /** seller/ship {ordernumber, courier, number}: 20 → 30 with the first tracking line. */
    static Object ship(Store s, Map<String, String> f) {
        String courier = f.getOrDefault("courier", ""), number = f.getOrDefault("number", "");
        if (courier.isEmpty() || number.isEmpty()) {
            return Reply.error(4101, "参数错误");
        }
        return sellerOrder(s, f, "20", o -> {
            o.addProperty("ordertype", "30");
            o.addProperty("express_name", courier);
            o.addProperty("express_code", number);
            o.addProperty("shiptime", Store.now());
            addTrack(o, "卖家已发货，" + courier + "揽件，运单号" + number);
            return Reply.ok("发货成功", null);
        });
    }

    /** seller/track {ordernumber, context}: one more tracking line on a shipped order. */
    static Object track(Store s, Map<String, String> f) {
        return sellerOrder(s, f, null, o -> {
            if (str(o, "express_code").isEmpty() || f.getOrDefault("context", "").isEmpty()) {
                return Reply.error(4101, "参数错误");
            }
            addTrack(o, f.get("context"));
            return Reply.ok();
        });
    }

    /** seller/refund_answer {ordernumber, agree "1"/"0"}: 51 → 52 (money back to the balance) or back as it was. */
    static Object refundAnswer(Store s, Map<String, String> f) {
        return sellerOrder(s, f, "51", o -> {
            if ("1".equals(f.get("agree"))) {
                JsonObject u = s.user(str(o, "uid"));
                u.addProperty("balance", money(num(str(u, "balance")) + num(str(o, "refund_money"))));
                o.addProperty("ordertype", "52");
                o.addProperty("refund_state", "2");
                return Reply.ok("已同意退款", null);
            }
            o.addProperty("ordertype", str(o, "refund_from"));
            o.addProperty("refund_state", "3");
            return Reply.ok("已拒绝退款", null);
        });
    }
}
