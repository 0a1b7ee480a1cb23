/*
 * Resolves the directories where crash data is stored. init records a context and an optional root
 * path, falling back to a value read through AppUtils.readString when the path is empty.
 * getRootDir prefers that custom path; otherwise it builds a child of getDataDir, taking the
 * context from init, then ServiceProvider, then ContextFinder. The three store directories are
 * fixed children of the root and are not created here; ensureDir can create them.
 */
package com.kwad.sdk.crash.storage;

import support.runtime.decode.core.impl.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.codec.ByteStringDecoder;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.AppUtils;
import com.kwad.sdk.utils.ContextFinder;

import java.io.File;

public final class CrashDirs {
    private static Context appContext;
    private static String customDir;

    /**
     * Null gives false; otherwise true if the file already exists or mkdirs manages to create it
     * together with any missing parents.
     */
    public static boolean ensureDir(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        return file.mkdirs();
    }

    public static File getRootDir() {
        File rootDir = null;
        if (!TextUtils.isEmpty(customDir)) {
            rootDir = new File(customDir);
        } else {
            Context context = appContext;
            if (context == null) {
                context = ServiceProvider.getContext();
            }
            if (context == null) {
                // A failure here is swallowed, so the root stays null.
                try {
                    context = ContextFinder.findContext();
                } catch (Throwable unused) {
                }
            }
            if (context != null) {
                rootDir = new File(getDataDir(context), ByteStringDecoder.decode(new byte[]{}, 200));
            }
        }
        // mkdir creates no parents, and the directory is returned whether or not creation
        // succeeded; null is returned when no context could be found.
        if (rootDir != null && !rootDir.exists()) {
            rootDir.mkdir();
        }
        return rootDir;
    }

    public static File getFirstStoreDir() {
        // If the root is null, the File constructor treats the child name as a relative path.
        return new File(getRootDir(), ByteStringDecoder.decode(new byte[]{}, 21));
    }

    public static File getSecondStoreDir() {
        return new File(getRootDir(), ByteStringDecoder.decode(new byte[]{}, 244));
    }

    public static File getThirdStoreDir() {
        return new File(getRootDir(), StringDecoder.decode(new byte[]{}, 107));
    }

    private static File getDataDir(Context context) {
        File dataDir;
        // On Q and later the external files directory is preferred, on N and later the app data
        // directory, and otherwise a path from the system data directory plus the package name,
        // falling back to a StringDecoder prefix plus the package name when that path does not
        // exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (dataDir = context.getExternalFilesDir(null)) != null) {
            return new File(dataDir.getAbsolutePath());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataDir = context.getDataDir();
        } else {
            dataDir = null;
        }
        if (dataDir == null) {
            File legacyDir = new File(Environment.getDataDirectory().getPath() + ByteStringDecoder.decode(new byte[]{}, 219) + context.getPackageName());
            if (!legacyDir.exists()) {
                return new File(StringDecoder.decode(new byte[]{}, 2) + context.getPackageName());
            }
            return legacyDir;
        }
        return dataDir;
    }

    public static void init(@NonNull Context context, @Nullable String rootDirPath) {
        appContext = context;
        customDir = rootDirPath;
        if (TextUtils.isEmpty(customDir)) {
            customDir = AppUtils.readString(context, StringDecoder.decode(new byte[]{}, 234));
        }
    }
}
