/*
 * Stores cache entries keyed by URL in a single SQLite table through SQLiteOpenHelper. Writes go
 * through save, which first calls findByUrl to see whether a row already exists and then either
 * updates that row or inserts a new one. Reads query by URL and turn the first matching row into a
 * CacheEntry through readEntry. The schema is created once in onCreate at version 1, and any
 * version change makes onUpgrade throw.
 */
package com.kwad.sdk.core.videocache.storage;

import support.runtime.text.codec.impl.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bl.v.ByteStringDecoder;
import com.kwad.sdk.core.videocache.CacheEntry;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.utils.ParamChecks;

public final class VideoCacheDbHelper extends SQLiteOpenHelper implements CacheStore {
    /**
     * An empty column array makes SQLiteDatabase.query select every column, so readEntry can find
     * all three columns it reads by name.
     */
    private static final String[] EMPTY_PROJECTION = new String[0];

    public VideoCacheDbHelper(Context context) {
        // Opens the database at schema version 1 with no cursor factory. ParamChecks runs only
        // after the context has already been passed to super.
        super(context, ByteStringDecoder.decode(new byte[]{}, 194), null, 1);
        ParamChecks.checkNotNull(context);
    }

    /**
     * Copies the entry's url, lastModified and filePath into column values. save then uses them
     * for both the update and the insert path.
     */
    private static ContentValues buildContentValues(CacheEntry cacheEntry) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(new byte[]{}, 223), cacheEntry.url);
        contentValues.put(StringDecoder.decode(new byte[]{}, 185), cacheEntry.lastModified);
        contentValues.put(StringDecoder.decode(new byte[]{}, 97), cacheEntry.filePath);
        return contentValues;
    }

    /**
     * Reads the cursor's current row. getColumnIndexOrThrow raises IllegalArgumentException if a
     * named column is absent, rather than returning a misread value.
     */
    private static CacheEntry readEntry(Cursor cursor) {
        return new CacheEntry(cursor.getString(cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, 32))), cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 13))), cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 106))));
    }

    @Override
    public final void save(String url, CacheEntry cacheEntry) {
        ParamChecks.checkNotNulls(url, cacheEntry);
        // The existence check is a full findByUrl read. The lookup and the following write are two
        // separate database calls. The row is matched by the url argument, but the stored url
        // column comes from cacheEntry.url.
        boolean exists = findByUrl(url) != null;
        ContentValues contentValues = buildContentValues(cacheEntry);
        if (exists) {
            getWritableDatabase().update(ByteStringDecoder.decode(new byte[]{}, 219), contentValues, ByteStringDecoder.decode(new byte[]{}, 155), new String[]{url});
        } else {
            getWritableDatabase().insert(ByteStringDecoder.decode(new byte[]{}, 189), null, contentValues);
        }
    }

    @Override
    public final CacheEntry findByUrl(String url) {
        ParamChecks.checkString(url);
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decode(new byte[]{}, 10), EMPTY_PROJECTION, StringDecoder.decode(new byte[]{}, 134), new String[]{url}, null, null, null);
            // Only the first matching row is used; no match returns null.
            if (cursor != null && cursor.moveToFirst()) {
                return readEntry(cursor);
            }
            return null;
        } finally {
            // Closes the cursor on every exit, including the early return from readEntry and any
            // exception.
            IoUtils.closeQuietly(cursor);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        ParamChecks.checkNotNull(db);
        db.execSQL(ByteStringDecoder.decode(new byte[]{}, 141));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version change fails when the database is opened, so raising the version
        // passed at construction needs a real upgrade path here.
        throw new IllegalStateException(ByteStringDecoder.decode(new byte[]{}, 27));
    }
}
