/*
 * Maps Span.SpanType to and from a bare JSON string. Reading goes through SpanType.fromTypeString,
 * and writing uses the constant's toString().
 */
package com.google.android.apps.secrets.data.adapters;

import com.google.android.apps.secrets.data.model2.Span;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StatusTypeAdapter implements JsonDeserializer, JsonSerializer<Span.SpanType> {

    @Override
    public Span.SpanType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parse(json, typeOfT, context);
    }

    public Span.SpanType parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON object here makes getAsString throw. What unrecognised text maps to is decided by
        // fromTypeString.
        String typeString = json.getAsString();
        return Span.SpanType.fromTypeString(typeString);
    }

    @Override
    public JsonElement serialize(Span.SpanType src, Type typeOfSrc, JsonSerializationContext context) {
        // Reading this output back gives the same constant only when fromTypeString accepts the
        // text that toString returns.
        return new JsonPrimitive(src.toString());
    }
}
