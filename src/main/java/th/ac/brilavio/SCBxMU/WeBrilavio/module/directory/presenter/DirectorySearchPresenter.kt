/*
 * Loads directory entries from the server for a selected tab, filters a loaded response by a
 * search keyword, and starts a phone-call dialog for a chosen entry. onTabSelected delivers
 * results to the attached view on the main thread. filterDirectories and openDirectory work only
 * on the data and activity passed to them. The view set by attachView is the only shared state,
 * and every use of it is null-safe, so results that arrive after detachView are dropped.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.DirectoryListContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DirectorySearchPresenter : DirectoryListContract.DirectoryListPresenter {

    var view: DirectoryListContract.DirectoryListView? = null

    override fun attachView(mvpView: DirectoryListContract.DirectoryListView) {
        this.view = mvpView
    }

    override fun detachView() {
        this.view = null
    }

    /**
     * Requests the directory for the given tab id with fixed request arguments, plus the current
     * timestamp, the device's Android id and the stored user token. A blank token is sent as an
     * empty string.
     */
    @SuppressLint("CheckResult")
    override fun onTabSelected(id: Int) {
        val time = UniversityPrefs.instance.currentTimestamp()
        val macAddress = UniversityPrefs.instance.getAndroidId(AppContextHolder.instance.context!!)
        val token = if(UniversityPrefs.instance.userToken2.isNotBlank()){
            UniversityPrefs.instance.userToken2
        } else {
            ""
        }

        UniversityHttpManager.getInstance().directoryApi!!.getDirectory(macAddress,"MU",
                "001",time, token,id,"",1,
                0,1000).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            if (UniversityFormatorUtils.instance.isUniversityCode(response.resultCode)) {
                // A throw inside the success callback is routed by RxJava to the error callback
                // below instead of crashing the stream.
                throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(), response.resultDescription, response.developerMessage))
            } else {
                view?.showDirectories(response)
            }
        }, { e->
            e.printStackTrace()
            // A ResponseErrorException is passed to handleError only when isResultCode42202 is
            // true and the view's context is a BaseActivity. Every other failure is only printed.
            if (e is ResponseErrorException) {
                if (e.isResultCode42202) {
                    (view?.getContext() as? BaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(e, activity, true) }
                }
            }
        })
    }

    /**
     * Keeps, in their original order, the directories where the keyword appears in any name field
     * or any callable phone or email contact. English name, campus and major are matched without
     * regard to case by lowercasing both sides, while the Thai fields, facultyNameEn and the
     * contacts are case-sensitive. For keyword "sci", nameEn "Science" matches, but a match only
     * on facultyNameEn "Science" does not. An empty keyword keeps every entry.
     */
    override fun filterDirectories(response: DirectoryResponse, keyword: CharSequence): ArrayList<Directory> {
        val directories = response.data.directories

        val filterDirectories = ArrayList<Directory>()

        directories.forEach { directory ->
            val callContactNumbers = ArrayList<String>()
            directory.phoneNumbers.forEach { phoneNumber ->
                phoneNumber.callableContacts.forEach { c ->
                    callContactNumbers.add(c)
                }
            }
            val emailCallContactNumbers = ArrayList<String>()
            directory.emails.forEach { email ->
                email.callableContacts.forEach { c ->
                    emailCallContactNumbers.add(c)
                }
            }

            println("check array ${containsAny(callContactNumbers,keyword)}")
            val contain = directory.facultyNameEn.contains(keyword) ||
                    directory.nameEn.toLowerCase().contains(keyword.toString().toLowerCase()) ||
                    directory.facultyNameTh.contains(keyword) ||
                    directory.campusNameEn.toLowerCase().contains(keyword.toString().toLowerCase()) ||
                    directory.campusNameTh.contains(keyword) ||
                    directory.majorNameEn.toLowerCase().contains(keyword.toString().toLowerCase()) ||
                    directory.majorNameTh.contains(keyword) ||
                    directory.nameTh.contains(keyword) ||
                    containsAny(callContactNumbers,keyword) ||
                    containsAny(emailCallContactNumbers,keyword)

            if (contain) {
                filterDirectories.add(directory)
            }
        }


        return filterDirectories

    }

    /**
     * Gathers all callable numbers across the entry's phone entries and picks a dialog by their
     * count. More than one opens a picker, exactly one opens a dialog for that number, and none
     * does nothing. For example, two phone entries with one callable contact each give two
     * numbers, so the picker is shown.
     */
    override fun openDirectory(activity: UniversityDirectoryActivity, directory: Directory) {

        if (directory.phoneNumbers.isNotEmpty()) {
            val directoryPhoneCallContactNumbers = ArrayList<String>()
            directory.phoneNumbers.forEach { phoneNumber ->
                phoneNumber.callableContacts.forEach { c ->
                    directoryPhoneCallContactNumbers.add(c)
                }
            }
            if (directoryPhoneCallContactNumbers.size > 1) {
                activity.showMultiSelectCallDialog(directoryPhoneCallContactNumbers, false, object : MultiPurposeDialog.OnPhoneCallListener {
                    override fun onCancel() {
                    }
                    override fun onCall(phoneNo: String) {
                        activity.callPhone(phoneNo, "EmegencyCall_select")
                    }
                })
            } else if (directoryPhoneCallContactNumbers.isNotEmpty()) {
                val phoneNo = directoryPhoneCallContactNumbers[0]
                activity.showEmergencyCallDialog(phoneNo, false, object : MultiPurposeDialog.OnPhoneCallListener {
                    override fun onCancel() {
                    }


                    override fun onCall(phoneNo: String) {
                        activity.callPhone(phoneNo, "EmegencyCall_select")
                    }
                })
            }
        }

    }

    companion object {
        // True when any entry of the list contains the keyword.
        private fun containsAny(values: List<String>, keyword: CharSequence): Boolean {
            // An empty list gives false.
            return (0 until values.size).any { values[it].contains(keyword) }
        }
    }
}
