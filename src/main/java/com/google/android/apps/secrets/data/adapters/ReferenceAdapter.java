/*
 * Converts ListBlock.ListType to and from a plain JSON string. Reading goes through
 * ListType.fromString, and writing uses the constant's toString().
 */
package com.google.android.apps.secrets.data.adapters;

import com.google.android.apps.secrets.data.model2.ListBlock.ListType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ReferenceAdapter implements JsonDeserializer, JsonSerializer<ListType> {

    @Override
    public ListType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parse(json, typeOfT, context);
    }

    public ListType parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString needs a primitive, so an object element throws. Handling of unknown text is
        // left to fromString.
        String typeString = json.getAsString();
        return ListType.fromString(typeString);
    }

    @Override
    public JsonElement serialize(ListType src, Type typeOfSrc, JsonSerializationContext context) {
        // Reading this value back gives the same constant only when fromString accepts the text
        // that toString returns.
        return new JsonPrimitive(src.toString());
    }
}
