// Stand-in for the mall's server (which can't be had here), for runs and tests on 127.0.0.1.
package mallstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/** Site and home pages, categories, search, goods details, favourites, promotions, coupons and the cart. */
abstract class ShopRoutes extends MallState {
    static final Map<String, String> TAG = new HashMap<>();
    final Map<String, Integer> turns = new HashMap<>();

    static {
        String[] t = {"SPECIAL_OFFER", "特价", "THRESHOLD_DISCOUNTS", "满减", "THRESHOLD_GIFTS", "满赠", "COUPON", "券",
                "OTC", "非处方药", "RX", "处方药", "DEVICE", "医疗器械"};
        for (int i = 0; i < t.length; i += 2) TAG.put(t[i], t[i + 1]);
    }

    ShopRoutes() {
        on("GET " + C + "gain/config/website-info", r -> db.get("websiteInfo"));
        on("GET " + M + "design/wechat/page/homePage/{organizationId}", r -> page(s(org(r), "homePageId")));
        on("GET " + M + "design/wechat/page/view/{pageId}", r -> page(r.s("pageId")));
        on("GET " + M + "product/mall/search/hint", r -> "搜索商品名称/厂家，如：" + t("hotKeywords").get(0).getAsString());
        on("GET " + A + "order/config/global-config", r -> put(org(r).getAsJsonObject("config").deepCopy(), "organizationId", s(org(r), "organizationId")));
        on("GET " + M + "product/categories-for-portal", r -> t("categories"));
        on("POST " + M + "product/mall/search/infos", this::search);
        on("POST " + M + "product/mall/search/search-terms", r -> {
            String dim = r.s("dimensionality", "manufacturer"), f = dim.equals("prescription_category") ? "prescriptionCategory" : dim;
            return arr(filter(rows("products"), obj(r.p, "searchCondition"), null).map(p -> s(p, f)).filter(Objects::nonNull).distinct()
                    .limit(r.i("limit", 2000)).map(v -> o("conditionId", v, "conditionName", TAG.getOrDefault(v, v))));
        });
        on("POST " + M + "product/mall/search/infos/product-ids", r -> page(r, strs(r.a("productIds"))
                .map(id -> rows("products", "productId", id).findFirst().orElse(null)).filter(Objects::nonNull).map(this::row)));
        on("GET " + M + "product/mall/search/keywords-association", r -> {
            String k = r.s("keywords", "").trim().toLowerCase();
            return arr(rows("products").filter(p -> !k.isEmpty() && text(p).contains(k)).map(p -> s(p, "productName")).distinct().limit(r.i("limit", 10)));
        });
        on("POST " + M + "product/mall/search/clear/keywords", r -> { pu(r).add("recentKeywords", new JsonArray()); return true; });
        on("GET " + M + "product/mall/search/keywords/info", r -> o("hotSearchKeywords", t("hotKeywords"),
                "recentSearchKeywords", puOpt(r) == null ? new JsonArray() : puOpt(r).get("recentKeywords")));
        on("GET " + M + "product/base/mall/product-details", r -> {
            JsonObject p = product(r.s("productId")), pu = puOpt(r);
            String id = s(p, "productId");
            double base = d(p, "basePrice"), rrp = d(p, "referenceRetailPrice");
            return put(row(p), "collection", pu != null && collect(pu, id) != null, "dealNoticeInfos", deals(id),
                    "netProfit", round(rrp - base), "grossMargin", round((rrp - base) / rrp * 100),
                    "schemeInfos", arr(schemes(id).map(sc -> o("couponType", s(sc, "couponType"), "threshold", d(sc, "threshold"),
                            "quota", d(sc, "quota"), "discountAmountLimitation", d(sc, "discountAmountLimitation")))));
        });
        on("GET " + M + "products/{productId}/graphic-details", r -> {
            JsonObject p = product(r.s("productId"));
            return o("images", arr(strs(p.get("images")).map(u -> o("imageUrl", u))), "productContent", s(p, "content"));
        });
        on("GET " + M + "product/recommend/{productId}/recommend-list", r -> {
            JsonObject p = product(r.s("productId"));
            String type = r.s("recommendType", "SIMILAR"), key = type.equals("NEW_PRODUCT") ? "createTime" : "sales";
            List<JsonObject> l = rows("products").filter(x -> b(x, "onShelf") && x != p)
                    .filter(x -> !type.equals("SIMILAR") || s(cat(x), "parentCategoryId").equals(s(cat(p), "parentCategoryId")))
                    .sorted(Comparator.comparingDouble(x -> -d(x, key))).collect(Collectors.toList());
            int size = r.i("pageSize", 6), turn = turns.merge(s(p, "productId") + type, 1, Integer::sum) - 1;
            if (!l.isEmpty()) Collections.rotate(l, -(turn * size % l.size()));  // every call ("change") shows the next ones
            return o("list", arr(l.stream().limit(size).map(this::row)));
        });
        on("POST " + A + "product/mall/collect", r -> {
            JsonObject pu = pu(r), p = product(r.s("productId"));
            if (collect(pu, s(p, "productId")) == null) t("collects").add(o("purchaserId", s(pu, "purchaserId"), "productId", s(p, "productId"),
                    "basePrice", r.s("basePrice", s(p, "basePrice")), "createTime", now()));
            return true;
        });
        on("POST " + A + "product/mall/cancel/collect", r -> {
            String pu = s(pu(r), "purchaserId");
            JsonArray ids = r.a("productIds");
            return remove("collects", c -> pu.equals(s(c, "purchaserId")) && has(ids, s(c, "productId")));
        });
        on("POST " + A + "product/mall/collect/search", r -> {
            String type = r.s("collectSearchType", "ALL");
            return page(r, rows("collects", "purchaserId", s(pu(r), "purchaserId")).map(c -> {
                JsonObject p = product(s(c, "productId"));
                boolean invalid = !valid(p), down = d(p, "basePrice") < d(c, "basePrice");
                return type.equals("INVALID") && !invalid || type.equals("PRICE_REDUCTION") && (!down || invalid) ? null
                        : put(row(p), "collectBasePrice", s(c, "basePrice"));
            }).filter(Objects::nonNull));
        });
        on("GET " + M + "promotion/end-time", r -> {
            JsonObject m = one("promotions", "promotionId", r.s("schemeId"), "活动");
            return o("schemeId", s(m, "promotionId"), "schemeName", s(m, "schemeName"), "promotionType", s(m, "preferentialType"), "endTime", l(m, "endTime"));
        });
        on("POST " + A + "promotion/hall/list", r -> page(r, promotions().filter(m -> s(m, "preferentialType").equals(r.s("preferentialType")))
                .flatMap(m -> strs(m.get("productIds"))).distinct().map(this::product).filter(ShopRoutes::valid).map(this::row)));

        on("GET " + A + "coupon/{couponId}/info", r -> {
            JsonObject c = rows("coupons", "couponId", r.s("couponId")).findFirst().orElse(null);
            return coupon(scheme(c == null ? r.s("couponId") : s(c, "schemeId")), c);
        });
        on("POST " + A + "personal-center/coupons", r -> {
            JsonObject pu = pu(r);
            String st = r.s("couponStatus", "ALL");
            return r.b("received") ? arr(mine(pu).filter(c -> st.equals("ALL") || st.equals(s(c, "couponStatus"))).map(c -> coupon(scheme(s(c, "schemeId")), c)))
                    : arr(liveSchemes().map(sc -> coupon(sc, held(pu, s(sc, "schemeId")))));
        });
        on("GET " + A + "coupons-center/coupons", r -> arr(liveSchemes().map(sc -> coupon(sc, held(pu(r), s(sc, "schemeId"))))));
        on("POST " + A + "coupons/get-coupon", r -> {
            JsonObject pu = pu(r), sc = scheme(r.s("schemeId"));
            if (held(pu, s(sc, "schemeId")) != null) throw fail("您已领取过该优惠券");
            return give(pu, sc);
        });
        on("GET " + A + "cart/coupons/list", r -> {
            JsonObject pu = pu(r);
            List<String> ids = lines(pu).map(c -> s(c, "productId")).collect(Collectors.toList());
            return arr(liveSchemes().filter(sc -> held(pu, s(sc, "schemeId")) == null && ids.stream().anyMatch(id -> covers(sc, id))).map(sc -> coupon(sc, null)));
        });

        on("GET " + M + "cart/items/count", r -> lines(pu(r)).count());
        on("GET " + A + "cart/items", r -> copy(calc(pu(r), org(r)), "sel", "gifts", "prefs"));
        on("POST " + A + "cart/items", r -> {
            JsonObject pu = pu(r);
            st(r.p.get("items")).forEach(i -> addToCart(pu, s(i, "productId"), n(i, "quantity")));
            return true;
        });
        on("POST " + A + "cart/items/{cartId}/quantity", r -> {
            JsonObject c = line(r);
            c.addProperty("quantity", checkQuantity(product(s(c, "productId")), r.i("quantity", 0)));
            return true;
        });
        on("POST " + A + "cart/items/{cartId}/check", r -> { line(r).addProperty("checked", r.b("checked")); return true; });
        on("POST " + A + "cart/items/check", r -> { lines(pu(r)).forEach(c -> c.addProperty("checked", r.b("checked"))); return true; });
        on("DELETE " + A + "cart/items", r -> {
            String pu = s(pu(r), "purchaserId");
            JsonArray ids = r.a("cartIds");
            return remove("cart", c -> pu.equals(s(c, "purchaserId")) && has(ids, s(c, "cartId")));
        });
        on("GET " + A + "cart/items/trade", r -> {
            JsonObject c = calc(pu(r), org(r)), org = org(r);
            JsonArray items = c.getAsJsonArray("sel").deepCopy();
            items.addAll(c.getAsJsonArray("gifts"));
            String when = new SimpleDateFormat("M月d日").format(new Date(now() + n(org, "arrivalDays") * DAY));
            return put(copy(c, "sel", "gifts", "prefs", "ordinaryItems", "fullReductions", "giftGroups", "invalidCartItems"),
                    "checkedItemsCount", "" + n(c, "checkedItemsCount"),
                    "tradeItems", arr(Stream.of(o("arrivalReminder", o("arrivalDescription", s(org, "organizationName") + "发货，预计" + when + "前送达"), "items", items))));
        });
    }

    // ---- pages and goods ----

    JsonObject page(String id) {
        JsonObject pg = one("pages", "pageId", id, "页面");
        JsonArray cs = new JsonArray();
        st(pg.get("components")).filter(c -> !c.has("component") || !c.getAsJsonObject("component").has("promotionId")
                || promotions().anyMatch(m -> s(m, "promotionId").equals(s(c.getAsJsonObject("component"), "promotionId")))).forEach(c -> {
            int k = cs.size() + 1;
            cs.add(put(copy(c, "component"), "componentId", id + "-" + k, "pageId", id, "sort", k,
                    "componentJson", G.toJson(c.has("component") ? c.get("component") : c.get("componentJsonObject"))));
        });
        return o("pageId", id, "pageName", s(pg, "pageName"), "components", cs);
    }

    /** A product as the lists show it: its data, stock text and promotion tags. */
    JsonObject row(JsonObject p) {
        String id = s(p, "productId"), sp = special(id);
        JsonArray tags = arr(promotions().filter(m -> has(m.get("productIds"), id)).map(m -> s(m, "preferentialType")).distinct()
                .map(t -> o("preferentialTypeEnum", t, "preferentialTypeDesc", TAG.get(t))));
        if (schemes(id).findAny().isPresent()) tags.add(o("preferentialTypeEnum", "COUPON", "preferentialTypeDesc", TAG.get("COUPON")));
        return put(copy(p, "content", "images"), "inventory", "" + n(p, "availableInventory"), "preferentialTypes", tags,
                "special", sp != null, "specialPrice", sp);
    }

    Object search(Req r) {
        JsonObject cond = obj(r.p, "searchCondition"), sort = obj(r.p, "sortCondition"), pu = puOpt(r);
        String kw = r.s("keywords", "").trim();
        if (!kw.isEmpty() && pu != null) {
            JsonArray recent = arr(Stream.concat(Stream.of(kw), strs(pu.get("recentKeywords")).filter(k -> !k.equals(kw))).limit(10));
            pu.add("recentKeywords", recent);
        }
        Stream<JsonObject> s = filter(rows("products").filter(p -> text(p).contains(kw.toLowerCase())), cond, pu);
        String id = s(cond, "preferentialId"), dim = s(sort, "dimensionality");
        if (id != null && !id.isEmpty()) {
            JsonObject sc = "COUPON".equals(s(cond, "preferentialType")) ? scheme(rows("coupons", "couponId", id).map(c -> s(c, "schemeId")).findFirst().orElse(id)) : null;
            JsonElement ids = sc == null ? one("promotions", "promotionId", id, "活动").get("productIds") : null;
            s = s.filter(p -> sc != null ? covers(sc, s(p, "productId")) : has(ids, s(p, "productId")));
        }
        Comparator<JsonObject> cmp = "SALES_VOLUME".equals(dim) ? Comparator.comparingDouble(p -> d(p, "sales"))
                : "PRICE".equals(dim) ? Comparator.comparingDouble(this::price) : null;
        if (cmp != null) s = s.sorted("ASC".equals(s(sort, "order")) ? cmp : cmp.reversed());
        return page(r, s.map(this::row));
    }

    /** Products meeting a searchCondition: theRadio and multipleChoice conditions, price range, markers. */
    Stream<JsonObject> filter(Stream<JsonObject> s, JsonObject cond, JsonObject pu) {
        for (String k : new String[]{"theRadio", "multipleChoice"})
            for (JsonObject c : st(cond.get(k)).collect(Collectors.toList())) s = s.filter(p -> matches(p, c));
        for (JsonObject c : st(cond.get("numericalRange")).collect(Collectors.toList()))
            s = s.filter(p -> price(p) >= num(s(c, "minValue"), 0) && price(p) <= num(s(c, "maxValue"), Double.MAX_VALUE));
        for (String m : strs(cond.get("markers")).collect(Collectors.toList())) s = s.filter(p -> marker(p, m, pu));
        return s;
    }

    boolean matches(JsonObject p, JsonObject c) {
        String dim = s(c, "dimensionality");
        JsonElement ids = c.has("conditionIds") ? c.get("conditionIds") : c.get("conditionId");
        if (dim == null || ids == null || ids.isJsonNull()) return true;
        String v = dim.equals("first_category") ? s(cat(p), "parentCategoryId") : dim.equals("second_category") ? s(p, "categoryId")
                : s(p, dim.equals("prescription_category") ? "prescriptionCategory" : dim);
        return ids.isJsonArray() ? has(ids, v) : ids.getAsString().isEmpty() || ids.getAsString().equals(v);
    }

    /** A marker is a true flag of the product as listed (row), or the purchaser's buying history (RECENT_PURCHASE, RECENT_NOT_PURCHASE, OFTEN_PURCHASE). */
    boolean marker(JsonObject p, String m, JsonObject pu) {
        if (!m.endsWith("_PURCHASE")) return b(row(p), m);
        List<Long> buys = pu == null ? new ArrayList<>() : rows("orders", "purchaserId", s(pu, "purchaserId")).filter(o -> !"CANCELED".equals(s(o, "orderStatus"))
                && st(o.get("items")).anyMatch(i -> s(i, "productId").equals(s(p, "productId")))).map(o -> l(o, "createTime")).collect(Collectors.toList());
        boolean recent = buys.stream().anyMatch(t -> t > now() - 30 * DAY);
        return m.startsWith("RECENT_NOT") ? !buys.isEmpty() && !recent : m.startsWith("RECENT") ? recent : buys.size() >= 2;
    }

    JsonObject cat(JsonObject p) { return one("categories", "categoryId", s(p, "categoryId"), "分类"); }

    static String text(JsonObject p) {
        return (s(p, "productName") + s(p, "manufacturer") + s(p, "approvalNumber") + s(p, "specification")).toLowerCase();
    }

    static boolean valid(JsonObject p) { return b(p, "onShelf") && !b(p, "outOfBusiness") && !b(p, "outOfSale"); }

    Stream<JsonObject> promotions() { return rows("promotions").filter(m -> l(m, "endTime") > now()); }

    String special(String id) {
        return promotions().filter(m -> m.has("prices")).map(m -> s(m.getAsJsonObject("prices"), id)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    double price(JsonObject p) { String sp = special(s(p, "productId")); return sp != null ? Double.parseDouble(sp) : d(p, "basePrice"); }

    JsonArray deals(String productId) {
        return arr(rows("orders").filter(o -> !"CANCELED".equals(s(o, "orderStatus")) && (productId == null || st(o.get("items")).anyMatch(i -> productId.equals(s(i, "productId")))))
                .sorted(newest("createTime")).limit(5).map(o -> o("purchaserName", s(o, "purchaserName"), "dealTime", l(o, "createTime"))));
    }

    JsonObject puOpt(Req r) { return r.s("purchaserId") == null && r.acct == null ? null : pu(r); }

    JsonObject collect(JsonObject pu, String id) {
        return rows("collects", "purchaserId", s(pu, "purchaserId")).filter(c -> id.equals(s(c, "productId"))).findFirst().orElse(null);
    }

    // ---- coupons ----

    JsonObject scheme(String id) { return one("schemes", "schemeId", id, "优惠券"); }

    Stream<JsonObject> liveSchemes() {
        return rows("schemes").filter(sc -> !"FIXATION".equals(s(sc, "expiryDateType")) || l(sc, "expirationEndTime") > now());
    }

    Stream<JsonObject> schemes(String productId) { return liveSchemes().filter(sc -> covers(sc, productId)); }

    static boolean covers(JsonObject sc, String productId) { return "ALL".equals(s(sc, "productScopeType")) || has(sc.get("productIds"), productId); }

    /** The purchaser's coupons, the ones past their end marked EXPIRED. */
    Stream<JsonObject> mine(JsonObject pu) {
        return rows("coupons", "purchaserId", s(pu, "purchaserId")).peek(c -> {
            if ("UNUSED".equals(s(c, "couponStatus")) && l(c, "expirationEndTime") < now()) c.addProperty("couponStatus", "EXPIRED");
        });
    }

    /** Gives the purchaser a coupon of the scheme, with the dates it gets when received now; its id. */
    String give(JsonObject pu, JsonObject sc) {
        JsonObject c = coupon(sc, null);
        String id = id("CP");
        t("coupons").add(o("couponId", id, "schemeId", s(sc, "schemeId"), "purchaserId", s(pu, "purchaserId"), "couponStatus", "UNUSED",
                "expirationStartTime", l(c, "expirationStartTime"), "expirationEndTime", l(c, "expirationEndTime"), "receiveTime", now()));
        return id;
    }

    JsonObject held(JsonObject pu, String schemeId) {
        return mine(pu).filter(c -> schemeId.equals(s(c, "schemeId")) && "UNUSED".equals(s(c, "couponStatus"))).findFirst().orElse(null);
    }

    /** A coupon as the app shows it: the scheme's terms with the received coupon's status and dates (or the dates it would get). */
    JsonObject coupon(JsonObject sc, JsonObject c) {
        boolean calc = "CALCULATE".equals(s(sc, "expiryDateType"));
        JsonObject o = put(copy(sc, "productIds"), "preferentialId", s(sc, "schemeId"), "received", c != null, "couponStatus", "UNUSED",
                "expirationStartTime", calc ? now() : l(sc, "expirationStartTime"),
                "expirationEndTime", calc ? now() + (long) (d(sc, "expirationDuration") * DAY) : l(sc, "expirationEndTime"));
        if (c != null) c.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    // ---- cart ----

    Stream<JsonObject> lines(JsonObject pu) { return rows("cart", "purchaserId", s(pu, "purchaserId")); }

    JsonObject line(Req r) { return one("cart", "cartId", r.s("cartId"), "购物车商品"); }

    int checkQuantity(JsonObject p, int q) {
        if (!valid(p)) throw fail(s(p, "productName") + "当前不可购买");
        if (q < Math.max(1, n(p, "minimumSaleQuantity"))) throw fail("购买数量不能少于" + Math.max(1, n(p, "minimumSaleQuantity")));
        if (q > n(p, "availableInventory")) throw fail(s(p, "productName") + "库存不足，当前库存" + n(p, "availableInventory"));
        return q;
    }

    void addToCart(JsonObject pu, String productId, int q) {
        JsonObject p = product(productId), c = lines(pu).filter(x -> productId.equals(s(x, "productId"))).findFirst().orElse(null);
        if (c != null) c.addProperty("quantity", checkQuantity(p, n(c, "quantity") + q));
        else t("cart").add(o("cartId", id("CA"), "purchaserId", s(pu, "purchaserId"), "productId", productId, "quantity", checkQuantity(p, q), "checked", true));
    }

    /** A cart line as CartBean's items: the product, quantity, check state and the price it sells at. */
    JsonObject item(JsonObject c) {
        JsonObject p = product(s(c, "productId"));
        double price = price(p), q = d(c, "quantity"), off = round((d(p, "basePrice") - price) * q);
        return put(row(p), "cartId", s(c, "cartId"), "quantity", n(c, "quantity"), "checked", b(c, "checked"), "invalidCartItem", !valid(p),
                "gift", false, "specialOffer", off > 0, "activityPrice", money(price), "discount", off,
                "cartItemPrice", o("basePrice", money(price), "priceChineseName", s(p, "priceChineseName"), "defaultWholesalePrice", s(p, "basePrice"),
                        "discount", off, "subTotalBeforeDiscount", money(d(p, "basePrice") * q)));
    }

    /**
     * The cart as CartBean: the lines grouped by promotion, the totals of the checked valid lines, their discounts
     * (special prices, reached full reductions, the best usable coupon) and the freight. "sel", "gifts" and "prefs"
     * carry the chosen lines, the gifts earned and the discounts as an order keeps them.
     */
    JsonObject calc(JsonObject pu, JsonObject org) {
        List<JsonObject> items = lines(pu).map(this::item).collect(Collectors.toList());
        List<JsonObject> sel = items.stream().filter(i -> b(i, "checked") && !b(i, "invalidCartItem")).collect(Collectors.toList());
        List<String> grouped = new ArrayList<>();
        JsonArray full = new JsonArray(), gifts = new JsonArray(), giftItems = new JsonArray(), prefs = new JsonArray();
        double amount = sum(sel, i -> d(i, "basePrice") * d(i, "quantity")), special = sum(sel, i -> d(i, "discount")), reduce = 0;
        for (JsonObject m : promotions().filter(m -> s(m, "preferentialType").startsWith("THRESHOLD")).collect(Collectors.toList())) {
            List<JsonObject> in = items.stream().filter(i -> !b(i, "invalidCartItem") && has(m.get("productIds"), s(i, "productId"))).collect(Collectors.toList());
            if (in.isEmpty()) continue;
            in.forEach(i -> grouped.add(s(i, "cartId")));
            List<JsonObject> chk = in.stream().filter(sel::contains).collect(Collectors.toList());
            boolean byQty = "QUANTITY".equals(s(m, "thresholdUnit")), gift = s(m, "preferentialType").endsWith("GIFTS");
            double got = sum(chk, i -> byQty ? d(i, "quantity") : d(i, "quantity") * d(i.getAsJsonObject("cartItemPrice"), "basePrice"));
            double th = d(m, "threshold"), quota = d(m, "quota");
            boolean enjoy = got >= th && got > 0;
            JsonObject rule = o("threshold", th, "quota", quota, "lackThreshold", Math.max(0, round(th - got)));
            JsonArray gi = new JsonArray();
            if (enjoy && gift) gi.add(put(row(product(s(m, "giftProductId"))), "quantity", (int) (got / th * quota), "gift", true, "checked", true,
                    "cartItemPrice", o("basePrice", "0.00", "priceChineseName", "赠品")));
            if (enjoy && !gift) reduce += quota;
            giftItems.addAll(gi);
            if (enjoy) prefs.add(o("preferentialTypeEnum", s(m, "preferentialType"), "preferentialAmount", gift ? 0 : quota, "giftQuantity", gift ? gi.get(0).getAsJsonObject().get("quantity") : null,
                    "giftSkuQuantity", gi.size(), "orderPromotionInfos", arr(Stream.of(o("preferentialType", s(m, "schemeName"),
                            "preferentialThreshold", s(m, "threshold"), "preferentialQuota", s(m, "quota"), "thresholdUnit", s(m, "thresholdUnit"))))));
            (gift ? gifts : full).add(o("preferentialId", s(m, "promotionId"), "schemeName", s(m, "schemeName"), "thresholdUnit", s(m, "thresholdUnit"),
                    "reachType", s(m, "thresholdUnit"), "enjoy", enjoy, "enjoyRuleDetail", enjoy ? rule : null, "lackRuleDetail", enjoy ? null : rule,
                    "cartItems", arr(in.stream()), "giftItems", gi));
        }
        double left = amount - special - reduce, coupon = 0;
        String couponId = null;
        for (JsonObject c : mine(pu).filter(c -> "UNUSED".equals(s(c, "couponStatus"))).collect(Collectors.toList())) {
            JsonObject sc = scheme(s(c, "schemeId"));
            double scope = "ALL".equals(s(sc, "productScopeType")) ? left
                    : sum(sel.stream().filter(i -> covers(sc, s(i, "productId"))).collect(Collectors.toList()), i -> d(i, "quantity") * d(i.getAsJsonObject("cartItemPrice"), "basePrice"));
            double limit = d(sc, "discountAmountLimitation") > 0 ? d(sc, "discountAmountLimitation") : Double.MAX_VALUE;
            double v = scope <= 0 || scope < d(sc, "threshold") ? 0 : "REDUCTION".equals(s(sc, "couponType")) ? d(sc, "quota") : Math.min(round(scope * (1 - d(sc, "quota") / 10)), limit);
            if (v > coupon) { coupon = Math.min(v, left); couponId = s(c, "couponId"); }
        }
        if (couponId != null) prefs.add(o("preferentialTypeEnum", "COUPON", "preferentialAmount", coupon, "orderPromotionInfos", new JsonArray()));
        if (special > 0) prefs.add(o("preferentialTypeEnum", "SPECIAL_OFFER", "preferentialAmount", round(special), "orderPromotionInfos", new JsonArray()));
        double discounts = round(special + reduce + coupon), goods = amount - discounts;
        double fee = sel.isEmpty() || goods >= d(org, "freeDeliveryPrice") ? 0 : d(org, "deliveryFee");
        return o("ordinaryItems", arr(items.stream().filter(i -> !b(i, "invalidCartItem") && !grouped.contains(s(i, "cartId")))),
                "fullReductions", full, "giftGroups", gifts, "invalidCartItems", arr(items.stream().filter(i -> b(i, "invalidCartItem"))),
                "allItemsCount", items.size(), "allItemsQuantitySum", (int) sum(items, i -> d(i, "quantity")),
                "checkedItemsCount", sel.size(), "checkedItemsQuantitySum", (int) sum(sel, i -> d(i, "quantity")),
                "selectedAmount", money(amount), "selectedDiscounts", discounts, "selectedPaymentAmount", money(goods + fee), "couponId", couponId,
                "discountsDetail", arr(st(prefs).map(x -> o("promotionType", s(x, "preferentialTypeEnum"), "amount", d(x, "preferentialAmount"))).filter(x -> d(x, "amount") > 0)),
                "deliveryInfo", o("deliveryAmount", money(fee), "deliveryMinPrice", d(org, "deliveryMinPrice"), "freeDeliveryPrice", d(org, "freeDeliveryPrice")),
                "deliveryCalculateAmount", money(goods), "dealNoticeInfos", deals(null), "sel", arr(sel.stream()), "gifts", giftItems, "prefs", prefs);
    }

    // ---- small helpers ----

    static double sum(List<JsonObject> l, ToDoubleFunction<JsonObject> f) { return l.stream().mapToDouble(f).sum(); }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    static double num(String s, double d) {
        try { return s == null || s.isEmpty() ? d : Double.parseDouble(s); } catch (NumberFormatException e) { return d; }
    }

    static JsonObject obj(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject(); }

    static Stream<String> strs(JsonElement a) {
        return a == null || !a.isJsonArray() ? Stream.empty() : StreamSupport.stream(a.getAsJsonArray().spliterator(), false).map(JsonElement::getAsString);
    }

    int remove(String table, java.util.function.Predicate<JsonObject> f) {
        int n = 0;
        for (java.util.Iterator<JsonElement> it = t(table).iterator(); it.hasNext(); ) if (f.test(it.next().getAsJsonObject())) { it.remove(); n++; }
        return n;
    }
}
