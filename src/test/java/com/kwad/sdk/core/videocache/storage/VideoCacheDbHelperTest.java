/*
 * Checks that VideoCacheDbHelper throws for bad arguments, a null value in save or an empty url in
 * findByUrl, before any database work.
 */
package com.kwad.sdk.core.videocache.storage;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheDbHelperTest {
    // The database name and SQL are hidden strings, so no entry can be stored here.
    @Test
    public void refusesBadArgumentsBeforeDatabaseWork() {
        // Built on the Robolectric application, so no device storage is needed.
        final VideoCacheDbHelper helper = new VideoCacheDbHelper(RuntimeEnvironment.getApplication());
        assertThrows(NullPointerException.class, () -> helper.save("https://v/1.mp4", null));
        assertThrows(IllegalArgumentException.class, () -> helper.findByUrl(""));
    }
}
