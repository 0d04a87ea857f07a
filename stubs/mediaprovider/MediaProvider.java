// Stand-in for Android's media provider, which Robolectric lacks (see README).
package mediaprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for Android's media provider (authority "media"), which Robolectric lacks: each query
 * lists the video files under the Downloads folder into a fresh in-memory SQLite table and runs
 * the query's columns, selection and order on it. The tests and the start command register it.
 */
public class MediaProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, duration INTEGER,"
                + " relative_path TEXT, _data TEXT, _size INTEGER, mime_type TEXT)");
        addVideos(db, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        // The uri is ignored and only Downloads is scanned, while Android's provider chooses its
        // table by the uri.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void addVideos(SQLiteDatabase db, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            String mime = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".webm") ? "video/webm"
                    : name.endsWith(".3gp") ? "video/3gpp" : null;
            if (file.isDirectory()) {
                addVideos(db, file);
            } else if (mime != null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                // Duration is always 0 in this stub, while Android's media provider stores each
                // video's real length.
                values.put(MediaStore.Video.Media.DURATION, 0);
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.getExternalStorageDirectory().toURI()
                        .relativize(folder.toURI()).getPath());
                values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Video.Media.SIZE, file.length());
                values.put(MediaStore.Video.Media.MIME_TYPE, mime);
                db.insert("video", null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are dropped and give null here, while Android's provider adds the row and
        // returns its uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
