package backend;

/*
 * The backend stand-in's incident report routes (see BackendServer), base http://127.0.0.1:<port>/api/
 * (ReportAPI): the report setting (photo maximum and upload flag for members and visitors, the
 * categories), the member and visitor submissions (multipart: title, location, category,
 * description, contactNumber and the photos attachedImage[]), each stored with its photos, and the
 * member's history, with the staff's replies from the seed ("incidentReports"). The photos are
 * served back at /static/report/<report id>/<n>.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Http.ApiError;
import backend.Http.Reply;
import backend.Http.Req;

import static backend.Http.now;
import static backend.Http.num;
import static backend.Http.pick;
import static backend.Http.str;

final class ReportRoutes {

    private static final List<String> SETTING_KEYS = Arrays.asList("visitorMaximumImage", "userMaximumImage",
            "visitorUploadImageFlag", "userUploadImageFlag", "category");
    private static final List<String> REPORT_KEYS = Arrays.asList("id", "userCode", "title", "description", "location",
            "contactNumber", "status", "createdDate", "updatedDate", "categoryNameTh", "categoryNameEn", "images",
            "replyMessage");
    private static final List<String> MESSAGE_KEYS = Arrays.asList("titleMsgTh", "titleMsgEn", "msgTh", "msgEn");

    private ReportRoutes() {
    }

    static void register(BackendServer server, final Store st) {
        if (!st.seed.has("incidentReports")) {
            st.seed.add("incidentReports", new JsonArray());
        }

        server.route("GET", "/api/v2/incidentReportSetting", r -> {
            st.user(r, false);
            JsonObject data = pick(st.section("incidentReportSetting"), SETTING_KEYS);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("POST", "/api/v3/member/incidentReportSubmition", r -> submit(st, r, st.user(r, true)));

        server.route("POST", "/api/v3/visitor/incidentReportSubmition", r -> submit(st, r, null));

        server.route("POST", "/api/v3/member/incidentReportHistory", r -> {
            String uid = st.user(r, true);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : st.array("incidentReports")) {
                if (uid.equals(str(e.getAsJsonObject(), "userId", ""))) {
                    JsonObject report = pick(e.getAsJsonObject(), REPORT_KEYS);
                    report.addProperty("userCode", str(st.accounts.get(uid).getAsJsonObject("profile"), "studentCode", ""));
                    report.addProperty("rsDTTM", now());
                    mine.add(report);
                }
            }
            Collections.sort(mine, (a, b) -> {
                int byTime = str(b, "createdDate", "").compareTo(str(a, "createdDate", ""));
                return byTime != 0 ? byTime : Integer.compare(num(b, "id", 0), num(a, "id", 0));
            });
            JsonArray list = new JsonArray();
            mine.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("incidentReports", list);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("GET", "/static/report/{id}/{n}", r -> {
            JsonObject report = null;
            for (JsonElement e : st.array("incidentReports")) {
                if (String.valueOf(num(e.getAsJsonObject(), "id", -1)).equals(r.param(1))) {
                    report = e.getAsJsonObject();
                }
            }
            JsonArray photos = report == null ? null : report.getAsJsonArray("photoData");
            int n = Http.toInt(r.param(2), -1, "n");
            if (photos == null || n < 0 || n >= photos.size()) {
                throw new ApiError(404, "40400", "No photo " + r.param(2) + " of report " + r.param(1));
            }
            JsonObject photo = photos.get(n).getAsJsonObject();
            return new Reply(200, str(photo, "type", "image/jpeg"), Base64.getDecoder().decode(str(photo, "bytes", "")));
        });
    }

    /** Stores the report of a member (uid) or a visitor (null) with its photos. */
    private static Reply submit(Store st, Req r, String uid) {
        Map<String, String> fields = new LinkedHashMap<>();
        List<Part> photos = new ArrayList<>();
        for (Part part : parts(r)) {
            if (part.filename != null) {
                if (part.bytes.length > 0) {
                    photos.add(part);
                }
            } else {
                fields.put(part.name, new String(part.bytes, StandardCharsets.UTF_8).trim());
            }
        }
        for (String required : Arrays.asList("title", "location", "category")) {
            if (fields.getOrDefault(required, "").isEmpty()) {
                throw new ApiError(400, "40000", "The report has no " + required);
            }
        }
        JsonObject category = null;
        for (JsonElement e : st.section("incidentReportSetting").getAsJsonArray("category")) {
            if (String.valueOf(num(e.getAsJsonObject(), "categoryId", -1)).equals(fields.get("category"))) {
                category = e.getAsJsonObject();
            }
        }
        if (category == null) {
            throw new ApiError(400, "40000", "No report category " + fields.get("category"));
        }
        JsonObject setting = st.section("incidentReportSetting");
        String who = uid == null ? "visitor" : "user";
        int max = setting.get(who + "UploadImageFlag").getAsBoolean() ? num(setting, who + "MaximumImage", 0) : 0;
        if (photos.size() > max) {
            throw new ApiError(400, "40000", "At most " + max + " photos may be attached");
        }

        JsonArray reports = st.array("incidentReports");
        int id = 1;
        for (JsonElement e : reports) {
            id = Math.max(id, num(e.getAsJsonObject(), "id", 0) + 1);
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", id);
        report.addProperty("userId", uid == null ? "" : uid);
        report.addProperty("deviceId", r.header("deviceID"));
        report.addProperty("title", fields.get("title"));
        report.addProperty("description", fields.getOrDefault("description", ""));
        report.addProperty("location", fields.get("location"));
        report.addProperty("contactNumber", fields.getOrDefault("contactNumber", ""));
        report.addProperty("categoryId", num(category, "categoryId", 0));
        report.addProperty("categoryNameTh", str(category, "categoryNameTH", ""));
        report.addProperty("categoryNameEn", str(category, "categoryNameEN", ""));
        report.addProperty("status", "Pending");
        report.addProperty("createdDate", now());
        report.addProperty("updatedDate", "");
        JsonArray urls = new JsonArray();
        JsonArray data = new JsonArray();
        for (Part photo : photos) {
            urls.add(st.base + "/static/report/" + id + "/" + data.size());
            JsonObject stored = new JsonObject();
            stored.addProperty("type", photo.type);
            stored.addProperty("bytes", Base64.getEncoder().encodeToString(photo.bytes));
            data.add(stored);
        }
        report.add("images", urls);
        report.add("photoData", data);
        report.add("replyMessage", new JsonArray());
        reports.add(report);

        JsonObject out = pick(st.section("incidentReportSubmitted"), MESSAGE_KEYS);
        out.addProperty("success", true);
        out.addProperty("placeName", fields.get("location"));
        out.addProperty("rsDTTM", now());
        return Reply.ok(out);
    }

    /** One part of a multipart/form-data body: a text field, or a file when it has a filename. */
    private static final class Part {
        String name;
        String filename;
        String type;
        byte[] bytes;
    }

    private static List<Part> parts(Req r) {
        String type = r.header("Content-Type");
        int at = type.indexOf("boundary=");
        if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/") || at < 0) {
            throw new ApiError(400, "40000", "Expected a multipart form");
        }
        String delimiter = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        List<Part> out = new ArrayList<>();
        int pos = text.indexOf(delimiter);
        while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
            int headEnd = text.indexOf("\r\n\r\n", pos);
            int next = headEnd < 0 ? -1 : text.indexOf("\r\n" + delimiter, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = text.substring(pos + delimiter.length(), headEnd);
            Part part = new Part();
            part.name = attribute(head, "name");
            part.filename = attribute(head, "filename");
            part.bytes = Arrays.copyOfRange(r.body, headEnd + 4, next);
            part.type = imageType(part.bytes);
            out.add(part);
            pos = next + 2;
        }
        return out;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The type the photo's bytes show (JPEG or PNG), else a generic one. */
    private static String imageType(byte[] b) {
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        return "application/octet-stream";
    }
}
