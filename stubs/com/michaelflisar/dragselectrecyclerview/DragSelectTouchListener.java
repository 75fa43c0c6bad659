/*
 * Stand-in for DragSelectRecyclerView's DragSelectTouchListener (com.github.MFlisar:DragSelectRecyclerView
 * 0.3, served only from JitPack, not here). After startDragSelection(position), a finger moving over
 * the grid selects the range from that item to the one under the finger (items left behind are
 * unselected again); lifting the finger ends the drag. The ranges go to the select listener.
 */
package com.michaelflisar.dragselectrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    /** Receives the drag: its start, each change of the range, and its end. */
    public interface OnDragSelectListener {
        void onSelectionStarted(int start);

        void onSelectChange(int start, int end, boolean isSelected);

        void onSelectionFinished(int end);
    }

    private OnDragSelectListener listener;
    private boolean active;
    private int start;
    private int last;

    public DragSelectTouchListener withSelectListener(OnDragSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void startDragSelection(int position) {
        active = true;
        start = position;
        last = position;
        if (listener != null) {
            listener.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return active;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active) {
            return;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            active = false;
            if (listener != null) {
                listener.onSelectionFinished(last);
            }
            return;
        }
        // No auto-scroll here. The real listener scrolls the list when the finger nears its top or
        // bottom edge.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || position == last || listener == null) {
            return;
        }
        int oldLow = Math.min(start, last);
        int oldHigh = Math.max(start, last);
        int low = Math.min(start, position);
        int high = Math.max(start, position);
        listener.onSelectChange(low, high, true);
        if (oldLow < low) {
            listener.onSelectChange(oldLow, low - 1, false);
        }
        if (oldHigh > high) {
            listener.onSelectChange(high + 1, oldHigh, false);
        }
        last = position;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
