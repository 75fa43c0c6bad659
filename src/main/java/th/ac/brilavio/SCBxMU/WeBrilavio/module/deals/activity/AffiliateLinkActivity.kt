/*
 * Shows the affiliate partner list by inflating a layout, setting a dark toolbar whose navigation
 * click calls onBackPressed, and placing an AffiliateListFragment in the container, with the
 * screen logged on each resume.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin.AffiliateListFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils

class AffiliateLinkActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_affiliate_link)

        setSupportActionBar(findViewById(ResourceIds.ViewIds.affiliateToolbar))
        val toolbar = findViewById<TextView>(ResourceIds.ViewIds.affiliateToolbarTitle)
        toolbar.text = resources.getString(R.string.affiliate_link)
        setupDarkToolbarWithListener(toolbar = findViewById(ResourceIds.ViewIds.affiliateToolbar),
                listener = View.OnClickListener { onBackPressed() })

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.affiliateContainer, AffiliateListFragment.newInstance()).commit()
        }
    }

    override fun onResume() {
        super.onResume()

        // onResume runs each time the screen returns to the foreground, so the partner list screen
        // is logged on every return, not once per launch.
        UniversityAnalyticUtils.instance.trackScreen(activity = this@AffiliateLinkActivity, name = Keys.ScreenNames.dealPartnerListScreen)
    }
}
