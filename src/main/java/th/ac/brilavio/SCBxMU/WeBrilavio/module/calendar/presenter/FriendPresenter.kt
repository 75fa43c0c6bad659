/*
 * Pages more major friends or added friends into the contact search view, and removes a friend
 * through the unfriend service. The view is held only between attachView and detachView, and every
 * callback reaches it through a safe call, so results that arrive after detach are dropped.
 * loadFriends compares the number of contacts already shown with the total stored in
 * UniversityPrefs.campusIndexMap for the page type. ContactPresenter's collector writes those
 * totals for keys 0 and 2, so its fetch has to complete first.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.UnFriendRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommonResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FriendListResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.ContactSelectContract
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class FriendPresenter: ContactSelectContract.ContactSearchPresenter {
    private var view: ContactSelectContract.ContactSearchView? = null

     /**
      * Appends one KU contact model per friend in the response to the list given at construction
      * and returns that same list.
      */
     private class FriendListMapper(private val fetched:ArrayList<KUContactRealmModel>) : Function<Any, Any> {

        override fun apply(o: Any): Any {
            val friendResponse = o as FriendListResponse
            for (i in 0 until friendResponse.data.listFriend.size) {
                val item = friendResponse.data.listFriend[i]
                fetched.add(KUContactRealmModel().apply {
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
            return fetched
        }
    }

    override fun detachView() {
        this.view = null
    }

    override fun attachView(mvpView: ContactSelectContract.ContactSearchView) {
        this.view = mvpView
    }

    /**
     * pageType 0 pages the major friends; any other value, null included, pages the added friends.
     * Both requests use the loaded count as offset and 20 as page size.
     */
    override fun loadFriends(currentFriends: ArrayList<KUContactRealmModel?>?, pageType: Int?) {
        val fetchedFriends = arrayListOf<KUContactRealmModel>()

        // Number of contacts already loaded
        val startIndex = currentFriends?.size ?: 0

        // The count includes every entry, null ones too, and the !! throws when no total is stored
        // for pageType. With a total of 45, 40 loaded requests offset 40, while 45 loaded removes
        // the loading item instead.
        if (startIndex < UniversityPrefs.getInstance().campusIndexMap[pageType]!!) {

            val firstPageFriends = when (pageType) {
                0 -> {
                    UniversityHttpManager.getInstance().calendarApi!!.inquiryListMajorFriends(
                            UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!),
                            "MU",
                            "007",
                            UniversityPrefs.getInstance().currentTimestamp(),
                            UniversityPrefs.getInstance().userToken2,
                            startIndex,
                            20
                    )
                }

                else -> {
                    UniversityHttpManager.getInstance().calendarApi!!.inquiryListAddedFriends(
                            UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!),
                            "MU",
                            "007",
                            UniversityPrefs.getInstance().currentTimestamp(),
                            UniversityPrefs.getInstance().userToken2,
                            startIndex,
                            20
                    )
                }
            }

            // Each call builds a new fetchedFriends list, so appendContacts receives only the
            // newly fetched page. Errors are only printed, and the view is not called.
            firstPageFriends
                    .map(FriendListMapper(fetchedFriends))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer<Any> { fetchedData ->
                                view?.appendContacts(fetchedData as ArrayList<KUContactRealmModel>)
                            },
                            Consumer<Any> {
                                (it as Throwable).printStackTrace()
                            }
                    )
        } else {
            view?.removeLoadingItem()
        }
    }

    /**
     * The Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    override fun unfriend(contact: KUContactRealmModel, position: Int) {
        // If calendarApi is null, the safe calls skip the request and the view hears nothing.
        // kuUserId!! throws before any request when the contact has no id.
        UniversityHttpManager.getInstance().calendarApi?.unfriendService(
                UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!),
                "MU",
                "007",
                UniversityPrefs.getInstance().currentTimestamp(),
                UniversityPrefs.getInstance().userToken2,
                UnFriendRequest(listOf(contact.kuUserId!!)))?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                Consumer<Any> {
                    val response = it as CommonResponse
                    when {
                        // A throw inside the success consumer makes RxJava pass the exception to
                        // the error consumer below, so result codes flagged by isUniversityCode
                        // take the same path as network errors.
                        UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode) -> throw ResponseErrorException(
                                ExceptionResponse(response.resultCode.toString(), response.resultDescription, response.developerMessage)
                        )
                    }
                    // data!! throws when the body has no data, which also lands in the error
                    // consumer. On success the row at position is removed; otherwise the list is
                    // reloaded.
                    if (response.data!!.success) {
                        view?.removeContactAt(position)
                    } else {
                        view?.refreshList()
                    }
                },
                Consumer<Throwable> {
                    it.printStackTrace()
                    // Result code 42202 goes to handleError only while a view is attached, with
                    // its context cast to UniversityBaseActivity. Every other error refreshes the
                    // list.
                    when(it) {
                        is ResponseErrorException -> {
                            if (it.isResultCode42202()) {
                                view?.let { v ->
                                    UniversityHttpManager.getInstance().handleError(it, v.getContext() as UniversityBaseActivity, true)
                                }
                            } else {
                                view?.refreshList()
                            }
                        }
                        else -> view?.refreshList()
                    }
                })
    }
}
