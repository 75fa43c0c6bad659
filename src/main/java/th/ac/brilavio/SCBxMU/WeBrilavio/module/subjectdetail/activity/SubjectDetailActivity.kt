/*
 * Hosts the subject detail screen. It sets a blank container layout, makes the status bar
 * transparent, and puts a SubjectDetailFragment into the container under that fragment's tag. The
 * activity implements the fragment's callback, so a callback from the fragment ends the activity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.subjectdetail.activity

import android.os.Bundle
import android.widget.FrameLayout
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.subjectdetail.fragment.SubjectDetailFragment

class SubjectDetailActivity : BaseActivity(), SubjectDetailFragment.CourseDetailCallBack {
    /**
     * The fragment calls this from its throttled back-arrow click, and it finishes the activity.
     */
    override fun showProgressBar() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.blank_fragment_replace_layout)
        setTransparentStatusBar()
        // Put the subject detail fragment into the container
        supportFragmentManager.beginTransaction().replace(
            findViewById<FrameLayout>(ResourceIds.ViewIds.fl_view_for_fragment_release).id,
            SubjectDetailFragment.newInstance(),
            SubjectDetailFragment.SUBJECT_DETAIL_FRAGMENT_TAG
        ).commit()

    }


}
