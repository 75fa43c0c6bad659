package backend;

/*
 * The backend stand-in's routes for the student card / QR module, the QR quick polls and the polls
 * and surveys (serverUrl, base /api/): my QR code (UniversityBasicAPI.qrService), a quick poll by
 * its key and the votes on it (UniversityBasicAPI.postPollInfo, PullVoteAPI), the open polls and
 * surveys (PollAndSurveyAPI), class check-in (UniversityBasicAPI.updateEventClassCheckIn), event
 * registration and check-in (UniversityBasicAPI update*Event*: info, register, check in).
 * Seed: seed-qr.json (sections quickPolls, surveys, classCheckIns, events).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import backend.Http.ApiError;
import backend.Http.Reply;

import static backend.Http.now;
import static backend.Http.num;
import static backend.Http.str;

final class QrRoutes {

    private QrRoutes() {
    }

    static void register(BackendServer server, final Store st) {
        // who voted in which quick poll (poll key -> voter ids; a visitor votes under its device id)
        final Map<String, Set<String>> voters = new HashMap<>();
        final Map<String, Map<Integer, Integer>> votes = new HashMap<>();
        // answered surveys: poll id -> user ids
        final Map<Integer, Set<String>> answered = new HashMap<>();
        final Map<Integer, JsonArray> answers = new HashMap<>();

        server.route("POST", "/api/v4/me/qrcode", r -> {
            String uid = st.user(r, true);
            JsonObject body = r.json();
            String code = str(st.accounts.get(uid).getAsJsonObject("profile"), "studentCode", uid);
            JsonObject data = new JsonObject();
            data.addProperty("qrCodeImageUrl", st.base + "/static/img/qr-" + code + ".png?lat="
                    + str(body, "latitude", "0") + "&lng=" + str(body, "longitude", "0") + "&at=" + now());
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("POST", "/api/poll", r -> {
            String key = str(r.json(), "pollKey", "");
            JsonObject poll = quickPoll(st, key);
            JsonObject data = new JsonObject();
            data.addProperty("success", poll != null);
            if (poll == null) {
                messages(data, "Poll not found", "This QR code has no open poll");
            } else {
                data.add("pollInfo", poll);
                messages(data, "", "");
            }
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        for (final String who : new String[]{"member", "visitor"}) {
            server.route("POST", "/api/" + who + "/poll", r -> {
                String uid = "member".equals(who) ? st.user(r, true) : "device:" + r.header("deviceID");
                JsonObject body = r.json();
                String key = str(body, "pollKey", "");
                JsonObject poll = quickPoll(st, key);
                if (poll == null) {
                    throw new ApiError(404, "40400", "No poll has this key");
                }
                JsonArray picked = body.getAsJsonArray("choiceLists");
                if (picked == null || picked.size() == 0) {
                    throw new ApiError(400, "40000", "No choice was picked");
                }
                Set<String> done = voters.computeIfAbsent(key, k -> new HashSet<>());
                JsonObject data = new JsonObject();
                if (!done.add(uid)) {
                    data.addProperty("success", false);
                    messages(data, "Poll finished", "You have already voted in this poll");
                } else {
                    Map<Integer, Integer> count = votes.computeIfAbsent(key, k -> new HashMap<>());
                    for (JsonElement e : picked) {
                        int id = num(e.getAsJsonObject(), "choiceId", 0);
                        count.merge(id, 1, Integer::sum);
                    }
                    data.addProperty("success", true);
                    messages(data, "Thank you", "Your vote has been saved");
                }
                data.addProperty("rsDTTM", now());
                return Reply.ok(data);
            });
        }

        // class check-in (QR UNI_CHK): one check-in per student and class schedule
        final Map<String, Set<String>> checkedIn = new HashMap<>();
        server.route("POST", "/api/v2/ClassCheckIn", r -> {
            String uid = st.user(r, true);
            String id = str(r.json(), "classScheduleId", "");
            JsonObject cls = null;
            for (JsonElement e : st.array("classCheckIns")) {
                if (id.equals(str(e.getAsJsonObject(), "classScheduleId", ""))) {
                    cls = e.getAsJsonObject();
                }
            }
            JsonObject data = new JsonObject();
            if (cls == null) {
                data.addProperty("success", false);
                messages(data, "Check-in failed", "This QR code is not a class check-in");
            } else if (!checkedIn.computeIfAbsent(id, k -> new HashSet<>()).add(uid)) {
                data.addProperty("success", false);
                messages(data, "Already checked in", "You have already checked in to " + str(cls, "subjectNameEn", id));
            } else {
                data.addProperty("success", true);
                messages(data, "Checked in", "You have checked in to " + str(cls, "subjectNameEn", id));
            }
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // events (QR UNI_ERT registration, UNI_ERT_CHK check-in): member and visitor twins
        final Map<String, Set<String>> registered = new HashMap<>();
        final Map<String, JsonArray> registrations = new HashMap<>();
        final Map<String, Set<String>> attended = new HashMap<>();
        for (final String who : new String[]{"member", "visitor"}) {
            for (String service : new String[]{"ViewEventRegistrationInfoService", "ViewEventCheckinInfoService"}) {
                server.route("POST", "/api/v2/" + who + "/" + service, r -> {
                    if ("member".equals(who)) {
                        st.user(r, true);
                    }
                    JsonObject event = event(st, str(r.json(), "evtRegKey", ""));
                    JsonObject data = new JsonObject();
                    data.addProperty("success", event != null);
                    if (event != null) {
                        data.add("EventInfo", event);
                    }
                    data.addProperty("rsDTTM", now());
                    return Reply.ok(data);
                });
            }
            server.route("POST", "/api/v2/" + who + "/EventSubmitRegister", r -> {
                JsonObject body = r.json();
                String uid = "member".equals(who) ? st.user(r, true) : "visitor:" + str(body, "email", "");
                JsonObject event = event(st, str(body, "evtRegKey", ""));
                if (event == null) {
                    throw new ApiError(404, "40400", "No event has this key");
                }
                String key = str(event, "evtRegKey", "");
                JsonObject data = new JsonObject();
                if (!registered.computeIfAbsent(key, k -> new HashSet<>()).add(uid)) {
                    data.addProperty("success", false);
                    messages(data, "Already registered", "You have already registered for " + str(event, "titleEN", key));
                } else {
                    registrations.computeIfAbsent(key, k -> new JsonArray()).add(body);
                    data.addProperty("success", true);
                    messages(data, "Registered", "You have registered for " + str(event, "titleEN", key));
                }
                data.addProperty("placeName", str(event, "placeName", ""));
                data.addProperty("rsDTTM", now());
                return Reply.ok(data);
            });
            server.route("POST", "/api/v2/" + who + "/EventCheckin", r -> {
                JsonObject body = r.json();
                String uid = "member".equals(who) ? st.user(r, true) : "visitor:" + str(body, "email", "");
                JsonObject event = event(st, str(body, "encyptionKeyCheckin", ""));
                if (event == null) {
                    throw new ApiError(404, "40400", "No event has this key");
                }
                String key = str(event, "evtRegKey", "");
                JsonObject data = new JsonObject();
                if (!attended.computeIfAbsent(key, k -> new HashSet<>()).add(uid)) {
                    data.addProperty("success", false);
                    messages(data, "Already checked in", "You have already checked in to " + str(event, "titleEN", key));
                } else {
                    data.addProperty("success", true);
                    messages(data, "Checked in", "You have checked in to " + str(event, "titleEN", key));
                }
                data.addProperty("placeName", str(event, "placeName", ""));
                data.addProperty("rsDTTM", now());
                return Reply.ok(data);
            });
        }

        server.route("GET", "/api/v3/poll", r -> {
            String uid = st.user(r, false);
            JsonArray polls = new JsonArray();
            for (JsonElement e : st.array("surveys")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                for (String k : new String[]{"pollId", "pollTitleEn", "pollTitleTh", "pollDescEn", "pollDescTh",
                        "pollImageUrl", "pollStartDate", "pollEndDate", "pollTypeId", "pollType", "pollTypeNameTh",
                        "pollTypeNameEn"}) {
                    if (s.has(k)) {
                        p.add(k, s.get(k));
                    }
                }
                boolean voted = uid != null && answered.getOrDefault(num(s, "pollId", 0), new HashSet<>()).contains(uid);
                p.addProperty("pollVotedStatus", voted ? "Y" : "N");
                p.addProperty("pollCanVote", "Y");
                polls.add(p);
            }
            JsonObject page = new JsonObject();
            page.addProperty("page", 1);
            page.addProperty("totalPage", 1);
            page.addProperty("totalRecord", polls.size());
            JsonObject data = new JsonObject();
            data.add("paginationInfo", page);
            data.add("polls", polls);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("GET", "/api/v3/poll/{pollId}", r -> survey(st, r, answered, null, Http.toInt(r.param(1), 0, "pollId")));

        server.route("GET", "/api/v3/poll/key/{key}", r -> survey(st, r, answered, r.param(1), 0));

        server.route("POST", "/api/v3/poll", r -> {
            String uid = st.user(r, true);
            JsonObject body = r.json();
            JsonObject s = find(st, null, 0, str(body, "pollKey", ""));
            if (s == null) {
                throw new ApiError(404, "40400", "No survey has this key");
            }
            int id = num(s, "pollId", 0);
            JsonObject data = new JsonObject();
            if (!answered.computeIfAbsent(id, k -> new HashSet<>()).add(uid)) {
                data.addProperty("success", false);
                messages(data, "Survey finished", "You have already answered this survey");
            } else {
                answers.computeIfAbsent(id, k -> new JsonArray()).add(body);
                data.addProperty("success", true);
                messages(data, "Thank you", "Your answers have been saved");
            }
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });
    }

    private static Reply survey(Store st, Http.Req r, Map<Integer, Set<String>> answered, String key, int id) {
        String uid = st.user(r, false);
        JsonObject s = find(st, null, id, key);
        JsonObject data = new JsonObject();
        data.addProperty("success", s != null);
        if (s == null) {
            messages(data, "Survey not found", "This survey is not open");
        } else {
            JsonObject info = s.deepCopy();
            boolean voted = uid != null && answered.getOrDefault(num(s, "pollId", 0), new HashSet<>()).contains(uid);
            info.addProperty("pollVotedStatus", voted ? "Y" : "N");
            data.add("pollInfo", info);
            messages(data, "", "");
        }
        data.addProperty("rsDTTM", now());
        return Reply.ok(data);
    }

    private static JsonObject find(Store st, Object unused, int id, String key) {
        for (JsonElement e : st.array("surveys")) {
            JsonObject s = e.getAsJsonObject();
            if ((key != null && !key.isEmpty() && key.equals(str(s, "pollKey", ""))) || (id != 0 && id == num(s, "pollId", 0))) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject event(Store st, String key) {
        for (JsonElement e : st.array("events")) {
            if (key.equals(str(e.getAsJsonObject(), "evtRegKey", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject quickPoll(Store st, String key) {
        for (JsonElement e : st.array("quickPolls")) {
            JsonObject p = e.getAsJsonObject();
            if (key.equals(str(p, "qrCode", ""))) {
                return p;
            }
        }
        return null;
    }

    private static void messages(JsonObject data, String title, String message) {
        data.addProperty("titleMsgEn", title);
        data.addProperty("titleMsgTh", title);
        data.addProperty("msgEn", message);
        data.addProperty("msgTh", message);
    }
}
