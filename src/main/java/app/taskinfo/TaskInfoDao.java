/*
 * Singleton access to the task_info table in taskinfo.db. init(Context) must run before any other
 * method, since each one goes through the helper it creates. delete, query and update all select
 * rows by app_id. listTaskInfo refills one list owned by the instance.
 */
package app.taskinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TaskInfoDao {

    /**
     * Created lazily in getInstance without locking, so two threads making the first call at once
     * could each create an instance.
     */
    public static TaskInfoDao taskInfoDao = null;
    public List<TaskInfo> taskInfos = new ArrayList<>();

    public TaskInfoDbHelper taskInfoSQLiteOpenHelper;

    public static TaskInfoDao getInstance() {

        if (taskInfoDao == null) {
            taskInfoDao = new TaskInfoDao();
        }

        return taskInfoDao;
    }

    /**
     * Removes every row with this app id; having no match is not an error.
     */
    public void delete(long appId) {
        SQLiteDatabase database = taskInfoSQLiteOpenHelper.getWritableDatabase();
        database.delete(TaskInfoDbHelper.DB_TABLE_NAME, "app_id = ?", new String[]{String.valueOf(appId)});

    }

    public void init(Context context) {
        taskInfoSQLiteOpenHelper = new TaskInfoDbHelper(context);
    }

    /**
     * Each call adds a new row; rows already stored for the same app id are kept.
     */
    public void insert(TaskInfo taskInfo) {
        SQLiteDatabase database = taskInfoSQLiteOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", taskInfo.getType());
        values.put("user_id", taskInfo.getUserId());
        values.put("app_id", taskInfo.getAppId());
        values.put("launch_times", taskInfo.getLaunchTime());
        database.insert(TaskInfoDbHelper.DB_TABLE_NAME, null, values);

    }

    /**
     * The returned list is the instance's own list, so the next call clears and refills the object
     * that earlier callers are holding.
     */
    public List<TaskInfo> listTaskInfo() {
        taskInfos.clear();
        SQLiteDatabase database = taskInfoSQLiteOpenHelper.getWritableDatabase();
        Cursor cursor = database.query(TaskInfoDbHelper.DB_TABLE_NAME, new String[]{"type, user_id", "app_id", "launch_times"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            TaskInfo taskInfo = new TaskInfo();
            // Cursor indices 0 to 3 follow the selected order type, user_id, app_id, launch_times.
            taskInfo.setType(cursor.getInt(0));
            taskInfo.setUserId(cursor.getLong(1));
            taskInfo.setAppId(cursor.getLong(2));
            taskInfo.setLaunchTime(cursor.getLong(3));
            taskInfos.add(taskInfo);
        }
        cursor.close();

        return this.taskInfos;

    }

    /**
     * Never returns null: with no matching row the result has type 0 and null Long fields. With
     * several matches only the first row the cursor yields is read.
     */
    public TaskInfo query(Long id) {

        SQLiteDatabase database = taskInfoSQLiteOpenHelper.getWritableDatabase();
        Cursor cursor = database.query(TaskInfoDbHelper.DB_TABLE_NAME, new String[]{"type", "user_id", "app_id", "launch_times"}, "app_id = ?", new String[]{String.valueOf(id)}, null, null, null);

        TaskInfo taskInfo = new TaskInfo();
        if (cursor.moveToNext()) {

            taskInfo.setType(cursor.getInt(0));
            taskInfo.setUserId(cursor.getLong(1));
            taskInfo.setAppId(cursor.getLong(2));
            taskInfo.setLaunchTime(cursor.getLong(3));
        }
        cursor.close();

        return taskInfo;

    }

    /**
     * Closes the database opened through the helper.
     */
    public void release() {
        SQLiteDatabase database = taskInfoSQLiteOpenHelper.getWritableDatabase();
        if (database != null) {
            database.close();
        }
    }

    /**
     * Only type and launch_times are written, for every row with the app id; user_id is left as
     * stored.
     */
    public void update(TaskInfo taskInfo) {
        SQLiteDatabase database = taskInfoSQLiteOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", taskInfo.getType());
        values.put("launch_times", taskInfo.getLaunchTime());
        database.update(TaskInfoDbHelper.DB_TABLE_NAME, values, "app_id = ?", new String[]{String.valueOf(taskInfo.getAppId())});

    }

}
