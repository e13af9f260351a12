package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in server part: the market's home page (top area, hottest apps by page), app details,
 * comments by page, and the images. Computed from data/apps.json, data/home.json and
 * data/comments.json and the request.
 */
final class ClassicApi {

    static final String BASE = "/Mobile/V18Market/V1000/";

    private ClassicApi() {
    }

    static void register(final StandInServer s) {
        s.route(BASE + "GetHomeTopList.aspx", new StandInServer.Route() {
            @Override
            public StandInServer.Response handle(StandInServer.Request r) throws IOException {
                JsonObject home = s.json("home.json").getAsJsonObject();
                JsonArray apps = apps(s);
                JsonArray featured = new JsonArray();
                for (JsonElement pack : home.getAsJsonArray("featured")) {
                    JsonObject app = find(apps, pack.getAsString());
                    if (app != null) {
                        featured.add(app);
                    }
                }
                JsonObject out = ok();
                out.add("apkList", featured);
                out.add("banAdList", home.get("banners"));
                out.add("jxAdList", home.get("selected"));
                return StandInServer.Response.json(out.toString());
            }
        });
        s.route(BASE + "GetHomeBottomList.aspx", new StandInServer.Route() {
            @Override
            public StandInServer.Response handle(StandInServer.Request r) throws IOException {
                return StandInServer.Response.json(page(DiscoveryApi.apps(s, app -> true), r).toString());
            }
        });
        s.route(BASE + "GetApkDetails.aspx", new StandInServer.Route() {
            @Override
            public StandInServer.Response handle(StandInServer.Request r) throws IOException {
                JsonArray all = apps(s);
                JsonObject app = find(all, r.param("packName"));
                if (app == null) {
                    JsonObject out = new JsonObject();
                    out.addProperty("status", 404);
                    return StandInServer.Response.json(out.toString());
                }
                JsonArray related = new JsonArray();
                for (JsonElement e : all) {
                    JsonObject other = e.getAsJsonObject();
                    if (other != app && other.get("classCode").equals(app.get("classCode")) && related.size() < 8) {
                        related.add(other);
                    }
                }
                JsonObject out = ok();
                out.add("detail", app);
                out.add("relatedList", related);
                return StandInServer.Response.json(out.toString());
            }
        });
        s.route(BASE + "GetCommentsList.aspx", new StandInServer.Route() {
            @Override
            public StandInServer.Response handle(StandInServer.Request r) throws IOException {
                List<JsonObject> comments = new ArrayList<JsonObject>();
                for (JsonObject c : list(s.json("comments.json").getAsJsonArray())) {
                    if (c.get("packName").getAsString().equals(r.param("packName"))) {
                        comments.add(c);
                    }
                }
                Collections.sort(comments, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("time").getAsString().compareTo(a.get("time").getAsString());
                    }
                });
                return StandInServer.Response.json(page(comments, r).toString());
            }
        });
        // Images: a solid square whose colour comes from the image's name.
        s.route("/img/", new StandInServer.Route() {
            @Override
            public StandInServer.Response handle(StandInServer.Request r) throws IOException {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                int rgb = r.path.hashCode() & 0x7f7f7f | 0x404040;
                for (int y = 0; y < 48; y++) {
                    for (int x = 0; x < 48; x++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return new StandInServer.Response(200, "image/png", png.toByteArray());
            }
        });
    }

    static JsonArray apps(StandInServer s) throws IOException {
        return s.json("apps.json").getAsJsonArray();
    }

    static JsonObject find(JsonArray apps, String packName) {
        for (JsonElement e : apps) {
            if (e.getAsJsonObject().get("packName").getAsString().equals(packName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        return out;
    }

    /** One page (currPage from 1, pageSize) of the rows, with the paging fields. */
    static JsonObject page(List<JsonObject> rows, StandInServer.Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int curr = Math.max(1, r.intParam("currPage", 1));
        JsonArray items = new JsonArray();
        for (int i = (curr - 1) * size; i < Math.min(rows.size(), curr * size); i++) {
            items.add(rows.get(i));
        }
        JsonObject out = ok();
        out.add("apkList", items);
        out.addProperty("currPage", curr);
        out.addProperty("pageSize", size);
        out.addProperty("recordCount", rows.size());
        out.addProperty("countPage", (rows.size() + size - 1) / size);
        return out;
    }
}
