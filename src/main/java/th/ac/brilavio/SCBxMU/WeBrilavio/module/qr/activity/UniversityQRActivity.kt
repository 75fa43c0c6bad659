/*
 * Shows a MainQRFragment in either a my-profile or a my-QR-code mode, chosen by the "isMyProfile"
 * flag. onCreate sets the title and adds the fragment under the tag "MainMyQRFragment".
 * showProgressBar and onActivityResult look the fragment up by that tag, so the tag strings must
 * match. A banner, rrl_parent_already_added, slides up out of view shortly after start and briefly
 * slides back whenever the QR is refreshed.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.university_base_navigation_trans_activity_layout.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ScreenNames
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display.MainQRFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class UniversityQRActivity : BaseActivity() {


    var isMyProfile = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved bundle wins when present, with the intent extra as its default; without a bundle
        // the intent extra is used, and false if absent.
        isMyProfile = savedInstanceState?.getBoolean("isMyProfile", intent.getBooleanExtra("isMyProfile", false))
                ?: intent.getBooleanExtra("isMyProfile", false)
        setContentView(R.layout.university_base_navigation_trans_activity_layout)
        // Waits 300 ms, then switches back to the main thread so the view animation runs there,
        // moving the banner up by its own height so it sits just above view.
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    rrl_parent_already_added.animate().y(-rrl_parent_already_added.height.toFloat())
                })
        setTransparentStatusBar()
        setSupportActionBar(toolbar)
        setupDarkToolbarWithListener(toolbar, View.OnClickListener {
            onBackPressed()
        })
        if (isMyProfile) {
            val mainManuResponse = Gson().fromJson(UniversityPrefs.getInstance().mainMenuFullList, MainMenuResponse::class.java)
            // Profile mode takes its title from the cached menu list, matching the entry whose id
            // is 1, in English or Thai as isEnglish() decides; with no match the title is null.
            val myProfileMenuData = mainManuResponse.data?.menus?.find { it.id == 1 }
            tv_app_bar_name.text =  if(myProfileMenuData != null) if (isEnglish()) myProfileMenuData.nameEn else myProfileMenuData.nameTh else null
        } else {
            tv_app_bar_name.text = getString(R.string.text_default_my_qr_code)
        }

        supportFragmentManager.beginTransaction().replace(fl_fragment_view.id, MainQRFragment.newInstance(isMyProfile), "MainMyQRFragment").commit()
    }

    /**
     * Makes the banner visible, slides it to y = 0 while fading in, and after 1000 ms slides it up
     * again by its height.
     */
    private fun animateAlreadyAddedBanner() {
        rrl_parent_already_added.visibility = View.VISIBLE
        rrl_parent_already_added.animate().y(0f).alpha(1f)
        val handler = android.os.Handler()
        handler.postDelayed({
            rrl_parent_already_added.animate().y(-rrl_parent_already_added.height.toFloat())
        }, 1000)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
    }

    /**
     * The cast throws if no fragment carries the tag or it is another type.
     */
    fun showProgressBar() {
        (supportFragmentManager.findFragmentByTag("MainMyQRFragment") as MainQRFragment).refreshQrFragment()
        animateAlreadyAddedBanner()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 18 is handled; other results are left to the superclass.
        if (requestCode == 18) {
            val qrFragment = supportFragmentManager.findFragmentByTag("MainMyQRFragment")
            // On success reconnect the Google API client, otherwise refresh the QR code
            if (resultCode == Activity.RESULT_OK) {
                (qrFragment as MainQRFragment).activityMain.showProgress3()
                qrFragment.presenter.connectGoogleApi(qrFragment.activityMain,qrFragment.apiClient)
            } else {
                (qrFragment as MainQRFragment).refreshQrFragment()
                animateAlreadyAddedBanner()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The analytics screen name follows the same mode flag as the title.
        analyticUtils.trackScreen(this, if (isMyProfile) ScreenNames.myProfileScreen else ScreenNames.myQrCodeScreen)
    }


}
