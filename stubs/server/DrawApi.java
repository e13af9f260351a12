package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Stand-in server part: the prize draw API (Mobile/V18Market/V1100/, also under /draw/ for the
 * draw's Wi-Fi host). The month's prize list, the countdown of each device (imei and imsi) to its
 * next draw, computed from its last draw, and a weighted random draw among the prizes that it
 * records with a log id. Prizes, weights and the interval between draws are in data/draw.json.
 */
final class DrawApi {

    static final String BASE = "/Mobile/V18Market/V1100/";

    /** A recorded draw. */
    static final class Draw {
        final int logId;
        final String device;
        final long time;
        final JsonObject prize;

        Draw(int logId, String device, long time, JsonObject prize) {
            this.logId = logId;
            this.device = device;
            this.time = time;
            this.prize = prize;
        }
    }

    private final StandInServer s;
    private final List<Draw> draws = new ArrayList<Draw>();
    private final Map<String, Long> lastDraw = new HashMap<String, Long>();
    private final Random random = new Random();

    private DrawApi(StandInServer s) {
        this.s = s;
    }

    static void register(StandInServer s) {
        final DrawApi api = new DrawApi(s);
        APIS.put(s, api);
        for (String base : new String[] { BASE, "/draw" + BASE }) {
            s.route(base + "GetPrize.aspx", api::prizes);
            s.route(base + "GetDrawCountDown.aspx", api::countDown);
            s.route(base + "GetDrewPrize.aspx", api::draw);
        }
    }

    /** Each server's draw API, for the claims of its draws (ClaimApi). */
    private static final Map<StandInServer, DrawApi> APIS = Collections.synchronizedMap(new WeakHashMap<StandInServer, DrawApi>());

    /** The draw the server recorded under the log id, or null. */
    static Draw find(StandInServer s, int logId) {
        DrawApi api = APIS.get(s);
        synchronized (api) {
            return logId > 0 && logId <= api.draws.size() ? api.draws.get(logId - 1) : null;
        }
    }

    /** The prize list of the requested month. */
    private StandInServer.Response prizes(StandInServer.Request r) throws IOException {
        String month = month(r);
        JsonArray prizes = new JsonArray();
        for (JsonElement e : s.json("draw.json").getAsJsonObject().getAsJsonArray("prizes")) {
            JsonObject prize = withoutWeight(e.getAsJsonObject());
            prize.addProperty("belongMonth", month);
            prizes.add(prize);
        }
        return answer(200, "", prizes.toString());
    }

    /** The requested month, or the current one (yyyy-MM). */
    static String month(StandInServer.Request r) {
        return r.param("month") != null ? r.param("month") : YearMonth.now().toString();
    }

    /** A copy of the prize without its draw weight. */
    static JsonObject withoutWeight(JsonObject prize) {
        JsonObject copy = prize.deepCopy();
        copy.remove("weight");
        return copy;
    }

    /** Seconds until the device may draw again; 0 when it may draw now. */
    private StandInServer.Response countDown(StandInServer.Request r) throws IOException {
        return answer(200, "", String.valueOf(secondsLeft(device(r))));
    }

    private StandInServer.Response draw(StandInServer.Request r) throws IOException {
        String device = device(r);
        if (secondsLeft(device) > 0) {
            return answer(2, "本次抽奖机会已用完，请稍后再来", null);
        }
        JsonObject data = s.json("draw.json").getAsJsonObject();
        JsonArray prizes = data.getAsJsonArray("prizes");
        int total = data.get("noWinWeight").getAsInt();
        for (JsonElement e : prizes) {
            total += e.getAsJsonObject().get("weight").getAsInt();
        }
        int pick = random.nextInt(total);
        JsonObject prize = null;
        for (JsonElement e : prizes) {
            pick -= e.getAsJsonObject().get("weight").getAsInt();
            if (pick < 0) {
                prize = e.getAsJsonObject();
                break;
            }
        }
        long now = System.currentTimeMillis();
        Draw d;
        synchronized (this) {
            d = new Draw(draws.size() + 1, device, now, prize);
            draws.add(d);
            lastDraw.put(device, now);
        }
        JsonObject award = new JsonObject();
        award.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        award.addProperty("canDraw", 0);
        award.addProperty("logId", d.logId);
        award.addProperty("prizeId", prize == null ? 0 : prize.get("prizeId").getAsInt());
        award.addProperty("typeId", prize == null ? 0 : prize.get("prizeTypeId").getAsInt());
        return answer(200, prize == null ? "未中奖" : "中奖", award.toString());
    }

    private synchronized long secondsLeft(String device) throws IOException {
        Long last = lastDraw.get(device);
        if (last == null) {
            return 0;
        }
        long next = last + s.json("draw.json").getAsJsonObject().get("drawIntervalSeconds").getAsLong() * 1000;
        return Math.max(0, (next - System.currentTimeMillis() + 999) / 1000);
    }

    static String device(StandInServer.Request r) {
        return r.param("imei") + "/" + r.param("imsi");
    }

    static StandInServer.Response answer(int status, String text, String obj) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("statusText", text);
        out.addProperty("obj", obj);
        return StandInServer.Response.json(out.toString());
    }
}
