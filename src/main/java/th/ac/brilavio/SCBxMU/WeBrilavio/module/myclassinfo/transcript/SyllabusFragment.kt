/*
 * Pages through a course's syllabus images, one URL at a time, inside UniversityClassInfoActivity.
 * The URL list comes from the ARG_SYLLABUS argument that CourseDetailFragment sets, or from saved
 * state, and currentPage indexes into it. Each arrow handler moves that index, reloads the image
 * through Glide and toggles which arrows are enabled.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.transcript

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.fragment_class_info_course_syllabus.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.UniversityClassInfoActivity

class SyllabusFragment: android.support.v4.app.Fragment() {
    /**
     * Saved in onSaveInstanceState; currentPage is not, so a recreated fragment starts again at
     * the first image.
     */
    var syllabusUrls: ArrayList<String>? = null
    lateinit var activityMain: UniversityClassInfoActivity
    /**
     * Index into syllabusUrls, kept between 0 and size − 1 by the arrow handlers.
     */
    var currentPage = 0

    companion object {
        const val ARG_SYLLABUS = "syllabusUrl"
    }

    /**
     * Needs syllabusUrls set and currentPage in range; called after each arrow move.
     */
    fun loadCurrentImage() {
        Glide.with(activityMain)
                .load(syllabusUrls!![currentPage])
                .into(imv_course_syllabus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMain = activity as UniversityClassInfoActivity
        if (savedInstanceState == null) {
            syllabusUrls = arguments?.getStringArrayList(ARG_SYLLABUS)
        } else  {
            syllabusUrls = savedInstanceState.getStringArrayList(ARG_SYLLABUS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater!!.inflate(R.layout.fragment_class_info_course_syllabus, container, false)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(ARG_SYLLABUS, syllabusUrls)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first display the left arrow starts disabled, because page 0 has nothing before it.
        if (syllabusUrls != null) {
            RxView.enabled(imv_left_pic).accept(false)
            Glide.with(activityMain)
                    .load(syllabusUrls!![currentPage])
                    .into(imv_course_syllabus)
        }

        // After moving a page, the opposite arrow is usable again; the arrow at the edge is turned off
        RxView.clicks(imv_left_pic)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    // The guard makes a click on page 0 do nothing; stepping back to 0 disables
                    // this arrow.
                    if (currentPage > 0) {
                        currentPage--
                        loadCurrentImage()
                        RxView.enabled(imv_right_pic).accept(true)
                        if (currentPage <= 0) {
                            RxView.enabled(imv_left_pic).accept(false)
                        }
                    }
                })

        RxView.clicks(imv_right_pic)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    // With three URLs, clicks move 0→1, which re-enables the left arrow, then 1→2,
                    // where 2 ≥ 2 disables the right arrow; a further click fails the guard and
                    // does nothing.
                    if (currentPage < syllabusUrls!!.size - 1) {
                        currentPage++
                        loadCurrentImage()
                        RxView.enabled(imv_left_pic).accept(true)
                        if (currentPage >= syllabusUrls!!.size - 1) {
                            RxView.enabled(imv_right_pic).accept(false)
                        }
                    }
                })
    }


}
