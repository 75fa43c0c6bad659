/*
 * Loads the first page of major friends, then the first page of added friends, and combines them
 * with a stored contact list into a three-page list for the contact-list view. fetchContacts
 * chains two RxJava requests. AddedFriendsFetcher checks the first response, parks it in a shared
 * Ref holder and starts the second request. FriendPagesCollector reads that holder to build the
 * pages once the second response arrives, and writes the two friend-list totals into
 * UniversityPrefs.campusIndexMap under keys 0 and 2, which FriendPresenter reads when paging.
 * Results and errors reach the view on the main thread through ContactsLoadSuccess and
 * ContactsLoadError.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContactResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FriendListResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.ContactListContract
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The view is fixed at construction and used directly by the result consumers; it does not depend
 * on attachView or detachView.
 */
class ContactPresenter(val view: ContactListContract.ContactListView) : ContactListContract.Presenter {

    /**
     * Both lifecycle hooks are empty, and the subscription made in fetchContacts is not disposed
     * here.
     */
    override fun detachView() {

    }

    override fun attachView(mvpView: ContactListContract.ContactListView) {

    }

    /**
     * Loads the picker's three tabs: the major friends (first page), the device's contacts and
     * the added friends (first page), then hands them to the view.
     */
    override fun fetchContacts() {
        // The !! throws if the holder has no context yet, before any request is made.
        val deviceId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val timestamp = UniversityPrefs.getInstance().currentTimestamp()
        val token = UniversityPrefs.getInstance().userToken2
        // Shared holder: AddedFriendsFetcher sets it from the first response, and
        // FriendPagesCollector reads it later to build the first page.
        val first = Ref.ObjectRef<FriendListResponse?>()
        // The ArrayList constructor copies the stored list, so this tab's page is a separate list
        // from the one held by UniversityRealmUtils.
        val contacts = ArrayList<KUContactRealmModel>(UniversityRealmUtils.getInstance().universities)
        // Both requests use offset 0 and page size 20. flatMap starts the added-friends request
        // only after the major-friends response passes the result-code check, and observeOn moves
        // the success and error callbacks to the main thread. The Disposable returned by subscribe
        // is not kept.
        UniversityHttpManager.getInstance().calendarApi.inquiryListMajorFriends(deviceId, "MU", "007", timestamp, token, 0, 20)
                .flatMap { AddedFriendsFetcher(first, deviceId, "MU", "007", timestamp, token).apply(it) as Observable<*> }
                .map { FriendPagesCollector(first, arrayListOf(), contacts).apply(it!!) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContactsLoadSuccess(this), ContactsLoadError(this))
    }

    // Builds three pages: the stored first response, the given contacts and the added friends
    class FriendPagesCollector(private val firstResponse: Ref.ObjectRef<FriendListResponse?>, private val pages: ArrayList<ArrayList<KUContactRealmModel>>, private val firstPageContacts: ArrayList<KUContactRealmModel>) : Function<Any, Any> {
        /**
         * The page order is fixed by i: 0 major friends, 1 stored contacts, 2 added friends. If
         * the first response was never stored, no page is added for i = 0, so the result has only
         * two pages and the added friends sit at index 1.
         */
        override fun apply(o: Any): Any {
            val responses = o as FriendListResponse
            for (i in 0..2) {

                when(i) {
                    0 -> {
                        // Stores the major-friends total, or 0 when missing, so
                        // FriendPresenter.loadFriends requests more only while the loaded count is
                        // below it. With a total of 45 it fetches at offsets 20 and 40 and stops
                        // at 45.
                        UniversityPrefs.getInstance().campusIndexMap[0] = firstResponse.element?.data?.paginationInfo?.total ?: 0
                        val newPage = arrayListOf<KUContactRealmModel>()
                        val first = firstResponse.element
                        if (first != null) {
                            for (j in 0 until first.data.listFriend.size) {
                                val item = first.data.listFriend[j]
                                newPage.add(KUContactRealmModel().apply {
                                    // isKUContact true makes toContactResponses build the name
                                    // from the ku fields instead of contactName.
                                    isKUContact = true
                                    kuFirstNameTh = item.firstNameTh
                                    kuLastNameTh = item.lastNameTh
                                    kuFirstNameEn = item.firstNameEn
                                    kuLastNameEn = item.lastNameEn
                                    kuProfileImageUrl = item.profileImageUrl
                                    kuUserId = item.userId
                                    kuStudentCode = item.studentCode
                                    contactEmail = item.email
                                })
                            }
                            pages.add(newPage)
                        }
                    }
                    1 -> {
                        // Adds the caller's list itself, not a copy.
                        pages.add(firstPageContacts)
                    }
                    2 -> {

                        // Key 2 is read by FriendPresenter.loadFriends when pageType is 2, which
                        // takes its added-friends branch; no key 1 is written here.
                        UniversityPrefs.getInstance().campusIndexMap[2] = responses.data.paginationInfo.total

                        val newPage = arrayListOf<KUContactRealmModel>()
                        for (i in 0 until responses.data.listFriend.size) {
                            val item = responses.data.listFriend[i]
                            newPage.add(KUContactRealmModel().apply {
                                isKUContact = true
                                kuFirstNameTh = item.firstNameTh
                                kuLastNameTh = item.lastNameTh
                                kuFirstNameEn = item.firstNameEn
                                kuLastNameEn = item.lastNameEn
                                kuProfileImageUrl = item.profileImageUrl
                                kuUserId = item.userId
                                kuStudentCode = item.studentCode
                                contactEmail = item.email
                            })
                        }

                        pages.add(newPage)
                    }
                }
            }
            // Returns the list passed in, which fetchContacts creates fresh for each fetch.
            return pages
        }
    }

    // Stores the first response, then requests the first page of added friends
    class AddedFriendsFetcher(private val ref: Ref.ObjectRef<FriendListResponse?>,
                                      private val deviceId: String,
                                      private val universityCode: String,
                                      private val serviceCode: String,
                                      private val timestamp: String,
                                      private val userToken: String) : Function<Any, Any> {
        override fun apply(o: Any): Any {
            val friendListResponse = o as FriendListResponse
            when {
                // When isUniversityCode accepts the result code, the throw becomes an error for
                // the whole chain. The second request is never made, and ContactsLoadError
                // receives the ResponseErrorException.
                UniversityFormatorUtils.getInstance().isUniversityCode(friendListResponse.resultCode) -> throw ResponseErrorException(
                        ExceptionResponse(friendListResponse.resultCode.toString(),
                                friendListResponse.resultDescription,
                                friendListResponse.developerMessage)
                )
            }

            // Must be set before the second request is returned, since FriendPagesCollector reads
            // it only after that request emits.
            ref.element = friendListResponse

            // Uses the same device id, codes, timestamp and token as the first request, again with
            // offset 0 and size 20.
            return UniversityHttpManager.getInstance().calendarApi!!.inquiryListAddedFriends(
                    deviceId,
                    universityCode,
                    serviceCode,
                    timestamp,
                    userToken,
                    0,
                    20
            )
        }
    }

    class ContactsLoadSuccess(private val presenter: ContactPresenter) : Consumer<Any> {

        override fun accept(o: Any) {
            // Unchecked cast: the value is the pages list returned by FriendPagesCollector.
            val contacts = o as ArrayList<ArrayList<KUContactRealmModel>>
            presenter.view.onContactsLoaded(contacts)
        }
    }

    class ContactsLoadError(private val presenter: ContactPresenter) : Consumer<Any> {
        override fun accept(o: Any) {
            val t = o as Throwable
            t.printStackTrace()
            // Result code 42202 is handed to UniversityHttpManager.handleError, and the cast
            // throws unless the view's context is a UniversityBaseActivity. Any other error only
            // calls showProgressBar on the view.
            when {
                t is ResponseErrorException && t.isResultCode42202() -> {
                    UniversityHttpManager.getInstance().handleError(t, presenter.view.getContext() as UniversityBaseActivity, true)
                }
                else -> presenter.view.showProgressBar()
            }
        }
    }

    companion object {

        @JvmStatic
        fun toContactResponses(models: ArrayList<KUContactRealmModel>): ArrayList<ContactResponse> {
            val responses = arrayListOf<ContactResponse>()
            if (models.size > 0) {
                for (i in 0 until models.size) {
                    responses.add(
                            when (models[i].isKUContact) {
                                true -> {
                                    when (UniversityPrefs.getInstance().codeLang) {
                                        "en" -> ContactResponse(models[i].kuFirstNameEn + " " + models[i].kuLastNameEn,
                                                models[i].kuStudentCode, models[i].contactEmail, models[i].kuProfileImageUrl)
                                        else -> ContactResponse(models[i].kuFirstNameTh + " " + models[i].kuLastNameTh,
                                                models[i].kuStudentCode, models[i].contactEmail, models[i].kuProfileImageUrl)
                                    }
                                }
                                else -> ContactResponse(models[i].contactName,
                                        "", models[i].contactEmail, models[i].contactPhoto)
                            }
                    )
                }
            }
            return responses
        }

    }
}
