/*
 * Hands a tile to the fragment's SSO handling, then logs its ssoUrl, its clientId and the
 * fragment's lastQuery to standard output.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData

class OpenSsoAction(
    private val handler: MenuClickHandler,
    private val data: MenuData
) : () -> Unit {
    
    override fun invoke() {
        DirectMainFragment.handleSsoMenu(handler.fragment, data)
        println("ssoUrl : ${data.ssoUrl} : ${data.clientId} : ${handler.fragment.lastQuery}")
    }
}
