/*
 * Declares the injection points for fragments. It is obtained from ConfigPersistentComponent with
 * a FragmentModule. The method is picked by overload resolution on the fragment's static type.
 */
package com.google.android.apps.secrets.component;

import com.google.android.apps.secrets.ui.article.ArticleFragment;
import com.google.android.apps.secrets.ui.explore.ExploreFragment;
import com.google.android.apps.secrets.ui.externalcontent.ExternalContentFragment;
import com.google.android.apps.secrets.ui.foryou.ForYouFragment;
import com.google.android.apps.secrets.ui.guide.GuideFragment;
import com.google.android.apps.secrets.ui.home.HomeFragment;
import com.google.android.apps.secrets.ui.settings.SettingsFragment;
import com.google.android.apps.secrets.ui.tag.TagContentFragment;
import com.google.android.apps.secrets.ui.tagcloud.TagCloudFragment;
import com.google.android.apps.secrets.ui.topiccloud.TopicCloudFragment;

/** Injects the fragments. */
public interface FragmentComponent {

  void inject(ArticleFragment articleFragment);

  /**
   * Named injectMembers, not inject, so ExploreFragment must call it by this name.
   */
  void injectMembers(ExploreFragment exploreFragment);

  void inject(TagContentFragment tagContentFragment);

  void inject(ForYouFragment forYouFragment);

  void inject(SettingsFragment settingsFragment);

  /**
   * Fully qualified to tell the settings2 SettingsFragment apart from the one imported above; both
   * share a simple name.
   */
  void inject(com.google.android.apps.secrets.ui.settings2.SettingsFragment settingsFragment);

  void inject(TagCloudFragment tagCloudFragment);

  void inject(TopicCloudFragment topicCloudFragment);

  void inject(HomeFragment homeFragment);

  void inject(GuideFragment guideFragment);

  void inject(ExternalContentFragment externalContentFragment);
}
