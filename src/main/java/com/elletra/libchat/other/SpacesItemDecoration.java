/*
 * Spaces RecyclerView items evenly by spacing pixels: every item gets left, right and bottom
 * offsets, and only the item at position 0 also gets a top offset, so neighbours share a single
 * gap.
 */
package com.elletra.libchat.other;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * The value goes straight into the Rect offsets, so it is in pixels.
     */
    public SpacesItemDecoration(int space){
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;


        // Add top margin only for the first item to avoid double space between items
        if(parent.getChildPosition(view) == 0)
            outRect.top = spacing;


    }
}
