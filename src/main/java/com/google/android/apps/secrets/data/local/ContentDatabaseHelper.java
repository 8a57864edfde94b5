/*
 * Creates and upgrades the SQLite file that holds cached content. A new file goes through
 * onCreate, which builds seven tables in one transaction from the nested entry classes. A file at
 * a lower version goes through onUpgrade, which applies one migration class per version step, in
 * ascending order. onConfigure turns on foreign key enforcement for each connection, so the ON
 * DELETE CASCADE clauses take effect and child rows must point at existing parents. The nested
 * entry classes hold the table and column names that the DAO uses in its SQL and ContentValues.
 */
package com.google.android.apps.secrets.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.apps.secrets.data.local.migration.DatabaseMigration;
import com.google.android.apps.secrets.data.local.migration.DatabaseMigration2;
import com.google.android.apps.secrets.data.local.migration.DatabaseMigration3;
import com.google.android.apps.secrets.data.local.migration.DatabaseMigration4;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ContentDatabaseHelper extends SQLiteOpenHelper {

  /**
   * Raising this number needs a MIGRATIONS entry for the new value, or onUpgrade throws at that
   * step.
   */
  private static final int DATABASE_VERSION = 4;

  /**
   * Keys are target versions, and each class upgrades from the version just below its key. Version
   * 1 is only ever created, never upgraded to, so it has no entry.
   */
  private static final Map<Integer, Class<? extends DatabaseMigration>> MIGRATIONS;

  /* Initialize migration classes map */
  static {
    Map<Integer, Class<? extends DatabaseMigration>> migrations = new TreeMap<>();

    migrations.put(2, DatabaseMigration2.class);
    migrations.put(3, DatabaseMigration3.class);
    migrations.put(4, DatabaseMigration4.class);

    // The map is exposed read-only, so the set of migrations is fixed after class loading.
    MIGRATIONS = Collections.unmodifiableMap(migrations);
  }

  public ContentDatabaseHelper(Context context) {
    super(
        context,
        "secrets-content.db",
        null,
        DATABASE_VERSION);
  }

  @Override
  public void onConfigure(SQLiteDatabase db) {
    // onConfigure runs before onCreate and onUpgrade, so foreign key constraints are already
    // enforced while tables are built or migrated.
    super.onConfigure(db);
    // Enables foreign key constraints
    db.setForeignKeyConstraintsEnabled(true);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {

    db.beginTransaction();
    try {
      /* Create all DB tables */
      db.execSQL(TagEntry.create());
      db.execSQL(ContentEntry.create());
      db.execSQL(ArticleEntry.create());
      db.execSQL(ExternalEntry.create());
      db.execSQL(VideoEntry.create());
      db.execSQL(ContentTagEntry.create());
      db.execSQL(RelatedContentEntry.create());

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Loop through all versions between the existing and new versions
    for (int current = oldVersion + 1; current <= newVersion; current++) {
      // Example: with oldVersion 1 and newVersion 4, current takes the values 2, 3 and 4, and the
      // migrations run in that order.
      if (MIGRATIONS.containsKey(current)) {
        try {
          // Initialize existing migration class and call 'up' method
          DatabaseMigration migration = MIGRATIONS.get(current)
              .getConstructor(SQLiteDatabase.class)
              .newInstance(db);
          migration.up();
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException
            | InvocationTargetException e) {
          // The migration class could not be instantiated.
          throw new RuntimeException("Error initializing migration to version " + current);
        }
      } else {
        // A gap in the map stops the upgrade. SQLiteOpenHelper runs onUpgrade inside its own
        // transaction, so this exception also rolls back the steps already applied.
        throw new RuntimeException("Database migration to version " + current + "missing");
      }
    }
  }

  /**
   * Describes the relation table between content and related content.
   */
  public static class RelatedContentEntry {

    public static final String TABLE = "related_content";

    public static final String CONTENT_ID = "content_id";
    public static final String RELATED_CONTENT_ID = "related_content_id";

    private RelatedContentEntry() {
    }

    private static String create() {
      // The composite key makes a repeated pair a silent no-op. Deleting either content row
      // removes the link through the cascade.
      return "CREATE TABLE " + TABLE + " ("
          + CONTENT_ID + " TEXT NOT NULL,"
          + RELATED_CONTENT_ID + " TEXT NOT NULL,"
          + "PRIMARY KEY (" + CONTENT_ID + ", " + RELATED_CONTENT_ID + ") ON CONFLICT IGNORE,"
          + "FOREIGN KEY (" + CONTENT_ID + ") REFERENCES " + ContentEntry.TABLE
          + "(" + ContentEntry.ID + ") ON DELETE CASCADE,"
          + "FOREIGN KEY (" + RELATED_CONTENT_ID + ") REFERENCES " + ContentEntry.TABLE
          + "(" + ContentEntry.ID + ") ON DELETE CASCADE"
          + "); ";
    }
  }

  /**
   * Describes the relationship between content and tag.
   */
  public static class ContentTagEntry {

    public static final String TABLE = "content_tag";

    public static final String CONTENT_ID = "content_id";
    public static final String TAG_ID = "tag_id";

    private ContentTagEntry() {
    }

    private static String create() {
      // Links are unique per pair, and deleting either the content row or the tag row removes the
      // link.
      return "CREATE TABLE " + TABLE + " ("
          + CONTENT_ID + " TEXT NOT NULL,"
          + TAG_ID + " TEXT NOT NULL,"
          + "PRIMARY KEY (" + CONTENT_ID + ", " + TAG_ID + ") ON CONFLICT IGNORE,"
          + "FOREIGN KEY (" + CONTENT_ID + ") REFERENCES "
          + ContentEntry.TABLE + "(" + ContentEntry.ID + ") ON DELETE CASCADE,"
          + "FOREIGN KEY (" + TAG_ID + ") REFERENCES "
          + TagEntry.TABLE + "(" + TagEntry.ID + ") ON DELETE CASCADE"
          + "); ";
    }
  }

  /**
   * Describes a video post.
   */
  public static class VideoEntry {

    public static final String TABLE = "video";

    public static final String ID = "video_id";
    public static final String URL = "video_url";
    public static final String SOURCE = "video_source";
    public static final String ICON = "video_icon";
    public static final String DURATION = "duration";
    public static final String YOUTUBE_ID = "youtube_id";

    private VideoEntry() {
    }

    private static String create() {
      // The id is both primary key and foreign key, so each content item has at most one video
      // row, which is deleted along with it. Re-inserting the same id replaces the old row, and
      // url is required.
      return "CREATE TABLE " + TABLE + " ("
          + ID + " TEXT PRIMARY KEY ON CONFLICT REPLACE,"
          + URL + " TEXT NOT NULL,"
          + SOURCE + " TEXT,"
          + ICON + " TEXT,"
          + DURATION + " TEXT,"
          + YOUTUBE_ID + " TEXT,"
          + "FOREIGN KEY(" + ID + ") REFERENCES " + ContentEntry.TABLE +
          "(" + ContentEntry.ID + ") ON DELETE CASCADE"
          + "); ";
    }
  }

  /**
   * Describes an external article.
   */
  public static class ExternalEntry {

    public static final String TABLE = "external_article";

    public static final String ID = "external_id";
    public static final String URL = "external_url";
    public static final String SOURCE = "external_source";
    public static final String ICON = "external_icon";

    private ExternalEntry() {
    }

    private static String create() {
      // Same one-to-one shape as the video table: at most one external row per content item,
      // replaced on re-insert and removed along with its content row.
      return "CREATE TABLE " + TABLE + " ("
          + ID + " TEXT PRIMARY KEY ON CONFLICT REPLACE,"
          + URL + " TEXT NOT NULL,"
          + SOURCE + " TEXT,"
          + ICON + " TEXT,"
          + "FOREIGN KEY(" + ID + ") REFERENCES " + ContentEntry.TABLE +
          "(" + ContentEntry.ID + ") ON DELETE CASCADE"
          + "); ";
    }
  }

  /**
   * Describes an article.
   */
  public static class ArticleEntry {

    public static final String TABLE = "article";

    public static final String ID = "article_id";
    public static final String CONTENT = "content";
    public static final String LANGUAGE = "language";
    public static final String ACTIONS = "actions";
    public static final String EXAMPLES = "examples";
    public static final String RATING = "rating";

    private ArticleEntry() {
    }

    private static String create() {
      // One article row per content item, with content and language required. The row is deleted
      // when its content row is deleted.
      return "CREATE TABLE " + TABLE + " ("
          + ID + " TEXT PRIMARY KEY ON CONFLICT REPLACE,"
          + CONTENT + " TEXT NOT NULL,"
          + LANGUAGE + " TEXT NOT NULL,"
          + ACTIONS + " TEXT,"
          + EXAMPLES + " TEXT,"
          + RATING + " INTEGER,"
          + "FOREIGN KEY(" + ID + ") REFERENCES " + ContentEntry.TABLE +
          "(" + ContentEntry.ID + ") ON DELETE CASCADE"
          + "); ";
    }
  }

  /**
   * Describes the base information about any type of content.
   */
  public static class ContentEntry {

    public static final String TABLE = "content";

    public static final String ID = "content_id";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String OBJECTIVE_ID = "objective_id";
    public static final String URL = "share_url";
    public static final String HERO = "hero";
    public static final String NEW = "is_new";
    public static final String UPDATED = "is_updated";
    public static final String READ = "read";
    public static final String SAVED = "saved";
    public static final String DISMISSED = "dismissed";
    public static final String COMPLETED = "completed";
    /**
     * Cleared together with SAVED_DATE when an item is unsaved.
     */
    public static final String HASH = "saved_hash";
    public static final String SAVED_DATE = "saved_date";

    private ContentEntry() {
    }

    private static String create() {
      // The flag columns default to 0, so inserts may omit them. objective_id must name an
      // existing tag, and because the reference has no ON DELETE action, a tag still used here
      // cannot be deleted.
      return "CREATE TABLE " + TABLE + " ("
          + ID + " TEXT PRIMARY KEY ON CONFLICT REPLACE,"
          + NAME + " TEXT NOT NULL,"
          + TYPE + " TEXT,"
          + OBJECTIVE_ID + " TEXT NOT NULL,"
          + URL + " TEXT,"
          + HERO + " TEXT,"
          + NEW + " INTEGER NOT NULL DEFAULT 0,"
          + UPDATED + " INTEGER NOT NULL DEFAULT 0,"
          + READ + " INTEGER NOT NULL DEFAULT 0,"
          + SAVED + " INTEGER NOT NULL DEFAULT 0,"
          + DISMISSED + " INTEGER NOT NULL DEFAULT 0,"
          + COMPLETED + " INTEGER NOT NULL DEFAULT 0,"
          + HASH + " TEXT,"
          + SAVED_DATE + " INTEGER,"
          + "FOREIGN KEY(" + OBJECTIVE_ID + ") REFERENCES " + TagEntry.TABLE +
          "(" + TagEntry.ID + ")"
          + "); ";
    }
  }

  /**
   * Describes the base information that any tag should have.
   */
  public static class TagEntry {

    public static final String TABLE = "tag";

    public static final String ID = "tag_id";
    public static final String TITLE = "title";
    public static final String LANGUAGE = "language";
    public static final String SHORT_TITLE = "short_title";
    public static final String OBJECTIVE = "is_objective";
    public static final String DESCRIPTION = "description";
    public static final String COLOR = "color";
    public static final String ICON = "tag_icon";
    public static final String PROGRESS = "progress";

    private TagEntry() {
    }

    private static String create() {
      // The tag table has no foreign keys of its own. is_objective defaults to 0 and progress is
      // stored as REAL.
      return "CREATE TABLE " + TABLE + " ("
          + ID + " TEXT PRIMARY KEY ON CONFLICT REPLACE,"
          + TITLE + " TEXT NOT NULL,"
          + LANGUAGE + " TEXT,"
          + SHORT_TITLE + " TEXT,"
          + OBJECTIVE + " INTEGER NOT NULL DEFAULT 0,"
          + DESCRIPTION + " TEXT,"
          + COLOR + " TEXT,"
          + ICON + " TEXT,"
          + PROGRESS + " REAL"
          + "); ";
    }
  }
}
