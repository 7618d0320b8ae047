// Stand-in backend, merchants and rewards: the merchants of the caller's community (its city), one merchant's
// detail, the coupons on offer for points (by merchant, paged), the user's own coupons (paged), one of either with
// its merchant, exchanging points for a coupon, using a coupon, and the home page's daily check-in (points) and
// lottery (nothing, points or a coupon, drawn from `random`, which a test may seed). Points are the user's score.
package com.lanridor.dcej.server;

import static com.lanridor.dcej.server.StubServer.fail;
import static com.lanridor.dcej.server.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanridor.dcej.server.StubServer.Req;
import com.lanridor.dcej.server.StubServer.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public final class MerchantApi {
    static final int PAGE = 3, CHECK_IN_POINTS = 5;
    private static final Map<StubServer, MerchantApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** A coupon a user holds; useStatus 1 once used. */
    public static class UserCoupon {
        public int id, couponId, useStatus;
        public String userId;
    }

    private final StubServer s;
    public final List<UserCoupon> userCoupons = new ArrayList<>();
    /** the day each user last checked in, by user id */
    public final Map<String, LocalDate> checkedIn = new HashMap<>();
    public final Random random = new Random();

    private MerchantApi(StubServer s) {
        this.s = s;
    }

    /** The merchant state of a running stand-in. */
    public static MerchantApi of(StubServer s) {
        return BY_SERVER.get(s);
    }

    static void register(StubServer s) {
        MerchantApi m = new MerchantApi(s);
        BY_SERVER.put(s, m);
        s.on("/Merchant/GetMerchants", m::merchants);
        s.on("/Merchant/GetMerchantByID", r -> {
            JsonObject merchant = s.find("merchants", "id", r.get("ID"));
            return merchant == null ? fail("没有这个商户") : ok("", "merchant", m.merchant(merchant, true));
        });
        s.on("/Merchant/GetCouponsForExchanged", m::onOffer);
        s.on("/Merchant/GetCouponsExchangedAlready", m::held);
        s.on("/Merchant/GetCouponWithMerchant", r -> {
            JsonObject c = s.find("coupons", "id", r.get("id"));
            return c == null ? fail("没有这张优惠券") : ok("", "coupon", m.withMerchant(c, null));
        });
        s.on("/Merchant/GetUserCouponWithMerchant", r -> {
            UserCoupon uc = m.own(r, "UserCouponID");
            return uc == null ? fail("没有这张优惠券") : ok("", "coupon", m.withMerchant(m.coupon(uc.couponId), uc));
        });
        s.on("/Merchant/GetUserCouponCount", r -> {
            User u = s.user(r);
            return u == null ? fail("请先登录") : ok("", "userCoupon", m.count(u, r.num("couponID", 0)));
        });
        s.on("/Merchant/ExchangeCoupon", m::exchange);
        s.on("/Merchant/useCoupon", m::use);
        s.on("/homepage/GainReward", m::gainReward);
    }

    /** Gives the user a coupon of the catalogue. */
    public synchronized UserCoupon give(String userId, int couponId) {
        UserCoupon uc = new UserCoupon();
        uc.id = userCoupons.size() + 1;
        uc.userId = userId;
        uc.couponId = couponId;
        userCoupons.add(uc);
        return uc;
    }

    /** The merchants of the city of the community named by communityID. */
    Object merchants(Req r) {
        JsonObject community = s.find("communities", "id", r.get("communityID"));
        if (community == null) {
            return fail("请先选择小区");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : s.list("merchants")) {
            if (e.getAsJsonObject().get("cityID").equals(community.get("cityID"))) {
                list.add(merchant(e.getAsJsonObject(), false));
            }
        }
        return ok("", "merchants", list);
    }

    Map<String, Object> merchant(JsonObject m, boolean withImages) {
        int id = m.get("id").getAsInt();
        List<String> phones = Arrays.asList(m.get("phones").getAsString().split("[,，\\s]+"));
        int coupons = coupons(id, null).size();
        boolean discount = false;
        for (JsonElement e : s.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            discount |= g.get("merchantID").getAsInt() == id && g.get("price").getAsDouble() < g.get("originalPrice").getAsDouble();
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("name", m.get("name").getAsString());
        o.put("image", m.get("image").getAsString());
        o.put("address", m.get("address").getAsString());
        o.put("phones", String.join(" ", phones));
        o.put("phoneList", phones);
        o.put("firstPhone", phones.get(0));
        o.put("description", m.get("description").getAsString());
        o.put("isQuality", m.has("quality") ? m.get("quality").getAsInt() : 0);
        o.put("hasDiscount", discount ? 1 : 0);
        o.put("couponCount", coupons);
        o.put("hasCoupon", coupons > 0 ? 1 : 0);
        if (withImages) {
            List<Map<String, Object>> images = new ArrayList<>();
            for (JsonElement url : m.has("images") ? m.getAsJsonArray("images") : new com.google.gson.JsonArray()) {
                images.add(Map.of("bigImage", url.getAsString(), "thumbImage", url.getAsString()));
            }
            o.put("images", images);
        }
        return o;
    }

    /** The catalogue's coupons of the merchant (0: of every merchant of the city, null: of any city). */
    List<JsonObject> coupons(int merchantId, String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject m = s.find("merchants", "id", c.get("merchantID").getAsString());
            if (merchantId == 0 ? cityId == null || m.get("cityID").getAsString().equals(cityId)
                    : c.get("merchantID").getAsInt() == merchantId) {
                out.add(c);
            }
        }
        return out;
    }

    JsonObject coupon(int id) {
        return s.find("coupons", "id", String.valueOf(id));
    }

    /** 0 usable, 1 not yet, 2 expired: by its dates and today. */
    static int enabledStatus(JsonObject c) {
        LocalDate today = LocalDate.now();
        return today.isBefore(LocalDate.parse(c.get("from").getAsString())) ? 1
                : today.isAfter(LocalDate.parse(c.get("to").getAsString())) ? 2 : 0;
    }

    /** The coupon's fields; with the user's coupon, its id and use. */
    Map<String, Object> fields(JsonObject c, UserCoupon uc) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", c.get("id").getAsInt());
        o.put("userCouponID", uc == null ? 0 : uc.id);
        o.put("name", c.get("name").getAsString());
        o.put("unit", c.get("unit").getAsString());
        o.put("faceValue", c.get("faceValue").getAsInt());
        o.put("unitAndName", c.get("unit").getAsString() + c.get("name").getAsString());
        o.put("effictiveDate", c.get("from").getAsString() + "至" + c.get("to").getAsString());
        o.put("currencyDescription", c.has("currencyDescription") ? c.get("currencyDescription").getAsString() // a test's own wording
                : "所需积分:" + c.get("points").getAsInt());
        o.put("typeTag", c.get("typeTag").getAsInt());
        o.put("couponEnabledStatus", enabledStatus(c));
        o.put("useStatus", uc == null ? 0 : uc.useStatus);
        return o;
    }

    Map<String, Object> withMerchant(JsonObject c, UserCoupon uc) {
        Map<String, Object> o = fields(c, uc);
        o.put("description", c.get("note").getAsString());
        Map<String, Object> m = merchant(s.find("merchants", "id", c.get("merchantID").getAsString()), false);
        o.put("merchant", m);
        return o;
    }

    /** One page (PageIndex, from 0) of the list; nextPageIndex -1 after the last. */
    static Object page(List<Map<String, Object>> all, Req r, String none) {
        int page = Math.max(0, r.num("PageIndex", 0)), from = page * PAGE, to = Math.min(all.size(), from + PAGE);
        List<Map<String, Object>> list = from < to ? all.subList(from, to) : new ArrayList<>();
        return ok(list.isEmpty() ? none : "", "coupons", list, "totalCount", all.size(), "pageSize", PAGE,
                "currentPageIndex", page, "nextPageIndex", to < all.size() ? page + 1 : -1);
    }

    /** Coupons on offer for points: the merchant's (merchantID), or those of the community's city; useStatus 1 when the user holds one. */
    Object onOffer(Req r) {
        JsonObject community = s.find("communities", "id", r.get("communityID"));
        User u = s.user(r);
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject c : coupons(r.num("merchantID", 0), community == null ? null : community.get("cityID").getAsString())) {
            UserCoupon held = null;
            for (UserCoupon uc : userCoupons) {
                if (u != null && uc.userId.equals(u.id) && uc.couponId == c.get("id").getAsInt()) {
                    held = uc;
                }
            }
            Map<String, Object> o = fields(c, null);
            o.put("useStatus", held == null ? 0 : 1);
            o.put("userCouponID", held == null ? 0 : held.id);
            all.add(o);
        }
        return page(all, r, "暂无可兑换的优惠券");
    }

    /** The user's coupons, newest first. */
    Object held(Req r) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (UserCoupon uc : userCoupons) {
            if (uc.userId.equals(u.id)) {
                all.add(0, fields(coupon(uc.couponId), uc));
            }
        }
        return page(all, r, "您还没有优惠券");
    }

    /** The caller's coupon named by the parameter, or null. */
    UserCoupon own(Req r, String key) {
        User u = s.user(r);
        int id = r.num(key, 0);
        for (UserCoupon uc : userCoupons) {
            if (u != null && uc.id == id && uc.userId.equals(u.id)) {
                return uc;
            }
        }
        return null;
    }

    /** How many unused coupons of the kind the user holds. */
    Map<String, Object> count(User u, int couponId) {
        int n = 0;
        for (UserCoupon uc : userCoupons) {
            if (uc.userId.equals(u.id) && uc.couponId == couponId && uc.useStatus == 0) {
                n++;
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("count", n);
        o.put("countInfo", "已拥有" + n + "张");
        return o;
    }

    /** Costs the coupon's points (its currencyDescription); refused when the user has too few. */
    Object exchange(Req r) {
        User u = s.user(r);
        JsonObject c = coupon(r.num("couponID", 0));
        if (u == null) {
            return fail("请先登录");
        }
        if (c == null) {
            return fail("没有这张优惠券");
        }
        if (enabledStatus(c) == 2) {
            return fail("该券已过期");
        }
        int points = c.get("points").getAsInt();
        if (u.score < points) {
            return fail("积分不足，兑换需要" + points + "积分，您现有" + u.score + "积分");
        }
        u.score -= points;
        give(u.id, c.get("id").getAsInt());
        return ok("兑换成功，消耗" + points + "积分，剩余" + u.score + "积分", "userCoupon", count(u, c.get("id").getAsInt()));
    }

    /** Uses the user's coupon once, while it is valid. */
    Object use(Req r) {
        UserCoupon uc = own(r, "userCouponID");
        if (uc == null) {
            return fail("没有这张优惠券");
        }
        int status = enabledStatus(coupon(uc.couponId));
        if (uc.useStatus == 1 || status != 0) {
            return StubServer.reply(1, uc.useStatus == 1 ? "该券已经使用过了" : status == 1 ? "该券还未到使用时间" : "该券已过期",
                    "userCouponID", uc.id, "useStatus", uc.useStatus);
        }
        uc.useStatus = 1;
        return ok("使用成功，请向商户出示", "userCouponID", uc.id, "useStatus", 1);
    }

    /** Type 3: check in, points once a day; type 4: a lottery draw of nothing, points or a coupon of the city's merchants. */
    Object gainReward(Req r) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        if (r.num("Type", 0) == 3) {
            if (LocalDate.now().equals(checkedIn.get(u.id))) {
                return fail("今天已经签到过了，明天再来吧");
            }
            checkedIn.put(u.id, LocalDate.now());
            u.score += CHECK_IN_POINTS;
            return ok("获得" + CHECK_IN_POINTS + "积分，现有" + u.score + "积分", "rewardType", 1);
        }
        if (r.num("Type", 0) != 4) {
            return fail("不支持的奖励类型");
        }
        JsonObject community = s.find("communities", "id", r.get("communityID"));
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject c : coupons(0, community == null ? "" : community.get("cityID").getAsString())) {
            if (enabledStatus(c) != 2) {
                pool.add(c);
            }
        }
        int draw = random.nextInt(3);
        if (draw == 2 && !pool.isEmpty()) {
            JsonObject c = pool.get(random.nextInt(pool.size()));
            UserCoupon uc = give(u.id, c.get("id").getAsInt());
            JsonObject m = s.find("merchants", "id", c.get("merchantID").getAsString());
            return ok("恭喜您抽中优惠券", "rewardType", 2, "coupon", fields(c, uc),
                    "merchantADTitle", m.get("name").getAsString() + "：" + m.get("description").getAsString());
        }
        if (draw == 0) {
            return ok("很遗憾，没有抽中，下次再来吧", "rewardType", 0);
        }
        int points = 1 + random.nextInt(10);
        u.score += points;
        return ok("恭喜您抽中" + points + "积分，现有" + u.score + "积分", "rewardType", 1);
    }
}
