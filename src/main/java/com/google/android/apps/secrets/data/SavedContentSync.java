package com.google.android.apps.secrets.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.ArticleList;

import rx.Single;
import rx.functions.Func2;

public class SavedContentSync {

  /**
   * Diffs articles that have changed between a set of saved content and the current state of the
   * content on the server.
   */
  public static Single<SyncResult> diffSavedContent(
      Single<ArticleList> fileAsContentMapDiffer,
      Single<Map<String, String>> hashesAsContentMapDiffer) {
    return Single.zip(
        fileAsContentMapDiffer,
        hashesAsContentMapDiffer,
        new Func2<ArticleList, Map<String, String>, SyncResult>() {
          @Override
          public SyncResult call(ArticleList currentServerContent, Map<String, String> savedHashes) {
            List<Article> added = new ArrayList<>();
            for (Article article : currentServerContent.content) {
              if (!savedHashes.containsKey(article.id)) {
                // Article is not yet saved on this device
                Timber.tag("SyncSavedContent").i("New content found | id=%s hash=%s", article.id,
                    article.hash);
                added.add(article);
              } else if (!savedHashes.get(article.id).equals(article.hash)) {
                String oldHash = savedHashes.get(article.id);
                // Same ID but a different hash, so the new version is taken
                Timber.tag("SyncSavedContent")
                    .i("Existing content changed | id=%s oldHash=%s newHash=%s",
                        article.id, oldHash, article.hash);
                added.add(article);
              } else {
                // Content is already saved on this device, do nothing!
                Timber.tag("SyncSavedContent").i("Content already saved | id=%s hash=%s", article.id,
                    article.hash);
              }
              // Removing after the comparison means a second copy of a server id is treated as
              // new.
              savedHashes.remove(article.id);
            }

            // Order follows the map's iteration order.
            List<String> removed = new ArrayList<>(savedHashes.size());
            // leftover articles in saved hash map are no longer saved, so should be unsaved
            // locally
            for (String id : savedHashes.keySet()) {
              Timber.tag("SyncSavedContent")
                  .i("Existing content no longer saved, will be unsaved | id=%s", id);
              removed.add(id);
            }

            return new SyncResult(added, removed);
          }
        }
    );
  }

  public static class SyncResult {

    public List<Article> added;
    public List<String> removed;

    public SyncResult(List<Article> added, List<String> removed) {
      this.added = added;
      this.removed = removed;
    }
  }

}
