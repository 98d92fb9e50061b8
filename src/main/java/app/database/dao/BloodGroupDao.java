package app.database.dao;

import android.database.Cursor;

import c.b.k.w;
import c.r.h_2;
import c.r.j_2;
import c.r.k;

import com.telmelix.bloodkerala.model.BloodData;

import java.util.ArrayList;
import java.util.List;

public final class BloodGroupDao implements DaoMarker {
    public final h_2 database;
    public final c.r.c_2 insertionAdapter;
    public final k deleteAllStatement;

    public void deleteAll() {
        database.b();
        c.t.a.f_2 statement = this.deleteAllStatement.a();
        database.c();
        c.t.a.g.e_2 frameworkStatement = (c.t.a.g.e_2) statement;
        try {
            frameworkStatement.a();
            database.k();
        } catch (Throwable e) {
            database.e();
            this.deleteAllStatement.a(statement);
            throw e;
        }
        database.e();
        // Release the shared statement.
        k sharedStatement = this.deleteAllStatement;
        if (frameworkStatement == sharedStatement.c) {
            sharedStatement.a.set(false);
        }
    }

    public BloodGroupDao(h_2 database) {
        this.database = database;
        insertionAdapter = new c.r.c_2(database) {
            @Override
            public void a(c.t.a.f_2 statement, Object entity) {
                BloodData data = (BloodData) entity;
                if (data.getBloodGroupId() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, data.getBloodGroupId());
                }
                if (data.getBloodGroupName() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, data.getBloodGroupName());
                }
            }

            @Override
            public String c() {
                return "INSERT OR ABORT INTO `bloodgroup`(`bloodGroupId`,`bloodGroupName`) VALUES (?,?)";
            }
        };
        new c.r.b<BloodData>(database) {
            @Override
            public String c() {
                return "DELETE FROM `bloodgroup` WHERE `bloodGroupId` = ?";
            }
        };
        new c.r.b<BloodData>(database) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `bloodgroup` SET `bloodGroupId` = ?,`bloodGroupName` = ? WHERE `bloodGroupId` = ?";
            }
        };
        deleteAllStatement = new k(database) {
            @Override
            public String c() {
                return "DELETE FROM bloodgroup";
            }
        };
    }

    public void insert(List<BloodData> list) {
        database.b();
        database.c();
        try {
            insertionAdapter.a(list);
            database.k();
        } finally {
            database.e();
        }
    }

    public List<BloodData> getAll() {
        j_2 query = j_2.a("SELECT * FROM bloodgroup", 0);
        database.b();
        Cursor cursor = c.r.n.a.a(database, query, false);
        List<BloodData> list;
        try {
            int idColumn = w.a(cursor, "bloodGroupId");
            int nameColumn = w.a(cursor, "bloodGroupName");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BloodData data = new BloodData();
                data.setBloodGroupId(cursor.getString(idColumn));
                data.setBloodGroupName(cursor.getString(nameColumn));
                list.add(data);
            }
        } finally {
            cursor.close();
            query.b();
        }
        return list;
    }
}
