/*
 * Checks that starting the app under Robolectric runs its Application's setup: the default Realm
 * uses the named file with a UserRealmMigration, the Realm helper holds a Realm, the context
 * holder keeps the application itself, and the prefs report a first main launch.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserRealmMigration;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

@RunWith(RobolectricTestRunner.class)
public class UniversityApplicationTest {

    @Test
    public void onCreateSetsUpRealmContextAndPrefs() {
        // Robolectric creates and starts the application before the test body runs, so onCreate's
        // effects can be checked here without calling it.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof UniversityApplication);

        RealmConfiguration configuration = Realm.getDefaultInstance().getConfiguration();
        assertEquals("UniversityRealm.realm", configuration.getRealmFileName());
        assertTrue(configuration.getMigration() instanceof UserRealmMigration);
        assertNotNull(UniversityRealmUtils.Companion.getInstance().getRealm());

        // assertSame, not assertEquals: the holder must keep this very instance.
        assertSame(app, AppContextHolder.Companion.getInstance().context);
        assertTrue(UniversityPrefs.Companion.getInstance().isFirstMainLaunch());
    }
}
