/*
 * Shows one instructor's details and lets the user phone or email them. The Instructor parcelable
 * comes from the launching intent on first creation, or from the saved state after recreation,
 * under the same "instructor" key. onCreate fills the name, faculty, email, phone and photo views.
 * It then wires click streams that are throttled to 500 ms for going back, calling and emailing.
 * The call and email icons are disabled when their value is blank, and the handlers behind them
 * rely on that.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Instructor
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class ClassInfoProfessorActivity : BaseActivity() {

    /**
     * Read in onCreate and written back in onSaveInstanceState under "instructor", so the screen
     * can rebuild itself after the system recreates it.
     */
    var instructor: Instructor? = null

    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putParcelable("instructor", instructor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.fragment_class_info_professor)

        // A null bundle means a fresh launch, so the intent extra is used; otherwise the copy
        // saved by onSaveInstanceState wins.
        if (savedInstanceState == null) {
            this.instructor = intent.getParcelableExtra("instructor")
        } else {
            this.instructor = savedInstanceState.getParcelable("instructor")
        }

        setTransparentStatusBar()

        setSupportActionBar(this.findViewById<Toolbar>(R.id.toolbar))
        // สร้างให้ toolbar แสดงเป็นแบบ dark
        setupDarkToolbar(this.findViewById<Toolbar>(R.id.toolbar))

        this.findViewById<TextView>(R.id.tv_class_info).text = this.getString(R.string.classinfo_instructor)

        // Throws if neither the intent nor the bundle carried an instructor. Copying to a local
        // val lets the click lambdas below capture a non-null value.
        val instructor = instructor!!

        this.findViewById<TextView>(R.id.tv_name_of_professor_value_th).text = instructor.titleTh + " " + instructor.nameTh + " "

        this.findViewById<TextView>(R.id.tv_name_of_professor_value_en).text = instructor.titleEn + " " + instructor.nameEn + " "

        // Both languages write into the same edt_professor_faculty_th view; only the source fields
        // change with the language preference.
        if (UniversityPrefs.getInstance().isEnglish()) {
            this.findViewById<EditText>(R.id.edt_professor_faculty_th).setText(instructor.facultyNameEn + " " + instructor.majorNameEn)
        } else {
            this.findViewById<EditText>(R.id.edt_professor_faculty_th).setText(instructor.facultyNameTh + " " + instructor.majorNameTh)
        }

        // A null or blank email shows "N/A" and disables the email icon. The same rule holds for
        // the phone below, so a disabled icon never starts an action with an empty value.
        this.findViewById<EditText>(R.id.edt_professor_email).setText(if (instructor.email.isNullOrBlank()) "N/A" else instructor.email)
        this.findViewById<ImageView>(R.id.imv_email_professor).isEnabled = !instructor.email.isNullOrBlank()

        this.findViewById<EditText>(R.id.edt_professor_phone).setText(if (instructor.mobile.isNullOrBlank()) "N/A" else instructor.mobile)
        this.findViewById<ImageView>(R.id.imv_call_professor).isEnabled = !instructor.mobile.isNullOrBlank()

        // Glide fetches the image asynchronously and sets it on the circle view when it is ready.
        Glide
                .with(this)
                .load(instructor.profileImageUrl)
                .into(this.findViewById<CircleImageView>(R.id.imv_profileImageUrl))

        this.findViewById<CircleImageView>(R.id.imv_profileImageUrl).visibility = android.view.View.VISIBLE

        // throttleFirst lets the first tap through and drops others for 500 ms. Taps at 0, 200 and
        // 600 ms fire at 0 and 600 only.
        RxView
                .clicks(this.findViewById(R.id.tv_back_step_professor))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    // Returns RESULT_OK with an empty intent. The system back button goes through
                    // onBackPressed instead and sets no result.
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                })

        RxView
                .clicks(this.findViewById<ImageView>(R.id.imv_call_professor))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ callProfessor(this, instructor.mobile!!) })

        RxView
                .clicks(this.findViewById(R.id.imv_email_professor))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    this.sendEmail(arrayListOf(instructor.email!!), "Professor")
                })
    }

    companion object {
        /**
         * Asks for confirmation through the emergency-call dialog before dialing. onCall dials the
         * number the dialog passes back, and cancelling does nothing.
         */
        fun callProfessor(context: ClassInfoProfessorActivity, phoneNumber: String) {
            context.showEmergencyCallDialog(phoneNumber, false, object : MultiPurposeDialog.OnPhoneCallListener {
                override fun onCall(phoneNumber: String) {
                    context.callPhone(phoneNumber, "")
                }
                override fun onCancel() {

                }
            })
        }
    }

}
