package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's download part: the APK files named in data/apks.json (any host, path
 * /apk/&lt;file&gt;; the body is the stated number of bytes, made from the file's name), and the
 * market's task log (what the app reports having done with an app), kept in memory.
 */
final class DownloadRoutes {

    private DownloadRoutes() {
    }

    static void register(final StandInServer s) {
        s.route("/apk/", new StandInServer.Route() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request) throws java.io.IOException {
                String file = request.path.substring("/apk/".length());
                List<Map<String, Object>> apks = new Gson().fromJson(s.data("apks.json"),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
                for (Map<String, Object> apk : apks) {
                    if (file.equals(apk.get("file"))) {
                        // The body is filler of the stated size, not a ZIP archive as a real APK
                        // is, so it cannot be installed.
                        byte[] body = new byte[((Number) apk.get("size")).intValue()];
                        int seed = file.hashCode();
                        for (int i = 0; i < body.length; i++) {
                            body[i] = (byte) (seed + i * 31);
                        }
                        return new StandInServer.Response(200, "application/vnd.android.package-archive", body);
                    }
                }
                return StandInServer.Response.notFound();
            }
        });
        final List<String[]> log = new ArrayList<String[]>();
        s.route("/Mobile/V18Market/V1000/AddTaskLog.aspx", new StandInServer.Route() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request) {
                String type = request.param("type");
                String packName = request.param("packName");
                if (type == null || packName == null) {
                    return StandInServer.Response.json("{\"status\":400,\"statusText\":\"type and packName needed\"}");
                }
                int count = 0;
                synchronized (log) {
                    log.add(new String[] { type, packName });
                    for (String[] entry : log) {
                        if (entry[0].equals(type) && entry[1].equals(packName)) {
                            count++;
                        }
                    }
                }
                return StandInServer.Response.json("{\"status\":200,\"statusText\":\"ok\",\"count\":" + count + "}");
            }
        });
    }
}
