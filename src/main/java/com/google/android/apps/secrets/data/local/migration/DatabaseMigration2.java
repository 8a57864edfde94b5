/*
 * Schema upgrade step whose up() adds a nullable TEXT column short_title to the tag table, so
 * existing rows hold NULL there.
 */
package com.google.android.apps.secrets.data.local.migration;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseMigration2 extends DatabaseMigration {

    public DatabaseMigration2(final SQLiteDatabase database) {
        super(database);
    }


    @Override
    public void up() {
        mDatabase.execSQL("ALTER TABLE tag ADD COLUMN short_title TEXT;");
    }
}
