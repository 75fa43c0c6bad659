/*
 * Prepares process-wide state at startup and releases some of it at termination. onCreate
 * initializes Realm with a named default configuration, stores the context in AppContextHolder,
 * passes it to c_2.c.a, then marks the next main launch as first. onTerminate calls a() on the
 * prefs callbackQueue and then closes the realm held by UniversityRealmUtils.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.application

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex
import com.f.a.a.c_2
import io.realm.Realm
import io.realm.RealmConfiguration
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserRealmMigration
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class UniversityApplication : Application(){
    /**
     * MultiDex is installed here, before onCreate runs, so classes in secondary dex files can load
     * during startup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {

        // If you want to use Realm, you must initialize Realm with a Context.

        super.onCreate()

        val context: Context = this

        Realm.init(context)

        val config = RealmConfiguration.Builder()
                .name("UniversityRealm.realm")
                .deleteRealmIfMigrationNeeded()
                .migration(UserRealmMigration())
                .build()

        Realm.setDefaultConfiguration(config)

        AppContextHolder.getInstance().context = context

        c_2.c.a(context)
        UniversityPrefs.getInstance().isFirstMainLaunch = true
    }

    override fun onTerminate() {

        super.onTerminate()

        val prefs = UniversityPrefs.getInstance()
        // Any exception from a() is caught and printed, so the realm close below still runs.
        try {
            prefs.callbackQueue.a()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        UniversityRealmUtils.getInstance().realm!!.close()

    }
}
