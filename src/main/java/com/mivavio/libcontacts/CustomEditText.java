/*
 * Edit text that shows its right-hand drawable as a clear button only while it has focus and text.
 * setCompoundDrawables remembers the first non-null drawable for each side. updateDrawables then
 * shows or hides the stored right drawable after each text or focus change. onTouchEvent clears
 * the text when a release lands in the right-hand zone.
 */
package com.mivavio.libcontacts;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    private Drawable top;
    private Drawable left;
    private Drawable bottom;
    private Drawable right;

    private Rect bounds;

    private void initListener() {
        updateDrawables();

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                updateDrawables();
            }
        });
    }

    private void updateDrawables() {
        // The right drawable shows only with focus and at least one character.
        boolean isShow = length() != 0 && isFocused();
        if (!isShow) {
            // Passing null here does not clear the stored right drawable, because the override
            // keeps the first one it saw.
            setCompoundDrawables(left, top, null, bottom);
        } else {
            setCompoundDrawables(left, top, right, bottom);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        left = null;
        top = null;
        right = null;
        bottom = null;
        bounds = null;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        updateDrawables();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only while the clear icon shows: right stays stored when updateDrawables hides it.
        if (right != null && getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            bounds = right.getBounds();
            final int x = (int) event.getX();
            // The zone is twice the icon width from the right edge: a view 600 wide with a 40-wide
            // icon clears for x above 520.
            int width = bounds.width();

            // a tap near the right-hand clear icon empties the text
            if (x > getRight() - width * 2 - getLeft()) {
                this.setText("");
                // Turning the release into a cancel makes the superclass handle it as a cancelled
                // gesture rather than a release.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 重写本地的setCompoundDrawables事件
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Each side is stored once, from the first non-null value; later calls still change what
        // is drawn.
        if (this.left == null) {
            this.left = left;
        }
        if (this.top == null) {
            this.top = top;
        }
        if (this.right == null) {
            this.right = right;
        }
        if (this.bottom == null) {
            this.bottom = bottom;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public CustomEditText(Context context) {
        super(context);
        // Runs after super, so drawables set during inflation are already stored, and the right
        // one is hidden at once while the text is empty.
        initListener();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }
}
