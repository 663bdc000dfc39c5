// Stand-in for XUI's DialogAction (XUI is not served): which dialog button was clicked; only the
// positive button has a callback in the app.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE
}
