package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import android.content.Context;

/**
 * Each accessor keeps its own database object, so each file holds only what was written through it.
 */
public abstract class AppDatabase extends android.arch.persistence.room.RoomDatabase {
    
    public abstract UserNumberDao getNumberDao();

    public abstract UserFlashDao getFlashDao();

    // instance is the "user_flash" database, blockInstance the "user_block" one.
    private static AppDatabase instance, blockInstance;
    
    /**
     * Always the "user_block" database, whichever accessor ran first.
     */
    public static synchronized AppDatabase getBlockDatabase(Context context) {
        if (blockInstance == null) {
            blockInstance = android.arch.persistence.room.Room.databaseBuilder(context, AppDatabase.class, "user_block")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return blockInstance;
    }

    /**
     * Always the "user_flash" database, whichever accessor ran first.
     */
    public static synchronized AppDatabase getFlashDatabase(Context context) {
        if (instance == null) {
            instance = android.arch.persistence.room.Room.databaseBuilder(context, AppDatabase.class, "user_flash")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
