/*
 * Searches available courses by name or code and returns the chosen one to the caller. Submitting
 * a non-blank query asks SearchCoursePresenter for a page of 10 results starting at offset 0. The
 * presenter answers through showAvailableCourse, which switches between the "not found" panel and
 * the result list. Tapping a course finishes with RESULT_OK and the course under "availabeCourse".
 * Back or toolbar navigation finishes with result code 11 and an empty intent.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoAvailabeCourseResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter2.CourseListAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract.AvailableCourseContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.presenter.SearchCoursePresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class ClassInfoSearchCourseActivity : BaseActivity(), AvailableCourseContract.AvailableCourseView {
    /**
     * Both are built when the activity object is constructed, before onCreate runs.
     */
    private val presenter = SearchCoursePresenter(this, this)
    private val courseAdapter = CourseListAdapter(this)

    override fun showAvailableCourse(response: ClassinfoAvailabeCourseResponse) {
        // Throws if the response has no data or no course list. On an empty list the adapter keeps
        // its previous courses; they are only hidden.
        if (response.data!!.courses!!.isEmpty()) {
            this.findViewById<LinearLayout>(R.id.ll_not_found).visibility = View.VISIBLE
            this.findViewById<RecyclerView>(R.id.rc_search_classinfo_list).visibility = View.INVISIBLE
        } else {
            this.findViewById<LinearLayout>(R.id.ll_not_found).visibility = View.INVISIBLE
            this.findViewById<RecyclerView>(R.id.rc_search_classinfo_list).visibility = View.VISIBLE
            // Replaces the whole list, and notifyDataSetChanged redraws every row.
            courseAdapter.courses = response.data!!.courses
            courseAdapter.notifyDataSetChanged()
        }
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Code 11 matches the toolbar navigation listener, so the caller sees the same result either
     * way.
     */
    override fun onBackPressed() {
        setResult(11, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_class_info_search_course)
        setTransparentStatusBar()

        setSupportActionBar(this.findViewById<Toolbar>(R.id.toolbar))

        setupLightToolbarWithListener(this.findViewById<Toolbar>(R.id.toolbar), View.OnClickListener {
            setResult(11, Intent())
            finish()
        })

        this.findViewById<TextView>(R.id.tv_bar_classinfo_search).text = getString(R.string.text_default_bar_classinfo_search)

        this.findViewById<RecyclerView>(R.id.rc_search_classinfo_list).layoutManager = LinearLayoutManager(this)
        this.findViewById<RecyclerView>(R.id.rc_search_classinfo_list).setHasFixedSize(true)
        this.findViewById<RecyclerView>(R.id.rc_search_classinfo_list).adapter = this.courseAdapter

        // The listener object implements both the support and framework OnQueryTextListener
        // interfaces. onQueryTextChange returns true without searching, so a search starts only on
        // submit.
        this.findViewById<SearchView>(R.id.search_text_input).setOnQueryTextListener(object : SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Throws on a null query. Whitespace-only input such as "   " is skipped, and
                // other text is sent as typed, without trimming.
                if (!query!!.isBlank() && query.length > 0) {
                    // Only the first page is requested: 10 results at offset 0, stamped with the
                    // current time from UniversityPrefs.
                    presenter.searchCourseByNameOrCode(timestamp = UniversityPrefs.getInstance().currentTimestamp(), keyword = query, incrementLimit = 10, incrementOffset = 0)
                }
                return true
            }
        })

        // The clicked course goes back to the caller as an intent extra, and the activity closes.
        this.courseAdapter.onCourseClick = { course ->
            val intent = Intent()
            intent.putExtra("availabeCourse", course)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
