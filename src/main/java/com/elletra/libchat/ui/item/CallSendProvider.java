/*
 * Binds outgoing call rows the same way as received calls, but on the send layout, and afterwards
 * always hides the progress spinner and the failure icon.
 */
package com.elletra.libchat.ui.item;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;

public class CallSendProvider extends CallReceivedProvider {


    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        // This runs after super.convert, so it replaces the send-status visibility set by
        // BaseProvider.
        helper.setVisible(R.id.progress_bar,false);
        helper.setVisible(R.id.msg_status,false);
    }

    @Override
    public int layout() {
        return R.layout.row_send_call;
    }

    @Override
    public int viewType() {
        return MessageType.CALL_SEND.getId();
    }

}
