package com.elletra.akbox;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.elletra.akbox.db.DaoManager;
import com.elletra.akbox.manager.FileManager;
import com.elletra.akbox.utils.sdkinit.ChatLibInit;
import com.elletra.akbox.utils.sdkinit.TbsInit;
import com.elletra.akbox.utils.sdkinit.UMengInit;
import com.elletra.akbox.utils.sdkinit.XBasicLibInit;

public class MyApp extends Application {
    public static Application sInstance;

    /**
     * All library setup runs on the main thread before onCreate returns, so the splash screen and
     * everything after it find the libraries ready.
     */
    private void initSdks() {
        XBasicLibInit.initAll(this);
        UMengInit.preInit(this);
        DaoManager.getInstance().init(this, "common");
        FileManager.getInstance().init(this);
        ChatLibInit.init(this);
        TbsInit.init(this);
    }

    public static boolean isDebug() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // Set here rather than in onCreate so it is available from the earliest point of the app's
        // lifecycle.
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks();
    }
}
