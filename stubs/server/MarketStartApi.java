package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server part: the market's own update check (the versions of the asked package newer
 * than the asked verCode, newest last, from data/market_versions.json) and the category list
 * (data/categories.json).
 */
final class MarketStartApi {

    private MarketStartApi() {
    }

    static void register(final StandInServer s) {
        s.route(ClassicApi.BASE + "CheckUpdate.aspx", new StandInServer.Route() {
            @Override
            public StandInServer.Response handle(StandInServer.Request r) throws IOException {
                int verCode = r.intParam("verCode", -1);
                if (r.param("packName") == null || verCode < 0) {
                    JsonObject out = new JsonObject();
                    out.addProperty("status", 400);
                    out.addProperty("statusText", "packName and verCode are required");
                    return StandInServer.Response.json(out.toString());
                }
                List<JsonObject> newer = new ArrayList<JsonObject>();
                for (JsonElement e : s.json("market_versions.json").getAsJsonArray()) {
                    JsonObject v = e.getAsJsonObject();
                    if (v.get("packName").getAsString().equals(r.param("packName"))
                            && v.get("verCode").getAsInt() > verCode) {
                        newer.add(v);
                    }
                }
                Collections.sort(newer, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Integer.compare(a.get("verCode").getAsInt(), b.get("verCode").getAsInt());
                    }
                });
                JsonArray list = new JsonArray();
                for (JsonObject v : newer) {
                    list.add(v);
                }
                return StandInServer.Response.json(ok(list).toString());
            }
        });
        s.route(ClassicApi.BASE + "GetCategoryList.aspx", new StandInServer.Route() {
            @Override
            public StandInServer.Response handle(StandInServer.Request r) throws IOException {
                return StandInServer.Response.json(
                        ok(s.json("categories.json").getAsJsonArray()).toString());
            }
        });
    }

    static JsonObject ok(JsonArray list) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("statusText", "OK");
        out.add("apkList", list);
        return out;
    }
}
