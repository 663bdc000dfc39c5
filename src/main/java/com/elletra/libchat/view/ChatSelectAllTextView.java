/*
 * A text view that selects all of its text on a long press, before the usual long-click handling
 * runs.
 */
package com.elletra.libchat.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ChatSelectAllTextView extends AppCompatTextView {
    public ChatSelectAllTextView(Context context) {
        this(context, null);
    }

    /**
     * Relies on getText() returning a Spannable, as it does for selectable or editable text; plain
     * text would fail the cast. Selecting first means the long-click handling in super sees the
     * whole text already selected.
     */
    @Override
    public boolean performLongClick() {
        // 长按时，全选内容
        Selection.setSelection((Spannable) getText(), 0, getText().length());
        return super.performLongClick();
    }

    public ChatSelectAllTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
