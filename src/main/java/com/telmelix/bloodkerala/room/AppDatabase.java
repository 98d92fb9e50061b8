package com.telmelix.bloodkerala.room;

import androidx.room.RoomDatabase;

import app.database.dao.DaoMarker;
import app.database.dao.DistrictDaoContract;
import app.database.dao.ImagesDaoContract;

/**
 * Room database with one DAO per cached table: bloodgroup, district and images.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract DaoMarker getBloodGroupDao();
    public abstract DistrictDaoContract getDistrictDao();
    public abstract ImagesDaoContract getImagesDao();
}
