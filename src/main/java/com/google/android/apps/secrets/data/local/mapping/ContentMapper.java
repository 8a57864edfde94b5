/*
 * Maps the columns shared by every kind of content, and its objective tag, between model objects
 * and cursor rows. toContentValues writes the shared columns, storing booleans as 1 or 0.
 * toContent builds the concrete model class named by the stored type string, then readContent
 * fills the same columns back. The objective fields are handed to TagMapper, so the cursor must
 * also carry the tag columns. ContentConverter calls readContent before it reads the article-only
 * columns.
 */
package com.google.android.apps.secrets.data.local.mapping;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.apps.secrets.data.model.ExternalArticle;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.VideoPost;
import com.google.android.apps.secrets.data.model.article.Article;

import java.util.Date;

public class ContentMapper {

    private final TagMapper tagMapper;

    public ContentMapper(TagMapper tagMapper) {
        this.tagMapper = tagMapper;
    }

    public ContentValues toContentValues(com.google.android.apps.secrets.data.model.Article article) {
        ContentValues cv = new ContentValues();
        cv.put("content_id", article.id);
        cv.put("name", article.name);
        // The type string is what toContent later passes to fromTypeString to rebuild the matching
        // subclass.
        cv.put("type", article.getType().toString());
        // The objective must be set; a null objective throws NullPointerException here.
        cv.put("objective_id", article.objective.id);
        cv.put("share_url", article.shareUrl);
        cv.put("hero", article.hero);
        // Only the value 1 counts as true when readContent reads these columns back.
        cv.put("is_new", article.isNew ? 1 : 0);
        cv.put("is_updated", article.isUpdated ? 1 : 0);
        cv.put("read", article.read ? 1 : 0);
        cv.put("saved", article.saved ? 1 : 0);
        cv.put("dismissed", article.dismissed ? 1 : 0);
        cv.put("completed", article.completed ? 1 : 0);
        // Saved content with no hash puts no value for the column, so a write using these values
        // leaves the stored hash alone; only unsaved content clears it. For example, saved true
        // with a null hash omits the column, while saved false with a null hash sets it to NULL.
        if (article.hash != null) {
            cv.put("saved_hash", article.hash);
        } else if (!article.saved) {
            cv.putNull("saved_hash");
        }
        if (article.savedDate != null) {
            // The date is stored as epoch milliseconds and rebuilt with new Date(long) in
            // readContent.
            cv.put("saved_date", article.savedDate.getTime());
        } else if (!article.saved) {
            cv.putNull("saved_date");
        }
        return cv;
    }

    public com.google.android.apps.secrets.data.model.Article toContent(Cursor cursor) {
        String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        com.google.android.apps.secrets.data.model.Article article = newContentForType(type);
        readContent(cursor, article);
        return article;
    }

    public void readContent(Cursor cursor, com.google.android.apps.secrets.data.model.Article article) {
        article.id = cursor.getString(cursor.getColumnIndexOrThrow("content_id"));
        article.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        article.hero = cursor.getString(cursor.getColumnIndexOrThrow("hero"));
        article.isNew = cursor.getInt(cursor.getColumnIndexOrThrow("is_new")) == 1;
        article.isUpdated = cursor.getInt(cursor.getColumnIndexOrThrow("is_updated")) == 1;
        article.read = cursor.getInt(cursor.getColumnIndexOrThrow("read")) == 1;
        article.saved = cursor.getInt(cursor.getColumnIndexOrThrow("saved")) == 1;
        article.shareUrl = cursor.getString(cursor.getColumnIndexOrThrow("share_url"));
        article.dismissed = cursor.getInt(cursor.getColumnIndexOrThrow("dismissed")) == 1;
        article.completed = cursor.getInt(cursor.getColumnIndexOrThrow("completed")) == 1;
        // The cast needs the row's is_objective to be 1; a row read as a plain Topic would throw
        // ClassCastException.
        article.objective = (Objective) tagMapper.toTag(cursor);
        article.hash = cursor.getString(cursor.getColumnIndexOrThrow("saved_hash"));
        int columnIndex = cursor.getColumnIndexOrThrow("saved_date");
        // A NULL saved_date leaves savedDate unset, rather than turning into a date at epoch 0.
        if (!cursor.isNull(columnIndex)) {
            article.savedDate = new Date(cursor.getLong(columnIndex));
        }
    }

    // Unknown or missing types fall back to the plain content class.
    private com.google.android.apps.secrets.data.model.Article newContentForType(String type) {
        com.google.android.apps.secrets.data.model.Article article;
        com.google.android.apps.secrets.data.model.Article.ArticleType articleType = com.google.android.apps.secrets.data.model.Article.ArticleType.fromTypeString(type);
        if (articleType == null) {
            article = new com.google.android.apps.secrets.data.model.Article();
        } else {
            switch (articleType) {
                case ARTICLE:
                    article = new Article();
                    break;
                case EXTERNAL:
                    article = new ExternalArticle();
                    break;
                case VIDEO:
                    article = new VideoPost();
                    break;
                // Any enum constant without its own class here also gets the plain class, which
                // carries only the shared fields.
                default:
                    article = new com.google.android.apps.secrets.data.model.Article();
            }
        }
        return article;
    }
}
