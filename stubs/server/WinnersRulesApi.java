package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server part: the prize draw's winners list of a month by page (GetWinningList), the
 * month's draw statement (GetDrawStatement) and the draw rules page (DrawStatement.htm). The
 * winners recorded in data/winners.json (month given as months before now) with their prizes from
 * data/draw.json; the rules and the statement from data/draw_rules.json.
 */
final class WinnersRulesApi {

    private WinnersRulesApi() {
    }

    static void register(final StandInServer s) {
        for (String base : new String[] { "/Mobile/V18Market/V1100/", "/draw/Mobile/V18Market/V1100/" }) {
            s.route(base + "GetWinningList.aspx", r -> winners(s, r));
            s.route(base + "GetDrawStatement.aspx", r -> answer(statement(s, month(r))));
        }
        s.route("/DrawStatement.htm", r -> rulesPage(s));
    }

    /** The winners of the requested month, the latest first, one page (currPage, pageSize) in obj's obj. */
    private static StandInServer.Response winners(StandInServer s, StandInServer.Request r) throws IOException {
        String month = month(r);
        long monthsAgo = ChronoUnit.MONTHS.between(YearMonth.parse(month), YearMonth.now());
        Map<Integer, JsonObject> prizes = prizes(s);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject winner : ClassicApi.list(json(s, "winners.json").getAsJsonArray("winners"))) {
            JsonObject prize = prizes.get(winner.get("prizeId").getAsInt());
            if (prize != null && winner.get("monthsAgo").getAsLong() == monthsAgo) {
                JsonObject row = prize.deepCopy();
                row.addProperty("belongMonth", month);
                row.addProperty("userName", winner.get("userName").getAsString());
                row.addProperty("winningTime", month + "-" + winner.get("time").getAsString());
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("winningTime").getAsString()).reversed());
        JsonObject page = ClassicApi.page(rows, r);
        page.add("obj", page.remove("apkList"));
        return answer(page.toString());
    }

    /** The month's statement with the number of prizes. */
    private static String statement(StandInServer s, String month) throws IOException {
        return json(s, "draw_rules.json").get("statement").getAsString().replace("{month}", month)
                .replace("{prizes}", String.valueOf(prizes(s).size()));
    }

    /** The rules page: the rules, with the interval between draws, and this month's statement. */
    private static StandInServer.Response rulesPage(StandInServer s) throws IOException {
        JsonObject rules = json(s, "draw_rules.json");
        String hours = String.valueOf(json(s, "draw.json").get("drawIntervalSeconds").getAsLong() / 3600);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(rules.get("title").getAsString()).append("</title></head><body><h3>")
                .append(rules.get("title").getAsString()).append("</h3><ol>");
        for (JsonElement rule : rules.getAsJsonArray("rules")) {
            html.append("<li>").append(rule.getAsString().replace("{hours}", hours)).append("</li>");
        }
        html.append("</ol><p>").append(statement(s, YearMonth.now().toString())).append("</p></body></html>");
        return new StandInServer.Response(200, "text/html; charset=utf-8",
                html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The draw's prizes by id, without their draw weights. */
    private static Map<Integer, JsonObject> prizes(StandInServer s) throws IOException {
        Map<Integer, JsonObject> prizes = new HashMap<Integer, JsonObject>();
        for (JsonObject prize : ClassicApi.list(json(s, "draw.json").getAsJsonArray("prizes"))) {
            JsonObject copy = prize.deepCopy();
            copy.remove("weight");
            prizes.put(copy.get("prizeId").getAsInt(), copy);
        }
        return prizes;
    }

    private static String month(StandInServer.Request r) {
        return r.param("month") != null ? r.param("month") : YearMonth.now().toString();
    }

    private static JsonObject json(StandInServer s, String name) throws IOException {
        return JsonParser.parseString(s.data(name)).getAsJsonObject();
    }

    private static StandInServer.Response answer(String obj) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("statusText", "");
        out.addProperty("obj", obj);
        return StandInServer.Response.json(out.toString());
    }
}
