/*
 * Turns user actions across the app into Firebase Analytics events, all sent through the one
 * FirebaseAnalytics instance given to the constructor. Each method builds a new Bundle and logs it
 * at once, so methods share no state beyond that instance and can be called in any order.
 * logScreenView uses the standard VIEW_ITEM event with ITEM_CATEGORY "screen". All other methods
 * send a custom "ga_event" keyed by "category" and "action", most with a "label" naming the item.
 * Some also add "name", "title", "source" or the standard VALUE parameter.
 */
package com.google.android.apps.secrets.helpers;

import android.os.Bundle;

import com.google.android.apps.secrets.data.model.ExternalArticle;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.VideoPost;
import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.data.cards.AppPromoCard;
import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.data.cards.ObjectiveCard;
import com.google.android.apps.secrets.data.cards.ProgressCard;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Helper class to handle all analytics related operations.
 *
 */
public class AnalyticsHelper {

    /**
     * Every log method sends through this instance, and only the constructor assigns it, so all
     * events from one helper go to the same analytics object.
     */
    private FirebaseAnalytics analytics;

    /**
     * There is no null check: a null argument is stored, and each log method then builds its
     * bundle and throws NullPointerException at the logEvent call.
     */
    public AnalyticsHelper(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Log all the following events to the Analytics API.
     */

    public void logScreenView(String screenName) {
        // Screen views are the only events here that use a standard Firebase event; the screen
        // name goes under ITEM_NAME, and the fixed ITEM_CATEGORY "screen" marks the item as a
        // screen.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    // Authentication

    public void logAccountSelected() {
        // Authentication events carry only category and action, with no label, so they are counted
        // but cannot be told apart by account.
        Bundle params = new Bundle();
        params.putString("category", "Authentication");
        params.putString("action", "Account Selected");
        analytics.logEvent("ga_event", params);
    }

    public void logAccountSelectionDismissed() {
        Bundle params = new Bundle();
        params.putString("category", "Authentication");
        params.putString("action", "Account Selection Dismissed");
        analytics.logEvent("ga_event", params);
    }

    public void logSignOut() {
        Bundle params = new Bundle();
        params.putString("category", "Authentication");
        params.putString("action", "Sign Out");
        analytics.logEvent("ga_event", params);
    }

    // OnBoarding

    public void logInitialPushSettingsSaveFailed() {
        Bundle params = new Bundle();
        params.putString("category", "OnBoarding");
        params.putString("action", "Initial Push Settings Save Failed");
        analytics.logEvent("ga_event", params);
    }

    // OnBoarding V2

    public void logOnboardingV2Skipped(String uid) {
        Bundle params = new Bundle();
        params.putString("category", "OnBoarding v2");
        params.putString("action", "Onboarding v2 Skipped");
        // The uid goes into the label, so skips can be grouped per user. The Skipped and Next
        // Clicked events share this category and label and differ only in the action text.
        params.putString("label", uid);
        analytics.logEvent("ga_event", params);
    }

    public void logOnboardingV2NextClicked(String uid) {
        Bundle params = new Bundle();
        params.putString("category", "OnBoarding v2");
        params.putString("action", "Onboarding v2 Next Clicked");
        params.putString("label", uid);
        analytics.logEvent("ga_event", params);
    }

    /**
     * This event is filed under the "OnBoarding v2" category although its method name does not say
     * so, and it carries no label.
     */
    public void logSignInClicked() {
        Bundle params = new Bundle();
        params.putString("category", "OnBoarding v2");
        params.putString("action", "Sign In Clicked");
        analytics.logEvent("ga_event", params);
    }

    public void logOnboardingV2Completed() {
        Bundle params = new Bundle();
        params.putString("category", "OnBoarding v2");
        params.putString("action", "Onboarding v2 Completed");
        analytics.logEvent("ga_event", params);
    }

    // Navigation

    /**
     * @param itemName The name of the item clicked.
     */
    public void logOverflowMenuItemClicked(String itemName) {
        // Overflow menu, bottom nav and shortcut events use a fixed action and put the caller's
        // text in the label, so only the label separates items; two spellings for the same item
        // would split its counts.
        Bundle params = new Bundle();
        params.putString("category", "Overflow Menu");
        params.putString("action", "Item Clicked");
        params.putString("label", itemName);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param itemName The name of the item clicked.
     */
    public void logBottomNavItemClicked(String itemName) {
        Bundle params = new Bundle();
        params.putString("category", "Bottom Nav");
        params.putString("action", "Item Clicked");
        params.putString("label", itemName);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param shortcutName The name of the shortcut used.
     */
    public void logAppShortcutUsed(String shortcutName) {
        Bundle params = new Bundle();
        params.putString("category", "App Shortcuts");
        params.putString("action", "Shortcut Used");
        params.putString("label", shortcutName);
        analytics.logEvent("ga_event", params);
    }

    // Common

    public void logViewCompleted() {
        Bundle params = new Bundle();
        params.putString("category", "Content");
        // The sent action is "View Completed Clicked" and not the method name, so queries must
        // match that exact text.
        params.putString("action", "View Completed Clicked");
        analytics.logEvent("ga_event", params);
    }

    public void logViewDismissed() {
        Bundle params = new Bundle();
        params.putString("category", "Content");
        params.putString("action", "View Dismissed Clicked");
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param topicId The Id of the topic selected.
     */
    public void logTopicSelected(String topicId) {
        // Only the topic id is sent, under the label key, with no title. Compare logTagClicked,
        // which sends both.
        Bundle params = new Bundle();
        params.putString("category", "Topics");
        params.putString("action", "Topic Selected");
        params.putString("label", topicId);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param actionArticleId The Id of the action the rating was set on.
     *
     * @param rating The rating that was set.
     */
    public void logRatingSet(String actionArticleId, long rating) {
        // The rating is sent as a long under the standard VALUE key, next to the article id in the
        // label. For example, rating 4 on article "a1" sends label "a1" and value 4.
        Bundle params = new Bundle();
        params.putString("category", "Article");
        params.putString("action", "Rating Set");
        params.putString("label", actionArticleId);
        params.putLong(FirebaseAnalytics.Param.VALUE, rating);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param documentId The Id of the document clicked.
     */
    public void logDocumentClicked(String documentId) {
        Bundle params = new Bundle();
        params.putString("category", "Article");
        params.putString("action", "Document Clicked");
        params.putString("label", documentId);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param link The URL of the external web link clicked.
     */
    public void logWebLinkClicked(String link) {
        // The whole link is the label, so every distinct URL, including ones that differ only in
        // query text, becomes its own label value.
        Bundle params = new Bundle();
        params.putString("category", "Article");
        params.putString("action", "Web Link Clicked");
        params.putString("label", link);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param article The article viewed.
     */
    public void logArticleViewed(Article article) {
        // The article is dereferenced directly, so a null article throws before anything is
        // logged. VALUE holds the isNew flag as a boolean here, while logRatingSet puts a long
        // under the same key.
        Bundle params = new Bundle();
        params.putString("category", "Article");
        params.putString("action", "Article Viewed");
        params.putString("label", article.id);
        params.putString("name", article.name);
        params.putBoolean(FirebaseAnalytics.Param.VALUE, article.isNew);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param article The article clicked.
     */
    public void logArticleClicked(Article article) {
        // Sends the same id and name fields as logArticleViewed, but under category "Content"
        // rather than "Article" and without the isNew flag.
        Bundle params = new Bundle();
        params.putString("category", "Content");
        params.putString("action", "Article Clicked");
        params.putString("label", article.id);
        params.putString("name", article.name);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param article The external article clicked.
     */
    public void logExternalArticleClicked(ExternalArticle article) {
        // Of all the events here, only this one adds a "source" key; it holds the external
        // article's source next to its id and name.
        Bundle params = new Bundle();
        params.putString("category", "Content");
        params.putString("action", "External Article Clicked");
        params.putString("label", article.id);
        params.putString("name", article.name);
        params.putString("source", article.source);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param article The video article clicked.
     */
    public void logVideoArticleClicked(VideoPost article) {
        // The label is the video's url, not an id as in the other content click events, so video
        // clicks group by address.
        Bundle params = new Bundle();
        params.putString("category", "Content");
        params.putString("action", "Video Article Clicked");
        params.putString("label", article.url);
        params.putString("name", article.name);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param link The URL of the example clicked.
     */
    public void logExampleClicked(String link) {
        Bundle params = new Bundle();
        params.putString("category", "Article");
        params.putString("action", "Example Clicked");
        params.putString("label", link);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param topic The topic clicked.
     */
    public void logTagClicked(Topic topic) {
        // Topic events put the id in the label and the topic's title under a separate "title" key.
        Bundle params = new Bundle();
        params.putString("category", "Article");
        params.putString("action", "Tag Clicked");
        params.putString("label", topic.id);
        params.putString("title", topic.title);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param article The article share clicked on.
     */
    public void logShareArticleClicked(Article article) {
        // The bundle is the same as in logShareActionsClicked except for the action text, which is
        // all that tells the two share events apart.
        Bundle params = new Bundle();
        params.putString("category", "Article");
        params.putString("action", "Share Article Clicked");
        params.putString("label", article.id);
        params.putString("name", article.name);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param article The article shared.
     */
    public void logShareActionsClicked(Article article) {
        Bundle params = new Bundle();
        params.putString("category", "Article");
        params.putString("action", "Share Actions Clicked");
        params.putString("label", article.id);
        params.putString("name", article.name);
        analytics.logEvent("ga_event", params);
    }

    // Explore

    public void logExploreScrolled() {
        // Carries no label, so each scroll event counts only as a bare occurrence.
        Bundle params = new Bundle();
        params.putString("category", "Explore");
        params.putString("action", "Explore Scrolled");
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param guideId The article guide clicked.
     */
    public void logGuideClicked(String guideId) {
        // The guide id is the label under the "Explore" category; the "Guides" events further down
        // use their own category.
        Bundle params = new Bundle();
        params.putString("category", "Explore");
        params.putString("action", "Guide Clicked");
        params.putString("label", guideId);
        analytics.logEvent("ga_event", params);
    }

    // Settings

    public void logSettingsSaved() {
        Bundle params = new Bundle();
        params.putString("category", "Settings");
        params.putString("action", "Saved");
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param settingId The Id of the language setting changed.
     */
    public void logLanguageChanged(String settingId) {
        // The language and country events have the same shape: a fixed action, with the setting id
        // as label.
        Bundle params = new Bundle();
        params.putString("category", "Settings");
        params.putString("action", "Language Changed");
        params.putString("label", settingId);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param settingId The Id of the country selection setting changed.
     */
    public void logCountryChanged(String settingId) {
        Bundle params = new Bundle();
        params.putString("category", "Settings");
        params.putString("action", "Country Changed");
        params.putString("label", settingId);
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param settingId The Id of the setting toggled.
     */
    public void logSettingToggled(String settingId, boolean enabled) {
        // Here the action is the caller's setting id rather than fixed text, so each setting
        // appears as its own action. For example, turning off a setting with id "push" sends
        // action "push" and label "Disabled".
        Bundle params = new Bundle();
        params.putString("category", "Settings");
        params.putString("action", settingId);
        params.putString("label", enabled ? "Enabled" : "Disabled");
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param topics The list of topics added.
     */
    public void logTagsAdded(List<Topic> topics) {
        // Sends one event per topic: three topics send three events, and an empty list sends none.
        // A null list throws NullPointerException from the for-each loop.
        for (Topic topic : topics) {
            Bundle params = new Bundle();
            params.putString("category", "Settings");
            params.putString("action", "Tag Added");
            params.putString("label", topic.id);
            params.putString("title", topic.title);
            analytics.logEvent("ga_event", params);
        }
    }

    /**
     * @param topics The list of topics removed.
     */
    public void logTagsRemoved(List<Topic> topics) {
        // Works like logTagsAdded with the action "Tag Removed": one event per topic, and none for
        // an empty list.
        for (Topic topic : topics) {
            Bundle params = new Bundle();
            params.putString("category", "Settings");
            params.putString("action", "Tag Removed");
            params.putString("label", topic.id);
            params.putString("title", topic.title);
            analytics.logEvent("ga_event", params);
        }
    }

    /**
     * Sends only the fixed "No Changes" action under "Settings", with no label.
     */
    public void logNoChanges() {
        Bundle params = new Bundle();
        params.putString("category", "Settings");
        params.putString("action", "No Changes");
        analytics.logEvent("ga_event", params);
    }

    /**
     * @param uid The UID of the item.
     */
    public void logGeneralItemClicked(String uid) {
        // Although the method name says general, the event is filed under "Settings", with the
        // item's uid as label.
        Bundle params = new Bundle();
        params.putString("category", "Settings");
        params.putString("action", "General Item Clicked");
        params.putString("label", uid);
        analytics.logEvent("ga_event", params);
    }

    // Guides

    public void logGuideTabSelected(String guideIndex) {
        // The tab index comes in as a String and is sent as label text, not as a numeric VALUE.
        Bundle params = new Bundle();
        params.putString("category", "Guides");
        params.putString("action", "Tab Selected");
        params.putString("label", guideIndex);
        analytics.logEvent("ga_event", params);
    }

    public void logGuideSeeAll(String guideId) {
        Bundle params = new Bundle();
        params.putString("category", "Guides");
        params.putString("action", "See all");
        params.putString("label", guideId);
        analytics.logEvent("ga_event", params);
    }

    /**
     * The article id is the label, under the "Guides" category rather than the "Article" or
     * "Content" categories.
     */
    public void logGuideFeaturedArticleOpened(String articleId) {
        Bundle params = new Bundle();
        params.putString("category", "Guides");
        params.putString("action", "Guide featured article opened");
        params.putString("label", articleId);
        analytics.logEvent("ga_event", params);
    }

    // Error

    public void logErrorDisplayed() {
        Bundle params = new Bundle();
        params.putString("category", "Error");
        params.putString("action", "Error Displayed");
        analytics.logEvent("ga_event", params);
    }

    /**
     * Shares the action "Reload Clicked" with logOfflineReloadClicked; only the category, "Error"
     * or "Offline", tells the two apart.
     */
    public void logErrorReloadClicked() {
        Bundle params = new Bundle();
        params.putString("category", "Error");
        params.putString("action", "Reload Clicked");
        analytics.logEvent("ga_event", params);
    }

    public void logContactClicked() {
        Bundle params = new Bundle();
        params.putString("category", "Error");
        params.putString("action", "Contact Clicked");
        analytics.logEvent("ga_event", params);
    }

    // Offline

    public void logOfflineDisplayed() {
        Bundle params = new Bundle();
        params.putString("category", "Offline");
        params.putString("action", "Offline Displayed");
        analytics.logEvent("ga_event", params);
    }

    /**
     * Counterpart of logErrorReloadClicked under the "Offline" category.
     */
    public void logOfflineReloadClicked() {
        Bundle params = new Bundle();
        params.putString("category", "Offline");
        params.putString("action", "Reload Clicked");
        analytics.logEvent("ga_event", params);
    }

    public void logSavedClicked() {
        Bundle params = new Bundle();
        params.putString("category", "Offline");
        params.putString("action", "Saved Clicked");
        analytics.logEvent("ga_event", params);
    }

    // Pull to Refresh

    public void logPullToRefresh() {
        // Uses the "Content" category, which it shares with the article click and view completion
        // events.
        Bundle params = new Bundle();
        params.putString("category", "Content");
        params.putString("action", "Pull to Refresh");
        analytics.logEvent("ga_event", params);
    }

    // Feature Cards

    public void logCardDismissed(Card card) {
        // Maps the card's runtime type to a label by testing ObjectiveCard, then AppPromoCard,
        // then ProgressCard; the first match wins. Any other type gives "unknown", and so does a
        // null card, since instanceof is false for null. For example, a ProgressCard gives label
        // "Progress".
        String cardType = card instanceof ObjectiveCard ? "Objective Achievement"
                : (card instanceof AppPromoCard ? "Rate App" : (
                    card instanceof ProgressCard ? "Progress" : "unknown"
                ));

        Bundle params = new Bundle();
        params.putString("category", "Featured Cards");
        params.putString("action", "Dismiss");
        params.putString("label", cardType);
        analytics.logEvent("ga_event", params);
    }

    /**
     * The anchor string is sent as the label under the "Home" category.
     */
    public void logSectionHeaderClicked(String anchor) {
        Bundle params = new Bundle();
        params.putString("category", "Home");
        params.putString("action", "Section header clicked");
        params.putString("label", anchor);
        analytics.logEvent("ga_event", params);
    }

    /**
     * The parameter type is written out in full because the imported Article is
     * data.model.article.Article. Both types expose id and name, which become the label and the
     * "name" key.
     */
    public void logContentCompleted(com.google.android.apps.secrets.data.model.Article item) {
        Bundle params = new Bundle();
        params.putString("category", "Action");
        params.putString("action", "Content Completed");
        params.putString("label", item.id);
        params.putString("name", item.name);
        analytics.logEvent("ga_event", params);
    }

    /**
     * The content action events here all send the item id as label and its name, and differ only
     * in the action text.
     */
    public void logContentUncompleted(com.google.android.apps.secrets.data.model.Article item) {
        Bundle params = new Bundle();
        params.putString("category", "Action");
        params.putString("action", "Content Uncompleted");
        params.putString("label", item.id);
        params.putString("name", item.name);
        analytics.logEvent("ga_event", params);
    }

    public void logContentSaved(com.google.android.apps.secrets.data.model.Article item) {
        Bundle params = new Bundle();
        params.putString("category", "Action");
        params.putString("action", "Content Saved");
        params.putString("label", item.id);
        params.putString("name", item.name);
        analytics.logEvent("ga_event", params);
    }

    public void logContentUnsaved(com.google.android.apps.secrets.data.model.Article item) {
        Bundle params = new Bundle();
        params.putString("category", "Action");
        params.putString("action", "Content Unsaved");
        params.putString("label", item.id);
        params.putString("name", item.name);
        analytics.logEvent("ga_event", params);
    }

    /**
     * Paired with logUndoDismiss, which sends the same item fields under the action "Undo
     * dismiss".
     */
    public void logContentDismissed(com.google.android.apps.secrets.data.model.Article item) {
        Bundle params = new Bundle();
        params.putString("category", "Action");
        params.putString("action", "Content Dismissed");
        params.putString("label", item.id);
        params.putString("name", item.name);
        analytics.logEvent("ga_event", params);
    }

    public void logContentMoved(com.google.android.apps.secrets.data.model.Article item) {
        Bundle params = new Bundle();
        params.putString("category", "Action");
        params.putString("action", "Content Moved");
        params.putString("label", item.id);
        params.putString("name", item.name);
        analytics.logEvent("ga_event", params);
    }

    /**
     * Carries no label or item, unlike the other "Action" category events.
     */
    public void logActionsOpened() {
        Bundle params = new Bundle();
        params.putString("category", "Action");
        params.putString("action", "Actions Opened");
        analytics.logEvent("ga_event", params);
    }

    public void logUndoDismiss(com.google.android.apps.secrets.data.model.Article item) {
        Bundle params = new Bundle();
        params.putString("category", "Action");
        params.putString("action", "Undo dismiss");
        params.putString("label", item.id);
        params.putString("name", item.name);
        analytics.logEvent("ga_event", params);
    }

    /**
     * Only this event uses the "For You" category.
     */
    public void logSwipeFeatured() {
        Bundle params = new Bundle();
        params.putString("category", "For You");
        params.putString("action", "Swipe featured");
        analytics.logEvent("ga_event", params);
    }

    /**
     * Only this event uses the "Sort" category; the sort choice is the label.
     */
    public void logSortBy(String sort) {
        Bundle params = new Bundle();
        params.putString("category", "Sort");
        params.putString("action", "Sort by");
        params.putString("label", sort);
        analytics.logEvent("ga_event", params);
    }


}
