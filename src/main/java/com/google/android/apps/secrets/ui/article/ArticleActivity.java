/*
 * Opens one article, whether from a VIEW link or from an intent built by one of the createIntent
 * overloads, and shows it in an ArticleFragment inside frame_container. A VIEW intent takes the
 * article id from the URI's last path segment. Any other intent must carry either an Article or an
 * article id, and may also carry a notification id and an array of notification actions. onCreate
 * picks the source and builds the fragment to match, and it cancels the notification when a
 * notification id was given.
 */
package com.google.android.apps.secrets.ui.article;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.R;

import timber.log.Timber;

public class ArticleActivity extends BaseActivity {

  /**
   * Intent extra keys are prefixed with the full class name so they don't collide with extras from
   * other components.
   */
  private static final String EXTRA_ARTICLE_ID = "com.google.android.apps.secrets.ui.article"
      + ".ArticleActivity.EXTRA_ARTICLE_ID";
  private static final String EXTRA_ARTICLE = "com.google.android.apps.secrets.ui.article"
      + ".ArticleActivity.EXTRA_ARTICLE";

  private static final String EXTRA_NOTIFICATION_ID = "com.google.android.apps.secrets.ui"
      + ".article.ArticleActivity.EXTRA_NOTIFICATION_ID";

  private static final String EXTRA_ACTIONS = "com.google.android.apps.secrets.ui.article"
      + ".ArticleActivity.EXTRA_ACTIONS";

  /**
   * This class never assigns this field, yet the cancel call in onCreate reads it, so the inject
   * call must fill it first.
   */
  NotificationManager notificationManager;

  /**
   * Creates an intent to launch {@link ArticleActivity} with article {@code articleId}.
   */
  public static Intent createIntent(Context context, String articleId) {
    Intent intent = new Intent(context, ArticleActivity.class);
    intent.putExtra(EXTRA_ARTICLE_ID, articleId);
    return intent;
  }

  /**
   * Creates an intent to launch {@link ArticleActivity} with {@code article}.
   */
  public static Intent createIntent(Context context, Article article) {
    Intent intent = new Intent(context, ArticleActivity.class);
    intent.putExtra(EXTRA_ARTICLE, article);
    return intent;
  }

  /**
   * A null notificationId leaves the extra out, so onCreate reads its default of -1 and treats the
   * intent as not launched from a notification.
   */
  public static Intent createIntent(Context context, String articleId, Integer notificationId) {
    Intent intent = createIntent(context, articleId);
    if (notificationId != null) {
      intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
    }
    return intent;
  }

  /**
   * Creates an Intent which launches ArticleActivity for {@code article} and passes {@code
   * notificationActions} to it.
   */
  public static Intent createIntent(Context context, Article article,
      int[] notificationActions) {
    // Only this overload stores notification actions; the id-based overloads leave EXTRA_ACTIONS
    // unset, so onCreate then passes null actions on.
    Intent intent = createIntent(context, article);
    intent.putExtra(EXTRA_ACTIONS, notificationActions);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_article);
    // Injection runs before any extras are handled, because the notification cancel below depends
    // on it.
    getComponent().inject(this);
    String intentAction = getIntent().getAction();
    String articleId;
    ArticleFragment fragment;
    if (intentAction != null && intentAction.equals("android.intent.action.VIEW")) {
      Uri data = getIntent().getData();
      if (data != null) {
        // For a URI whose path ends in "/articles/42", this yields "42"; a URI with no path
        // segments yields null.
        articleId = data.getLastPathSegment();
      } else {
        articleId = null;
      }
      if (isNonEmpty(articleId)) {
        fragment = ArticleFragment.newInstanceForId(articleId);
      } else {
        Timber.w("ArticleActivity opened with ACTION_VIEW but invalid URI");
        // A bad link still shows an empty fragment rather than crashing, unlike the non-VIEW path.
        fragment = new ArticleFragment();
      }
    } else {
      String intentArticleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
      Article intentArticle = getIntent().getParcelableExtra(EXTRA_ARTICLE);
      int notificationId = getIntent().getIntExtra(EXTRA_NOTIFICATION_ID, -1);
      // Any id of 0 or above counts as given; a negative id passed in is treated the same as none.
      boolean notificationIdProvided = notificationId > -1;
      int[] notificationActions = getIntent().getIntArrayExtra(EXTRA_ACTIONS);
      if (notificationIdProvided) {
        notificationManager.cancel(notificationId);
      }
      // An Article wins over an id when both are present, and its fragment is always told false
      // for the notification flag.
      if (intentArticle != null) {
        fragment = ArticleFragment.newInstanceForArticle(intentArticle, false, notificationActions);
      } else if (intentArticleId != null) {
        fragment =
            ArticleFragment.newInstanceWithActions(intentArticleId, notificationIdProvided,
                notificationActions);
      } else {
        throw new IllegalArgumentException("ArticleActivity requires articleID or article");
      }
    }
    // On recreation the fragment manager restores the earlier fragment, so the new one is built
    // but not added, which avoids stacking duplicates.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.frame_container, fragment)
          .commit();
    }
  }

  private boolean isNonEmpty(String string) {
    return string != null && !string.isEmpty();
  }

}
