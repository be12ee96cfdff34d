// Stand-in for the mall's server (which can't be had here), for runs and tests on 127.0.0.1.
package mallstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Checkout, orders, shipments, payment and after-sale (refunds). */
abstract class OrderRoutes extends ShopRoutes {
    static final Map<String, String> ORDER = names("PAY_READY", "待支付", "AUDIT_READY", "待审核", "SHIP_READY", "待发货", "SHIPPED", "待收货", "FINISHED", "已完成", "CANCELED", "已取消"),
            PAY = names("PAY_READY", "待支付", "PAYING", "支付中", "PAY_CONFIRMING", "待确认", "PAY_SUCCESS", "支付成功", "PAY_FAIL", "支付失败"),
            REFUND = names("AUDIT_READY", "待审核", "PAY_READY", "待退款", "PAYING", "退款中", "PAY_FAILED", "退款失败", "PAY_SUCCESS", "退款成功", "PAY_REFUSE", "已拒绝", "CANCEL", "已取消");
    static final List<String> PAID = Arrays.asList("SHIP_READY", "SHIPPED", "FINISHED");

    OrderRoutes() {
        String d = A + "order/mall/details/{orderId}/";
        on("POST " + A + "orders", this::submit);
        on("POST " + A + "order/mall/list", r -> {
            String st = r.s("orderStatus", "ALL"), kw = r.s("searchKeywords", "");
            long from = date(r.s("startDate"), 0), to = date(r.s("endDate"), now()) + DAY;
            return page(r, orders(pu(r)).filter(o -> st.equals("ALL") || st.equals(s(o, "orderStatus")))
                    .filter(o -> s(o, "orderNo").contains(kw) || st(o.get("items")).anyMatch(i -> s(i, "productName").contains(kw)))
                    .filter(o -> l(o, "createTime") >= from && l(o, "createTime") < to).map(this::full));
        });
        on("GET " + d + "base-info", r -> view(order(r)));
        on("GET " + d + "receive-info", r -> order(r).get("address"));
        on("GET " + d + "product-info", r -> full(order(r)));
        on("GET " + d + "payment-info", r -> {
            JsonObject o = order(r);
            return o("channelType", s(o, "channelType"), "channelTypeName", s(o, "channelTypeName"), "endTime", o.get("payTime"),
                    "paymentAmount", s(o, "paymentAmount"), "paymentStatus", s(o, "paymentStatus"), "paymentStatusName", PAY.get(s(o, "paymentStatus")));
        });
        on("GET " + d + "preferential-info", r -> order(r).get("preferentials"));
        on("GET " + d + "delivery-info", r -> {
            JsonObject o = order(r);
            return o("deliveryAmount", d(o, "deliveryAmount"), "needReturn", o.getAsJsonArray("shipments").size() == 0);
        });
        on("GET " + d + "ship-info", r -> {
            JsonObject o = order(r);
            return arr(st(o.get("shipments")).map(sh -> put(copy(sh, "items", "traces"), "listNo", s(sh, "shipErpNo"),
                    "categoryNumber", sh.getAsJsonArray("items").size(), "totalNumber", (int) sum(st(sh.get("items")).collect(Collectors.toList()), i -> d(i, "quantity")),
                    "orderShipProduct", arr(st(sh.get("items")).map(i -> put(copy(item(o, s(i, "productId"))), "quantity", n(i, "quantity")))))));
        });
        on("GET " + d + "ship-ready-info", r -> {
            JsonArray left = unshipped(order(r));
            return o("categoryNumber", left.size(), "totalNumber", (int) sum(st(left).collect(Collectors.toList()), i -> d(i, "quantity")), "orderShipProduct", left);
        });
        on("GET " + d + "process", r -> o("list", arr(st(order(r).get("logs")).sorted(newest("createTime")))));
        on("POST " + d + "order-delivery-notice", r -> {
            JsonObject o = order(r);
            if (!"SHIP_READY".equals(s(o, "orderStatus"))) throw fail("订单当前状态不能催发货");
            log(o, "催促发货", r, "采购商催促商家尽快发货", "");
            return true;
        });
        on("POST " + d + "order-again", r -> {
            JsonObject o = order(r), pu = pu(r);
            List<JsonObject> again = st(o.get("items")).filter(i -> !b(i, "gift") && valid(product(s(i, "productId")))).collect(Collectors.toList());
            if (again.isEmpty()) throw fail("订单中的商品均已失效");
            again.forEach(i -> addToCart(pu, s(i, "productId"), Math.min(n(i, "quantity"), n(product(s(i, "productId")), "availableInventory"))));
            return again.size();
        });
        on("POST " + A + "order/mall/order-cancel", r -> {
            List<JsonObject> l = strs(r.a("orderIdList")).map(id -> one("orders", "orderId", id, "订单")).collect(Collectors.toList());
            l.forEach(o -> cancel(o, "采购商取消订单", r));
            return l.size();
        });
        on("POST " + A + "order/mall/details/config-order/{orderId}/{shipId}", r -> {
            JsonObject o = order(r), sh = st(o.get("shipments")).filter(x -> r.s("shipId").equals(s(x, "shipId"))).findFirst().orElseThrow(() -> fail("发货单不存在"));
            if (b(sh, "received")) throw fail("该发货单已确认收货");
            sh.addProperty("received", true);
            log(o, "确认收货", r, "发货单" + s(sh, "shipErpNo") + "已确认收货", "");
            if (unshipped(o).size() == 0 && st(o.get("shipments")).allMatch(x -> b(x, "received"))) {
                put(o, "orderStatus", "FINISHED", "finishTime", now());
                msg(s(o, "purchaserId"), "ORDER_FINISH", s(o, "orderId"), "订单已完成", "订单" + s(o, "orderNo") + "已全部收货。");
            }
            return true;
        });
        on("GET " + A + "order/mall/details/logistics/{logisticsNo}", r -> arr(st(rows("orders").flatMap(o -> st(o.get("shipments")))
                .filter(sh -> r.s("logisticsNo").equals(s(sh, "logisticsNo"))).findFirst().orElseThrow(() -> fail("物流单号不存在")).get("traces"))
                .sorted(newest("consignTime"))));

        on("GET " + A + "order/refund/refundApply/{orderId}", r -> {
            JsonObject o = refundable(order(r));
            JsonArray l = arr(st(o.get("items")).map(i -> put(copy(i), "quantity", n(i, "quantity") - refunded(o, i), "quantityNumber", 0)).filter(i -> n(i, "quantity") > 0));
            if (l.size() == 0) throw fail("订单商品已全部申请退款");
            return o("orderId", s(o, "orderId"), "list", l);
        });
        on("GET " + A + "order/refund/reasonList", r -> o("list", t("reasons")));
        on("POST " + A + "order/refund/refundSave", r -> {
            JsonObject o = refundable(one("orders", "orderId", r.s("orderId"), "订单"));
            one("reasons", "code", r.need("reason", "退款原因"), "退款原因");
            JsonArray ps = new JsonArray();
            st(r.p.get("productList")).filter(x -> n(x, "num") > 0).forEach(x -> {
                JsonObject i = st(o.get("items")).filter(y -> s(y, "productId").equals(s(x, "productId")) && b(y, "gift") == b(x, "gift")).findFirst().orElseThrow(() -> fail("退款商品不在订单中"));
                if (n(x, "num") > n(i, "quantity") - refunded(o, i)) throw fail(s(i, "productName") + "可退数量不足");
                ps.add(o("productId", s(i, "productId"), "gift", b(i, "gift"), "quantity", n(x, "num")));
            });
            if (ps.size() == 0) throw fail("请选择退款商品");
            JsonObject rf = o("refundId", id("R"), "orderId", s(o, "orderId"), "status", "AUDIT_READY", "reason", r.s("reason"), "remark", r.s("remark", ""),
                    "wholeRefund", r.b("wholeRefund"), "applyTime", now(), "applyUser", r.acct == null ? null : s(r.acct, "staffName"), "products", ps);
            fillRefund(rf);
            t("refunds").add(rf);
            log(o, "申请退款", r, "退款单" + s(rf, "refundNo") + "：" + s(rf, "reason"), "退款金额：" + s(rf, "refundAmount"));
            msg(s(o, "purchaserId"), "REFUND_REQUEST", s(rf, "refundId"), "退款申请已提交", "退款单" + s(rf, "refundNo") + "等待商家审核。");
            return s(rf, "refundId");
        });
        on("POST " + A + "order/refund/list", r -> {
            String st = r.s("status", "ALL"), pu = s(pu(r), "purchaserId");
            return page(r, rows("refunds", "purchaserId", pu).filter(x -> st.equals("ALL") || st.equals(s(x, "status")))
                    .sorted(newest("applyTime")).map(this::refundView));
        });
        on("GET " + A + "order/refund/detail/{refundId}", r -> refundView(refund(r)));
        on("GET " + A + "order/refund/cancel/{refundId}", r -> {
            JsonObject rf = refund(r);
            if (!"AUDIT_READY".equals(s(rf, "status"))) throw fail("退款单当前状态不能取消");
            put(rf, "status", "CANCEL", "cancelTime", now());
            return true;
        });

        on("POST " + A + "payment/options", r -> arr(st(orgOf(payable(r)).get("paymentOptions")).filter(x -> b(x, "enabled"))));
        on("POST " + A + "payment/link/second", r -> {
            JsonObject o = payable(r), opt = option(o, r.s("channelType"));
            if (b(opt, "selfInnovate")) throw fail("该支付方式需上传付款凭证");
            put(o, "paymentStatus", "PAYING", "channelType", s(opt, "channelType"), "channelTypeName", s(opt, "channelTypeDescription"));
            return o("gatewayUrl", base + "pay/gateway.html?orderNo=" + s(o, "orderNo"), "orderInfo", "orderNo=" + s(o, "orderNo") + "&amount=" + s(o, "paymentAmount"),
                    "payloadWeChat", o("token", UUID.randomUUID().toString(), "appId", s(opt, "appId")));
        });
        on("POST " + A + "payment/success", r -> arr(strs(r.a("orderIdList")).map(id -> {
            JsonObject o = expire(one("orders", "orderId", id, "订单"));
            String ps = "CANCELED".equals(s(o, "orderStatus")) ? "PAY_FAIL" : s(o, "paymentStatus");
            return o("orderId", id, "paymentStatus", ps, "paymentStatusName", PAY.get(ps));
        })));
        on("POST " + A + "payment/channel/{channelType}", r -> {
            JsonObject o = payable(r), opt = option(o, r.s("channelType"));
            if (!b(opt, "selfInnovate")) throw fail("该支付方式不支持上传付款凭证");
            put(o, "orderStatus", "AUDIT_READY", "paymentStatus", "PAY_CONFIRMING", "channelType", s(opt, "channelType"),
                    "channelTypeName", s(opt, "channelTypeDescription"), "payTime", now(), "attachment", r.need("attachment", "付款凭证"));
            log(o, "提交付款凭证", r, s(opt, "channelTypeDescription"), "等待商家确认收款");
            msg(s(o, "purchaserId"), "ORDER_PAY_SUCCESS", s(o, "orderId"), "付款凭证已提交", "订单" + s(o, "orderNo") + "的付款凭证已提交，等待商家确认。");
            return true;
        });
    }

    static Map<String, String> names(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Makes an order of the checked cart lines: the cart's totals and discounts, stock taken, the coupon used. */
    Object submit(Req r) {
        JsonObject pu = pu(r), org = org(r), c = calc(pu, org), a = obj(r.p, "shippingAddressDTO").deepCopy();
        List<JsonObject> sel = st(c.get("sel")).collect(Collectors.toList());
        if (sel.isEmpty()) throw fail("请选择要结算的商品");
        double amount = d(c, "selectedAmount"), goods = amount - d(c, "selectedDiscounts");
        if (goods < d(org, "deliveryMinPrice")) throw fail("未满起配金额" + money(d(org, "deliveryMinPrice")) + "元");
        if (s(a, "contacts") == null || s(a, "mobile") == null || s(a, "address") == null) throw fail("请完善收货信息");
        sel.forEach(i -> checkQuantity(product(s(i, "productId")), n(i, "quantity")));
        JsonArray items = arr(sel.stream().map(i -> o("productId", s(i, "productId"), "quantity", n(i, "quantity"), "basePrice", s(i, "basePrice"),
                "apportionmentPrice", money(d(i, "basePrice") * goods / amount))));
        st(c.get("gifts")).forEach(g -> items.add(o("productId", s(g, "productId"), "quantity", n(g, "quantity"), "gift", true, "basePrice", "0.00", "apportionmentPrice", "0.00")));
        JsonObject o = o("orderId", id("O"), "purchaserId", s(pu, "purchaserId"), "organizationId", s(org, "organizationId"), "orderStatus", "PAY_READY",
                "createTime", now(), "items", items, "remark", r.s("remark", ""), "preferentialAmount", d(c, "selectedDiscounts"),
                "deliveryAmount", d(c.getAsJsonObject("deliveryInfo"), "deliveryAmount"), "preferentials", c.get("prefs"), "couponId", s(c, "couponId"),
                "address", shipTo(a));
        fillOrder(o);
        t("orders").add(o);
        stock(o, -1);
        rows("coupons", "couponId", s(c, "couponId")).forEach(x -> x.addProperty("couponStatus", "USED"));
        remove("cart", x -> sel.stream().anyMatch(i -> s(i, "cartId").equals(s(x, "cartId"))));
        msg(s(pu, "purchaserId"), "ORDER_SUBMIT", s(o, "orderId"), "订单提交成功", "订单" + s(o, "orderNo") + "已提交，请在"
                + n(org.getAsJsonObject("config"), "validTime") + "分钟内完成支付。");
        return arr(Stream.of(o("orderId", s(o, "orderId"), "orderNo", s(o, "orderNo"))));
    }

    /** Completes an order from its items: product data, amounts, address, log. */
    @Override
    void fillOrder(JsonObject o) {
        JsonObject pu = one("purchasers", "purchaserId", s(o, "purchaserId"), "采购商"), org = orgOf(o);
        int k = 0;
        for (JsonObject i : st(o.get("items")).collect(Collectors.toList())) {
            JsonObject p = product(s(i, "productId"));
            for (String f : new String[]{"productName", "commonName", "manufacturer", "specification", "imageUrl", "expireDate", "priceChineseName",
                    "basePrice", "productErpNo", "batchId", "unit", "approvalNumber"}) if (!i.has(f)) i.add(f, p.get(f));
            if (!i.has("apportionmentPrice")) i.addProperty("apportionmentPrice", s(i, "basePrice"));
            put(i, "detailId", s(o, "orderId") + "-" + ++k, "orderId", s(o, "orderId"), "productErpNO", s(p, "productErpNo"), "batchNo", s(p, "batchId"),
                    "gift", b(i, "gift"), "expirationTime", l(p, "expireDate"), "productAmount", money(d(i, "basePrice") * d(i, "quantity")));
        }
        double total = sum(st(o.get("items")).collect(Collectors.toList()), i -> d(i, "basePrice") * d(i, "quantity"));
        long created = l(o, "createTime");
        put(o, "orderNo", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date(created)) + s(o, "orderId").replaceAll("\\D", ""),
                "orderProductTotalAmount", money(total), "orderPreferentialAmount", d(o, "preferentialAmount"), "preferentialAmount", d(o, "preferentialAmount"),
                "deliveryAmount", money(d(o, "deliveryAmount")), "paymentAmount", money(total - d(o, "preferentialAmount") + d(o, "deliveryAmount")),
                "purchaserName", s(pu, "purchaserName"), "organizationName", s(org, "organizationName"), "orderSource", "APP", "orderSourceName", "APP下单",
                "orderUserName", s(pu.getAsJsonObject("address"), "contacts"), "orderUserMobile", s(pu.getAsJsonObject("address"), "mobile"));
        if (!o.has("expirationTime")) o.addProperty("expirationTime", created + n(org.getAsJsonObject("config"), "validTime") * 60000L);
        if (!o.has("paymentStatus")) o.addProperty("paymentStatus", "PAY_READY");
        if (!o.has("preferentials")) o.add("preferentials", new JsonArray());
        if (!o.has("shipments")) o.add("shipments", new JsonArray());
        if (!o.has("address")) o.add("address", shipTo(pu.getAsJsonObject("address").deepCopy()));
        if (!o.has("logs")) {
            o.add("logs", new JsonArray());
            logAt(o, "提交订单", s(pu, "purchaserName"), created, "订单" + s(o, "orderNo") + "已提交");
            if (o.has("payTime")) logAt(o, "支付订单", s(pu, "purchaserName"), l(o, "payTime"), s(o, "channelTypeName"));
            st(o.get("shipments")).forEach(sh -> logAt(o, "订单发货", s(org, "organizationName"), l(sh, "shipTime"), s(sh, "logisticsName") + " " + s(sh, "logisticsNo")));
            if (o.has("cancelTime")) logAt(o, "取消订单", s(pu, "purchaserName"), l(o, "cancelTime"), "");
        }
    }

    /** An address as an order keeps it: the consignee and the full address. */
    static JsonObject shipTo(JsonObject a) {
        return put(a, "consignee", s(a, "contacts"), "address", s(a, "province") + s(a, "city") + s(a, "area") + s(a, "address"));
    }

    /** Completes a refund from its products: order data, amounts, reason text. */
    @Override
    void fillRefund(JsonObject rf) {
        JsonObject o = one("orders", "orderId", s(rf, "orderId"), "订单");
        JsonObject why = rows("reasons", "code", s(rf, "reason")).findFirst().orElse(null);
        for (JsonObject p : st(rf.get("products")).collect(Collectors.toList())) {
            JsonObject i = item(o, s(p, "productId"));
            i.entrySet().forEach(e -> { if (!p.has(e.getKey())) p.add(e.getKey(), e.getValue()); });
        }
        List<JsonObject> ps = st(rf.get("products")).collect(Collectors.toList());
        boolean freight = b(rf, "wholeRefund") && o.getAsJsonArray("shipments").size() == 0;
        double fee = freight ? d(o, "deliveryAmount") : 0;
        put(rf, "refundNo", "TK" + s(o, "orderNo").substring(2) + s(rf, "refundId").replaceAll("\\D", ""), "orderNo", s(o, "orderNo"),
                "purchaserId", s(o, "purchaserId"), "channelType", s(o, "channelType"), "channelTypeName", s(o, "channelTypeName"),
                "reasonCode", why == null ? null : s(why, "code"), "reason", why == null ? s(rf, "reason") : s(why, "name"),
                "returnDeliveryAmount", freight, "deliveryAmount", fee, "productNum", ps.size(), "totalNum", (int) sum(ps, p -> d(p, "quantity")),
                "refundAmount", money(sum(ps, p -> d(p, "apportionmentPrice") * d(p, "quantity")) + fee));
        if (!rf.has("applyUser")) rf.addProperty("applyUser", s(o, "orderUserName"));
    }

    Stream<JsonObject> orders(JsonObject pu) {
        return rows("orders", "purchaserId", s(pu, "purchaserId")).map(this::expire).sorted(newest("createTime"));
    }

    JsonObject order(Req r) { return expire(one("orders", "orderId", r.s("orderId"), "订单")); }

    /** Cancels a waiting order whose time to pay has run out. */
    JsonObject expire(JsonObject o) {
        if ("PAY_READY".equals(s(o, "orderStatus")) && l(o, "expirationTime") < now()) cancel(o, "超时未支付，系统自动取消", null);
        return o;
    }

    void cancel(JsonObject o, String why, Req r) {
        if (!Arrays.asList("PAY_READY", "AUDIT_READY").contains(s(o, "orderStatus"))) throw fail("订单" + s(o, "orderNo") + "当前状态不能取消");
        put(o, "orderStatus", "CANCELED", "cancelTime", now());
        stock(o, 1);
        if (b(orgOf(o).getAsJsonObject("config"), "cancelOrderReturnCoupon"))
            rows("coupons", "couponId", s(o, "couponId")).forEach(x -> x.addProperty("couponStatus", "UNUSED"));
        log(o, "取消订单", r, why, "");
        msg(s(o, "purchaserId"), "ORDER_CANCELED", s(o, "orderId"), "订单已取消", "订单" + s(o, "orderNo") + "已取消：" + why);
    }

    /** Takes (-1) or gives back (1) the order's quantities from stock. */
    void stock(JsonObject o, int sign) {
        st(o.get("items")).forEach(i -> {
            JsonObject p = product(s(i, "productId"));
            put(p, "availableInventory", n(p, "availableInventory") + sign * n(i, "quantity"), "sales", n(p, "sales") - sign * n(i, "quantity"));
        });
    }

    void log(JsonObject o, String name, Req r, String title, String detail) {
        logAt(o, name, r == null ? "系统" : r.acct == null ? s(o, "purchaserName") : s(r.acct, "staffName"), now(), title);
        if (!detail.isEmpty()) o.getAsJsonArray("logs").get(o.getAsJsonArray("logs").size() - 1).getAsJsonObject().addProperty("orderInfoDetail", detail);
    }

    void logAt(JsonObject o, String name, String user, long at, String title) {
        o.getAsJsonArray("logs").add(o("processName", name, "userName", user, "userInfo", s(o, "purchaserName"), "orderInfoTitle", title, "orderInfoDetail", "", "createTime", at));
    }

    /** The order as OrderBaseInfoBean (and the head of OrderListBean's rows): amounts, status and counts. */
    JsonObject view(JsonObject o) {
        List<JsonObject> items = st(o.get("items")).collect(Collectors.toList()), shipped = st(o.get("shipments")).flatMap(sh -> st(sh.get("items"))).collect(Collectors.toList());
        int total = (int) sum(items, i -> d(i, "quantity")), sent = (int) sum(shipped, i -> d(i, "quantity")), left = unshipped(o).size();
        return put(copy(o, "items", "shipments", "logs", "preferentials", "address", "attachment"), "orderStatusName", ORDER.get(s(o, "orderStatus")),
                "categoryNumber", items.size(), "totalNumber", total, "orderRemark", s(o, "remark"), "shipNumber", o.getAsJsonArray("shipments").size(),
                "shippedCategoryNumber", shipped.stream().map(i -> s(i, "productId")).distinct().count(), "shippedTotalNumber", sent,
                "shippedReadyCategoryNumber", left, "shippedReadyTotalNumber", total - sent, "isOutSupport", false, "needToPush", false);
    }

    JsonObject full(JsonObject o) { return put(view(o), "productInfo", o.get("items")); }

    JsonObject item(JsonObject o, String productId) {
        return st(o.get("items")).filter(i -> productId.equals(s(i, "productId"))).findFirst().orElseThrow(() -> fail("订单商品不存在"));
    }

    JsonArray unshipped(JsonObject o) {
        return arr(st(o.get("items")).map(i -> put(copy(i), "quantity", n(i, "quantity") - (int) st(o.get("shipments")).flatMap(sh -> st(sh.get("items")))
                .filter(x -> s(x, "productId").equals(s(i, "productId"))).mapToDouble(x -> d(x, "quantity")).sum())).filter(i -> n(i, "quantity") > 0));
    }

    JsonObject refundable(JsonObject o) {
        if (!PAID.contains(s(expire(o), "orderStatus"))) throw fail("订单当前状态不能申请退款");
        return o;
    }

    /** How many of an order line are in refunds that still stand. */
    int refunded(JsonObject o, JsonObject i) {
        return (int) rows("refunds", "orderId", s(o, "orderId")).filter(x -> !Arrays.asList("CANCEL", "PAY_REFUSE").contains(s(x, "status")))
                .flatMap(x -> st(x.get("products"))).filter(p -> s(p, "productId").equals(s(i, "productId")) && b(p, "gift") == b(i, "gift")).mapToDouble(p -> d(p, "quantity")).sum();
    }

    JsonObject refund(Req r) { return one("refunds", "refundId", r.s("refundId"), "退款单"); }

    JsonObject refundView(JsonObject rf) {
        return put(copy(rf, "products"), "statusName", REFUND.get(s(rf, "status")), "applyTime", l(rf, "applyTime"), "productInfo", rf.get("products"), "productList", rf.get("products"));
    }

    JsonObject orgOf(JsonObject o) { return one("organizations", "organizationId", s(o, "organizationId"), "机构"); }

    /** The first order of orderIdList, which must still wait for payment. */
    JsonObject payable(Req r) {
        JsonObject o = expire(one("orders", "orderId", strs(r.a("orderIdList")).findFirst().orElse(r.s("orderId")), "订单"));
        if (!"PAY_READY".equals(s(o, "orderStatus"))) throw fail("订单" + s(o, "orderNo") + "不是待支付状态");
        return o;
    }

    JsonObject option(JsonObject o, String channel) {
        return st(orgOf(o).get("paymentOptions")).filter(x -> b(x, "enabled") && s(x, "channelType").equals(channel)).findFirst().orElseThrow(() -> fail("不支持的支付方式"));
    }

    /** A yyyy-MM-dd date (the first 10 characters) as epoch ms, else the default. */
    static long date(String s, long d) {
        try { return s == null || s.length() < 10 ? d : new SimpleDateFormat("yyyy-MM-dd").parse(s.substring(0, 10)).getTime(); } catch (ParseException e) { return d; }
    }
}
