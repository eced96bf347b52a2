package com.dallafen.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * API stand-in: the catalog (home modules, version, search, categories, factories, product detail, sizes, shipping
 * rules, add to cart, favourites, follows, forwards, share points, reviews, store pages, chat ids, regions).
 * Rows it writes, read by the other route classes:
 *   carts       {cart_id, uid, good_id, store_id, color_id, size_id, gnum}: one row per user/good/colour/size
 *   collections {collection_id, uid, type ("1" store, "2" good), id (the good or store id), good_id ("0" for a store),
 *               store_id, createtime}; rows of other classes may carry only uid, type, id, createtime
 *   follows     {follow_id, uid, store_id, createtime}
 *   forwardlogs {forwardlog_id, ward_id (uid), for_id (suid), for_type, forward_id, forward_type ("1" good, "2" moment), time}
 * Rows it reads: comments {good_comment_id, good_id, store_id, buid, ordernumber, comment_type ("1" good, "2" medium,
 * "3" bad), comment_img ("a;b"), comment_desc, comment_time}; fares {fare_id, rule_one.., areas [{area_id, rule_one..}]}.
 * Stock lives in goods[].stocks[] {color_id, size_id, stock} (a good's stock is their sum); goods[].number is the sold count.
 */
public class CatalogRoutes {
    static String imgBase = "http://127.0.0.1:8765/";
    static final String[] SEASONS = {"四季", "春", "夏", "秋", "冬"};

    public static void register(ShopServer s) {
        imgBase = "http://127.0.0.1:" + s.port() + "/";
        on(s, "Homemodular/carousel", (st, f) -> Reply.ok(rows(st.where("banners", "modular", f.get("modular")),
                b -> pick(b, "id", "img", "type", "link", "title", "centent"))));
        on(s, "Homemodular/advertising", (st, f) -> Reply.ok(rows(st.where("ads", "id", f.get("id")),
                a -> pick(a, "id", "img", "link", "title", "centent"))));
        on(s, "Homemodular/gdclass", (st, f) -> Reply.ok(rows(st.where("categories", "class_pid", "0"),
                c -> pick(c, "class_pid", "class_id", "name", "img"))));
        on(s, "Homemodular/tsclass", (st, f) -> Reply.ok(rows(st.where("stores", "is_recommend", "1"),
                r -> pick(r, "store_id", "img", "name"))));
        for (String module : new String[]{"clearance", "aonebatch", "koubei"}) {
            on(s, "Homemodular/" + module, (st, f) -> Reply.ok(rows(home(st, module), CatalogRoutes::homeGood)));
        }
        on(s, "Homemodular/explosion", (st, f) -> Reply.ok(rows(home(st, "explosion"), CatalogRoutes::goodJson)));
        on(s, "Homemodular/store", (st, f) -> Reply.ok(rows(st.where("stores", "is_recommend", "1"), r -> storeJson(st, r))));
        on(s, "Homemodular/store_more", (st, f) -> page(objects(st, "stores"), f, r -> storeJson(st, r)));
        on(s, "Homemodular/recommend_newgoods_class", CatalogRoutes::newGoodsClasses);
        on(s, "Homemodular/recommend_newgoods", (st, f) -> page(sorted(filter(home(st, "recommend_newgoods"),
                g -> blank(f.get("classone")) || f.get("classone").equals(Store.str(g, "classone"))), "new2"), f, CatalogRoutes::goodJson));
        on(s, "orders/app_version", CatalogRoutes::version);
        on(s, "bclass/seach_good", CatalogRoutes::searchGoods);
        on(s, "Bclass/hot_seach", (st, f) -> Reply.ok(rows(st.where("hot_search", "type", f.get("type")), h -> {
            JsonObject o = pick(h, "id", "type");
            o.addProperty("key", Store.str(h, "name"));
            return o;
        })));
        on(s, "Bclass/seach_store", (st, f) -> page(filter(objects(st, "stores"), r -> (Store.str(r, "name") + Store.str(r, "comp_name")
                + Store.str(r, "industry_name")).contains(f.getOrDefault("key", "").trim())), f, r -> storeJson(st, r)));
        on(s, "Bclass/bclass_good_all", CatalogRoutes::categoryTree);
        on(s, "Bclass/bclass_store_plain", (st, f) -> page(filter(objects(st, "stores"), r -> blank(f.get("industrial_belt"))
                || f.get("industrial_belt").equals(Store.str(r, "industry_id"))), f, r -> storeJson(st, r)));
        on(s, "Bclass/bclass_store_special", (st, f) -> Reply.ok(rows(st.where("stores", "is_recommend", "1"), r -> storeJson(st, r))));
        on(s, "Bclass/bclass_store_plainb", (st, f) -> Reply.ok(industries(st, true)));
        on(s, "loginsell/industrial", (st, f) -> Reply.ok(industries(st, false)));
        on(s, "store_good/view_good", CatalogRoutes::viewGood);
        on(s, "store_good/ch_color_ss", CatalogRoutes::colorSizes);
        on(s, "store_good/logistics", CatalogRoutes::logistics);
        on(s, "B_cart/in_cart", CatalogRoutes::inCart);
        on(s, "orders/collection", CatalogRoutes::collection);
        on(s, "friend/store_follow", CatalogRoutes::follow);
        on(s, "Common/forwardlog", CatalogRoutes::forwardLog);
        on(s, "orders/share_integral", CatalogRoutes::shareIntegral);
        on(s, "good_comment/good_comment_count", CatalogRoutes::commentCount);
        on(s, "good_comment/good_comment_all", (st, f) -> page(comments(st, f.get("good_id"), f.getOrDefault("type", "1")), f,
                c -> commentJson(st, c)));
        on(s, "store/store_view", CatalogRoutes::storeView);
        on(s, "store/store_good", CatalogRoutes::storeGoods);
        on(s, "store_gc/sgc", CatalogRoutes::storeClasses);
        on(s, "store_gc/good_list_sgc", CatalogRoutes::storeGoods);
        on(s, "Huanxin_ant/huanxin_ant_cs", CatalogRoutes::chatId);
        on(s, "area_change/select_children", (st, f) -> {
            List<JsonObject> areas = st.where("areas", "parent_id", f.get("parent_id"));
            return areas.isEmpty() ? Reply.error(4101, "暂无下级地区") : Reply.ok(rows(areas, a -> pick(a, "area_id", "area_name", "parent_id")));
        });
    }

    /** Registers a route whose malformed numbers or JSON fields answer 4101. */
    static void on(ShopServer s, String path, Route r) {
        s.route(path, (st, f) -> {
            try {
                return r.handle(st, f);
            } catch (NumberFormatException | JsonParseException | IllegalStateException e) {
                return Reply.error(4101, "参数错误");
            }
        });
    }

    // ---- shared helpers: rows, paging, good and store JSON ----

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int num(JsonObject o, String key) {
        String v = Store.str(o, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static double price(JsonObject g) {
        return Double.parseDouble(Store.str(g, "fickle_money1"));
    }

    static List<JsonObject> objects(Store st, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<JsonObject> filter(List<JsonObject> in, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonArray rows(List<JsonObject> in, Function<JsonObject, JsonObject> map) {
        JsonArray out = new JsonArray();
        for (JsonObject o : in) {
            out.add(map.apply(o));
        }
        return out;
    }

    /** Page `page` (from 1) of `limit` rows (default 10); data is absent when the page is empty, as the lists read it. */
    static Reply page(List<JsonObject> in, Map<String, String> f, Function<JsonObject, JsonObject> map) {
        int page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1")));
        int limit = Math.max(1, Integer.parseInt(f.getOrDefault("limit", "10")));
        int from = (page - 1) * limit;
        return Reply.ok(from >= in.size() ? null : rows(in.subList(from, Math.min(in.size(), from + limit)), map));
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, src.has(k) ? src.get(k).deepCopy() : new JsonPrimitive(""));
        }
        return o;
    }

    static boolean onSale(JsonObject g) {
        return "1".equals(Store.str(g, "status"));
    }

    static List<JsonObject> goods(Store st) {
        return filter(objects(st, "goods"), CatalogRoutes::onSale);
    }

    static List<JsonObject> home(Store st, String module) {
        return filter(goods(st), g -> g.has("home") && g.getAsJsonArray("home").contains(new JsonPrimitive(module)));
    }

    static int stock(JsonObject g) {
        int n = 0;
        for (JsonElement e : g.getAsJsonArray("stocks")) {
            n += num(e.getAsJsonObject(), "stock");
        }
        return n;
    }

    static JsonObject stockRow(JsonObject g, String color, String size) {
        for (JsonElement e : g.getAsJsonArray("stocks")) {
            JsonObject r = e.getAsJsonObject();
            if (Store.str(r, "color_id").equals(color) && Store.str(r, "size_id").equals(size)) {
                return r;
            }
        }
        return null;
    }

    /** A good as the lists read it (ProductModel, StoreProductModel, HomeHotModel, HomeNewModel, recommendations). */
    static JsonObject goodJson(JsonObject g) {
        JsonObject o = pick(g, "good_id", "store_id", "name", "img1", "is_fickle", "fickle_rule1", "fickle_rule2", "fickle_rule3",
                "fickle_money1", "fickle_money2", "fickle_money3", "shelvestime", "classone", "classid", "views", "number");
        int tier = !Store.str(g, "fickle_rule3").isEmpty() ? 3 : !Store.str(g, "fickle_rule2").isEmpty() ? 2 : 1;
        o.addProperty("goodid", Store.str(g, "good_id"));
        o.addProperty("img", Store.str(g, "img1"));
        o.addProperty("money", Store.str(g, "fickle_money1"));
        o.addProperty("fickle_rule", Store.str(g, "fickle_rule" + tier));
        o.addProperty("fickle_money", Store.str(g, "fickle_money" + tier));
        o.addProperty("stock", String.valueOf(stock(g)));
        o.addProperty("out_stock", Store.str(g, "number"));
        o.addProperty("sgc_pid", Store.str(g, "classone"));
        o.addProperty("sgc_id", Store.str(g, "classid"));
        return o;
    }

    /** A good as a home tile (HomeClassModel). */
    static JsonObject homeGood(JsonObject g) {
        JsonObject o = pick(g, "good_id", "store_id", "name");
        o.addProperty("img", Store.str(g, "img1"));
        o.addProperty("class_pid", Store.str(g, "classone"));
        o.addProperty("class_id", Store.str(g, "classid"));
        return o;
    }

    /** A store as the lists read it (MoreStoreModel, HomeStoreModel, FactoryModel). */
    static JsonObject storeJson(Store st, JsonObject r) {
        JsonObject o = pick(r, "store_id", "logo", "img", "name", "is_believe", "icos", "level_img", "industry_id");
        o.addProperty("collect", num(r, "sollectnums"));
        o.addProperty("is_vip", num(r, "is_vip"));
        return o;
    }

    static JsonObject user(Store st, Map<String, String> f) {
        return st.userByToken(f.get("token"));
    }

    static JsonObject findRow(Store st, String list, String... keyValues) {
        for (JsonObject o : objects(st, list)) {
            boolean all = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                all &= Store.str(o, keyValues[i]).equals(keyValues[i + 1]);
            }
            if (all) {
                return o;
            }
        }
        return null;
    }

    static void bump(JsonObject o, String key, int by) {
        o.addProperty(key, String.valueOf(Math.max(0, num(o, key) + by)));
    }

    static List<JsonObject> sorted(List<JsonObject> in, String order) {
        Comparator<JsonObject> c = null;
        if ("hot2".equals(order)) {
            c = Comparator.comparingInt((JsonObject g) -> num(g, "views")).reversed();
        } else if ("new2".equals(order)) {
            c = Comparator.comparing((JsonObject g) -> Store.str(g, "shelvestime")).reversed();
        } else if ("stock2".equals(order)) {
            c = Comparator.comparingInt((JsonObject g) -> num(g, "number")).reversed();
        } else if ("price1".equals(order)) {
            c = Comparator.comparingDouble(CatalogRoutes::price);
        } else if ("price2".equals(order)) {
            c = Comparator.comparingDouble(CatalogRoutes::price).reversed();
        }
        if (c != null) {
            in.sort(c);
        }
        return in;
    }

    // ---- home, version, search, categories, factories ----

    static Object newGoodsClasses(Store st, Map<String, String> f) {
        List<JsonObject> newGoods = home(st, "recommend_newgoods");
        JsonArray out = new JsonArray();
        for (JsonObject c : st.where("categories", "class_pid", "0")) {
            if (!filter(newGoods, g -> Store.str(g, "classone").equals(Store.str(c, "class_id"))).isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("yx_id", Store.str(c, "class_id"));
                o.addProperty("yx_name", Store.str(c, "name"));
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    static Object version(Store st, Map<String, String> f) {
        JsonObject v = st.object("version");
        if (!Store.str(v, "type").equals(f.getOrDefault("type", ""))) {
            return Reply.error(4101, "参数错误");
        }
        return Reply.ok(pick(v, "type", "version_code", "minimum_version", "content", "url"));
    }

    static Object searchGoods(Store st, Map<String, String> f) {
        String key = f.getOrDefault("key", "").trim();
        String pid = f.getOrDefault("class_pid", ""), cid = f.getOrDefault("class_id", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods(st)) {
            String season = Store.str(g, "season");
            boolean seasonOk = !f.containsKey("seaon") || season.contains(SEASONS[0]);
            for (String n : f.getOrDefault("seaon", "").split(";")) {
                seasonOk |= !n.isEmpty() && season.contains(SEASONS[Integer.parseInt(n) % SEASONS.length]);
            }
            if ((key.isEmpty() || (Store.str(g, "name") + " " + Store.str(g, "key") + " " + Store.str(g, "brand_name")).contains(key))
                    && (blank(pid) || pid.equals("0") || pid.equals(Store.str(g, "classone")))
                    && (blank(cid) || cid.equals(Store.str(g, "classid")) || cid.equals(Store.str(g, "classone")))
                    && (!f.containsKey("price1") || price(g) >= Double.parseDouble(f.get("price1")))
                    && (!f.containsKey("price2") || price(g) <= Double.parseDouble(f.get("price2")))
                    && (!f.containsKey("fickle_rule") || num(g, "fickle_rule1") <= Integer.parseInt(f.get("fickle_rule")))
                    && (!f.containsKey("is_fickle") || f.get("is_fickle").equals(Store.str(g, "is_fickle")))
                    && seasonOk) {
                out.add(g);
            }
        }
        return page(sorted(out, f.get("order")), f, CatalogRoutes::goodJson);
    }

    static Object categoryTree(Store st, Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonObject c : st.where("categories", "class_pid", "0")) {
            JsonObject o = pick(c, "class_id", "class_pid", "name", "img");
            o.add("child", rows(st.where("categories", "class_pid", Store.str(c, "class_id")),
                    ch -> pick(ch, "class_id", "class_pid", "name", "img")));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** The industry belts of the stores, each with its stores when `withStores`. */
    static JsonArray industries(Store st, boolean withStores) {
        Map<String, JsonObject> belts = new LinkedHashMap<>();
        for (JsonObject r : objects(st, "stores")) {
            JsonObject b = belts.computeIfAbsent(Store.str(r, "industry_id"), id -> {
                JsonObject o = new JsonObject();
                o.addProperty("industry_id", id);
                o.addProperty("name", Store.str(r, "industry_name"));
                if (withStores) {
                    o.add("store", new JsonArray());
                }
                return o;
            });
            if (withStores) {
                b.getAsJsonArray("store").add(storeJson(st, r));
            }
        }
        JsonArray out = new JsonArray();
        belts.values().forEach(out::add);
        return out;
    }

    // ---- product detail, sizes, shipping, cart ----

    static Object viewGood(Store st, Map<String, String> f) {
        if (blank(f.get("good_id"))) {
            return Reply.error(4101, "参数错误");
        }
        JsonObject g = st.find("goods", "good_id", f.get("good_id"));
        if (g == null) {
            return Reply.error(4102, "商品已下架");
        }
        JsonObject store = st.find("stores", "store_id", Store.str(g, "store_id"));
        String uid = f.getOrDefault("uid", "");
        bump(g, "views", 1);
        JsonObject good = pick(g, "good_id", "store_id", "name", "img1", "imgs", "content", "details", "season", "fare", "fare_id",
                "views", "number", "key", "classone", "classid", "is_fickle", "good_weight", "shelvestime", "stock_single_max", "status");
        good.addProperty("stock", String.valueOf(stock(g)));
        good.addProperty("out_stock", Store.str(g, "number"));
        good.addProperty("fare_area", Store.str(store, "area"));
        good.addProperty("m_collect", findRow(st, "collections", "uid", uid, "type", "2", "id", Store.str(g, "good_id")) == null ? 0 : 1);
        JsonArray colorNames = new JsonArray(), colorIds = new JsonArray(), sizeNames = new JsonArray(), sizeIds = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("colors")) {
            colorNames.add(Store.str(e.getAsJsonObject(), "color_name"));
            colorIds.add(Store.str(e.getAsJsonObject(), "color_id"));
        }
        for (JsonElement e : g.getAsJsonArray("sizes")) {
            sizeNames.add(Store.str(e.getAsJsonObject(), "size_name"));
            sizeIds.add(Store.str(e.getAsJsonObject(), "size_id"));
        }
        good.add("color_id", colorIds);
        good.add("size_id", sizeIds);

        JsonObject att = pick(g, "component", "season", "brand_name");
        att.add("color", colorNames);
        att.add("size", sizeNames);
        att.add("other", g.has("other") ? g.get("other").deepCopy() : new JsonArray());

        JsonObject data = new JsonObject();
        data.add("good", good);
        data.add("good_store", storeInfo(st, store, uid));
        data.add("good_fickle", pick(g, "fickle_rule1", "fickle_rule2", "fickle_rule3", "fickle_money1", "fickle_money2", "fickle_money3"));
        data.add("store_fickle", store.has("fickle") ? store.get("fickle").deepCopy() : new JsonObject());
        data.add("good_att", att);
        data.add("good_color", g.get("colors").deepCopy());
        data.add("good_ss", sizesOf(g, colorIds.size() == 0 ? "" : colorIds.get(0).getAsString()));
        List<JsonObject> comments = comments(st, Store.str(g, "good_id"), "1");
        if (!comments.isEmpty()) {
            JsonObject c = commentJson(st, comments.get(0));
            c.addProperty("count", comments.size());
            data.add("good_comment", c);
        }
        List<JsonObject> recommend = filter(goods(st), o -> Store.str(o, "store_id").equals(Store.str(g, "store_id")) && o != g);
        if (!recommend.isEmpty()) {
            data.add("good_recommend", rows(recommend.subList(0, Math.min(6, recommend.size())), CatalogRoutes::goodJson));
        }
        return Reply.ok(data);
    }

    /** A store with its counts and the user's collect/follow marks (GoodStoreBean, StoreDetailModel). */
    static JsonObject storeInfo(Store st, JsonObject r, String uid) {
        JsonObject o = r.deepCopy();
        o.remove("fickle");
        List<JsonObject> own = filter(goods(st), g -> Store.str(g, "store_id").equals(Store.str(r, "store_id")));
        int sold = 0;
        for (JsonObject g : own) {
            sold += num(g, "number");
        }
        int fresh = filter(own, g -> g.getAsJsonArray("home").contains(new JsonPrimitive("recommend_newgoods"))).size();
        o.addProperty("is_vip", num(r, "is_vip"));
        o.addProperty("all_good", own.size());
        o.addProperty("all_good_num", own.size());
        o.addProperty("all_good_new", fresh);
        o.addProperty("new_good_num", fresh);
        o.addProperty("all_out_stock", sold);
        o.addProperty("m_collect", findRow(st, "collections", "uid", uid, "type", "1", "id", Store.str(r, "store_id")) == null ? 0 : 1);
        o.addProperty("m_follow", findRow(st, "follows", "uid", uid, "store_id", Store.str(r, "store_id")) == null ? 0 : 1);
        return o;
    }

    static JsonArray sizesOf(JsonObject g, String color) {
        JsonArray out = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("sizes")) {
            JsonObject size = e.getAsJsonObject();
            JsonObject row = stockRow(g, color, Store.str(size, "size_id"));
            if (row != null) {
                JsonObject o = pick(size, "size_id", "size_name");
                o.addProperty("stock", Store.str(row, "stock"));
                out.add(o);
            }
        }
        return out;
    }

    static Object colorSizes(Store st, Map<String, String> f) {
        JsonObject g = st.find("goods", "good_id", f.get("good_id"));
        if (g == null || sizesOf(g, f.get("color_id")).size() == 0) {
            return Reply.error(4101, "参数错误");
        }
        JsonObject data = new JsonObject();
        data.add("good_ss", sizesOf(g, f.get("color_id")));
        data.addProperty("stock_single_max", Store.str(g, "stock_single_max"));
        return Reply.ok(data);
    }

    static Object logistics(Store st, Map<String, String> f) {
        JsonObject fare = st.find("fares", "fare_id", f.get("fare_id"));
        JsonObject area = st.find("areas", "area_id", f.get("area_id"));
        if (fare == null || area == null) {
            return Reply.error(4101, "参数错误");
        }
        JsonObject rule = fare;
        for (JsonObject a = area; a != null && rule == fare; a = st.find("areas", "area_id", Store.str(a, "parent_id"))) {
            for (JsonElement e : fare.getAsJsonArray("areas")) {
                if (Store.str(e.getAsJsonObject(), "area_id").equals(Store.str(a, "area_id"))) {
                    rule = e.getAsJsonObject();
                }
            }
        }
        return Reply.ok(pick(rule, "rule_one", "rule_one_price", "rule_extend", "rule_extend_price"));
    }

    static Object inCart(Store st, Map<String, String> f) {
        JsonObject u = user(st, f);
        if (u == null) {
            return Reply.error(900, "请先登录");
        }
        JsonObject g = st.find("goods", "good_id", f.get("cart_main_good_id"));
        if (g == null) {
            return Reply.error(4101, "参数错误");
        }
        if (!onSale(g)) {
            return Reply.error(4102, "商品已下架");
        }
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(f.getOrDefault("good_sizecolor", "")).getAsJsonObject().entrySet()) {
            JsonObject item = e.getValue().getAsJsonObject();
            int n = Integer.parseInt(Store.str(item, "number"));
            String at = Store.str(item, "colorid") + "|" + Store.str(item, "sizeid");
            if (n <= 0 || stockRow(g, Store.str(item, "colorid"), Store.str(item, "sizeid")) == null) {
                return Reply.error(4101, "参数错误");
            }
            wanted.merge(at, n, Integer::sum);
        }
        if (wanted.isEmpty()) {
            return Reply.error(4101, "请选择颜色尺码");
        }
        String uid = Store.str(u, "uid"), goodId = Store.str(g, "good_id");
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            String[] cs = e.getKey().split("\\|", -1);
            JsonObject cart = findRow(st, "carts", "uid", uid, "good_id", goodId, "color_id", cs[0], "size_id", cs[1]);
            if ((cart == null ? 0 : num(cart, "gnum")) + e.getValue() > num(stockRow(g, cs[0], cs[1]), "stock")) {
                return Reply.error(4104, "库存不足");
            }
        }
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            String[] cs = e.getKey().split("\\|", -1);
            JsonObject cart = findRow(st, "carts", "uid", uid, "good_id", goodId, "color_id", cs[0], "size_id", cs[1]);
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("cart_id", st.nextId("carts", "cart_id"));
                cart.addProperty("uid", uid);
                cart.addProperty("good_id", goodId);
                cart.addProperty("store_id", Store.str(g, "store_id"));
                cart.addProperty("color_id", cs[0]);
                cart.addProperty("size_id", cs[1]);
                cart.addProperty("gnum", "0");
                st.list("carts").add(cart);
            }
            bump(cart, "gnum", e.getValue());
        }
        return Reply.ok("加入进货单成功", null);
    }

    // ---- favourites, follows, forwards, share points ----

    static Object collection(Store st, Map<String, String> f) {
        JsonObject u = user(st, f);
        if (u == null) {
            return Reply.error(900, "token参数错误");
        }
        String type = f.getOrDefault("type", ""), status = f.getOrDefault("status", "");
        JsonObject g = "2".equals(type) ? st.find("goods", "good_id", f.get("good_id")) : null;
        JsonObject store = st.find("stores", "store_id", g != null ? Store.str(g, "store_id") : f.get("store_id"));
        if (store == null || ("2".equals(type) && g == null) || !"1".equals(type) && !"2".equals(type)
                || !"1".equals(status) && !"0".equals(status)) {
            return Reply.error(4101, "参数错误");
        }
        String goodId = g == null ? "0" : Store.str(g, "good_id"), storeId = Store.str(store, "store_id"), uid = Store.str(u, "uid");
        String id = "2".equals(type) ? goodId : storeId;
        JsonObject row = findRow(st, "collections", "uid", uid, "type", type, "id", id);
        if ("1".equals(status) && row == null) {
            row = new JsonObject();
            row.addProperty("collection_id", st.nextId("collections", "collection_id"));
            row.addProperty("uid", uid);
            row.addProperty("type", type);
            row.addProperty("id", id);
            row.addProperty("good_id", goodId);
            row.addProperty("store_id", storeId);
            row.addProperty("createtime", Store.now());
            st.list("collections").add(row);
            if ("1".equals(type)) {
                bump(store, "sollectnums", 1);
            }
        } else if ("0".equals(status) && row != null) {
            st.list("collections").remove(row);
            if ("1".equals(type)) {
                bump(store, "sollectnums", -1);
            }
        }
        return Reply.ok("1".equals(status) ? "收藏成功" : "取消收藏成功", null);
    }

    static Object follow(Store st, Map<String, String> f) {
        if (blank(f.get("token"))) {
            return Reply.error(900, "token参数错误");
        }
        JsonObject u = user(st, f);
        if (u == null) {
            return Reply.error(4005, "请重新登录");
        }
        JsonObject store = st.find("stores", "store_id", f.get("store_id"));
        if (store == null) {
            return Reply.error(4101, "参数错误");
        }
        JsonObject row = findRow(st, "follows", "uid", Store.str(u, "uid"), "store_id", Store.str(store, "store_id"));
        if (row != null) {
            st.list("follows").remove(row);
            bump(store, "follownums", -1);
            return Reply.ok("取消关注成功", null);
        }
        row = new JsonObject();
        row.addProperty("follow_id", st.nextId("follows", "follow_id"));
        row.addProperty("uid", Store.str(u, "uid"));
        row.addProperty("store_id", Store.str(store, "store_id"));
        row.addProperty("createtime", Store.now());
        st.list("follows").add(row);
        bump(store, "follownums", 1);
        return Reply.ok("关注成功", null);
    }

    static Object forwardLog(Store st, Map<String, String> f) {
        String type = f.getOrDefault("forward_type", "");
        boolean known = "1".equals(type) ? st.find("goods", "good_id", f.get("forward_id")) != null
                : "2".equals(type) && st.find("moments", "friends_id", f.get("forward_id")) != null;
        if (st.user(f.get("ward_id")) == null || !known) {
            return Reply.error(4101, "参数错误");
        }
        JsonObject row = new JsonObject();
        row.addProperty("forwardlog_id", st.nextId("forwardlogs", "forwardlog_id"));
        row.addProperty("ward_id", f.get("ward_id"));
        row.addProperty("for_id", f.getOrDefault("for_id", ""));
        row.addProperty("for_type", "2");
        row.addProperty("forward_id", f.get("forward_id"));
        row.addProperty("forward_type", type);
        row.addProperty("time", Store.now());
        st.list("forwardlogs").add(row);
        return Reply.ok("转发成功", null);
    }

    static Object shareIntegral(Store st, Map<String, String> f) {
        JsonObject u = st.user(f.get("uid"));
        if (u == null) {
            return Reply.error(4101, "参数错误");
        }
        bump(u, "integral", 10);
        return Reply.ok("分享成功，积分+10", null);
    }

    // ---- reviews ----

    /** The good's reviews of a kind ("1" all, "2" good, "3" medium, "4" bad, "5" with pictures), newest first. */
    static List<JsonObject> comments(Store st, String goodId, String kind) {
        List<JsonObject> out = filter(st.where("comments", "good_id", goodId), c -> {
            switch (kind) {
                case "2": case "3": case "4":
                    return Store.str(c, "comment_type").equals(String.valueOf(Integer.parseInt(kind) - 1));
                case "5":
                    return !Store.str(c, "comment_img").isEmpty();
                default:
                    return true;
            }
        });
        out.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "comment_time")).reversed());
        return out;
    }

    static JsonObject commentJson(Store st, JsonObject c) {
        JsonObject o = pick(c, "good_comment_id", "good_id", "buid", "ordernumber", "comment_type", "comment_img", "comment_desc", "comment_time");
        JsonObject u = st.user(Store.str(c, "buid"));
        JsonObject buser = new JsonObject();
        buser.addProperty("username", u == null ? "" : Store.str(u, "username"));
        buser.addProperty("nickname", u == null ? "匿名用户" : Store.str(u, "nickname"));
        buser.addProperty("headimg", u == null || Store.str(u, "headimg").isEmpty() ? "" : imgBase + Store.str(u, "headimg"));
        buser.addProperty("level", "");
        buser.addProperty("levelimg", "");
        o.add("buser", buser);
        return o;
    }

    static Object commentCount(Store st, Map<String, String> f) {
        if (st.find("goods", "good_id", f.get("good_id")) == null) {
            return Reply.error(4101, "参数错误");
        }
        JsonObject count = new JsonObject();
        for (int k = 1; k <= 5; k++) {
            count.addProperty("count" + k, comments(st, f.get("good_id"), String.valueOf(k)).size());
        }
        JsonObject data = new JsonObject();
        data.add("count", count);
        return Reply.ok(data);
    }

    // ---- store pages, chat ids ----

    static Object storeView(Store st, Map<String, String> f) {
        JsonObject store = st.find("stores", "store_id", f.get("store_id"));
        if (store == null) {
            return Reply.error(4101, "参数错误");
        }
        JsonObject o = storeInfo(st, store, f.getOrDefault("uid", ""));
        o.addProperty("is_vip", String.valueOf(num(store, "is_vip")));
        return Reply.ok(o);
    }

    /** Store categories: with sgc_pid "0" the top categories of the store's goods, else the sub-categories under sgc_pid. */
    static Object storeClasses(Store st, Map<String, String> f) {
        String pid = blank(f.get("sgc_pid")) ? "0" : f.get("sgc_pid");
        JsonObject store = st.find("stores", "store_id", f.get("store_id"));
        if (store == null) {
            return Reply.error(4101, "参数错误");
        }
        Map<String, JsonObject> classes = new LinkedHashMap<>();
        for (JsonObject g : filter(goods(st), g -> Store.str(g, "store_id").equals(Store.str(store, "store_id"))
                && ("0".equals(pid) || pid.equals(Store.str(g, "classone"))))) {
            String id = Store.str(g, "0".equals(pid) ? "classone" : "classid");
            JsonObject c = classes.computeIfAbsent(id, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("sg_class_id", k);
                o.addProperty("store_id", Store.str(store, "store_id"));
                o.addProperty("name", Store.str(st.find("categories", "class_id", k), "name"));
                o.addProperty("sgc_pid", pid);
                o.addProperty("my_sort", String.valueOf(classes.size()));
                o.addProperty("addtime", Store.str(store, "createtime"));
                o.addProperty("stock", "0");
                return o;
            });
            bump(c, "stock", 1);
        }
        return Reply.ok(rows(new ArrayList<>(classes.values()), c -> c));
    }

    /** A store's goods: sgc_id "0" all, "-2" new ones, else a category (top when sgc_pid is "0"); key, price 1/2, hot, new. */
    static Object storeGoods(Store st, Map<String, String> f) {
        String sgc = f.getOrDefault("sgc_id", "0"), pid = f.getOrDefault("sgc_pid", "0"), key = f.getOrDefault("key", "").trim();
        List<JsonObject> out = filter(goods(st), g -> Store.str(g, "store_id").equals(f.get("store_id"))
                && (blank(sgc) || "0".equals(sgc)
                || "-2".equals(sgc) && g.getAsJsonArray("home").contains(new JsonPrimitive("recommend_newgoods"))
                || sgc.equals(Store.str(g, "0".equals(pid) ? "classone" : "classid")))
                && (key.isEmpty() || (Store.str(g, "name") + " " + Store.str(g, "key")).contains(key)));
        String order = "1".equals(f.get("price")) ? "price1" : "2".equals(f.get("price")) ? "price2"
                : "1".equals(f.get("hot")) ? "hot2" : "1".equals(f.get("new")) || "-2".equals(sgc) ? "new2" : "";
        return page(sorted(out, order), f, CatalogRoutes::goodJson);
    }

    /** The chat id to talk to: the store's when store_id is sent, else the shop's customer service. */
    static Object chatId(Store st, Map<String, String> f) {
        if (blank(f.get("store_id"))) {
            return Reply.ok(pick(st.object("settings").getAsJsonObject("customer_service"), "huanxin", "name", "icon"));
        }
        JsonObject store = st.find("stores", "store_id", f.get("store_id"));
        if (store == null || Store.str(store, "huanxin").isEmpty()) {
            return Reply.error(4101, "该店铺暂无客服");
        }
        JsonObject data = pick(store, "huanxin", "name", "store_id", "suid");
        data.addProperty("icon", Store.str(store, "logo"));
        return Reply.ok(data);
    }
}
