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
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.LandingPageActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.OnBoardActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.TermAndConditionForDealActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Deals (issue 8): entering from the home tile, the deals terms, onboarding and the deals home. */
@RunWith(RobolectricTestRunner.class)
public class DealsTest {

    /** The home tile's handler (OpenOnBoardAction) for a signed-in user: the tile's title, then OnBoardActivity. */
    static OnBoardActivity openDeals() {
        UniversityPrefs.Companion.getInstance().setDealTileTitle("Privilege");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(OnBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnBoardActivity.class)).setup().get();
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

    /** Job 1: sign in to deals, the terms (close leaves, accept posts), onboarding, "never show again", the deals home. */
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
}
