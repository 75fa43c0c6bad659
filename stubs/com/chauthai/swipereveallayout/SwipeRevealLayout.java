/*
 * Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout, not served): a row whose main view
 * slides to reveal a secondary view. Here both children stay laid out as in a FrameLayout; the
 * stand-in keeps the open/closed and drag-lock state the app sets.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private boolean opened;
    private boolean lockDrag;

    public SwipeRevealLayout(Context context) { super(context); }

    public SwipeRevealLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Only sets a flag here; the library slides the main view open.
     */
    public void open(boolean animation) { if (!lockDrag) opened = true; }

    public void close(boolean animation) { opened = false; }

    public boolean isOpened() { return opened; }

    public void setLockDrag(boolean lock) { lockDrag = lock; }

    public boolean isDragLocked() { return lockDrag; }
}
