/*
 * Edits the home tile grid of the main screen the way a user would, then checks that the result is
 * kept. It enters edit mode, removes the first tile, swaps two tiles, and leaves edit mode. It
 * then adds the removed tile back through the add-tiles screen, and finally opens home again to
 * compare the order. It reuses HomeScreenTest to reach home, and reads the order through the
 * adapter's menu list.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import backend.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.activity.AddTilesMainmenuActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu.DirectMainFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Customise the home tiles (edit mode, remove, drag, add back) and keep them. */
@RunWith(RobolectricTestRunner.class)
public class HomeCustomiseTest {

    static View tile(UniversityMainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.rc_grid_main);
        // The grid needs measuring and laying out before findViewHolderForAdapterPosition can
        // return a holder; the tall 10000 height keeps every tile on screen.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 10000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Tile ids in the adapter's current order, which is what the assertions compare before and
     * after each edit.
     */
    static List<Integer> ids(DirectMainFragment home) {
        List<Integer> ids = new ArrayList<>();
        for (MenuData m : home.getDirectMainAdapter().getMenus()) {
            ids.add(m.getId());
        }
        return ids;
    }

    @Test
    public void removeDragAndAddBackAreKeptAcrossARestart() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // The local Realm store is cleared so that home starts from the server's default set,
            // whose first tile id is 4.
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = HomeScreenTest.openHome();
            DirectMainFragment home = HomeScreenTest.home(main);
            assertEquals(Integer.valueOf(4), ids(home).get(0));

            // A long press puts the grid into edit mode; the first tile's cross removes it.
            tile(main, 0).findViewById(R.id.imv_view_longClick).performLongClick();
            assertTrue(home.getDirectMainAdapter().getEditMode());
            tile(main, 0).findViewById(R.id.imv_close_menu).performClick();
            assertFalse(ids(home).contains(4));
            // Once tile 4 is gone, id 5 moves up to position 0.
            assertEquals(Integer.valueOf(5), ids(home).get(0));

            // Dragging Community (now first) onto the second place.
            assertTrue(home.getDirectMainAdapter().onItemMoved(0, 1));
            assertEquals(Integer.valueOf(6), ids(home).get(0));
            assertEquals(Integer.valueOf(5), ids(home).get(1));

            // Leaving edit mode, then "+" offers the removed tile (request 10); choosing it adds it.
            AppDriver.settle(600);
            main.findViewById(R.id.ll_view_top_parent).performClick();
            assertFalse(home.getDirectMainAdapter().getEditMode());
            AppDriver.settle(600);
            // The "+" tile is the adapter's last entry, so its position is the list size minus
            // one.
            int plus = ids(home).size() - 1;
            tile(main, plus).findViewById(R.id.imv_button_delete).performClick();
            ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(AddTilesMainmenuActivity.class.getName(), add.intent.getComponent().getClassName());
            ArrayList<MenuData> offered = add.intent.getParcelableArrayListExtra("listReal");
            // The add screen is offered only what was removed, which here is tile 4 alone.
            assertEquals(1, offered.size());
            assertEquals(4, offered.get(0).getId());
            AddTilesMainmenuActivity screen = Robolectric.buildActivity(AddTilesMainmenuActivity.class, add.intent).setup().get();
            RecyclerView list = screen.findViewById(R.id.rc_list_tiles);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            // Picking the only offered row finishes the screen with its result.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertTrue(screen.isFinishing());
            // The finished screen's result is handed back to main, which inserts the chosen tile.
            shadowOf(main).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
            // The added tile lands just before "+", which stays last.
            assertEquals(Integer.valueOf(4), ids(home).get(ids(home).size() - 2));

            // After a restart the home keeps the user's order and set.
            List<Integer> kept = ids(home);
            // Drains the queue of activities started so far, so the relaunch in openHome finds
            // only its own new start.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the screens opened so far
            }
            UniversityMainActivity again = HomeScreenTest.openHome();
            // The second home must show the same ids in the same order, so the removal, the swap
            // and the re-add were all saved.
            assertEquals(kept, ids(HomeScreenTest.home(again)));
        } finally {
            backend.stop();
        }
    }
}
