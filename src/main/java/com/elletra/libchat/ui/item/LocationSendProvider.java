/*
 * Binds location rows: it parses LocationBean JSON, loads the bean's image URL into the map view
 * and shows its address.
 */
package com.elletra.libchat.ui.item;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.LocationBean;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.manager.ConfigureManager;

public class LocationSendProvider extends BaseProvider {

    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        // The source depends on the overriding viewType: an even id reads content and an odd id
        // reads ext. For example, id 4 reads content and id 5 reads ext. Subclasses share this
        // method and differ only through viewType.
        String json = viewType() % 2 == 0 ? data.getContent() : data.getExt();
        try {
            Gson gson = new Gson();
            LocationBean bean = gson.fromJson(json, LocationBean.class);
            // Gson returns null for null or empty input, so nothing is bound then.
            if (bean != null) {
                ImageView imageView = helper.getView(R.id.ivMap);
                ConfigureManager.getInstance().getPictureConfigure().loadImage(imageView, bean.imageUrl);
                helper.setText(R.id.tvLocation, bean.address);
            }
        } catch (JsonParseException e) {
            // Malformed JSON is only logged, and the map and address keep what the recycled row
            // held.
            e.printStackTrace();
        }

    }

    @Override
    public int layout() {
        return R.layout.row_send_location;
    }

    @Override
    public int viewType() {
        return MessageType.LOCATION_SEND.getId();
    }

}
