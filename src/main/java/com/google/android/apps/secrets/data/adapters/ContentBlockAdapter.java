/*
 * Converts ContentBlock values to and from JSON objects keyed by their "type" member. Reading maps
 * the type string through ContentType and asks the context for an Image or a Text, or else builds
 * a bare UNKNOWN placeholder. Writing serializes each subclass as its runtime class.
 */
package com.google.android.apps.secrets.data.adapters;

import com.google.android.apps.secrets.data.model2.ContentBlock;
import com.google.android.apps.secrets.data.model2.ContentBlock.ContentType;
import com.google.android.apps.secrets.data.model2.Image;
import com.google.android.apps.secrets.data.model2.Text;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import timber.log.Timber;

public class ContentBlockAdapter implements JsonDeserializer, JsonSerializer<ContentBlock> {

    @Override
    public ContentBlock deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parse(json, typeOfT, context);
    }

    public ContentBlock parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ContentBlock contentBlock;
        // The element must be an object with a string "type" member. If the member is missing,
        // contentTypeJson is null and the getAsString call fails.
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement contentTypeJson = jsonObject.get("type");
        String contentTypeString = contentTypeJson.getAsString();
        ContentType contentType = ContentType.fromString(contentTypeString);

        switch (contentType) {
            case IMAGE:
                contentBlock = context.deserialize(jsonObject, Image.class);
                break;
            case UNKNOWN:
                // An unrecognised type is logged and replaced by a placeholder that holds only its
                // type, so one odd block does not stop this adapter from returning.
                Timber.e("Unknown ContentBlock type received from api, type: %s", contentTypeString);
                contentBlock = new ContentBlock(ContentType.UNKNOWN);
                break;
            default:
                // Every ContentType other than IMAGE and UNKNOWN is read as Text.
                contentBlock = context.deserialize(jsonObject, Text.class);
        }

        return contentBlock;
    }

    @Override
    public JsonElement serialize(ContentBlock src, Type typeOfSrc, JsonSerializationContext context) {
        if (src.getClass() == ContentBlock.class) {
            // The placeholder has only its type, which is written through the registered type
            // adapter; asking the context for ContentBlock itself would call this serializer again.
            JsonObject json = new JsonObject();
            json.add("type", context.serialize(src.type));
            return json;
        }
        // Passing the runtime class, for example Image, makes the context use Image's adapter
        // instead of calling back into this one.
        return context.serialize(src, src.getClass());
    }
}
