/*
 * Opens taskinfo.db at version 1 and creates the task_info table when the file is first created.
 * onUpgrade is empty, so raising DB_VERSION leaves the existing schema as it is.
 */
package app.taskinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TaskInfoDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "taskinfo.db"; //数据库名称
    /**
     * DB_TABLE_NAME is a compile-time constant declared below, so it is already inlined here
     * despite the order of declarations.
     */
    public static String CREATE_TABLE_SQL =
            "create table if not exists "+ TaskInfoDbHelper.DB_TABLE_NAME +" ( _id integer primary key autoincrement, type text not null, user_id text not null, app_id text not null, launch_times text not null)";
    public static final String DB_TABLE_NAME = "task_info";
    public static int DB_VERSION = 1; //版本
    public TaskInfoDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * No migration happens on a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
