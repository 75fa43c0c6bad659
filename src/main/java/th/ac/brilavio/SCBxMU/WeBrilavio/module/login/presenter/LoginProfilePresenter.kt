/*
 * Signs a user in through a fixed chain of RxJava calls and reports the outcome to an attached
 * view. The OAuth login stores a bearer token in UniversityPrefs, and every later request in the
 * chain reads it back from there. The profile step then writes the user into Realm and sets FCM
 * topics, and root acceptance, notification count and content pages follow in that order. The
 * profile step also fills the userId and studentCode fields that the last two requests send.
 * loadProfileData is the shorter entry point that supplies device headers, and attachView must run
 * first for any callback to reach a view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.presenter

import mvp.core.base.ui.contract.MvpView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.realm.Realm
import io.realm.RealmList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.TermAndConditionNameVersionRequests
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptTermResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UserProfileModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract.LoginProfileContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract.OAuthLoginContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.model.LoginDataModel
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserInfoRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserListRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class LoginProfilePresenter : OAuthLoginContract.Presenter {

    /**
     * Held until detachView clears it. Every callback checks it for null, so results that arrive
     * after detach are dropped.
     */
    var view: LoginProfileContract.View2? = null
    /**
     * Set to 1 when a saved UserListRealmModel row has the profile's login id, else 0. The loop
     * sets it on its first pass, so a value left from an earlier login never decides the outcome.
     */
    private var recordFound = 0
    /**
     * Filled in the profile step and sent with the notification-count request; it stays 0 until
     * then.
     */
    private var userId = 0
    /**
     * Filled in the profile step, as an empty string when the profile has none, and sent with the
     * content-pages request.
     */
    private var studentCode = ""

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: OAuthLoginContract.View2) {
        // The cast throws ClassCastException if the given view does not implement
        // LoginProfileContract.View2.
        this.view = mvpView as LoginProfileContract.View2?
    }

    /**
     * The four header values requestId, responseId, dttm and channelId go unchanged to each
     * request in the chain; loadProfileData shows the order in which it fills them.
     */
    fun inquiryMyProfile(accessKey: String, grantType: String, refreshToken: String, requestId: String, responseId: String, dttm: String, channelId: String) {
        // login -> profile -> accept root -> notification count -> content pages
        UniversityHttpManager.getInstance().loginOAuthApi!!
                .loginOAuthService(requestId, responseId, dttm, channelId, accessKey)
                .flatMap(Function { loginDataModel: LoginDataModel ->
                    val degignatedUserManager = UniversityPrefs.getInstance()
                    // Later steps read the token back from UniversityPrefs rather than passing it
                    // along, so it has to be saved before the profile request below. A missing
                    // data block throws here and ends in the error consumer as a request error.
                    degignatedUserManager.userToken = "Bearer " + loginDataModel.data!!.accessToken
                    UniversityHttpManager.getInstance().loginApi!!.inquiryMyProfile(UniversityPrefs.getInstance().userToken, requestId, responseId, dttm, channelId)
                }).flatMap(Function { userProfile: UserProfileModel ->
                    userId = userProfile.data!!.userId!!.toInt()
                    // The user id conversion above and these null assertions throw inside flatMap.
                    // RxJava then delivers the exception to the error consumer, which calls
                    // onRequestError.
                    studentCode = userProfile.data.studentCode ?: ""
                    val profileUserId = userProfile.data.userId

                    // The profile is persisted only on result code 20000. On any other code the
                    // view is told the login failed and the chain ends there.
                    if (20000 == userProfile.resultCode) {
                        // The whole save runs in one Realm transaction. An exception inside it,
                        // such as a null emails or advisors list, cancels the transaction and
                        // reaches the error consumer, so none of its Realm writes are kept.
                        val realm = UniversityRealmUtils.getInstance().realm
                        realm!!.executeTransaction(Realm.Transaction { realm ->
                            val userList = realm.where(UserListRealmModel::class.java).findAll()

                            // Acceptance is posted and the user recorded in UserListRealmModel
                            // only when the flag is exactly "N"; any other value, null included,
                            // skips both.
                            if (userProfile.data.isTacAccepted == "N") {
                                val time = UniversityPrefs.getInstance().currentTimestamp()
                                val degignatedUserManager = UniversityPrefs.getInstance()
                                val android_id = degignatedUserManager.getAndroidId(AppContextHolder.getInstance().context!!)
                                val acceptTermRequest = TermAndConditionNameVersionRequests()
                                // The request is built from choices saved earlier in
                                // UniversityPrefs. The nested data objects are set through safe
                                // calls, so a null section is left unset.
                                acceptTermRequest.acceptVersionName = UniversityPrefs.getInstance().getAcceptVersionName("TERM_NAME_TERM_CONDITION")
                                acceptTermRequest.acceptVersionNo = UniversityPrefs.getInstance().getAcceptVersionNo("VERSION_NAME_TERM_CONDITION")
                                acceptTermRequest.acceptTermAndConditionData?.termAndConditionId = UniversityPrefs.getInstance().termAndConditionId
                                acceptTermRequest.acceptTermAndConditionData?.acceptFlag = UniversityPrefs.getInstance().termAcceptFlag
                                acceptTermRequest.acceptPrivacyPolicyData?.privacyPolicyId = UniversityPrefs.getInstance().privacyPolicyId
                                acceptTermRequest.acceptPrivacyPolicyData?.acceptFlag = UniversityPrefs.getInstance().privacyPolicyAcceptFlag
                                acceptTermRequest.acceptConsentData?.consentChoiceIds = UniversityPrefs.getInstance().consentChoiceIds
                                acceptTermRequest.acceptConsentData?.consentId = UniversityPrefs.getInstance().consentId

                                // Subscribed on its own: its result code is read into a local and
                                // discarded, and its errors are swallowed. The login chain
                                // therefore goes on whether or not the post succeeds.
                                UniversityHttpManager.getInstance().termAndConditionApi!!.postAcceptTerm(android_id, "MU", "001", time, UniversityPrefs.getInstance().userToken, UniversityPrefs.getInstance().xAuthorization, acceptTermRequest)
                                        .subscribe(Consumer<AcceptTermResponse> { acceptTermResponse -> val acceptTermCode = acceptTermResponse.resultCode },
                                                Consumer<Throwable> { throwable -> })
                                if (!userList.isEmpty()) {
                                    for (i in 0 until userList.size) {
                                        StringBuilder().append("userAccept :").append(userList.get(i)).toString()

                                        // For example, with saved login ids 7 and 12 and profile
                                        // id 12, the first pass sets 0 and the second sets 1 and
                                        // breaks, so no new row is added.
                                        if (userList.get(i)!!.loginUserId == profileUserId) {
                                            recordFound = 1
                                            break
                                        } else {
                                            recordFound = 0
                                        }
                                    }

                                    // store the user only if no saved entry matched
                                    if (recordFound == 0) {
                                        val userLogin = UserListRealmModel()
                                        userLogin.userId = userProfile.data.userId
                                        userLogin.loginUserId = profileUserId
                                        realm.copyToRealm(userLogin)
                                    }

                                } else {
                                    // An empty list always gets the current user as its first row.
                                    val userLogin = UserListRealmModel()
                                    userLogin.userId = userProfile.data.userId
                                    userLogin.loginUserId = profileUserId
                                    realm.copyToRealm(userLogin)
                                }

                            }
                            UniversityPrefs.getInstance().userCode = userProfile.data.studentCode ?: ""
                            // The user id doubles as this user's FCM topic name, next to the
                            // shared "All" topic.
                            UniversityPrefs.getInstance().currentUserLogin = userProfile.data.userId!!
                            // Topic membership follows the notification setting on every login:
                            // both topics are subscribed when it is on and unsubscribed when it is
                            // off.
                            if (UniversityPrefs.getInstance().isNotification()) {
                                FirebaseMessaging.getInstance().subscribeToTopic(UniversityPrefs.getInstance().currentUserLogin)
                                FirebaseMessaging.getInstance().subscribeToTopic("All")
                            } else {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(UniversityPrefs.getInstance().currentUserLogin)
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("All")
                            }

                            // Built fresh on each successful profile call and inserted with
                            // copyToRealm; this transaction deletes no earlier profile row.
                            val myUserList = UserProfileRealmModel()
                            myUserList.facultyCode = userProfile.data.facultyCode
                            myUserList.facultyNameEn = userProfile.data.facultyNameEn
                            myUserList.facultyNameTh = userProfile.data.facultyNameTh
                            myUserList.firstNameEn = userProfile.data.firstNameEn
                            myUserList.firstNameTh = userProfile.data.firstNameTh
                            myUserList.lastNameEn = userProfile.data.lastNameEn
                            myUserList.lastNameTh = userProfile.data.lastNameTh
                            myUserList.majorNameEn = userProfile.data.majorNameEn
                            myUserList.majorNameTh = userProfile.data.majorNameTh
                            myUserList.rsDTTM = userProfile.data.rsDTTM
                            myUserList.titleNameEn = userProfile.data.titleNameEn
                            myUserList.titleNameTh = userProfile.data.titleNameTh
                            myUserList.userId = userProfile.data.userId
                            // A missing card date or image URL is stored as an empty string, while
                            // the other text fields are copied as they come.
                            myUserList.cardIssueDate = userProfile.data.cardIssueDate ?: ""
                            myUserList.cardExpiryDate = userProfile.data.cardExpiryDate ?: ""
                            myUserList.profileImageUrl = userProfile.data.profileImageUrl ?: ""
                            myUserList.isTacAccepted = userProfile.data.isTacAccepted

                            myUserList.libraryId = userProfile.data.libraryId
                            myUserList.isMyDealAccepted = userProfile.data.isMyDealAccepted
                            myUserList.gender = userProfile.data.gender
                            myUserList.uid = userProfile.data.uid
                            myUserList.studentCode = userProfile.data.studentCode
                            myUserList.cardImageUrl = userProfile.data.cardImageUrl
                            myUserList.userName = userProfile.data.userName
                            myUserList.isSharewayAccepted = userProfile.data.isSharewayAccepted

                            // Both emails and advisors are asserted non-null; an empty list simply
                            // adds nothing.
                            for (i in 0 until userProfile.data.emails!!.size) {
                                myUserList.emails!!.add(userProfile.data.emails[i])
                            }

                            // Each advisor becomes an unmanaged UserInfoRealmModel. It is stored
                            // only when copyToRealm writes the parent profile that holds this
                            // list.
                            val userInfoList = RealmList<UserInfoRealmModel>()
                            for (i in 0 until userProfile.data.advisors!!.size) {
                                val advisors = UserInfoRealmModel()
                                advisors.userId = userProfile.data.advisors[i].userId
                                advisors.facultyNameEn = userProfile.data.advisors[i].facultyNameEn
                                advisors.facultyNameTh = userProfile.data.advisors[i].facultyNameTh
                                advisors.firstNameEn = userProfile.data.advisors[i].firstNameEn
                                advisors.firstNameTh = userProfile.data.advisors[i].firstNameTh
                                advisors.lastNameEn = userProfile.data.advisors[i].lastNameEn
                                advisors.lastNameTh = userProfile.data.advisors[i].lastNameTh
                                advisors.majorNameEn = userProfile.data.advisors[i].majorNameEn
                                advisors.majorNameTh = userProfile.data.advisors[i].majorNameTh
                                advisors.titleNameEn = userProfile.data.advisors[i].titleNameEn
                                advisors.titleNameTh = userProfile.data.advisors[i].titleNameTh
                                advisors.cardIssueDate = userProfile.data.advisors[i].cardIssueDate ?: ""
                                advisors.cardExpiryDate = userProfile.data.advisors[i].cardExpiryDate ?: ""
                                userInfoList.add(advisors)
                            }
                            myUserList.userInfoList = userInfoList
                            realm.copyToRealm(myUserList)

                        }

                        )
                    } else {
                        // The empty Observable below completes the chain without a value. Neither
                        // the later requests nor the success consumer run, so onLoginFailed is the
                        // only report.
                        if (view != null) {
                            view!!.onLoginFailed()
                        }
                        return@Function Observable.empty<JsonObject>()
                    }

                    // Runs only after the profile transaction commits. The next step ignores its
                    // response and needs only that it emits.
                    UniversityHttpManager.getInstance().loginApi!!.postAcceptRoot(UniversityPrefs.getInstance().userToken, requestId, responseId, dttm, channelId)
                }).flatMap(Function { _: Any ->
                    UniversityHttpManager.getInstance().notificationApi!!.inquiryListNotificationCount(requestId, responseId, dttm, channelId, UniversityPrefs.getInstance().userToken, userId)
                }).flatMap(Function { notificationCountResponseModel: NotificationCountResponseModel ->
                    UniversityPrefs.getInstance().retryCount = notificationCountResponseModel.data.notiCount
                    // Uses the userId and studentCode fields captured in the profile step.
                    UniversityHttpManager.getInstance().directMainApi!!.getContentPages(requestId, responseId, dttm, channelId, UniversityPrefs.getInstance().userToken, studentCode)
                }).subscribe(Consumer<ContentPagesResponse> { contentPagesResponse ->
                    UniversityPrefs.getInstance().isPaused = true
                    // Saved only after every request has succeeded and before onLoginSuccess, so
                    // any read of these prefs from that callback already sees the new values.
                    UniversityPrefs.getInstance().contentPages = contentPagesResponse
                    UniversityPrefs.getInstance().setLogInList(true)
                    if (view != null) {
                        view!!.onLoginSuccess()
                    }
                }, Consumer<Throwable> { throwable ->
                    if (throwable is ResponseErrorException) {
                        throwable.printStackTrace()
                        // Result codes are tried in the order 42201, 40100, 50000, then 42202. A
                        // response whose code matches none of them ends in onLoginFailed if a view
                        // is attached.
                        if ("42201" == throwable.response?.resultCode) {
                            if (view != null) {
                                view!!.onResultCode42201()
                            }
                        } else if ("40100" == throwable.response?.resultCode) {
                            if (view != null) {
                                view!!.onUnauthorized()
                            }
                        } else if ("50000" == throwable.response?.resultCode) {
                            if (view != null) {
                                view!!.onServerError()
                            }
                        } else if (throwable.isResultCode42202)
                            // The 42202 case goes to the shared error handler and not the view.
                            // It is skipped when the view is detached.
                            (view?.context as? BaseActivity)?.let { UniversityHttpManager.getInstance().handleError(throwable, it, true) }
                        else if (view != null) {
                            view!!.onLoginFailed()
                        }
                    } else {
                        // Anything else, such as a network failure or an exception thrown inside
                        // one of the flatMap steps, is reported as onRequestError.
                        throwable.printStackTrace()
                        if (view != null) {
                            view!!.onRequestError()
                        }
                    }
                }
                )


    }

    /**
     * Signs in with an access token from the OAuth web view: runs inquiryMyProfile with this
     * device's headers (device id, app id "MU", function code "001", request time). The token is
     * an authorization-code grant's, with no refresh token of its own.
     */
    fun loadProfileData(token: String) {
        val prefs = UniversityPrefs.getInstance()
        val deviceId = prefs.getAndroidId(AppContextHolder.getInstance().context!!)
        // The arguments fill inquiryMyProfile by position: the device id goes in as requestId,
        // "MU" as responseId, "001" as dttm and the timestamp as channelId.
        inquiryMyProfile(token, "authorization_code", "", deviceId, "MU", "001", prefs.currentTimestamp())
    }

}
