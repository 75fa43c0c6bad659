/*
 * Drives a people directory screen through a nullable view reference that attachView sets and
 * detachView clears. Every callback reaches the view through view?., so a result that arrives
 * after detach does nothing. loadPeople fetches the category list and searchPeople fetches
 * matching entries. Both build the same request header from UniversityPrefs (timestamp, Android id
 * and token) and observe on the main thread. A response whose resultCode passes isUniversityCode
 * is rethrown as ResponseErrorException into the error lambda, where result 42202 is handed to
 * handleError. openPersonDetail flattens a person's phone numbers and opens a list dialog or a
 * single-call dialog.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.PeopleContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DirectoryPresenter : PeopleContract.PeoplePresenter {

    /**
     * Set only by attachView and cleared by detachView; while it is null, every callback below is
     * skipped.
     */
    private var view: PeopleContract.PeopleView? = null

    override fun detachView() {
        this.view = null
    }

    override fun attachView(view: PeopleContract.PeopleView) {
        this.view = view
    }

    override fun searchPeople(usernameOrName: CharSequence) {
        // Empty or whitespace-only input sends no request and only hides progress; for example "
        // " goes straight to hideProgress.
        if (!usernameOrName.isBlank() && usernameOrName.isNotEmpty()) {
            val currentTime = UniversityPrefs.getInstance().currentTimestamp
            // context!! throws if AppContextHolder holds no context yet, so the application
            // context must be set before any search.
            val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
            // A blank stored token is sent as an empty string, not as the whitespace itself.
            val token = if (UniversityPrefs.getInstance().userToken2.isNotBlank()) {
                UniversityPrefs.getInstance().userToken2
            } else {
                ""
            }
            // directoryApi!! throws if the HTTP manager has not built the directory API.
            val api = UniversityHttpManager.getInstance().directoryApi!!
            // Compared with SearchPresenter.search, the slot that takes its by value is fixed at 0
            // here, and its offset and size slots are 0 and 1000, so one call asks for up to 1000
            // entries from the start.
            api.getDirectory(androidId,
                "MU",
                "001",
                currentTime,
                token,
                0,
                usernameOrName.toString(),
                1,
                0,
                1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Throwing here does not crash: RxJava's lambda subscriber catches an
                        // exception from the success consumer and passes it to the error consumer
                        // below.
                        if (UniversityFormatorUtils.getInstance().isUniversityCode(it.resultCode)) {
                            throw ResponseErrorException(ExceptionResponse(it.resultCode.toString(), it.resultDescription, it.developerMessage))
                        }
                        view?.showPeople(it)
                    },
                    {
                        it.printStackTrace()
                        // Network failures and rethrown result codes both arrive here; only a
                        // ResponseErrorException can carry 42202.
                        if (it is ResponseErrorException) {
                            if (it.isResultCode42202) {
                                // Result 42202 goes to handleError with finish = true. If the view
                                // is detached, the error is dropped.
                                (view?.getContext() as? BaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(it, activity, finish = true) }
                            } else {
                                view?.showProgress()
                            }
                        } else {
                            view?.showProgress()
                        }
                    })

        } else {
            view?.hideProgress()
        }
    }

    override fun openPersonDetail(activity: UniversityDirectoryActivity, person: Directory) {
        // A person with no phone numbers gets no dialog at all.
        if (person.phoneNumbers.isNotEmpty()) {
            val callableContacts = arrayListOf<String>()
            // All callable contacts from every number go into one list in order, with duplicates
            // kept. For example, numbers with 2 and 1 contacts give 3 entries, which opens the
            // multi-select dialog.
            person.phoneNumbers.forEach {
                it.callableContacts.forEach { contact ->
                    callableContacts.add(contact)
                }
            }

            // With more than one contact the user picks from a list. Otherwise the first entry is
            // used when one exists; with no callable contact no dialog opens.
            if (callableContacts.size > 1) {
                activity.showMultiSelectCallDialog(callableContacts, false, MultiContactCallback(activity))
            } else if (callableContacts.isNotEmpty()) {
                activity.showEmergencyCallDialog(callableContacts[0], false, SingleContactCallback(activity))
            }
        }
    }

    /**
     * Fetches the category list that showPeopleTypes displays; unlike searchPeople it has no input
     * check and sends no search fields.
     */
    override fun loadPeople() {
        val currentTime = UniversityPrefs.getInstance().currentTimestamp
        val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val token = if (UniversityPrefs.getInstance().userToken2.isNotBlank()) {
            UniversityPrefs.getInstance().userToken2
        } else {
            ""
        }
        val api = UniversityHttpManager.getInstance().directoryApi!!
        api.getCatagoryType(
            androidId,
            "MU",
            "001",
            currentTime, token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Same rethrow as in searchPeople, handled by the error lambda below in the
                    // same way.
                    if (UniversityFormatorUtils.getInstance().isUniversityCode(it.resultCode)) {
                        throw ResponseErrorException(ExceptionResponse(it.resultCode.toString(), it.resultDescription, it.developerMessage))
                    }
                    view?.showPeopleTypes(it)
                },
                {
                    it.printStackTrace()
                    if (it is ResponseErrorException) {
                        if (it.isResultCode42202) {
                            (view?.getContext() as? BaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(it, activity, finish = true) }
                        } else {
                            view?.showProgress()
                        }
                    } else {
                        view?.showProgress()
                    }
                })

    }


    /**
     * Dials the chosen number through callPhone with an empty second argument; cancelling needs no
     * cleanup.
     */
    class SingleContactCallback(private val activity: UniversityDirectoryActivity) : MultiPurposeDialog.OnPhoneCallListener {

        override fun onCall(phoneNumber: String) {
            activity.callPhone(phoneNumber, "")
        }

        override fun onCancel() {
            // noop
        }

    }

    /**
     * Behaves the same as SingleContactCallback; it is the listener passed with the multi-select
     * dialog.
     */
    class MultiContactCallback(private val activity: UniversityDirectoryActivity) : MultiPurposeDialog.OnPhoneCallListener {

        override fun onCall(phoneNumber: String) {
            activity.callPhone(phoneNumber, "")
        }

        override fun onCancel() {
            // noop
        }

    }

}
