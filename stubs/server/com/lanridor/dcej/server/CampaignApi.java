// Stand-in backend, try-out campaigns: the list with its banners, a campaign's detail as the user stands with it
// (countdown, sign-up, the trial, the review), signing up, reviews and replies (paged, newest first) with their
// stars, tags and pictures, and the tags a review may carry.
package com.lanridor.dcej.server;

import static com.lanridor.dcej.server.StubServer.fail;
import static com.lanridor.dcej.server.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanridor.dcej.server.StubServer.Req;
import com.lanridor.dcej.server.StubServer.User;

import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class CampaignApi {
    private static final Map<StubServer, CampaignApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());
    /** NDeal: 0 sign-up not open yet, 1 sign-up open, 2 list of users out, 3 trial running, 4 and 5 over. */
    private static final String[] STAGE = {"即将开始", "报名中", "名单公布", "体验中", "已结束", "已结束"};

    /** A review (reAppriseId 0) or a reply to review reAppriseId. */
    public static class Review {
        public int id, infoId, reAppriseId, stars;
        public String userId, reUserId = "", community, time, note;
        public final List<Integer> tags = new ArrayList<>();
        public final List<String> pics = new ArrayList<>();
    }

    private final StubServer s;
    /** when the stand-in started: a campaign's remain counts from here */
    private final long started = System.currentTimeMillis();
    /** user ids signed up and user ids chosen for the trial, by campaign id */
    public final Map<Integer, Set<String>> signedUp = new LinkedHashMap<>(), chosen = new LinkedHashMap<>();
    public final List<Review> reviews = new ArrayList<>();
    private int nextId;

    private CampaignApi(StubServer s) {
        this.s = s;
        for (JsonElement e : s.list("campaigns")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            signedUp.put(id, new LinkedHashSet<>());
            chosen.put(id, new LinkedHashSet<>());
        }
        for (JsonElement e : s.list("campaignReviews")) {
            JsonObject o = e.getAsJsonObject();
            Review r = new Review();
            r.id = o.get("id").getAsInt();
            r.infoId = o.get("infoid").getAsInt();
            r.userId = o.get("user").getAsString();
            r.community = o.get("community").getAsString();
            r.time = o.get("time").getAsString();
            r.stars = o.get("stars").getAsInt();
            r.note = o.get("note").getAsString();
            o.getAsJsonArray("tags").forEach(t -> r.tags.add(t.getAsInt()));
            o.getAsJsonArray("pics").forEach(p -> r.pics.add(p.getAsString()));
            reviews.add(r);
            chosen.get(r.infoId).add(r.userId);
            nextId = Math.max(nextId, r.id + 1);
        }
    }

    /** The campaign state of a running stand-in. */
    public static CampaignApi of(StubServer s) {
        return BY_SERVER.get(s);
    }

    static void register(StubServer s) {
        CampaignApi c = new CampaignApi(s);
        BY_SERVER.put(s, c);
        s.on("/Client/ExperienceIndex.ashx", c::index);
        s.on("/Client/ExperienceInfo.ashx", c::info);
        s.on("/Client/ExperienceReg.ashx", c::signUp);
        s.on("/Client/ExperienceReview.ashx", c::reviewPage);
        s.on("/Client/ExperienceApprise.ashx", c::tags);
        s.on("/Client/ExperienceAppriseReg.ashx", c::publish);
    }

    private JsonObject campaign(Req r) {
        return s.find("campaigns", "id", String.valueOf(r.num("InfoID", -1)));
    }

    /** Every campaign, newest first, with the banners. */
    Object index(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : s.list("campaigns")) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("id").getAsInt();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("infoid", id);
            m.put("name", o.get("name").getAsString());
            m.put("time", o.get("time").getAsString());
            m.put("pic", o.get("image").getAsString());
            m.put("man", STAGE[o.get("deal").getAsInt()] + "  " + signedUp.get(id).size() + "人已申请");
            m.put("tag", o.get("tags"));
            list.add(0, m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banners", s.list("campaignBanners"));
        data.put("list", list);
        data.put("CurrentPage", 1);
        data.put("newId", list.isEmpty() ? -1 : list.get(0).get("infoid"));
        data.put("oldId", list.isEmpty() ? -1 : list.get(list.size() - 1).get("infoid"));
        data.put("oldEnd", 0);
        return ok("", "data", data);
    }

    /** The detail, with the bottom bar's state and texts for the caller (logged out: no sign-up, no trial). */
    Object info(Req r) {
        JsonObject o = campaign(r);
        if (o == null) {
            return fail("活动不存在");
        }
        int id = o.get("id").getAsInt(), deal = o.get("deal").getAsInt();
        User u = s.user(r);
        String uid = u == null ? "" : u.id;
        boolean reg = signedUp.get(id).contains(uid), join = chosen.get(id).contains(uid), reviewed = false;
        int graded = 0, sum = 0;
        Map<Integer, Integer> tagCount = new LinkedHashMap<>();
        for (Review v : reviews) {
            if (v.infoId == id && v.reAppriseId == 0) {
                reviewed |= v.userId.equals(uid);
                graded++;
                sum += v.stars;
                v.tags.forEach(t -> tagCount.merge(t, 1, Integer::sum));
            }
        }
        int status = join ? (reviewed ? 3 : 4) : reg ? (deal >= 2 ? 2 : 1) : 0;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("InfoId", id);
        info.put("Name", o.get("name").getAsString());
        info.put("PCover", o.get("image").getAsString());
        info.put("ExperienceBegin", o.get("begin").getAsString());
        info.put("Price", o.get("price").getAsString());
        info.put("Addr", o.get("addr").getAsString());
        info.put("KNote", o.get("note").getAsString());
        info.put("KExplain", o.get("explain").getAsString());
        info.put("MerchantID", o.get("merchantID").getAsInt());
        info.put("AppraiseMan", graded);
        info.put("AppraiseGrade", graded == 0 ? 0 : Math.round(sum * 10f / graded) / 10f);
        info.put("tag", tags(o, tagCount));
        info.put("NDeal", deal);
        info.put("TimeRemain", Math.max(0, o.get("remain").getAsLong() - (System.currentTimeMillis() - started) / 1000));
        info.put("TimeKeyA", deal == 0 ? "距报名开始还有" : "距报名结束还有");
        info.put("TimeKeyB", deal == 0 ? "报名尚未开始" : deal == 1 ? "您已报名，请等待审核" : deal == 2
                ? (join ? "恭喜您获得体验资格" : "名单已公布") : deal == 3 ? "体验进行中" : "活动已结束");
        info.put("TimeKeyC", deal == 2 ? "报名已结束" : deal == 3 ? "体验进行中" : "活动已结束");
        info.put("TimeBut", deal == 1 ? "我要报名" : status == 4 ? "写体验报告" : "去商家看看");
        info.put("IsReg", reg ? 1 : 0);
        info.put("IsJoin", join ? 1 : 0);
        info.put("IsReview", reviewed ? 1 : 0);
        info.put("User_status", status);
        return ok("", "info", info);
    }

    /** The campaign's review tags, with how many reviews carry each (counts may be null: all 0). */
    private List<Map<String, Object>> tags(JsonObject o, Map<Integer, Integer> counts) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("reviewTags")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tagid", t.get("tagid").getAsInt());
            m.put("tagname", t.get("tagname").getAsString());
            m.put("tagnum", counts == null ? 0 : counts.getOrDefault(t.get("tagid").getAsInt(), 0));
            m.put("tagbad", t.get("tagbad").getAsInt());
            list.add(m);
        }
        return list;
    }

    Object signUp(Req r) {
        User u = s.user(r);
        JsonObject o = campaign(r);
        if (u == null) {
            return fail("请先登录");
        } else if (o == null) {
            return fail("活动不存在");
        } else if (o.get("deal").getAsInt() != 1) {
            return fail("当前不在报名时间");
        } else if (!signedUp.get(o.get("id").getAsInt()).add(u.id)) {
            return fail("您已报名过了");
        }
        return ok("报名成功，请等待审核");
    }

    /**
     * The reviews and replies of InfoID, newest first, size a page: currentPage -1 gives the first page; then
     * LoadMore 1 the ones older than oldId (oldEnd -1 once the oldest is sent), LoadMore 0 those newer than newId.
     */
    Object reviewPage(Req r) {
        int infoId = r.num("InfoID", -1), size = Math.max(1, r.num("size", 10)), page = r.num("currentPage", -1);
        boolean first = page == -1, older = r.num("LoadMore", 0) == 1;
        List<Review> all = new ArrayList<>();
        for (Review v : reviews) {
            if (v.infoId == infoId) {
                all.add(0, v);
            }
        }
        List<Review> found = new ArrayList<>();
        for (Review v : all) {
            if (first || (older ? v.id < r.num("oldId", -1) : v.id > r.num("newId", Integer.MAX_VALUE))) {
                found.add(v);
            }
        }
        boolean end = found.size() <= size;
        found = found.subList(0, Math.min(size, found.size()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Review v : found) {
            list.add(json(v));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("InfoID", infoId);
        data.put("CurrentPage", first ? 1 : page + 1);
        data.put("newId", found.isEmpty() ? -1 : found.get(0).id);
        data.put("oldId", found.isEmpty() ? -1 : found.get(found.size() - 1).id);
        data.put("oldEnd", !first && older && end ? -1 : 0);
        data.put("list", list);
        return ok("", "data", data);
    }

    private Map<String, Object> json(Review v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ReviewID", v.id);
        m.put("UserID", Integer.parseInt(v.userId));
        m.put("NiName", nick(v.userId));
        m.put("UserFace", face(v.userId));
        m.put("KCommunity", v.community);
        m.put("Time", v.time);
        m.put("KNote", v.note);
        m.put("StarNum", v.stars);
        List<String> tagNames = new ArrayList<>();
        for (JsonElement e : s.find("campaigns", "id", String.valueOf(v.infoId)).getAsJsonArray("reviewTags")) {
            if (v.tags.contains(e.getAsJsonObject().get("tagid").getAsInt())) {
                tagNames.add(e.getAsJsonObject().get("tagname").getAsString());
            }
        }
        m.put("KTag", tagNames);
        List<Map<String, Object>> images = new ArrayList<>();
        for (String url : v.pics) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("PicUrl", url);
            img.put("PicName", url.substring(url.lastIndexOf('/') + 1));
            images.add(img);
        }
        m.put("KImage", images);
        m.put("ReUserID", v.reUserId.isEmpty() ? 0 : Integer.parseInt(v.reUserId));
        m.put("ReNiName", v.reUserId.isEmpty() ? "" : nick(v.reUserId).isEmpty() ? "匿名" : nick(v.reUserId));
        m.put("IsJoin", chosen.get(v.infoId).contains(v.userId) ? "1" : "0");
        return m;
    }

    /** An app user's nickname, or a data file user's. */
    private String nick(String userId) {
        User u = s.users.get(userId);
        JsonObject f = u == null ? s.find("forumUsers", "id", userId) : null;
        return u != null ? u.nick : f != null ? f.get("nick").getAsString() : "";
    }

    private String face(String userId) {
        User u = s.users.get(userId);
        JsonObject f = u == null ? s.find("forumUsers", "id", userId) : null;
        return u != null ? u.portrait : f != null ? f.get("portrait").getAsString() : "";
    }

    /** The review a reply (type 1) answers, or null. */
    private Review replied(Req r, int infoId) {
        for (Review v : reviews) {
            if (v.id == r.num("ReAppriseID", -1) && v.infoId == infoId && v.reAppriseId == 0) {
                return v;
            }
        }
        return null;
    }

    /** What the publish screen asks for: stars and tags for a review (IsCanScore 1), the answered text for a reply. */
    Object tags(Req r) {
        JsonObject o = campaign(r);
        if (o == null) {
            return fail("活动不存在");
        }
        boolean reply = r.num("type", 0) == 1;
        Review v = reply ? replied(r, o.get("id").getAsInt()) : null;
        if (reply && v == null) {
            return fail("点评不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsCanScore", reply ? 0 : 1);
        data.put("ReAppriseNote", reply ? v.note : "");
        data.put("tag", reply ? new ArrayList<>() : tags(o, null));
        return ok("", "data", data);
    }

    /**
     * Multipart: InfoID, type (1: a reply to ReAppriseID), KNote, StarNum 1-5 and KTag (tag ids, comma-separated)
     * for a review, pictures photo0... A review comes from a user chosen for the trial, once.
     */
    Object publish(Req r) throws Exception {
        User u = s.user(r);
        JsonObject o = campaign(r);
        if (u == null) {
            return fail("请先登录");
        } else if (o == null) {
            return fail("活动不存在");
        }
        int id = o.get("id").getAsInt();
        boolean reply = r.num("type", 0) == 1;
        Review answered = reply ? replied(r, id) : null;
        if (r.get("KNote").trim().isEmpty()) {
            return fail("请输入内容");
        } else if (reply && answered == null) {
            return fail("点评不存在");
        } else if (!reply && !chosen.get(id).contains(u.id)) {
            return fail("只有体验用户才能点评");
        } else if (!reply && reviews.stream().anyMatch(v -> v.infoId == id && v.reAppriseId == 0 && v.userId.equals(u.id))) {
            return fail("您已点评过了");
        } else if (!reply && (r.num("StarNum", 0) < 1 || r.num("StarNum", 0) > 5)) {
            return fail("请为体验打分");
        }
        Review v = new Review();
        v.id = nextId;
        List<BufferedImage> pictures = s.pictures(r, "photo", "/campaign/" + v.id, ".jpg"); // served as sent
        if (pictures == null) {
            return fail("图片格式不支持");
        }
        for (int i = 0; i < pictures.size(); i++) {
            v.pics.add("http://img.homeshop.example/campaign/" + v.id + "_" + i + ".jpg");
        }
        nextId++;
        v.infoId = id;
        v.userId = u.id;
        String community = s.communityChosen.get(u.id);
        JsonObject c = community == null ? null : s.find("communities", "id", community);
        v.community = c == null ? "" : c.get("name").getAsString();
        v.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        v.note = r.get("KNote");
        if (reply) {
            v.reAppriseId = answered.id;
            v.reUserId = answered.userId;
        } else {
            v.stars = r.num("StarNum", 0);
            for (String t : r.get("KTag").split(",")) {
                for (JsonElement e : o.getAsJsonArray("reviewTags")) {
                    if (e.getAsJsonObject().get("tagid").getAsString().equals(t.trim()) && !v.tags.contains(Integer.valueOf(t.trim()))) {
                        v.tags.add(Integer.valueOf(t.trim()));
                    }
                }
            }
        }
        reviews.add(v);
        return ok("发布成功", "ReviewID", v.id);
    }
}
