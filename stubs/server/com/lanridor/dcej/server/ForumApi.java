// Stand-in backend, neighbour forum and second-hand goods: topics, posts and replies (paged, newest first),
// publishing with pictures, favourites, deleting one's own post; the goods categories and putting an item up.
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
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ForumApi {
    static final int PAGE = 4;
    private static final Map<StubServer, ForumApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** A post (parentID 0) or a reply (parentID = its post). */
    public static class Post {
        public int id, parentID, topicID, viewCount;
        public String createrID, createTime, content;
        public final Set<String> favoritedBy = new LinkedHashSet<>();
        public final List<Map<String, Object>> images = new ArrayList<>();
    }

    /** A second-hand item put up for sale. */
    public static class Item {
        public int id, categoryID, stock;
        public String userID, name, unit;
        public double price;
        public final List<byte[]> photos = new ArrayList<>();
    }

    private final StubServer s;
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final List<Item> items = new ArrayList<>();
    private int nextId;

    private ForumApi(StubServer s) {
        this.s = s;
        for (JsonElement e : s.list("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = o.get("id").getAsInt();
            p.parentID = o.get("parentID").getAsInt();
            p.topicID = o.get("topicID").getAsInt();
            p.createrID = o.get("createrID").getAsString();
            p.createTime = o.get("createTime").getAsString();
            p.content = o.get("content").getAsString();
            for (JsonElement u : o.getAsJsonArray("favoritedBy")) {
                p.favoritedBy.add(u.getAsString());
            }
            for (JsonElement i : o.getAsJsonArray("images")) {
                JsonObject img = i.getAsJsonObject();
                p.images.add(image(img.get("bigImage").getAsString(), img.get("thumbImage").getAsString(),
                        img.get("width").getAsInt(), img.get("height").getAsInt()));
            }
            posts.put(p.id, p);
            nextId = Math.max(nextId, p.id + 1);
        }
    }

    /** The forum state of a running stand-in. */
    public static ForumApi of(StubServer s) {
        return BY_SERVER.get(s);
    }

    static void register(StubServer s) {
        ForumApi f = new ForumApi(s);
        BY_SERVER.put(s, f);
        s.on("/forum/getTopics", r -> ok("", "topics", s.list("topics")));
        s.on("/forum/getPostses", f::postses);
        s.on("/forum/getPostsByID", r -> {
            Post p = f.posts.get(r.num("id", -1));
            if (p == null) {
                return fail("帖子不存在或已删除");
            }
            p.viewCount++;
            return ok("", "posts", f.json(p, r.get("userID")));
        });
        s.on("/forum/post", f::publish);
        s.on("/forum/favorite", f::favorite);
        s.on("/forum/deletePosts", f::delete);
        s.on("/Client/TuanMallUserPutCategory.ashx", r -> s.categories("n2nCategories"));
        s.on("/Client/TuanMallUserPut.ashx", f::putItem);
    }

    /** parentID 0: the posts of topicID (0 or -1: of every topic); else the replies of that post. Pages of PAGE. */
    Object postses(Req r) {
        int parentID = r.num("parentID", 0), topicID = r.num("topicID", 0), page = Math.max(0, r.num("pageIndex", 0));
        List<Post> found = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.parentID == parentID && (parentID != 0 || topicID <= 0 || p.topicID == topicID)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((Post p) -> p.createTime).thenComparingInt(p -> p.id).reversed());
        int from = Math.min(page * PAGE, found.size()), to = Math.min(from + PAGE, found.size());
        List<Object> list = new ArrayList<>();
        for (Post p : found.subList(from, to)) {
            list.add(json(p, r.get("userID")));
        }
        return ok(found.isEmpty() ? (parentID == 0 ? "还没有帖子，来发第一帖吧" : "还没有回复") : "",
                "pageSize", PAGE, "currentPageIndex", page, "nextPageIndex", to < found.size() ? page + 1 : -1,
                "totalCount", found.size(), "postses", list);
    }

    /** Multipart: content, parentID, topicID and the pictures userfile0..; the caller must be logged in. */
    Object publish(Req r) throws Exception {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        if (r.get("content").trim().isEmpty()) {
            return fail("内容不能为空");
        }
        Post parent = null;
        if (r.num("parentID", 0) != 0) {
            parent = posts.get(r.num("parentID", 0));
            if (parent == null || parent.parentID != 0) {
                return fail("帖子不存在或已删除");
            }
        }
        // the picture sent is the picture served, whole and as the thumbnail
        List<BufferedImage> pictures = s.pictures(r, "userfile", "/forum/" + nextId, ".jpg", "_s.jpg");
        if (pictures == null) {
            return fail("图片格式不支持");
        }
        List<Map<String, Object>> images = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            String url = "http://img.homeshop.example/forum/" + nextId + "_" + i;
            images.add(image(url + ".jpg", url + "_s.jpg", pictures.get(i).getWidth(), pictures.get(i).getHeight()));
        }
        Post p = add(u.id, parent == null ? 0 : parent.id, parent == null ? r.num("topicID", 0) : parent.topicID,
                r.get("content"));
        p.images.addAll(images);
        return ok("发布成功", "id", p.id, "parentCommentCount", parent == null ? 0 : replies(parent.id));
    }

    /** Stores a new post (parentID 0) or reply by the user, dated now. */
    public Post add(String createrID, int parentID, int topicID, String content) {
        Post p = new Post();
        p.id = nextId++;
        p.parentID = parentID;
        p.topicID = topicID;
        p.createrID = createrID;
        p.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        p.content = content;
        posts.put(p.id, p);
        return p;
    }

    /** Toggles the caller's favourite: doneOrCanceled 1 = favourited, 2 = cancelled; count = favourites now. */
    Object favorite(Req r) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        Post p = posts.get(r.num("id", -1));
        if (p == null) {
            return fail("帖子不存在或已删除");
        }
        boolean done = p.favoritedBy.add(u.id);
        if (!done) {
            p.favoritedBy.remove(u.id);
        }
        return ok(done ? "收藏成功" : "已取消收藏", "doneOrCanceled", done ? 1 : 2, "count", p.favoritedBy.size());
    }

    /** Only the creator may delete; a post goes with its replies. parentCommentCount = the replies left on its post. */
    Object delete(Req r) {
        User u = s.user(r);
        Post p = posts.get(r.num("id", -1));
        if (p == null) {
            return fail("帖子不存在或已删除");
        }
        if (u == null || !u.id.equals(p.createrID)) {
            return fail("只能删除自己的帖子");
        }
        posts.remove(p.id);
        posts.values().removeIf(c -> c.parentID == p.id);
        return ok("删除成功", "parentCommentCount", p.parentID == 0 ? 0 : replies(p.parentID));
    }

    /** Multipart: CategoryId, InfoName, PriceSale, Unit, NKuCun and the pictures photo0..; answers data.InfoID. */
    Object putItem(Req r) {
        User u = s.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        if (s.find("n2nCategories", "id", r.get("CategoryId")) == null) {
            return fail("请选择类别");
        }
        if (r.get("InfoName").trim().isEmpty() || r.get("Unit").trim().isEmpty()) {
            return fail("请填写名称和单位");
        }
        if (r.dbl("PriceSale") <= 0 || r.num("NKuCun", 0) <= 0) {
            return fail("价格和库存须大于0");
        }
        Item it = new Item();
        it.id = 1000 + items.size() + 1;
        it.userID = u.id;
        it.categoryID = r.num("CategoryId", 0);
        it.name = r.get("InfoName");
        it.price = r.dbl("PriceSale");
        it.unit = r.get("Unit");
        it.stock = r.num("NKuCun", 0);
        for (int i = 0; r.files.containsKey("photo" + i); i++) {
            it.photos.add(r.files.get("photo" + i));
        }
        items.add(it);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("InfoID", it.id);
        return ok("发布成功", "data", data);
    }

    private int replies(int postId) {
        int n = 0;
        for (Post c : posts.values()) {
            if (c.parentID == postId) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> image(String big, String thumb, int width, int height) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bigImage", big);
        m.put("thumbImage", thumb);
        m.put("width", width);
        m.put("height", height);
        return m;
    }

    /** A post as the app reads it; hasFavorited is for the user named by userID. */
    private Map<String, Object> json(Post p, String userID) {
        Map<String, Object> creater = new LinkedHashMap<>();
        creater.put("id", Integer.parseInt(p.createrID));
        User u = s.users.get(p.createrID);
        JsonObject seeded = s.find("forumUsers", "id", p.createrID);
        creater.put("nick", u != null ? u.nick : seeded.get("nick").getAsString());
        creater.put("portrait", u != null ? u.portrait : seeded.get("portrait").getAsString());
        Map<String, Object> topic = new LinkedHashMap<>();
        JsonObject t = s.find("topics", "id", String.valueOf(p.topicID));
        topic.put("id", p.topicID);
        topic.put("name", t == null ? "" : t.get("name").getAsString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("content", p.content);
        m.put("createTime", p.createTime);
        m.put("commentCount", replies(p.id));
        m.put("favoriteCount", p.favoritedBy.size());
        m.put("viewCount", p.viewCount);
        m.put("hasFavorited", p.favoritedBy.contains(userID) ? 1 : 0);
        m.put("creater", creater);
        m.put("topic", topic);
        m.put("images", p.images);
        return m;
    }
}
