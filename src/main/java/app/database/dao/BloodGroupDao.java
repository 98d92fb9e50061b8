/*
 * Reads and writes the bloodgroup table for BloodData rows through Room's low-level helpers.
 * insert writes a whole list inside one transaction with a reusable insertion adapter. getAll maps
 * every row to a new BloodData, and deleteAll empties the table through a shared statement
 * acquired and released around each use. Each public method first asserts that it is not running
 * inside a suspending transaction.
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

import com.telmelix.bloodkerala.model.BloodData;

import java.util.ArrayList;
import java.util.List;

public final class BloodGroupDao implements DaoMarker {
    public final RoomDatabase database;
    /**
     * Raw-typed adapter: bind casts each entity to BloodData and fills the two placeholders in
     * column order, id then name.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * One compiled DELETE statement reused across calls; each acquire must be paired with a
     * release, which deleteAll does on both its success and failure paths.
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

    public BloodGroupDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                BloodData data = (BloodData) entity;
                // Null fields are bound as SQL NULL explicitly because bindString rejects a null
                // value.
                if (data.getBloodGroupId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, data.getBloodGroupId());
                }
                if (data.getBloodGroupName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, data.getBloodGroupName());
                }
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a row that breaks a table constraint fails the statement; inside
                // insert this leaves the transaction unmarked, so no row of the list is kept.
                return "INSERT OR ABORT INTO `bloodgroup`(`bloodGroupId`,`bloodGroupName`) VALUES (?,?)";
            }
        };
        new EntityDeletionOrUpdateAdapter<BloodData>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `bloodgroup` WHERE `bloodGroupId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BloodData data) {
                if (data.getBloodGroupId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, data.getBloodGroupId());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<BloodData>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `bloodgroup` SET `bloodGroupId` = ?,`bloodGroupName` = ? WHERE `bloodGroupId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BloodData data) {
                if (data.getBloodGroupId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, data.getBloodGroupId());
                }
                if (data.getBloodGroupName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, data.getBloodGroupName());
                }
                if (data.getBloodGroupId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data.getBloodGroupId());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM bloodgroup";
            }
        };
    }

    /**
     * All rows share one transaction: for a list of three where the second fails, endTransaction
     * in finally rolls back the first one as well; an empty list commits nothing.
     */
    public void insert(List<BloodData> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<BloodData> getAll() {
        // No arguments are bound, and the pooled query object goes back through release in the
        // finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bloodgroup", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        List<BloodData> list;
        try {
            // Columns are looked up by name, so a result without either column throws before any
            // row is read.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bloodGroupId");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bloodGroupName");
            // Sized from the row count; an empty table yields an empty list, never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BloodData data = new BloodData();
                // getString returns null for a NULL column, so missing values stay null in the
                // model.
                data.setBloodGroupId(cursor.getString(idColumn));
                data.setBloodGroupName(cursor.getString(nameColumn));
                list.add(data);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }
}
