package backend;

/*
 * Stand-in for the deals backend (dealBaseUrl, http://127.0.0.1:18765/deal/), its sign-in
 * (serverUrlAuth auth/v2/deals) and the SCB Easy API (scbEasyBaseUrl, .../scb/), over the
 * sections dealConfig, dealCategories, deals and dealAffiliates of seed-deals.json.
 *
 * Deals answers are HTTP 200 with a resultCode: 20000 on success, RED001 (refused: too few points,
 * nothing left) or RED004 (no such deal or redemption) with a message the app shows. Each call
 * carries the deal token from auth/v2/deals in Authorization. Per user it keeps points and their
 * ledger (earn / burn), favourites, redemptions, the accepted terms, the closed onboarding, the
 * daily check-in (once a day) and the SCB Easy link.
 *
 * SCB Easy: authorize answers a callbackData link for the SCB Easy app; nothing is linked until
 * the app approves the request (POST scb/app/approve?requestId=..., what the app does when its
 * user agrees; it answers the code the app hands back), the token call trades that code for an
 * access token, and customerProfile/create links the deal user to it. Without that the token call
 * answers status 4001 "not linked".
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import backend.Http.ApiError;
import backend.Http.Reply;
import backend.Http.Req;

import static backend.Http.num;
import static backend.Http.str;

final class DealRoutes {

    private static final String DEAL = "deal";
    private static final String P = "/deal/service/api/";
    private static final int PAGE_SIZE = 5;
    private static final ZoneId ZONE = ZoneId.of("Asia/Bangkok");

    /** One user's deals state. */
    private static final class DealUser {
        int points;
        boolean termsAccepted;
        boolean onBoardClosed;
        boolean scbLinked;
        boolean welcomeGiven;
        String lastCheckin = "";
        final Set<Integer> favorites = new LinkedHashSet<>();
        final List<JsonObject> redemptions = new ArrayList<>();
        final List<JsonObject> earn = new ArrayList<>();
        final List<JsonObject> burn = new ArrayList<>();
    }

    private DealRoutes() {
    }

    static void register(BackendServer server, final Store st) {
        final JsonObject config = st.section("dealConfig");
        final Map<String, DealUser> users = new HashMap<>();
        final Map<String, Boolean> scbRequests = new HashMap<>();
        final Map<String, String> scbCodes = new HashMap<>();
        final Set<String> scbTokens = new LinkedHashSet<>();
        final int[] redeemIds = {1};

        // ---- sign-in (serverUrlAuth): the app's session token gives a deal token ----
        server.route("POST", "/auth/auth/v2/deals", r -> {
            String uid = st.user(r, true);
            users.computeIfAbsent(uid, k -> newUser(config));
            JsonObject data = new JsonObject();
            data.addProperty("token", st.issue(DEAL, uid, 86400).token);
            return Reply.ok(data);
        });

        server.route("GET", P + "afterLogin/getInitialData", r -> Reply.ok(initial(user(r, st, users), config)));

        server.route("POST", P + "onBoard/close", r -> {
            user(r, st, users).onBoardClosed = true;
            return ok(true);
        });

        server.route("POST", P + "apiUser/acceptTermAndCon", r -> {
            user(r, st, users).termsAccepted = true;
            return ok(true);
        });

        // ---- home, points, check-in ----
        server.route("GET", P + "landingPage", r -> {
            user(r, st, users);
            JsonObject d = new JsonObject();
            d.add("rewardList", banners(st, "REWARD"));
            d.add("privilegeList", banners(st, "PRIVILEGE"));
            return Reply.ok(d);
        });

        server.route("GET", P + "point/getUserPoint", r -> total(user(r, st, users)));

        server.route("POST", P + "mission/dailyCheckin", r -> {
            DealUser u = user(r, st, users);
            if (!u.scbLinked) {
                return refused("RED001", "Link SCB Easy to collect points", "เชื่อมต่อ SCB Easy เพื่อรับคะแนน");
            }
            if (today().equals(u.lastCheckin)) {
                return refused("RED001", "You have checked in today", "วันนี้คุณเช็คอินแล้ว");
            }
            u.lastCheckin = today();
            earn(u, num(config, "dailyCheckinPoints", 10), "Daily check-in", "เช็คอินรายวัน");
            return total(u);
        });

        server.route("GET", P + "point/getExpirePoint", r -> {
            DealUser u = user(r, st, users);
            JsonObject d = new JsonObject();
            d.addProperty("expirePoint", u.points);
            d.addProperty("expireDtm", String.valueOf(LocalDate.now(ZONE).withDayOfYear(1).plusYears(1).minusDays(1)
                    .atStartOfDay(ZONE).toInstant().toEpochMilli()));
            d.addProperty("expireMsg", u.points > 0 ? str(config, "expireMsg", "Points expire on") : null);
            return Reply.ok(d);
        });

        server.route("GET", P + "transpoint/getEarn", r -> Reply.ok(page(user(r, st, users).earn, r)));
        server.route("GET", P + "transpoint/getBurn", r -> Reply.ok(page(user(r, st, users).burn, r)));

        server.route("GET", P + "getPointCondition", r -> {
            user(r, st, users);
            JsonObject d = new JsonObject();
            d.addProperty("pointConditionId", 1);
            d.addProperty("sourceApp", "MU");
            d.addProperty("pointConditionUrl", str(config, "pointConditionUrl", ""));
            return Reply.ok(d);
        });

        // ---- lists, search, favourites ----
        server.route("POST", P + "dealCategory/find", r -> {
            user(r, st, users);
            return Reply.ok(st.array("dealCategories"));
        });

        server.route("POST", P + "deal/findPage", r -> {
            DealUser u = user(r, st, users);
            JsonObject body = r.json();
            String type = str(body, "dealTypeCode", "");
            int category = num(body, "dealCategoryId", 0);
            return Reply.ok(page(contents(st, u, d -> type.equals(str(d, "dealTypeCode", ""))
                    && (category == 0 || category == num(d, "dealCategoryId", 0))), r));
        });

        server.route("POST", P + "favoriteDeal/findPage", r -> {
            DealUser u = user(r, st, users);
            return Reply.ok(page(contents(st, u, d -> u.favorites.contains(num(d, "dealId", 0))), r));
        });

        server.route("POST", P + "deal/searchPage", r -> {
            DealUser u = user(r, st, users);
            JsonObject body = r.json();
            String type = str(body, "dealTypeCode", "");
            String text = str(body, "freeTextSearch", "");
            return Reply.ok(page(contents(st, u, d -> (type.isEmpty() || type.equals(str(d, "dealTypeCode", ""))) && matches(d, text)), r));
        });

        server.route("POST", P + "favoriteDeal/searchPage", r -> {
            DealUser u = user(r, st, users);
            String text = str(r.json(), "freeTextSearch", "");
            return Reply.ok(page(contents(st, u, d -> u.favorites.contains(num(d, "dealId", 0)) && matches(d, text)), r));
        });

        server.route("POST", P + "history/searchPage", r -> {
            DealUser u = user(r, st, users);
            String text = str(r.json(), "freeTextSearch", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject red : history(st, u, false)) {
                if (matches(red, text)) {
                    found.add(red);
                }
            }
            return Reply.ok(page(found, r));
        });

        server.route("POST", P + "favoriteDeal", r -> {
            DealUser u = user(r, st, users);
            u.favorites.add(num(deal(st, r.queryInt("dealId", 0)), "dealId", 0));
            return ok("favorite");
        });

        server.route("POST", P + "unFavoriteDeal", r -> {
            DealUser u = user(r, st, users);
            u.favorites.remove(r.queryInt("dealId", 0));
            return ok("unFavorite");
        });

        // ---- detail and redemption ----
        server.route("GET", P + "deal/getDetail", r -> {
            DealUser u = user(r, st, users);
            JsonObject deal = dealOrNull(st, r.queryInt("dealId", 0));
            if (deal == null) {
                return refused("RED004", "This deal is no longer available", "ไม่พบดีลนี้");
            }
            return Reply.ok(detail(deal, u, null));
        });

        server.route("POST", P + "redeem/privilege", r -> {
            DealUser u = user(r, st, users);
            JsonObject deal = dealOrNull(st, r.queryInt("dealId", 0));
            if (deal == null || !"PRIVILEGE".equals(str(deal, "dealTypeCode", ""))) {
                return refused("RED004", "This deal is no longer available", "ไม่พบดีลนี้");
            }
            if (num(deal, "remaining", 0) <= 0) {
                return refused("RED001", "This deal is fully redeemed", "สิทธิ์เต็มแล้ว");
            }
            JsonObject red = redemption(deal, u, redeemIds, st);
            use(red, deal);
            return Reply.ok(redeemData(red, deal));
        });

        server.route("POST", P + "redeem/reward", r -> {
            DealUser u = user(r, st, users);
            JsonObject deal = dealOrNull(st, r.queryInt("dealId", 0));
            if (deal == null || !"REWARD".equals(str(deal, "dealTypeCode", ""))) {
                return refused("RED004", "This deal is no longer available", "ไม่พบดีลนี้");
            }
            if (num(deal, "remaining", 0) <= 0) {
                return refused("RED001", "This reward is fully redeemed", "สิทธิ์เต็มแล้ว");
            }
            int cost = num(deal, "dealPointsRequired", 0);
            if (u.points < cost) {
                return refused("RED001", "You do not have enough points for this reward", "คะแนนของคุณไม่พอสำหรับรีวอร์ดนี้");
            }
            u.points -= cost;
            JsonObject entry = ledger(str(deal, "dealTitleEn", ""), str(deal, "dealTitleTh", ""), cost, "BURN");
            u.burn.add(0, entry);
            JsonObject red = redemption(deal, u, redeemIds, st);
            return Reply.ok(detail(deal, u, red));
        });

        server.route("POST", P + "redeem/used", r -> {
            DealUser u = user(r, st, users);
            JsonObject red = redemptionOf(u, r.queryInt("dealRedeemId", 0));
            JsonObject deal = red == null ? null : dealOrNull(st, num(red, "dealId", 0));
            if (deal == null || num(deal, "dealId", 0) != r.queryInt("dealId", 0)) {
                return refused("RED004", "This redemption was not found", "ไม่พบรายการแลก");
            }
            if (!red.has("expireDtm")) {
                use(red, deal);
            }
            return Reply.ok(redeemData(red, deal));
        });

        server.route("POST", P + "history/dealRedeemDetail", r -> {
            DealUser u = user(r, st, users);
            JsonObject red = redemptionOf(u, r.queryInt("userRedeemDealId", 0));
            if (red == null) {
                return refused("RED004", "This redemption was not found", "ไม่พบรายการแลก");
            }
            return Reply.ok(redeemData(red, deal(st, num(red, "dealId", 0))));
        });

        server.route("POST", P + "history/dealRedeemRewardDetail", r -> {
            DealUser u = user(r, st, users);
            JsonObject red = redemptionOf(u, r.queryInt("userRedeemDealId", 0));
            if (red == null) {
                return refused("RED004", "This redemption was not found", "ไม่พบรายการแลก");
            }
            return Reply.ok(detail(deal(st, num(red, "dealId", 0)), u, red));
        });

        server.route("POST", P + "history/findYourDealsPage", r -> Reply.ok(page(history(st, user(r, st, users), false), r)));
        server.route("POST", P + "history/findExpiredDealsPage", r -> Reply.ok(page(history(st, user(r, st, users), true), r)));

        // ---- partners ----
        server.route("GET", P + "dealAffiliate/find", r -> {
            user(r, st, users);
            return Reply.ok(st.array("dealAffiliates"));
        });

        server.route("POST", P + "dealAffiliate/convertWebViewUrl", r -> {
            String uid = userId(r, st);
            JsonObject link = r.json();
            JsonObject out = link.deepCopy();
            out.addProperty("webViewUrl", str(link, "webViewUrl", "") + "?token=" + uid);
            return Reply.ok(out);
        });

        // ---- deal pictures and the pages the deals link to ----
        server.route("GET", "/deal/img/{name}", r -> new Reply(200, "image/png",
                Http.png(0x4A2986 + 0x1F1F * (r.param(1).hashCode() & 0xFF), 64)));
        server.route("GET", "/deal/pages/{name}", r -> Reply.html(200, "<html><body><h1>" + Http.html(r.param(1))
                + "</h1></body></html>"));

        // ---- SCB Easy link ----
        server.route("GET", P + "scb/getCustomerProfile", r -> {
            DealUser u = user(r, st, users);
            if (!u.scbLinked) {
                return refused("RED004", "SCB Easy is not linked", "ยังไม่ได้เชื่อมต่อ SCB Easy");
            }
            return Reply.ok(st.section("scbEasy").getAsJsonObject("customer"));
        });

        server.route("POST", P + "scb/customerProfile/create", r -> {
            DealUser u = user(r, st, users);
            String token = str(r.json(), "authorization", "");
            if (!scbTokens.remove(token)) {
                return refused("RED001", "SCB Easy could not confirm the account", "SCB Easy ยืนยันบัญชีไม่สำเร็จ");
            }
            if (!u.scbLinked) {
                u.scbLinked = true;
                earn(u, num(config, "welcomePoints", 0), "Welcome points", "คะแนนต้อนรับ");
            }
            return Reply.ok(initial(u, config));
        });

        server.route("GET", "/scb/v2/oauth/authorize", r -> {
            if (!str(config, "scbApiKey", "").equals(r.header("apikey")) || !str(config, "scbApiSecret", "").equals(r.header("apisecret"))) {
                return scbStatus(4003, "Invalid API key", null);
            }
            String requestId = st.random(8);
            scbRequests.put(requestId, false);
            JsonObject d = new JsonObject();
            d.addProperty("callbackData", "scbeasy://partners/authorize?requestId=" + requestId);
            return scbStatus(1000, "Success", d);
        });

        // What the SCB Easy app does when its user agrees: the code it hands back to the app.
        server.route("POST", "/scb/app/approve", r -> {
            String requestId = r.query("requestId", "");
            if (!scbRequests.containsKey(requestId)) {
                return scbStatus(4004, "Unknown request", null);
            }
            scbRequests.remove(requestId);
            String code = st.random(8);
            scbCodes.put(code, requestId);
            JsonObject d = new JsonObject();
            d.addProperty("code", code);
            return scbStatus(1000, "Success", d);
        });

        server.route("POST", "/scb/v1/oauth/token", r -> {
            JsonObject body = r.json();
            if (!str(config, "scbApiKey", "").equals(str(body, "applicationKey", "")) || scbCodes.remove(str(body, "authCode", "")) == null) {
                return scbStatus(4001, "Not linked: SCB Easy has not approved this app", null);
            }
            String token = st.random(16);
            scbTokens.add(token);
            JsonObject d = new JsonObject();
            d.addProperty("accessToken", token);
            d.addProperty("tokenType", "Bearer");
            d.addProperty("expiresIn", 1800);
            return scbStatus(1000, "Success", d);
        });
    }

    // ---- helpers ----

    private static DealUser newUser(JsonObject config) {
        DealUser u = new DealUser();
        u.points = num(config, "startPoints", 0);
        return u;
    }

    /** The deals data after sign-in or linking (InitDataResponseSubModel); the welcome is told once. */
    private static JsonObject initial(DealUser u, JsonObject config) {
        JsonObject d = new JsonObject();
        d.addProperty("showOnBoard", u.onBoardClosed ? "N" : "Y");
        d.addProperty("showDailyCheckin", u.scbLinked && !today().equals(u.lastCheckin) ? "Y" : "N");
        d.addProperty("loginEasySuccess", u.scbLinked ? "Y" : "N");
        d.addProperty("msgDailyCheckin", str(config, "msgDailyCheckin", ""));
        d.addProperty("userPoint", u.points);
        d.addProperty("scbApiKey", str(config, "scbApiKey", ""));
        d.addProperty("scbApiSecret", str(config, "scbApiSecret", ""));
        d.addProperty("showTermAndCon", u.termsAccepted ? "N" : "Y");
        d.addProperty("termAndCon", str(config, "termAndCon", ""));
        boolean welcome = u.scbLinked && !u.welcomeGiven;
        d.addProperty("showFirstLoginEasy", welcome ? "Y" : "N");
        d.addProperty("msgFirstLoginEasy", str(config, "msgFirstLoginEasy", ""));
        u.welcomeGiven |= welcome;
        return d;
    }

    private static String userId(Req r, Store st) {
        Store.Grant g = st.grant(r.header("Authorization"), DEAL);
        if (g == null) {
            throw new ApiError(401, "42202", "Your deals session has ended, please sign in again");
        }
        return g.userId;
    }

    private static DealUser user(Req r, Store st, Map<String, DealUser> users) {
        return users.computeIfAbsent(userId(r, st), k -> newUser(st.section("dealConfig")));
    }

    private static String today() {
        return LocalDate.now(ZONE).toString();
    }

    private static Reply ok(Object value) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", "20000");
        out.addProperty("resultDescription", "Success");
        out.add("data", Http.GSON.toJsonTree(value));
        return Reply.json(200, out);
    }

    private static Reply refused(String code, String en, String th) {
        JsonObject message = new JsonObject();
        message.addProperty("titleEn", "Sorry");
        message.addProperty("messageEn", en);
        message.addProperty("titleTh", "ขออภัย");
        message.addProperty("messageTh", th);
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("resultDescription", en);
        out.add("message", message);
        return Reply.json(200, out);
    }

    private static Reply scbStatus(int code, String description, JsonObject data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("description", description);
        JsonObject out = new JsonObject();
        out.add("status", status);
        if (data != null) {
            out.add("data", data);
        }
        return Reply.json(200, out);
    }

    private static Reply total(DealUser u) {
        JsonObject d = new JsonObject();
        d.addProperty("totalPoint", u.points);
        return Reply.ok(d);
    }

    private static JsonObject ledger(String en, String th, int points, String type) {
        JsonObject e = new JsonObject();
        e.addProperty("transDtm", String.valueOf(System.currentTimeMillis()));
        e.addProperty("transPointNameEn", en);
        e.addProperty("transPointNameTh", th);
        e.addProperty("transPointType", type);
        e.addProperty("point", points);
        return e;
    }

    private static void earn(DealUser u, int points, String en, String th) {
        u.points += points;
        u.earn.add(0, ledger(en, th, points, "EARN"));
    }

    /** One page (query "page", from 0) of a list, in DealDataModelResponse's shape. */
    private static JsonObject page(List<JsonObject> all, Req r) {
        int page = Math.max(0, r.queryInt("page", 0));
        JsonArray content = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            content.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("content", content);
        d.addProperty("currentPage", page);
        d.addProperty("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        d.addProperty("isLast", (page + 1) * PAGE_SIZE >= all.size());
        return d;
    }

    private static JsonObject dealOrNull(Store st, int id) {
        for (JsonElement e : st.array("deals")) {
            if (num(e.getAsJsonObject(), "dealId", 0) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject deal(Store st, int id) {
        JsonObject deal = dealOrNull(st, id);
        if (deal == null) {
            throw new ApiError(404, "40400", "No deal " + id);
        }
        return deal;
    }

    private static boolean matches(JsonObject d, String text) {
        String t = text.toLowerCase(Locale.ROOT);
        for (String key : new String[] {"dealTitleEn", "dealTitleTh", "merchantNameEn", "merchantNameTh"}) {
            if (str(d, key, "").toLowerCase(Locale.ROOT).contains(t)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray banners(Store st, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.array("deals")) {
            JsonObject d = e.getAsJsonObject();
            if (type.equals(str(d, "dealTypeCode", ""))) {
                JsonObject b = new JsonObject();
                b.addProperty("dealId", num(d, "dealId", 0));
                b.addProperty("dealImageUrl", str(d, "dealImageUrl", ""));
                out.add(b);
            }
        }
        return out;
    }

    /** A deal as a list row (ContentModelResponse). */
    private static JsonObject content(JsonObject d, DealUser u) {
        JsonObject c = new JsonObject();
        for (String key : new String[] {"dealTypeCode", "dealTitleEn", "dealTitleTh", "dealDetailEn", "dealDetailTh",
                "merchantNameEn", "merchantNameTh", "dealImageUrl", "dealEndDtm"}) {
            c.addProperty(key, str(d, key, ""));
        }
        c.addProperty("dealId", num(d, "dealId", 0));
        c.addProperty("dealPointsRequired", num(d, "dealPointsRequired", 0));
        boolean left = num(d, "remaining", 0) > 0;
        c.addProperty("canRedeem", left);
        if (!left) {
            c.addProperty("dealErrorCode", "RED002");
        }
        c.addProperty("isClose", false);
        c.addProperty("isExpire", false);
        c.addProperty("isFavorite", u.favorites.contains(num(d, "dealId", 0)));
        return c;
    }

    private static List<JsonObject> contents(Store st, DealUser u, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.array("deals")) {
            if (which.test(e.getAsJsonObject())) {
                out.add(content(e.getAsJsonObject(), u));
            }
        }
        return out;
    }

    /** The user's redemptions as history rows, the live ones or the expired ones, newest first. */
    private static List<JsonObject> history(Store st, DealUser u, boolean expired) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = u.redemptions.size() - 1; i >= 0; i--) {
            JsonObject red = u.redemptions.get(i);
            boolean over = red.has("expireDtm") && Long.parseLong(str(red, "expireDtm", "0")) < now;
            if (over != expired) {
                continue;
            }
            JsonObject c = content(deal(st, num(red, "dealId", 0)), u);
            c.addProperty("userRedeemDealId", num(red, "dealRedeemId", 0));
            if (red.has("expireDtm")) {
                c.addProperty("expireDtm", str(red, "expireDtm", ""));
            }
            c.addProperty("isExpire", over);
            out.add(c);
        }
        return out;
    }

    private static JsonObject redemption(JsonObject deal, DealUser u, int[] ids, Store st) {
        deal.addProperty("remaining", num(deal, "remaining", 0) - 1);
        JsonObject red = new JsonObject();
        red.addProperty("dealRedeemId", ids[0]++);
        red.addProperty("dealId", num(deal, "dealId", 0));
        red.addProperty("redeemCode", st.random(4).toUpperCase(Locale.ROOT));
        u.redemptions.add(red);
        return red;
    }

    private static JsonObject redemptionOf(DealUser u, int id) {
        for (JsonObject red : u.redemptions) {
            if (num(red, "dealRedeemId", 0) == id) {
                return red;
            }
        }
        return null;
    }

    /** Using a redemption starts its countdown: the code is good for the deal's minutes. */
    private static void use(JsonObject red, JsonObject deal) {
        red.addProperty("expireDtm", String.valueOf(System.currentTimeMillis() + num(deal, "useMinutes", 15) * 60000L));
    }

    /** A redemption as RedeemDataResponseModel. */
    private static JsonObject redeemData(JsonObject red, JsonObject deal) {
        JsonObject d = new JsonObject();
        for (String key : new String[] {"merchantNameTh", "merchantNameEn", "dealDetailTh", "dealDetailEn", "dealImageUrl",
                "scbEasyDesc", "dealTitleTh", "dealTitleEn", "dealCategoryNameTh", "dealCategoryNameEn", "dealTypeCode"}) {
            d.addProperty(key, str(deal, key, ""));
        }
        boolean easy = deal.has("amount");
        d.addProperty("redeemCode", str(red, "redeemCode", ""));
        d.addProperty("expireDtm", str(red, "expireDtm", ""));
        d.addProperty("isCode", !easy || deal.has("alsoCode"));
        d.addProperty("isEasy", easy);
        if (easy) {
            d.addProperty("amount", deal.get("amount").getAsDouble());
            d.addProperty("scbEasyPaymentUrlScheme", "scbeasy://payments/bill?ref=" + str(red, "redeemCode", ""));
        }
        d.addProperty("dealTypeNameEn", "REWARD".equals(str(deal, "dealTypeCode", "")) ? "Reward" : "Privilege");
        d.addProperty("remaining", num(deal, "remaining", 0));
        d.addProperty("isCanRedeem", num(deal, "remaining", 0) > 0);
        return d;
    }

    /** A deal's detail (DealDetailDataModelResponse); with a redemption, its id and "redeem again" note. */
    private static JsonObject detail(JsonObject deal, DealUser u, JsonObject red) {
        JsonObject d = deal.deepCopy();
        d.remove("dealImageUrl");
        d.addProperty("dealImgUrl", str(deal, "dealImageUrl", ""));
        d.addProperty("isFavorite", u.favorites.contains(num(deal, "dealId", 0)));
        boolean left = num(deal, "remaining", 0) > 0;
        boolean affordable = !"REWARD".equals(str(deal, "dealTypeCode", "")) || u.points >= num(deal, "dealPointsRequired", 0);
        d.addProperty("isCanRedeem", left && affordable);
        d.addProperty("dealMsgRedeemAgain", left ? (affordable ? "" : "Not enough points") : "Fully redeemed");
        if (red != null) {
            d.addProperty("dealRedeemId", String.valueOf(num(red, "dealRedeemId", 0)));
        }
        return d;
    }
}
