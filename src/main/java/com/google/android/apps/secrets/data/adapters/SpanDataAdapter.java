/*
 * Reads and writes Target values as JSON objects keyed by a "type" member. Reading maps the type
 * through TargetType and asks the context for a WebTarget or DocumentTarget, or else logs an error
 * and returns a bare UNKNOWN Target. Writing serializes each subclass as its runtime class, so the
 * context uses that subclass's adapter.
 */
package com.google.android.apps.secrets.data.adapters;

import com.google.android.apps.secrets.data.model2.DocumentTarget;
import com.google.android.apps.secrets.data.model2.Target;
import com.google.android.apps.secrets.data.model2.Target.TargetType;
import com.google.android.apps.secrets.data.model2.WebTarget;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import timber.log.Timber;

public class SpanDataAdapter implements JsonDeserializer, JsonSerializer<Target> {

    @Override
    public Target deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parse(json, typeOfT, context);
    }

    public Target parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Target spanData;
        // The element must be an object with a string "type" member. A missing member leaves
        // spanTypeJson null, and getAsString fails on it.
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement spanTypeJson = jsonObject.get("type");
        String spanTypeString = spanTypeJson.getAsString();
        TargetType targetType = TargetType.fromTypeString(spanTypeString);

        // Only WEB and DOCUMENT build a subclass. UNKNOWN and any other TargetType share the
        // fallback branch.
        switch (targetType) {
            case WEB:
                spanData = context.deserialize(jsonObject, WebTarget.class);
                break;
            case DOCUMENT:
                spanData = context.deserialize(jsonObject, DocumentTarget.class);
                break;
            case UNKNOWN:
            default:
                Timber.e("Unknown SpanData type received from api, type: %s", spanTypeString);
                // The placeholder keeps only the type, so every other member of the object is
                // dropped.
                spanData = new Target(TargetType.UNKNOWN);
                break;
        }

        return spanData;
    }

    @Override
    public JsonElement serialize(Target src, Type typeOfSrc, JsonSerializationContext context) {
        if (src.getClass() == Target.class) {
            // The placeholder has only its type, which is written through the registered type
            // adapter; asking the context for Target itself would call this serializer again.
            JsonObject json = new JsonObject();
            json.add("type", context.serialize(src.type));
            return json;
        }
        // The runtime class, for example WebTarget, routes the value to that class's adapter
        // instead of back into this serializer.
        return context.serialize(src, src.getClass());
    }
}
