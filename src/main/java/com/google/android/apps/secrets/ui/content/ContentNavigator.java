/*
 * Opens a piece of content and records that it was opened. Each open method first logs through
 * contentRepository, then starts the viewer, and finally makes an accessibility announcement.
 * In-app articles go to ArticleActivity, optionally for a result to a fragment. External articles
 * open in a custom tab; videos first try an ACTION_VIEW intent built from the YouTube id and fall
 * back to a custom tab of the video url. Unread external articles and videos are marked read by
 * starting ReadStateService. openContent chooses a method by the content's runtime type.
 */
package com.google.android.apps.secrets.ui.content;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.ExternalArticle;
import com.google.android.apps.secrets.data.model.VideoPost;
import com.google.android.apps.secrets.data.service.ReadStateService;
import com.google.android.apps.secrets.helpers.AccessibilityAnnouncer;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.CustomTabsHelper;
import com.google.android.apps.secrets.ui.article.ArticleActivity;

import timber.log.Timber;

/**
 * Open all content types for viewing in the app, browser, or media-specific app.
 */
public class ContentNavigator {

  /**
   * Used to start activities and services and to resolve string resources.
   */
  private final Context context;
  private final AnalyticsHelper contentRepository;

  public ContentNavigator(Context context, AnalyticsHelper contentRepository) {
    this.context = context;
    this.contentRepository = contentRepository;
  }

  /**
   * Open the specified article for viewing in-app.
   */
  public void openArticle(com.google.android.apps.secrets.data.model.article.Article article,
      int[] selectedActions) {
    // Log before opening
    contentRepository.logArticleClicked(article);

    // selectedActions travels in the intent to ArticleActivity; openContent passes null here.
    context.startActivity(ArticleActivity.createIntent(context, article, selectedActions));
    AccessibilityAnnouncer.announceResource(R.string.opening_guide, context);
  }

  public void openArticleForResult(com.google.android.apps.secrets.data.model.article.Article article,
      android.support.v4.app.Fragment fragment, int requestCode, int[] selectedActions) {
    // Log before opening
    contentRepository.logArticleClicked(article);

    // Starting through the fragment routes the result back to that fragment with requestCode.
    fragment.startActivityForResult(ArticleActivity.createIntent(context, article, selectedActions),
        requestCode);
    AccessibilityAnnouncer.announceResource(R.string.opening_guide, context);
  }

  /**
   * Open the specified url (external article) for viewing in browser.
   */
  public void openExternalLink(ExternalArticle post) {
    contentRepository.logExternalArticleClicked(post);

    Uri uri = Uri.parse(post.url);
    CustomTabsHelper.openCustomTab(context, uri);

    // Only unread posts start the service; the local read flag itself is not changed here.
    if (!post.read) {
      markRead(post);
    }

    AccessibilityAnnouncer.announceResource(R.string.opening_post, context);
  }

  /**
   * Open the specified video for viewing in YouTube or the app via browser.
   */
  public void openVideo(VideoPost video) {
    contentRepository.logVideoArticleClicked(video);

    // Try the YouTube app first, fall back to the browser.
    if (video.youtubeId != null) {
      try {
        // The id is formatted into the youtube_video_uri string resource to build the link.
        String uri = context.getString(R.string.youtube_video_uri, video.youtubeId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        // When no app handles the intent, the warning is logged and the url opens in a custom tab
        // instead, so marking read and the announcement still run.
        Timber.w("Cannot open video on Youtube app directly");
        CustomTabsHelper.openCustomTab(context, Uri.parse(video.url));
      }
    } else {
      CustomTabsHelper.openCustomTab(context, Uri.parse(video.url));
    }

    if (!video.read) {
      markRead(video);
    }

    AccessibilityAnnouncer.announceResource(R.string.opening_video, context);
  }

  /**
   * Open the <code>Article</code> for reading or playing, as appropriate.
   */
  public void openContent(Article content) {
    // Content matching none of the three types falls through every branch, so nothing is logged or
    // opened.
    if (content instanceof com.google.android.apps.secrets.data.model.article.Article) {
      openArticle((com.google.android.apps.secrets.data.model.article.Article) content, null);
    } else if (content instanceof ExternalArticle) {
      openExternalLink((ExternalArticle) content);
    } else if (content instanceof VideoPost) {
      openVideo((VideoPost) content);
    }
  }


  private void markRead(Article content) {
    // Asks ReadStateService to set read to true for this id; the update itself happens in that
    // service.
    context.startService(ReadStateService.createIntent(context, content.id, true));
  }
}
