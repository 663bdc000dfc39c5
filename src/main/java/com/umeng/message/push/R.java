package com.umeng.message.push;

public final class R {
    private R() {}

    public static final class id {
        private id() {}
        public static final int upush_notification_banner=0x7f0903b7;
    }

    public static final class layout {
        private layout() {}
        public static final int upush_notification_banner_layout=0x7f0c00e0;
    }

    public static final class string {
        private string() {}
        public static final int app_name=0x7f110030;
    }

}
