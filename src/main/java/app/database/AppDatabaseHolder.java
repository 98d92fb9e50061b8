/*
 * Builds the app's Room database named Blood_Kerala by hand instead of through Room's builder. It
 * assembles a DatabaseConfiguration, loads the generated implementation class by reflection, calls
 * init on it and keeps the result in the database field. getInstance caches one holder in a static
 * field so the database is built once per process. resolveJournalMode turns AUTOMATIC into a
 * concrete mode before the configuration is created.
 */
package app.database;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.core.app.ActivityManagerCompat;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.text.TextJoiner;

import com.telmelix.bloodkerala.room.AppDatabase;

import java.util.concurrent.Executor;

public class AppDatabaseHolder {

    /**
     * Filled lazily by getInstance and null until its first call.
     */
    public static AppDatabaseHolder instance;
    public AppDatabase database;

    public AppDatabaseHolder(Context context) {
        if ("Blood_Kerala".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
        RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();
        // The context is checked here, before resolveJournalMode and the configuration use it.
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor executor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        // The configuration receives an already resolved journal mode, and the one IO executor is
        // passed for both query and transaction work.
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, "Blood_Kerala", openHelperFactory, migrations, null, true,
                resolveJournalMode(journalMode, context), executor, executor, false, false, true, null);
        // Locate the generated "<Name>_Impl" class next to AppDatabase.
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        // For com.telmelix.bloodkerala.room.AppDatabase the package prefix and its dot are cut,
        // leaving AppDatabase; a nested class's dots would become underscores, and the suffix
        // gives AppDatabase_Impl.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object impl;
        try {
            // newInstance needs an accessible no-argument constructor; each of the three
            // reflection failures below becomes a RuntimeException naming AppDatabase.
            impl = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(TextJoiner.startBuilder("cannot find implementation for ")
                    .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName).append(" does not exist")
                    .toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(TextJoiner.startBuilder("Cannot access the constructor")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        } catch (InstantiationException e) {
            throw new RuntimeException(TextJoiner.startBuilder("Failed to create an instance of ")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        }
        RoomDatabase roomDatabase = (RoomDatabase) impl;
        // init attaches the configuration and creates the open helper, so it has to run before the
        // instance is stored for use.
        roomDatabase.init(configuration);
        database = (AppDatabase) roomDatabase;
    }

    /**
     * Synchronized so two threads racing on the first call still build one holder; once an
     * instance exists, the context passed to any later call is ignored.
     */
    public static synchronized AppDatabaseHolder getInstance(Context context) {

        if (instance == null) {
            instance = new AppDatabaseHolder(context);
        }
        return instance;
    }

    /**
     * Same choice as Room's JournalMode.resolve(Context), which is not public: AUTOMATIC becomes
     * WRITE_AHEAD_LOGGING from API 16 on devices that are not low on RAM, TRUNCATE otherwise.
     */
    private static RoomDatabase.JournalMode resolveJournalMode(RoomDatabase.JournalMode journalMode, Context context) {
        if (journalMode != RoomDatabase.JournalMode.AUTOMATIC) {
            return journalMode;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A missing ActivityManager is handled like a low-RAM device and falls through to
            // TRUNCATE.
            if (manager != null && !ActivityManagerCompat.isLowRamDevice(manager)) {
                return RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            }
        }
        return RoomDatabase.JournalMode.TRUNCATE;
    }


}
