package com.elletra.akbox.utils.sdkinit;

import android.app.Application;

/**
 * 腾讯TBS文档浏览服务初始化
 * The TBS document reader (a vendor SDK) is not part of this build, so there is nothing to prepare
 * at start-up; received documents are shown by TbsWebFileReaderActivity.
 */
public final class TbsInit {

    private TbsInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Application application) {
    }
}
