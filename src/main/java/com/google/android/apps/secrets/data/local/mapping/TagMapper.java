/*
 * Maps topics and their Objective subtype to and from tag rows, using the is_objective column to
 * tell them apart. On write, the flag comes from the object's runtime class, and the
 * objective-only columns are added when it is set. On read, the flag is checked first to pick the
 * class to build, then the shared fields are filled, then the objective ones where they apply.
 */
package com.google.android.apps.secrets.data.local.mapping;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.Topic;

public class TagMapper {
    public ContentValues toTagValues(Topic topic) {
        ContentValues cv = new ContentValues();
        cv.put("tag_id", topic.id);
        cv.put("title", topic.title);
        cv.put("language", topic.language);
        boolean isObjective = topic instanceof Objective;
        // toTag treats only the value 1 as an objective, so any other stored number yields a plain
        // Topic.
        cv.put("is_objective", isObjective ? 1 : 0);
        // For a plain Topic the objective columns get no value at all, so a write with these
        // values does not set them.
        if (isObjective) {
            Objective objective = (Objective) topic;
            cv.put("short_title", objective.shortTitle);
            cv.put("description", objective.description);
            cv.put("color", objective.color);
            cv.put("tag_icon", objective.icon);
            cv.put("progress", objective.progress);
        }
        return cv;
    }

    public Topic toTag(Cursor cursor) {
        boolean isObjective = cursor.getInt(cursor.getColumnIndexOrThrow("is_objective")) == 1;
        // The class must be chosen before the fields are filled, since an object cannot change its
        // class afterwards.
        Topic topic = isObjective ? new Objective() : new Topic();
        topic.id = cursor.getString(cursor.getColumnIndexOrThrow("tag_id"));
        topic.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        topic.language = cursor.getString(cursor.getColumnIndexOrThrow("language"));
        if (isObjective) {
            ((Objective) topic).shortTitle = cursor.getString(cursor.getColumnIndexOrThrow
                    ("short_title"));
            ((Objective) topic).description = cursor.getString(cursor.getColumnIndexOrThrow
                    ("description"));
            ((Objective) topic).color = cursor.getString(cursor.getColumnIndexOrThrow("color"));
            ((Objective) topic).icon = cursor.getString(cursor.getColumnIndexOrThrow("tag_icon"));
            int columnIndex = cursor.getColumnIndexOrThrow("progress");
            // A NULL progress keeps the Objective's own value instead of letting getFloat report
            // 0.0.
            if (!cursor.isNull(columnIndex)) {
                ((Objective) topic).progress = cursor.getFloat(columnIndex);
            }
        }
        return topic;
    }
}
