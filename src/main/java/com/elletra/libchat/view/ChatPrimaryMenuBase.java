/*
 * The base for chat input bars. It holds the host activity, the input method service, and the
 * callback listener that subclasses notify. Every constructor runs initContext, which casts the
 * context to Activity, so the view must be created with an Activity context. Subclasses supply the
 * widgets through getCheck, getEditText and setMode. They read listener, which stays null until
 * setChatPrimaryMenuListener is called.
 */
package com.elletra.libchat.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

public abstract class ChatPrimaryMenuBase extends RelativeLayout {
    protected EaseChatPrimaryMenuListener listener;

    protected Activity activity;

    protected InputMethodManager inputMethodManager;

    public ChatPrimaryMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        activity = ((Activity) context);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public ChatPrimaryMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ChatPrimaryMenuBase(Context context) {
        super(context);
        initContext(context);
    }

    /** 隐藏软键盘 */
    public void hideKeyboard() {
        // Skips the request when the window is set to keep the keyboard hidden. Otherwise it hides
        // the keyboard through the focused view's window token, and does nothing if no view has
        // focus. HIDE_NOT_ALWAYS keeps a keyboard that the user explicitly opened on screen.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * set chat primary menu listener
     */
    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        // Replaces any earlier listener. Passing null silences the callbacks that are guarded by a
        // null check.
        this.listener = listener;
    }

    public abstract void reset();

    public abstract CheckBox getCheck();

    public abstract EditText getEditText();

    public abstract void setMode(String mode);

    /** 设置监听 */
    public interface EaseChatPrimaryMenuListener {
        /**
         * 发送消息
         *
         * @param content message content
         */
        void onSendMessage(String content);

        /**
         * on textedit clicked
         *
         */
        void onEditTextClicked();

        /**
         * more button clicked
         *
         */
        void onMoreClicked();

        /**
         * speak button on touch event
         */
        boolean onVoiceTouch(View v, MotionEvent event);

        /**
         * 模式改变
         *
         */
        void onModeChanged();
    }
}
