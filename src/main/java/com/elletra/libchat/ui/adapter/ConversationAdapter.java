/*
 * Binds each ConversationBean to a row of the conversation list: title, formatted time, last
 * message, avatar and unread badge.
 */
package com.elletra.libchat.ui.adapter;

import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.ConversationBean;
import com.elletra.libchat.manager.ConfigureManager;
import com.elletra.libchat.utils.DateUtils;

import java.util.List;

public class ConversationAdapter extends BaseQuickAdapter<ConversationBean, BaseViewHolder> {


    public ConversationAdapter(int layoutResId, @Nullable List<ConversationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversationBean item) {
        helper.setText(R.id.name, item.getTitle());
        // A row without a date shows no time, not the time of the row it was recycled from.
        helper.setText(R.id.time, item.getDate() != null ? DateUtils.formatConversationTime(item.getDate()) : "");
        helper.setText(R.id.message, item.getContent());
        ImageView imageView = helper.getView(R.id.avatar);
        Log.d(TAG, "convert: "+item.getAvatar());
        // An avatar containing "intres" is treated as a drawable id once that text is removed,
        // e.g. "intres42" gives resource 42; a non-numeric remainder makes parseInt throw.
        if (item.getAvatar() != null && item.getAvatar().contains("intres")) {
            imageView.setImageResource(Integer.parseInt(item.getAvatar().replace("intres","")));
        }else if (ConfigureManager.getInstance().getPictureConfigure() != null) {
            ConfigureManager.getInstance().getPictureConfigure().loadImage(imageView, item.getAvatar());
        }
        // The badge is hidden when the count is zero or less.
        helper.setVisible(R.id.unread_msg_number, item.getUnreadCount() > 0);
        // Counts up to 99 are shown as they are; 100 or more show "99+", e.g. 150 gives "99+".
        if (item.getUnreadCount() < 100)
            helper.setText(R.id.unread_msg_number, "" + item.getUnreadCount());
        else
            helper.setText(R.id.unread_msg_number, "99+");
    }
}
