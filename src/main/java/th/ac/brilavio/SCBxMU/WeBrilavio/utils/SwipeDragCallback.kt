package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.graphics.Canvas
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.viewholder.MenuItemViewHolder

/**
 * Grid layouts allow drag in all four directions and no swipe; list layouts allow vertical drag
 * and horizontal swipe.
 */
class SwipeDragCallback(private val listener: ItemTouchListener) : ItemTouchHelper.Callback() {

    private val alpha = 1.0f

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the dismissable views by setting alpha
            val fadedAlpha = alpha - Math.abs(dX) / (viewHolder.itemView?.width as Int).toFloat()
            viewHolder.itemView?.alpha = fadedAlpha
            // Move the swiped view horizontally
            viewHolder.itemView?.translationX = dX
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    /**
     * Notifies the listener that a row was swiped
     *
     * @param viewHolder ViewHolder of the swiped row
     * @param direction Value that indicates left/right swipe direction
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onItemSwiped(viewHolder.adapterPosition)
    }

    /**
     * Handles reorder of the rows.
     *
     * @param recyclerView RecyclerView that contains the rows
     * @param source ViewHolder of source row that is being dragged
     * @param target ViewHolder of drop target row
     */
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Rows of different view types never swap.
        if (source.itemViewType != target.itemViewType) {
            return false
        }
        // Trigger the item moved event when Swap done
        listener.onItemMoved(source.adapterPosition, target.adapterPosition)
        return true
    }

    /**
     * Configure the dragDirs and swipeDirs on the basis of LayoutManager
     *
     * @param recyclerView RecyclerView that contains the rows
     * @param viewHolder ViewHolder of the row
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlag: Int
        var swipeFlag = 0

        if (recyclerView.layoutManager is GridLayoutManager) {
            // Only MenuItemViewHolder rows can move in a grid; returning 0 disables both drag and
            // swipe for others.
            if (viewHolder !is MenuItemViewHolder) {
                return 0
            }
            dragFlag = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
        } else {
            dragFlag = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            swipeFlag = ItemTouchHelper.START or ItemTouchHelper.END
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, swipeFlag)
    }

    /**
     * Notify the row's view holder that it was picked up by a drag or swipe
     *
     * @param viewHolder ViewHolder of the row
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Idle state means the gesture ended, which clearView handles instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is ItemSelectionListener) {
            viewHolder.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * Update view on releasing the row after the gesture
     *
     * @param recyclerView RecyclerView that contains the rows
     * @param viewHolder ViewHolder of the row
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Restores the full opacity lowered in onChildDraw, since recycled views would otherwise
        // stay faded.
        viewHolder.itemView?.alpha = alpha
        if (viewHolder is ItemSelectionListener) {
            viewHolder.onItemCleared()
        }
    }
}
