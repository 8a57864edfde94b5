/*
 * Builds the popup list of per-article actions and turns a tap into a callback. buildActions maps
 * requested action ids to ContentAction items, choosing the direction of each toggle from the
 * article's current flags. createMenu shows such a list anchored to a view and reports the tapped
 * item's id, together with the article, to the listener. Items are cached by id in actionItems, so
 * one instance reuses a single ContentAction per id.
 */
package com.google.android.apps.secrets.ui.content;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.helpers.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds {@link ContentAction} items suitable for showing a Popup Menu.
 */
public class ContentActionsMenu {

  /**
   * Cache keyed by action id, filled lazily by getActionItem and never cleared, so its lifetime is
   * that of this menu instance.
   */
  private Map<Integer, ContentAction> actionItems = new HashMap<Integer, ContentAction>();

  public ContentActionsMenu() {
  }

  public ListPopupWindow createMenu(final View anchor, final Article article,
      final ContentAdapter.ActionListener listener, List<ContentAction> items) {

    final ListPopupWindow popup = new ListPopupWindow(anchor.getContext());
    popup.setAnchorView(anchor);
    popup.setAdapter(new ContentActionsAdapter(items));
    // The width is 200 passed through DisplayUtils.dpToPx, not a raw pixel count.
    popup.setWidth(DisplayUtils.dpToPx(200));
    popup.setModal(true);
    // A tap forwards the chosen id and then dismisses the popup; with a null listener the tap only
    // dismisses it.
    popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
          // The item is read back from the adapter by position, so the id comes from whatever list
          // was passed as items, not from buildActions directly.
          ContentAction action = (ContentAction) parent.getAdapter().getItem(position);
          listener.onAction(action.id, article);
        }
        popup.dismiss();
      }
    });
    return popup;
  }

  /**
   * Build a list of actions from a list of action IDs
   */
  public List<ContentAction> buildActions(Article article, int[] selectedActions) {
    List<ContentAction> actions = new ArrayList<ContentAction>(selectedActions.length);

    // Ids other than 0, 2, 3 and 5 match no case and are skipped, so the result can be shorter
    // than selectedActions, and a duplicate id adds the same cached item twice. Example: {0, 3, 9}
    // for an article with completed true and saved false yields items 1 and 3.
    for (int i = 0; i < selectedActions.length; i++) {
      switch (selectedActions[i]) {
        case 2:
          actions.add(getActionItem(2));
          break;
        case 0:
          actions.add(!article.completed
              ? getActionItem(0)
              : getActionItem(1));
          break;
        case 3:
          actions.add(!article.saved
              ? getActionItem(3)
              : getActionItem(4));
          break;
        case 5:
          actions.add(!article.dismissed
              ? getActionItem(5)
              : getActionItem(6));
          break;
      }
    }

    return actions;
  }

  private ContentAction getActionItem(int action) {
    ContentAction item;
    if (!actionItems.containsKey(action)) {
      item = ContentAction.fromIndex(action);
      actionItems.put(action, item);
    } else {
      item = actionItems.get(action);
    }
    return item;
  }

}
