package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu.DirectMainFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Issue 15 job 1: the home screen after the splash: tiles, broadcasts, unread badge, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    static DirectMainFragment home(UniversityMainActivity main) {
        return (DirectMainFragment) main.getSupportFragmentManager().findFragmentByTag("DirectMainFragment");
    }

    /** The main screen from the launcher with its home tiles loaded. */
    static UniversityMainActivity openHome() {
        UniversityMainActivity main = LoginLogoutTest.openMainScreen();
        AppDriver.waitUntil("the home tiles", 15000, () -> home(main).getView() != null
                && ((RecyclerView) main.findViewById(R.id.rc_grid_main)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.rc_grid_main)).getAdapter().getItemCount() > 0);
        AppDriver.settle(600);
        return main;
    }

    static void pullToRefresh(UniversityMainActivity main) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.srl_pollRefresh))).onRefresh();
    }

    @Test
    public void homeShowsTheServersTilesBroadcastsAndBadgeAndRefreshes() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = openHome();
            DirectMainFragment home = home(main);

            // The fixed tiles (ids 1-3) above the grid; the grid holds the others in order, then "+".
            assertEquals("Map", ((TextView) main.findViewById(R.id.tv_below_image_map)).getText().toString());
            assertEquals("Calendar", ((TextView) main.findViewById(R.id.tv_below_image_classinfo)).getText().toString());
            List<MenuData> grid = home.getDirectMainAdapter().getMenus();
            assertEquals(4, grid.get(0).getId());
            assertEquals(16, grid.get(grid.size() - 2).getId());
            assertEquals(2, grid.get(grid.size() - 1).getViewType());
            // The privileges tile is marked coming soon, the parking tile locked.
            assertEquals("Y", grid.get(7).isComingSoon());
            assertEquals("Y", grid.get(12).isLock());

            // The broadcasts pager from the content pages the splash passed on.
            assertEquals(View.VISIBLE, main.findViewById(R.id.ll_parent_boardcast).getVisibility());
            ViewPager pager = main.findViewById(R.id.vp_news_ku);
            assertTrue(pager.getAdapter().getCount() > 1);

            // A guest sees no unread badge; pull to refresh loads the tiles again from the server.
            assertEquals(R.drawable.noti_no_aleart, shadowOf(((android.widget.ImageView) main.findViewById(R.id.imv_noti_aleart)).getDrawable()).getCreatedFromResId());
            UniversityPrefs.Companion.getInstance().setMainMenuFullList("");
            ((TextView) main.findViewById(R.id.tv_below_image_map)).setText("");
            pullToRefresh(main);
            assertTrue(((SwipeRefreshLayout) main.findViewById(R.id.srl_pollRefresh)).isRefreshing());
            AppDriver.waitUntil("the tiles reloaded", 10000,
                    () -> ((TextView) main.findViewById(R.id.tv_below_image_map)).getText().toString().equals("Map"));
            assertTrue(UniversityPrefs.Companion.getInstance().getMainMenuFullList().contains("Campus bus"));
        } finally {
            backend.stop();
        }
    }
}
