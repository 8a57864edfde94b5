/*
 * The full form of an article, extending the base Article with the fields the article screen
 * renders, read from JSON by the app's Gson setup. Parcelling keeps only the light fields, so a
 * copy rebuilt from a parcel always has content, actions, examples, tags and related set to null.
 */
package com.google.android.apps.secrets.data.model.article;

import android.os.Parcel;

import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model2.ContentBlock;
import com.google.android.apps.secrets.data.model2.Example;
import com.google.android.apps.secrets.data.model2.ListBlock;

import java.util.List;

/**
 * A full article: its body blocks, action plan, examples, tags and related content. A list may
 * hold it without its body (content null); such a partial article is fetched in full when saved.
 */
public class Article extends com.google.android.apps.secrets.data.model.Article {

    public String language;
    public Integer rating;
    public List<ContentBlock> content;
    public ListBlock actions;
    public List<Example> examples;
    public List<Topic> tags;
    public List<com.google.android.apps.secrets.data.model.Article> related;

    public Article() {
    }

    @Override
    public ArticleType getType() {
        return ArticleType.ARTICLE;
    }

    /**
     * Only the base fields, language and rating are parcelled; the body blocks are not, and the
     * article screen loads them by id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(language);
        // writeValue is used because rating is a boxed Integer that may be null; writeValue
        // records the null, and readValue restores it.
        dest.writeValue(rating);
    }

    protected Article(Parcel in) {
        super(in);
        language = in.readString();
        // The class loader argument lets readValue rebuild the Integer, and the cast holds because
        // only an Integer or null was written.
        rating = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
