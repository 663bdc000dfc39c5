/*
 * Divides its height into equal rows, one for each entry of LETTERS, and maps a touch's vertical
 * position to a row with the same division that onDraw uses to place the letters, so the letter
 * drawn under the finger is the letter reported. onTouchEvent is the only writer of touchedIndex:
 * it sets it on down and move and resets it to -1 on up or cancel. Each of these changes calls
 * invalidate so that onDraw repaints the highlight. The listener is optional and is called only
 * when the row changes.
 */
package com.mivavio.libcontacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter bar beside the contact list: "↑", A to Z and "#" drawn top to bottom. Touching
 * or sliding over it reports the letter under the finger (once per change) to the listener; the
 * touched letter is drawn highlighted while the finger is down.
 */
public class WaveSideBarView extends View {

    /**
     * The index in this array is the row counted from the top, both for drawing and for hit
     * testing, so reordering it changes both together.
     */
    private static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 matches no row, so nothing is highlighted, and the first row touched after a release
     * always counts as a change.
     */
    private int touchedIndex = -1;
    private OnTouchLetterChangeListener listener;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 11sp converted to pixels, so the letters follow the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width defaults to 24dp, and resolveSize caps it or replaces it by the parent's
        // constraint; the height takes the spec size under AT_MOST or EXACTLY and the suggested
        // minimum only when it is unspecified.
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#2196F3") : Color.GRAY);
            paint.setFakeBoldText(i == touchedIndex);
            // ascent is negative, so subtracting half of descent+ascent lowers the baseline by
            // half the glyph height and centres the text in its row; a 560px view gives 20px rows,
            // so row 2 is centred at 50.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 560 and y at 45: 45/560*28 = 2.25, which truncates to 2, "B".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // A finger dragged outside the view gives an index outside 0..27 (y = -30 gives -1.5,
        // truncated to -1), so the index is pinned to "↑" or "#".
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on down claims the gesture, so the following move and up events
                // come here.
                return true;
            case MotionEvent.ACTION_UP:
                // Up also counts as a click for click listeners and accessibility, then shares the
                // cancel path that clears the highlight.
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
