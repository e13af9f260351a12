package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server part: the prize draw's winners list of a month by page (GetWinningList), the
 * month's draw statement (GetDrawStatement) and the draw rules page (DrawStatement.htm). The
 * winners recorded in data/winners.json (month given as months before now) and the winning draws
 * DrawApi recorded, with their prizes from data/draw.json; the rules and the statement from
 * data/draw_rules.json.
 */
final class WinnersRulesApi {

    private WinnersRulesApi() {
    }

    static void register(final StandInServer s) {
        for (String base : new String[] { DrawApi.BASE, "/draw" + DrawApi.BASE }) {
            s.route(base + "GetWinningList.aspx", r -> winners(s, r));
            s.route(base + "GetDrawStatement.aspx", r -> DrawApi.answer(200, "",
                    statement(s, s.json("draw_rules.json").getAsJsonObject(), DrawApi.month(r))));
        }
        s.route("/DrawStatement.htm", r -> rulesPage(s));
    }

    /**
     * The winners of the requested month, those of the data file and the draws recorded with a
     * prize, the latest first, one page (currPage, pageSize) in obj's obj.
     */
    private static StandInServer.Response winners(StandInServer s, StandInServer.Request r) throws IOException {
        String month = DrawApi.month(r);
        long monthsAgo = ChronoUnit.MONTHS.between(YearMonth.parse(month), YearMonth.now());
        Map<Integer, JsonObject> prizes = prizes(s);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject winner : ClassicApi.list(s.json("winners.json").getAsJsonObject().getAsJsonArray("winners"))) {
            JsonObject prize = prizes.get(winner.get("prizeId").getAsInt());
            String time = winner.get("time").getAsString();
            if (monthsAgo == 0) {
                // This month's days (1 to 28) are spread over the days before today.
                int day = 1 + (Integer.parseInt(time.substring(0, 2)) - 1) * (LocalDate.now().getDayOfMonth() - 1) / 28;
                time = String.format("%02d", day) + time.substring(2);
            }
            if (prize != null && winner.get("monthsAgo").getAsLong() == monthsAgo) {
                rows.add(row(prize, month, winner.get("userName").getAsString(), month + "-" + time));
            }
        }
        DrawApi.Draw draw;
        for (int logId = 1; (draw = DrawApi.find(s, logId)) != null; logId++) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(draw.time));
            if (draw.prize != null && time.startsWith(month)) {
                String imei = draw.device.split("/")[0];
                String user = imei.length() > 7 ? imei.substring(0, 3) + "****" + imei.substring(imei.length() - 4) : imei;
                rows.add(row(prizes.get(draw.prize.get("prizeId").getAsInt()), month, user, time));
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("winningTime").getAsString()).reversed());
        JsonObject page = ClassicApi.page(rows, r);
        page.add("obj", page.remove("apkList"));
        return DrawApi.answer(200, "", page.toString());
    }

    private static JsonObject row(JsonObject prize, String month, String userName, String winningTime) {
        JsonObject row = prize.deepCopy();
        row.addProperty("belongMonth", month);
        row.addProperty("userName", userName);
        row.addProperty("winningTime", winningTime);
        return row;
    }

    /** The month's statement with the number of prizes. */
    private static String statement(StandInServer s, JsonObject rules, String month) throws IOException {
        return rules.get("statement").getAsString().replace("{month}", month)
                .replace("{prizes}", String.valueOf(prizes(s).size()));
    }

    /** The rules page: the rules, with the interval between draws, and this month's statement. */
    private static StandInServer.Response rulesPage(StandInServer s) throws IOException {
        JsonObject rules = s.json("draw_rules.json").getAsJsonObject();
        String hours = String.valueOf(s.json("draw.json").getAsJsonObject().get("drawIntervalSeconds").getAsLong() / 3600);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(rules.get("title").getAsString()).append("</title></head><body><h3>")
                .append(rules.get("title").getAsString()).append("</h3><ol>");
        for (JsonElement rule : rules.getAsJsonArray("rules")) {
            html.append("<li>").append(rule.getAsString().replace("{hours}", hours)).append("</li>");
        }
        html.append("</ol><p>").append(statement(s, rules, YearMonth.now().toString())).append("</p></body></html>");
        return new StandInServer.Response(200, "text/html; charset=utf-8",
                html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The draw's prizes by id, without their draw weights. */
    private static Map<Integer, JsonObject> prizes(StandInServer s) throws IOException {
        Map<Integer, JsonObject> prizes = new HashMap<Integer, JsonObject>();
        for (JsonObject prize : ClassicApi.list(s.json("draw.json").getAsJsonObject().getAsJsonArray("prizes"))) {
            prizes.put(prize.get("prizeId").getAsInt(), DrawApi.withoutWeight(prize));
        }
        return prizes;
    }
}
