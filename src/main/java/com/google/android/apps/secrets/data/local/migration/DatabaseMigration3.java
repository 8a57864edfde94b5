/*
 * Schema upgrade step whose up() adds a TEXT column named language to the tag table, NULL for
 * existing rows.
 */
package com.google.android.apps.secrets.data.local.migration;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseMigration3 extends DatabaseMigration {


    public DatabaseMigration3(final SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void up() {
        mDatabase.execSQL("ALTER TABLE tag ADD COLUMN language TEXT;");
    }

}
