/*
 * Picks a named cache subdirectory, under the app's external cache when external storage is
 * mounted and under the internal cache otherwise. Only the File path is built and the subdirectory
 * itself is not created, so callers must create it.
 */
package com.galmeria.helper.util;

import android.content.Context;
import android.os.Environment;

import com.google.common.base.Preconditions;

import java.io.File;

public class CacheDirs {

    public static File getCacheDir(Context context, String subdir) {
        Preconditions.checkNotNull(context, "Context must not be null!");
        Preconditions.checkNotNull(subdir, "Directory name must not be null!");

        if (isExternalStorageMounted()) {
            return getExternalCacheDir(context, subdir);
        }

        return getInternalCacheDir(context, subdir);
    }

    /**
     * Only the exact MEDIA_MOUNTED state counts; read-only and every other state fall back to
     * internal storage.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getExternalCacheDir(Context context, String subdir) {
        Preconditions.checkNotNull(context, "Context must not be null!");

        return new File(context.getExternalCacheDir(), subdir);
    }

    public static File getInternalCacheDir(Context context, String subdir) {
        Preconditions.checkNotNull(context, "Context must not be null!");

        return new File(context.getCacheDir(), subdir);
    }
}
