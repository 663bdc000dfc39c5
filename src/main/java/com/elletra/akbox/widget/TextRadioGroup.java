/*
 * Switches between two options, "my" and "friend", which are inflated from a layout into this
 * group. A checked-change listener on the inner radio group enlarges the checked option's text and
 * reports its position to the listener, where 0 means the "my" button and 1 means any other id.
 * setChecked selects a button using the same positions.
 */
package com.elletra.akbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elletra.akbox.R;

public class TextRadioGroup extends RadioGroup {
    private RadioGroup radioGroup;
    private RadioButton myButton;
    private RadioButton friendButton;
    private TextRadioGroupListener listener;

    public TextRadioGroup(Context context) {
        this(context, null);
    }

    public TextRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_text_radio_group, this);
        initViews();
    }

    private void initViews() {
        radioGroup = findViewById(R.id.radioGroup);
        myButton = findViewById(R.id.rbMy);
        friendButton = findViewById(R.id.rbFriend);
        radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked option's text is 20sp and the other's is 16sp, so the active choice
                // stands out.
                myButton.setTextSize(checkedId == myButton.getId() ? 20 : 16);
                friendButton.setTextSize(checkedId == friendButton.getId() ? 20 : 16);
                if (listener != null) {
                    // An id of -1, as after a cleared check, is also reported as 1.
                    listener.onSelectionChanged(checkedId == myButton.getId() ? 0 : 1);
                }
            }
        });
    }

    public void setChecked(int position) {
        // Any position other than 0 selects the friend button. When this changes the selection,
        // the listener above runs, so callers also receive onSelectionChanged.
        radioGroup.check(position == 0 ? R.id.rbMy : R.id.rbFriend);
    }

    public void setTextRadioGroupListener(TextRadioGroupListener listener) {
        this.listener = listener;
    }

    public interface TextRadioGroupListener {
        void onSelectionChanged(int position);
    }
}
