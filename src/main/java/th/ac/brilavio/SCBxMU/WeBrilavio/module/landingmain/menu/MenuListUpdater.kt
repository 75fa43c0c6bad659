/*
 * Keeps the fragment's menu list, the stored menu JSON and the grid adapter in step after the
 * adapter reports a change. Entries with id 0 are dropped, the rest are saved, and one id-0
 * placeholder is then appended for display.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import com.google.gson.Gson
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.adapter.MainMenuAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AndroidImage
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ListMainMenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class MenuListUpdater(private val fragment: DirectMainFragment) : MainMenuAdapter.OnMenusChangedListener {
    
    override fun onMenusUpdated(list: ArrayList<MenuData>?) {
        val updatedList = list?.filter { it.id != 0 } as ArrayList<MenuData>
        fragment.listReal = updatedList
        
        println("remove list :" + fragment.listReal.size)
        
        val gson = Gson()
        val cachedMenuJson = UniversityPrefs.instance.listMenu2
        val menuResponse = gson.fromJson(cachedMenuJson, ListMainMenuData::class.java)
        
        // Serializing before the placeholder is added keeps id-0 entries out of the stored JSON.
        menuResponse.menus = fragment.listReal
        
        val updatedResponseJson = Gson().toJson(menuResponse)
        UniversityPrefs.instance.setListMenu(updatedResponseJson)
        
        // This range always holds exactly one value, even for an empty list (-1 until 0), so each
        // update adds one placeholder.
        for (i in fragment.listReal.lastIndex until fragment.listReal.lastIndex + 1) {
            val emptyMenu = MenuData(
                0, "", "", "", "", "", "", "", "", "", "", 0, "", "", "",
                ArrayList<AndroidImage>(), "", "", "", "", 2
            )
            
            fragment.listReal.add(emptyMenu)
            fragment.directMainAdapter.menus = fragment.listReal
            fragment.directMainAdapter.notifyDataSetChanged()
        }
    }
}
