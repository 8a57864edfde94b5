/*
 * Supplies Gson's adapter for Topic and chooses between Topic and Objective for each value. The
 * JSON is parsed into a tree and checked for an "objective" member that holds an object, and the
 * delegate for the chosen class then builds the result. Writing always goes to the delegate for
 * Topic. Passing this factory to getDelegateAdapter keeps Gson from returning this same adapter.
 */
package com.google.android.apps.secrets.data.adapters;

import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CardAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        Object rawType = type.getRawType();
        // This is an exact match only, so a lookup for Objective returns null here and reaches a
        // delegate instead of recursing.
        if (!Topic.class.equals(rawType)) {
            return null;
        }

        return (TypeAdapter<T>) (new TypeAdapter<Topic>() {

            @Override
            public void write(JsonWriter out, Topic value) throws IOException {
                writeTopic(out, value);
            }

            @Override
            public Topic read(JsonReader in) throws IOException {
                return readTopic(in);
            }

            public void writeTopic(JsonWriter out, Topic topic) throws IOException {
                gson.getDelegateAdapter(CardAdapterFactory.this,
                        TypeToken.get(Topic.class)).write(out, topic);
            }

            public Topic readTopic(JsonReader in) throws IOException {
                Class<? extends Topic> clazz = Topic.class;
                JsonElement jsonElem = new JsonParser().parse(in);
                // A JSON null skips the member lookup, and the Topic delegate then turns the
                // JsonNull tree into null.
                JsonElement objjson = jsonElem.isJsonNull() ? null : jsonElem.getAsJsonObject().get("objective");
                // Topics carrying an "objective" member are read as Objective
                if (objjson != null && objjson.isJsonObject()) {
                    // For example, {"objective": {}} selects Objective, while "objective": null or
                    // a string value keeps Topic.
                    clazz = Objective.class;
                }

                return gson.getDelegateAdapter(CardAdapterFactory.this, TypeToken.get(clazz)).fromJsonTree(jsonElem);
            }
        });
    }
}
