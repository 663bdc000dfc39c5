/*
 * A chat input bar that switches between typing and press-to-talk, turning user actions into
 * callbacks on the listener inherited from ChatPrimaryMenuBase. initView inflates the layout,
 * routes the button taps to onClick, and installs watchers that swap the more and send buttons as
 * text appears. Text is sent either by the send button or from the keyboard, and both clear the
 * field before calling onSendMessage. setMode must be called before showTextInput or a tap on the
 * more button, because both read mode. In mcu mode the speaking check box takes the place of the
 * voice-mode button.
 */
package com.elletra.libchat.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elletra.libchat.R;

public class ChatPrimaryMenu extends ChatPrimaryMenuBase implements View.OnClickListener {

    private EditText editText;
    private View keyboardModeButton;
    private RelativeLayout editLayout;
    private View voiceModeButton;
    private View sendButton;
    private CheckBox speakingCheck;
    private View pressToSpeakButton;
    private Button moreButton;
    /**
     * True between a down and an up of a key with key code 0. Enter sends a message only while
     * this is set.
     */
    private boolean ctrlDown = false;
    /**
     * Set only by setMode. Values other than these two are stored but change no visibility.
     */
    private String mode; // "mcu" or "chat"

    public ChatPrimaryMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public ChatPrimaryMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ChatPrimaryMenu(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_chat_primary_menu, this);
        editText = findViewById(R.id.et_sendmessage);
        keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        editLayout = findViewById(R.id.edittext_layout);
        voiceModeButton = findViewById(R.id.btn_set_mode_voice);
        speakingCheck = findViewById(R.id.check_speaking_status);
        sendButton = findViewById(R.id.btn_send);
        pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
        moreButton = findViewById(R.id.btn_more);
        sendButton.setOnClickListener(this);
        keyboardModeButton.setOnClickListener(this);
        voiceModeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        editText.setOnClickListener(this);
        // Focus starts in the text field so the user can type without tapping it first.
        editText.requestFocus();

        speakingCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // add text change listener
        editText.addTextChangedListener(new TextWatcher() {

            // With any text, the send button replaces the more button; when the field is emptied
            // they swap back. This runs on every edit, including the clear after sending.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    moreButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        /*记录keyCode为0的按键是否处于按下状态*/
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("key", "keyCode:" + keyCode+" action:"+event.getAction());
                if (keyCode == 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                         ctrlDown = true;
                    } else if(event.getAction() == KeyEvent.ACTION_UP){
                        ctrlDown = false;
                    }
                }
                // Returning false lets the field handle the key as usual; this listener only
                // records key state.
                return false;
            }
        });
        /*发送动作，或上述按键按下时回车，发送消息*/
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Editor actions without a KeyEvent are handled only as the keyboard's send action.
                if (event == null && actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                Log.d("key", "actionId:" + actionId + " event:" + event + " ctrl:" + ctrlDown);
                // Sends on the keyboard's send action, or on an Enter key-down while ctrlDown is
                // set. An Enter without that key held, or an Enter key-up, returns false and
                // leaves normal handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_DOWN && ctrlDown)) {

                    // The text is copied before the field is cleared, so the listener receives the
                    // typed content. Empty text is passed on as well.
                    String text = editText.getText().toString();
                    editText.setText("");
                    listener.onSendMessage(text);
                    return true;
                }
                return false;
            }
        });

        // Touches on the press-to-talk button go to the listener, whose result decides whether the
        // touch is consumed. With no listener set, the touch is not consumed.
        pressToSpeakButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    return listener.onVoiceTouch(v, event);
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public CheckBox getCheck() {
        return speakingCheck;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    protected void showTextInput() {
        editLayout.setVisibility(View.VISIBLE);
        keyboardModeButton.setVisibility(View.GONE);
        // The voice-mode button comes back only in chat mode, so it stays hidden in mcu mode.
        if (mode.equals("chat")) {
            voiceModeButton.setVisibility(View.VISIBLE);
        }
        editText.requestFocus();
        pressToSpeakButton.setVisibility(View.GONE);


        // Sets the more/send pair to match whatever text stayed in the field while voice input was
        // showing.
        if (TextUtils.isEmpty(editText.getText())) {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Send is hidden and more is shown whatever text is left in the field. That text stays intact
     * for when text input returns.
     */
    protected void showVoiceInput() {
        hideKeyboard();
        editLayout.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        pressToSpeakButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The send button acts like the keyboard send action, but only when
        // a listener is set. The mode buttons switch the layout before reporting onModeChanged.
        int id = v.getId();
        if (id == R.id.btn_send) {
            if (listener != null) {
                String text = editText.getText().toString();
                editText.setText("");
                listener.onSendMessage(text);
            }
        } else if (id == R.id.btn_set_mode_voice) {
            showVoiceInput();
            if (listener != null)
                listener.onModeChanged();

        } else if (id == R.id.btn_set_mode_keyboard) {
            showTextInput();
            if (listener != null)
                listener.onModeChanged();
        } else if (id == R.id.btn_more) {
            // 点击更多 扩展
            if (mode.equals("chat")) {
                // Tapping more brings back the text layout, leaving the more/send pair as it is,
                // before onMoreClicked is reported.
                voiceModeButton.setVisibility(View.VISIBLE);
            }
            keyboardModeButton.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            pressToSpeakButton.setVisibility(View.GONE);

            if (listener != null)
                listener.onMoreClicked();
        } else if (id == R.id.et_sendmessage) {
            if (listener != null)
                listener.onEditTextClicked();
        }
    }

    @Override
    public void setMode(String mode){
        this.mode = mode;
        // Shows either the check box or the voice-mode button, never both, depending on the mode.
        if(mode.equals("mcu")) {
            speakingCheck.setVisibility(VISIBLE);
            voiceModeButton.setVisibility(GONE);
        }else if(mode.equals("chat")){
            speakingCheck.setVisibility(GONE);
            voiceModeButton.setVisibility(VISIBLE);
        }
    }

}
