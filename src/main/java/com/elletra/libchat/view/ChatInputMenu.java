package com.elletra.libchat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.elletra.libchat.R;

/**
 * Chat input area: the primary menu (text field, voice, more and send buttons) above the extend
 * menu grid, which the more button shows and hides. Events of the primary menu are passed on to
 * the ChatInputMenuListener.
 */
public class ChatInputMenu extends LinearLayout {

    private ChatPrimaryMenu primaryMenu;
    private ChatExtendMenu extendMenu;
    private ChatInputMenuListener listener;

    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatInputMenu(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_chat_input_menu, this);
        primaryMenu = findViewById(R.id.primary_menu);
        extendMenu = findViewById(R.id.extend_menu);
        primaryMenu.setChatPrimaryMenuListener(new ChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // The keyboard send action also arrives with an empty field; nothing is sent then.
                if (listener != null && !TextUtils.isEmpty(content)) {
                    listener.onSendMessage(content);
                }
            }

            @Override
            public void onEditTextClicked() {
                hideExtendMenu();
                if (listener != null) {
                    listener.onEditTextClicked();
                }
            }

            @Override
            public void onMoreClicked() {
                if (extendMenu.getVisibility() == View.VISIBLE) {
                    hideExtendMenu();
                } else {
                    primaryMenu.hideKeyboard();
                    extendMenu.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onVoiceTouch(View v, MotionEvent event) {
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }

            @Override
            public void onModeChanged() {
                hideExtendMenu();
            }
        });
    }

    /**
     * Sets the primary menu mode, "chat" or "mcu". Must be called before the menu is used.
     */
    public void init(String mode) {
        primaryMenu.setMode(mode);
    }

    /**
     * Adds an entry to the extend menu and refreshes the grid, so entries added after init show.
     */
    public void addExtendMenuItem(int titleRes, int iconRes, int itemId,
                                  ChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.addItemByTitleRes(titleRes, iconRes, itemId, listener);
        extendMenu.updateAdapter();
    }

    public void hideExtendMenu() {
        extendMenu.setVisibility(View.GONE);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public interface ChatInputMenuListener {
        void onEditTextClicked();

        /**
         * Called with the non-empty text to send.
         */
        void onSendMessage(String content);

        /**
         * Touch events of the press-to-speak button; returns whether the event was consumed.
         */
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }
}
