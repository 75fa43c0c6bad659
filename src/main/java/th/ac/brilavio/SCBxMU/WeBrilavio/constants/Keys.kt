/*
 * Groups string constants into nested objects: parameter keys, screen names, tracking field names
 * and contact analytics parameter names. Keys itself has no members, so callers reach a constant
 * through its object without an instance; for example, Keys.ParamKeys.eventId yields "event_id".
 * Most constants are getter-only properties with no backing field, each returning the same literal
 * on every read. The few marked private can be read only inside their own object.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.constants

class Keys {
    /**
     * Names used as keys for parameters and extras. Their spelling is not uniform: snake_case
     * ("event_id"), camelCase ("dealCategory"), abbreviated ("evtRegKey") and capitalised
     * ("Parameter", "friendID"). A key must therefore be copied exactly as written here, not
     * inferred from the property name.
     */
    object ParamKeys {
        /**
         * These two are stored private fields, unlike the getter properties that follow, so
         * nothing outside ParamKeys can read them.
         */
        private val consentStatus = "consent_status"
        private val partnerTitle = "partnerTitle"
        val dealCategory get() = "dealCategory"

        val parameter get() = "Parameter"
        val channels get() = "Channels"

        //Deal
        val dealAffiliateId get() = "dealAffiliateId"
        /**
         * Thai and English variants kept as a pair; the plain partnerTitle above is private.
         */
        val partnerTitleTh get() = "partnerTitleTh"
        val partnerTitleEn get() = "partnerTitleEn"

        //Contact
        val contactTypeName get() = "contact_type_name"
        val categoryName get() = "category_name"

        //Poll&Survey
        val pollAndSurveyTitle get() =  "poll_and_survey_title"
        val contactCallable get() =  "contact_callable"
        val isScbUser get() =  "is_scb_user"

        //Homescreen
        val tileSelectName get() =  "tile_select_name"

        //Scan QR
        val scanType get() =  "scan_type"

        //calendar
        val titleEvent get() =  "title_event"
        val eventType get() =  "event_type"
        val eventId get() =  "event_id"
        val eventLocation get() =  "event_location"
        val eventStart get() =  "event_start"
        val eventEnd get() =  "event_end"

        val eventInvitee get() =  "event_invitee"

        /**
         * The value is "friendID" with a capital ID, unlike the snake_case event keys around it.
         */
        val friendId get() =  "friendID"

        //(Community)
        val communityId get() =  "community_id"

        //(Knowledge)
        val knowledgeId get() =  "knowledge_id"

        //Directory
        val directoryId get() =  "directory_id"

        //register for event flag
        val eventRegKey get() = "evtRegKey"

        //(Event)
        val eventCheckInKey get() =  "evtCheckInKey"

        //(Class)
        val classCheckInKey get() =  "classCheckInKey"

        /**
         * Poll keys mix styles: "pollId" is camelCase while "submit_poll" is snake_case.
         */
        val pollId get() =  "pollId"
        val submitPoll get() =  "submit_poll"

        //Deal
        val dealTitle get() =  "dealTitle"
        val merchantName get() =  "merchantName"
        val dealType get() =  "dealType"

    }

    /**
     * Human-readable screen names containing spaces and brackets. Each value is the literal text,
     * casing included, so "Deal detail screen" and "Deal Reward list Screen" differ in case from
     * most entries.
     */
    object ScreenNames {
        /**
         * Private getters, readable only within ScreenNames.
         */
        private val dealsPrivilege get() ="Deals/Privilege"
        private val titlePollAndSurvey get() =  "Title Poll And Survey"
        private val webViewCalendar  get() =  "WebView(Calendar)"
        private val dealPartnerScreen  get() =  "Deal Partner Screen"

        val viewAllInviteeScreen get() =  "View All Invitee Screen"
        val searchLocationScreen get() =  "Search Location Screen"

        //WebView
        val webViewDirectory get() =  "WebView(Directory)"
        /**
         * Each web view name follows the pattern WebView(<section>), with the section named in
         * brackets.
         */
        val webViewCommunity get() =  "WebView(Community)"
        val webViewKnowledge get() =  "WebView(Knowledge)"
        val webViewBroadcast get() =  "WebView(Broadcast)"
        val webViewSso get() =  "WebView(Sso)"
        val webViewMyDeal get() =  "WebView(MyDeal)"
        val webViewCommon get() =  "WebView(Common)"

        // Deal
        val dealLandingScreen get() =  "Deal Landing Screen"
        val dealRewardListScreen get() =  "Deal Reward list Screen"
        val dealPrivilegeListScreen get() =  "Deal Privilege list Screen"
        val dealDetailScreen get() = "Deal detail screen"
        val dealPartnerListScreen get() =  "Deal Partner List Screen"
        val dealFavouriteScreen get() =  "Deal Favourite Screen"
        val dealSearchRewardScreen get() =  "Deal Search Reward Screen"
        val dealSearchPrivilegeScreen get() =  "Deal Search Privilege Screen"
        val dealSearchFavouriteScreen get() =  "Deal Search Favourite Screen"
        val dealSearchHistoryScreen get() =  "Deal Search History Screen"
        val dealRedeemScreen get() =  "Deal Redeem Screen"
        val dealHistoryScreen get() =  "Deal History Screen"
        val dealPartnerWebview get() =  "Deal Partner Webview"

        //Screen
        val addMenuHomeScreen get() =  "Add Menu Home Screen"
        val loginOAuthScreen get() =  "Login OAuth Screen"
        val loginSelectScreen get() =  "Login Select Screen"
        val splashScreen get() =  "Splash Screen"
        val homeScreen get() =  "Home Screen"
        val settingScreen get() =  "Setting Screen"
        val notificationScreen get() =  "Notification Screen"
        val aboutScreen get() =  "About Screen"
        val termAndConditionScreen get() =  "Term and Condition Screen"
        val myDealTermAndConditionScreen get() =  "MyDeal Term and Condition Screen"
        val shareWayTermAndConditionScreen get() =  "ShareWay Term and Condition Screen"
        val privacyPolicyScreen get() =  "Privacy Policy Screen"

        val mapScreen  get() =  "Map Screen"
        val directoryScreen  get() =  "Directory Screen"
        val calendarScreen  get() =  "Calendar Screen"
        val createEventScreen  get() =  "Create Event Screen"
        val editEventScreen  get() =  "Edit Event Screen"
        val incidentScreen  get() =  "Incident Screen"
        val incidentCategoryScreen  get() =  "Incident Category Screen"
        val incidentSelectImageScreen  get() =  "Incident Select Image Screen"
        val communityDetailScreen  get() =  "Community Detail Screen"
        val knowledgeScreen  get() =  "Knowledge Screen"
        val scanQrScreen  get() =  "Scan QR Screen"
        val myQrCodeScreen  get() =  "My QR Code Screen"
        val myProfileScreen  get() =  "My Profile Screen"
        val pollScreen  get() =  "Poll Screen"
        val inviteFriendsScreen  get() =  "Invite Friends Screen"
    }

    /**
     * Field names for tracking data, all snake_case; "time_stamp", for example, has an underscore
     * inside the word.
     */
    object TrackingKeys {
        val adsId get() = "ads_id"
        val studentId get() = "student_id"
        val deviceId get() = "device_id"
        val location get() = "location"
        val timeStamp get() = "time_stamp"
    }

    /**
     * Parameter names of the contact events that callPhone and sendEmail log.
     */
    object Analytics {
        /**
         * Declared as functions rather than properties, so callers write
         * Keys.Analytics.contactMethod() with parentheses; each call returns the same literal.
         */
        fun contactMethod() = "contact_method"
        fun contactDetail() = "contact_detail"
    }
}
