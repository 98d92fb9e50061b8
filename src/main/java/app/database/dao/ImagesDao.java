/*
 * Handles the images table of ImagesData rows, each row holding an image_name and a status. insert
 * adds a list atomically in one transaction, and getAll reads every row into a fresh ImagesData.
 * deleteAll wipes the table through one shared DELETE statement acquired and released around each
 * call. Each public method begins by asserting that no suspending transaction is active.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmelix.bloodkerala.model.ImagesData;

import java.util.ArrayList;
import java.util.List;

public final class ImagesDao implements ImagesDaoContract{
    public final RoomDatabase database;
    /**
     * Raw adapter whose bind casts to ImagesData and binds image_name first and status second,
     * matching the column list of its INSERT.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Shared compiled statement; a call that acquires it must release it, even when the delete
     * throws.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            database.endTransaction();
            this.deleteAllStatement.release(statement);
            throw e;
        }
        database.endTransaction();
        // Release the shared statement.
        deleteAllStatement.release(statement);
    }

    public ImagesDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                ImagesData data = (ImagesData) entity;
                // A null name or status is bound as NULL, since bindString refuses null.
                if (data.getImage_name() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, data.getImage_name());
                }
                if (data.getStatus() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, data.getStatus());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, which undoes every row already
                // written by the surrounding insert.
                return "INSERT OR ABORT INTO `images`(`image_name`,`status`) VALUES (?,?)";
            }
        };
        new EntityDeletionOrUpdateAdapter<ImagesData>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `images` WHERE `image_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImagesData data) {
                if (data.getImage_name() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, data.getImage_name());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<ImagesData>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `images` SET `image_name` = ?,`status` = ? WHERE `image_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImagesData data) {
                if (data.getImage_name() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, data.getImage_name());
                }
                if (data.getStatus() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, data.getStatus());
                }
                if (data.getImage_name() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data.getImage_name());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM images";
            }
        };
    }

    /**
     * One transaction covers the list: if the third of four rows fails, the finally block ends it
     * unmarked and rows one and two are rolled back.
     */
    public void insert(List<ImagesData> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<ImagesData> getAll() {
        // The pooled, argument-free query is released in finally whether or not reading succeeds.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM images", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        List<ImagesData> list;
        try {
            // Looking columns up by name makes a missing column throw before the loop runs.
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "image_name");
            int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // Presized from the row count; with no rows the result is an empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ImagesData data = new ImagesData();
                data.setImage_name(cursor.getString(nameColumn));
                // A NULL status is returned as null by getString and stored unchanged.
                data.setStatus(cursor.getString(statusColumn));
                list.add(data);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }
}
