package backend;

/*
 * The backend stand-in's serverUrl routes of the directory, community and knowledge screens (see
 * BackendServer), base http://127.0.0.1:<port>/api/: directory types and entries (DirectoryAPI),
 * community links (CommunityAPI) and knowledge articles (KnowledgeApi), over the seed's
 * "directoryTypes", "directories", "communities" and "knowledge".
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import backend.Http.Reply;
import backend.Http.Req;

import static backend.Http.now;
import static backend.Http.num;
import static backend.Http.pick;
import static backend.Http.str;

final class DirectoryRoutes {

    private static final List<String> TYPE_KEYS = Arrays.asList("id", "nameTh", "nameEn");
    private static final List<String> DIRECTORY_KEYS = Arrays.asList("nameTh", "nameEn", "campusNameTh", "campusNameEn",
            "facultyNameTh", "facultyNameEn", "majorNameTh", "majorNameEn", "emails", "websites", "phoneNumbers",
            "internalPhoneNumbers", "faxNumbers");
    private static final List<String> COMMUNITY_KEYS = Arrays.asList("id", "titleTh", "titleEn", "contentUrl", "imageUrl",
            "isSSO", "clientId", "clientSecret");
    private static final List<String> KNOWLEDGE_KEYS = Arrays.asList("id", "titleTh", "titleEn", "contentUrl", "imageUrl");

    private DirectoryRoutes() {
    }

    static void register(BackendServer server, final Store st) {

        // ---- DirectoryAPI (signed-in users) ----

        server.route("GET", "/api/v2/directories/directoryTypes", r -> {
            st.user(r, true);
            JsonArray types = new JsonArray();
            for (JsonElement e : st.array("directoryTypes")) {
                types.add(pick(e.getAsJsonObject(), TYPE_KEYS));
            }
            JsonObject data = new JsonObject();
            data.add("directoryTypes", types);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // Entries of one type (typeId 0: every type) whose Thai or English name or username holds
        // the name (any case), at the campus (campusId 0: every campus), paged by offset and limit.
        server.route("GET", "/api/directories", r -> {
            st.user(r, true);
            int typeId = r.queryInt("typeId", 0);
            int campusId = r.queryInt("campusId", 0);
            int offset = Math.max(0, r.queryInt("offset", 0));
            int limit = Math.max(1, r.queryInt("limit", 10));
            String name = r.query("name", "").trim().toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement e : st.array("directories")) {
                JsonObject d = e.getAsJsonObject();
                if ((typeId != 0 && num(d, "typeId", 0) != typeId)
                        || (campusId != 0 && num(d, "campusId", 0) != campusId)
                        || (!name.isEmpty() && !(has(d, "nameTh", name) || has(d, "nameEn", name) || has(d, "username", name)))) {
                    continue;
                }
                found.add(entry(st, d));
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < found.size() && i < offset + limit; i++) {
                page.add(found.get(i));
            }
            JsonObject paging = new JsonObject();
            paging.addProperty("total", found.size());
            paging.addProperty("offset", offset);
            paging.addProperty("limit", limit);
            JsonObject data = new JsonObject();
            data.add("directories", page);
            data.add("paginationInfo", paging);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // ---- CommunityAPI and KnowledgeApi: members see every item, visitors the "all" ones ----

        server.route("GET", "/api/v4/member/community", r -> items(st, "communities", "communities", COMMUNITY_KEYS, st.user(r, true)));
        server.route("GET", "/api/v4/visitor/community", r -> items(st, "communities", "communities", COMMUNITY_KEYS, null));
        server.route("GET", "/api/v3/member/knowledge", r -> items(st, "knowledge", "knowledge", KNOWLEDGE_KEYS, st.user(r, true)));
        server.route("GET", "/api/v3/visitor/knowledge", r -> items(st, "knowledge", "knowledge", KNOWLEDGE_KEYS, null));
    }

    private static boolean has(JsonObject d, String key, String lowerName) {
        return str(d, key, "").toLowerCase(Locale.ROOT).contains(lowerName);
    }

    /** An entry as the app reads it, with its type's names. */
    private static JsonObject entry(Store st, JsonObject d) {
        JsonObject out = pick(d, DIRECTORY_KEYS);
        for (String list : Arrays.asList("emails", "websites", "phoneNumbers", "internalPhoneNumbers", "faxNumbers")) {
            if (!out.get(list).isJsonArray()) {
                out.add(list, new JsonArray());
            }
        }
        for (JsonElement t : st.array("directoryTypes")) {
            if (num(t.getAsJsonObject(), "id", -1) == num(d, "typeId", 0)) {
                out.add("directoryType", pick(t.getAsJsonObject(), TYPE_KEYS));
            }
        }
        return out;
    }

    private static Reply items(Store st, String section, String field, List<String> keys, String uid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.array(section)) {
            JsonObject item = e.getAsJsonObject();
            if (uid == null && "member".equals(str(item, "audience", "all"))) {
                continue;
            }
            list.add(pick(item, keys));
        }
        JsonObject data = new JsonObject();
        data.add(field, list);
        data.addProperty("rsDTTM", now());
        return Reply.ok(data);
    }
}
