// Stand-in backend, parcels and laundry: the service station (operator) of a community, the parcels it holds for
// a user (by the user's phone), the user's send-parcel and laundry pick-up orders (defaults and free time slots,
// placing, changing and cancelling a waiting one) and the fee lists of the parcel and laundry companies.
package com.lanridor.dcej.server;

import static com.lanridor.dcej.server.StubServer.fail;
import static com.lanridor.dcej.server.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanridor.dcej.server.StubServer.Req;
import com.lanridor.dcej.server.StubServer.User;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ExpressApi {
    public static final int EXPRESS = 0, WASH = 1;
    /** days ahead a pick-up can be booked: today, tomorrow, the day after */
    static final int DAYS = 3;
    private static final Map<StubServer, ExpressApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** A send-parcel (EXPRESS) or laundry (WASH) pick-up order; status 0 waits for the pick-up. */
    public static class Order {
        public int id, bizType, status;
        public String userId, orderNumber, address, time, description;
        public LocalDate day;
    }

    private final StubServer s;
    public final List<Order> orders = new ArrayList<>();
    private int lastId;

    private ExpressApi(StubServer s) {
        this.s = s;
    }

    /** The parcel and laundry state of a running stand-in. */
    public static ExpressApi of(StubServer s) {
        return BY_SERVER.get(s);
    }

    static void register(StubServer s) {
        ExpressApi x = new ExpressApi(s);
        BY_SERVER.put(s, x);
        s.on("/Merchant/getOperatorMerchantContact.ashx", x::operator);
        s.on("/express/GetRecievedOrders.ashx", x::received);
        s.on("/express/GetSendOrders.ashx", r -> x.list(r, EXPRESS));
        s.on("/express/GetWashOrders.ashx", r -> x.list(r, WASH));
        s.on("/express/GetSendOrderDefaultInfo.ashx", r -> x.defaults(r, EXPRESS));
        s.on("/express/GetWashOrderDefaultInfo.ashx", r -> x.defaults(r, WASH));
        s.on("/express/setSendOrder.ashx", r -> x.save(r, EXPRESS));
        s.on("/express/SetWashOrder.ashx", r -> x.save(r, WASH));
        s.on("/express/cancelSendOrder.ashx", r -> x.cancel(r, EXPRESS));
        s.on("/express/CancelWashOrder.ashx", r -> x.cancel(r, WASH));
        s.on("/express/GetFeeInfos.ashx", r -> x.fees(EXPRESS));
        s.on("/express/GetWashFeeInfos.ashx", r -> x.fees(WASH));
    }

    /** The station serving the community named by communityID. */
    Object operator(Req r) {
        for (JsonElement e : s.list("expressOperators")) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement c : o.getAsJsonArray("communityIDs")) {
                if (c.getAsString().equals(r.get("communityID"))) {
                    String phones = o.get("phones").getAsString();
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", o.get("id").getAsString());
                    m.put("name", o.get("name").getAsString());
                    m.put("address", o.get("address").getAsString());
                    m.put("firstPhone", phones.split(",")[0]);
                    m.put("phones", phones);
                    return ok("", "merchant", m);
                }
            }
        }
        return fail("本小区暂未开通代收服务");
    }

    /** The parcels held for the user's phone; only one not yet picked up (status 1) shows its pick-up code. */
    Object received(Req r) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        int id = 0;
        for (JsonElement e : s.list("parcels")) {
            JsonObject p = e.getAsJsonObject();
            id++;
            if (!p.get("phone").getAsString().equals(u.phone)) {
                continue;
            }
            JsonObject company = s.find("expressCompanies", "id", p.get("companyID").getAsString());
            boolean waiting = p.get("status").getAsInt() == 1;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("pickCode", waiting ? p.get("pickCode").getAsString() : "");
            m.put("orderNumber", p.get("orderNumber").getAsString());
            m.put("companyImage", company.get("image").getAsString());
            m.put("status", p.get("status").getAsInt());
            m.put("time", p.get("time").getAsString());
            m.put("prompt", company.get("name").getAsString() + (waiting ? "快件已到服务站，请凭提货码领取" : "快件已领取"));
            rows.add(m);
        }
        return ok(rows.isEmpty() ? "暂时没有您的快件" : "", "expressOrders", rows);
    }

    /** The user's orders of one kind, newest first. */
    Object list(Req r, int biz) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId.equals(u.id) && o.bizType == biz) {
                rows.add(0, row(o));
            }
        }
        return ok(rows.isEmpty() ? (biz == WASH ? "还没有您的洗衣订单" : "还没有您的代发快递") : "", "expressOrders", rows);
    }

    private static Map<String, Object> row(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("orderNumber", o.orderNumber);
        m.put("status", o.status);
        m.put("time", o.day.format(DateTimeFormatter.ofPattern("MM-dd")) + " " + o.time);
        m.put("prompt", o.status != 0 ? "已取件" : o.bizType == WASH ? "等待上门收衣" : "等待快递员上门取件");
        return m;
    }

    /**
     * A new order's defaults (the address of the user's last order, else of the profile, and the first free slot) or
     * a given order's own values; with the free slots of the coming days.
     */
    Object defaults(Req r, int biz) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        Map<Integer, List<String>> free = freeSlots(biz);
        Map<String, Object> order = new LinkedHashMap<>();
        if (r.num("id", 0) != 0) {
            Order o = find(u, biz, r.num("id", 0));
            if (o == null) {
                return fail("订单不存在");
            }
            order.put("id", o.id);
            order.put("address", o.address);
            order.put("description", o.description);
            order.put("defaultDate", (int) ChronoUnit.DAYS.between(LocalDate.now(), o.day));
            order.put("defaultTime", o.time);
        } else {
            String address = u.address;
            for (Order o : orders) {
                if (o.userId.equals(u.id)) {
                    address = o.address;
                }
            }
            int day = free.keySet().iterator().next();
            order.put("id", 0);
            order.put("address", address);
            order.put("description", "");
            order.put("defaultDate", day);
            order.put("defaultTime", free.get(day).get(0));
        }
        List<Map<String, Object>> dates = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> e : free.entrySet()) {
            List<Map<String, Object>> times = new ArrayList<>();
            for (String t : e.getValue()) {
                Map<String, Object> time = new LinkedHashMap<>();
                time.put("time", t);
                time.put("isSelected", e.getKey().equals(order.get("defaultDate")) && t.equals(order.get("defaultTime")) ? 1 : 0);
                times.add(time);
            }
            Map<String, Object> date = new LinkedHashMap<>();
            date.put("date", e.getKey());
            date.put("isSelected", e.getKey().equals(order.get("defaultDate")) ? 1 : 0);
            date.put("times", times);
            dates.add(date);
        }
        order.put("dateAndTimes", dates);
        return ok("", "order", order);
    }

    /** The slots still to come, by day (0 today): today's only those not yet begun; a day without any is left out. */
    private Map<Integer, List<String>> freeSlots(int biz) {
        Map<Integer, List<String>> free = new LinkedHashMap<>();
        LocalTime now = LocalTime.now();
        for (int day = 0; day < DAYS; day++) {
            List<String> times = new ArrayList<>();
            for (JsonElement t : s.data.getAsJsonObject("pickupSlots").getAsJsonArray(biz == WASH ? "wash" : "express")) {
                if (day > 0 || LocalTime.parse(t.getAsString().substring(0, 5)).isAfter(now)) {
                    times.add(t.getAsString());
                }
            }
            if (!times.isEmpty()) {
                free.put(day, times);
            }
        }
        return free;
    }

    private Order find(User u, int biz, int id) {
        for (Order o : orders) {
            if (o.id == id && o.userId.equals(u.id) && o.bizType == biz) {
                return o;
            }
        }
        return null;
    }

    /** Places (id 0) or changes a waiting order: an address and a free slot (date = days from today, time) needed. */
    Object save(Req r, int biz) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        if (r.get("address").trim().isEmpty()) {
            return fail("请输入地址");
        }
        List<String> slots = freeSlots(biz).get(r.num("date", -1));
        if (slots == null || !slots.contains(r.get("time"))) {
            return fail("请选择有效的时间");
        }
        Order o = null;
        if (r.num("id", 0) != 0) {
            o = find(u, biz, r.num("id", 0));
            if (o == null || o.status != 0) {
                return fail("订单不存在或已不能修改");
            }
        }
        o = put(o, u, biz, r.get("address").trim(), r.num("date", 0), r.get("time"), r.get("description"));
        return ok(r.num("id", 0) == 0 ? "预约成功" : "修改成功", "order", row(o));
    }

    /** Fills an order (a new waiting one when o is null) with the form's values; date counts days from today. */
    public Order put(Order o, User u, int biz, String address, int date, String time, String description) {
        if (o == null) {
            o = new Order();
            o.id = ++lastId;
            o.bizType = biz;
            o.userId = u.id;
            o.orderNumber = String.format("%s%05d", biz == WASH ? "XY" : "KD", o.id);
            orders.add(o);
        }
        o.address = address;
        o.description = description;
        o.day = LocalDate.now().plusDays(date);
        o.time = time;
        return o;
    }

    /** Cancels a waiting order of the user: it is gone afterwards. */
    Object cancel(Req r, int biz) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        Order o = find(u, biz, r.num("id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 0) {
            return fail("订单已不能取消");
        }
        orders.remove(o);
        return ok("订单已取消");
    }

    /** The companies of the parcel or laundry service with their fee lines. */
    Object fees(int biz) {
        List<Map<String, Object>> companies = new ArrayList<>();
        for (JsonElement e : s.list(biz == WASH ? "washCompanies" : "expressCompanies")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.get("name").getAsString());
            m.put("image", c.get("image").getAsString());
            m.put("saveMoneyDescription", c.get("saveMoneyDescription").getAsString());
            m.put("feeInfos", c.get("fees"));
            companies.add(m);
        }
        return ok("", "bizType", biz, "companies", companies);
    }
}
