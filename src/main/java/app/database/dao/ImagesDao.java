package app.database.dao;

import android.database.Cursor;

import c.b.k.w;
import c.r.h_2;
import c.r.j_2;
import c.r.k;

import com.telmelix.bloodkerala.model.ImagesData;

import java.util.ArrayList;
import java.util.List;

public final class ImagesDao implements ImagesDaoContract{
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

    public ImagesDao(h_2 database) {
        this.database = database;
        insertionAdapter = new c.r.c_2(database) {
            @Override
            public void a(c.t.a.f_2 statement, Object entity) {
                ImagesData data = (ImagesData) entity;
                if (data.getImage_name() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, data.getImage_name());
                }
                if (data.getStatus() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, data.getStatus());
                }
            }

            @Override
            public String c() {
                return "INSERT OR ABORT INTO `images`(`image_name`,`status`) VALUES (?,?)";
            }
        };
        new c.r.b<ImagesData>(database) {
            @Override
            public String c() {
                return "DELETE FROM `images` WHERE `image_name` = ?";
            }
        };
        new c.r.b<ImagesData>(database) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `images` SET `image_name` = ?,`status` = ? WHERE `image_name` = ?";
            }
        };
        deleteAllStatement = new k(database) {
            @Override
            public String c() {
                return "DELETE FROM images";
            }
        };
    }

    public void insert(List<ImagesData> list) {
        database.b();
        database.c();
        try {
            insertionAdapter.a(list);
            database.k();
        } finally {
            database.e();
        }
    }

    public List<ImagesData> getAll() {
        j_2 query = j_2.a("SELECT * FROM images", 0);
        database.b();
        Cursor cursor = c.r.n.a.a(database, query, false);
        List<ImagesData> list;
        try {
            int nameColumn = w.a(cursor, "image_name");
            int statusColumn = w.a(cursor, "status");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ImagesData data = new ImagesData();
                data.setImage_name(cursor.getString(nameColumn));
                data.setStatus(cursor.getString(statusColumn));
                list.add(data);
            }
        } finally {
            cursor.close();
            query.b();
        }
        return list;
    }
}
