/*
 * Binds incoming rows of this photo type. The parent binds the thumbnail and size. This class's
 * bindExtra shows the progress bar only when progress is above 0 and the bean's status is 0.
 */
package com.elletra.libchat.ui.item;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.SphotoBean;

public class SPhotoReceivedProvider extends SPhotoSendProvider {

    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);

    }

    @Override
    protected void bindExtra(BaseViewHolder helper,MessageBean message, SphotoBean bean) {
        // This replaces BaseProvider's send-status rule for the bar, because bindExtra runs after
        // super.convert.
        helper.setVisible(R.id.progress_bar,message.getProgress()>0&&bean.getStatus()==0);
    }

    @Override
    public int layout() {
        return R.layout.row_received_sphoto;
    }

    @Override
    public int viewType() {
        return MessageType.SPHOTO.getId();
    }



}
