/*
 * Holds one IConfigure and hands out its file and picture configurations. setConfigure must run
 * before either getter.
 */
package com.elletra.libchat.manager;

import com.elletra.libchat.other.IConfigure;
import com.elletra.libchat.other.IFileConfigure;
import com.elletra.libchat.other.IPictureConfigure;

public class ConfigureManager {
    private IConfigure configure;

    private ConfigureManager() {

    }

    public static ConfigureManager getInstance() {
        return ConfigureManagerHolder.instance;
    }

    public IFileConfigure getFileConfigure() {
        // With no configure set, the field is null and this call throws NullPointerException.
        return configure.getFileConfigure();
    }

    public IPictureConfigure getPictureConfigure(){
        return configure.getPictureConfigure();
    }

    public void setConfigure(IConfigure configure) {
        this.configure = configure;
    }


    static class ConfigureManagerHolder {
        private static final ConfigureManager instance = new ConfigureManager();
    }
}
