package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealDetailActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.HistoryActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.EarnAndBurnActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.PointRuleWebViewActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.AffiliateLinkActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.AffiliateLinkDetailActivity;
import android.webkit.WebView;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealRedeemActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealListActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.SearchDealActivity;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.LandingPageActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.OnBoardActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.TermAndConditionForDealActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Deals: entering from the home tile, the deals terms, onboarding and the deals home. */
@RunWith(RobolectricTestRunner.class)
public class DealsTest {

    /** The home tile's handler (OpenOnBoardAction) for a signed-in user: the tile's title, then OnBoardActivity. */
    static ActivityController<OnBoardActivity> openDealsScreen() {
        UniversityPrefs.Companion.getInstance().setDealTileTitle("Privilege");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(OnBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnBoardActivity.class)).setup();
    }

    static OnBoardActivity openDeals() {
        return openDealsScreen().get();
    }

    /** Into Deals with the terms accepted: the onboarding screen. */
    static ActivityController<OnBoardActivity> toOnboarding() throws Exception {
        start();
        return acceptTermsToOnboarding();
    }

    /** For a user already signed in: into Deals, the terms accepted, the onboarding screen. */
    static ActivityController<OnBoardActivity> acceptTermsToOnboarding() throws Exception {
        ActivityController<OnBoardActivity> onBoard = openDealsScreen();
        Intent[] started = new Intent[1];
        TermAndConditionForDealActivity terms = openTerms(onBoard.get(), started);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cbAgreeFirst).performClick();
        dialog.findViewById(R.id.acceptDealTermBtn).performClick();
        AppDriver.waitUntil("the terms to be accepted", 10000, terms::isFinishing);
        returnResult(terms, onBoard.get(), started[0]);
        return onBoard;
    }

    /** The SCB Easy app, present on the device. */
    static void installScbEasy() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.scb.phone";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = "com.scb.phone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** What the SCB Easy app does when its user agrees to the request in the link it was opened with: the code it returns. */
    static String approveInScbEasy(Uri link) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18765/scb/app/approve?requestId="
                + link.getQueryParameter("requestId")).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String body = scanner.next();
            int at = body.indexOf("\"code\":\"") + 8;
            return body.substring(at, body.indexOf('"', at));
        }
    }

    static String points(Activity landing) {
        return ((TextView) landing.findViewById(R.id.tvPoint)).getText().toString();
    }

    /** Linking SCB Easy, step by step: "Register by SCB Easy" with the app present, its approval, and the link on the deals home. */
    static ActivityController<LandingPageActivity> linkScbEasy(ActivityController<OnBoardActivity> onBoard) throws Exception {
        installScbEasy();
        AppDriver.settle(600);
        onBoard.get().findViewById(R.id.btnRegisterBySCB).performClick();
        Intent toScb = AppDriver.waitForStart(onBoard.get(), 10000);
        assertEquals("scbeasy", toScb.getData().getScheme());
        UniversityPrefs.Companion.getInstance().setCallbackCode(approveInScbEasy(toScb.getData()));
        onBoard.pause().resume();
        Intent next = AppDriver.waitForStart(onBoard.get(), 10000);
        assertEquals(LandingPageActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LandingPageActivity> landing = Robolectric.buildActivity(LandingPageActivity.class, next).setup();
        AppDriver.waitUntil("the points box to show the SCB points", 15000,
                () -> landing.get().findViewById(R.id.tvPoint) != null && "100".equals(points(landing.get())));
        return landing;
    }

    /** The backend stand-in; its port is shared with other test runs on this machine, so this waits for it. */
    static BackendServer backend() throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return AppDriver.backend();
            } catch (IllegalStateException busy) {
                if (i == 300) {
                    throw busy;
                }
                Thread.sleep(1000);
            }
        }
    }

    static void start() throws Exception {
        UniversityRealmUtils.Companion.getInstance().clearAllData();
        AppDriver.prepareDevice();
        FirstRunTermsTest.signInStudent();
    }

    /** The deals terms screen the onboarding opened for its result, with its dialog. */
    static TermAndConditionForDealActivity openTerms(OnBoardActivity onBoard, Intent[] started) {
        Intent next = AppDriver.waitForStart(onBoard, 15000);
        assertNotNull("the deals terms did not open", next);
        assertEquals(TermAndConditionForDealActivity.class.getName(), next.getComponent().getClassName());
        started[0] = next;
        return Robolectric.buildActivity(TermAndConditionForDealActivity.class, next).setup().get();
    }

    static void returnResult(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Sign in to deals, the terms (close leaves, accept posts), onboarding, "never show again", the deals home. */
    @Test
    public void enterDealsThroughTermsAndOnboarding() throws Exception {
        BackendServer backend = backend();
        try {
            start();
            Intent[] started = new Intent[1];

            // Closing the terms leaves Deals without accepting them.
            OnBoardActivity onBoard = openDeals();
            TermAndConditionForDealActivity terms = openTerms(onBoard, started);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.closeTermDeal).performClick();
            assertTrue(terms.isFinishing());
            returnResult(terms, onBoard, started[0]);
            assertTrue(onBoard.isFinishing());
            assertFalse(UniversityPrefs.Companion.getInstance().getUserDealToken().isEmpty());

            // Next time the terms come again; ticking "I accept" enables Accept, which posts them.
            onBoard = openDeals();
            terms = openTerms(onBoard, started);
            dialog = ShadowDialog.getLatestDialog();
            assertFalse(dialog.findViewById(R.id.acceptDealTermBtn).isEnabled());
            dialog.findViewById(R.id.cbAgreeFirst).performClick();
            assertTrue(dialog.findViewById(R.id.acceptDealTermBtn).isEnabled());
            dialog.findViewById(R.id.acceptDealTermBtn).performClick();
            TermAndConditionForDealActivity accepted = terms;
            AppDriver.waitUntil("the terms to be accepted", 10000, accepted::isFinishing);
            returnResult(terms, onBoard, started[0]);

            // The onboarding carousel; "never show again" then skip goes to the deals home.
            assertEquals(android.view.View.VISIBLE, onBoard.findViewById(R.id.onBoardDetailBox).getVisibility());
            assertEquals(3, ((android.support.v7.widget.RecyclerView) onBoard.findViewById(R.id.rvInstruction)).getAdapter().getItemCount());
            onBoard.findViewById(R.id.checkboxNeverShowAgain).performClick();
            onBoard.findViewById(R.id.btnSkipRegist).performClick();
            LandingPageActivity landing = AppDriver.follow(onBoard, LandingPageActivity.class);
            AppDriver.waitUntil("the deals home's banners", 10000,
                    () -> AppDriver.texts(landing.getWindow().getDecorView()).contains(landing.getString(R.string.privilege_type)));
            assertTrue(AppDriver.texts(landing.getWindow().getDecorView()).contains(landing.getString(R.string.reward_type)));
            assertEquals("Privilege", ((android.widget.TextView) landing.findViewById(R.id.landingToolbarTitle)).getText().toString());

            // Terms accepted and onboarding closed stay so: the tile now goes straight to the deals home.
            AppDriver.follow(openDeals(), LandingPageActivity.class);
        } finally {
            backend.stop();
        }
    }

    /** Linking SCB Easy: without the SCB Easy app its store page opens; with it, authorize, a wrong code is refused, the app's code links. */
    @Test
    public void linkScbEasyFromTheOnboarding() throws Exception {
        BackendServer backend = backend();
        try {
            ActivityController<OnBoardActivity> onBoard = toOnboarding();
            onBoard.get().findViewById(R.id.btnRegisterBySCB).performClick();
            Intent store = shadowOf(onBoard.get()).getNextStartedActivity();
            assertEquals("https://play.google.com/store/apps/details?id=com.scb.phone", store.getDataString());
            assertFalse(UniversityPrefs.Companion.getInstance().isSCBLogin());

            ActivityController<LandingPageActivity> landing = linkScbEasy(onBoard);
            assertTrue(UniversityPrefs.Companion.getInstance().isSCBLogin());
            assertEquals("", UniversityPrefs.Companion.getInstance().getCallbackCode());

            // A code SCB Easy never gave is refused by its token call: nothing more is linked.
            UniversityPrefs.Companion.getInstance().setCallbackCode("not-from-scb");
            landing.pause().resume();
            AppDriver.waitUntil("SCB Easy's refusal", 10000, () -> ShadowDialog.getLatestDialog() != null
                    && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Not linked"));
        } finally {
            backend.stop();
        }
    }

    /** Linking SCB Easy from the deals home: its points box links SCB Easy; the box then shows the linked balance, the check-in asked after the link. */
    @Test
    public void linkScbEasyFromTheDealsHome() throws Exception {
        BackendServer backend = backend();
        try {
            ActivityController<OnBoardActivity> onBoard = toOnboarding();
            installScbEasy();
            onBoard.get().findViewById(R.id.btnSkipRegist).performClick();
            ActivityController<LandingPageActivity> landing = Robolectric.buildActivity(LandingPageActivity.class,
                    AppDriver.waitForStart(onBoard.get(), 10000)).setup();
            LandingPageActivity home = landing.get();
            RecyclerView rows = home.findViewById(R.id.rvDeal);
            AppDriver.waitUntil("the deals home's points box", 10000, () -> rows.getChildCount() > 0
                    && rows.getChildAt(0).findViewById(R.id.pointContainer).getVisibility() == View.VISIBLE);
            rows.getChildAt(0).findViewById(R.id.pointContainer).performClick();
            Intent toScb = AppDriver.waitForStart(home, 10000);
            assertEquals("scbeasy", toScb.getData().getScheme());
            UniversityPrefs.Companion.getInstance().setCallbackCode(approveInScbEasy(toScb.getData()));
            landing.pause().resume();
            AppDriver.waitUntil("the linked balance", 15000, () -> "100".equals(points(home)));
            AppDriver.settle(1500);
            assertEquals("100", points(home));
        } finally {
            backend.stop();
        }
    }

    /** The deals home's banners and points; the welcome points, then the daily check-in dialog earns points once. */
    @Test
    public void dealsHomeWelcomeAndDailyCheckin() throws Exception {
        BackendServer backend = backend();
        try {
            ActivityController<LandingPageActivity> landing = linkScbEasy(toOnboarding());
            LandingPageActivity home = landing.get();
            List<String> texts = AppDriver.texts(home.getWindow().getDecorView());
            assertTrue(texts.contains(home.getString(R.string.reward_type)));
            assertTrue(texts.contains(home.getString(R.string.privilege_type)));
            // Four rewards and eight privileges in the seed: each banner row shows its deals.
            RecyclerView rows = home.findViewById(R.id.rvDeal);
            assertEquals(4, ((ViewGroup) rows.getChildAt(0).findViewById(R.id.viewPagerDealBanner)).getChildCount());
            assertEquals(8, ((ViewGroup) rows.getChildAt(1).findViewById(R.id.viewPagerDealBanner)).getChildCount());

            // Back on the home after the link: the welcome points, then the daily check-in. The balance the
            // home asks for on resume has landed before the check-in is tapped.
            UniversityPrefs.Companion.getInstance().setUserPoint(0);
            landing.pause().resume();
            AppDriver.waitUntil("the balance asked on resume", 10000, () -> UniversityPrefs.Companion.getInstance().getUserPoint() == 100);
            Dialog welcome = ShadowDialog.getLatestDialog();
            assertTrue(AppDriver.texts(welcome.getWindow().getDecorView()).contains("You got 100 welcome points"));
            welcome.findViewById(R.id.btnCloseDialog).performClick();
            Dialog checkin = ShadowDialog.getLatestDialog();
            assertTrue(checkin.isShowing());
            assertTrue(AppDriver.texts(checkin.getWindow().getDecorView()).contains("Check in every day to collect 10 points"));
            checkin.findViewById(R.id.btnToDailyCheckIn).performClick();
            AppDriver.waitUntil("the check-in's points", 10000, () -> UniversityPrefs.Companion.getInstance().getUserPoint() == 110);
            assertFalse(checkin.findViewById(R.id.btnToDailyCheckIn).isEnabled());
            AppDriver.waitUntil("the points box to show them", 5000, () -> "110".equals(points(home)));
        } finally {
            backend.stop();
        }
    }

    static int rowCount(Activity list) {
        RecyclerView rows = list.findViewById(R.id.rvDealList);
        return rows.getAdapter() == null ? -1 : rows.getAdapter().getItemCount();
    }

    /** "See all" privileges in category tabs, paging, pull to refresh, search, the favourite toggle and the favourites list. */
    @Test
    public void dealListsSearchAndFavourites() throws Exception {
        BackendServer backend = backend();
        try {
            ActivityController<OnBoardActivity> onBoard = toOnboarding();
            onBoard.get().findViewById(R.id.btnSkipRegist).performClick();
            LandingPageActivity home = AppDriver.follow(onBoard.get(), LandingPageActivity.class);
            RecyclerView rows = home.findViewById(R.id.rvDeal);
            AppDriver.waitUntil("the home's rows", 10000, () -> rows.getChildCount() >= 2);
            // The device has been up a while: a debounced tap counts.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            rows.getChildAt(1).findViewById(R.id.tvSeeAll).performClick();
            DealListActivity list = AppDriver.follow(home, DealListActivity.class);

            // Privileges of the first category (Food: six, five a page), then the next page on scrolling to the end.
            TabLayout tabs = list.findViewById(R.id.tabDeal);
            AppDriver.waitUntil("the first page", 10000, () -> tabs.getTabCount() == 2 && rowCount(list) == 5);
            RecyclerView dealRows = list.findViewById(R.id.rvDealList);
            // Any answer for the first page still on its way is in before the scroll (the list adds a late one to its rows).
            AppDriver.settle(2000);
            // Scrolled to the end: the list laid out with its last row on screen, and its scroll listeners told.
            dealRows.scrollToPosition(4);
            dealRows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            dealRows.layout(0, 0, 600, 4000);
            for (RecyclerView.OnScrollListener scrolled : new ArrayList<RecyclerView.OnScrollListener>(
                    org.robolectric.util.ReflectionHelpers.getField(dealRows, "mScrollListeners"))) {
                scrolled.onScrolled(dealRows, 0, 1);
            }
            AppDriver.waitUntil("the second page", 10000, () -> rowCount(list) >= 6);
            SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefresh);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            AppDriver.waitUntil("the refreshed first page", 10000, () -> rowCount(list) == 5);

            // The Shopping tab; its first deal made a favourite.
            tabs.getTabAt(1).select();
            AppDriver.waitUntil("the Shopping privileges", 10000, () -> rowCount(list) == 2);
            AppDriver.settle(200);
            ImageView fav = dealRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFav);
            fav.performClick();
            AppDriver.waitUntil("the favourite to be posted", 10000, fav::isEnabled);

            // Search from the list: its result.
            list.findViewById(R.id.mSearchBar).performClick();
            Intent toSearch = AppDriver.waitForStart(list, 5000);
            SearchDealActivity search = Robolectric.buildActivity(SearchDealActivity.class, toSearch).setup().get();
            EditText field = search.findViewById(R.id.etSearchDeal);
            field.setText("donut");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppDriver.waitUntil("the search result", 10000, () -> AppDriver.texts(search.getWindow().getDecorView()).contains("Donut House: Buy 1 get 1 donut"));

            // The favourites tile of the home: the favourite is listed; taking it off empties the list.
            rows.scrollToPosition(2);
            AppDriver.settle(200);
            rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnMainFavorite).performClick();
            Intent toFavourites = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("favoriteList", toFavourites.getStringExtra("whichPage"));
            DealListActivity favourites = Robolectric.buildActivity(DealListActivity.class, toFavourites).setup().get();
            AppDriver.waitUntil("the favourites", 10000, () -> rowCount(favourites) == 1);
            assertTrue(AppDriver.texts(favourites.getWindow().getDecorView()).contains("Book Center: Stationery 15% off"));
            AppDriver.settle(200);
            ((RecyclerView) favourites.findViewById(R.id.rvDealList)).getChildAt(0).findViewById(R.id.btnFav).performClick();
            AppDriver.waitUntil("the favourite to go", 10000, () -> rowCount(favourites) == 0);
            assertEquals(View.VISIBLE, favourites.findViewById(R.id.tvEmpty).getVisibility());
        } finally {
            backend.stop();
        }
    }

    /** The Google Maps app, which the merchant map's row asks for. */
    static void installMaps() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.google.android.apps.maps";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** Taps the banner of one deal on the deals home (row 0 rewards, row 1 privileges) and opens its detail. */
    static DealDetailActivity openBanner(LandingPageActivity home, int row, int banner) {
        RecyclerView rows = home.findViewById(R.id.rvDeal);
        AppDriver.waitUntil("the home's rows", 10000, () -> rows.getChildCount() >= 2);
        ((ViewGroup) rows.getChildAt(row).findViewById(R.id.viewPagerDealBanner)).getChildAt(banner).performClick();
        DealDetailActivity detail = AppDriver.follow(home, DealDetailActivity.class);
        AppDriver.waitUntil("the deal's detail", 10000, () -> detail.findViewById(R.id.btnRedeem).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Waits for the next screen started for a result that is the given one (earlier starts are passed over). */
    static ShadowActivity.IntentForResult nextStarted(Activity from, Class<?> screen) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppDriver.waitUntil(screen.getSimpleName() + " to open", 10000, () -> {
            for (ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult(); next != null && found[0] == null;
                    next = shadowOf(from).getNextStartedActivityForResult()) {
                if (next.requestCode >= 0 && screen.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static DealRedeemActivity followForResult(Activity from) {
        return Robolectric.buildActivity(DealRedeemActivity.class, nextStarted(from, DealRedeemActivity.class).intent).setup().get();
    }

    /** A privilege's detail redeems it; a reward too dear is refused with the server's dialog; one paid with points is used now. */
    @Test
    public void redeemPrivilegeAndReward() throws Exception {
        BackendServer backend = backend();
        try {
            installMaps();
            LandingPageActivity home = linkScbEasy(toOnboarding()).get();

            // Privilege "10% off bubble tea": its detail, then the redemption with its code.
            DealDetailActivity detail = openBanner(home, 1, 0);
            List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
            assertTrue(texts.contains("10% off bubble tea"));
            assertEquals("Tea Time", ((TextView) detail.findViewById(R.id.dealDetailTitle)).getText().toString());
            detail.findViewById(R.id.btnRedeem).performClick();
            DealRedeemActivity redeem = followForResult(detail);
            AppDriver.waitUntil("the code", 5000, () -> ((TextView) redeem.findViewById(R.id.tvPaymentCode)).getText().length() == 8);

            // "Lunch set" needs 300 points; the user has 100: the server refuses, its dialog says why.
            DealDetailActivity dear = openBanner(home, 0, 1);
            dear.findViewById(R.id.btnRedeem).performClick();
            AppDriver.waitUntil("the refusal", 10000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You do not have enough points for this reward"));
            assertEquals(100, UniversityPrefs.Companion.getInstance().getUserPoint());

            // "Free latte" for 50 points: paid, then "Use now" shows it.
            DealDetailActivity latte = openBanner(home, 0, 0);
            latte.findViewById(R.id.btnRedeem).performClick();
            AppDriver.waitUntil("use now or later", 10000, () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btnUseNow) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnUseNow).performClick();
            DealRedeemActivity used = followForResult(latte);
            assertEquals("Campus Cafe", ((TextView) used.findViewById(R.id.tvMerchantName)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    static LandingPageActivity home() throws Exception {
        ActivityController<OnBoardActivity> onBoard = toOnboarding();
        onBoard.get().findViewById(R.id.btnSkipRegist).performClick();
        return AppDriver.follow(onBoard.get(), LandingPageActivity.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A redemption's code, QR code and barcode with their countdown; an SCB Easy bill, paid in the app or its store page. */
    @Test
    public void useARedemptionAtTheShop() throws Exception {
        BackendServer backend = backend();
        try {
            installMaps();
            LandingPageActivity home = home();
            DealDetailActivity detail = openBanner(home, 1, 0);
            detail.findViewById(R.id.btnRedeem).performClick();
            DealRedeemActivity redeem = followForResult(detail);
            AppDriver.settle(300);
            String code = text(redeem, R.id.tvPaymentCode);
            assertEquals(8, code.length());
            assertEquals(redeem.getString(R.string.button_type_code), text(redeem, R.id.tvPaymentType));
            assertTrue(text(redeem, R.id.tvCountdownExpired).matches("1[45] min : \\d+ sec"));
            assertEquals(View.GONE, redeem.findViewById(R.id.payBySCBBox).getVisibility());
            redeem.findViewById(R.id.btQRCode).performClick();
            assertEquals(View.VISIBLE, redeem.findViewById(R.id.ivQRCode).getVisibility());
            assertEquals(View.GONE, redeem.findViewById(R.id.tvPaymentCode).getVisibility());
            redeem.findViewById(R.id.btBarCode).performClick();
            assertEquals(code, text(redeem, R.id.tvBarcode));
            assertNotNull(((ImageView) redeem.findViewById(R.id.ivBarcode)).getDrawable());

            // "Pay by SCB Easy: noodle bowl": the bill to pay in SCB Easy, whose store page opens without the app.
            DealDetailActivity noodle = openBanner(home, 1, 3);
            noodle.findViewById(R.id.btnRedeem).performClick();
            DealRedeemActivity bill = followForResult(noodle);
            AppDriver.settle(300);
            assertEquals("45 " + bill.getString(R.string.currency_baht), text(bill, R.id.tvBillingAmount));
            assertEquals(View.VISIBLE, bill.findViewById(R.id.payBySCBBox).getVisibility());
            bill.findViewById(R.id.btPayBySCB).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.scb.phone", shadowOf(bill).getNextStartedActivity().getDataString());
            installScbEasy();
            AppDriver.settle(600);
            bill.findViewById(R.id.btPayBySCB).performClick();
            assertTrue(shadowOf(bill).getNextStartedActivity().getDataString().startsWith("scbeasy://payments/bill?ref="));
        } finally {
            backend.stop();
        }
    }

    static void redeemBanner(LandingPageActivity home, int row, int banner) {
        DealDetailActivity detail = openBanner(home, row, banner);
        detail.findViewById(R.id.btnRedeem).performClick();
        if ("REWARD".equals(detail.getDealType())) {
            AppDriver.waitUntil("use now or later", 10000, () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btnUseLater) != null && ShadowDialog.getLatestDialog().isShowing());
        } else {
            followForResult(detail);
        }
    }

    static int historyRows(Activity history) {
        RecyclerView rows = history.findViewById(R.id.rvHistory);
        return rows == null || rows.getAdapter() == null ? -1 : rows.getAdapter().getItemCount();
    }

    /** The history's tabs (your deals, expired), its search, and rows opening the deal or the redemption. */
    @Test
    public void historyOfYourDeals() throws Exception {
        BackendServer backend = backend();
        try {
            installMaps();
            ActivityController<LandingPageActivity> landing = linkScbEasy(toOnboarding());
            LandingPageActivity home = landing.get();
            redeemBanner(home, 1, 0);   // privilege, used at once
            redeemBanner(home, 1, 4);   // privilege whose code lasts no time: expired
            redeemBanner(home, 0, 0);   // reward paid with points...
            ShadowDialog.getLatestDialog().findViewById(R.id.btnUseLater).performClick();   // ...kept for later

            shadowOf(home).clickMenuItem(R.id.item_menu);
            Intent toHistory = shadowOf(home).getNextStartedActivity();
            assertEquals("fromHistoryPage", toHistory.getStringExtra("whichPage"));
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, toHistory).setup().get();
            AppDriver.waitUntil("your deals", 10000, () -> historyRows(history) == 2);
            List<String> texts = AppDriver.texts(history.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Campus Cafe: Free latte"));

            // The reward kept for later opens its deal, to be used now.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            RecyclerView rows = history.findViewById(R.id.rvHistory);
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.motherBox).performClick();
            ShadowActivity.IntentForResult toDeal = nextStarted(history, DealDetailActivity.class);
            assertEquals(3213, toDeal.requestCode);
            assertEquals("redeemFromHist", toDeal.intent.getStringExtra("whichPage"));
            DealDetailActivity later = Robolectric.buildActivity(DealDetailActivity.class, toDeal.intent).setup().get();
            AppDriver.waitUntil("the kept reward", 10000, () -> later.findViewById(R.id.btnRedeem).getVisibility() == View.VISIBLE);
            later.findViewById(R.id.btnRedeem).performClick();
            assertEquals(1324, nextStarted(later, DealRedeemActivity.class).requestCode);

            // The privilege's row opens its redemption, loaded from the history.
            rows.scrollToPosition(1);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.motherBox).performClick();
            ShadowActivity.IntentForResult toRedeem = nextStarted(history, DealRedeemActivity.class);
            assertEquals(DealRedeemActivity.class.getName(), toRedeem.intent.getComponent().getClassName());
            DealRedeemActivity redeem = Robolectric.buildActivity(DealRedeemActivity.class, toRedeem.intent).setup().get();
            AppDriver.waitUntil("the redemption's code", 10000, () -> redeem.findViewById(R.id.tvPaymentCode) != null
                    && text(redeem, R.id.tvPaymentCode).length() == 8);
            assertEquals("Tea Time", text(redeem, R.id.tvMerchantName));

            // The expired tab holds the code that ran out.
            ((TabLayout) history.findViewById(R.id.tabHistory)).getTabAt(1).select();
            AppDriver.waitUntil("the expired deals", 10000, () -> AppDriver.texts(history.getWindow().getDecorView()).contains("Gift Shop: Free gift wrap"));
            assertEquals(1, historyRows(history));

            // Search of the history.
            history.findViewById(R.id.mSearchBar).performClick();
            SearchDealActivity search = Robolectric.buildActivity(SearchDealActivity.class, nextStarted(history, SearchDealActivity.class).intent).setup().get();
            EditText field = search.findViewById(R.id.etSearchDeal);
            field.setText("latte");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppDriver.waitUntil("the history's search", 10000, () -> AppDriver.texts(search.getWindow().getDecorView()).contains("Campus Cafe: Free latte"));
        } finally {
            backend.stop();
        }
    }

    /** The linked user's points box opens my points: name, balance, expiring points, earn and burn tabs, the rules page. */
    @Test
    public void myPoints() throws Exception {
        BackendServer backend = backend();
        try {
            ActivityController<LandingPageActivity> landing = linkScbEasy(toOnboarding());
            LandingPageActivity home = landing.get();
            redeemBanner(home, 0, 0);   // 50 points burnt for a reward
            ShadowDialog.getLatestDialog().findViewById(R.id.btnUseLater).performClick();
            landing.pause().resume();
            RecyclerView rows = home.findViewById(R.id.rvDeal);
            AppDriver.waitUntil("the points after the reward", 10000, () -> "50".equals(points(home)));
            rows.getChildAt(0).findViewById(R.id.pointContainer).performClick();
            EarnAndBurnActivity mine = AppDriver.follow(home, EarnAndBurnActivity.class);
            AppDriver.waitUntil("the SCB Easy customer", 10000, () -> "Somchai Jaidee".equals(text(mine, R.id.tvCustomerName)));
            assertEquals("50", text(mine, R.id.tvPoint));
            // The points about to expire come in their own answer.
            AppDriver.waitUntil("the points about to expire", 10000, () -> mine.findViewById(R.id.expireBox).getVisibility() == View.VISIBLE);
            assertTrue(text(mine, R.id.tvExpirePoint).startsWith("50"));
            AppDriver.waitUntil("the earned points", 10000, () -> AppDriver.texts(mine.getWindow().getDecorView()).contains("Welcome points"));
            assertTrue(AppDriver.texts(mine.getWindow().getDecorView()).contains("+100"));
            ((TabLayout) mine.findViewById(R.id.earnAndBurnSelector)).getTabAt(1).select();
            AppDriver.waitUntil("the burnt points", 10000, () -> AppDriver.texts(mine.getWindow().getDecorView()).contains("-50"));
            assertTrue(AppDriver.texts(mine.getWindow().getDecorView()).contains("Free latte"));

            shadowOf(mine).clickMenuItem(R.id.item_menu);
            Intent rules = AppDriver.waitForStart(mine, 10000);
            assertEquals(PointRuleWebViewActivity.class.getName(), rules.getComponent().getClassName());
            PointRuleWebViewActivity page = Robolectric.buildActivity(PointRuleWebViewActivity.class, rules).setup().get();
            assertTrue(shadowOf((WebView) page.findViewById(R.id.pointRuleWebView)).getLastLoadedUrl().endsWith("/deal/pages/point-rules.html"));

            // With the server gone, the rules menu says why nothing opens.
            backend.stop();
            shadowOf(mine).clickMenuItem(R.id.item_menu);
            AppDriver.waitUntil("the failure message", 10000, () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, shadowOf(mine).getNextStartedActivity());
        } finally {
            backend.stop();
        }
    }

    /** The partner tile's list; a web page partner with the student code, an app partner (its store page without the app), a converted link. */
    @Test
    public void partnerLinks() throws Exception {
        BackendServer backend = backend();
        try {
            // Signed in through the app, which keeps the student's profile (the student code).
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = LoginLogoutTest.openMainScreen();
            // Not a home test: no first-launch tile refresh, which the guest home's late image callbacks would ask
            // of a home the sign-in has replaced.
            UniversityPrefs.Companion.getInstance().setFirstMainLaunch(false);
            LoginLogoutTest.logIn(main);
            while (shadowOf(main).getNextStartedActivity() != null) {
                // the sign-in screen, already done
            }
            ActivityController<OnBoardActivity> onBoard = acceptTermsToOnboarding();
            onBoard.get().findViewById(R.id.btnSkipRegist).performClick();
            LandingPageActivity home = AppDriver.follow(onBoard.get(), LandingPageActivity.class);
            RecyclerView rows = home.findViewById(R.id.rvDeal);
            AppDriver.waitUntil("the home's rows", 10000, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
            rows.scrollToPosition(2);
            AppDriver.waitUntil("the home's third row laid out", 10000, () -> rows.findViewHolderForAdapterPosition(2) != null);
            rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.affiliateBox).performClick();
            Intent toPartners = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AffiliateLinkActivity partners = Robolectric.buildActivity(AffiliateLinkActivity.class, toPartners).setup().get();
            RecyclerView list = partners.findViewById(R.id.rvAffiliate);
            AppDriver.waitUntil("the partners", 10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent web = shadowOf(partners).getNextStartedActivity();
            assertEquals("Campus bookstore", web.getStringExtra("affiliateTitle"));
            AffiliateLinkDetailActivity page = Robolectric.buildActivity(AffiliateLinkDetailActivity.class, web).setup().get();
            String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
            assertTrue(url, url.endsWith("/deal/pages/partner.html?student=6301001"));

            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.example.rideapp", shadowOf(partners).getNextStartedActivity().getDataString());

            list.scrollToPosition(2);
            AppDriver.waitUntil("the third partner laid out", 10000, () -> list.findViewHolderForAdapterPosition(2) != null);
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            Intent converted = AppDriver.waitForStart(partners, 10000);
            assertEquals(AffiliateLinkDetailActivity.class.getName(), converted.getComponent().getClassName());
            assertTrue(converted.getStringExtra("WEBVIEW").endsWith("/deal/pages/travel.html?token=1001"));
        } finally {
            backend.stop();
        }
    }
}
