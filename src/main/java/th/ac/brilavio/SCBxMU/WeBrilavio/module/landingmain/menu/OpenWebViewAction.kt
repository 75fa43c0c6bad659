/*
 * Opens a tile's external URL through the activity's openWebView. The URL is wrapped in a
 * LocalizedLink with both names and the value getPassValue gives for the tile, and
 * "BUNDLE_WEBVIEW_CUSTOMTILE" and an empty string are passed as the further arguments.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import th.ac.brilavio.SCBxMU.WeBrilavio.constants.LocalizedLink
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData

class OpenWebViewAction(
    private val handler: MenuClickHandler,
    private val data: MenuData
) : () -> Unit {
    
    override fun invoke() {
        val activity = handler.fragment.activityMain
        activity.openWebView(
            LocalizedLink(
                data.nameTh,
                data.nameEn,
                data.externalUrl,
                handler.fragment.activityMain.getPassValue(data)
            ),
            "BUNDLE_WEBVIEW_CUSTOMTILE",
            ""
        )
    }
}
