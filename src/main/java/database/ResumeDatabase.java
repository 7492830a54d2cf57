/*
 * Keeps one SQLite table of video URLs and their resume positions. getResume returns an open
 * cursor that the caller must close. updateResume only changes rows that already exist for the
 * URL, so it never creates a row.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Where each video was left: table resume (ID, URL, LENGTH = position in ms).
public class ResumeDatabase extends SQLiteOpenHelper {
    public ResumeDatabase(Context context) {
        super(context, "resume.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE resume (ID INTEGER PRIMARY KEY AUTOINCREMENT, URL TEXT, LENGTH INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every saved position instead of migrating it.
        db.execSQL("DROP TABLE IF EXISTS resume");
        onCreate(db);
    }

    public Cursor getResume(String url) {
        return getReadableDatabase().rawQuery("SELECT * FROM resume WHERE URL = ?", new String[]{url});
    }

    public void updateResume(String url, long position) {
        ContentValues cv = new ContentValues();
        cv.put("LENGTH", position);
        // Updates every row with this URL; if there is none, nothing is written.
        getWritableDatabase().update("resume", cv, "URL = ?", new String[]{url});
    }
}
