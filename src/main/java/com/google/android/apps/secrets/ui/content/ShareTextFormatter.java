/*
 * Builds plain strings for sharing: an article's name and share URL joined by a space, and a
 * detail's action items as a dash list.
 */
package com.google.android.apps.secrets.ui.content;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model2.RichText;

import java.util.List;

public class ShareTextFormatter {
	public static String formatShareText(Article article) {
		return article.name + " " + article.shareUrl;
	}

	public static String formatActions(com.google.android.apps.secrets.data.model.article.Article detail) {
		String actions = "";

		// Null actions give an empty string, as does an empty list; items become lines of "- text"
		// with no trailing newline, so two items give "- a\n- b".
		if(detail.actions != null) {
			List<RichText> items = detail.actions.items;

			StringBuilder builder = new StringBuilder(items.size());
			for(int i = 0; i < items.size(); i ++) {
				if(i == 0) {
					builder.append("- ").append(items.get(i).text);
				} else {
					builder.append("\n- ").append(items.get(i).text);
				}
			}
			actions = builder.toString();
		}

		return actions;
	}
}
