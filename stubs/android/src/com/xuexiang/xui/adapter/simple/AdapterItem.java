// Stand-in for XUI's AdapterItem (XUI is not served): a list row with a title and an icon.
package com.xuexiang.xui.adapter.simple;

public class AdapterItem {

    private final String title;
    private final int icon;

    public AdapterItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    String getTitle() {
        return title;
    }

    int getIcon() {
        return icon;
    }
}
