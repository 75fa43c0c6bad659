/*
 * Binds one Directory entry into a recycled list card, choosing the icon, the name order and
 * whether the phone line shows from directoryType.id, with ids 1 to 4 each handled and every other
 * id falling through to a default branch. Each bind reads the language preference again, so the
 * names follow the current setting. A card click is throttled and handed to a per-branch Consumer,
 * which calls the optional callback with the bound Directory. Stream errors go to a shared
 * per-branch logger that prints the stack trace.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.viewholder

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DirectoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every branch sets the emergency-number visibility itself, because a recycled holder may
     * still show the number from an earlier phone entry. A null function makes clicks do nothing.
     */
    fun bind(directory: Directory, function: ((Directory) -> Unit)?) {
        with(this.itemView) {
            // Id 1 shows the people icon and hides the number line.
            if (directory.directoryType.id == 1) {
                RxView.visibility(findViewById(ResourceIds.ViewIds.tv_number_emergency) as TextView).accept(false)
                (findViewById(ResourceIds.ViewIds.imv_direct_type) as ImageView).setImageResource(R.drawable.ic_item_people_directory)
                // The language pair swaps roles: with English on, the en view shows nameEn and the
                // th view shows nameTh, and otherwise the two are swapped, so the first name line
                // always shows the preferred language.
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_faculty_name_en) as TextView).accept(if (UniversityPrefs.instance.isEnglish()) directory.nameEn else directory.nameTh)
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_faculty_name_th) as TextView).accept(if (UniversityPrefs.instance.isEnglish()) directory.nameTh else directory.nameEn)

                // throttleFirst passes only the first click in each 500 ms window. For example,
                // taps at 0, 200 and 600 ms forward the taps at 0 and 600, so a double tap opens
                // the entry once.
                RxView.clicks(findViewById(ResourceIds.ViewIds.card_item_directory) as CardView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(DirectoryClickOne<Any>(directory, function), ErrorLoggerOne.instance)
            } else if (directory.directoryType.id == 2) {
                RxView.visibility(findViewById(ResourceIds.ViewIds.tv_number_emergency) as TextView).accept(false)
                (findViewById(ResourceIds.ViewIds.imv_direct_type) as ImageView).setImageResource(R.drawable.ic_item_faculity_directory)
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_faculty_name_en) as TextView).accept(if (UniversityPrefs.instance.isEnglish()) directory.nameEn else directory.nameTh)
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_faculty_name_th) as TextView).accept(if (UniversityPrefs.instance.isEnglish()) directory.nameTh else directory.nameEn)

                // Id 2 is the same as id 1 except for the faculty icon and its own click and error
                // consumers.
                RxView.clicks(findViewById(ResourceIds.ViewIds.card_item_directory) as CardView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(DirectoryClickTwo<Any>(directory, function), ErrorLoggerTwo.instance)
            } else if (directory.directoryType.id == 3) {
                RxView.visibility(findViewById(ResourceIds.ViewIds.tv_number_emergency) as TextView).accept(false)
                (findViewById(ResourceIds.ViewIds.imv_direct_type) as ImageView).setImageResource(R.drawable.ic_item_organization_directory)
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_faculty_name_en) as TextView).accept(if (UniversityPrefs.instance.isEnglish()) directory.nameEn else directory.nameTh)
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_faculty_name_th) as TextView).accept(if (UniversityPrefs.instance.isEnglish()) directory.nameTh else directory.nameEn)

                // Id 3 uses the organization icon, which the default branch also uses.
                RxView.clicks(findViewById(ResourceIds.ViewIds.card_item_directory) as CardView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(DirectoryClickThree<Any>(directory, function), ErrorLoggerThree.instance)
            } else if (directory.directoryType.id == 4) {
                (findViewById(ResourceIds.ViewIds.imv_direct_type) as ImageView).setImageResource(R.drawable.ic_item_phone_directory)
                // Id 4, the phone branch, sets the names before making the number line visible
                // again and filling it.
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_faculty_name_en) as TextView).accept(if (UniversityPrefs.instance.isEnglish()) directory.nameEn else directory.nameTh)
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_faculty_name_th) as TextView).accept(if (UniversityPrefs.instance.isEnglish()) directory.nameTh else directory.nameEn)
                // Phone entries also show their numbers on a single line
                RxView.visibility(findViewById(ResourceIds.ViewIds.tv_number_emergency) as TextView).accept(true)
                // replace with ignoreCase false deletes every newline in the joined contacts
                // without inserting a separator.
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_number_emergency) as TextView).accept(UniversityFormatorUtils.instance.joinDisplayContacts(directory.phoneNumbers).replace("\n", "", false))

                RxView.clicks(findViewById(ResourceIds.ViewIds.card_item_directory) as CardView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(DirectoryClickFour<Any>(directory, function), ErrorLoggerFour.instance)
            } else {
                // Any other id, including zero or a negative value, is drawn like id 3 with its
                // own consumers.
                RxView.visibility(findViewById(ResourceIds.ViewIds.tv_number_emergency) as TextView).accept(false)
                (findViewById(ResourceIds.ViewIds.imv_direct_type) as ImageView).setImageResource(R.drawable.ic_item_organization_directory)
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_faculty_name_en) as TextView).accept(if (UniversityPrefs.instance.isEnglish()) directory.nameEn else directory.nameTh)
                RxTextView.text(findViewById(ResourceIds.ViewIds.tv_faculty_name_th) as TextView).accept(if (UniversityPrefs.instance.isEnglish()) directory.nameTh else directory.nameEn)

                RxView.clicks(findViewById(ResourceIds.ViewIds.card_item_directory) as CardView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(DirectoryClickFive<Any>(directory, function), ErrorLoggerFive.instance)
            }
        }
    }

    /**
     * Holds the Directory and callback captured at bind time. accept ignores the emitted click
     * value and passes the captured entry to the callback if one was given.
     */
    private class DirectoryClickOne<in T>(private val directory: Directory, private val function: ((Directory) -> Unit)?) :
            Consumer<Any> {
        override fun accept(t: Any) {
            function?.invoke(directory)
        }
    }

    /**
     * Used by the id 2 branch and has the same behavior as DirectoryClickOne.
     */
    private class DirectoryClickTwo<in T>(private val directory: Directory, private val function: ((Directory) -> Unit)?) :
            Consumer<Any> {
        override fun accept(t: Any) {
            function?.invoke(directory)
        }
    }

    /**
     * Used by the id 3 branch, where accept forwards the bound entry.
     */
    private class DirectoryClickThree<in T>(private val directory: Directory, private val function: ((Directory) -> Unit)?) :
            Consumer<Any> {
        override fun accept(t: Any) {
            function?.invoke(directory)
        }
    }

    /**
     * Used by the id 4 branch for phone entries.
     */
    private class DirectoryClickFour<in T>(private val directory: Directory, private val function: ((Directory) -> Unit)?) :
            Consumer<Any> {
        override fun accept(t: Any) {
            function?.invoke(directory)
        }
    }

    /**
     * Used by the default branch for every id other than 1 to 4.
     */
    private class DirectoryClickFive<in T>(private val directory: Directory, private val function: ((Directory) -> Unit)?) :
            Consumer<Any> {
        override fun accept(t: Any) {
            function?.invoke(directory)
        }
    }
    /**
     * Used as the onError consumer for id 1 clicks. It casts the value to Throwable and prints the
     * stack trace, so an error ends that card's click stream without a crash.
     */
    private class ErrorLoggerOne<in T> : Consumer<Any> {
        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }

        companion object {
            /**
             * One shared instance serves every id 1 binding. It holds no state.
             */
            val instance = ErrorLoggerOne<Any>()
        }
    }

    /**
     * The error logger for id 2 bindings, which prints the stack trace the same way.
     */
    private class ErrorLoggerTwo<in T> : Consumer<Any> {
        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }

        companion object {
            val instance = ErrorLoggerTwo<Any>()
        }
    }

    /**
     * The error logger for id 3 bindings.
     */
    private class ErrorLoggerThree<in T> : Consumer<Any> {
        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }

        companion object {
            val instance = ErrorLoggerThree<Any>()
        }
    }

    /**
     * The error logger for id 4 phone bindings.
     */
    private class ErrorLoggerFour<in T> : Consumer<Any> {
        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }

        companion object {
            val instance = ErrorLoggerFour<Any>()
        }
    }

    /**
     * The error logger for the default branch.
     */
    private class ErrorLoggerFive<in T> : Consumer<Any> {
        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }

        companion object {
            val instance = ErrorLoggerFive<Any>()
        }
    }
}
