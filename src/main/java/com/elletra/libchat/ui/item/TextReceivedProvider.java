/*
 * Binds incoming text rows: it sets the message text and wires a long press that opens the
 * SelectableTextManager selection menu at the last touch point. A touch listener records the
 * coordinates without consuming events, so the long-click listener still fires and can read them.
 */
package com.elletra.libchat.ui.item;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.view.select.SelectableTextManager;

public class TextReceivedProvider extends BaseProvider {


    /**
     * These hold the last touch point within the text view, in view-local pixels. They are shared
     * by all rows of this provider, so they hold whichever row was touched last.
     */
    private int touchX;
    private int touchY;

    private void bindTextListeners(final TextView tvText, final MessageBean message) {
        //设置长按事件监听
        tvText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Returning false lets the view go on to detect clicks and long presses.
                return false;
            }
        });

        tvText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SelectableTextManager.getInstance().showSelectMenu(mContext, tvText, touchX, touchY, message);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);//基类的调用
        //绑定长按事件监听
        bindTextListeners(helper.itemView.findViewById(R.id.tv_chatcontent), data);
        //设置文字内容
        helper.setText(R.id.tv_chatcontent, data.getContent());
    }

    @Override
    public int layout() {
        return R.layout.row_received_message;
    }

    @Override
    public int viewType() {
        return MessageType.TEXT.getId();
    }


}
