/*
 * Carries out the actions a ContentAdapter reports and keeps the list in step with their outcome.
 * attach binds an adapter, RecyclerView and content view, installs actionListener and subscribes
 * to the event bus on the main thread; detach undoes this, and attach calls it first, so one
 * presenter serves one adapter at a time. Complete and dismiss remove the item at once, start a
 * service and offer an undo Snackbar; save flips the flag in place and shows a Toast; share passes
 * formatted text to shareLauncher. Every change first checks the network and sign-in. TextFlag,
 * KeyFlag and TitleFlag events restore items or revert saved state, each with an error Toast.
 */
package com.google.android.apps.secrets.ui.content;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.service.CompletedStateService;
import com.google.android.apps.secrets.data.service.DismissedStateService;
import com.google.android.apps.secrets.data.service.SavedContentService;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;

import rx.Subscription;

public class ContentPresenter {

  private final Context context;
  private final SecretsRepository accountManager;
  private final RxBus eventBus;
  private final NetworkChecker networkMonitor;
  private final AnalyticsHelper contentRepository;
  private final ShareHelper shareLauncher;
  /**
   * Set by attach; detach nulls adapter and recyclerView. The action and event paths use them, and
   * they are reached only through the listener and subscription that attach installs.
   */
  private ContentAdapter adapter;
  private RecyclerView recyclerView;
  private View contentView;
  /**
   * The current bus subscription; it is replaced on each attach after detach has unsubscribed the
   * previous one.
   */
  private Subscription subscription;

  private ContentAdapter.ActionListener actionListener = new ContentAdapter.ActionListener() {
    @Override
    public void onAction(int action, Article article) {
      // Ids come in pairs: 0 and 1 complete and undo it, 3 and 4 save and unsave, 5 and 6 dismiss
      // and reverse it, and 2 shares. Each log call runs after its toggle, even when the toggle
      // stopped at the offline or sign-in check.
      switch (action) {
        case 0:
          toggleCompleted(article, true);
          contentRepository.logContentCompleted(article);
          break;
        case 1:
          toggleCompleted(article, false);
          contentRepository.logContentUncompleted(article);
          break;
        case 3:
          toggleSaved(article, true);
          contentRepository.logContentSaved(article);
          break;
        case 4:
          toggleSaved(article, false);
          contentRepository.logContentUnsaved(article);
          break;
        case 5:
          toggleDismissed(article, true);
          contentRepository.logContentDismissed(article);
          break;
        case 6:
          toggleDismissed(article, false);
          contentRepository.logContentMoved(article);
          break;
        case 2:
          String text = ShareTextFormatter.formatShareText(article);
          shareLauncher.shareText(text);
          break;
        // Unknown ids are ignored.
        default:
          //Ignore
      }
    }
  };

  public ContentPresenter(Context context, SecretsRepository accountManager,
      RxBus eventBus, NetworkChecker networkMonitor, AnalyticsHelper contentRepository,
      ShareHelper shareLauncher) {
    this.context = context;
    this.accountManager = accountManager;
    this.eventBus = eventBus;
    this.networkMonitor = networkMonitor;
    this.contentRepository = contentRepository;
    this.shareLauncher = shareLauncher;
  }

  public void attach(ContentAdapter adapter, RecyclerView recyclerView, View contentView) {
    // Detaching first drops any previous adapter's listener and subscription, so re-attaching
    // never leaves two active.
    detach();
    this.adapter = adapter;
    this.recyclerView = recyclerView;
    this.contentView = contentView;
    this.adapter.setActionListener(this.actionListener);
    subscribeToEvents();
  }

  public void detach() {
    this.recyclerView = null;
    if (subscription != null) {
      subscription.unsubscribe();
    }
    if (adapter != null) {
      adapter.setActionListener((ContentAdapter.ActionListener) null);
      adapter = null;
    }
  }

  private void subscribeToEvents() {
    // observeOn the main thread makes adapter updates and Toasts run on the UI thread, whatever
    // thread posts the event.
    this.subscription = eventBus.events()
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1<Object>() {
      @Override
      public void call(Object o) {
        if (o instanceof DataModels.TextFlag) {
          DataModels.TextFlag event = (DataModels.TextFlag) o;
          // Restores the item whose id is the event's name, without scrolling, then shows
          // error_performing_content_action.
          removeItemById(event.name, false);
          showActionError();
        } else if (o instanceof DataModels.KeyFlag) {
          DataModels.KeyFlag event = (DataModels.KeyFlag) o;
          removeItemById(event.name, false);
          showActionError();
        } else if (o instanceof DataModels.TitleFlag) {
          DataModels.TitleFlag event = (DataModels.TitleFlag) o;
          // TitleFlag changes no list membership; it only rewrites the saved flag.
          updateSavedState(event);
          showActionError();
        }
      }
    });
  }

  private void toggleCompleted(final Article article, final boolean markAsCompleted) {
    // Offline is checked before sign-in; either failure shows a Toast and leaves the item and its
    // state untouched.
    if (!networkMonitor.isNetworkAvailable()) {
      showOfflineError();
    } else if (!isSignedIn()) {
      showSignInRequired();
    } else {
      // The item leaves the adapter before the service starts, so the list changes immediately;
      // undo puts it back and sends the opposite state to the same service.
      removeItem(article);
      context.startService(CompletedStateService.createIntent(
          context, article.id, markAsCompleted));

      int message = markAsCompleted ? R.string.action_complete_confirmation :
          R.string.action_complete_confirmation_reverse;

      Snackbar.make(contentView, message, Snackbar.LENGTH_LONG)
          .setAction(R.string.undo_action, new View.OnClickListener() {
            // Undo restores with animate true, so the list scrolls to the item when it lands at an
            // edge.
            @Override
            public void onClick(View v) {
              // Re-add the item to the adapter.
              removeItemById(article.id, true);

              // Revert the state of this article.
              context.startService(CompletedStateService.createIntent(
                  context, article.id, !markAsCompleted));
            }
          }).show();
    }
  }

  private void toggleDismissed(final Article article, final boolean markAsDismissed) {
    //  Perform validations first.
    if (!networkMonitor.isNetworkAvailable()) {
      showOfflineError();
    } else if (!isSignedIn()) {
      showSignInRequired();
    } else {
      removeItem(article);
      context.startService(DismissedStateService.createIntent(
          context, article.id, markAsDismissed));

      int message = markAsDismissed ? R.string.action_dismissed_confirmation :
          R.string.action_dismissed_confirmation_reverse;
      Snackbar.make(contentView, message, Snackbar.LENGTH_LONG)
          .setAction(R.string.undo_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Re-add the item to the adapter.
              removeItemById(article.id, true);

              // Revert the state of this article.
              context.startService(DismissedStateService.createIntent(
                  context, article.id, !markAsDismissed));

              // The undo is logged only when the original action was a dismiss, not when it was
              // the reverse.
              if (markAsDismissed) {
                contentRepository.logUndoDismiss(article);
              }
            }
          }).show();
    }
  }

  private void toggleSaved(Article article, boolean markAsSaved) {
    if (!networkMonitor.isNetworkAvailable()) {
      showOfflineError();
    } else if (!isSignedIn()) {
      showSignInRequired();
    } else {
      // The Article object is changed in place and only its actions are refreshed; the item stays
      // in the list, and there is a Toast but no undo.
      article.saved = markAsSaved;
      int index = adapter.indexOf(article);
      adapter.notifyActionsChanged(index);
      context.startService(SavedContentService.createIntent(
          context, article.id, markAsSaved));

      int message = markAsSaved ? R.string.action_save_confirmation :
        R.string.action_save_confirmation_reverse;
      Toast toast = Toast.makeText(contentView.getContext(), message, Toast.LENGTH_LONG);
      toast.show();
    }
  }

  private void removeItem(Article item) {
    // A negative index means the adapter did not hold the item, so nothing is notified.
    int index = adapter.removeItem(item);
    if (index >= 0) {
      adapter.notifyItemRemoved(index);
    }
  }

  /**
   * Re-adds the item with the specified id to the adapter.
   *
   */
  private void removeItemById(String id, boolean animate) {
    // Only a non-negative index from restoreItem is treated as an insert.
    int index = adapter.restoreItem(id);
    if (index >= 0) {
      adapter.notifyItemInserted(index);

      // Trigger change to the view
      if (animate && isEdgePosition(index)) {
        // Edge is checked after the insert: restoring into a list that now holds five items at
        // index 4 gives 4 == 5 - 1 and scrolls, while index 2 does not scroll.
        recyclerView.smoothScrollToPosition(index);
      }
    }
  }

  /**
   * Reverts the saved state of the item with the event's id.
   *
   */
  private void updateSavedState(DataModels.TitleFlag event) {
    int index = adapter.indexOfId(event.name);
    if (index >= 0) {
      // Saved becomes the opposite of event.enabled, so enabled true leaves saved false.
      adapter.getItem(index).saved = !event.enabled;
      adapter.notifyActionsChanged(index);
    }
  }

  private void showActionError() {
    Toast toast = Toast.makeText(
        contentView.getContext(), R.string.error_performing_content_action, Toast.LENGTH_LONG);
    toast.show();
  }

  private void showOfflineError() {
    Toast toast = Toast.makeText(
        contentView.getContext(), R.string.error_action_when_offline, Toast.LENGTH_LONG);
    toast.show();
  }

  private void showSignInRequired() {
    Toast toast = Toast.makeText(
        contentView.getContext(), R.string.error_action_sign_in_required, Toast.LENGTH_LONG);
    toast.show();
  }

  private boolean isSignedIn() {
    // toBlocking().value() waits on the calling thread, the UI thread when reached from a tap,
    // until isSignedIn emits.
    return accountManager.isSignedIn().toBlocking().value();
  }

  private boolean isEdgePosition(int index) {
    return index == 0 || index == adapter.getItemCount() - 1;
  }

}
