package com.google.android.apps.secrets.data.local.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The main {@link DatabaseMigration} abstract class. All future migrations
 * should extend this class.
 */
public abstract class DatabaseMigration {

    /**
     * The database is supplied by the caller, and each migration runs its statements directly
     * against it.
     */
    protected final SQLiteDatabase mDatabase;

    public DatabaseMigration(final SQLiteDatabase database) {
        mDatabase = database;
    }

    /**
     * Applies this migration's schema change to mDatabase using raw SQL.
     */
    public abstract void up();

}
