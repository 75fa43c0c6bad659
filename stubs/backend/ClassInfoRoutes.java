package backend;

/*
 * The backend stand-in's class info routes (ClassInfoAPI, base http://127.0.0.1:<port>/api/): the
 * signed-in student's registered courses by year and semester, the course search, a course's
 * detail with its syllabus and instructors, and the transcript behind a student id and citizen id
 * check, with the transcript image it makes (/static/transcript/<token>.png). Data: the
 * classInfo* sections of seed-myclassinfo.json.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import backend.Http.ApiError;
import backend.Http.Reply;

import static backend.Http.now;
import static backend.Http.num;
import static backend.Http.str;

final class ClassInfoRoutes {

    private ClassInfoRoutes() {
    }

    static void register(BackendServer server, final Store st) {
        // transcript image token -> user id
        final Map<String, String> transcripts = new HashMap<>();

        server.route("GET", "/api/me/courses", r -> {
            String uid = st.user(r, true);
            // year -> semester -> courses
            TreeMap<Integer, TreeMap<Integer, JsonArray>> years = new TreeMap<>();
            for (JsonElement id : registration(st, uid)) {
                JsonObject c = course(st, id.getAsInt());
                if (c == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", num(c, "id", 0));
                item.addProperty("section", str(c, "section", ""));
                item.add("subject", c.get("subject"));
                years.computeIfAbsent(num(c, "year", 0), y -> new TreeMap<>())
                        .computeIfAbsent(num(c, "semester", 0), s -> new JsonArray()).add(item);
            }
            JsonArray out = new JsonArray();
            int no = 1;
            for (Map.Entry<Integer, TreeMap<Integer, JsonArray>> y : years.entrySet()) {
                JsonArray semesters = new JsonArray();
                for (Map.Entry<Integer, JsonArray> s : y.getValue().entrySet()) {
                    JsonObject semester = new JsonObject();
                    semester.addProperty("no", s.getKey());
                    semester.add("courses", s.getValue());
                    semesters.add(semester);
                }
                JsonObject year = new JsonObject();
                year.addProperty("no", no++);
                year.addProperty("year", y.getKey());
                year.add("semesters", semesters);
                out.add(year);
            }
            JsonObject data = new JsonObject();
            data.add("years", out);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // Courses whose code or Thai / English name holds the keyword, a page at a time.
        server.route("GET", "/api/courses/search", r -> {
            st.user(r, true);
            String name = r.query("name", "").trim().toLowerCase(Locale.ROOT);
            if (name.isEmpty()) {
                throw new ApiError(400, "40000", "name is required");
            }
            int limit = r.queryInt("limit", 10);
            int offset = r.queryInt("offset", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.array("classInfoCourses")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject s = c.getAsJsonObject("subject");
                if ((str(s, "code", "") + "\n" + str(s, "nameEn", "") + "\n" + str(s, "nameTh", "")).toLowerCase(Locale.ROOT).contains(name)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", num(c, "id", 0));
                    item.addProperty("year", num(c, "year", 0));
                    item.addProperty("semester", num(c, "semester", 0));
                    item.add("subject", s);
                    found.add(item);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, offset); i < found.size() && i < offset + limit; i++) {
                page.add(found.get(i));
            }
            JsonObject paging = new JsonObject();
            paging.addProperty("limit", limit);
            paging.addProperty("offset", offset);
            paging.addProperty("total", found.size());
            JsonObject data = new JsonObject();
            data.add("courses", page);
            data.add("paginationInfo", paging);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("GET", "/api/courses/{courseId}", r -> {
            st.user(r, true);
            JsonObject c = course(st, Http.toInt(r.param(1), -1, "courseId"));
            if (c == null) {
                throw new ApiError(404, "40400", "No course " + r.param(1));
            }
            JsonObject s = c.getAsJsonObject("subject");
            JsonObject detail = new JsonObject();
            detail.addProperty("courseId", num(c, "id", 0));
            detail.addProperty("credits", num(s, "credits", 0));
            detail.addProperty("subjectId", str(s, "code", ""));
            detail.addProperty("subjectNameEn", str(s, "nameEn", ""));
            detail.addProperty("subjectNameTh", str(s, "nameTh", ""));
            JsonObject overview = new JsonObject();
            overview.addProperty("syllabusEn", str(c, "syllabusEn", ""));
            overview.addProperty("syllabusTh", str(c, "syllabusTh", ""));
            overview.add("syllabi", c.has("syllabi") ? c.get("syllabi") : new JsonArray());
            JsonArray instructors = new JsonArray();
            JsonArray ids = c.getAsJsonArray("instructorIds");
            for (JsonElement e : st.array("classInfoInstructors")) {
                if (ids != null && ids.contains(e.getAsJsonObject().get("id"))) {
                    JsonObject i = e.getAsJsonObject().deepCopy();
                    i.remove("id");
                    instructors.add(i);
                }
            }
            JsonObject data = new JsonObject();
            data.add("course", detail);
            data.add("courseOverview", overview);
            data.add("instructors", instructors);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // The transcript: the student id must be the signed-in student's and the citizen id or
        // passport the one on record; otherwise 40001, which the app shows as incorrect.
        server.route("POST", "/api/me/transcript", r -> {
            String uid = st.user(r, true);
            JsonObject body = r.json();
            String code = str(st.accounts.get(uid).getAsJsonObject("profile"), "studentCode", "");
            String citizen = null;
            for (JsonElement e : st.array("classInfoTranscripts")) {
                if (uid.equals(str(e.getAsJsonObject(), "userId", ""))) {
                    citizen = str(e.getAsJsonObject(), "citizenIdOrPassport", null);
                }
            }
            if (!code.equals(str(body, "studentId", "").trim()) || citizen == null
                    || !citizen.equals(str(body, "citizenIdOrPassport", "").trim())) {
                throw new ApiError(400, "40001", "The student ID or citizen ID is incorrect");
            }
            String token = st.random(12);
            transcripts.put(token, uid);
            JsonObject data = new JsonObject();
            data.addProperty("transcriptUrl", st.base + "/static/transcript/" + token + ".png");
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("GET", "/static/transcript/{name}", r -> {
            String uid = transcripts.get(r.param(1).replace(".png", ""));
            if (uid == null) {
                throw new ApiError(404, "40400", "No transcript " + r.param(1));
            }
            return new Reply(200, "image/png", Http.png((uid.hashCode() & 0x3f3f3f) + 0xa0a0a0, 240));
        });
    }

    private static JsonArray registration(Store st, String uid) {
        for (JsonElement e : st.array("classInfoRegistrations")) {
            if (uid.equals(str(e.getAsJsonObject(), "userId", ""))) {
                return e.getAsJsonObject().getAsJsonArray("courseIds");
            }
        }
        return new JsonArray();
    }

    private static JsonObject course(Store st, int id) {
        for (JsonElement e : st.array("classInfoCourses")) {
            if (num(e.getAsJsonObject(), "id", -1) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
