package com.elletra.libchat.view.select;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.listener.MsgOperateListener;
import com.elletra.libchat.manager.ChatManager;
import com.elletra.libchat.utils.ToastUtil;

/**
 * Long-press menu of a text message: highlights the whole text and shows "复制" (copy the text to
 * the clipboard) and "转发" (hand the message to ChatManager's MsgOperateListener, which forwards
 * it). At most one menu is open; clearSelection closes it and removes the highlight.
 */
public class SelectableTextManager {

    private PopupWindow popupWindow;
    private TextView selectedView;
    private BackgroundColorSpan selectionSpan;

    private SelectableTextManager() {
    }

    public static SelectableTextManager getInstance() {
        return SelectableTextManagerHolder.instance;
    }

    /**
     * Opens the menu above the touch point (x, y), given relative to the text view.
     */
    public void showSelectMenu(final Context context, TextView textView, int x, int y, final MessageBean message) {
        clearSelection();
        highlight(textView);

        View menu = LayoutInflater.from(context).inflate(R.layout.chat_select_menu, null);
        menu.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getContent()));
                ToastUtil.showToast(context, context.getString(R.string.chat_copied), Toast.LENGTH_SHORT);
                clearSelection();
            }
        });
        menu.findViewById(R.id.tv_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                MsgOperateListener listener = ChatManager.getInstance().getMsgOperateListener();
                if (listener != null) {
                    listener.onMessageOperate(message);
                }
            }
        });

        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets a touch outside the menu dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeHighlight();
                popupWindow = null;
            }
        });

        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        int left = Math.max(0, location[0] + x - menu.getMeasuredWidth() / 2);
        int top = Math.max(0, location[1] + y - menu.getMeasuredHeight());
        popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, left, top);
    }

    /**
     * Closes the open menu, if any, and removes the highlight.
     */
    public void clearSelection() {
        if (popupWindow != null) {
            // The dismiss listener removes the highlight.
            popupWindow.dismiss();
        }
        removeHighlight();
    }

    private void highlight(TextView textView) {
        CharSequence text = textView.getText();
        textView.setText(text, TextView.BufferType.SPANNABLE);
        selectionSpan = new BackgroundColorSpan(textView.getHighlightColor());
        ((Spannable) textView.getText()).setSpan(selectionSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedView = textView;
    }

    /**
     * Removes only this manager's span, so a row that was rebound to another message in the
     * meantime keeps its text.
     */
    private void removeHighlight() {
        if (selectedView != null && selectedView.getText() instanceof Spannable) {
            ((Spannable) selectedView.getText()).removeSpan(selectionSpan);
        }
        selectedView = null;
        selectionSpan = null;
    }

    private static class SelectableTextManagerHolder {
        private static final SelectableTextManager instance = new SelectableTextManager();
    }
}
