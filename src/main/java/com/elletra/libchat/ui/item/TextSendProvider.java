/*
 * Binds outgoing text rows with the same text and long-press selection as received text, but on
 * the send layout.
 */
package com.elletra.libchat.ui.item;

import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageType;

public class TextSendProvider extends TextReceivedProvider {

    @Override
    public int layout() {
        return R.layout.row_send_message;
    }

    @Override
    public int viewType() {
        return MessageType.TEXT_SEND.getId();
    }

}
