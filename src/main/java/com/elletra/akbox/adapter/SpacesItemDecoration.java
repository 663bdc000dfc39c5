/*
 * Puts space on the left, right and bottom of every item, and on top only for the first item, so
 * each item is one space from the next and from the top of the list.
 */
package com.elletra.akbox.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        //需要加上这句能够在顶上空出一块来
        if (parent.getChildPosition(view) == 0)
            outRect.top = space;
    }
}
