/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException during layout.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The trace is printed and that layout pass is left unfinished, with no crash.
            e.printStackTrace()
        }
    }
}
