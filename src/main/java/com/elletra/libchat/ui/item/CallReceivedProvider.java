/*
 * Binds call-record rows: the message content is CallBean JSON, read for the call's duration and
 * type, and the sender-name view is always hidden.
 */
package com.elletra.libchat.ui.item;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.CallBean;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.utils.DateUtils;

public class CallReceivedProvider extends BaseProvider {


    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        String content = data.getContent();
        Gson gson = new Gson();
        CallBean bean = gson.fromJson(content, CallBean.class);
        // Gson returns null for null or empty content, so no call is shown then.
        if (bean != null) {
            // A duration of 0 or more shows the formatted length after the call-duration label. A
            // negative duration shows the unanswered label instead.
            String time=DateUtils.formatDuration(bean.getDuration());
            helper.setText(R.id.tv_call,bean.getDuration()>=0?"通话时长:"+time:"未接听");
            // Type 0 picks the hang-up icon, and any other type picks the call icon.
            helper.setImageResource(R.id.img_call,bean.getType()==0?R.drawable.ic_hang_up_black:R.drawable.ic_icon_call);
        }
        helper.setVisible(R.id.tv_userid,false);
    }

    @Override
    public int layout() {
        return R.layout.row_received_call;
    }

    @Override
    public int viewType() {
        return MessageType.CALL.getId();
    }

}
