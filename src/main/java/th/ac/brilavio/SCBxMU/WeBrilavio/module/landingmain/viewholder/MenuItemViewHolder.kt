/*
 * Binds one menu tile in a RecyclerView: bindData sets the close icon, the localized name and an
 * image loaded with Picasso, and a nested callback reports the tile's index once the image loads.
 * The ItemSelectionListener hooks shade the tile light gray while it is picked and clear it
 * afterwards. The selected flag is read only inside bindData, so setSelected has to be called
 * before binding for the close icon to match.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.viewholder

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

import com.squareup.picasso.Callback

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.ItemSelectionListener

class MenuItemViewHolder(activity: UniversityMainActivity, itemView: View?) : RecyclerView.ViewHolder(itemView!!), ItemSelectionListener {

	private val activity: UniversityMainActivity
	/**
	 * Null counts as not selected, so the close icon stays hidden until setSelected(true) is
	 * followed by a rebind.
	 */
	@JvmField
	var selected: Boolean? = null

	val view: View
		get() = this.itemView

	init {
		this.activity = activity
	}

	/** Shows the tile's image and name, the ✕ in edit mode; function(index) runs when the image has loaded. */
	fun bindData(activity: UniversityMainActivity, data: MenuData, function: ((Int) -> Unit)?, index: Int) {
		itemView.findViewById<ImageView>(R.id.imv_close_menu).visibility = if (selected == true) View.VISIBLE else View.GONE
		itemView.findViewById<TextView>(R.id.tv_below_image).text =
			if (UniversityPrefs.getInstance().isEnglish()) data.nameEn else data.nameTh
		Picasso.with(activity).load(UniversityPrefs.getInstance().getImageUrl(activity, data.androidImages))
			.placeholder(R.drawable.ic_add_main_menu).error(R.drawable.ic_add_main_menu)
			.into(itemView.findViewById<ImageView>(R.id.imv_calendar), ClickCallback(this, data, activity, function, index))
	}

	fun setSelected(selected: Boolean) {
		this.selected = selected
	}

	override fun onItemSelected() {
		this.itemView.setBackgroundColor(Color.LTGRAY)
	}

	/**
	 * Colour 0 is fully transparent, which removes the gray set by onItemSelected.
	 */
	override fun onItemCleared() {
		this.itemView.setBackgroundColor(0)
	}

	class ClickCallback(private val holder: MenuItemViewHolder, private val data: MenuData, activity: UniversityMainActivity, function: ((Int) -> Unit)?, index : Int): Callback.EmptyCallback() {
		private val activity: UniversityMainActivity
		private val function: ((Int) -> Unit)?
		private val index : Int

		init {
			this.activity = activity
			this.function = function
			this.index = index
		}

		/**
		 * Runs only after a successful load; on error Picasso shows the fallback drawable and the
		 * index is never reported.
		 */
		override fun onSuccess() {
			if (function != null) function?.invoke(index)
		}
	}
}
