package backend;

/*
 * Request and reply plumbing of the backend stand-in (see BackendServer): the parsed request a
 * route handler gets, the reply it returns, the error it throws, and small helpers (timestamps,
 * JSON field reads, solid-colour PNG images).
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Server times are Bangkok time in the app's "yyyy-MM-dd'T'HH:mm:ssZZZZZ" form. */
    private static final ZoneId ZONE = ZoneId.of("Asia/Bangkok");
    private static final DateTimeFormatter DTTM = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    private Http() {
    }

    static String now() {
        return ZonedDateTime.now(ZONE).format(DTTM);
    }

    /** One route handler: gets the parsed request, returns the reply or throws ApiError. */
    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** The parsed request: path parameters, query, headers and body. */
    static final class Req {
        final String method;
        final String path;
        final Headers headers;
        final byte[] body;
        private final Matcher match;
        private final Map<String, String> query;
        private Map<String, String> form;

        Req(HttpExchange ex, Matcher match) throws IOException {
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.headers = ex.getRequestHeaders();
            this.body = readAll(ex.getRequestBody());
            this.match = match;
            this.query = decodePairs(ex.getRequestURI().getRawQuery());
        }

        /** The i-th {name} of the route's path, counted from 1. */
        String param(int i) {
            return match.group(i);
        }

        String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value.trim();
        }

        String query(String name, String def) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? def : value;
        }

        int queryInt(String name, int def) {
            return toInt(query(name, null), def, name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Fields of an application/x-www-form-urlencoded body. */
        Map<String, String> form() {
            if (form == null) {
                form = decodePairs(text());
            }
            return form;
        }

        /** A form field, else the query parameter of that name. */
        String field(String name) {
            String value = form().get(name);
            return value != null ? value : query(name, "");
        }

        /** The JSON object body; an empty body reads as an empty object. */
        JsonObject json() {
            String text = text().trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement element = new JsonParser().parse(text);
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // reported below
            }
            throw new ApiError(400, "40000", "The body is not a JSON object");
        }
    }

    /** A reply: status, content type, body and extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement value) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        /** The app's success envelope: resultCode 20000 and the data object. */
        static Reply ok(JsonElement data) {
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", 20000);
            out.addProperty("resultDescription", "Success");
            out.addProperty("developerMessage", "");
            out.add("data", data);
            return json(200, out);
        }

        /** data {"success": true, "rsDTTM": now}, the shape of CommonResponse and AcceptTermResponse. */
        static Reply success() {
            JsonObject data = new JsonObject();
            data.addProperty("success", true);
            data.addProperty("rsDTTM", now());
            return ok(data);
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location) {
            Reply reply = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
            reply.headers.put("Location", location);
            return reply;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        void send(HttpExchange ex) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
            ex.close();
        }
    }

    /**
     * A failed call. The app's interceptor turns any status but 200 into a ResponseErrorException
     * that parses this body as ExceptionResponse (resultCode is a string there).
     */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiError(int status, String code, String description) {
            super(description);
            this.status = status;
            this.code = code;
        }

        Reply reply() {
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", code);
            out.addProperty("resultDescription", getMessage());
            out.addProperty("developerMessage", "backend stand-in: " + getMessage());
            return Reply.json(status, out);
        }
    }

    /** The OAuth error shape ({"error": ..., "error_description": ...}) for the token endpoint. */
    static Reply oauthError(int status, String error, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("error", error);
        out.addProperty("error_description", description);
        return Reply.json(status, out);
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static int num(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : toInt(e.getAsString(), def, key);
    }

    static int toInt(String value, int def, String name) {
        if (value == null || value.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "40000", name + " is not a number: " + value);
        }
    }

    /** Copies the named keys of from into a new object; a missing key gets "" (the app's String default). */
    static JsonObject pick(JsonObject from, List<String> keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            JsonElement e = from.get(key);
            if (e == null || e.isJsonNull()) {
                out.addProperty(key, "");
            } else {
                out.add(key, e.deepCopy());
            }
        }
        return out;
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> decodePairs(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!out.containsKey(key)) {
                    out.put(key, value);
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(400, "40000", "Malformed form or query: " + e.getMessage());
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A size x size PNG of one colour (rgb 0xRRGGBB), for the seed's image URLs. */
    static byte[] png(int rgb, int size) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(idat);
        z.write(raw.toByteArray());
        z.close();
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, size);
        writeInt(ihdr, size);
        ihdr.write(new byte[] {8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }
}
