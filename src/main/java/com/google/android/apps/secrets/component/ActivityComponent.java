/*
 * Declares the injection entry points for activity-scoped objects. It covers both activities and
 * the custom views inside them. ConfigPersistentComponent hands out an instance per
 * ActivityModule. Each method fills the fields of the object passed in. The method is picked by
 * Java overload resolution on the argument's static type, so a screen must call inject with its
 * own type, not a supertype.
 */
package com.google.android.apps.secrets.component;

import com.google.android.apps.secrets.ui.article.ArticleActivity;
import com.google.android.apps.secrets.ui.article.widget.ArticleExamplesView;
import com.google.android.apps.secrets.ui.article.widget.ArticleTagsView;
import com.google.android.apps.secrets.ui.article.widget.RelatedContentView;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.content.widget.ContentGroupCardView;
import com.google.android.apps.secrets.ui.foryou.widget.FeaturedCardView;
import com.google.android.apps.secrets.ui.foryou.widget.FooterButtonsView;
import com.google.android.apps.secrets.ui.guide.widget.GuideFeaturedContentView;
import com.google.android.apps.secrets.ui.home.widget.BestPracticeGuideView;
import com.google.android.apps.secrets.ui.main.MainActivity;
import com.google.android.apps.secrets.ui.notifications.NotificationsActivity;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.search.SearchActivity;
import com.google.android.apps.secrets.ui.settings.SettingsActivity;
import com.google.android.apps.secrets.ui.tag.GuideTagActivity;
import com.google.android.apps.secrets.ui.tag.SingleContentTagActivity;
import com.google.android.apps.secrets.ui.tag.TagActivity;
import com.google.android.apps.secrets.ui.termsprivacy.TermsAndPrivacyActivity;
import com.google.android.apps.secrets.ui.welcome.WelcomeActivity;

/** Injects the activities and the custom views they hold. */
public interface ActivityComponent {

  /**
   * A reference typed as BaseActivity picks this overload even when the object is a MainActivity,
   * so only the BaseActivity members would be filled.
   */
  void inject(BaseActivity baseActivity);

  void inject(MainActivity mainActivity);

  void inject(ArticleActivity articleActivity);

  void inject(WelcomeActivity welcomeActivity);

  /**
   * Named injectTo, not inject, so callers must use this exact name for TagActivity; a call to
   * inject with a TagActivity resolves to inject(BaseActivity) if TagActivity extends it.
   */
  void injectTo(TagActivity tagActivity);

  void injectTo(SingleContentTagActivity singleContentTagActivity);

  void inject(GuideTagActivity guideTagActivity);

  void inject(SettingsActivity settingsActivity);

  /**
   * Written fully qualified because the settings2 package has its own SettingsActivity with the
   * same simple name; the two overloads differ only by package.
   */
  void inject(com.google.android.apps.secrets.ui.settings2.SettingsActivity settings2Activity);

  void inject(TermsAndPrivacyActivity termsAndPrivacyActivity);

  void inject(SearchActivity searchActivity);

  void inject(NotificationsActivity notificationsActivity);

  void inject(SavedActivity savedActivity);

  /**
   * Views are injected through the component of the activity that holds them, so they share its
   * activity-scoped objects.
   */
  void inject(ArticleExamplesView articleExamplesView);

  void inject(ArticleTagsView articleTagsView);

  void inject(RelatedContentView relatedContentView);

  void inject(ErrorView errorView);

  void inject(OfflineView offlineView);

  void inject(FooterButtonsView footerButtonsView);

  void inject(FeaturedCardView featuredCardView);

  void inject(BestPracticeGuideView bestPracticeGuideView);

  void inject(GuideFeaturedContentView guideFeaturedContentView);

  void inject(ContentGroupCardView contentGroupCardView);
}
