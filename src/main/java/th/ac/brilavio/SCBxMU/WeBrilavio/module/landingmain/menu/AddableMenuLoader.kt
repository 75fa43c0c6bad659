/*
 * Works out which displayable menu tiles the user has not yet placed on the main grid, then either
 * opens the tile picker with them or tells the user nothing is left. It reads two JSON strings
 * from UniversityPrefs, the full menu catalogue and the user's current menu, and compares their
 * entries by id. Edit mode on the fragment's adapter takes priority: whenever it is on, a call
 * only switches it off and redraws the grid.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.content.Intent
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.google.gson.Gson
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ListMainMenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.activity.AddTilesMainmenuActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * Used as a function value; the list it is called with is never read.
 */
class AddableMenuLoader(private val fragment: DirectMainFragment) : (ArrayList<MenuData>) -> Unit {
    
    override fun invoke(ignored: ArrayList<MenuData>) {
        val gson = Gson()
        val menuResponse = gson.fromJson(
            UniversityPrefs.instance.mainMenuFullList2,
            MainMenuResponse::class.java
        )
        
        println("mainMenuFixx : $menuResponse")
        
        // The parsed full list is serialized again and stored through setMainMenuFullList before
        // the catalogue is read back from mainMenuFullList2.
        val updatedResponseJson = Gson().toJson(menuResponse)
        UniversityPrefs.instance.setMainMenuFullList(updatedResponseJson)
        
        val fullListJson = UniversityPrefs.instance.mainMenuFullList2
        val fullList = Gson().fromJson(fullListJson, MainMenuResponse::class.java)
        
        val currentMenuJson = UniversityPrefs.instance.listMenu2
        val currentMenu = Gson().fromJson(currentMenuJson, ListMainMenuData::class.java)
        
        val menuIndex: ArrayList<MenuData> = ArrayList()
        
        println("listfull : $fullList")
        
        // Only tiles flagged "Y" count, and ids 1, 2 and 3 are always left out; a null data block
        // throws here.
        val availableMenus = fullList.data!!.menus.filter { menu ->
            menu.isDisplay == "Y" && menu.id !in listOf(1, 2, 3)
        }
        
        // A tile is kept when no current menu entry has its id, so available ids 4, 5 and 6
        // against current ids 4 and 9 leave 5 and 6.
        for (i in availableMenus.indices) {
            var exists = false
            for (j in currentMenu.menus.indices) {
                if (currentMenu.menus[j].id == availableMenus[i].id) {
                    exists = true
                }
            }
            if (!exists) {
                menuIndex.add(availableMenus[i])
            }
        }
        
        println("listForAddMenu : $menuIndex")
        
        if (menuIndex.isEmpty()) {
            if (!fragment.directMainAdapter.editMode) {
                RxTextView.text(fragment.requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_warning)).accept(fragment.getString(R.string.main_menu_already_added_all_tiles))
                DirectMainFragment.showBanner(fragment)
            } else {
                fragment.directMainAdapter.editMode = false
                fragment.directMainAdapter.notifyDataSetChanged()
            }
        } else {
            if (!fragment.directMainAdapter.editMode) {
                val intent = Intent(fragment.activityMain, AddTilesMainmenuActivity::class.java).apply {
                    putExtra("listReal", menuIndex)
                }
                // The picker receives the missing tiles under "listReal" and is started for a
                // result with request code 10.
                fragment.startActivityForResult(intent, 10)
            } else {
                fragment.directMainAdapter.editMode = false
                fragment.directMainAdapter.notifyDataSetChanged()
            }
        }
    }
}
