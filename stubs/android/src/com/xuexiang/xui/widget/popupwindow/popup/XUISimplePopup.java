// Stand-in for XUI's XUISimplePopup (XUI is not served): a PopupWindow with a list of AdapterItems,
// shown under an anchor; a click on a row calls the listener and closes the popup.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;

/**
 * The type parameter is kept only because the app creates the popup with {@code new XUISimplePopup<>(..)}.
 */
public class XUISimplePopup<T> {

    private final Context context;
    private final XUISimpleAdapter adapter;
    private PopupWindow popupWindow;

    public XUISimplePopup(Context context, AdapterItem[] items) {
        this.context = context;
        this.adapter = new XUISimpleAdapter(context, items);
    }

    /** Creates the popup with the given size in px and the row click listener. */
    public void create(int width, int height, OnPopupItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(listView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(adapter, adapter.getItem(position), position);
            }
            popupWindow.dismiss();
        });
    }

    /** Shows the popup under the anchor. */
    public void showDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    /** Called with the adapter, the clicked item and its position. */
    public interface OnPopupItemClickListener {
        void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position);
    }
}
