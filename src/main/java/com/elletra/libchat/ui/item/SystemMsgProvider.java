/*
 * Binds system notice rows. Unlike chat rows, it extends the library provider directly, so it has
 * no avatar, name, click targets or send status. It sets the timestamp by the same thirty-second
 * rule as BaseProvider and shows the ext field as the notice text.
 */
package com.elletra.libchat.ui.item;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.utils.DateUtils;

public class SystemMsgProvider extends BaseItemProvider<MessageBean, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        // The view is looked up on each call rather than cached in a field, and it is null when
        // the layout has no such view.
        TextView timestamp = helper.getView(R.id.timestamp);
        if (timestamp != null) {
            if(data.getDate() == null || data.getDate().equals("")){
                //nothing
            }else {
                // Visibility compares against mData, the adapter's list, so the previous entry may
                // be a message of any type.
                timestamp.setText(DateUtils.formatTimeWithPeriod(data.getDate()));
                // Same rule as chat rows: visible for the first row or when more than thirty
                // seconds after the previous message, or when that one has no date.
                if (position < 1 || mData.get(position - 1).getDate() == null
                        || !DateUtils.isWithinThirtySeconds(data.getDate().getTime(),
                        mData.get(position - 1).getDate().getTime())) {
                    timestamp.setVisibility(View.VISIBLE);
                } else {
                    timestamp.setVisibility(View.GONE);
                }
            }
        }
        // The notice text comes from ext, not from content.
        helper.setText(R.id.sys_content, data.getExt());
    }

    @Override
    public int layout() {
        return R.layout.row_system_msg;
    }

    @Override
    public int viewType() {
        return MessageType.SYSTEM.getId();
    }
}
