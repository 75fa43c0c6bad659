/*
 * Two Robolectric tests drive screens directly. The first builds the subject detail activity from
 * a bare intent and opens each of its six collapsible sections by clicking the section's header.
 * It then checks that a second click closes only that section, and that the back image finishes
 * the activity. The second gets a backend from ClassInfoTest and clears the local Realm data. It
 * then gets the main screen from LoginLogoutTest.openMainScreen, commits a ReservationFragment on
 * the back stack, and checks that the close button removes it. Its finally block stops the backend
 * even when an assertion fails.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import backend.BackendServer;
import net.cachapa.expandablelayout.ExpandableLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.view.ReservationFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.subjectdetail.activity.SubjectDetailActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/**
 * The subject detail screen and the reservation page. Nothing in the app opens either: the
 * activity is started with a plain intent, as Android would, and the page is put into the main
 * screen's content area, whose popCurrentFragment it closes through.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectDetailAndReservationTest {

    @Test
    public void subjectDetailSectionsExpandAndCollapseAndBackCloses() {
        SubjectDetailActivity screen = Robolectric.buildActivity(SubjectDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class)).setup().get();
        // Each row pairs a clickable header id with the ExpandableLayout it controls, in that
        // order. Because every body is asserted collapsed just before its own click, the loop also
        // shows that opening one section leaves the sections after it closed.
        int[][] sections = {
                {R.id.ll_course_syllabus_parent, R.id.expandable_course_syllabus},
                {R.id.ll_course_grade_parent, R.id.expandable_course_grading},
                {R.id.ll_course_estimate_parent, R.id.expandable_course_estimate},
                {R.id.ll_course_meeting_parent, R.id.expandable_course_meeting},
                {R.id.ll_course_sheets_parent, R.id.expandable_course_sheets},
                {R.id.ll_course_outline_parent, R.id.expandable_course_outline}};
        for (int[] section : sections) {
            ExpandableLayout body = screen.findViewById(section[1]);
            assertFalse(body.isExpanded());
            screen.findViewById(section[0]).performClick();
            assertTrue(body.isExpanded());
        }
        // Each header toggles its own section only.
        screen.findViewById(R.id.ll_course_grade_parent).performClick();
        // All six sections are open at this point. The grading body closing while syllabus stays
        // open shows that a click toggles its own section rather than only opening it.
        assertFalse(((ExpandableLayout) screen.findViewById(R.id.expandable_course_grading)).isExpanded());
        assertTrue(((ExpandableLayout) screen.findViewById(R.id.expandable_course_syllabus)).isExpanded());

        screen.findViewById(R.id.imv_back_subject_detail).performClick();
        // isFinishing turns true once finish() has been called, so this shows the back image
        // closed the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reservationPageClosesThroughTheMainScreen() throws Exception {
        BackendServer backend = ClassInfoTest.backendWhenFree();
        try {
            // Runs before openMainScreen, so the main screen is built on emptied local data.
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = LoginLogoutTest.openMainScreen();
            // The tag passed to replace is the one findFragmentByTag looks up below.
            // addToBackStack records the transaction, so popping the stack undoes the replace and
            // drops the fragment.
            main.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, new ReservationFragment(), "ReservationFragment")
                    .addToBackStack("ReservationFragment").commit();
            // commit only schedules the transaction, so time is let pass before the lookup;
            // without it the fragment may not be attached yet.
            AppDriver.settle(600);
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ReservationFragment"));

            main.findViewById(R.id.imv_close_reservation).performClick();
            AppDriver.settle(200);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("ReservationFragment"));
        } finally {
            backend.stop();
        }
    }
}
