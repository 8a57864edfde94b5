/*
 * Gives Gson a polymorphic reader for Article. The whole JSON value is parsed into a tree, and its
 * "type" string is mapped through ArticleType to a concrete class. The delegate adapter for that
 * class then builds the object from the same tree. Writing goes straight to the delegate for
 * Article. Both directions call getDelegateAdapter with this factory, so Gson skips this factory
 * when finding the delegate and the adapter never calls itself.
 */
package com.google.android.apps.secrets.data.adapters;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.Article.ArticleType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ArticleTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        Object rawType = type.getRawType();
        // Only an exact match on Article gets this adapter. A request for a subclass such as
        // VideoPost returns null here and is resolved by Gson's other factories.
        if (!Article.class.equals(rawType)) {
            return null;
        }

        return (TypeAdapter<T>) (new TypeAdapter<Article>() {

            @Override
            public void write(JsonWriter out, Article value) throws IOException {
                writeArticle(out, value);
            }

            @Override
            public Article read(JsonReader in) throws IOException {
                return readArticle(in);
            }

            public void writeArticle(JsonWriter out, Article article) throws IOException {
                // The delegate is looked up for the declared Article type, not for the runtime
                // class of the value being written.
                gson.getDelegateAdapter(ArticleTypeAdapterFactory.this,
                        TypeToken.get(Article.class)).write(out, article);
            }

            /**
             * Get the Class that corresponds to the type in our json, then let Gson deserialize it with that
             * class.
             *
             * @return An object that extends article, else just return an "Article"
             */
            public Article readArticle(JsonReader in) throws IOException {

                // Pull the type of the article
                JsonElement jsonElem = new JsonParser().parse(in);
                // A JSON null becomes a null Article. Any other value that is not an object makes
                // getAsJsonObject throw.
                if (jsonElem.isJsonNull()) {
                    return null;
                }
                JsonElement typeElem = jsonElem.getAsJsonObject().get("type");

                // Get the class that corresponds to the json's type
                Class<? extends Article> clazz = null;
                // Three cases leave clazz null and fall through to the base class below: a missing
                // "type" member, a string for which fromTypeString gives null, and any constant
                // the switch does not list.
                if (typeElem != null) {
                    String type = typeElem.getAsString();
                    ArticleType articleType = ArticleType.fromTypeString(type);
                    if (articleType != null) {
                        switch (articleType) {
                            case ARTICLE:
                                // This is the class in the data.model.article package, not the
                                // imported data.model.Article.
                                clazz = com.google.android.apps.secrets.data.model.article.Article.class;
                                break;
                            case VIDEO:
                                clazz = com.google.android.apps.secrets.data.model.VideoPost.class;
                                break;
                            case EXTERNAL:
                                clazz = com.google.android.apps.secrets.data.model.ExternalArticle.class;
                                break;
                        }
                    }
                }
                // Fallback, for example a tree with no "type" member is built as a plain Article
                // by its delegate.
                if (clazz == null) {
                    clazz = Article.class;
                }

                // Use the type to pull the correct object from the json
                return gson.getDelegateAdapter(ArticleTypeAdapterFactory.this, TypeToken.get(clazz)).fromJsonTree(jsonElem);
            }
        });
    }

}
