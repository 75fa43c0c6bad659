package backend;

/*
 * The backend stand-in's ride-sharing routes (see BackendServer):
 * - on serverUrl (/api/): the host's ride-sharing terms, inquirySharewayTermAgree and
 *   sharewayAgreeStatusService (the signed-in account's sharewayAccepted);
 * - on main_url_api (/shareway/): the ride-sharing server, GET with query parameters under
 *   /shareway/webApi_new/ in the DAO shapes of com.valleza.www.pambashareways.dao, and the plain
 *   HTML pages its web views open (viewMap, ChatWV/message, profileWebview/viewProfile,
 *   WebApi_new/myQrPayment).
 * Users, offers, requests, bookings and messages are seed-shareway.json's sections, changed in
 * place; places are the Places stand-in's googlePlaces (seed-places.json). A booking's status is
 * 1 waiting, 2 accepted, 3 denied (the driver's answer, acceptOffer); a booking holds its seat
 * until it is denied.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Http.ApiError;
import backend.Http.Reply;
import backend.Http.Req;

import static backend.Http.html;
import static backend.Http.num;
import static backend.Http.str;

final class ShareWayRoutes {
    private static final String API = "/shareway/webApi_new/";

    private ShareWayRoutes() {
    }

    static void register(BackendServer server, final Store st) {
        final Map<String, String[]> searches = new HashMap<>();

        // ---- host (serverUrl): the ride-sharing terms ----
        server.route("GET", "/api/inquirySharewayTermAgree", r -> {
            st.user(r, true);
            JsonObject data = st.section("sharewayTerm").deepCopy();
            data.addProperty("rsDTTM", Http.now());
            return Reply.ok(data);
        });
        server.route("POST", "/api/sharewayAgreeStatusService", r -> {
            String uid = st.user(r, true);
            if (!"Y".equals(str(r.json(), "acceptFlag", ""))) {
                throw new ApiError(400, "40000", "acceptFlag must be Y");
            }
            st.accounts.get(uid).addProperty("sharewayAccepted", "Y");
            return Reply.success();
        });

        // ---- ride-sharing server ----
        server.route("GET", API + "login_uApp", r -> {
            String token = r.query("userToken", "");
            if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
                token = token.substring(7).trim();
            }
            Store.Grant session = st.grant(token, Store.SESSION);
            JsonObject account = session == null ? null : st.accounts.get(session.userId);
            String code = r.query("studentCode", "");
            JsonObject out = new JsonObject();
            if (account == null || !code.equals(str(account.getAsJsonObject("profile"), "studentCode", null))) {
                out.addProperty("status", "fail");
                return Reply.json(200, out);
            }
            JsonObject user = userByCode(st, code);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("user_id", "sw-" + code);
                user.addProperty("studentCode", code);
                user.addProperty("email", str(account.getAsJsonObject("profile"), "userName", code) + "@example.ac.th");
                user.addProperty("tel", "");
                user.addProperty("pic", r.query("profileImageUrl", ""));
                user.addProperty("university", "Mahidol University");
                user.addProperty("promtpayType", "00");
                user.addProperty("promtpayMobileNumber", "");
                user.addProperty("citizenID", "");
                user.addProperty("rate", 0.0);
                user.addProperty("total_review", 0);
                st.array("sharewayUsers").add(user);
            }
            user.addProperty("forename", r.query("firstNameTh", ""));
            user.addProperty("surname", r.query("lastNameTh", ""));
            user.addProperty("pushToken", r.query("push_android", ""));
            JsonObject login = new JsonObject();
            login.addProperty("user_id", str(user, "user_id", ""));
            login.addProperty("email", str(user, "email", ""));
            login.addProperty("forename", str(user, "forename", ""));
            login.addProperty("surname", str(user, "surname", ""));
            login.addProperty("check_detail", "1");
            return success(one(login));
        });
        server.route("GET", API + "updateTokenAndroid", r -> {
            user(st, r.query("user_id", "")).addProperty("pushToken", r.query("token", ""));
            return success(new JsonArray());
        });
        server.route("GET", API + "viewProfileAndroid", r -> success(one(profile(st, user(st, r.query("uid", ""))))));
        server.route("GET", API + "ActiveOfferAndroid", r -> {
            String uid = user(st, r.query("userEmail", "")).get("user_id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonObject o : list(st, "sharewayOffers")) {
                if (uid.equals(str(o, "user", ""))) {
                    JsonObject row = offerRow(st, o);
                    row.addProperty("goH", str(o, "goH", ""));
                    row.addProperty("goM", str(o, "goM", ""));
                    row.addProperty("seats", String.valueOf(num(o, "seats", 0)));
                    row.addProperty("cdate", str(o, "cdate", ""));
                    row.addProperty("notification", String.valueOf(bookingsOf(st, str(o, "id", "")).size()));
                    JsonObject status = new JsonObject();
                    status.addProperty("status_id", str(o, "goDate", "").compareTo(java.time.LocalDate.now().toString()) < 0 ? "2" : "1");
                    row.add("offer_status", status);
                    out.add(row);
                }
            }
            return success(out);
        });
        server.route("GET", API + "offerListAndroid", r -> {
            String uid = r.query("user_id", "");
            JsonArray out = new JsonArray();
            for (JsonObject o : list(st, "sharewayOffers")) {
                if (!uid.equals(str(o, "user", "")) && num(o, "now_seat", 0) > 0) {
                    out.add(offerRow(st, o));
                }
            }
            return success(out);
        });
        server.route("GET", API + "searchNearMe", r -> {
            final double lat = Double.parseDouble(r.query("lat", "0"));
            final double lng = Double.parseDouble(r.query("lng", "0"));
            String uid = r.query("user_id", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : list(st, "sharewayOffers")) {
                if (!uid.equals(str(o, "user", "")) && num(o, "now_seat", 0) > 0) {
                    found.add(o);
                }
            }
            found.sort(Comparator.comparingDouble(o -> distance(place(st, str(o, "origin", "")), lat, lng)));
            JsonArray out = new JsonArray();
            for (JsonObject o : found) {
                // OfferListByDistanceRateItemDao: the rating is a whole number here.
                JsonObject row = offerRow(st, o);
                JsonObject rate = row.getAsJsonArray("rate").get(0).getAsJsonObject();
                rate.addProperty("rate", Math.round(rate.get("rate").getAsDouble()));
                out.add(row);
            }
            return success(out);
        });
        server.route("GET", API + "requestListAndroid", r -> {
            String uid = r.query("user_id", "");
            JsonArray out = new JsonArray();
            for (JsonObject q : list(st, "sharewayRequests")) {
                if (!uid.equals(str(q, "user", ""))) {
                    JsonObject u = user(st, str(q, "user", ""));
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(q, "id", ""));
                    row.addProperty("From", str(q, "From", ""));
                    row.addProperty("To", str(q, "To", ""));
                    row.addProperty("goDate", str(q, "goDate", ""));
                    person(row, u);
                    out.add(row);
                }
            }
            return success(out);
        });
        // The web view loads findLatLng before a search: it remembers the user's from / to places.
        server.route("GET", API + "findLatLng", r -> {
            searches.put(r.query("user", ""), new String[]{r.query("ori", ""), r.query("des", "")});
            return Reply.html(200, "<html><body>ok</body></html>");
        });
        server.route("GET", API + "searchAndroid", r -> {
            String uid = r.query("userEmail", "");
            String date = r.query("dateSearch", "");
            String[] route = searches.get(uid);
            JsonArray out = new JsonArray();
            for (JsonObject o : list(st, "sharewayOffers")) {
                boolean samePlaces = route == null || (route[0].equals(str(o, "origin", "")) && route[1].equals(str(o, "destination", "")));
                boolean sameDate = date.isEmpty() || isoDate(date).equals(str(o, "goDate", ""));
                if (!uid.equals(str(o, "user", "")) && samePlaces && sameDate && num(o, "now_seat", 0) > 0) {
                    out.add(offerRow(st, o));
                }
            }
            return success(out);
        });
        server.route("GET", API + "viewOfferAndroid", r -> {
            JsonObject o = offerOrRequest(st, r.query("oid", ""));
            String uid = r.query("userEmail", "");
            JsonObject u = user(st, str(o, "user", ""));
            JsonObject row = new JsonObject();
            for (String key : new String[]{"user", "goDate", "From", "To", "goH", "goM", "distance", "exTime", "luggage", "price", "remark", "type", "cdate"}) {
                row.addProperty(key, str(o, key, ""));
            }
            row.addProperty("name", str(u, "forename", "") + " " + str(u, "surname", ""));
            row.addProperty("seats", num(o, "seats", 0));
            row.addProperty("now_seat", String.valueOf(num(o, "now_seat", 0)));
            row.add("option", o.has("option") ? o.get("option") : new JsonArray());
            row.addProperty("userPic", str(u, "pic", ""));
            row.add("rate", rate(u));
            boolean booked = booked(st, str(o, "id", ""), uid);
            row.addProperty("join_status", booked ? 1 : 0);
            row.addProperty("userReserveStatus", booked ? "1" : "0");
            return success(one(row));
        });
        server.route("GET", API + "bookingSeat", r -> {
            JsonObject o = byId(st, "sharewayOffers", r.query("oid", ""));
            String uid = user(st, r.query("user", "")).get("user_id").getAsString();
            if (uid.equals(str(o, "user", ""))) {
                throw new ApiError(400, "40001", "You cannot book a seat on your own trip");
            }
            if (booked(st, str(o, "id", ""), uid)) {
                throw new ApiError(400, "40002", "You have already booked this trip");
            }
            if (num(o, "now_seat", 0) <= 0) {
                throw new ApiError(400, "40003", "No seats are left on this trip");
            }
            o.addProperty("now_seat", num(o, "now_seat", 0) - 1);
            JsonObject booking = new JsonObject();
            booking.addProperty("oid", str(o, "id", ""));
            booking.addProperty("user", uid);
            booking.addProperty("seen", false);
            st.array("sharewayBookings").add(booking);
            return success(new JsonArray());
        });
        server.route("GET", API + "viewRequestAndroid", r -> {
            JsonObject q = byId(st, "sharewayRequests", r.query("oid", ""));
            JsonObject u = user(st, str(q, "user", ""));
            JsonObject row = new JsonObject();
            for (String key : new String[]{"user", "goDate", "From", "To", "goH", "goM", "distance", "cdate", "remark"}) {
                row.addProperty(key, str(q, key, ""));
            }
            row.addProperty("name", str(u, "forename", "") + " " + str(u, "surname", ""));
            row.addProperty("userPic", str(u, "pic", ""));
            row.add("rate", rate(u));
            return success(one(row));
        });
        server.route("GET", API + "get_message_all_android", r -> {
            String uid = r.query("userEmail", "");
            Map<String, JsonObject> last = new java.util.LinkedHashMap<>();
            for (JsonObject m : list(st, "sharewayMessages")) {
                String from = str(m, "from", "");
                String to = str(m, "to", "");
                if (uid.equals(from) || uid.equals(to)) {
                    last.put(uid.equals(from) ? to : from, m);
                }
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonObject> e : last.entrySet()) {
                JsonObject u = user(st, e.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("user", e.getKey());
                row.addProperty("name", str(u, "forename", "") + " " + str(u, "surname", ""));
                row.addProperty("userPic", str(u, "pic", ""));
                row.addProperty("checkLastMessage", str(e.getValue(), "text", ""));
                out.add(row);
            }
            return success(out);
        });

        // ---- offering and requesting seats, my offers and the answers to them, my requests ----
        // Directions: the straight-line distance between the two places' coordinates (plus the
        // way points' "name,lat,lng|"), the public-transport and taxi-meter fares for it, and the
        // recommended price per seat.
        server.route("GET", API + "OfferDirectionAndroid", r -> success(one(direction(st, r.query("ori", ""), r.query("des", ""), r.query("way_point", "")))));
        server.route("GET", API + "RequestDirectionAndroid", r -> success(one(direction(st, r.query("ori", ""), r.query("des", ""), ""))));
        server.route("GET", API + "createOffer", r -> {
            JsonObject u = user(st, r.query("userEmail", ""));
            JsonObject o = trip(st, r, "sharewayOffers", u);
            int seats = toInt(r.query("seats", ""), "seats");
            o.addProperty("seats", seats);
            o.addProperty("now_seat", seats);
            for (String key : new String[]{"exTime", "luggage", "price", "type", "way_point"}) {
                o.addProperty(key, r.query(key, ""));
            }
            JsonArray options = new JsonArray();
            for (String rule : r.query("option", "").split("-")) {
                if (!rule.isEmpty()) {
                    options.add(rule);
                }
            }
            o.add("option", options);
            st.array("sharewayOffers").add(o);
            return success(new JsonArray());
        });
        server.route("GET", API + "createRequest", r -> {
            st.array("sharewayRequests").add(trip(st, r, "sharewayRequests", user(st, r.query("userEmail", ""))));
            return success(new JsonArray());
        });
        server.route("GET", API + "cancelOffer", r -> {
            JsonObject o = byId(st, "sharewayOffers", r.query("oid", ""));
            if (!str(o, "user", "").equals(str(user(st, r.query("userEmail", "")), "user_id", ""))) {
                throw new ApiError(403, "40300", "Only the driver can cancel the trip");
            }
            st.array("sharewayOffers").remove(o);
            for (JsonObject b : bookingsOf(st, str(o, "id", ""))) {
                st.array("sharewayBookings").remove(b);
            }
            return success(new JsonArray());
        });
        server.route("GET", API + "Duplicate", r -> {
            JsonObject copy = byId(st, "sharewayOffers", r.query("oid", "")).deepCopy();
            copy.addProperty("id", nextId(st, "sharewayOffers"));
            copy.addProperty("goDate", isoDate(r.query("goDate", "")));
            copy.addProperty("goH", r.query("goH", ""));
            copy.addProperty("goM", r.query("goM", ""));
            copy.addProperty("now_seat", num(copy, "seats", 0));
            copy.addProperty("cdate", java.time.LocalDate.now().toString());
            st.array("sharewayOffers").add(copy);
            return success(new JsonArray());
        });
        // The seats left follow the new seat count: seats minus the passengers still holding one.
        server.route("GET", API + "updateOffer", r -> {
            JsonObject o = byId(st, "sharewayOffers", r.query("oid", ""));
            int seats = toInt(r.query("seats", ""), "seats");
            int held = num(o, "seats", 0) - num(o, "now_seat", 0);
            if (seats < held) {
                throw new ApiError(400, "40004", held + " seats are already booked");
            }
            o.addProperty("goDate", isoDate(r.query("goDate", "")));
            o.addProperty("goH", r.query("goH", ""));
            o.addProperty("goM", r.query("goM", ""));
            o.addProperty("seats", seats);
            o.addProperty("now_seat", seats - held);
            o.addProperty("price", r.query("price", ""));
            o.addProperty("remark", r.query("remark", ""));
            return success(new JsonArray());
        });
        // The passengers who booked a seat on the offer; the answers show as the buttons' texts.
        server.route("GET", API + "chckUserJoinAndroid", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : bookingsOf(st, byId(st, "sharewayOffers", r.query("oid", "")).get("id").getAsString())) {
                b.addProperty("seen", true);
                JsonObject u = user(st, str(b, "user", ""));
                String status = str(b, "status", "1");
                JsonObject row = new JsonObject();
                row.addProperty("oid", str(b, "oid", ""));
                row.addProperty("user_id", str(u, "user_id", ""));
                row.addProperty("email", str(u, "email", ""));
                row.addProperty("name", str(u, "forename", "") + " " + str(u, "surname", ""));
                row.addProperty("mobile", str(u, "tel", ""));
                row.addProperty("pic", str(u, "pic", ""));
                row.addProperty("status", status);
                row.addProperty("rate", u.has("rate") ? u.get("rate").getAsDouble() : 0.0);
                row.addProperty("total_review", num(u, "total_review", 0));
                row.addProperty("accept_bt", "2".equals(status) ? "Accepted" : "Accept");
                row.addProperty("refuse_bt", "3".equals(status) ? "Denied" : "Deny");
                out.add(row);
            }
            if (out.size() == 0) {
                JsonObject none = new JsonObject();
                none.addProperty("status", "fail");
                none.add("data", out);
                return Reply.json(200, none);
            }
            return success(out);
        });
        // The driver's answer (v 1 accept, 0 deny) to a passenger's booking: a denied passenger's
        // seat is free again.
        server.route("GET", API + "acceptOffer", r -> {
            JsonObject o = byId(st, "sharewayOffers", r.query("oid", ""));
            String passenger = str(user(st, r.query("userEmail", "")), "user_id", "");
            for (JsonObject b : bookingsOf(st, str(o, "id", ""))) {
                if (passenger.equals(str(b, "user", ""))) {
                    if (!"1".equals(str(b, "status", "1"))) {
                        throw new ApiError(400, "40005", "This booking is already answered");
                    }
                    boolean accept = "1".equals(r.query("v", ""));
                    b.addProperty("status", accept ? "2" : "3");
                    if (!accept) {
                        o.addProperty("now_seat", num(o, "now_seat", 0) + 1);
                    }
                    return success(new JsonArray());
                }
            }
            throw new ApiError(404, "40402", "No booking of " + passenger + " on trip " + str(o, "id", ""));
        });
        // My requests: the seats I booked on offers (waiting, accepted, denied, or the trip is
        // over) and the requests I posted myself.
        server.route("GET", API + "ActiveReserveAndroid", r -> {
            String uid = str(user(st, r.query("userEmail", "")), "user_id", "");
            String today = java.time.LocalDate.now().toString();
            JsonArray out = new JsonArray();
            for (JsonObject b : list(st, "sharewayBookings")) {
                if (uid.equals(str(b, "user", ""))) {
                    JsonObject o = byId(st, "sharewayOffers", str(b, "oid", ""));
                    String status = str(o, "goDate", "").compareTo(today) < 0 ? "4" : str(b, "status", "1");
                    out.add(reserveRow(st, o, status, RESERVE_STATUS[Integer.parseInt(status)]));
                }
            }
            for (JsonObject q : list(st, "sharewayRequests")) {
                if (uid.equals(str(q, "user", ""))) {
                    out.add(reserveRow(st, q, "1", "Looking for a driver"));
                }
            }
            return success(out);
        });

        // ---- the pages of the web views ----
        server.route("GET", API + "viewMap", r -> {
            String type = r.query("type", "offer");
            JsonObject trip = byId(st, "request".equals(type) ? "sharewayRequests" : "sharewayOffers", r.query("oid", ""));
            return Reply.html(200, page("Map", "<p id=\"route\">" + html(str(trip, "From", "")) + " &rarr; " + html(str(trip, "To", "")) + "</p>"
                    + "<p>" + coords(place(st, str(trip, "origin", ""))) + " &rarr; " + coords(place(st, str(trip, "destination", ""))) + "</p>"));
        });
        server.route("GET", "/shareway/ChatWV/message", r -> {
            String me = r.query("userFrom", "");
            String other = r.query("userTo", "");
            String text = r.query("text", "");
            if (!text.isEmpty()) {
                JsonObject m = new JsonObject();
                m.addProperty("from", me);
                m.addProperty("to", other);
                m.addProperty("text", text);
                m.addProperty("time", Http.now());
                st.array("sharewayMessages").add(m);
            }
            JsonObject u = user(st, other);
            StringBuilder body = new StringBuilder("<h1>" + html(str(u, "forename", "") + " " + str(u, "surname", "")) + "</h1><ul>");
            for (JsonObject m : list(st, "sharewayMessages")) {
                String from = str(m, "from", "");
                String to = str(m, "to", "");
                if ((me.equals(from) && other.equals(to)) || (me.equals(to) && other.equals(from))) {
                    body.append("<li class=\"").append(me.equals(from) ? "mine" : "theirs").append("\">").append(html(str(m, "text", ""))).append("</li>");
                }
            }
            body.append("</ul><form><input type=\"hidden\" name=\"userFrom\" value=\"").append(html(me))
                    .append("\"><input type=\"hidden\" name=\"userTo\" value=\"").append(html(other))
                    .append("\"><input name=\"text\"><button>Send</button></form>");
            return Reply.html(200, page("Chat", body.toString()));
        });
        server.route("GET", "/shareway/profileWebview/viewProfile", r -> {
            JsonObject u = user(st, r.query("userEmail", ""));
            return Reply.html(200, page("Profile", "<h1>" + html(str(u, "forename", "") + " " + str(u, "surname", "")) + "</h1><p>"
                    + html(str(u, "email", "")) + "</p><p>" + html(str(u, "tel", "")) + "</p><p>" + html(str(u, "university", "")) + "</p>"));
        });
        server.route("GET", "/shareway/WebApi_new/myQrPayment", r -> {
            JsonObject u = user(st, r.query("user_id", ""));
            return Reply.html(200, page("PromptPay", "<p>PromptPay " + html(str(u, "02".equals(str(u, "promtpayType", "")) ? "citizenID" : "promtpayMobileNumber", "")) + "</p>"));
        });
    }

    private static Reply success(JsonArray data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("data", data);
        return Reply.json(200, out);
    }

    private static JsonArray one(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private static List<JsonObject> list(Store st, String section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.array(section)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject byId(Store st, String section, String id) {
        for (JsonObject o : list(st, section)) {
            if (id.equals(str(o, "id", ""))) {
                return o;
            }
        }
        throw new ApiError(404, "40400", "No trip " + id);
    }

    /** An offer, or else a request: offer and request ids are one id space, as the app's trip ids. */
    private static JsonObject offerOrRequest(Store st, String id) {
        for (JsonObject q : list(st, "sharewayRequests")) {
            if (id.equals(str(q, "id", ""))) {
                return q;
            }
        }
        return byId(st, "sharewayOffers", id);
    }

    private static JsonObject userByCode(Store st, String code) {
        for (JsonObject u : list(st, "sharewayUsers")) {
            if (code.equals(str(u, "studentCode", ""))) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject user(Store st, String id) {
        for (JsonObject u : list(st, "sharewayUsers")) {
            if (id.equals(str(u, "user_id", "")) || id.equals(str(u, "email", ""))) {
                return u;
            }
        }
        throw new ApiError(404, "40401", "No user " + id);
    }

    private static List<JsonObject> bookingsOf(Store st, String offerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : list(st, "sharewayBookings")) {
            if (offerId.equals(str(b, "oid", ""))) {
                out.add(b);
            }
        }
        return out;
    }

    private static boolean booked(Store st, String offerId, String uid) {
        for (JsonObject b : bookingsOf(st, offerId)) {
            if (uid.equals(str(b, "user", ""))) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray rate(JsonObject u) {
        JsonObject r = new JsonObject();
        r.addProperty("rate", u.has("rate") ? u.get("rate").getAsDouble() : 0.0);
        r.addProperty("total_review", num(u, "total_review", 0));
        return one(r);
    }

    private static void person(JsonObject row, JsonObject u) {
        row.addProperty("forename", str(u, "forename", ""));
        row.addProperty("surname", str(u, "surname", ""));
        row.addProperty("pic", str(u, "pic", ""));
        row.add("rate", rate(u));
    }

    /** A row of the offer lists (OfferListItemDao, SearchOfferItemDao, ShowMemberOfferItemDao). */
    private static JsonObject offerRow(Store st, JsonObject o) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(o, "id", ""));
        row.addProperty("From", str(o, "From", ""));
        row.addProperty("To", str(o, "To", ""));
        row.addProperty("goDate", str(o, "goDate", ""));
        row.addProperty("now_seat", String.valueOf(num(o, "now_seat", 0)));
        row.addProperty("price", str(o, "price", ""));
        row.addProperty("type", str(o, "type", ""));
        person(row, user(st, str(o, "user", "")));
        return row;
    }

    /**
     * The profile of viewProfileAndroid: totalOffer counts the user's offers, totalRequest the
     * user's requests and bookings; the notification counts are the bookings on the user's
     * offers not yet seen (reserv) and the messages to the user (chat).
     */
    private static JsonObject profile(Store st, JsonObject u) {
        String uid = str(u, "user_id", "");
        int offers = 0;
        int reserv = 0;
        for (JsonObject o : list(st, "sharewayOffers")) {
            if (uid.equals(str(o, "user", ""))) {
                offers++;
                for (JsonObject b : bookingsOf(st, str(o, "id", ""))) {
                    reserv += b.get("seen").getAsBoolean() ? 0 : 1;
                }
            }
        }
        int requests = 0;
        for (JsonObject q : list(st, "sharewayRequests")) {
            requests += uid.equals(str(q, "user", "")) ? 1 : 0;
        }
        for (JsonObject b : list(st, "sharewayBookings")) {
            requests += uid.equals(str(b, "user", "")) ? 1 : 0;
        }
        int chat = 0;
        for (JsonObject m : list(st, "sharewayMessages")) {
            chat += uid.equals(str(m, "to", "")) ? 1 : 0;
        }
        JsonObject p = new JsonObject();
        p.addProperty("user", uid);
        for (String key : new String[]{"email", "forename", "surname", "tel", "citizenID", "promtpayMobileNumber", "promtpayType", "university"}) {
            p.addProperty(key, str(u, key, ""));
        }
        p.addProperty("name", str(u, "forename", "") + " " + str(u, "surname", ""));
        p.addProperty("userPic", str(u, "pic", ""));
        p.addProperty("totalOffer", offers);
        p.addProperty("totalRequest", requests);
        p.add("rate", rate(u));
        p.add("carDetail", new JsonArray());
        p.addProperty("notification_All", reserv + chat);
        p.addProperty("notification_offer", 0);
        p.addProperty("notification_reserv", reserv);
        p.addProperty("notification_chat", chat);
        return p;
    }

    private static JsonObject place(Store st, String placeId) {
        for (JsonElement e : st.array("googlePlaces")) {
            if (placeId.equals(str(e.getAsJsonObject(), "placeId", ""))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static double distance(JsonObject place, double lat, double lng) {
        if (!place.has("lat")) {
            return Double.MAX_VALUE;
        }
        double dLat = place.get("lat").getAsDouble() - lat;
        double dLng = place.get("lng").getAsDouble() - lng;
        return dLat * dLat + dLng * dLng;
    }

    private static String coords(JsonObject place) {
        return place.has("lat") ? place.get("lat").getAsString() + "," + place.get("lng").getAsString() : "";
    }

    private static final String[] RESERVE_STATUS = {"", "Waiting for the driver", "Accepted", "Denied", "Trip over"};

    private static int toInt(String value, String name) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "40006", name + " must be a number");
        }
    }

    private static String nextId(Store st, String section) {
        int max = 0;
        for (JsonObject o : list(st, section)) {
            max = Math.max(max, Integer.parseInt(str(o, "id", "0")));
        }
        return String.valueOf(max + 1);
    }

    /** A date of the app's pickers ("2026-12-5") as yyyy-MM-dd. */
    private static String isoDate(String date) {
        String[] p = date.split("-");
        if (p.length != 3) {
            throw new ApiError(400, "40007", "goDate must be year-month-day");
        }
        return String.format("%04d-%02d-%02d", toInt(p[0], "goDate"), toInt(p[1], "goDate"), toInt(p[2], "goDate"));
    }

    /** The fields an offer and a request share, from createOffer / createRequest's query. */
    private static JsonObject trip(Store st, Req r, String section, JsonObject u) {
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId(st, section));
        t.addProperty("user", str(u, "user_id", ""));
        for (String key : new String[]{"From", "To", "origin", "destination", "goH", "goM", "distance", "remark"}) {
            t.addProperty(key, r.query(key, ""));
        }
        if (place(st, str(t, "origin", "")).size() == 0 || place(st, str(t, "destination", "")).size() == 0) {
            throw new ApiError(400, "40008", "Unknown origin or destination");
        }
        t.addProperty("goDate", isoDate(r.query("goDate", "")));
        t.addProperty("cdate", java.time.LocalDate.now().toString());
        return t;
    }

    /** A row of ActiveReserveAndroid (ShowMemberRequestItemDao) for an offer or a request. */
    private static JsonObject reserveRow(Store st, JsonObject trip, String status, String text) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "From", "To", "distance", "origin", "destination", "goDate", "goH", "goM", "exTime", "price", "cdate", "type"}) {
            row.addProperty(key, str(trip, key, ""));
        }
        row.addProperty("seats", String.valueOf(num(trip, "seats", 0)));
        row.addProperty("now_seat", String.valueOf(num(trip, "now_seat", 0)));
        person(row, user(st, str(trip, "user", "")));
        JsonObject s = new JsonObject();
        s.addProperty("status_id", status);
        s.addProperty("status_text", text);
        row.add("request_status", s);
        return row;
    }

    /** Kilometres between two places (and the way points between them), fares and price. */
    private static JsonObject direction(Store st, String ori, String des, String wayPoints) {
        JsonObject from = place(st, ori);
        JsonObject to = place(st, des);
        if (!from.has("lat") || !to.has("lat")) {
            throw new ApiError(400, "40008", "Unknown origin or destination");
        }
        List<double[]> points = new ArrayList<>();
        points.add(new double[]{from.get("lat").getAsDouble(), from.get("lng").getAsDouble()});
        for (String w : wayPoints.split("\\|")) {
            String[] p = w.split(",");
            if (p.length == 3) {
                points.add(new double[]{Double.parseDouble(p[1]), Double.parseDouble(p[2])});
            }
        }
        points.add(new double[]{to.get("lat").getAsDouble(), to.get("lng").getAsDouble()});
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            km += kilometres(points.get(i - 1), points.get(i));
        }
        km = Math.round(km * 10) / 10.0;
        JsonObject d = new JsonObject();
        d.addProperty("allKm", km);
        d.addProperty("minCost", (double) Math.round(8 + km * 1.5));
        d.addProperty("maxCost", (double) Math.round(35 + km * 6.5));
        d.addProperty("price", (double) Math.round(km * 2.5));
        return d;
    }

    private static double kilometres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
