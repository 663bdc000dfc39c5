package com.calnevo.libsignal;

public final class R {
    private R() {}

    public static final class raw {
        public static final int disconnected = 0x7f100001;
        public static final int em_outgoing = 0x7f100002;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 0x7f110030;

        private string() {}
    }
}
