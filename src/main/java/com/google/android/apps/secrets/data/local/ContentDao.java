/*
 * Reads and writes cached content in a SQLite database: articles with their tags and related
 * items, videos, external articles, and per-item flags such as read, saved, dismissed and
 * completed. Each public method wraps its work in a deferred Rx Completable, Observable or Single,
 * so the database is touched only when a subscriber subscribes, and an exception thrown inside
 * reaches that subscriber as an error. Writes that span several tables run inside one transaction.
 * They go through insertContent and insertTag, which update an existing row by id or insert a new
 * one. Reads join the content row with its objective tag and any video or external row, then hand
 * the cursor to the mapper objects to build model objects.
 */
package com.google.android.apps.secrets.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.apps.secrets.data.local.mapping.ContentConverter;
import com.google.android.apps.secrets.data.local.mapping.ContentMapper;
import com.google.android.apps.secrets.data.local.mapping.ExternalMapper;
import com.google.android.apps.secrets.data.local.mapping.TagMapper;
import com.google.android.apps.secrets.data.local.mapping.VideoMapper;
import com.google.android.apps.secrets.data.model.ExternalArticle;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.VideoPost;
import com.google.android.apps.secrets.data.model.article.Article;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.functions.Func0;

import timber.log.Timber;

public class ContentDao {

  /**
   * The second placeholder is the saved flag, and getArticle binds 1, so only saved articles are
   * found. Because both joins are INNER, an item lacking its article row or its objective tag row
   * is not returned.
   */
  final String contentArticleQuery = "SELECT * FROM content a "
      + "INNER JOIN article b ON a.content_id=b.article_id "
      + "INNER JOIN tag c ON a.objective_id=c.tag_id "
      + "WHERE content_id=? AND saved=?";

  /**
   * Returns every item linked to the bound article id through related_content. The LEFT JOINs
   * leave the video and external columns null for plain items, so a single cursor can mix item
   * types, and the mapper tells them apart per row.
   */
  final String relatedContentQuery = "SELECT a.*, c.*, d.*, e.* FROM content a "
      + "INNER JOIN related_content b ON a.content_id=b.related_content_id "
      + "INNER JOIN tag c ON a.objective_id=c.tag_id "
      + "LEFT JOIN video d ON a.content_id=d.video_id "
      + "LEFT JOIN external_article e ON a.content_id=e.external_id "
      + "WHERE b.content_id=?";

  /**
   * Returns the full tag rows linked to one content id through content_tag.
   */
  final String contentTagQuery = "SELECT b.* FROM content_tag a "
      + "INNER JOIN tag b ON a.tag_id=b.tag_id "
      + " WHERE a.content_id=?";

  /**
   * Lists saved items, newest saved_date first. The objective tag is an INNER JOIN, so an item
   * whose tag row is absent is dropped from the list.
   */
  final String savedContentQuery = "SELECT * FROM content a "
      + "INNER JOIN tag b ON a.objective_id=b.tag_id "
      + "LEFT JOIN video c ON a.content_id=c.video_id "
      + "LEFT JOIN external_article d ON a.content_id=d.external_id "
      + "WHERE saved=? ORDER BY saved_date DESC";

  /**
   * EXISTS always yields exactly one row holding 1 or 0, which contentExists reads.
   */
  final String contentExistsQuery = "SELECT EXISTS(SELECT 1 FROM content WHERE content_id=? "
      + "LIMIT 1)";

  /**
   * Same single 1-or-0 row as contentExistsQuery, but checked against the tag table.
   */
  final String tagExistsQuery = "SELECT EXISTS(SELECT 1 FROM tag WHERE tag_id=? LIMIT 1)";

  /**
   * Opened once in the constructor and shared by every method, including those running inside
   * transactions.
   */
  private SQLiteDatabase database;
  private TagMapper tagMapper;
  private ContentMapper contentMapper;
  /**
   * Builds Article objects from the joined article cursor, and the article, content_tag and
   * related_content rows used when saving.
   */
  private ContentConverter articleMapper;
  private ExternalMapper externalArticleMapper;
  private VideoMapper videoMapper;

  public ContentDao(ContentDatabaseHelper helper, TagMapper tagMapper, ContentMapper contentMapper,
      ContentConverter articleMapper, ExternalMapper externalArticleMapper,
      VideoMapper videoMapper) {
    // SQLiteOpenHelper may create or upgrade the database file during this call, so constructing
    // the DAO already does disk work.
    database = helper.getWritableDatabase();

    this.tagMapper = tagMapper;
    this.contentMapper = contentMapper;
    this.articleMapper = articleMapper;
    this.externalArticleMapper = externalArticleMapper;
    this.videoMapper = videoMapper;
  }

  /**
   * All seven tables are emptied in one transaction: if any delete throws, endTransaction runs
   * without the success mark and nothing is removed.
   */
  public Completable deleteAll() {
    return Completable.defer(new Func0() {
      @Override
      public Object call() {
        return deleteAllContent();
      }

      public Completable deleteAllContent() {
        database.beginTransaction();
        try {
          database.delete(ContentDatabaseHelper.ContentEntry.TABLE, null, null);
          database.delete(ContentDatabaseHelper.ContentTagEntry.TABLE, null, null);
          database.delete(ContentDatabaseHelper.TagEntry.TABLE, null, null);
          database.delete(ContentDatabaseHelper.RelatedContentEntry.TABLE, null, null);
          database.delete(ContentDatabaseHelper.ArticleEntry.TABLE, null, null);
          database.delete(ContentDatabaseHelper.ExternalEntry.TABLE, null, null);
          database.delete(ContentDatabaseHelper.VideoEntry.TABLE, null, null);

          database.setTransactionSuccessful();

          return Completable.complete();
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Emits one saved article filled with its related items and tags, or completes empty when no
   * saved row has this id.
   */
  public Observable<Article> getArticle(final String id) {
    return Observable.defer(new Func0() {
      @Override
      public Object call() {
        return loadArticle();
      }

      public Observable<Article> loadArticle() {
        Cursor c = database.rawQuery(contentArticleQuery, new String[]{id, String.valueOf(1)});

        // The cursor is closed on both paths, and nothing is emitted for an id that is missing or
        // not saved.
        if (!c.moveToFirst()) {
          c.close();
          return Observable.empty();
        }

        Article article = articleMapper.toArticle(c);
        c.close();

        // Load related articles
        loadRelated(article);

        // Load tags
        loadTags(article);

        return Observable.just(article);
      }
    });
  }

  /**
   * Emits the saved items as one list, which is empty rather than an error when nothing is saved.
   */
  public Single<List<com.google.android.apps.secrets.data.model.Article>> getSavedContent() {
    return Single.defer(new Callable() {
      @Override
      public Object call() {
        return loadSavedContent();
      }

      public Single<List<com.google.android.apps.secrets.data.model.Article>> loadSavedContent() {
        List<com.google.android.apps.secrets.data.model.Article> articles = new ArrayList<>();

        Cursor c = database.rawQuery(savedContentQuery, new String[]{String.valueOf(1)});

        while (c.moveToNext()) {
          // The content mapper picks the model subtype from the row. Video and external items then
          // read their extra columns from the same row, which the LEFT JOINs supplied.
          com.google.android.apps.secrets.data.model.Article save = contentMapper.toContent(c);

          if (save instanceof VideoPost) {
            videoMapper.readVideo((VideoPost) save, c);
          } else if (save instanceof
              com.google.android.apps.secrets.data.model.ExternalArticle) {
            externalArticleMapper.readExternal(
                (com.google.android.apps.secrets.data.model.ExternalArticle) save, c);
          }

          articles.add(save);
        }

        c.close();

        return Single.just(articles);
      }
    });
  }

  /**
   * Stores the article, its tags and its related items together, so a throwing insertOrThrow rolls
   * all of them back and the Completable errors.
   */
  public Completable saveArticle(final Article article) {
    return Completable.defer(new Func0() {
      @Override
      public Object call() {
        return saveArticleTransaction();
      }

      public Completable saveArticleTransaction() {
        database.beginTransaction();
        try {
          insertArticle(article);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }

        return Completable.complete();
      }
    });
  }

  public Completable saveExternalArticle(final ExternalArticle article) {
    return Completable.defer(new Func0() {
      @Override
      public Object call() {
        return saveExternalTransaction();
      }

      public Completable saveExternalTransaction() {
        database.beginTransaction();
        try {
          // The content row goes in first because external_id references content by a foreign key,
          // and the helper enables foreign key enforcement.
          insertContent(article);
          // The external table resolves a duplicate id with REPLACE, so saving the same item again
          // overwrites the earlier row instead of throwing.
          database.insertOrThrow(ContentDatabaseHelper.ExternalEntry.TABLE, null,
              externalArticleMapper.toExternalValues(article));
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }

        return Completable.complete();
      }
    });
  }

  public Completable saveVideo(final VideoPost video) {
    return Completable.defer(new Func0() {
      @Override
      public Object call() {
        return saveVideoTransaction();
      }

      public Completable saveVideoTransaction() {
        database.beginTransaction();
        try {
          // The content row is written before the video row because video_id must reference an
          // existing content row.
          insertContent(video);
          database.insertOrThrow(ContentDatabaseHelper.VideoEntry.TABLE, null,
              videoMapper.toVideoValues(video));
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }

        return Completable.complete();
      }
    });
  }

  /**
   * Runs a single UPDATE, so no explicit transaction is opened.
   */
  public Completable unsaveContent(final String id) {
    return Completable.defer(new Func0() {
      @Override
      public Object call() {
        return unsaveSingle();
      }

      public Completable unsaveSingle() {
        markUnsaved(id);
        return Completable.complete();
      }
    });
  }

  public Completable unsaveContents(final List<String> ids) {
    return Completable.defer(new Func0() {
      @Override
      public Object call() {
        return unsaveAll();
      }

      public Completable unsaveAll() {
        // An empty list completes at once without opening a transaction.
        if (ids.isEmpty()) {
          return Completable.complete();
        }

        database.beginTransaction();

        try {
          // Every id is cleared inside one transaction. An id with no row simply updates nothing.
          for (String id : ids) {
            markUnsaved(id);
          }
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }

        return Completable.complete();
      }
    });
  }

  public Completable setRead(final String id, final boolean read) {
    return Completable.defer(new Func0() {
      @Override
      public Object call() {
        return updateRead();
      }

      public Completable updateRead() {
        ContentValues values = new ContentValues();
        // Stored as 1 or 0. A missing id updates no row and the Completable still completes.
        values.put(ContentDatabaseHelper.ContentEntry.READ, read ? 1 : 0);
        updateContent(id, values);
        return Completable.complete();
      }
    });
  }

  public Completable setCompleted(final String id, final boolean completed) {
    return Completable.defer(new Func0() {
      @Override
      public Object call() {
        return updateCompleted();
      }

      public Completable updateCompleted() {
        ContentValues values = new ContentValues();
        // Same 1-or-0 encoding and missing-id behaviour as setRead.
        values.put(ContentDatabaseHelper.ContentEntry.COMPLETED, completed ? 1 : 0);
        updateContent(id, values);
        return Completable.complete();
      }
    });
  }

  public Completable setDismissed(final String id, final boolean dismissed) {
    return Completable.defer(new Func0() {
      @Override
      public Object call() {
        return updateDismissed();
      }

      public Completable updateDismissed() {
        ContentValues values = new ContentValues();
        // Same 1-or-0 encoding and missing-id behaviour as setRead.
        values.put(ContentDatabaseHelper.ContentEntry.DISMISSED, dismissed ? 1 : 0);
        updateContent(id, values);
        return Completable.complete();
      }
    });
  }

  public Completable setRating(final String id, final float rating) {
    return Completable.defer(new Func0() {
      @Override
      public Object call() {
        return updateRating();
      }

      public Completable updateRating() {
        ContentValues values = new ContentValues();
        values.put(ContentDatabaseHelper.ArticleEntry.RATING, rating);
        // The rating lives in the article table, keyed by article_id, not in the content table.
        database.update(ContentDatabaseHelper.ArticleEntry.TABLE, values,
            ContentDatabaseHelper.ArticleEntry.ID + "=?", new String[]{id});
        return Completable.complete();
      }
    });
  }

  /**
   * Maps each saved content id to its saved_hash.
   */
  public Single<Map<String, String>> getSavedHashes() {
    return Single.defer(new Callable() {
      @Override
      public Object call() throws Exception {
        return loadSavedHashes();
      }

      public Single<Map<String, String>> loadSavedHashes() throws Exception {
        Cursor c = database.query(ContentDatabaseHelper.ContentEntry.TABLE,
            new String[]{
                ContentDatabaseHelper.ContentEntry.ID,
                ContentDatabaseHelper.ContentEntry.HASH},
            ContentDatabaseHelper.ContentEntry.SAVED + "=?",
            new String[]{String.valueOf(1)}, null, null, null);

        Map<String, String> hashes = new HashMap<>();
        while (c.moveToNext()) {
          String id = c.getString(c.getColumnIndexOrThrow(ContentDatabaseHelper.ContentEntry.ID));
          String hash =
              c.getString(c.getColumnIndexOrThrow(ContentDatabaseHelper.ContentEntry.HASH));

          // Rows with a null hash are logged and left out, so the map can hold fewer entries than
          // there are saved rows.
          if (hash != null) {
            hashes.put(id, hash);
          } else {
            Timber.w("Saved content without hash found in DB. Something is wrong! ");
          }
        }
        c.close();

        return Single.just(hashes);
      }
    });
  }

  /**
   * Writes the content row first because the article, content_tag and related_content rows all
   * reference content by foreign key. The caller supplies the transaction.
   */
  private void insertArticle(Article article) {
    // Insert article
    insertContent(article);
    database.insertOrThrow(ContentDatabaseHelper.ArticleEntry.TABLE, null,
        articleMapper.toArticleValues(article));

    // Insert tags
    if (article.tags != null) {
      // Each tag row is written before its content_tag link so the link's foreign key resolves.
      // The link table's ON CONFLICT IGNORE skips a pair that is already stored instead of
      // throwing.
      for (Topic tag : article.tags) {
        insertTag(tag);
        database.insertOrThrow(ContentDatabaseHelper.ContentTagEntry.TABLE, null,
            articleMapper.toTagValues(article.id, tag.id));
      }
    }

    // Insert related articles
    if (article.related != null) {
      for (com.google.android.apps.secrets.data.model.Article related : article.related) {
        // A related item gets its content row, plus its video or external row, before the
        // related_content link that references it.
        insertContent(related);

        if (related instanceof ExternalArticle) {
          database.insertOrThrow(ContentDatabaseHelper.ExternalEntry.TABLE, null,
              externalArticleMapper.toExternalValues((ExternalArticle) related));
        } else if (related instanceof VideoPost) {
          database.insertOrThrow(ContentDatabaseHelper.VideoEntry.TABLE, null,
              videoMapper.toVideoValues((VideoPost) related));
        }

        database.insertOrThrow(ContentDatabaseHelper.RelatedContentEntry.TABLE, null,
            articleMapper.toRelatedValues(article.id, related.id));
      }
    }
  }

  /**
   * The objective tag is stored first because content.objective_id must name an existing tag row.
   */
  private void insertContent(com.google.android.apps.secrets.data.model.Article content) {
    // Insert tag
    insertTag(content.objective);

    // Insert content
    ContentValues values = contentMapper.toContentValues(content);

    // An existing row is updated in place, so columns absent from values keep their stored values.
    // Otherwise a new row is inserted.
    if (contentExists(content.id)) {
      // The key is dropped from the SET list, and the WHERE clause in updateContent selects the
      // row by that same id.
      values.remove(ContentDatabaseHelper.ContentEntry.ID);
      updateContent(content.id, values);
    } else {
      database.insertOrThrow(ContentDatabaseHelper.ContentEntry.TABLE, null, values);
    }
  }

  private void insertTag(Topic tag) {
    ContentValues values = tagMapper.toTagValues(tag);

    // Uses the same update-or-insert rule as insertContent, applied to the tag table.
    if (tagExists(tag.id)) {
      values.remove(ContentDatabaseHelper.TagEntry.ID);
      database.update(ContentDatabaseHelper.TagEntry.TABLE, values,
          ContentDatabaseHelper.TagEntry.ID + "=?",
          new String[]{tag.id});
    } else {
      database.insertOrThrow(ContentDatabaseHelper.TagEntry.TABLE, null, values);
    }
  }

  private void updateContent(String id, ContentValues values) {
    // Touches zero rows without error when no row has this id.
    database.update(ContentDatabaseHelper.ContentEntry.TABLE, values,
        ContentDatabaseHelper.ContentEntry.ID + "=?",
        new String[]{id});
  }

  private void loadRelated(Article article) {
    Cursor c = database.rawQuery(relatedContentQuery, new String[]{article.id});
    // When there are no rows, article.related is left as the mapper set it rather than replaced by
    // an empty list.
    if (c.getCount() > 0) {
      article.related = new ArrayList<>();
      while (c.moveToNext()) {
        com.google.android.apps.secrets.data.model.Article related = contentMapper.toContent(c);

        if (related instanceof ExternalArticle) {
          externalArticleMapper.readExternal((ExternalArticle) related, c);
        } else if (related instanceof VideoPost) {
          videoMapper.readVideo((VideoPost) related, c);
        }

        article.related.add(related);
      }
    }
    c.close();
  }

  private void loadTags(Article article) {
    Cursor c = database.rawQuery(contentTagQuery, new String[]{article.id});
    // As in loadRelated, article.tags is replaced only when at least one tag row exists.
    if (c.getCount() > 0) {
      article.tags = new ArrayList<>();
      while (c.moveToNext()) {
        article.tags.add(tagMapper.toTag(c));
      }
    }
    c.close();
  }

  private void markUnsaved(String id) {
    ContentValues values = new ContentValues();
    // Clearing saved, saved_hash and saved_date together drops the item from savedContentQuery,
    // getSavedHashes and getArticle.
    values.put(ContentDatabaseHelper.ContentEntry.SAVED, 0);
    values.putNull(ContentDatabaseHelper.ContentEntry.HASH);
    values.putNull(ContentDatabaseHelper.ContentEntry.SAVED_DATE);
    updateContent(id, values);
  }

  private boolean contentExists(String id) {
    Cursor c = database.rawQuery(contentExistsQuery, new String[]{id});
    // The EXISTS query always returns one row, so moving to it and reading column 0 gives 1 or 0.
    c.moveToFirst();
    int exists = c.getInt(0);
    c.close();

    return exists == 1;
  }

  private boolean tagExists(String id) {
    Cursor c = database.rawQuery(tagExistsQuery, new String[]{id});
    c.moveToFirst();
    int exists = c.getInt(0);
    c.close();

    return exists == 1;
  }

}
