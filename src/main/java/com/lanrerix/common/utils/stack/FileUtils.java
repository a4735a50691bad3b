package com.lanrerix.common.utils.stack;

import com.lanrerix.common.BaseApp;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The folder for the voice clips of one record, in the app's cache.
     */
    public static String getVoiceDir(String fileId) {
        return new File(new File(BaseApp.mAppContext.getCacheDir(), "voice"), String.valueOf(fileId)).getAbsolutePath();
    }
}
