/*
 * Checks the home screen against the data the local BackendServer serves, and holds helpers the
 * other job tests reuse. openHome waits until the tile grid has items, and shownBroadcast and
 * shownBroadcastTitle read the pager's current page. showsLoadedImage tells a loaded bitmap apart
 * from a resource picture, served reaches the backend's seed data so a test can change what the
 * server returns, and pullToRefresh fires the refresh listener directly. The single test runs at
 * xhdpi, edits the served JSON partway through, and then expects a pull to refresh to show the
 * change.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import backend.BackendServer;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu.DirectMainFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** The home screen after the splash: tiles, broadcasts, unread badge, pull to refresh (also at xhdpi, new broadcasts). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Looks the fragment up by tag on every call, so callers always get the instance now attached;
     * it returns null before any fragment has that tag.
     */
    static DirectMainFragment home(UniversityMainActivity main) {
        return (DirectMainFragment) main.getSupportFragmentManager().findFragmentByTag("DirectMainFragment");
    }

    /** The main screen from the launcher with its home tiles loaded. */
    static UniversityMainActivity openHome() {
        UniversityMainActivity main = LoginLogoutTest.openMainScreen();
        // Polls for up to 15 s for three conditions in order: the fragment has a view, the grid
        // has an adapter, and that adapter holds at least one item. The && short-circuit keeps
        // getItemCount from running on a null adapter.
        AppDriver.waitUntil("the home tiles", 15000, () -> home(main).getView() != null
                && ((RecyclerView) main.findViewById(R.id.rc_grid_main)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.rc_grid_main)).getAdapter().getItemCount() > 0);
        AppDriver.settle(600);
        return main;
    }

    /** The broadcast page the pager shows (the pager's adapter tags each page with its position). */
    static View shownBroadcast(UniversityMainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_news_ku);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // building the tag from getCurrentItem finds the page on screen; the lookup gives null
        // before that page exists.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_news_ku + ":" + pager.getCurrentItem());
        return page == null ? null : page.getView();
    }

    static String shownBroadcastTitle(UniversityMainActivity main) {
        View page = shownBroadcast(main);
        // The null return passes through when no page is shown yet, so a waitUntil predicate
        // written as "literal".equals(...) stays false instead of throwing.
        return page == null ? null : ((TextView) page.findViewById(R.id.tv_news_title)).getText().toString();
    }

    /** The image view shows an image loaded from the server, not the given placeholder or error picture. */
    static boolean showsLoadedImage(ImageView view, int fallback) {
        // A bitmap built from a resource still reports that resource id through its shadow, so
        // comparing the id with fallback separates the placeholder or error picture from a bitmap
        // made from downloaded bytes. A drawable that is not a bitmap fails the first check.
        return view.getDrawable() instanceof BitmapDrawable && shadowOf(view.getDrawable()).getCreatedFromResId() != fallback;
    }

    /** The data the backend stand-in serves, as a change on the server side. */
    static JsonObject served(BackendServer backend) throws Exception {
        // Reads BackendServer's private store field, then that object's seed field, both through
        // reflection.
        Field store = BackendServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Field seed = store.getType().getDeclaredField("seed");
        seed.setAccessible(true);
        // The test below edits the returned object and then expects the app to show the edit after
        // a refresh.
        return (JsonObject) seed.get(store.get(backend));
    }

    static void pullToRefresh(UniversityMainActivity main) throws Exception {
        // Takes SwipeRefreshLayout's private mListener and calls onRefresh on it, starting the
        // app's reload without simulating a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.srl_pollRefresh))).onRefresh();
    }

    @Test
    @Config(qualifiers = "xhdpi")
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
            // Ids 1 to 3 sit above the grid, so index 0 holds id 4, and the add tile at size-1
            // puts the last real tile at size-2.
            assertEquals(4, grid.get(0).getId());
            assertEquals(16, grid.get(grid.size() - 2).getId());
            assertEquals(2, grid.get(grid.size() - 1).getViewType());
            // The privileges tile is marked coming soon, the parking tile locked.
            assertEquals("Y", grid.get(7).isComingSoon());
            assertEquals("Y", grid.get(12).isLock());
            // On an xhdpi screen the tiles show their images of that density.
            ImageView directory = HomeCustomiseTest.tile(main, 0).findViewById(R.id.imv_calendar);
            AppDriver.waitUntil("the tile images", 10000, () -> showsLoadedImage(directory, R.drawable.ic_add_main_menu)
                    && showsLoadedImage(main.findViewById(R.id.imv_main_menu_map), R.drawable.ic_add_main_menu));

            // The broadcasts pager from the content pages the splash passed on.
            assertEquals(View.VISIBLE, main.findViewById(R.id.ll_parent_boardcast).getVisibility());
            ViewPager pager = main.findViewById(R.id.vp_news_ku);
            // At least two pages, so the pager has a next page to swipe to.
            assertTrue(pager.getAdapter().getCount() > 1);

            // A guest sees no unread badge; pull to refresh loads the tiles again from the server.
            assertEquals(R.drawable.noti_no_aleart, shadowOf(((android.widget.ImageView) main.findViewById(R.id.imv_noti_aleart)).getDrawable()).getCreatedFromResId());
            // Blanking the stored menu list and the map label means the later checks can pass only
            // once the refresh has fetched and drawn the tiles again, not from leftovers.
            UniversityPrefs.Companion.getInstance().setMainMenuFullList("");
            ((TextView) main.findViewById(R.id.tv_below_image_map)).setText("");
            // The server has a new first broadcast by then: the page shown gets it.
            assertEquals("Welcome to the new academic year", shownBroadcastTitle(main));
            // Renames the first content page in the served JSON; the app learns of it only through
            // the refresh below.
            served(backend).getAsJsonArray("contentPages").get(0).getAsJsonObject().addProperty("titleEN", "Exam timetable out");
            pullToRefresh(main);
            // onRefresh was called directly rather than through the layout's gesture, so
            // isRefreshing being true shows the app's own handler turned the spinner on.
            assertTrue(((SwipeRefreshLayout) main.findViewById(R.id.srl_pollRefresh)).isRefreshing());
            AppDriver.waitUntil("the tiles reloaded", 10000,
                    () -> ((TextView) main.findViewById(R.id.tv_below_image_map)).getText().toString().equals("Map"));
            // The refreshed menu list is written back to prefs, including the Campus bus tile.
            assertTrue(UniversityPrefs.Companion.getInstance().getMainMenuFullList().contains("Campus bus"));
            AppDriver.waitUntil("the new broadcast", 10000, () -> "Exam timetable out".equals(shownBroadcastTitle(main)));
        } finally {
            backend.stop();
        }
    }
}
