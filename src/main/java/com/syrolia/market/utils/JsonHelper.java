/*
 * Converts between JSON and objects with Gson, building a new Gson on each call. Parsing returns
 * null for null or empty text, and also for any Gson failure after logging it. toJson serialises
 * with a millisecond date pattern and returns "{}" for null input. parseList first reads a status
 * envelope and parses its apkList array into the token's list type only when the status is 200.
 */
package com.syrolia.market.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syrolia.market.entity.Data;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {

	public static final Double VERSION_1_0 = 1.0;

	public static final Double VERSION_1_1 = 1.1;

	public static final Double VERSION_1_2 = 1.2;

    public static Data parseData(String jsonStr) {
        if (!EmptyUtil.isNotEmpty(jsonStr)) {
            return null;
        }
        // The anonymous TypeToken subclass carries the Data type to Gson at runtime.
        return parseWithToken(jsonStr, new TypeToken<Data>() {});
    }

	public static <T> T fromJson(String pJson, Class<T> pClass) {
		return parseWithClass(pJson, pClass);
	}

	public static String toJson(Object data) {
        return toJsonWithFormat(data, null);
    }

    private static String toJsonWithFormat(Object data, String dateFormat) {
        if (data == null)
            return "{}";

        String jsonStr = "{}";
        GsonBuilder builder = new GsonBuilder();

        // A null or empty format falls back to the pattern with a space-separated millisecond
        // field, and toJson always passes null.
        dateFormat = isEmpty(dateFormat) ? "yyyy-MM-dd HH:mm:ss SSS" : dateFormat;
        builder.setDateFormat(dateFormat);

        Gson gson = builder.create();
        try {
            jsonStr = gson.toJson(data);
        } catch (Exception e) {
            Logger.error("gson", "目标对象 " + data.getClass().getName() + " 转换 JSON 字符串时，发生异常！", e);
            // On failure, collections, iterators, enumerations and arrays yield "[]" so the result
            // is still a JSON array; any other object keeps "{}".
            if (data instanceof Collection<?> || data instanceof Iterator<?> || data instanceof Enumeration<?> || data.getClass().isArray()) {
                jsonStr = "[]";
            }
        }
        return jsonStr;
    }

    public static <T> List<T> parseList(String json, TypeToken<List<T>> token) {
        JSONObject response;
        JSONArray apkArray;
        List<T> result = null;
        try {
            response = new JSONObject(json);
            Data data = new Data();
            // optInt gives 0 when status is absent, so such a response falls to the default branch
            // and the method returns null.
            data.setStatus(response.optInt("status"));
            data.setStatusText(response.optString("statusText"));

            switch (data.getStatus()) {
                case 200:
                    // getJSONArray throws when apkList is missing or not an array; the catch below
                    // then leaves the result null, as it does for malformed input.
                    apkArray = response.getJSONArray("apkList");
                    result = parseWithToken(apkArray.toString(), token);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static <T> T parseWithToken(String json, TypeToken<T> token) {
        T result = null;
        if (!isEmpty(json)) {
            GsonBuilder builder = new GsonBuilder();
            // parsing keeps Gson's default date format
            isEmpty(null);

            Gson gson = builder.create();
            try {
                result = gson.fromJson(json, token.getType());
            } catch (Exception e) {
                Logger.error("gson", json + " 无法转换为 " + token.getRawType().getName() + " 对象!", e);
            }
        }
        return result;
    }

    private static <T> T parseWithClass(String json, Class<T> clazz) {
        T result = null;
        if (!isEmpty(json)) {
            GsonBuilder builder = new GsonBuilder();
            // parsing keeps Gson's default date format
            isEmpty(null);

            Gson gson = builder.create();
            try {
                result = gson.fromJson(json, clazz);
            } catch (Exception e) {
                Logger.error("gson", json + " 无法转换为 " + clazz.getName() + " 对象!", e);
            }
        }
        return result;
    }

    /**
     * Only null and "" count as empty, so whitespace-only text still reaches Gson.
     */
    private static boolean isEmpty(String string) {
        return string == null || "".equals(string);
    }


}
