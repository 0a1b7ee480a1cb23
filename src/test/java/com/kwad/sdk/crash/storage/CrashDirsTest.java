/*
 * Checks where CrashDirs.init puts the crash root. A given path is used and created as a
 * directory. Without one, the app's external files dir is used, or its data dir when external
 * storage is absent. It also checks that ensureDir creates nested folders and returns false for
 * null.
 */
package com.kwad.sdk.crash.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CrashDirsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rootIsPassedDirectoryElseUnderAppFiles() {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(tmp.getRoot(), "crash");
        CrashDirs.init(context, dir.getPath());
        assertEquals(dir, CrashDirs.getRootDir());
        // init creates the directory, not just records its path.
        assertTrue(dir.isDirectory());

        CrashDirs.init(context, null);
        assertEquals(context.getExternalFilesDir(null), CrashDirs.getRootDir());
        // Without external storage the app's own data folder holds the crashes.
        ContextWrapper noExternal = new ContextWrapper(context) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        };
        CrashDirs.init(noExternal, null);
        assertEquals(context.getDataDir(), CrashDirs.getRootDir());

        File nested = new File(dir, "a/b");
        // Two missing levels, so ensureDir has to create parent folders as well.
        assertTrue(CrashDirs.ensureDir(nested));
        assertTrue(nested.isDirectory());
        assertFalse(CrashDirs.ensureDir(null));
    }
}
