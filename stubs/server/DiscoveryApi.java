package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stand-in for the market's discovery API (part of the stand-in server): the hot search keywords,
 * the search by keyword, the app rankings by key and the zones, each one page at a time and
 * computed from data/apps.json, data/hotkeys.json and data/zones.json.
 */
final class DiscoveryApi {
    private static final Gson GSON = new Gson();

    private DiscoveryApi() {
    }

    static void register(final StandInServer s) {
        s.route("/Market/GetHotKeyList.aspx", r -> {
            List<JsonObject> keys = list(s.data("hotkeys.json"));
            sortDown(keys, "count");
            return page(keys, r);
        });
        s.route("/Market/SearchApkList.aspx", r -> {
            final String kw = r.param("kw") == null ? "" : r.param("kw").trim().toLowerCase(Locale.ROOT);
            return page(apps(s, app -> !kw.isEmpty()
                    && (text(app, "appName").contains(kw) || text(app, "catName").contains(kw))), r);
        });
        s.route("/Market/GetRankList.aspx", r -> {
            JsonObject data = JsonParser.parseString(s.data("apps.json")).getAsJsonObject();
            String key = r.param("key");
            JsonElement type = key == null ? null : data.getAsJsonObject("rankKeys").get(key);
            if (type == null) {
                return StandInServer.Response.json("{\"status\":404,\"statusText\":\"no such ranking\"}");
            }
            final int packType = type.getAsInt();
            return page(apps(s, app -> app.get("packType").getAsInt() == packType), r);
        });
        s.route("/Market/GetSpecialList.aspx", r -> page(list(s.data("zones.json")), r));
    }

    /** The apps that pass the filter, the most downloaded first. */
    private static List<JsonObject> apps(StandInServer s, Predicate<JsonObject> filter) throws IOException {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject app : list(s.data("apps.json"))) {
            if (filter.test(app)) {
                out.add(app);
            }
        }
        sortDown(out, "downCount");
        return out;
    }

    /** The records under "list" of a data file. */
    private static List<JsonObject> list(String json) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("list")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString().toLowerCase(Locale.ROOT) : "";
    }

    private static void sortDown(List<JsonObject> list, final String field) {
        list.sort((a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
    }

    /** Page "page" (from 1) of "pageSize" records, with the paging counters. */
    private static StandInServer.Response page(List<JsonObject> all, StandInServer.Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int page = Math.max(1, r.intParam("page", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            items.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("statusText", "ok");
        out.add("apkList", items);
        out.addProperty("countPage", (all.size() + size - 1) / size);
        out.addProperty("currPage", page);
        out.addProperty("pageSize", size);
        out.addProperty("recordCount", all.size());
        return StandInServer.Response.json(GSON.toJson(out));
    }
}
