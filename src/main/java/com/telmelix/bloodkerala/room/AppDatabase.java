/*
 * Declares the Room database with accessors for its three DAOs, which AppDatabase_Impl implements
 * and caches one of each.
 */
package com.telmelix.bloodkerala.room;

import androidx.room.RoomDatabase;

import app.database.dao.BloodGroupDao;
import app.database.dao.DaoMarker;
import app.database.dao.DistrictDao;
import app.database.dao.DistrictDaoContract;
import app.database.dao.ImagesDao;
import app.database.dao.ImagesDaoContract;

public abstract class AppDatabase extends RoomDatabase {
    public abstract BloodGroupDao bloodGroupDao();
    public abstract DistrictDao districtDao();
    public abstract ImagesDao imagesDao();
}
