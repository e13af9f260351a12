package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stand-in server part: the market's discovery API, that is the hot search keywords, the search by
 * keyword, the app rankings by key and the zones, one page at a time. Computed from
 * data/apps.json, data/hotkeys.json, data/rankings.json and data/zones.json and the request.
 */
final class DiscoveryApi {

    private DiscoveryApi() {
    }

    static void register(final StandInServer s) {
        s.route(ClassicApi.BASE + "GetHotKeyList.aspx", r -> {
            List<JsonObject> keys = ClassicApi.list(s.json("hotkeys.json").getAsJsonArray());
            sortDown(keys, "count");
            return json(ClassicApi.page(keys, r));
        });
        s.route(ClassicApi.BASE + "SearchApkList.aspx", r -> {
            final String kw = r.param("kw") == null ? "" : r.param("kw").trim().toLowerCase(Locale.ROOT);
            return json(ClassicApi.page(apps(s, app -> !kw.isEmpty()
                    && (text(app, "appName").contains(kw) || text(app, "catName").contains(kw))), r));
        });
        s.route(ClassicApi.BASE + "GetRankList.aspx", r -> {
            JsonObject rankings = s.json("rankings.json").getAsJsonObject();
            final JsonArray classCodes = r.param("key") == null ? null : rankings.getAsJsonArray(r.param("key"));
            if (classCodes == null) {
                return StandInServer.Response.json("{\"status\":404,\"statusText\":\"no such ranking\"}");
            }
            return json(ClassicApi.page(apps(s, app -> classCodes.contains(app.get("classCode"))), r));
        });
        s.route(ClassicApi.BASE + "GetSpecialList.aspx",
                r -> json(ClassicApi.page(ClassicApi.list(s.json("zones.json").getAsJsonArray()), r)));
    }

    /** The apps that pass the filter, the most downloaded first. */
    static List<JsonObject> apps(StandInServer s, Predicate<JsonObject> filter) throws IOException {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject app : ClassicApi.list(ClassicApi.apps(s))) {
            if (filter.test(app)) {
                out.add(app);
            }
        }
        sortDown(out, "downCount");
        return out;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString().toLowerCase(Locale.ROOT) : "";
    }

    private static void sortDown(List<JsonObject> list, final String field) {
        list.sort((a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
    }

    private static StandInServer.Response json(JsonObject out) {
        return StandInServer.Response.json(out.toString());
    }
}
