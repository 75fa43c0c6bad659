/*
 * Hosts the class-info screen, where a header holds a title, a search icon and a save button above
 * one content container that switches between a class-info list, a course detail, a transcript and
 * a syllabus. onCreate parses the cached main-menu JSON to title the screen from the menu with id
 * 2, then asks the presenter for registered courses; showRegisterCourse stores the reply and
 * rebuilds the list. The search icon opens the course search for request code 10, whose result
 * opens a course detail or rebuilds the list. Back presses and the toolbar button share one
 * routing by current fragment, and the save button shares the transcript image once storage
 * permission is granted.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.clicks
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_university_class_info.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AvailabeCourse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassInfoRegisterCourseResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract.RegisterCourseContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.presenter.RegisterCoursePresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.transcript.ClassInfoFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.transcript.CourseDetailFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.transcript.SyllabusFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.transcript.TranscriptFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.github.chrisbanes.photoview.PhotoView

class UniversityClassInfoActivity : BaseActivity(), RegisterCourseContract.RegisterCourseView {

    /**
     * Assigned in onCreate before the save-button stream composes ensure on it, so nothing may
     * read it earlier.
     */
    lateinit var rxPermission : RxPermissions
    private val presenter = RegisterCoursePresenter(this, this)
    /**
     * Stays null until showRegisterCourse runs; showProgressBar passes it unchanged to
     * ClassInfoFragment.newInstance, so a list built before the reply gets null.
     */
    private var registerCourseResponse : ClassInfoRegisterCourseResponse? = null
    // 0: back from the course detail returns to the course search; 1: back returns to the class info list
    var mode = 0
    /**
     * Every reader uses safe calls, so if parsing yields nothing the title is simply set to null.
     */
    private var mainMenuResponse: MainMenuResponse ?= null
    /**
     * The menu entry with id 2, or null if none matches; used to restore the title when leaving
     * the transcript.
     */
    var selectedMenu: MenuData? = null

    override fun getContext(): Context {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 10 is the course search: RESULT_OK opens the returned "availabeCourse" in mode
        // 0, so back reopens the search; result code 11 rebuilds the list; any other result leaves
        // the screen as it is.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                showCourseDetail(
                        data?.getParcelableExtra("availabeCourse"),0
                )
            } else if (resultCode == 11) {
                showProgressBar()
            }
        } else if (requestCode == 19 && resultCode == Activity.RESULT_OK){
            // A successful request 19 reopens the course search under request code 10, so its
            // result is routed like any search.
            startActivityForResult(Intent(this, ClassInfoSearchCourseActivity::class.java), 10)
        }
    }

    /**
     * Routes back by the fragment now in the container, and with any other fragment, or none, the
     * press does nothing.
     */
    override fun onBackPressed() {
        val fm = supportFragmentManager
        val contentTag = fm.findFragmentById(content_container.id)

        if (contentTag is CourseDetailFragment){
            // The detail is not popped here: mode 0 launches the search again on top of it, and
            // mode 1 replaces the container with a new list.
            if (mode == 0) {
                startActivityForResult(Intent(this, ClassInfoSearchCourseActivity::class.java), 10)
            } else if (mode == 1) {
                showProgressBar()
            }
        } else if (contentTag is TranscriptFragment){
            // Leaving the transcript restores the menu title and search icon and hides the save
            // button before the pop.
            tv_class_info.text = selectedMenu?.let { if (isEnglish()) it.nameEn else it.nameTh }
            imv_classinfo_search.visibility = View.VISIBLE
            tv_classin_save.visibility = View.GONE
            super.onBackPressed()
        } else if (contentTag is SyllabusFragment){
            // Restores the course-description title that showCourseDetail sets, before the pop.
            tv_class_info.text = getString(R.string.direct_info_course_description)
            super.onBackPressed()
        } else if (contentTag is ClassInfoFragment) {
            finish()
            overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_university_class_info)
        setTransparentStatusBar()

        val gson = Gson()
        mainMenuResponse = gson.fromJson(UniversityPrefs.getInstance().mainMenuFullList, MainMenuResponse::class.java)

        // Matches on id 2 only; the first match wins.
        selectedMenu = mainMenuResponse?.data?.menus?.firstOrNull { it.id == 2 }

        rxPermission = RxPermissions(this)
        setSupportActionBar(toolbar)
        setupLightToolbarWithListener(toolbar, ToolbarNavigationListener())

        tv_class_info.text = selectedMenu?.let { if (isEnglish()) it.nameEn else it.nameTh }
        // Passes the timestamp, device id and token with the fixed codes "001" and "MU"; the !!
        // throws if the holder has no context.
        presenter.getRegisterCourse(UniversityPrefs.getInstance().currentTimestamp(), UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!), UniversityPrefs.getInstance().userToken,"001", "MU")

        // throttleFirst lets only the first tap in each 500 ms window through, so a double tap
        // opens the search once.
        imv_classinfo_search.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(SearchClickConsumer<Any>())

        // ensure asks for storage permission on each tap that passes the throttle and emits true
        // or false, which PermissionShareConsumer receives.
        tv_classin_save.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(rxPermission.ensure(WRITE_EXTERNAL_STORAGE))
                .subscribe(PermissionShareConsumer<Any>())
    }

    override fun showRegisterCourse(registerCourseResponse: ClassInfoRegisterCourseResponse) {
        this.registerCourseResponse = registerCourseResponse
        // Rebuilding the list after storing the reply is what puts the data on screen.
        showProgressBar()
    }

    /**
     * The item it gets is the Boolean granted flag from rxPermission.ensure, hence the cast.
     */
    inner class PermissionShareConsumer <T: Any>: Consumer<Any>{
        @Throws(FileNotFoundException::class)
        override fun accept(t: Any) {
            if (t as Boolean) {
                // Finds the transcript by tag; inside apply the fragment is the receiver, so
                // activityMain and requireView are read from it.
                val fragmentTag = supportFragmentManager.findFragmentByTag("MyTrabscriptFragment")
                (fragmentTag as TranscriptFragment)?.apply {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    val parentActivity = activityMain

                    val imageView = this.requireView().findViewById<PhotoView>(R.id.ptv_my_transcript)

                    // The cast throws if the PhotoView holds any drawable other than a
                    // BitmapDrawable.
                    val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                    val root = Environment.getExternalStorageDirectory().absolutePath + "/ku_app";
                    val myDir = File(root)
                    if (!myDir.exists()) {
                        myDir.mkdirs()
                    }
                    // Names the file by the current time in milliseconds, e.g. a time of 1234567
                    // gives 1234567.jpg.
                    val fname = String.format("%d.jpg", System.currentTimeMillis());
                    val file = File(myDir, fname)
                    val out = FileOutputStream(file)
                    // Writes the bitmap at JPEG quality 100 to the file in the "ku_app" directory.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    // The same bitmap is also added to the media store, and the URI string it
                    // returns, not the file, is what gets shared.
                    val path = MediaStore.Images.Media.insertImage(parentActivity.contentResolver, bitmap, "title", null)
                    val imageUri = Uri.parse(path)
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                    startActivity(Intent.createChooser(shareIntent, "Share to ..."))
                }
            } else {
                // A denied permission only shows this toast, and the next tap asks again.
                Toast.makeText(this@UniversityClassInfoActivity, "Please allow permission.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Mirrors onBackPressed for the toolbar's navigation button, but pops by calling the
     * superclass's onBackPressed directly, so the activity's own routing is not run again.
     */
    inner class ToolbarNavigationListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val fm = supportFragmentManager
            val contentTag = fm.findFragmentById(content_container.id)

            if (contentTag is CourseDetailFragment){
                if (mode == 0) {
                    val searchCourseIntent = Intent(this@UniversityClassInfoActivity, ClassInfoSearchCourseActivity::class.java)
                    startActivityForResult(searchCourseIntent, 10)
                } else if (mode == 1) {
                    showProgressBar()
                }
            } else if (contentTag is SyllabusFragment){
                tv_class_info.text = getString(R.string.direct_info_course_description)
                super@UniversityClassInfoActivity.onBackPressed()
            } else if (contentTag is TranscriptFragment){
                tv_class_info.text = selectedMenu?.let { if (isEnglish()) it.nameEn else it.nameTh }
                imv_classinfo_search.visibility = View.VISIBLE
                tv_classin_save.visibility = View.GONE
                super@UniversityClassInfoActivity.onBackPressed()
            } else if (contentTag is ClassInfoFragment) {
                finish()
                overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
            }
        }
    }

    inner class SearchClickConsumer<T: Any>: Consumer<Any>{
        override fun accept(t: Any) {
            val searchCourseIntent = Intent(this@UniversityClassInfoActivity, ClassInfoSearchCourseActivity::class.java)
            // Setting mode 0 makes back from a detail opened through the search return to the
            // search.
            mode = 0
            startActivityForResult(searchCourseIntent, 10)
        }
    }

    /**
     * Resets the header for the list view and replaces the container with a new ClassInfoFragment
     * tagged "MyClassInfoFragment", without adding to the back stack.
     */
    fun showProgressBar() {
        imv_classinfo_search.visibility = View.VISIBLE
        tv_classin_save.visibility = View.GONE
        tv_class_info.text = mainMenuResponse?.data?.menus?.firstOrNull { it.id == 2 }?.let { if (UniversityPrefs.getInstance().isEnglishLocale) it.nameEn else it.nameTh }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(content_container.id, ClassInfoFragment.newInstance(registerCourseResponse), "MyClassInfoFragment").commit()
    }

    fun showCourseDetail(courseAvailable: AvailabeCourse?, mode: Int) {
        // The mode stored here is what onBackPressed and the toolbar listener use to pick where
        // back goes from the detail.
        this.mode = mode
        imv_classinfo_search.visibility = View.GONE
        tv_classin_save.visibility = View.GONE
        tv_class_info.text = getString(R.string.direct_info_course_description)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Added to the back stack under no name, so a superclass back press can pop it.
        ft.replace(content_container.id, CourseDetailFragment.newInstance(courseAvailable), "ClassInfoCourseDetailFragment").addToBackStack(null).commit()
    }
}
