package backend;

/*
 * The backend stand-in's ride-sharing account routes (main_url_api, /shareway/webApi_new/, see
 * BackendServer and ShareWayRoutes): reviews after a trip (OfferReview, RequestReview,
 * updateReview: the reviewed user's rate and total_review follow), PromptPay (updatePromptPay),
 * the public variant's sign-up and sign-in (registerAndroid, loginAndroid) and the first-login
 * details (university_list, user_block_saveDetail). Over ShareWayRoutes' users, offers and
 * bookings (a denied booking, status 3, made no trip), and seed-shareway-account.json (sign-in
 * passwords, universities, reviews).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Http.ApiError;
import backend.Http.Reply;

import static backend.Http.str;

final class ShareWayAccountRoutes {
    private static final String API = "/shareway/webApi_new/";

    private ShareWayAccountRoutes() {
    }

    static void register(BackendServer server, final Store st) {
        // ---- reviews: the driver rates the passengers who booked, a passenger rates the driver ----
        server.route("GET", API + "OfferReview", r -> {
            JsonObject offer = find(st, "sharewayOffers", "id", r.query("oid", ""));
            JsonArray data = new JsonArray();
            if (offer == null || !r.query("user_id", "").equals(str(offer, "user", ""))) {
                return reply("fail", data);
            }
            for (JsonElement b : st.array("sharewayBookings")) {
                if (str(offer, "id", "").equals(str(b.getAsJsonObject(), "oid", "")) && !"3".equals(str(b.getAsJsonObject(), "status", "1"))) {
                    data.add(person(user(st, str(b.getAsJsonObject(), "user", ""))));
                }
            }
            return reply("success", data);
        });
        server.route("GET", API + "RequestReview", r -> {
            JsonObject offer = find(st, "sharewayOffers", "id", r.query("oid", ""));
            JsonArray data = new JsonArray();
            if (offer == null || !booked(st, offer, r.query("user_id", ""))) {
                return reply("fail", data);
            }
            data.add(person(user(st, str(offer, "user", ""))));
            return reply("success", data);
        });
        server.route("GET", API + "updateReview", r -> {
            JsonObject offer = find(st, "sharewayOffers", "id", r.query("oid", ""));
            if (offer == null) {
                throw new ApiError(404, "40400", "No trip " + r.query("oid", ""));
            }
            String from = r.query("user_id", "");
            String to = r.query("user_id_review", "");
            String driver = str(offer, "user", "");
            if (!(driver.equals(from) && booked(st, offer, to)) && !(driver.equals(to) && booked(st, offer, from))) {
                throw new ApiError(400, "40004", "These users did not travel together on this trip");
            }
            int rate = Http.toInt(r.query("rate", ""), 0, "rate");
            if (rate < 1 || rate > 5) {
                throw new ApiError(400, "40005", "The rating must be 1 to 5");
            }
            JsonObject reviewed = user(st, to);
            int total = Http.num(reviewed, "total_review", 0);
            double sum = (reviewed.has("rate") ? reviewed.get("rate").getAsDouble() : 0) * total;
            JsonObject review = null;
            for (JsonElement e : st.array("sharewayReviews")) {
                JsonObject o = e.getAsJsonObject();
                if (str(offer, "id", "").equals(str(o, "oid", "")) && from.equals(str(o, "user", "")) && to.equals(str(o, "reviewed", ""))) {
                    review = o;
                }
            }
            if (review == null) {
                review = new JsonObject();
                review.addProperty("oid", str(offer, "id", ""));
                review.addProperty("user", from);
                review.addProperty("reviewed", to);
                st.array("sharewayReviews").add(review);
                total++;
            } else {
                sum -= review.get("rate").getAsInt();
            }
            review.addProperty("rate", rate);
            reviewed.addProperty("rate", (sum + rate) / total);
            reviewed.addProperty("total_review", total);
            return reply("success", new JsonArray());
        });

        // ---- PromptPay: a 10-digit mobile number or a 13-digit citizen id ----
        server.route("GET", API + "updatePromptPay", r -> {
            JsonObject u = user(st, r.query("user_id", ""));
            String code = r.query("PromptPay_code", "");
            if (!code.matches("\\d{10}|\\d{13}")) {
                throw new ApiError(400, "40006", "A PromptPay number has 10 or 13 digits");
            }
            boolean mobile = code.length() == 10;
            u.addProperty("promtpayType", mobile ? "01" : "02");
            u.addProperty(mobile ? "promtpayMobileNumber" : "citizenID", code);
            return reply("success", new JsonArray());
        });

        // ---- the public variant: sign-up, sign-in, first-login details ----
        server.route("GET", API + "registerAndroid", r -> {
            String email = r.query("email", "").trim();
            String message = null;
            for (String key : new String[]{"email", "forename", "surname", "password", "gender"}) {
                if (r.query(key, "").trim().isEmpty()) {
                    message = "Please fill in " + key;
                }
            }
            if (message == null && !r.query("password", "").equals(r.query("passwordCon", ""))) {
                message = "The passwords do not match";
            }
            if (message == null && find(st, "sharewayUsers", "email", email) != null) {
                message = "This e-mail is already registered";
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("status", message == null ? "success" : "fail");
            detail.addProperty("detail", message == null ? "Registered" : message);
            if (message == null) {
                JsonObject u = new JsonObject();
                u.addProperty("user_id", "sw-m" + (st.array("sharewayUsers").size() + 1));
                u.addProperty("email", email);
                for (String key : new String[]{"forename", "surname", "gender"}) {
                    u.addProperty(key, r.query(key, ""));
                }
                u.addProperty("pushToken", r.query("token", ""));
                u.addProperty("check_detail", "0");
                u.addProperty("promtpayType", "00");
                u.addProperty("rate", 0.0);
                u.addProperty("total_review", 0);
                st.array("sharewayUsers").add(u);
                JsonObject login = new JsonObject();
                login.addProperty("email", email);
                login.addProperty("password", r.query("password", ""));
                st.array("sharewayPasswords").add(login);
            }
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonObject out = new JsonObject();
            out.add("detail", details);
            return Reply.json(200, out);
        });
        server.route("GET", API + "loginAndroid", r -> {
            JsonObject login = find(st, "sharewayPasswords", "email", r.query("user", "").trim());
            JsonObject u = find(st, "sharewayUsers", "email", r.query("user", "").trim());
            JsonArray data = new JsonArray();
            if (login == null || u == null || !str(login, "password", "").equals(r.query("pass", ""))) {
                return reply("fail", data);
            }
            u.addProperty("pushToken", r.query("token", ""));
            JsonObject item = new JsonObject();
            for (String key : new String[]{"user_id", "email", "forename", "surname"}) {
                item.addProperty(key, str(u, key, ""));
            }
            item.addProperty("check_detail", str(u, "check_detail", "1"));
            data.add(item);
            return reply("success", data);
        });
        server.route("GET", API + "university_list", r -> reply("success", st.array("sharewayUniversities")));
        server.route("GET", API + "user_block_saveDetail", r -> {
            JsonObject u = user(st, r.query("user_id", ""));
            JsonObject university = find(st, "sharewayUniversities", "university_id", r.query("university_id", ""));
            if (university == null) {
                throw new ApiError(400, "40007", "No university " + r.query("university_id", ""));
            }
            for (String key : new String[]{"forename", "surname", "gender"}) {
                if (r.query(key, "").trim().isEmpty()) {
                    throw new ApiError(400, "40008", "Please fill in " + key);
                }
                u.addProperty(key, r.query(key, ""));
            }
            u.addProperty("university", str(university, "university_name", ""));
            u.addProperty("check_detail", "1");
            return reply("success", new JsonArray());
        });
    }

    private static Reply reply(String status, JsonArray data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.add("data", data);
        return Reply.json(200, out);
    }

    private static JsonObject find(Store st, String section, String key, String value) {
        for (JsonElement e : st.array(section)) {
            if (value.equals(str(e.getAsJsonObject(), key, null))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject user(Store st, String id) {
        JsonObject u = find(st, "sharewayUsers", "user_id", id);
        if (u == null) {
            throw new ApiError(404, "40401", "No user " + id);
        }
        return u;
    }

    private static boolean booked(Store st, JsonObject offer, String uid) {
        for (JsonElement b : st.array("sharewayBookings")) {
            JsonObject o = b.getAsJsonObject();
            if (str(offer, "id", "").equals(str(o, "oid", "")) && uid.equals(str(o, "user", "")) && !"3".equals(str(o, "status", "1"))) {
                return true;
            }
        }
        return false;
    }

    /** OfferReviewListItemDao / RequestReviewListItemDao: user_id and name. */
    private static JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", str(u, "user_id", ""));
        p.addProperty("name", str(u, "forename", "") + " " + str(u, "surname", ""));
        return p;
    }
}
