/*
 * Converts full articles between model objects and database rows. On write, toArticleValues stores
 * the body blocks, actions and examples as JSON text columns beside the plain columns. On read,
 * toArticle first has ContentMapper fill the shared content and objective fields, then readArticle
 * parses the article-only columns back. toRelatedValues and toTagValues build the two-column rows
 * that link a content id to a related content id or to a tag id. All JSON goes through one Gson
 * that carries custom adapters.
 */
package com.google.android.apps.secrets.data.local.mapping;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.apps.secrets.data.adapters.ContentBlockAdapter;
import com.google.android.apps.secrets.data.adapters.ContentBlockTypeAdapter;
import com.google.android.apps.secrets.data.adapters.ReadingTypeAdapter;
import com.google.android.apps.secrets.data.adapters.ReferenceAdapter;
import com.google.android.apps.secrets.data.adapters.SpanDataAdapter;
import com.google.android.apps.secrets.data.adapters.SpanTypeAdapter;
import com.google.android.apps.secrets.data.adapters.StatusTypeAdapter;
import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.data.model2.ContentBlock;
import com.google.android.apps.secrets.data.model2.Example;
import com.google.android.apps.secrets.data.model2.Item;
import com.google.android.apps.secrets.data.model2.ListBlock;
import com.google.android.apps.secrets.data.model2.Span;
import com.google.android.apps.secrets.data.model2.Target;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ContentConverter {

    private ContentMapper contentMapper;
    private Gson gson;

    public ContentConverter(ContentMapper contentMapper) {
        this.contentMapper = contentMapper;
        // These adapters decide the JSON form of content blocks and of several nested enum and
        // target types. Reading rows depends on the same adapters being registered that wrote
        // them.
        this.gson = new GsonBuilder()
            .registerTypeAdapter(ContentBlock.class, new ContentBlockAdapter())
            .registerTypeAdapter(Target.class, new SpanDataAdapter())
            .registerTypeAdapter(ContentBlock.ContentType.class, new ContentBlockTypeAdapter())
            .registerTypeAdapter(Span.SpanType.class, new StatusTypeAdapter())
            .registerTypeAdapter(Target.TargetType.class, new SpanTypeAdapter())
            .registerTypeAdapter(Item.ItemType.class, new ReadingTypeAdapter())
            .registerTypeAdapter(ListBlock.ListType.class, new ReferenceAdapter())
            .create();
    }

    public ContentValues toArticleValues(Article article) {
        ContentValues values = new ContentValues();
        values.put("article_id", article.id);
        // A null list or block is written as the JSON text null, which Gson reads back as null.
        values.put("content", gson.toJson(article.content));
        values.put("language", article.language);
        values.put("actions", gson.toJson(article.actions));
        values.put("examples", gson.toJson(article.examples));
        values.put("rating", article.rating);
        return values;
    }

    public ContentValues toRelatedValues(String contentId, String relatedId) {
        ContentValues values = new ContentValues();
        values.put("content_id", contentId);
        values.put("related_content_id", relatedId);
        return values;
    }

    public ContentValues toTagValues(String contentId, String tagId) {
        ContentValues values = new ContentValues();
        values.put("content_id", contentId);
        values.put("tag_id", tagId);
        return values;
    }

    public Article toArticle(Cursor cursor) {
        // The cursor must sit on a row that holds the content, tag and article columns. Each
        // reader looks columns up with getColumnIndexOrThrow, which throws
        // IllegalArgumentException when a column is absent.
        Article article = new Article();
        contentMapper.readContent(cursor, article);
        readArticle(article, cursor);
        return article;
    }

    public void readArticle(Article article, Cursor cursor) {
        article.language = cursor.getString(cursor.getColumnIndexOrThrow("language"));
        int columnIndex = cursor.getColumnIndexOrThrow("rating");
        // A NULL rating leaves the model's own value instead of letting getInt report 0.
        if (!cursor.isNull(columnIndex)) {
            article.rating = cursor.getInt(columnIndex);
        }

        String contentJson = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        Type contentType = new TypeToken<List<ContentBlock>>() {}.getType();
        // A NULL content column gives a null string, and Gson.fromJson returns null for it, so
        // content becomes null.
        article.content = gson.fromJson(contentJson, contentType);

        String actionsJson = cursor.getString(cursor.getColumnIndexOrThrow("actions"));
        // When the column is NULL, actions keeps whatever value the new Article already had.
        if (actionsJson != null) {
            article.actions = gson.fromJson(actionsJson, ListBlock.class);
        }

        String examplesJson = cursor.getString(cursor.getColumnIndexOrThrow("examples"));
        // The TypeToken keeps the Example element type so Gson builds Example objects rather than
        // maps.
        Type examplesList = new TypeToken<List<Example>>() {}.getType();
        if (examplesJson != null) {
            article.examples = gson.fromJson(examplesJson, examplesList);
        }
    }
}
