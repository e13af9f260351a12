package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Stand-in server part: the download links of the prize draw's cache files
 * (Mobile/ShortLink/V1000/DownLink.aspx), a DatLink list: each file named in data/dat_links.json
 * under the file host given there.
 */
final class DownLinkApi {

    private DownLinkApi() {
    }

    static void register(final StandInServer s) {
        s.route("/Mobile/ShortLink/V1000/DownLink.aspx", r -> links(s));
    }

    private static StandInServer.Response links(StandInServer s) throws IOException {
        JsonObject data = s.json("dat_links.json").getAsJsonObject();
        JsonArray links = new JsonArray();
        for (JsonElement file : data.getAsJsonArray("files")) {
            JsonObject link = new JsonObject();
            link.addProperty("datdown", data.get("host").getAsString() + file.getAsString());
            links.add(link);
        }
        return StandInServer.Response.json(links.toString());
    }
}
