/*
 * Binds incoming location rows. All binding comes from LocationSendProvider; only the layout and
 * view type differ, and that view type decides whether the JSON is read from content or ext.
 */
package com.elletra.libchat.ui.item;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;

public class LocationReceivedProvider extends LocationSendProvider {


    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
    }

    @Override
    public int layout() {
        return R.layout.row_received_location;
    }

    @Override
    public int viewType() {
        return MessageType.LOCATION.getId();
    }

}
