/*
 * Turns a tap on a main menu tile into the matching action and logs one analytics event for it.
 * Known ids 4 to 12 each map to a fixed action and a fixed event title. Any other id is routed by
 * its menuType string, and its title comes from buildTileKey. Each action goes through
 * fragment.openIfEnabled. trackEvent runs after the when in every branch, so the event is logged
 * whatever openIfEnabled then does. For ids 5 and 6 the lambda checks the network, then opens a
 * native screen, a deep link or a web view, depending on menuType.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.content.Intent
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.LocalizedLink
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.ApiManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.activity.KuCommunityDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.KuKnowledgeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity

/**
 * Being a function type, the handler can be passed wherever a (MenuData) -> Unit click callback is
 * expected.
 */
class MenuClickHandler(val fragment: DirectMainFragment) : (MenuData) -> Unit {
    override fun invoke(data: MenuData) {
        // The when is an expression: each branch runs its action first and then yields its event
        // title as its last value.
        val eventTitle = when (data.id) {
            4 -> {
                // Action objects get this handler, so they can reach the fragment through it.
                fragment.openIfEnabled(data, OpenDirectoryAction(this))
                "Directory_select"
            }
            5 -> {
                fragment.openIfEnabled(data) {
                    val activity = fragment.activityMain
                    // The network is checked when the lambda runs, not when the tile is bound.
                    if (ApiManager.isNetworkAvailable()) {
                        when (data.menuType) {
                            "STD_UAPP" -> {
                                val intent = Intent(activity, KuCommunityDetailActivity::class.java)
                                // The target screen reads the menu back under the "menuData" key.
                                intent.putExtra("menuData", data)
                                activity.startActivity(intent)
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
                            }
                            "URL_DEEPLINK" -> activity.openDeepLink(data)
                            else -> activity.openWebView(
                                LocalizedLink(data.nameTh, data.nameEn, data.externalUrl, UniversityMainActivity.getPassValue(data)),
                                "BUNDLE_WEBVIEW_COMUNITY",
                                ""
                            )
                        }
                    } else {
                        // Offline, nothing opens and the no-internet message is shown instead.
                        activity.showNoInternet()
                    }
                }
                "KUCommunity_select"
            }
            6 -> {
                fragment.openIfEnabled(data) {
                    val activity = fragment.activityMain
                    if (ApiManager.isNetworkAvailable()) {
                        // This works the same as id 5, but it opens the knowledge screen and uses
                        // a different web view bundle key.
                        when (data.menuType) {
                            "STD_UAPP" -> {
                                val intent = Intent(activity, KuKnowledgeActivity::class.java)
                                intent.putExtra("menuData", data)
                                activity.startActivity(intent)
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
                            }
                            "URL_DEEPLINK" -> activity.openDeepLink(data)
                            else -> activity.openWebView(
                                LocalizedLink(data.nameTh, data.nameEn, data.externalUrl, UniversityMainActivity.getPassValue(data)),
                                "BUNDLE_WEBVIEW_DIRECTORY",
                                ""
                            )
                        }
                    } else {
                        activity.showNoInternet()
                    }
                }
                "Knowledge_select"
            }
            7 -> {
                fragment.openIfEnabled(data) { DirectMainFragment.handleMenuClick(fragment, data) }
                "MyDeals_select"
            }
            8 -> {
                fragment.openIfEnabled(data) { DirectMainFragment.handleMenuAction(fragment, data) }
                "Report_select"
            }
            9 -> {
                fragment.openIfEnabled(data, OpenSharewayAction(this))
                "Shareway_select"
            }
            10 -> {
                fragment.openIfEnabled(data, OpenPollSurveyAction(this, data))
                "PollAndSurvey_select"
            }
            11 -> {
                fragment.openIfEnabled(data, OpenOnBoardAction(this, data))
                "Privilege_select"
            }
            12 -> {
                fragment.openIfEnabled(data, ShowMenuDetailAction(this, data))
                "WeSpace_select"
            }
            else -> {
                // When the menuType matches none of these four, no action is opened, but the event
                // below is still logged.
                when (data.menuType) {
                    "URL_DEEPLINK" -> fragment.openIfEnabled(data, HandleSsoMenuAction(this, data))
                    "STD_UAPP" -> fragment.openIfEnabled(data, NoOpAction)
                    "URL_WEBVIEW" -> fragment.openIfEnabled(data, OpenWebViewAction(this, data))
                    "SSO" -> fragment.openIfEnabled(data, OpenSsoAction(this, data))
                }
                // The title for unknown tiles is built from the menu data, not fixed.
                DirectMainFragment.buildTileKey(data)
            }
        }
        // The second argument is null for every event.
        DirectMainFragment.trackEvent(eventTitle, null)
    }
}
