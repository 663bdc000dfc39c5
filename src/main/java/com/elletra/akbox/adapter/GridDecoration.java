/*
 * Spaces the items of a grid with spanCount columns, assuming each item takes one span. Each
 * column takes a share of the spacing on its left and right, so every gap adds up to one spacing.
 * includeEdge also adds spacing on the outer sides, the top of the first row and below every item.
 */
package com.elletra.akbox.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;//列数
    private int spacing;//间距
    private boolean includeEdge;

    public GridDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Example: 3 columns and spacing 30 give left/right offsets of 30/10, 20/20 and 10/30,
            // so every gap and each edge is 30.
            outRect.left = spacing - column * spacing / spanCount; //列左间距
            outRect.right = (column + 1) * spacing / spanCount; //列右间距
            if (position < spanCount) {
                //第一行 顶部间距
                outRect.top = spacing;//top edge
            }
            //item底部的间距
            outRect.bottom = spacing;//item bottom
        } else {
            // Example: 3 columns and spacing 30 give 0/20, 10/10 and 20/0, so the gaps are 30 and
            // the outer edges are 0.
            outRect.left = column * spacing / spanCount;//列左间距
            outRect.right = spacing - (column + 1) * spacing / spanCount;//列右间距
            if (position >= spanCount) {
                //非第一行 顶部间距
                outRect.top = spacing;//item top
            }
        }
    }
}
