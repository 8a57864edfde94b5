/*
 * Schema upgrade step whose up() adds an is_updated INTEGER column to content; the DEFAULT 0 fills
 * every existing row, which SQLite requires for a NOT NULL column.
 */
package com.google.android.apps.secrets.data.local.migration;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseMigration4 extends DatabaseMigration {
    public DatabaseMigration4(final SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void up() {
        mDatabase.execSQL("ALTER TABLE content ADD COLUMN is_updated INTEGER NOT NULL DEFAULT 0;");
    }
}
