/*
 * Stateless UI and formatting utilities. Texts for dialogs and point labels are chosen between
 * English and Thai by comparing UniversityPrefs.codeLang with "en". The number formatters feed
 * formatClamped, and both dialog builders share the same button colouring.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.base

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import java.util.Locale
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

object Helpers {
    /**
     * Despite the parameter-free name, it always converts a fixed 8dp. For example, at density 2.0
     * it returns 16 pixels.
     */
    fun dpToPixels(resources: Resources): Int =
            TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    resources.displayMetrics
            ).toInt()

    /**
     * Counts of 1 or less, including 0 and negatives, take the English singular. Thai uses the
     * same word either way.
     */
    fun pointLabel(point: Int): String {
        return if (point <= 1)
                    if (Locale.ENGLISH.language == UniversityPrefs.getInstance().codeLang) "point" else "พอยท์"
                else
                    if (Locale.ENGLISH.language == UniversityPrefs.getInstance().codeLang)"points" else "พอยท์"
    }

    /**
     * Shows a dialog with an empty title whose OK callback does nothing.
     */
    fun showNoInternetDialog(context: Context){
        Helpers.showAlertDialog(context, "",
                if (Locale.ENGLISH.language == UniversityPrefs.getInstance().codeLang) "Internet not connect, please try again" else "ไม่สามารถเชื่อมต่ออินเตอร์เน็ต กรุณาลองใหม่อีกครั้ง", context.getString(R.string.ok_btn_text)){
        }
    }

    fun formatInteger(point:Int?): String{
        // Groups digits by the default locale, e.g. 1234567 becomes "1,234,567". A null argument
        // prints "null".
        return String.format("%,d", point)
    }

    fun formatDecimal(value:Double?): String{
        // Always shows two decimals, e.g. 1234.5 becomes "1,234.50".
        return String.format("%,.2f", value)
    }

    /**
     * Only the exact string "Y" counts; "y" or "yes" return false.
     */
    fun isYes(value:String): Boolean{
        return when(value){
            "Y" -> true
            else -> false
        }
    }
    /**
     * Clamps to the range −99999 to 999999 before formatting, e.g. 1500000 becomes "999,999". A
     * null input returns null.
     */
    fun formatClamped( points: Int? ):String? {
        return if (points != null)
        {
            var clamped = Math.min(points, 999999)
            clamped = Math.max(clamped, -99999)
            formatInteger(clamped)
        }else{
            null
        }

    }

    fun showAlertDialog(context: Context,title: String, message: String, positiveButton: String, callback: ((result:String) -> Unit)?) {
        AlertDialog.Builder(context).apply {
            this.setTitle(title)
            this.setMessage(message)
            // Not cancelable, so the positive button is the only way to close the dialog, and the
            // callback always receives "Positive".
            this.setCancelable(false)
            this.setPositiveButton(
                    positiveButton
            ) { dialog, which ->
                callback?.invoke("Positive")
            }
        }.create().apply {
            this.show()
            // getButton returns the button only after show(), so the recolouring must follow it.
            this.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.text_color_logout))
        }
    }

    /**
     * This dialog stays cancelable, so dismissing it with back calls neither "Positive" nor
     * "Negative".
     */
    fun showConfirmDialog(context: Context, title: String, message: String, positiveButton: String, negativeButton: String, callback: ((result:String) -> Unit)?) {
        AlertDialog.Builder(context).apply {
            this.setTitle(title)
            this.setMessage(message)
            this.setPositiveButton(
                positiveButton
            ) { dialog, which ->
                callback?.invoke("Positive")
            }
            this.setNegativeButton(
                negativeButton
            ) { dialog, which ->
                callback?.invoke("Negative")
            }
        }.create().apply {
        this.show()
        this.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.text_color_logout))
        this.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_color_logout))
    }
    }

    fun isNetworkAvailable(c: Context): Boolean {
        val cm = c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns true whenever the system reports any active network.
        return cm.activeNetworkInfo != null
    }

    fun replaceFragment(supportFragmentManager: FragmentManager, frag:Fragment, containerId: Int, tag: String) {
        // replace removes any fragments already in the container. commit() schedules the change
        // rather than applying it immediately.
        supportFragmentManager.beginTransaction().replace(containerId, frag, tag).commit()
    }
}
