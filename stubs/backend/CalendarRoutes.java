/*
 * Keeps events and added friends in memory for the life of the object, seeded once in the
 * constructor. Seed days past the month's end are clamped to its last day, and dates are formatted
 * with the Bangkok offset in force that day. Every event read goes through canSee: an event is
 * visible if it is public, if the caller owns it, or if the caller is an invitee. Visitors (null
 * user) see public events only.
 */
package backend;

/*
 * The backend stand-in's calendar routes (CalendarAPI under serverUrl /api/): event, alert and
 * invitee-status types, the month's events for members (v2/events) and visitors (events/visitors),
 * one event, its invitees, create / edit / delete, removing invitees, answering an invitation, and
 * the invitee picker's lists (contacts matched by e-mail, major friends, added friends, unfriend),
 * adding a friend by the code of the friend's QR (inquiryfriend, then POST addfriendlist);
 * and the Google Places web API's nearbysearch under /maps/api/ (over seed-places.json).
 * Seed: seed-calendar.json. Event dates there are a month offset from the current month and a day
 * and time, so the seeded events always fall around "now".
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Http.ApiError;
import backend.Http.Reply;
import backend.Http.Req;

import static backend.Http.num;
import static backend.Http.str;
import static backend.Http.toInt;

final class CalendarRoutes {

    private static final ZoneId ZONE = ZoneId.of("Asia/Bangkok");
    /** Dates go out with a "+0700" offset, which the app's "ZZZZZ" pattern reads on the JVM too; both offset forms come in. */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final DateTimeFormatter ISO_IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][xx]");

    private final Store st;
    /** eventId -> event as stored: the seed's fields with ISO dates and invitees [{userId, status}]. */
    private final Map<Integer, JsonObject> events = new LinkedHashMap<>();
    /** userId -> the user's added friends. */
    private final Map<String, Set<String>> added = new LinkedHashMap<>();
    private int nextId = 900;

    private CalendarRoutes(Store st) {
        this.st = st;
        YearMonth now = YearMonth.now(ZONE);
        for (JsonElement e : st.array("calendarEvents")) {
            JsonObject ev = e.getAsJsonObject().deepCopy();
            YearMonth month = now.plusMonths(num(ev, "monthOffset", 0));
            ev.addProperty("startDate", iso(month, num(ev, "startDay", 1), str(ev, "startTime", "09:00")));
            ev.addProperty("endDate", iso(month, num(ev, "endDay", num(ev, "startDay", 1)), str(ev, "endTime", "10:00")));
            events.put(num(ev, "eventId", 0), ev);
        }
        for (JsonElement e : st.array("calendarPeople")) {
            JsonObject p = e.getAsJsonObject();
            JsonArray by = p.getAsJsonArray("addedBy");
            for (int i = 0; by != null && i < by.size(); i++) {
                added.computeIfAbsent(by.get(i).getAsString(), k -> new HashSet<>()).add(str(p, "userId", ""));
            }
        }
    }

    static void register(BackendServer server, Store st) {
        new CalendarRoutes(st).routes(server);
    }

    private static String iso(YearMonth month, int day, String time) {
        LocalDate date = month.atDay(Math.min(day, month.lengthOfMonth()));
        return OffsetDateTime.of(date, LocalTime.parse(time), ZONE.getRules().getOffset(date.atStartOfDay())).format(ISO);
    }

    private void routes(BackendServer server) {
        server.route("GET", "/maps/api/place/nearbysearch/json", r -> nearby(st, r));

        server.route("GET", "/api/events/eventTypes", r -> list("eventTypes", "calendarEventTypes"));
        server.route("GET", "/api/events/alertTypes", r -> list("alertTypes", "calendarAlertTypes"));
        server.route("GET", "/api/events/inviteeStatusTypes", r -> list("statusTypes", "calendarInviteeStatusTypes"));

        server.route("GET", "/api/v2/events", r -> month(r, st.user(r, true)));
        server.route("GET", "/api/events/visitors", r -> month(r, null));
        server.route("GET", "/api/v2/events/{id}", r -> Reply.ok(detail(visible(r, st.user(r, true)))));
        server.route("GET", "/api/events/visitors/{id}", r -> Reply.ok(detail(visible(r, null))));

        server.route("GET", "/api/events/invitee", r -> {
            String uid = st.user(r, true);
            JsonObject ev = event(toInt(r.query("eventId", ""), -1, "eventId"));
            if (!canSee(ev, uid)) {
                throw new ApiError(403, "40300", "The event is not shared with the signed-in user");
            }
            JsonArray all = new JsonArray();
            for (JsonElement i : invitees(ev)) {
                JsonObject person = person(str(i.getAsJsonObject(), "userId", ""));
                JsonObject out = names(person);
                out.addProperty("email", str(person, "email", ""));
                out.addProperty("status", str(i.getAsJsonObject(), "status", "P"));
                all.add(out);
            }
            JsonObject data = page(all, r, "invitees");
            return Reply.ok(data);
        });

        server.route("POST", "/api/events", r -> {
            String uid = st.user(r, true);
            JsonObject ev = new JsonObject();
            ev.addProperty("eventId", nextId++);
            ev.addProperty("ownerId", uid);
            ev.addProperty("isPublic", false);
            ev.add("invitees", new JsonArray());
            apply(ev, r.json());
            events.put(num(ev, "eventId", 0), ev);
            return Reply.ok(summary(ev));
        });

        server.route("PUT", "/api/events/{id}", r -> {
            JsonObject ev = own(r);
            apply(ev, r.json());
            return Reply.ok(summary(ev));
        });

        server.route("DELETE", "/api/events/{id}", r -> {
            JsonObject ev = own(r);
            events.remove(num(ev, "eventId", 0));
            return Reply.success();
        });

        server.route("DELETE", "/api/events/invitee/{id}", r -> {
            JsonObject ev = own(r);
            JsonArray ids = r.json().getAsJsonArray("userId");
            Set<String> gone = new HashSet<>();
            for (int i = 0; ids != null && i < ids.size(); i++) {
                gone.add(ids.get(i).getAsString());
            }
            JsonArray kept = new JsonArray();
            for (JsonElement i : invitees(ev)) {
                if (!gone.contains(str(i.getAsJsonObject(), "userId", ""))) {
                    kept.add(i);
                }
            }
            ev.add("invitees", kept);
            return Reply.success();
        });

        server.route("PUT", "/api/events/invitee/{id}", r -> {
            String uid = st.user(r, true);
            JsonObject ev = event(toInt(r.param(1), -1, "id"));
            String status = str(r.json(), "status", "");
            if (!"A".equals(status) && !"M".equals(status) && !"D".equals(status)) {
                throw new ApiError(400, "40000", "status must be A, M or D");
            }
            for (JsonElement i : invitees(ev)) {
                if (uid.equals(str(i.getAsJsonObject(), "userId", ""))) {
                    i.getAsJsonObject().addProperty("status", status);
                    return Reply.success();
                }
            }
            throw new ApiError(403, "40300", "The signed-in user is not invited to this event");
        });

        server.route("POST", "/api/invitees/localContacts", r -> {
            st.user(r, true);
            JsonArray emails = r.json().getAsJsonArray("emails");
            Set<String> wanted = new HashSet<>();
            for (int i = 0; emails != null && i < emails.size(); i++) {
                wanted.add(emails.get(i).getAsString().toLowerCase());
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : st.array("calendarPeople")) {
                JsonObject p = e.getAsJsonObject();
                if (wanted.contains(str(p, "email", "").toLowerCase())) {
                    JsonObject out = names(p);
                    out.addProperty("email", str(p, "email", ""));
                    found.add(out);
                }
            }
            JsonObject data = new JsonObject();
            data.add("invitees", found);
            data.addProperty("rsDTTM", Http.now());
            return Reply.ok(data);
        });

        server.route("GET", "/api/invitees/majorfriendlist", r -> {
            String uid = st.user(r, true);
            JsonArray all = new JsonArray();
            for (JsonElement e : st.array("calendarPeople")) {
                JsonObject p = e.getAsJsonObject();
                if (p.has("major") && p.get("major").getAsBoolean() && !uid.equals(str(p, "userId", ""))) {
                    all.add(friend(p));
                }
            }
            return Reply.ok(page(all, r, "FriendsList"));
        });

        server.route("GET", "/api/invitees/addfriendlist", r -> {
            String uid = st.user(r, true);
            JsonArray all = new JsonArray();
            for (String id : added.getOrDefault(uid, new HashSet<>())) {
                all.add(friend(person(id)));
            }
            return Reply.ok(page(all, r, "FriendsList"));
        });

        // Add a friend by the code of the friend's QR (student code or user id): look up, then add.
        server.route("POST", "/api/invitees/inquiryfriend", r -> {
            String uid = st.user(r, true);
            JsonObject p = byCode(r.field("friendId"));
            JsonObject data = new JsonObject();
            data.addProperty("success", p != null && !uid.equals(str(p, "userId", "")));
            if (p != null) {
                data.addProperty("profilePicture", str(p, "profileImageUrl", ""));
                data.addProperty("fullNameTH", str(p, "firstNameTh", "") + " " + str(p, "lastNameTh", ""));
                data.addProperty("fullNameEN", str(p, "firstNameEn", "") + " " + str(p, "lastNameEn", ""));
                data.addProperty("facultyNameTH", str(p, "facultyNameTh", ""));
                data.addProperty("facultyNameEN", str(p, "facultyNameEn", ""));
            }
            data.addProperty("rsDTTM", Http.now());
            return Reply.ok(data);
        });

        server.route("POST", "/api/invitees/addfriendlist", r -> {
            String uid = st.user(r, true);
            JsonObject p = byCode(str(r.json(), "friendId", ""));
            JsonObject data = new JsonObject();
            String why = p == null ? "No user has this QR code"
                    : uid.equals(str(p, "userId", "")) ? "This is your own QR code"
                    : !added.computeIfAbsent(uid, k -> new HashSet<>()).add(str(p, "userId", "")) ? "Already your friend" : null;
            data.addProperty("success", why == null);
            if (why != null) {
                for (String k : new String[]{"titleMsgTh", "titleMsgEn"}) {
                    data.addProperty(k, "Add friend");
                }
                data.addProperty("msgTh", why);
                data.addProperty("msgEn", why);
            } else {
                for (String k : new String[]{"FirstNameTh", "LastNameTh", "FirstNameEn", "LastNameEn", "ProfileImageUrl", "UserId", "StudentCode"}) {
                    data.addProperty(k, str(p, Character.toLowerCase(k.charAt(0)) + k.substring(1), ""));
                }
                data.addProperty("contactEmail", str(p, "email", ""));
                data.addProperty("fullNameTH", str(p, "firstNameTh", "") + " " + str(p, "lastNameTh", ""));
                data.addProperty("fullNameEN", str(p, "firstNameEn", "") + " " + str(p, "lastNameEn", ""));
            }
            data.addProperty("rsDTTM", Http.now());
            return Reply.ok(data);
        });

        server.route("DELETE", "/api/invitees/unfriend", r -> {
            String uid = st.user(r, true);
            JsonArray ids = r.json().getAsJsonArray("friendIds");
            Set<String> mine = added.getOrDefault(uid, new HashSet<>());
            for (int i = 0; ids != null && i < ids.size(); i++) {
                if (!mine.remove(ids.get(i).getAsString())) {
                    throw new ApiError(404, "40400", "Not an added friend");
                }
            }
            return Reply.success();
        });
    }

    /**
     * Google Places web API nearbysearch (the string resource googlePlacesApiUrl points here): the
     * stand-in's places (googlePlaces) within radius metres of location "lat,lng", nearest first.
     */
    private static Reply nearby(Store st, Req r) {
        String[] at = r.query("location", "").split(",");
        // Any non-empty key passes here, and a missing key gives INVALID_REQUEST. The Places web
        // API checks the key and answers a missing or bad one with REQUEST_DENIED.
        if (at.length != 2 || r.query("key", "").isEmpty()) {
            JsonObject bad = new JsonObject();
            bad.add("results", new JsonArray());
            bad.addProperty("status", "INVALID_REQUEST");
            return Reply.json(200, bad);
        }
        double lat = Double.parseDouble(at[0].trim());
        double lng = Double.parseDouble(at[1].trim());
        // Radius defaults to 1000 metres here, with no upper bound. The Places web API requires a
        // radius unless rankby=distance is given, and caps it at 50000 metres.
        int radius = toInt(r.query("radius", "1000"), 1000, "radius");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : st.array("googlePlaces")) {
            JsonObject p = e.getAsJsonObject();
            if (metres(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble()) <= radius) {
                found.add(p);
            }
        }
        // Results here always come nearest first. The Places web API ranks by prominence unless
        // rankby=distance is requested.
        found.sort((a, b) -> Double.compare(metres(lat, lng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble()),
                metres(lat, lng, b.get("lat").getAsDouble(), b.get("lng").getAsDouble())));
        // Every match goes out in one answer, with only location, name, place_id and vicinity. The
        // Places web API returns at most 20 results a page, with a next_page_token and many more
        // fields per place.
        JsonArray results = new JsonArray();
        for (JsonObject p : found) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", p.get("lat").getAsDouble());
            location.addProperty("lng", p.get("lng").getAsDouble());
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject out = new JsonObject();
            out.add("geometry", geometry);
            out.addProperty("name", str(p, "name", ""));
            out.addProperty("place_id", str(p, "placeId", ""));
            out.addProperty("vicinity", str(p, "address", ""));
            results.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("html_attributions", new JsonArray());
        body.add("results", results);
        body.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return Reply.json(200, body);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---- helpers ----

    private Reply list(String name, String seedKey) {
        JsonObject data = new JsonObject();
        data.add(name, st.array(seedKey));
        data.addProperty("rsDTTM", Http.now());
        return Reply.ok(data);
    }

    /** The events of one month (month 1-12) that the user (null: a visitor) may see, paged. */
    private Reply month(Req r, String uid) {
        int month = toInt(r.query("month", ""), -1, "month");
        int year = toInt(r.query("year", ""), -1, "year");
        if (month < 1 || month > 12) {
            throw new ApiError(400, "40000", "month must be 1 to 12");
        }
        YearMonth ym = YearMonth.of(year, month);
        JsonArray all = new JsonArray();
        for (JsonObject ev : events.values()) {
            YearMonth start = YearMonth.from(OffsetDateTime.parse(str(ev, "startDate", ""), ISO_IN));
            YearMonth end = YearMonth.from(OffsetDateTime.parse(str(ev, "endDate", ""), ISO_IN));
            if (canSee(ev, uid) && !ym.isBefore(start) && !ym.isAfter(end)) {
                all.add(summary(ev));
            }
        }
        return Reply.ok(page(all, r, "events"));
    }

    private JsonObject page(JsonArray all, Req r, String name) {
        int offset = toInt(r.query("offset", "0"), 0, "offset");
        int limit = toInt(r.query("limit", "20"), 20, "limit");
        if (offset < 0 || limit < 1) {
            throw new ApiError(400, "40000", "offset must be 0 or more and limit 1 or more");
        }
        JsonArray items = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            items.add(all.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("total", all.size());
        info.addProperty("offset", offset);
        info.addProperty("limit", limit);
        JsonObject data = new JsonObject();
        data.add(name, items);
        data.add("paginationInfo", info);
        data.addProperty("rsDTTM", Http.now());
        return data;
    }

    private JsonObject event(int id) {
        JsonObject ev = events.get(id);
        if (ev == null) {
            throw new ApiError(404, "40400", "No such event");
        }
        return ev;
    }

    private JsonObject visible(Req r, String uid) {
        JsonObject ev = event(toInt(r.param(1), -1, "eventId"));
        if (!canSee(ev, uid)) {
            throw new ApiError(403, "40300", "The event is not shared with this user");
        }
        return ev;
    }

    /** The signed-in owner's event named by the path. */
    private JsonObject own(Req r) {
        String uid = st.user(r, true);
        JsonObject ev = event(toInt(r.param(1), -1, "eventId"));
        if (!uid.equals(str(ev, "ownerId", ""))) {
            throw new ApiError(403, "40300", "Only the owner may change this event");
        }
        return ev;
    }

    private boolean canSee(JsonObject ev, String uid) {
        if (ev.get("isPublic").getAsBoolean()) {
            return true;
        }
        if (uid == null) {
            return false;
        }
        if (uid.equals(str(ev, "ownerId", ""))) {
            return true;
        }
        for (JsonElement i : invitees(ev)) {
            if (uid.equals(str(i.getAsJsonObject(), "userId", ""))) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray invitees(JsonObject ev) {
        JsonArray a = ev.getAsJsonArray("invitees");
        return a == null ? new JsonArray() : a;
    }

    /** Writes an UpdateEventRequest body into the event; invitees keep their answers, new ones are pending. */
    private void apply(JsonObject ev, JsonObject body) {
        if (str(body, "eventName", "").trim().isEmpty()) {
            throw new ApiError(400, "40000", "eventName is required");
        }
        JsonObject type = byKey(st.array("calendarEventTypes"), "id", str(body, "eventTypeId", ""));
        if (type == null) {
            throw new ApiError(400, "40000", "Unknown eventTypeId");
        }
        OffsetDateTime start;
        OffsetDateTime end;
        try {
            start = OffsetDateTime.parse(str(body, "startDate", ""), ISO_IN);
            end = OffsetDateTime.parse(str(body, "endDate", ""), ISO_IN);
        } catch (RuntimeException e) {
            throw new ApiError(400, "40000", "startDate and endDate must be ISO date-times");
        }
        if (end.isBefore(start)) {
            throw new ApiError(400, "40000", "endDate is before startDate");
        }
        ev.addProperty("eventName", str(body, "eventName", ""));
        ev.addProperty("eventTypeId", num(type, "id", 0));
        ev.addProperty("startDate", start.format(ISO));
        ev.addProperty("endDate", end.format(ISO));
        ev.addProperty("alertValue", num(body, "alertTypeValue", 0));
        ev.addProperty("locationName", str(body, "locationName", ""));
        ev.addProperty("latitude", body.has("latitude") ? body.get("latitude").getAsDouble() : 0.0);
        ev.addProperty("longitude", body.has("longitude") ? body.get("longitude").getAsDouble() : 0.0);
        Map<String, String> before = new LinkedHashMap<>();
        for (JsonElement i : invitees(ev)) {
            before.put(str(i.getAsJsonObject(), "userId", ""), str(i.getAsJsonObject(), "status", "P"));
        }
        JsonArray list = new JsonArray();
        JsonArray sent = body.getAsJsonArray("invitees");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JsonObject in = sent.get(i).getAsJsonObject();
            JsonObject p = person(str(in, "userId", ""));
            if (p.size() == 0) {
                p = byKey(st.array("calendarPeople"), "email", str(in, "email", ""));
            }
            if (p == null || p.size() == 0) {
                throw new ApiError(400, "40000", "Unknown invitee " + in);
            }
            String id = str(p, "userId", "");
            JsonObject out = new JsonObject();
            out.addProperty("userId", id);
            out.addProperty("status", before.getOrDefault(id, "P"));
            list.add(out);
        }
        ev.add("invitees", list);
    }

    private static JsonObject byKey(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key, "").equalsIgnoreCase(value) && !value.isEmpty()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user by id: the seed's people, else a signed-in account's profile; empty when unknown. */
    private JsonObject person(String userId) {
        JsonObject p = byKey(st.array("calendarPeople"), "userId", userId);
        if (p != null) {
            return p;
        }
        JsonObject account = st.accounts.get(userId);
        if (account == null) {
            return new JsonObject();
        }
        JsonObject profile = account.getAsJsonObject("profile");
        JsonObject out = profile.deepCopy();
        JsonArray emails = profile.getAsJsonArray("emails");
        out.addProperty("email", emails == null || emails.size() == 0 ? "" : emails.get(0).getAsString());
        return out;
    }

    /** A user by the code a QR carries: student code or user id, among the seed's people and accounts. */
    private JsonObject byCode(String code) {
        JsonObject p = byKey(st.array("calendarPeople"), "studentCode", code);
        if (p == null) {
            for (JsonObject account : st.accounts.values()) {
                if (code.equals(str(account.getAsJsonObject("profile"), "studentCode", ""))) {
                    return person(str(account.getAsJsonObject("profile"), "userId", ""));
                }
            }
        }
        p = p == null ? person(code) : p;
        return p.size() == 0 ? null : p;
    }

    private static JsonObject names(JsonObject p) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"userId", "profileImageUrl", "firstNameTh", "firstNameEn", "lastNameTh", "lastNameEn"}) {
            out.addProperty(k, str(p, k, ""));
        }
        return out;
    }

    private static JsonObject friend(JsonObject p) {
        JsonObject out = names(p);
        out.addProperty("email", str(p, "email", ""));
        out.addProperty("studentCode", str(p, "studentCode", ""));
        return out;
    }

    private JsonObject typeOf(JsonObject ev) {
        JsonObject type = byKey(st.array("calendarEventTypes"), "id", str(ev, "eventTypeId", ""));
        return type == null ? new JsonObject() : type;
    }

    private JsonObject alertOf(JsonObject ev) {
        JsonObject alert = byKey(st.array("calendarAlertTypes"), "value", str(ev, "alertValue", "0"));
        return alert == null ? new JsonObject() : alert;
    }

    /** The Event shape of the month list and of create/update answers. */
    private JsonObject summary(JsonObject ev) {
        JsonObject out = new JsonObject();
        out.add("owner", names(person(str(ev, "ownerId", ""))));
        out.add("alertType", alertOf(ev));
        out.addProperty("startDate", str(ev, "startDate", ""));
        out.addProperty("endDate", str(ev, "endDate", ""));
        out.addProperty("eventId", num(ev, "eventId", 0));
        out.addProperty("eventName", str(ev, "eventName", ""));
        out.add("eventType", typeOf(ev));
        JsonArray people = new JsonArray();
        for (JsonElement i : invitees(ev)) {
            JsonObject p = person(str(i.getAsJsonObject(), "userId", ""));
            JsonObject one = names(p);
            one.addProperty("email", str(p, "email", ""));
            people.add(one);
        }
        out.add("invitees", people);
        out.addProperty("latitude", ev.has("latitude") ? ev.get("latitude").getAsDouble() : 0.0);
        out.addProperty("longitude", ev.has("longitude") ? ev.get("longitude").getAsDouble() : 0.0);
        out.addProperty("locationName", str(ev, "locationName", ""));
        out.addProperty("invitedCount", people.size());
        return out;
    }

    /** The GetMyEventData shape of one event. */
    private JsonObject detail(JsonObject ev) {
        JsonObject out = summary(ev);
        out.remove("invitees");
        out.addProperty("eventDesc", str(ev, "eventDesc", ""));
        int[] counts = new int[4];
        String codes = "AMDP";
        for (JsonElement i : invitees(ev)) {
            int k = codes.indexOf(str(i.getAsJsonObject(), "status", "P"));
            counts[k < 0 ? 3 : k]++;
        }
        out.addProperty("statusAccepted", counts[0]);
        out.addProperty("statusMaybe", counts[1]);
        out.addProperty("statusDecline", counts[2]);
        out.addProperty("statusPending", counts[3]);
        out.addProperty("isPublic", ev.get("isPublic").getAsBoolean());
        out.addProperty("webUrl", str(ev, "webUrl", ""));
        out.addProperty("isSSO", str(ev, "isSSO", "N"));
        out.addProperty("clientId", str(ev, "clientId", ""));
        out.addProperty("clientSecret", str(ev, "clientSecret", ""));
        out.addProperty("rsDTTM", Http.now());
        return out;
    }
}
