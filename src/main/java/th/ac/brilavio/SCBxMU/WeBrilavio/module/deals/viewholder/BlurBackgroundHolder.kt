/*
 * A view holder with no per-item behavior that groups helpers for the deals screen. blurBackground
 * sets up a BlurView over a given RelativeLayout, using RenderScript blur and an image view's
 * drawable as the frame-clear drawable. Two function objects each log an analytics event and then
 * start DealListActivity or AffiliateLinkActivity in a new task.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.f.a.a.c_2

import eightbitlab.com.blurview.BlurView

import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.AffiliateLinkActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealListActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils

class BlurBackgroundHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmStatic
        fun blurBackground(blurView: BlurView?, layout: RelativeLayout?, imageView: ImageView?) {
            // Does nothing unless both layout and blurView are non-null; imageView may be null,
            // and then null is passed as the frame-clear drawable.
            if (layout != null && blurView != null) {
                val decorView = layout

                val windowBackground = imageView?.drawable

                blurView.setupWith(decorView)
                        .setFrameClearDrawable(windowBackground)
                        .setBlurAlgorithm(eightbitlab.com.blurview.RenderScriptBlur(c_2.a()))
                        .b()
                        .a()
            }
        }
    }

    /**
     * Because these are () -> Unit singletons, they can be passed as no-argument callbacks; each
     * one logs its event before it builds the intent.
     */
    object FavoriteListAction : () -> Unit {
        override fun invoke() {
            UniversityAnalyticUtils.instance.logEvent("Favourite_select", null)
            val myIntent = Intent(c_2.a(), DealListActivity::class.java)
            // Assigning flags replaces any flags set before, so SINGLE_TOP has to be set ahead of
            // the addFlags call below.
            myIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // NEW_TASK is added on top of SINGLE_TOP because the intent is started from the object
            // c_2.a() returns rather than from a view's own activity.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Only this action adds the whichPage extra; AffiliateLinkAction starts its activity
            // without one.
            myIntent.putExtra("whichPage", "favoriteList")
            // The safe call skips the launch when c_2.a() returns null, but the event has already
            // been logged.
            c_2.a()?.startActivity(myIntent)
        }
    }

    object AffiliateLinkAction : () -> Unit {
        override fun invoke() {
            UniversityAnalyticUtils.instance.logEvent("PartnerPrivilege_select", null)
            val myIntent = Intent(c_2.a(), AffiliateLinkActivity::class.java)
            myIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            c_2.a()?.startActivity(myIntent)
        }
    }
}
