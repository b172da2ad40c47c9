/*
 * ItemTouchHelper callback that reorders and deletes grid pictures. onMove swaps the dragged entry
 * step by step through images, the adapter's data and origin, so all three keep the same order; it
 * refuses any move that involves the last cell. On each frame, onChildDraw checks whether the
 * dragged cell's bottom reaches the delete strip and tells the DragListener. getAnimationDuration,
 * called as the released cell starts animating back, sets up, so the next frame drawn inside the
 * strip removes the picture. clearView resets visibility, up and the listener's states when the
 * interaction ends.
 */
package com.sellara.gx.wtsm.ui.recyclerview;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.sellara.gx.wtsm.adapter.PublishPhotoAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag and drop for the picture grid of a new post: a dragged picture swaps places with the ones
 * it passes (never with the last cell, the add tile), and one let go over the delete strip at the
 * bottom of the screen is removed. images (and origin, when it is another list) follow the
 * adapter's order.
 */
public class MyCallBack extends ItemTouchHelper.Callback {
    /** Height of the delete strip at the bottom of the screen, in dp. */
    private static final int DELETE_AREA_DP = 50;
    private final PublishPhotoAdapter adapter;
    /**
     * Holds the paths in the adapter's order. origin may be this same list, which the reference
     * checks below detect so it is not changed twice.
     */
    private final ArrayList<String> images;
    private final ArrayList<String> origin;
    private DragListener dragListener;
    /** Set when the finger is lifted (the item starts animating back). */
    private boolean up;

    public interface DragListener {
        void deleteState(boolean delete);

        void dragState(boolean start);

        void clearView();
    }

    public MyCallBack(PublishPhotoAdapter adapter, ArrayList<String> images, ArrayList<String> origin) {
        this.adapter = adapter;
        this.images = images;
        this.origin = origin;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed in all four directions, and the swipe flags are 0, so onSwiped never
        // runs.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drag is off, so a drag starts only when the caller calls startDrag on the
        // ItemTouchHelper.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // The last position is the add tile. Moves onto it or from it are refused, so it stays
        // last.
        int last = images.size() - 1;
        if (to == last || from == last) {
            return false;
        }
        int step = from < to ? 1 : -1;
        // Adjacent swaps move the dragged entry and shift the ones in between by one place. Moving
        // from 0 to 2 on [a,b,c,d] gives [b,c,a,d], which matches notifyItemMoved(0, 2).
        for (int i = from; i != to; i += step) {
            Collections.swap(images, i, i + step);
            Collections.swap(adapter.getData(), i, i + step);
            // A reference comparison: if origin is the images list itself, swapping it again would
            // undo the move.
            if (origin != images) {
                Collections.swap(origin, i, i + step);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is reported here; its end is reported from clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        up = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        if (dragListener != null) {
            int[] location = new int[2];
            viewHolder.itemView.getLocationOnScreen(location);
            int deleteTop = recyclerView.getRootView().getHeight()
                    - (int) (DELETE_AREA_DP * recyclerView.getResources().getDisplayMetrics().density);
            // getLocationOnScreen already includes the view's translation, so the translation is
            // taken out and this frame's dY added instead. With a 1920 px root at density 3 the
            // strip starts at 1770. A cell with untranslated top 1400 and height 200, dragged by
            // dY 200, reaches 1800 and counts as over the strip.
            if (location[1] + viewHolder.itemView.getHeight() + dY - viewHolder.itemView.getTranslationY() >= deleteTop) {
                dragListener.deleteState(true);
                // This runs only after release. The cell is hidden and its entry is removed at the
                // same position from every list. Clearing up makes the removal happen once, and
                // returning skips drawing the cell on this frame.
                if (up) {
                    int position = viewHolder.getAdapterPosition();
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                    images.remove(position);
                    if (origin != images) {
                        origin.remove(position);
                    }
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                    up = false;
                    return;
                }
            } else {
                dragListener.deleteState(false);
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores a cell hidden by the delete path, because holders are reused for other
        // positions.
        viewHolder.itemView.setVisibility(View.VISIBLE);
        up = false;
        // A full refresh after a move or delete, so every cell is bound again at its final
        // position.
        adapter.notifyDataSetChanged();
        if (dragListener != null) {
            dragListener.deleteState(false);
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }
}
