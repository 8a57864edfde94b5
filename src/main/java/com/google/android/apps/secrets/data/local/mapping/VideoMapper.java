/*
 * Maps the extra columns of video content to and from a row, and follows the same pattern as the
 * external-link mapper. toVideoValues puts the content id in video_id, then adds the url, icon,
 * source, duration and YouTube id. readVideo fills only those five media fields and does not set
 * the id or the shared fields.
 */
package com.google.android.apps.secrets.data.local.mapping;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.apps.secrets.data.model.VideoPost;

public class VideoMapper {
    private ContentMapper contentMapper;

    public VideoMapper(ContentMapper contentMapper) {
        this.contentMapper = contentMapper;
    }

    public ContentValues toVideoValues(VideoPost video) {
        ContentValues values = new ContentValues();
        values.put("video_id", video.id);
        values.put("video_url", video.url);
        values.put("video_icon", video.icon);
        values.put("video_source", video.source);
        // The duration is kept in its string form, and readVideo reads it back unchanged with
        // getString.
        values.put("duration", video.duration);
        values.put("youtube_id", video.youtubeId);
        return values;
    }

    public void readVideo(VideoPost video, Cursor cursor) {
        video.url = cursor.getString(cursor.getColumnIndexOrThrow("video_url"));
        video.icon = cursor.getString(cursor.getColumnIndexOrThrow("video_icon"));
        video.source = cursor.getString(cursor.getColumnIndexOrThrow("video_source"));
        video.duration = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
        video.youtubeId = cursor.getString(cursor.getColumnIndexOrThrow("youtube_id"));
    }
}
