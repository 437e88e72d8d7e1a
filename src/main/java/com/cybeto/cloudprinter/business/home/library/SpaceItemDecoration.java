/*
 * Adds a fixed gap around each RecyclerView item: left, right and bottom for every item, and top
 * only for the item at layout position 0. Stacked items are therefore separated by one gap, not
 * two.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap in pixels, because outRect offsets are pixels and the constructor stores the value
     * unchanged.
     */
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Only the first item gets spacing at the top
        if(parent.getChildLayoutPosition(view) == 0){
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }

    }
}
