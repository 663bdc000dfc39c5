// Stand-in for XUI's MultiLineEditText (XUI is not served): an EditText for several lines of text.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

public class MultiLineEditText extends EditText {

    public MultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setSingleLine(false);
        setMinLines(3);
        setGravity(Gravity.TOP | Gravity.START);
    }
}
