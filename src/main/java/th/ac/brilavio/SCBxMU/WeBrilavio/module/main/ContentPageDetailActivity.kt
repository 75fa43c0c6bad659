/*
 * Shows one content page: it reads a parcelable page from its intent or saved state, puts its
 * localized title in the toolbar and hands the page to a detail fragment in the container.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesDes
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.fragment.ContentPageDetailFragment

class ContentPageDetailActivity : BaseActivity() {
    /**
     * Null when neither the intent extras nor the saved state carry a page; the fragment then
     * receives null.
     */
    private var contentData: ContentPagesDes? = null
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key as the launching intent extras, so onCreate can read either source
        // alike.
        outState.putParcelable("content_data", contentData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_pages)

        // A fresh start reads the launch extras, while recreation prefers the saved copy.
        contentData = if (savedInstanceState == null) {
            intent?.extras?.getParcelable("content_data")
        } else {
            savedInstanceState.getParcelable("content_data")
        }
        setSupportActionBar(findViewById(ViewIds.toolbar_pages))
        setupDarkToolbarWithListener(findViewById(ViewIds.toolbar_pages), View.OnClickListener {
            onBackPressed()
            overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
        })
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // English mode shows titleEN, otherwise titleTH, falling back to an empty string when the
        // page or title is null.
        findViewById<TextView>(ViewIds.tv_title_pages).text = if (isEnglish()) contentData?.titleEN
                ?: "" else contentData?.titleTH ?: ""
        supportFragmentManager.beginTransaction()
                .replace(
                        findViewById<FrameLayout>(ViewIds.content_container_pages).id,
                        ContentPageDetailFragment.createContentPageDetailFragment(contentData),
                        "ContentPagesDetailFragment"
                )
                .commit()
    }

}
