package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in server part: claiming the prizes of the draw (Mobile/V18Market/V1100/, also under
 * /draw/ for the draw's Wi-Fi host). The regions tree for the address (data/regions.json), the
 * claim of a draw that DrawApi recorded, kept against its log id (a top-up's phone number, a
 * thing's name and address, a ticket's account and password or a gift pack's exchange code,
 * made once from data/claim.json for that prize), and each log id's status from its claim.
 */
final class ClaimApi {

    private final StandInServer s;
    private final Map<Integer, JsonObject> claims = new HashMap<Integer, JsonObject>();
    private final Random random = new Random();

    private ClaimApi(StandInServer s) {
        this.s = s;
    }

    static void register(StandInServer s) {
        final ClaimApi api = new ClaimApi(s);
        for (String base : new String[] { DrawApi.BASE, "/draw" + DrawApi.BASE }) {
            s.route(base + "GetRegions.aspx", api::regions);
            s.route(base + "SaveDrewCustomerInfo.aspx", api::claim);
            s.route(base + "GetPrizeStatus.aspx", api::status);
        }
    }

    /** The regions under parentRegionId (0: the provinces). */
    private StandInServer.Response regions(StandInServer.Request r) throws IOException {
        int parent = r.intParam("parentRegionId", -1);
        JsonArray children = new JsonArray();
        for (JsonElement e : s.json("regions.json").getAsJsonArray()) {
            JsonObject region = e.getAsJsonObject();
            if (region.get("parentId").getAsInt() == parent) {
                JsonObject bean = new JsonObject();
                bean.add("id", region.get("id"));
                bean.add("name", region.get("name"));
                children.add(bean);
            }
        }
        return DrawApi.answer(200, "", children.toString());
    }

    /**
     * Claims the prize drawn under logId by this device: answers the claim's details, wrapped in
     * a second envelope as the app reads them.
     */
    private StandInServer.Response claim(StandInServer.Request r) throws IOException {
        int logId = r.intParam("logId", -1);
        DrawApi.Draw draw = DrawApi.find(s, logId);
        String kind = draw == null || !draw.device.equals(DrawApi.device(r)) ? null : kind(draw.prize);
        if (kind == null) {
            return DrawApi.answer(2, "没有该中奖记录", null);
        }
        String tel = r.param("tel"), username = r.param("username"), address = r.param("address");
        if (kind.equals("charge") && empty(tel)) {
            return DrawApi.answer(2, "请填写充值的手机号码", null);
        }
        if (kind.equals("thing") && (empty(username) || empty(address))) {
            return DrawApi.answer(2, "请填写收货人和收货地址", null);
        }
        JsonObject claim;
        synchronized (this) {
            claim = claims.get(logId);
            if (claim == null) {
                claim = details(kind, draw.prize.get("prizeId").getAsString(), logId);
                claims.put(logId, claim);
            }
            if (!empty(tel)) {
                claim.addProperty("tel", tel);
            }
            if (kind.equals("thing")) {
                claim.addProperty("username", username);
                claim.addProperty("address", address);
                claim.addProperty("time", System.currentTimeMillis());
            }
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("status", 200);
        inner.addProperty("obj", claim.toString());
        return DrawApi.answer(200, "领取成功", inner.toString());
    }

    /** The status of the prize drawn under logId, from its claim. */
    private StandInServer.Response status(StandInServer.Request r) throws IOException {
        int logId = r.intParam("logId", -1);
        DrawApi.Draw draw = DrawApi.find(s, logId);
        String kind = draw == null ? null : kind(draw.prize);
        if (kind == null) {
            return DrawApi.answer(2, "没有该中奖记录", null);
        }
        JsonObject data = s.json("claim.json").getAsJsonObject();
        JsonObject texts = data.getAsJsonObject("status");
        JsonObject claim;
        synchronized (this) {
            claim = claims.get(logId);
        }
        String text;
        if (claim == null || (kind.equals("charge") && !claim.has("tel")) || (kind.equals("thing") && !claim.has("address"))) {
            text = texts.get("unclaimed").getAsString();
        } else if (kind.equals("charge")) {
            text = String.format(texts.get("charge").getAsString(), claim.get("tel").getAsString());
        } else if (kind.equals("thing") && System.currentTimeMillis() - claim.get("time").getAsLong()
                >= data.get("shipAfterSeconds").getAsLong() * 1000) {
            text = String.format(texts.get("shipped").getAsString(), claim.get("address").getAsString());
        } else {
            text = texts.get(kind).getAsString();
        }
        JsonObject status = new JsonObject();
        status.addProperty("prizeStatusText", text);
        status.addProperty("id", logId);
        return DrawApi.answer(200, "", status.toString());
    }

    /** A new claim's details: a ticket's account and password, a gift pack's code, with its app. */
    private JsonObject details(String kind, String prizeId, int logId) throws IOException {
        JsonObject claim = new JsonObject();
        JsonObject data = s.json("claim.json").getAsJsonObject();
        JsonObject ticket = data.getAsJsonObject("tickets").getAsJsonObject(prizeId);
        JsonObject gift = data.getAsJsonObject("gifts").getAsJsonObject(prizeId);
        if (kind.equals("lottery") && ticket != null) {
            claim.addProperty("username", String.format("cp%06d", logId));
            claim.addProperty("password", String.format("%06d", random.nextInt(1000000)));
            claim.add("url", ticket.get("url"));
            claim.add("exchangeType", ticket.get("exchangeType"));
            claim.add("apkItemDto", app(ticket.get("packName").getAsString()));
        } else if (kind.equals("bigpack") && gift != null) {
            claim.addProperty("exchangeCode", gift.get("codePrefix").getAsString() + logId
                    + Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase());
            claim.add("exchangeType", gift.get("exchangeType"));
            claim.add("apkItemDto", app(gift.get("packName").getAsString()));
        }
        return claim;
    }

    /** The market's app as the draw's download entry. */
    private JsonObject app(String packName) throws IOException {
        JsonObject app = ClassicApi.find(ClassicApi.apps(s), packName);
        JsonObject dto = new JsonObject();
        dto.add("apkName", app.get("appName"));
        dto.add("packName", app.get("packName"));
        dto.add("iconDownloadPath", app.get("icon"));
        dto.add("downloadPath", app.get("downUrl"));
        dto.add("version", app.get("verName"));
        dto.addProperty("versioncode", app.get("verCode").getAsString());
        return dto;
    }

    /** The award type the app gives the prize (SpeedAwardController.showAwardResult); null for none. */
    private static String kind(JsonObject prize) {
        if (prize == null) {
            return null;
        }
        int type = prize.get("prizeTypeId").getAsInt();
        int face = prize.get("interfaceTypeId").getAsInt();
        if (type == 1) {
            return face == 0 ? "charge" : face == 1 ? "lottery" : face == 2 ? "bigpack" : null;
        }
        return type == 2 || type == 3 ? "thing" : null;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
