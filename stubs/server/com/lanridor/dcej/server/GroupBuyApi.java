// Stand-in backend, group buying: categories and goods (paged per category, or all grouped by category), one
// item's detail, the user's delivery contact, placing an order (stock is taken by it), the user's orders and one
// order's detail, and the pay services, which are billing and answer unpaid: only a test's own call to paid()
// marks an order paid, as the pay service's notice would.
package com.lanridor.dcej.server;

import static com.lanridor.dcej.server.StubServer.fail;
import static com.lanridor.dcej.server.StubServer.ok;
import static com.lanridor.dcej.server.StubServer.reply;
import static com.lanridor.dcej.server.StubServer.toInt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanridor.dcej.server.StubServer.Req;
import com.lanridor.dcej.server.StubServer.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class GroupBuyApi {
    public static final String UNPAID = "未支付", PAID = "已支付";
    private static final Map<StubServer, GroupBuyApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** One ordered item, priced when ordered, with the points each piece gives. */
    public static class Line {
        public int goodsId, num, points;
        public String name, pic;
        public double price;
    }

    public static class Order {
        public int infoId;
        public String billNo, userId, orderTime, status = UNPAID, linker, mobile, addr, community, mark, shop;
        public double total;
        public final List<Line> lines = new ArrayList<>();
    }

    private final StubServer s;
    public final List<Order> orders = new ArrayList<>();
    /** the pay services' calls (Alipay notify, WeChat unified order), each with all its parameters */
    public final List<Map<String, String>> payCalls = new ArrayList<>();

    private GroupBuyApi(StubServer s) {
        this.s = s;
    }

    /** The group-buying state of a running stand-in. */
    public static GroupBuyApi of(StubServer s) {
        return BY_SERVER.get(s);
    }

    static void register(StubServer s) {
        GroupBuyApi g = new GroupBuyApi(s);
        BY_SERVER.put(s, g);
        s.on("/Client/TuanMallCategoryList.ashx", r -> s.categories("categories"));
        s.on("/Client/TuanMallGoodsList.ashx", g::goodsPage);
        s.on("/Client/TuanMallGoodsList2.ashx", r -> {
            Map<String, List<Map<String, Object>>> data = new LinkedHashMap<>();
            for (JsonElement c : s.list("categories")) {
                String id = c.getAsJsonObject().get("id").getAsString();
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonObject goods : g.goodsOf(Integer.parseInt(id))) {
                    Map<String, Object> item = g.listItem(goods);
                    item.put("category_id", id);
                    items.add(item);
                }
                if (!items.isEmpty()) {
                    data.put(id, items);
                }
            }
            return ok("", "data", data);
        });
        s.on("/Client/TuanMallInfo.ashx", g::info);
        s.on("/Client/PostAddr.ashx", g::contact);
        s.on("/Client/TuanMallOrder.ashx", g::placeOrder);
        s.on("/Client/TuanMallOrderList.ashx", g::orderList);
        s.on("/Client/TuanMallOrderInfo.ashx", g::orderInfo);
        s.on("/Client/WxPayUnifiedOrder.ashx", g::wxUnifiedOrder);
        s.on("/money/alipaymobile/notify.aspx", r -> g.alipay(r, "BillID"));
        s.on("/money/alipaywap/", r -> g.alipay(r, "BillNo"));
    }

    /** Alipay (the app's notice and the WAP pay page) answers with the order's state: unpaid unless paid(). */
    Object alipay(Req r, String billKey) {
        payCalls.add(r.p);
        Order o = orderByBillNo(r.get(billKey));
        return o == null ? fail("订单不存在") : reply(1, o.status);
    }

    /** Marks the order paid, as the pay service's notice of a payment would; for tests only. */
    public synchronized void paid(String billNo) {
        orderByBillNo(billNo).status = PAID;
    }

    /**
     * A page of one category (categoryId, read in any case like every parameter). currentPage is the page the app
     * already has (-1 for none); with loadMore=1 the next one comes, else the first.
     */
    Object goodsPage(Req r) {
        int category = r.num("categoryId", -1), size = r.num("size", 10);
        if (s.find("categories", "id", String.valueOf(category)) == null) {
            return fail("没有这个分类");
        }
        if (size < 1) {
            return fail("size 有误");
        }
        int have = r.num("currentPage", -1);
        int page = "1".equals(r.get("loadMore")) && have >= 1 ? have + 1 : 1;
        List<JsonObject> all = goodsOf(category);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(listItem(all.get(i)));
        }
        boolean more = page * size < all.size();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("newId", list.isEmpty() ? -1 : list.get(0).get("infoId"));
        data.put("oldId", list.isEmpty() ? -1 : list.get(list.size() - 1).get("infoId"));
        data.put("hasMore", more ? 1 : 0);
        data.put("oldEnd", more ? 0 : 1);
        data.put("currentPage", page);
        data.put("list", list);
        return ok("", "data", data);
    }

    Object info(Req r) {
        JsonObject goods = s.find("goods", "id", r.get("InfoID"));
        if (goods == null) {
            return fail("商品不存在");
        }
        JsonObject m = s.find("merchants", "id", goods.get("merchantID").getAsString());
        int id = goods.get("id").getAsInt();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("InfoId", id);
        d.put("InfoName", goods.get("name").getAsString());
        d.put("PriceSale", goods.get("price").getAsDouble());
        d.put("PriceCost", goods.get("originalPrice").getAsDouble());
        d.put("PriceDiscount", goods.get("price").getAsDouble());
        d.put("CoverPic", goods.get("image").getAsString());
        d.put("PicList", Collections.singletonList(goods.get("image").getAsString()));
        d.put("NKuCun", goods.get("stock").getAsInt() - soldPieces(id));
        d.put("NSale", buyers(id));
        d.put("KNote", goods.get("note").getAsString());
        d.put("KNoteSim", goods.get("note").getAsString());
        d.put("ShopName", m.get("name").getAsString());
        d.put("ShopAddr", m.get("address").getAsString());
        d.put("Tels", Arrays.asList(m.get("phones").getAsString().split("[,，\\s]+")));
        return ok("", "data", d);
    }

    /** The user's delivery contact: the one of the last order, else the account's; the community of communityID. */
    Object contact(Req r) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        Order last = null;
        for (Order o : orders) {
            if (o.userId.equals(u.id)) {
                last = o;
            }
        }
        JsonObject c = s.find("communities", "id", r.get("communityID"));
        JsonObject city = c == null ? null : s.find("cities", "id", c.get("cityID").getAsString());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("Linker", last != null ? last.linker : u.nick);
        d.put("Mobile", last != null ? last.mobile : u.phone);
        d.put("Area", city == null ? "" : city.get("name").getAsString());
        d.put("Community", c == null ? "" : c.get("name").getAsString());
        d.put("Addr", last != null ? last.addr : u.address);
        d.put("InfoId", 0);
        return ok("", "data", d);
    }

    /** InfoIds "5,8" with InfoBuyNum "2,1"; prices are the catalogue's, and the pieces leave the stock. */
    Object placeOrder(Req r) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        if (r.get("Linker").trim().isEmpty() || r.get("Mobile").trim().isEmpty() || r.get("Addr").trim().isEmpty()) {
            return fail("请填写收货人、手机号和地址");
        }
        String[] ids = r.get("InfoIds").split(","), nums = r.get("InfoBuyNum").split(",");
        if (r.get("InfoIds").isEmpty() || ids.length != nums.length) {
            return fail("商品有误");
        }
        Order o = new Order();
        Set<String> shops = new HashSet<>();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < ids.length; i++) {
            JsonObject goods = s.find("goods", "id", ids[i].trim());
            int num = toInt(nums[i], 0);
            if (goods == null || num < 1) {
                return fail("商品有误");
            }
            int id = goods.get("id").getAsInt();
            if (num > goods.get("stock").getAsInt() - soldPieces(id)) {
                return fail(goods.get("name").getAsString() + "库存不足");
            }
            Line l = new Line();
            l.goodsId = id;
            l.num = num;
            l.name = goods.get("name").getAsString();
            l.pic = goods.get("image").getAsString();
            l.price = goods.get("price").getAsDouble();
            l.points = goods.get("points").getAsInt();
            o.lines.add(l);
            total = total.add(BigDecimal.valueOf(l.price).multiply(BigDecimal.valueOf(num)));
            shops.add(s.find("merchants", "id", goods.get("merchantID").getAsString()).get("name").getAsString());
        }
        Date now = new Date();
        o.infoId = 1001 + orders.size();
        o.billNo = new SimpleDateFormat("yyyyMMdd").format(now) + o.infoId;
        o.userId = u.id;
        o.orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now);
        o.linker = r.get("Linker");
        o.mobile = r.get("Mobile");
        o.addr = r.get("Addr");
        o.mark = r.get("mark");
        JsonObject c = s.find("communities", "id", r.get("communityID"));
        o.community = c == null ? "" : c.get("name").getAsString();
        o.shop = shops.size() == 1 ? shops.iterator().next() : "";
        o.total = total.setScale(2, RoundingMode.HALF_UP).doubleValue();
        orders.add(o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("BillNo", o.billNo);
        d.put("InfoID", String.valueOf(o.infoId));
        d.put("name", name(o));
        d.put("body", body(o));
        d.put("order_time", o.orderTime);
        d.put("total", o.total);
        return ok("下单成功", "data", d);
    }

    /** The user's orders, newest first. */
    Object orderList(Req r) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders) {
            if (!o.userId.equals(u.id)) {
                continue;
            }
            Map<String, Object> m = orderJson(o);
            m.put("shop", o.shop);
            m.put("InfoID", o.infoId);
            List<String> pics = new ArrayList<>();
            for (Line l : o.lines) {
                pics.add(l.pic);
            }
            m.put("commodities", pics);
            list.add(0, m);
        }
        return ok(list.isEmpty() ? "您还没有订单" : "", "order", list);
    }

    Object orderInfo(Req r) {
        Order o = ownOrder(r);
        if (o == null) {
            return fail(s.user(r) == null ? "请先登录" : "订单不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("Linker", o.linker);
        info.put("Mobile", o.mobile);
        info.put("Community", o.community);
        info.put("Addr", o.addr);
        info.put("InfoId", o.infoId);
        info.put("mark", o.mark);
        Map<String, Object> order = orderJson(o);
        order.put("BilllID", String.valueOf(o.infoId));
        int points = 0;
        List<Map<String, Object>> data = new ArrayList<>();
        for (Line l : o.lines) {
            points += l.points * l.num;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("infoid", l.goodsId);
            m.put("name", l.name);
            m.put("pricesale", l.price);
            m.put("InfoBuyNum", String.valueOf(l.num));
            m.put("pic", l.pic);
            data.add(m);
        }
        order.put("returnPoint", String.valueOf(points));
        return ok("", "info", info, "order", order, "data", data);
    }

    /** WeChat's pay request for an unpaid order of the user (InfoID); WeChat itself answers unpaid. */
    Object wxUnifiedOrder(Req r) {
        payCalls.add(r.p);
        Order o = ownOrder(r);
        if (o == null) {
            return fail(s.user(r) == null ? "请先登录" : "订单不存在");
        }
        if (PAID.equals(o.status)) {
            return fail("订单已支付");
        }
        // Unlike a real unified order, nothing here is sent to WeChat Pay: prepayid is built from
        // the bill number and sign is only the hex String hash code of the bill number joined with
        // the total, not a signature WeChat Pay would verify, while WeChat Pay itself issues the
        // prepay id of a real order.
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("appid", "YOUR_WECHAT_APP_ID");
        d.put("partnerid", "1900000109");
        d.put("prepayid", "wx" + o.billNo);
        d.put("noncestr", Long.toHexString(System.nanoTime()));
        d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("package", "Sign=WXPay");
        d.put("sign", Integer.toHexString((o.billNo + o.total).hashCode()));
        return ok("", "data", d);
    }

    private Order ownOrder(Req r) {
        User u = s.user(r);
        for (Order o : orders) {
            if (u != null && o.userId.equals(u.id) && String.valueOf(o.infoId).equals(r.get("InfoID").trim())) {
                return o;
            }
        }
        return null;
    }

    private Order orderByBillNo(String billNo) {
        for (Order o : orders) {
            if (o.billNo.equals(billNo)) {
                return o;
            }
        }
        return null;
    }

    private Map<String, Object> orderJson(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("BillNo", o.billNo);
        m.put("name", name(o));
        m.put("body", body(o));
        m.put("order_time", o.orderTime);
        m.put("total", o.total);
        m.put("order_status", o.status);
        return m;
    }

    private static String name(Order o) {
        return o.lines.get(0).name + (o.lines.size() > 1 ? "等" + o.lines.size() + "件商品" : "");
    }

    private static String body(Order o) {
        StringBuilder b = new StringBuilder();
        for (Line l : o.lines) {
            b.append(b.length() == 0 ? "" : "，").append(l.name).append("x").append(l.num);
        }
        return b.toString();
    }

    private List<JsonObject> goodsOf(int category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("goods")) {
            if (e.getAsJsonObject().get("categoryID").getAsInt() == category) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private Map<String, Object> listItem(JsonObject goods) {
        Map<String, Object> m = new LinkedHashMap<>();
        int id = goods.get("id").getAsInt();
        m.put("infoId", id);
        m.put("pic", goods.get("image").getAsString());
        m.put("name", goods.get("name").getAsString());
        m.put("priceCost", goods.get("originalPrice").getAsDouble());
        m.put("priceSale", goods.get("price").getAsDouble());
        m.put("priceDiscount", goods.get("price").getAsDouble());
        m.put("saledCount", buyers(id));
        return m;
    }

    private int soldPieces(int goodsId) {
        int n = 0;
        for (Order o : orders) {
            for (Line l : o.lines) {
                n += l.goodsId == goodsId ? l.num : 0;
            }
        }
        return n;
    }

    /** The number of users who have ordered the item. */
    private int buyers(int goodsId) {
        Set<String> users = new HashSet<>();
        for (Order o : orders) {
            for (Line l : o.lines) {
                if (l.goodsId == goodsId) {
                    users.add(o.userId);
                }
            }
        }
        return users.size();
    }
}
