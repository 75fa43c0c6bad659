/*
 * Binds each MenuData in menuList to a tile showing a coming-soon overlay, a Thai or English name
 * chosen through UniversityPrefs, a Picasso-loaded image and a blur view. The activity sets
 * menuList and onItemClick, and taps on a tile are throttled and passed back through onItemClick.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.squareup.picasso.Picasso

import eightbitlab.com.blurview.RenderScriptBlur

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.adapter_add_tiles_mainmenu_list.view.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.activity.AddTilesMainmenuActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.viewholder.PlaceholderViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class AddTilesMainmenuAdapter(private val activity: AddTilesMainmenuActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, getItemCount returns 0, so no tile is bound.
     */
    var menuList: ArrayList<MenuData>? = null

    /**
     * If this is null, taps are still received but do nothing.
     */
    var onItemClick: ((MenuData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_add_tiles_mainmenu_list, parent, false)
        return PlaceholderViewHolder(view)
    }

    override fun getItemCount(): Int {
        return menuList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlaceholderViewHolder) {
            holder.apply {
                // Binding only asks for positions below getItemCount, which is 0 while menuList is
                // null.
                val menu = menuList!![position]
                // The overlay shows only for the exact string "Y", and any other value hides it.
                RxView.visibility(itemView.rl_parent_coming_soon).accept(menu.isComingSoon == "Y")
                RxTextView.text(itemView.tv_below_image).accept(if (UniversityPrefs.getInstance().isEnglish()) menu.nameEn else menu.nameTh)
                // Only a list of exactly four entries is passed to getImageUrl. Any other size,
                // such as an empty list, shows ic_add_main_menu, and that icon also shows if the
                // URL load fails.
                if (menu.androidImages.size == 4) {
                    Picasso.with(activity).load(UniversityPrefs.getInstance().getImageUrl(activity, menu.androidImages)).placeholder(R.drawable.ic_add_main_menu)
                            .error(R.drawable.ic_add_main_menu).into(itemView.imv_calendar, null)
                } else {
                    Picasso.with(activity).load(R.drawable.ic_add_main_menu).placeholder(R.drawable.ic_add_main_menu).error(R.drawable.ic_add_main_menu)
                            .into(itemView.imv_calendar, null)
                }
                itemView.imv_bg_below_image_qr?.let {
                    it.setupWith(itemView.imv_bg_below_image_qr).setFrameClearDrawable(itemView.imv_calendar?.drawable).setBlurAlgorithm(RenderScriptBlur(activity)).b().a()
                }
                // throttleFirst passes the first tap and drops any others within 500 ms, so a
                // double tap fires onItemClick once.
                RxView.clicks(itemView).throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .subscribe(object : Consumer<Any?> {
                            override fun accept(t: Any?) {
                                // The item is read from menuList when the tap arrives, using the
                                // position captured at bind time.
                                onItemClick?.invoke(menuList!![position])
                            }
                        })
            }
        }
    }

}
