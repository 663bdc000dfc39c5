package com.mivavio.libcontacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Letter headers for the contact list: a header strip with the index letter
 * (ISuspensionInterface.getSuspensionTag, "#" when missing) above the first row of each letter,
 * and the current letter's header kept at the top while scrolling, pushed up by the next one.
 * Rows are matched to the data list by adapter position, so headers are drawn only while the
 * list shows the same rows as the data (not while a search filter hides some).
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends ISuspensionInterface> data;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int textPadding;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> data) {
        this.data = data;
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        backgroundPaint.setColor(Color.parseColor("#FFEEEEEE"));
        textPaint.setColor(Color.parseColor("#FF666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setData(List<? extends ISuspensionInterface> data) {
        this.data = data;
        return this;
    }

    private String tagAt(int position) {
        String tag = data.get(position).getSuspensionTag();
        return tag == null || tag.isEmpty() ? "#" : tag;
    }

    private boolean matches(RecyclerView parent) {
        return data != null && parent.getAdapter() != null && parent.getAdapter().getItemCount() == data.size();
    }

    private boolean isGroupStart(int position) {
        return position == 0 || !tagAt(position).equals(tagAt(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !matches(parent) || position >= data.size()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, isGroupStart(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!matches(parent)) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= data.size() || !isGroupStart(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin;
            drawHeader(c, left, right, bottom - headerHeight, tagAt(position));
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!matches(parent) || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION || position >= data.size()) {
            return;
        }
        int top = parent.getPaddingTop();
        // When the first visible row is the last of its letter, the next header pushes this one up.
        if (position + 1 < data.size() && !tagAt(position).equals(tagAt(position + 1))
                && first.getBottom() < top + headerHeight) {
            top = first.getBottom() - headerHeight;
        }
        drawHeader(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, tagAt(position));
    }

    private void drawHeader(Canvas c, int left, int right, int top, String tag) {
        c.drawRect(left, top, right, top + headerHeight, backgroundPaint);
        float baseline = top + headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        c.drawText(tag, left + textPadding, baseline, textPaint);
    }
}
