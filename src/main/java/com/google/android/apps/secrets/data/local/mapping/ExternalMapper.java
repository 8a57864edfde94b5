/*
 * Maps the extra columns of external-link content to and from a row. toExternalValues puts the
 * content id in external_id, but readExternal fills only url, icon and source. The id and the
 * shared fields are not set by readExternal itself; they come from reading the same row's shared
 * columns.
 */
package com.google.android.apps.secrets.data.local.mapping;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.apps.secrets.data.model.ExternalArticle;

public class ExternalMapper {
    private ContentMapper contentMapper;

    public ExternalMapper(ContentMapper contentMapper) {
        this.contentMapper = contentMapper;
    }

    public ContentValues toExternalValues(ExternalArticle article) {
        ContentValues values = new ContentValues();
        values.put("external_id", article.id);
        values.put("external_url", article.url);
        values.put("external_icon", article.icon);
        values.put("external_source", article.source);
        return values;
    }

    public void readExternal(ExternalArticle article, Cursor cursor) {
        article.url = cursor.getString(cursor.getColumnIndexOrThrow("external_url"));
        article.icon = cursor.getString(cursor.getColumnIndexOrThrow("external_icon"));
        article.source = cursor.getString(cursor.getColumnIndexOrThrow("external_source"));
    }
}
