package app.database;

import android.content.Context;

import c.r.h_2;
import c.t.a.g.c_2;

import com.telmelix.bloodkerala.room.AppDatabase;

import java.util.concurrent.Executor;

public class AppDatabaseHolder {

    public static AppDatabaseHolder instance;
    public AppDatabase database;

    public AppDatabaseHolder(Context context) {
        if ("Blood_Kerala".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        h_2.b journalMode = h_2.b.AUTOMATIC;
        h_2.c_2 migrations = new h_2.c_2();
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor executor = c.c.a.a.a.d;
        c_2 openHelperFactory = new c_2();
        c.r.a configuration = new c.r.a(context, "Blood_Kerala", openHelperFactory, migrations, null, true,
                journalMode.a(context), executor, executor, false, false, true, null);
        // Locate the generated "<Name>_Impl" class next to AppDatabase.
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object impl;
        try {
            impl = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(d.a.a.a.a.a("cannot find implementation for ")
                    .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName).append(" does not exist")
                    .toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(d.a.a.a.a.a("Cannot access the constructor")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        } catch (InstantiationException e) {
            throw new RuntimeException(d.a.a.a.a.a("Failed to create an instance of ")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        }
        h_2 roomDatabase = (h_2) impl;
        roomDatabase.b(configuration);
        database = (AppDatabase) roomDatabase;
    }

    public static synchronized AppDatabaseHolder getInstance(Context context) {

        if (instance == null) {
            instance = new AppDatabaseHolder(context);
        }
        return instance;
    }


}
