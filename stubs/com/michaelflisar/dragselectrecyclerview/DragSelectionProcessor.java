/*
 * Stand-in for DragSelectRecyclerView's DragSelectionProcessor (com.github.MFlisar:DragSelectRecyclerView
 * 0.3, served only from JitPack, not here): turns a drag into selection changes of the handler. Only
 * the Simple mode the app uses: the start item and each dragged range are set to the state given.
 */
package com.michaelflisar.dragselectrecyclerview;

import java.util.Set;

public class DragSelectionProcessor implements DragSelectTouchListener.OnDragSelectListener {

    public enum Mode {
        Simple
    }

    /** The owner of the selection (the adapter's selected positions). */
    public interface ISelectionHandler {
        Set<Integer> getSelection();

        boolean isSelected(int index);

        void updateSelection(int start, int end, boolean isSelected);
    }

    private final ISelectionHandler handler;
    private Mode mode = Mode.Simple;

    public DragSelectionProcessor(ISelectionHandler handler) {
        this.handler = handler;
    }

    public DragSelectionProcessor withMode(Mode mode) {
        // The mode is kept but never read: every drag here works as Simple.
        this.mode = mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        handler.updateSelection(start, start, true);
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        handler.updateSelection(start, end, isSelected);
    }

    @Override
    public void onSelectionFinished(int end) {
    }
}
