package backend;

/*
 * The backend stand-in's serverUrl routes (see BackendServer), base http://127.0.0.1:<port>/api/:
 * content pages, tiles, app status (DirectMainAPI), terms, privacy and consent (TermAndConditionAPI),
 * notifications (NotificationAPI), profile and root acceptance (LoginAPI), profile picture and
 * notification delete (SettingAPI); plus the images the seed's URLs point at (/static/img/...) and
 * the MyDeals web page (uapp_base_url, /uapp/...).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import backend.Http.ApiError;
import backend.Http.Reply;
import backend.Http.Req;

import static backend.Http.now;
import static backend.Http.num;
import static backend.Http.pick;
import static backend.Http.str;

final class ApiRoutes {

    private static final List<String> CONTENT_KEYS = Arrays.asList("id", "titleTH", "titleEN", "descTH", "descEN",
            "androidImages", "iosImages", "externalUrl", "createDate");
    private static final List<String> TILE_KEYS = Arrays.asList("id", "nameEn", "nameTh", "externalUrl", "urlIos",
            "storeUrlIos", "urlAndroid", "storeUrlAndroid", "packageNameAndroid", "menuType", "order", "isDisplay",
            "isComingSoon", "isLock", "isRequireAuth", "paramType", "androidImages", "iosImages", "ssoUrl", "clientId",
            "clientSecret");
    private static final List<String> PROFILE_KEYS = Arrays.asList("userId", "titleNameTh", "firstNameTh", "lastNameTh",
            "titleNameEn", "firstNameEn", "lastNameEn", "facultyCode", "facultyNameTh", "facultyNameEn", "majorNameTh",
            "majorNameEn", "advisors", "cardIssueDate", "cardExpiryDate", "profileImageUrl", "libraryId", "gender", "uid",
            "studentCode", "emails", "cardImageUrl", "userName");
    private static final List<String> TERM_KEYS = Arrays.asList("termAndConditionId", "termAndConditionEn",
            "termAndConditionTh", "termAndConditionNameTh", "termAndConditionNameEn", "acceptMessageTh", "acceptMessageEn");
    private static final List<String> PRIVACY_KEYS = Arrays.asList("privacyPolicyId", "privacyPolicyNameTh",
            "privacyPolicyNameEn", "privacyPolicyTh", "privacyPolicyEn", "acceptMessageTh", "acceptMessageEn");
    private static final List<String> TOPIC_KEYS = Arrays.asList("topicId", "seq", "topicTh", "topicEn");
    private static final List<String> CHOICE_KEYS = Arrays.asList("choiceId", "seq", "choiceTh", "choiceEn", "prosTh",
            "prosEn", "consTh", "consEn");
    private static final List<String> NOTIFICATION_KEYS = Arrays.asList("userId", "id", "readFlag", "notiType",
            "deleteFlag", "linkType", "linkUrl", "title", "description", "notiDataObj", "notiDateTime");
    private static final List<String> MYDEAL_KEYS = Arrays.asList("agreementPage1TH", "agreementPage1EN",
            "agreementPage2TH", "agreementPage2EN");

    private ApiRoutes() {
    }

    static void register(BackendServer server, final Store st) {

        // ---- DirectMainAPI ----

        server.route("GET", "/api/v1/content/pages/{userCode}", r -> {
            String uid = st.user(r, false);
            String code = r.param(1);
            String myCode = uid == null ? null : str(st.accounts.get(uid).getAsJsonObject("profile"), "studentCode", "");
            if (myCode != null && !"0".equals(code) && !code.equals(myCode)) {
                throw new ApiError(403, "40300", "The user code is not the signed-in user's");
            }
            List<JsonObject> pages = new ArrayList<>();
            for (JsonElement e : st.array("contentPages")) {
                JsonObject page = e.getAsJsonObject();
                JsonArray codes = page.getAsJsonArray("userCodes");
                boolean forMembers = "member".equals(str(page, "audience", "all"));
                boolean targeted = codes != null && codes.size() > 0;
                if ((forMembers && uid == null) || (targeted && (uid == null || !contains(codes, myCode)))) {
                    continue;
                }
                pages.add(lists(pick(page, CONTENT_KEYS), "androidImages", "iosImages"));
            }
            Collections.sort(pages, (a, b) -> str(b, "createDate", "").compareTo(str(a, "createDate", "")));
            JsonObject data = new JsonObject();
            data.add("contentPages", toArray(pages));
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // A guest's fixed tiles are the calendar (2) and the map (3): the profile tile (1) is for members.
        server.route("GET", "/api/v4/tile", r -> {
            String uid = st.user(r, false);
            List<JsonObject> tiles = new ArrayList<>();
            for (JsonElement e : st.array("tiles")) {
                if (uid == null && num(e.getAsJsonObject(), "id", 0) == 1) {
                    continue;
                }
                tiles.add(lists(pick(e.getAsJsonObject(), TILE_KEYS), "androidImages", "iosImages"));
            }
            Collections.sort(tiles, (a, b) -> Integer.compare(num(a, "order", 0), num(b, "order", 0)));
            JsonObject data = new JsonObject();
            data.add("tile", toArray(tiles));
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // The app's service status; a signed-in caller's last-active time is recorded. It is asked at
        // every start, signed in or not, so a stale token is not an error here.
        server.route("POST", "/api/v1/me/status", r -> {
            JsonObject app = st.section("appStatus");
            if (app.has("available") && !app.get("available").getAsBoolean()) {
                throw new ApiError(503, "50300", str(app, "messageEn", "The service is closed for maintenance"));
            }
            String uid;
            try {
                uid = st.user(r, false);
            } catch (ApiError e) {
                uid = null;
            }
            if (uid != null) {
                st.accounts.get(uid).addProperty("lastActiveDTTM", now());
            }
            return Reply.success();
        });

        // ---- TermAndConditionAPI ----

        server.route("GET", "/api/v2/termAndPolicy", r -> Reply.ok(terms(st, null)));

        server.route("POST", "/api/v2/me/termAndPolicy", r -> Reply.ok(terms(st, st.user(r, true))));

        server.route("POST", "/api/v2/me/currentTermAndCondition", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("isCurrentVersion", acceptedCurrent(st, st.user(r, true)));
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("POST", "/api/v2/me/termAndCondition", r -> {
            String uid = st.user(r, true);
            accept(st, uid, r.json());
            return Reply.success();
        });

        server.route("GET", "/api/inquiryMyDealTermAgree", r -> {
            JsonObject data = pick(st.section("myDealTerms"), MYDEAL_KEYS);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("POST", "/api/mydealAgreeStatusService", r -> {
            st.accounts.get(st.user(r, true)).addProperty("myDealAccepted", "Y");
            return Reply.success();
        });

        // ---- NotificationAPI (offset = entries to skip, limit = page size) ----

        server.route("GET", "/api/v2/notifications/count/{userId}", r -> {
            String uid = owner(st, r);
            int unread = 0;
            for (JsonObject n : notificationsOf(st, uid)) {
                if (num(n, "readFlag", 0) == 0) {
                    unread++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("notiCount", unread);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // Newest first; the entries handed out are marked read (the history is what the drawer shows).
        server.route("GET", "/api/v2/notifications/history/{userId}", r -> {
            String uid = owner(st, r);
            int offset = r.queryInt("offset", 0);
            int limit = r.queryInt("limit", 20);
            if (offset < 0 || limit < 1) {
                throw new ApiError(400, "40000", "offset must be 0 or more and limit 1 or more");
            }
            List<JsonObject> all = notificationsOf(st, uid);
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(all.size(), offset + Math.min(limit, 100)); i++) {
                page.add(pick(all.get(i), NOTIFICATION_KEYS));
                all.get(i).addProperty("readFlag", 1);
            }
            JsonObject pagination = new JsonObject();
            pagination.addProperty("total", all.size());
            pagination.addProperty("offset", offset);
            pagination.addProperty("limit", limit);
            JsonObject data = new JsonObject();
            data.add("notifications", page);
            data.add("paginationInfo", pagination);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // deleteFlag 1 removes the entry from the list and the count; 0 brings it back.
        server.route("POST", "/api/v2/notifications/history", r -> {
            String uid = st.user(r, true);
            JsonObject body = r.json();
            int bodyUser = num(body, "userId", 0);
            if (bodyUser != 0 && !String.valueOf(bodyUser).equals(uid)) {
                throw new ApiError(403, "40300", "The notification list is not the signed-in user's");
            }
            int flag = num(body, "deleteFlag", 1);
            JsonObject n = notification(st, uid, num(body, "id", -1));
            n.addProperty("deleteFlag", flag == 0 ? 0 : 1);
            JsonObject data = new JsonObject();
            data.addProperty("id", num(n, "id", 0));
            data.addProperty("userId", Integer.parseInt(uid));
            data.addProperty("deleteFlag", num(n, "deleteFlag", 1));
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // ---- SettingAPI ----

        server.route("POST", "/api/notification/{eventId}", r -> {
            String uid = st.user(r, true);
            notification(st, uid, Http.toInt(r.param(1), -1, "eventId")).addProperty("deleteFlag", 1);
            return Reply.success();
        });

        server.route("POST", "/api/me/changeProfilepicture", r -> {
            String uid = st.user(r, true);
            Store.Image old = st.images.get(uid);
            Store.Image image = imagePart(r, old == null ? 1 : old.version + 1);
            st.images.put(uid, image);
            JsonObject data = new JsonObject();
            data.addProperty("profileImageUrl", pictureUrl(st, uid, image));
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("GET", "/api/me/profilePicture/{userId}/{version}", r -> {
            Store.Image image = st.images.get(r.param(1));
            if (image == null || !String.valueOf(image.version).equals(r.param(2))) {
                throw new ApiError(404, "40400", "No such picture");
            }
            return new Reply(200, image.type, image.bytes);
        });

        // ---- LoginAPI ----

        server.route("GET", "/api/v4/me/profile", r -> Reply.ok(profile(st, st.user(r, true))));

        server.route("POST", "/api/acceptRoot", r -> {
            JsonObject account = st.accounts.get(st.user(r, true));
            account.addProperty("rootAccepted", "Y");
            account.addProperty("rootAcceptedDTTM", now());
            return Reply.success();
        });

        // Withdraws the signed-in user's acceptance of terms, privacy policy and consent.
        server.route("POST", "/api/me/deconsent", r -> {
            JsonObject acc = st.acceptances.get(st.user(r, true));
            if (acc != null) {
                acc.addProperty("termFlag", "N");
                acc.addProperty("privacyFlag", "N");
                acc.add("consentChoiceIds", new JsonArray());
            }
            return Reply.success();
        });

        // ---- images named by the seed ({base}/static/img/<name>.png): one colour per name ----

        server.route("GET", "/static/img/{name}", r -> {
            int rgb = (r.param(1).hashCode() & 0x7f7f7f) + 0x404040;
            return new Reply(200, "image/png", Http.png(rgb, 48));
        });

        // ---- web pages named by the seed's links ({base}/static/page/<name>, seed "pages") ----

        server.route("GET", "/static/page/{name}", r -> {
            JsonObject page = st.section("pages").getAsJsonObject(r.param(1));
            if (page == null) {
                return Reply.html(404, "<!DOCTYPE html><html><body><h1>Not found</h1></body></html>");
            }
            String title = Http.html(str(page, "title", ""));
            return Reply.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + str(page, "html", "") + "</body></html>");
        });

        // ---- the MyDeals web page (uapp_base_url): MU_<sha-256 of a member's user id>, MU_DEFAULT for guests ----

        server.route("GET", "/uapp/{name}", r -> {
            String body = "MU_DEFAULT".equals(r.param(1)) ? "My Deals for guests" : null;
            for (JsonObject account : st.accounts.values()) {
                JsonObject p = account.getAsJsonObject("profile");
                if (r.param(1).equals("MU_" + sha256(str(p, "userId", "")))) {
                    body = "My Deals of " + str(p, "firstNameEn", "") + " " + str(p, "lastNameEn", "");
                }
            }
            if (body == null) {
                return Reply.html(404, "<!DOCTYPE html><html><body><h1>Not found</h1></body></html>");
            }
            return Reply.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>My Deals</title></head><body><h1>"
                    + Http.html(body) + "</h1></body></html>");
        });
    }

    /** The lower-case hex SHA-256 of the text, as the app names a member's MyDeals page. */
    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---- terms ----

    /** The current terms, privacy policy and consent; with a user, that user's acceptance flags. */
    static JsonObject terms(Store st, String uid) {
        JsonObject t = st.section("terms");
        JsonObject acc = uid == null ? null : st.acceptances.get(uid);
        boolean same = acc != null && num(acc, "acceptVersionNo", -1) == num(t, "versionNo", 0);
        JsonObject data = new JsonObject();
        data.addProperty("versionNo", num(t, "versionNo", 0));
        data.addProperty("versionName", str(t, "versionName", ""));
        JsonObject term = pick(t.getAsJsonObject("termAndCondition"), TERM_KEYS);
        flags(term, uid, same, acc, "termFlag", "termDTTM");
        data.add("termAndCondition", term);
        JsonObject privacy = pick(t.getAsJsonObject("privacyPolicy"), PRIVACY_KEYS);
        flags(privacy, uid, same, acc, "privacyFlag", "privacyDTTM");
        data.add("privacyPolicy", privacy);
        JsonObject seedConsent = t.getAsJsonObject("consent");
        JsonObject consent = pick(seedConsent, Arrays.asList("consentId", "consentNameTh", "consentNameEn"));
        Set<Integer> chosen = same ? choiceIds(acc.getAsJsonArray("consentChoiceIds")) : Collections.<Integer>emptySet();
        JsonArray topics = new JsonArray();
        for (JsonElement te : seedConsent.getAsJsonArray("consentTopics")) {
            JsonObject topic = pick(te.getAsJsonObject(), TOPIC_KEYS);
            JsonArray choices = new JsonArray();
            for (JsonElement ce : te.getAsJsonObject().getAsJsonArray("consentChoices")) {
                JsonObject choice = pick(ce.getAsJsonObject(), CHOICE_KEYS);
                boolean yes = chosen.contains(num(choice, "choiceId", 0));
                choice.addProperty("acceptFlag", uid == null ? "" : yes ? "Y" : "N");
                choice.addProperty("acceptedDTTM", yes ? str(acc, "consentDTTM", "") : "");
                choices.add(choice);
            }
            topic.add("consentChoices", choices);
            topics.add(topic);
        }
        consent.add("consentTopics", topics);
        data.add("consent", consent);
        data.addProperty("rsDTTM", now());
        return data;
    }

    private static void flags(JsonObject part, String uid, boolean same, JsonObject acc, String flagKey, String timeKey) {
        boolean yes = same && "Y".equals(str(acc, flagKey, "N"));
        part.addProperty("acceptFlag", uid == null ? "" : yes ? "Y" : "N");
        part.addProperty("acceptedDTTM", yes ? str(acc, timeKey, "") : "");
    }

    /** Whether the user accepted both the terms and the privacy policy of the current version. */
    static boolean acceptedCurrent(Store st, String uid) {
        JsonObject acc = st.acceptances.get(uid);
        return acc != null && num(acc, "acceptVersionNo", -1) == num(st.section("terms"), "versionNo", 0)
                && "Y".equals(str(acc, "termFlag", "N")) && "Y".equals(str(acc, "privacyFlag", "N"));
    }

    /**
     * Stores a TermAndConditionNameVersionRequests body as the user's acceptance. Flags "Y"/"N";
     * consentChoiceIds as the app sends them ("3,7", or "3/7"). Ids of the current version must
     * be the current documents' and choices.
     */
    private static void accept(Store st, String uid, JsonObject body) {
        JsonObject t = st.section("terms");
        JsonObject term = obj(body, "acceptTermAndCondition");
        JsonObject privacy = obj(body, "acceptPrivacyPolicy");
        JsonObject consent = obj(body, "acceptConsent");
        int version = num(body, "acceptVersionNo", 0);
        Set<Integer> choices = new HashSet<>();
        for (String id : str(consent, "consentChoiceIds", "").split("[,/\\s]+")) {
            if (!id.isEmpty()) {
                choices.add(Http.toInt(id, 0, "consentChoiceIds"));
            }
        }
        if (version == num(t, "versionNo", 0)) {
            check(num(term, "termAndConditionId", 0), num(t.getAsJsonObject("termAndCondition"), "termAndConditionId", 0), "termAndConditionId");
            check(num(privacy, "privacyPolicyId", 0), num(t.getAsJsonObject("privacyPolicy"), "privacyPolicyId", 0), "privacyPolicyId");
            Set<Integer> known = new HashSet<>();
            for (JsonElement te : t.getAsJsonObject("consent").getAsJsonArray("consentTopics")) {
                for (JsonElement ce : te.getAsJsonObject().getAsJsonArray("consentChoices")) {
                    known.add(num(ce.getAsJsonObject(), "choiceId", 0));
                }
            }
            if (!known.containsAll(choices)) {
                throw new ApiError(400, "40000", "Unknown consent choice in " + choices);
            }
        }
        JsonObject old = st.acceptances.get(uid);
        boolean same = old != null && num(old, "acceptVersionNo", -1) == version;
        String now = now();
        JsonObject acc = new JsonObject();
        acc.addProperty("acceptVersionNo", version);
        acc.addProperty("acceptVersionName", str(body, "acceptVersionName", ""));
        acc.addProperty("termAndConditionId", num(term, "termAndConditionId", 0));
        acc.addProperty("privacyPolicyId", num(privacy, "privacyPolicyId", 0));
        acc.addProperty("consentId", num(consent, "consentId", 0));
        String termFlag = yn(str(term, "acceptFlag", "N"));
        String privacyFlag = yn(str(privacy, "acceptFlag", "N"));
        acc.addProperty("termFlag", termFlag);
        acc.addProperty("privacyFlag", privacyFlag);
        // An acceptance already held keeps its date; a new one is dated now.
        acc.addProperty("termDTTM", same && termFlag.equals(str(old, "termFlag", "")) ? str(old, "termDTTM", now) : now);
        acc.addProperty("privacyDTTM", same && privacyFlag.equals(str(old, "privacyFlag", "")) ? str(old, "privacyDTTM", now) : now);
        JsonArray ids = new JsonArray();
        for (Integer id : choices) {
            ids.add(id);
        }
        acc.add("consentChoiceIds", ids);
        acc.addProperty("consentDTTM", now);
        st.acceptances.put(uid, acc);
    }

    private static void check(int sent, int current, String name) {
        if (sent != current) {
            throw new ApiError(400, "40000", name + " " + sent + " is not the current one (" + current + ")");
        }
    }

    private static String yn(String flag) {
        return "Y".equalsIgnoreCase(flag.trim()) ? "Y" : "N";
    }

    private static Set<Integer> choiceIds(JsonArray ids) {
        Set<Integer> out = new HashSet<>();
        if (ids != null) {
            for (JsonElement e : ids) {
                out.add(e.getAsInt());
            }
        }
        return out;
    }

    // ---- profile ----

    /** UserStudentProfile of the user, with the flags and picture the calls have set. */
    static JsonObject profile(Store st, String uid) {
        JsonObject account = st.accounts.get(uid);
        JsonObject p = lists(pick(account.getAsJsonObject("profile"), PROFILE_KEYS), "advisors", "emails");
        p.addProperty("isTacAccepted", acceptedCurrent(st, uid) ? "Y" : "N");
        p.addProperty("isMyDealAccepted", str(account, "myDealAccepted", "N"));
        p.addProperty("isSharewayAccepted", str(account, "sharewayAccepted", "N"));
        Store.Image image = st.images.get(uid);
        if (image != null) {
            p.addProperty("profileImageUrl", pictureUrl(st, uid, image));
        }
        p.addProperty("rsDTTM", now());
        return p;
    }

    private static String pictureUrl(Store st, String uid, Store.Image image) {
        return st.base + "/api/me/profilePicture/" + uid + "/" + image.version;
    }

    /**
     * The image part of a multipart body. SettingAPI overrides the Content-Type with a form type,
     * which drops the boundary, so the boundary is then read from the body's first line.
     */
    private static Store.Image imagePart(Req r, int version) {
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        String type = r.header("Content-Type");
        int at = type.indexOf("boundary=");
        String boundary;
        if (at >= 0) {
            boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        } else if (text.startsWith("--") && text.indexOf("\r\n") > 2) {
            boundary = text.substring(2, text.indexOf("\r\n"));
        } else {
            throw new ApiError(400, "40000", "Expected a multipart body with the picture");
        }
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
            int headEnd = text.indexOf("\r\n\r\n", pos);
            int next = headEnd < 0 ? -1 : text.indexOf("\r\n" + delimiter, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = text.substring(pos, headEnd).toLowerCase(Locale.ROOT);
            if (head.contains("filename=") || head.contains("content-type: image")) {
                int ct = head.indexOf("content-type:");
                String partType = ct < 0 ? "image/jpeg" : head.substring(ct + 13).split("\r\n")[0].trim();
                byte[] bytes = Arrays.copyOfRange(r.body, headEnd + 4, next);
                if (bytes.length == 0) {
                    break;
                }
                return new Store.Image(bytes, partType, version);
            }
            pos = next + 2;
        }
        throw new ApiError(400, "40000", "The body has no picture part");
    }

    // ---- notifications ----

    /** The user of a {userId} path: 0 means nobody (an empty list); another user's id is refused. */
    private static String owner(Store st, Req r) {
        String uid = st.user(r, false);
        int wanted = Http.toInt(r.param(1), 0, "userId");
        if (wanted == 0) {
            return null;
        }
        if (uid == null) {
            throw new ApiError(401, "40100", "Sign-in required");
        }
        if (!String.valueOf(wanted).equals(uid)) {
            throw new ApiError(403, "40300", "The notification list is not the signed-in user's");
        }
        return uid;
    }

    /** The user's notifications that are not deleted, newest first. */
    private static List<JsonObject> notificationsOf(Store st, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : st.notifications) {
            if (uid != null && uid.equals(str(n, "userId", "")) && num(n, "deleteFlag", 0) == 0) {
                out.add(n);
            }
        }
        Collections.sort(out, (a, b) -> {
            int byTime = str(b, "notiDateTime", "").compareTo(str(a, "notiDateTime", ""));
            return byTime != 0 ? byTime : Integer.compare(num(b, "id", 0), num(a, "id", 0));
        });
        return out;
    }

    private static JsonObject notification(Store st, String uid, int id) {
        for (JsonObject n : st.notifications) {
            if (num(n, "id", -2) == id && uid.equals(str(n, "userId", ""))) {
                return n;
            }
        }
        throw new ApiError(404, "40400", "No notification " + id + " for this user");
    }

    // ---- helpers ----

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Makes the named keys lists (pick gives "" for a missing key). */
    private static JsonObject lists(JsonObject o, String... keys) {
        for (String key : keys) {
            if (!o.get(key).isJsonArray()) {
                o.add(key, new JsonArray());
            }
        }
        return o;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }
}
