// Stand-in for the mall's server (which can't be had here), for runs and tests on 127.0.0.1.
package mallstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Optional;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Stream;

/** Login, captchas and SMS codes, registration, passwords, the user and purchaser, points, messages, feedback, help, news, want-to-buy. */
abstract class AccountRoutes extends OrderRoutes {

    AccountRoutes() {
        on("GET " + C + "captcha/image/base64", r -> {
            String key = UUID.randomUUID().toString().replace("-", ""), text = String.format("%04d", RND.nextInt(10000));
            captchas.put(key, text);
            lastCaptchaKey = key;
            r.out.put("captchaKey", key);
            r.out.put("Set-Cookie", "captchaKey=" + key + "; Path=/");
            return Base64.getEncoder().encodeToString(captchaPng(text));
        });
        on("GET " + M + "auth/login/account/show-image-captcha", r -> account(r.s("account")).map(a -> n(a, "fail") > 0).orElse(false));
        on("POST " + M + "auth/login/account-password", r -> {
            JsonObject a = account(r.s("account")).orElseThrow(() -> fail("账号或密码错误"));
            if (!"ENABLED".equals(s(a, "status"))) throw fail("账号正在审核中，审核通过后即可登录");
            if (n(a, "fail") > 0) captcha(r, r.s("imageCaptcha"));
            if (!r.s("password", "").equals(s(a, "password"))) {
                a.addProperty("fail", n(a, "fail") + 1);
                throw fail("账号或密码错误");
            }
            a.addProperty("fail", 0);
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, a);
            return o("token", token, "expiration", 7200, "superAdministrator", false);
        });
        on("GET " + A + "user/account/association/purchaser", r -> arr(strs(r.acct.get("purchaserIds")).map(id -> one("purchasers", "purchaserId", id, "采购商"))
                .map(p -> o("purchaserId", s(p, "purchaserId"), "purchaserName", s(p, "purchaserName"), "enabled", b(p, "enabled")))));
        H orgs = r -> {
            String def = r.acct == null ? s(t("organizations").get(0).getAsJsonObject(), "organizationId") : s(r.acct, "defaultOrganizationId");
            return arr(rows("organizations").filter(g -> r.acct == null || has(r.acct.get("organizationIds"), s(g, "organizationId")))
                    .map(g -> o("organizationId", s(g, "organizationId"), "organizationName", s(g, "organizationName"), "enabled", b(g, "enabled"),
                            "defaultOrganization", s(g, "organizationId").equals(def))));
        };
        on("GET " + M + "user/account/association/organization", orgs);
        on("GET " + A + "user/account/association/organization", orgs);
        on("GET " + A + "user/account/detail", r -> {
            JsonObject pu = pu(r);
            return o("userId", s(r.acct, "userId"), "account", s(r.acct, "account"), "staffName", s(r.acct, "staffName"), "mobile", s(r.acct, "mobile"),
                    "purchaserId", s(pu, "purchaserId"), "purchaserName", s(pu, "purchaserName"));
        });
        on("GET " + A + "purchaser/{purchaserId}/warn/license/list", r -> {
            JsonObject pu = pu(r);
            return o("expiredList", arr(st(pu.get("licenses")).filter(x -> l(x, "licenseDeadline") < now())),
                    "unexpiredList", arr(st(pu.get("licenses")).filter(x -> l(x, "licenseDeadline") >= now() && l(x, "licenseDeadline") < now() + 30 * DAY)));
        });
        on("GET " + M + "mall/mobile-captcha", r -> {
            String m = mobile(r, "mobile"), module = r.s("moduleId", "");
            captcha(r, r.s("captchaCode"));
            boolean used = byMobile(m).isPresent();
            if (module.startsWith("FORGET") && !used) throw new Fail(10001, "该手机号未注册");
            if (!module.startsWith("FORGET") && used) throw fail("该手机号已被使用");
            sms.put(m, String.format("%06d", RND.nextInt(1000000)));
            return true;
        });
        on("GET " + M + "user/account/forget/useful-account-info", r -> {
            JsonObject a = account(r.s("account")).orElseThrow(() -> new Fail(10001, "该手机号未注册"));
            return o("account", s(a, "account"), "mobile", s(a, "mobile"), "staffName", s(a, "staffName"));
        });
        on("POST " + M + "user/account/forget/reset-account-password", r -> {
            String m = mobile(r, "mobile");
            JsonObject a = byMobile(m).orElseThrow(() -> new Fail(10001, "该手机号未注册"));
            checkSms(m, r.s("mobileCaptcha"));
            put(a, "password", password(r.s("newPassword")), "fail", 0);
            return true;
        });
        on("PUT " + A + "user/account/password", r -> {
            if (!r.s("oldPassword", "").equals(s(r.acct, "password"))) throw fail("原密码错误");
            if (!r.s("password", "").equals(r.s("confirmPassword"))) throw fail("两次输入的新密码不一致");
            r.acct.addProperty("password", password(r.s("password")));
            return true;
        });
        H bind = r -> {
            String m = mobile(r, "mobile");
            if (!r.s("previousMobile", "").equals(s(r.acct, "mobile"))) throw fail("原手机号不正确");
            checkSms(m, r.s("mobileCaptcha"));
            r.acct.addProperty("mobile", m);
            return true;
        };
        on("PUT " + A + "user/account/mobile", bind);
        on("POST " + A + "user/account/mobile", bind);
        on("POST " + M + "platform/enter", r -> {
            String m = mobile(r, "mobile"), name = r.need("name", "企业名称"), contacts = r.need("contacts", "联系人"), id = id("PU");
            if (byMobile(m).isPresent()) throw fail("该手机号已注册");
            checkSms(m, r.s("mobileCaptcha"));
            JsonObject a = o("contacts", contacts, "mobile", m, "address", "");
            for (String k : new String[]{"province", "provinceCode", "city", "cityCode", "area", "areaCode"}) a.addProperty(k, r.s(k, ""));
            t("purchasers").add(o("purchaserId", id, "purchaserName", name, "enabled", false, "availablePoint", 0, "consumePoint", 0, "signInDays", 0,
                    "address", a, "licenses", new JsonArray(), "recentKeywords", new JsonArray()));
            String org = s(t("organizations").get(0).getAsJsonObject(), "organizationId");
            t("accounts").add(o("userId", id("U"), "account", m, "password", "", "mobile", m, "staffName", contacts, "status", "EXAMINING",
                    "purchaserIds", arr(Stream.of(id)), "organizationIds", arr(Stream.of(org)), "defaultOrganizationId", org, "registerTime", now()));
            return true;
        });
        on("GET " + A + "purchasers/{purchaserId}/receive-address/default", r -> pu(r).get("address"));
        on("POST " + A + "purchasers/receive-info/update", r -> put(pu(r).getAsJsonObject("address"), "contacts", r.need("consignee", "收货人"), "mobile", mobile(r, "receiptMobile")));
        on("GET " + C + "administrative-region/tree", r -> t("regions"));

        on("GET " + A + "point/info", r -> {
            JsonObject pu = pu(r);
            return o("availablePoint", "" + n(pu, "availablePoint"), "consumePoint", "" + n(pu, "consumePoint"), "totalPoint", "" + (n(pu, "availablePoint") + n(pu, "consumePoint")));
        });
        on("GET " + A + "point/sign/info", r -> signInfo(pu(r)));
        on("POST " + A + "point/sign/in", r -> {
            JsonObject pu = pu(r), info = signInfo(pu);
            if (b(info, "signToday")) throw fail("今天已经签到过了");
            if (r.s("day") != null && r.i("day", 0) != n(info, "signInDays") + 1) throw fail("签到天数有误");
            put(pu, "signInDays", n(info, "signInDays") + 1, "lastSignTime", now());
            points(pu, n(info, "tomorrowPoint"), "签到", "连续签到第" + n(pu, "signInDays") + "天");
            return n(info, "tomorrowPoint");
        });
        on("GET " + A + "point/purchaser/change/record", r -> page(r, rows("pointRecords", "purchaserId", s(pu(r), "purchaserId")).sorted(newest("exchangeTime"))));
        on("POST " + A + "point/purchaser/exchange/goods/list", r -> {
            JsonObject pu = pu(r);
            return page(r, rows("exchanges").map(e -> put(copy(e), "exchangePoint", "" + n(e, "exchangePoint"), "exchange", n(pu, "availablePoint") >= n(e, "exchangePoint"),
                    "pointExchangeCouponInfo", couponInfo(scheme(s(e, "schemeId"))), "ruleDetail", couponInfo(scheme(s(e, "schemeId"))).get("ruleDetail"))));
        });
        on("POST " + A + "point/purchaser/exchange/goods", r -> {
            JsonObject pu = pu(r), e = one("exchanges", "exchangeId", r.s("exchangeId"), "兑换商品");
            if (n(pu, "availablePoint") < n(e, "exchangePoint")) throw fail("积分不足");
            give(pu, scheme(s(e, "schemeId")));
            points(pu, -n(e, "exchangePoint"), "积分兑换", "兑换" + s(e, "exchangeName"));
            String no = id("EX");
            t("exchangeRecords").add(o("exchangeNo", no, "purchaserId", s(pu, "purchaserId"), "exchangeId", s(e, "exchangeId"), "exchangePoint", "" + n(e, "exchangePoint"), "exchangeTime", now()));
            return no;
        });
        on("GET " + A + "point/purchaser/exchange/record", r -> page(r, rows("exchangeRecords", "purchaserId", s(pu(r), "purchaserId")).sorted(newest("exchangeTime"))
                .map(x -> put(copy(x), "pointExchangeCouponInfo", couponInfo(scheme(s(one("exchanges", "exchangeId", s(x, "exchangeId"), "兑换商品"), "schemeId")))))));

        on("GET " + A + "message-center/list", r -> page(r, messages(r).sorted(newest("createTime"))));
        on("GET " + A + "message-center/list/stat-info", r -> {
            long all = messages(r).count(), unread = messages(r).filter(m -> !b(m, "readed")).count();
            return arr(Stream.of(o("noticeMessageEnum", "UNREAD", "noticeMessageEnumName", "未读", "messageNum", unread),
                    o("noticeMessageEnum", "READ", "noticeMessageEnumName", "已读", "messageNum", all - unread)));
        });
        on("POST " + A + "message-center/sign", r -> {
            JsonArray ids = r.a("messageIdList");
            return messages(r).filter(m -> ids.size() == 0 || has(ids, s(m, "messageId"))).peek(m -> m.addProperty("readed", true)).count();
        });
        on("POST " + A + "message-center/delete", r -> {
            String pu = s(pu(r), "purchaserId");
            JsonArray ids = r.a("messageIdList");
            return remove("messages", m -> pu.equals(s(m, "purchaserId")) && (ids.size() == 0 || has(ids, s(m, "messageId"))));
        });

        on("POST " + A + "feedback/list", r -> page(r, rows("feedbacks", "purchaserId", s(pu(r), "purchaserId")).sorted(newest("createTime")).map(this::feedback)));
        on("GET " + A + "feedback/typeList", r -> o("list", t("feedbackTypes")));
        on("POST " + A + "feedback/add", r -> {
            one("feedbackTypes", "typeId", r.need("typeId", "反馈类型"), "反馈类型");
            String id = id("FB");
            t("feedbacks").add(o("feedbackId", id, "purchaserId", s(pu(r), "purchaserId"), "typeId", r.s("typeId"), "content", r.need("content", "反馈内容"),
                    "mobile", r.s("mobile", ""), "imageUrl", arr(strs(r.a("imageUrl")).filter(u -> !u.isEmpty())), "createTime", now(), "replyList", new JsonArray()));
            return id;
        });
        on("GET " + A + "feedback/{id}", r -> feedback(one("feedbacks", "feedbackId", r.s("id"), "反馈")));
        on("POST " + M + "helpCenter/docList", r -> page(r, rows("docs").map(x -> o("docId", s(x, "docId"), "title", s(x, "title"), "typeName", s(x, "typeName"),
                "content", base + "doc/" + s(x, "docId") + ".html"))));
        on("GET " + M + "informations/type/options", r -> o("list", t("infoTypes")));
        on("POST " + M + "informations/information/list", r -> {
            String type = r.s("typeId", "");
            long from = date(r.s("startTime"), 0), to = date(r.s("endTime"), now()) + DAY;
            return page(r, rows("infos").filter(x -> type.isEmpty() || type.equals(s(x, "typeId"))).filter(x -> l(x, "updateTime") >= from && l(x, "updateTime") < to)
                    .sorted(newest("updateTime")).map(x -> put(copy(x), "viewNum", "" + n(x, "viewNum"))));
        });
        String want = A + "user/center/purchase-intention/registrations";
        on("GET " + want, r -> page(r, rows("registrations", "purchaserId", s(pu(r), "purchaserId")).sorted(newest("createTime"))));
        on("POST " + want, r -> {
            JsonObject w = o("registrationId", id("W"), "purchaserId", s(pu(r), "purchaserId"), "replied", false, "replyContent", "", "createTime", now());
            for (String k : new String[]{"commonName", "manufacturer", "specification", "approvalNumber", "monthlyProcurementVolume", "yearProcurementVolume", "imageUrl"})
                w.addProperty(k, r.s(k, ""));
            if (s(w, "commonName").isEmpty()) throw fail("商品名称不能为空");
            t("registrations").add(w);
            return s(w, "registrationId");
        });
    }

    Optional<JsonObject> account(String name) {
        return rows("accounts").filter(a -> name != null && (name.equals(s(a, "account")) || name.equals(s(a, "mobile")))).findFirst();
    }

    Optional<JsonObject> byMobile(String m) { return rows("accounts", "mobile", m).findFirst(); }

    static String mobile(Req r, String k) {
        String m = r.s(k, "");
        if (!m.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return m;
    }

    static String password(String p) {
        if (p == null || p.length() < 6) throw fail("密码至少6位");
        return p;
    }

    /** Checks (and uses up) the image captcha: the one of the captchaKey cookie or parameter, else the last one issued. */
    void captcha(Req r, String text) {
        String key = captchas.containsKey(r.s("captchaKey", "")) ? r.s("captchaKey") : lastCaptchaKey;
        if (text == null || !text.trim().equalsIgnoreCase(captchas.get(key))) throw fail("图形验证码错误");
        captchas.remove(key);
    }

    void checkSms(String mobile, String code) {
        if (code == null || !code.trim().equals(sms.get(mobile))) throw fail("短信验证码错误");
        sms.remove(mobile);
    }

    /** The sign-in strip: a cycle of signPoints days, the run of days signed in a row, the points of the next sign-in. */
    JsonObject signInfo(JsonObject pu) {
        long today = day(now()), last = pu.has("lastSignTime") ? day(l(pu, "lastSignTime")) : Long.MIN_VALUE;
        boolean signed = last == today;
        int run = signed || last == today - 1 ? n(pu, "signInDays") : 0, cycle = t("signPoints").size(), done = run % cycle;
        if (signed && done == 0 && run > 0) done = cycle;
        int k = done;
        return o("signConfig", true, "signToday", signed, "signInDays", "" + run, "tomorrowPoint", t("signPoints").get(done % cycle).getAsString(),
                "signInInfos", arr(Stream.iterate(1, i -> i + 1).limit(cycle).map(i -> o("day", i, "point", t("signPoints").get(i - 1).getAsString(), "sign", i <= k))));
    }

    static long day(long ms) { return Math.floorDiv(ms + TimeZone.getDefault().getOffset(ms), DAY); }

    void points(JsonObject pu, int delta, String name, String desc) {
        put(pu, "availablePoint", n(pu, "availablePoint") + delta, "consumePoint", n(pu, "consumePoint") + Math.max(0, -delta));
        t("pointRecords").add(o("purchaserId", s(pu, "purchaserId"), "changeName", name, "exchangePoint", (delta > 0 ? "+" : "") + delta,
                "pointChangeDesc", desc, "exchangeTime", now()));
        msg(s(pu, "purchaserId"), "POINT_CHANGE", "", "积分变动", desc + "，积分" + (delta > 0 ? "+" : "") + delta);
    }

    static JsonObject couponInfo(JsonObject sc) {
        return o("couponType", s(sc, "couponType"), "productScopeType", s(sc, "productScopeType"), "schemeId", s(sc, "schemeId"), "schemeName", s(sc, "schemeName"),
                "ruleDetail", o("quota", d(sc, "quota"), "threshold", n(sc, "threshold"), "maxPromotionAmount", n(sc, "discountAmountLimitation")));
    }

    Stream<JsonObject> messages(Req r) { return rows("messages", "purchaserId", s(pu(r), "purchaserId")); }

    JsonObject feedback(JsonObject f) {
        return put(copy(f), "typeName", s(one("feedbackTypes", "typeId", s(f, "typeId"), "反馈类型"), "typeName"));
    }
}
