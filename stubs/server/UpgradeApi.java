package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the market API's update list: given the installed packages and their version
 * codes ("apps=pkg:code,pkg:code"), answers the market's newer versions of them, taken from
 * the market's apps (data/apps.json).
 */
final class UpgradeApi {

    private UpgradeApi() {
    }

    static void register(final StandInServer s) {
        s.route(ClassicApi.BASE + "GetUpdateApkList.aspx", new StandInServer.Route() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request) throws IOException {
                Map<String, Integer> installed = new HashMap<String, Integer>();
                String apps = request.param("apps");
                for (String app : apps == null ? new String[0] : apps.split(",")) {
                    int colon = app.lastIndexOf(':');
                    if (colon > 0) {
                        installed.put(app.substring(0, colon), Integer.valueOf(app.substring(colon + 1).trim()));
                    }
                }
                JsonArray newer = new JsonArray();
                for (JsonElement e : ClassicApi.apps(s)) {
                    JsonObject app = e.getAsJsonObject();
                    Integer code = installed.get(app.get("packName").getAsString());
                    if (code != null && app.get("verCode").getAsInt() > code) {
                        newer.add(app);
                    }
                }
                return StandInServer.Response.json(MarketStartApi.ok(newer).toString());
            }
        });
    }
}
