/*
 * Picks the Card subclass for a featured card from its "type" string and lets the deserialization
 * context build it. A type it does not know is logged as a warning and returned as null.
 */
package com.google.android.apps.secrets.data.adapters;

import com.google.android.apps.secrets.data.cards.AppPromoCard;
import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.data.cards.ContentCard;
import com.google.android.apps.secrets.data.cards.ObjectiveCard;
import com.google.android.apps.secrets.data.cards.ProgressCard;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * Custom Adapter for deserializing Featured Cards from a JSON response.
 */
public class FeaturedCardAdapter implements JsonDeserializer {

    @Override
    public Card deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {

        return parse(json, typeofT, context);
    }

    public Card parse(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
        Card featuredCard;
        // The element must be an object whose "type" member is a string. Without that member,
        // getAsString is called on null and fails.
        JsonObject jsonObj = json.getAsJsonObject();
        JsonElement typeJson = jsonObj.get("type");
        String typeString = typeJson.getAsString();

        // Each case passes the whole element to the context, for example "rate_app" yields an
        // AppPromoCard.
        switch (typeString) {
            case "objective_achievement":
                featuredCard = context.deserialize(json, ObjectiveCard.class);
                break;
            case "reading_progress":
                featuredCard = context.deserialize(json, ProgressCard.class);
                break;
            case "rate_app":
                featuredCard = context.deserialize(json, AppPromoCard.class);
                break;
            case "featured_content":
                featuredCard = context.deserialize(json, ContentCard.class);
                break;
            default:
                Timber.w("Unknown featured card type %s", typeString);
                // Returning null instead of throwing lets the rest of the response finish parsing,
                // so anything that consumes the result must handle a null card.
                featuredCard = null;
                break;
        }

        return featuredCard;
    }
}
