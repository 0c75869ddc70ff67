/*
 * Gives every item the same four offsets, which RecyclerView adds around the item's view when
 * laying it out.
 */
package app.ui.grid;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 项目间距: the same space in pixels around every item, set side by side.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * All offsets start at 0, so a side left unset adds no space.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    public void setLeftSpacing(int left) {
        this.left = left;
    }

    public void setTopSpacing(int top) {
        this.top = top;
    }

    public void setRightSpacing(int right) {
        this.right = right;
    }

    public void setBottomSpacing(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add their own side, so left 8 and right 8 put 16 pixels between items
        // side by side.
        outRect.set(left, top, right, bottom);
    }
}
