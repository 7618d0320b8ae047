// Stand-in backend, start area: update check, location report, cities, communities, choosing one, the home page.
package com.lanridor.dcej.server;

import static com.lanridor.dcej.server.StubServer.fail;
import static com.lanridor.dcej.server.StubServer.ok;
import static com.lanridor.dcej.server.StubServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanridor.dcej.server.StubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class StartApi {
    static final int PAGE = 5;

    static void register(StubServer s) {
        s.on("/System/GetUpgradeInfo", r -> upgrade(s, r));
        s.on("/Client/UserBaseLog.ashx", r -> {
            if (r.get("Latitude").isEmpty() || r.get("Longitude").isEmpty()) {
                return fail("缺少坐标");
            }
            s.locationLog.add(r.p);
            return ok("已记录");
        });
        s.on("/settings/GetCities", r -> {
            Map<String, List<JsonElement>> byInitial = new TreeMap<>();
            for (JsonElement c : s.list("cities")) {
                String initial = c.getAsJsonObject().get("jianPin").getAsString().substring(0, 1).toUpperCase();
                byInitial.computeIfAbsent(initial, k -> new ArrayList<>()).add(c);
            }
            return ok("", "initialsAndCities", byInitial);
        });
        s.on("/settings/GetCommunities", r -> communities(s, r));
        s.on("/settings/SetCommunity", r -> setCommunity(s, r));
        s.on("/Client/HomePage.ashx", r -> home(s, r));
    }

    /** A reply with result != 0 tells the app that a newer version exists. */
    static Object upgrade(StubServer s, Req r) {
        JsonObject newest = s.data.getAsJsonObject("upgrade");
        String version = newest.get("version").getAsString();
        if (compareVersions(version, r.get("currentVersion")) <= 0) {
            return ok("已是最新版本");
        }
        return reply(1, "发现新版本 " + version, "newVersionInfo", newest);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Nearby (latitude/longitude, nearest first, in cityID or else the nearest one's city) or by keyword (query); pages of PAGE. */
    static Object communities(StubServer s, Req r) {
        String word = r.get("query").trim(), cityId = r.get("cityID");
        boolean nearby = word.isEmpty();
        double lat = r.dbl("latitude"), lng = r.dbl("longitude");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("communities")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (nearby) {
                c.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", km(lat, lng, c)));
            }
            found.add(c);
        }
        if (nearby) {
            found.sort(Comparator.comparingDouble(c -> km(lat, lng, c)));
            if (cityId.isEmpty() && !found.isEmpty()) {
                cityId = found.get(0).get("cityID").getAsString();
            }
        }
        String city = cityId;
        found.removeIf(c -> !city.isEmpty() && !c.get("cityID").getAsString().equals(city)
                || !(c.get("name").getAsString().contains(word) || c.get("address").getAsString().contains(word)));
        int from = Math.max(0, r.num("pageIndex", 0)) * PAGE;
        if (from >= found.size()) {
            return fail("没有找到小区");
        }
        return ok("", "city", s.find("cities", "id", city),
                "communities", found.subList(from, Math.min(from + PAGE, found.size())));
    }

    static double km(double lat, double lng, JsonObject c) {
        double la = Math.toRadians(c.get("latitude").getAsDouble()), lb = Math.toRadians(lat);
        double dl = Math.toRadians(c.get("longitude").getAsDouble() - lng);
        double h = Math.pow(Math.sin((la - lb) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** POST names the community by openID; GET by id, where id 0 is the default (first) one of cityID. */
    static Object setCommunity(StubServer s, Req r) {
        JsonObject c = null;
        if (r.p.containsKey("openID")) {
            c = s.find("communities", "openID", r.get("openID"));
        } else if (r.get("id").equals("0")) {
            for (JsonElement e : s.list("communities")) {
                if (c == null && e.getAsJsonObject().get("cityID").getAsString().equals(r.get("cityID"))) {
                    c = e.getAsJsonObject();
                }
            }
        } else {
            c = s.find("communities", "id", r.get("id"));
        }
        if (c == null) {
            return fail("没有这个小区");
        }
        StubServer.User u = s.user(r);
        s.communityChosen.put(u == null ? "" : u.id, c.get("id").getAsString());
        return ok("设置成功", "community", c);
    }

    /** The home page of the community named by communityID: its goods on offer are those of its city's merchants. */
    static Object home(StubServer s, Req r) {
        JsonObject home = s.data.getAsJsonObject("home");
        JsonObject community = s.find("communities", "id", r.get("communityID"));
        JsonArray commodities = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("commodities")) {
            JsonObject g = s.find("goods", "id", id.getAsString());
            JsonObject m = s.find("merchants", "id", g.get("merchantID").getAsString());
            if (community != null && !m.get("cityID").equals(community.get("cityID"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("id", g.get("id"));
            o.add("title", g.get("name"));
            o.add("image", g.get("image"));
            o.addProperty("kind", "Details");
            o.add("price", g.get("price"));
            o.add("originalPrice", g.get("originalPrice"));
            o.addProperty("unit", "元/" + g.get("unit").getAsString());
            commodities.add(o);
        }
        return ok("", "title", community == null ? "" : community.get("name").getAsString(),
                "banners", home.get("banners"), "gadgets", home.get("gadgets"),
                "commodities", commodities, "community", community);
    }
}
