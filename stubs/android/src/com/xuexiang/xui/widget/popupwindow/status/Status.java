// Stand-in for XUI's Status (XUI is not served): the states a StatusView shows.
package com.xuexiang.xui.widget.popupwindow.status;

public enum Status {
    LOADING,
    COMPLETE,
    ERROR
}
