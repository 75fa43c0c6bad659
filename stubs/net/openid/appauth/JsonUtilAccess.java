package net.openid.appauth;

/*
 * Not a stand-in: a public door to AppAuth 0.7.1's own JsonUtil (net.openid.appauth:appauth, served),
 * which is package-private there. The vendored web-view login (com.auth.web.WebAuthFlow) stores and
 * reads its AuthState with these helpers; each method only forwards to JsonUtil's method of the same
 * name. It compiles into AppAuth's package, so it must stay in net/openid/appauth.
 */

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class JsonUtilAccess {

    private JsonUtilAccess() {
    }

    public static void put(JSONObject json, String field, String value) {
        JsonUtil.put(json, field, value);
    }

    public static void put(JSONObject json, String field, JSONArray value) {
        JsonUtil.put(json, field, value);
    }

    public static void put(JSONObject json, String field, JSONObject value) {
        JsonUtil.put(json, field, value);
    }

    public static void putIfNotNull(JSONObject json, String field, String value) {
        JsonUtil.putIfNotNull(json, field, value);
    }

    public static void putIfNotNull(JSONObject json, String field, Uri value) {
        JsonUtil.putIfNotNull(json, field, value);
    }

    public static void putIfNotNull(JSONObject json, String field, Long value) {
        JsonUtil.putIfNotNull(json, field, value);
    }

    public static String getStringIfDefined(JSONObject json, String field) throws JSONException {
        return JsonUtil.getStringIfDefined(json, field);
    }

    public static JSONArray toJsonArray(Iterable<?> values) {
        return JsonUtil.toJsonArray(values);
    }

    public static JSONObject mapToJsonObject(Map<String, String> map) {
        return JsonUtil.mapToJsonObject(map);
    }
}
