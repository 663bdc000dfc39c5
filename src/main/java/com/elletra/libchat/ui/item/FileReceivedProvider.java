/*
 * Incoming file rows reuse the outgoing binding for name, size and icon. They then add a download
 * state label and a progress display that appears only while downloading.
 */
package com.elletra.libchat.ui.item;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.ReceiveStatus;

public class FileReceivedProvider extends FileSendProvider {


    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        ReceiveStatus receiveStatus = data.getReceiveStatus();
        if (receiveStatus==ReceiveStatus.Downloading ) {
            helper.setText(R.id.tv_file_state, "下载中");
        } else {
            // Received maps to the not-downloaded label. Any other non-downloading status, null
            // included, maps to the downloaded label.
            helper.setText(R.id.tv_file_state, receiveStatus==ReceiveStatus.Received?"未下载":"已下载");
        }
        // Progress shows only while Downloading with progress above 0, so a download at 0% stays
        // hidden.
        helper.setVisible(R.id.file_progress,
                (data.getProgress() > 0&& receiveStatus==ReceiveStatus.Downloading));
        helper.setVisible(R.id.percentage,
                (data.getProgress() > 0 && receiveStatus==ReceiveStatus.Downloading));
        helper.setText(R.id.percentage,
                String.format("%d%%", data.getProgress()));
    }

    @Override
    public int layout() {
        return R.layout.row_received_file;
    }

    @Override
    public int viewType() {
        return MessageType.FILE.getId();
    }

}
