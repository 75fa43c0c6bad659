/*
 * Lets the user either pick gallery images or take a photo, then hands the outcome back to the
 * caller through `setResult` and `finish`. The `isCapture` flag picks the mode. In capture mode
 * the screen hosts `UniversityTakeCameraFragment`, and the "use" item returns its `photoURI` as
 * "imageUri". In gallery mode it hosts `UniversityMultiSelectImageFragment` with "listData", and
 * the "done" item returns the selected paths as "pathSelected", but only within the image limit.
 * Saved state uses the same keys as the intent extras, so `onCreate` restores the mode and limits
 * after recreation.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import kotlinx.android.synthetic.main.activity_univerrsity_multi_select_image.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ListMainMenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment.UniversityMultiSelectImageFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment.UniversityTakeCameraFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import java.io.Serializable
import java.util.ArrayList

class UniversitySelectImageActivity : BaseActivity() {
    /**
     * Read once in `onCreate`, it decides which fragment is hosted and which menu item is shown.
     */
    private var isCapture = false
    private var imageList: ArrayList<String>? = null
    /**
     * This is the upper bound on already-attached plus newly selected images. It is read only in
     * gallery mode and defaults to 0.
     */
    private var maxImages = 0
    /**
     * The number of images the caller already holds, counted against `maxImages`.
     */
    private var currentCount = 0
    private var cameraTitle: String = ""

    private fun setToolbarTitle(title: String) {
        RxTextView.text(tv_toolbar_select_image).accept(title)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setLightStatusBar()
        // The gallery fields are read only when not capturing. In capture mode they keep their
        // defaults of null and 0.
        if (savedInstanceState == null) {
            isCapture = (intent.getBooleanExtra("isCapture", false))
            if(intent.hasExtra("title_camera")) {
                cameraTitle = intent.getStringExtra("title_camera")
            }
            if (!isCapture) {
                imageList = intent.getStringArrayListExtra("listData")
                maxImages = intent.getIntExtra("maximunImage", 0)
                currentCount = intent.getIntExtra("countListCurrent", 0)
            }
        } else {
            isCapture = savedInstanceState.getBoolean("isCapture")
            cameraTitle = "${savedInstanceState.getString("title_camera")}"
            if (!isCapture) {
                imageList = savedInstanceState.getStringArrayList("listData")
                maxImages = savedInstanceState.getInt("maximunImage")
                currentCount = savedInstanceState.getInt("countListCurrent")
            }
        }
        setContentView(R.layout.activity_univerrsity_multi_select_image)
        setSupportActionBar(toolbar)

        setupDarkToolbar(toolbar)

        if (isCapture) {
            // `listMenu2` holds menu JSON that Gson parses into `ListMainMenuData`.
            val data = Gson().fromJson(UniversityPrefs.instance.listMenu2, ListMainMenuData::class.java)
            val isEn = UniversityPrefs.instance.isEnglish()
            // The camera title is the name of the menu entry with id 8, in the chosen language
            val menu = data.menus.singleOrNull { it.id == 8 }
            // `singleOrNull` gives null when no entry or more than one entry has id 8. In that
            // case the title is empty rather than failing.
            val countText = if (isEn) menu?.nameEn ?: "" else menu?.nameTh ?: ""
            setToolbarTitle(countText)
            // After recreation the restored camera fragment stays: it holds photoURI and receives
            // the pending camera result; a new one would open the camera again.
            if (supportFragmentManager.findFragmentByTag("UniversityTakeCameraFragment") == null) {
                supportFragmentManager.beginTransaction()
                        .replace(content_container.id, UniversityTakeCameraFragment(),
                                "UniversityTakeCameraFragment")
                        .commit()
            }
        } else {
            setToolbarTitle(getString(R.string.text_default_select_gallery))
            supportFragmentManager.beginTransaction()
                    .replace(content_container.id, UniversityMultiSelectImageFragment().apply {
                        arguments = Bundle().apply {
                            putStringArrayList("listData", imageList)
                        }

                    }, "UniversityMultiSelectImageFragment")
                    .commit()
        }
    }

    /**
     * Only one of the two items is ever visible: "use" for capture and "done" for gallery. This
     * keeps each branch in `onOptionsItemSelected` tied to the fragment it casts.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.selected_image_menu, menu)
        val item1 = menu?.findItem(R.id.item_menu_done)
        val item = menu?.findItem(R.id.item_menu_use)
        if (isCapture) {
            item1?.isVisible = false
            item?.isVisible = true
        } else {
            item1?.isVisible = true
            item?.isVisible = false
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.item_menu_done) {
            val fragment = supportFragmentManager.findFragmentByTag("UniversityMultiSelectImageFragment")
            // The cast relies on gallery mode, the only mode where "done" is visible and this
            // tagged fragment was added.
            val selectFragment: UniversityMultiSelectImageFragment = fragment as UniversityMultiSelectImageFragment

            // Worked example: with 2 images already held, 3 selected and a limit of 4, the total 5
            // exceeds 4 and the dialog shows. Selecting 2 gives exactly 4, which is allowed.
            if (currentCount + selectFragment.adapter.getSelectedImages().size > maxImages) {
                val title = getString(R.string.text_default_maximum_photos_reached)
                val message = String.format(getString(R.string.text_default_maximum_input), maxImages)
                showDismissableDialog(title, message)
            } else {
                Intent().apply {
                    // The selected paths are sent as a `Serializable` extra, so the caller must
                    // read them back as a serializable.
                    putExtra("pathSelected", selectFragment.adapter.getSelectedImages() as Serializable)
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }
        } else if (item?.itemId == R.id.item_menu_use) {
            val fragment = supportFragmentManager.findFragmentByTag("UniversityTakeCameraFragment")
            val cameraFragment: UniversityTakeCameraFragment = fragment as UniversityTakeCameraFragment
            Intent().apply {
                // If no photo has been taken, `photoURI` is null and the cast to `Parcelable?`
                // puts a null "imageUri" into the result.
                putExtra("imageUri", cameraFragment.photoURI as Parcelable?)
                setResult(Activity.RESULT_OK, this)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        analyticUtils.trackScreen(this, Keys.ScreenNames.incidentSelectImageScreen)
    }

    /**
     * Every field is written regardless of mode. On restore the gallery values are read back only
     * when `isCapture` is false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isCapture", isCapture)
        outState.putString("title_camera", cameraTitle)
        outState.putStringArrayList("listData", imageList)
        outState.putInt("maximunImage", maxImages)
        outState.putInt("countListCurrent", currentCount)
    }
}
