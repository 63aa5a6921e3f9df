/*
 * Holds one music track parsed from the server, plus the UI state the editor keeps for it:
 * selection, seek bar offset and whether the video's own sound stays on. fillFromJson adds one
 * item per JSON array element to the caller's list. It stamps each item with the tab index and
 * replaces blank highlight bounds with "0:00". It sets startTime in milliseconds from the
 * highlight start and copies duringTime from the shared edit-save info's during value.
 * VideoMusicSeekLayout later rewrites startTime, duringTime and seekBarProgress as the user seeks.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.text.TextUtils;

import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

class VideoMusicItem {

    int musicId = 0;
    String musicName = "";
    String picUrl = "";
    String author = "";
    String highLightStart = "";
    String highLightEnd = "";
    boolean sourceSoundOpen = false;
    boolean selected = false;
    /**
     * Milliseconds into the track where playback starts.
     */
    int startTime = 0;
    /**
     * How many milliseconds of music to play, counted from startTime.
     */
    int duringTime = 0;
    int fragmentIndex = 0;
    /**
     * Pixel offset of the thumb on the seek bar.
     */
    int seekBarProgress = 0;

    public static void fillFromJson(List<VideoMusicItem> musicItems, JsonArray jsonArray, int fragmentIndex) {
        // A null array leaves the list untouched. Items are only ever added, never cleared here.
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.size(); ++i) {
            VideoMusicItem musicItem = new VideoMusicItem();
            // Each element must be a JSON object, or this cast fails.
            JsonObject jsonObject = (JsonObject) jsonArray.get(i);
            musicItem.musicId = (int) jsonObject.getNum("musicId");
            musicItem.musicName = jsonObject.getString("musicName");
            musicItem.picUrl = jsonObject.getString("picUrl");
            musicItem.author = jsonObject.getString("author");
            musicItem.highLightStart = jsonObject.getString("highLightStart");
            musicItem.highLightEnd = jsonObject.getString("highLightEnd");
            musicItem.fragmentIndex = fragmentIndex;
            // Blank bounds fall back to "0:00", which parseTime turns into 0 ms.
            if (TextUtils.isEmpty(musicItem.highLightStart)) {
                musicItem.highLightStart = "0:00";
            }
            if (TextUtils.isEmpty(musicItem.highLightEnd)) {
                musicItem.highLightEnd = "0:00";
            }
            // Converts "m:ss" to milliseconds; for example "1:05" becomes 65000.
            musicItem.startTime = VideoMusicSeekLayout.parseTime(musicItem.highLightStart);
            musicItem.duringTime = (int) ShortVideoEditSaveInfo.getInstance().during;

            musicItems.add(musicItem);
        }

    }


    /**
     * 用于打印解析出来的数据结构
     */
    @Override
    public String toString() {

        // One "name = value" line per field, each starting with a space.
        StringBuilder builder = new StringBuilder();
        builder.append(" musicId").append(" = ").append(musicId).append("\n");
        builder.append(" musicName").append(" = ").append(musicName).append("\n");
        builder.append(" picUrl").append(" = ").append(picUrl).append("\n");
        builder.append(" author").append(" = ").append(author).append("\n");
        builder.append(" highLightStart").append(" = ").append(highLightStart).append("\n");
        builder.append(" highLightEnd").append(" = ").append(highLightEnd).append("\n");
        builder.append(" sourceSoundOpen").append(" = ").append(sourceSoundOpen).append("\n");
        builder.append(" isSelected").append(" = ").append(selected).append("\n");
        builder.append(" startTime").append(" = ").append(startTime).append("\n");
        builder.append(" duringTime").append(" = ").append(duringTime).append("\n");
        builder.append(" fragmentIndex").append(" = ").append(fragmentIndex).append("\n");
        builder.append(" seekBarProgress").append(" = ").append(seekBarProgress).append("\n");

        return new String(builder);

    }

}
