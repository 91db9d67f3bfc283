package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import android.content.Context;

/**
 * Both DAOs come from one database object, so both tables live in whichever file was opened first.
 */
public abstract class AppDatabase extends android.arch.persistence.room.RoomDatabase {
    
    public abstract UserNumberDao getNumberDao();

    public abstract UserFlashDao getFlashDao();

    // Shared by both accessors: whichever is called first decides the database file.
    private static AppDatabase instance;
    
    /**
     * If getFlashDatabase ran first, this returns the "user_flash" database, because instance is
     * already set.
     */
    public static AppDatabase getBlockDatabase(Context context) {
        if (instance == null) {
            instance = android.arch.persistence.room.Room.databaseBuilder(context, AppDatabase.class, "user_block")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    /**
     * If getBlockDatabase ran first, this returns the "user_block" database for the same reason.
     */
    public static AppDatabase getFlashDatabase(Context context) {
        if (instance == null) {
            instance = android.arch.persistence.room.Room.databaseBuilder(context, AppDatabase.class, "user_flash")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
