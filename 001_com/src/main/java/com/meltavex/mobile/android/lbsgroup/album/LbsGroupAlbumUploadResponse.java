/*
 * Gathers the server replies for one batch of group-album photo uploads and, once as many replies
 * as expected have arrived, posts a single album feed to the group room. One instance is shared by
 * every upload in the batch: onSuccess adds the returned photo and updates the album id and name,
 * while onFailure only counts. Each success also stores the album id and name in the preferences
 * file named lbs_album_info_ plus the group id.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Album;
import com.meltavex.mobile.android.network.talk.xmpp.node.Photo;
import com.meltavex.mobile.android.network.talk.xmpp.node.Photos;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

public class LbsGroupAlbumUploadResponse extends INetResponseAdapter {
    private Room room;
    private int expectedCount;
    private int responseCount;
    private int successCount;
    private String lastPhotoId;
    private String extra;
    private Album album ;
    /**
     * An empty aid leaves the album id unset until a successful reply fills it; an empty title is
     * replaced by the default album-name string.
     */
    public LbsGroupAlbumUploadResponse(Room room, int expectedCount, String aid, String title, String extra) {
        this.room = room;
        this.expectedCount = expectedCount;
        this.successCount = 0;
        this.responseCount = 0;
        this.extra = extra;
        album = new Album(); 
        if (!TextUtils.isEmpty(aid)) {
            album.id = aid;
        }
        if (!TextUtils.isEmpty(title)) {
            album.title = title;
        } else {
            album.title = RenrenApplication.getContext().getString(R.string.lbs_group_album_createAlbum_default);
        }
        album.photos = new Photos();
    }

    private void sendAlbumMessage() {
        // Nothing is posted when no photo was added, so a batch in which every upload failed sends
        // no feed.
        if (album.photos.photoList.size() > 0) {
            ChatMessageModel.sendGroupAlbumFeed(room, album, lastPhotoId, extra);
        }
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        // Each reply overwrites the album id and name, so the feed carries the values from the
        // latest successful reply.
        album.id = String.valueOf(jsonObject.getNum("album_id"));
        album.title = jsonObject.getString("album_name");

        Photo photo = new Photo();
        photo.id = String.valueOf(jsonObject.getNum("photo_id"));
        photo.imgMainUrl = jsonObject.getString("main_url");
        photo.imgLargeUrl = jsonObject.getString("large_url");
        lastPhotoId = photo.id;
        album.photos.photoList.add(photo);
        successCount++;
        responseCount++;
        // Example: with expectedCount 3, two successes and one failure in any order post one feed
        // with two photos when the third reply arrives, whichever of the two methods receives it.
        if (responseCount >= expectedCount) {
            sendAlbumMessage();
        }  
        SharedPreferences albumPreferences = RenrenApplication.getContext().getSharedPreferences("lbs_album_info_" + room.groupId, Context.MODE_PRIVATE);
        albumPreferences.edit().putInt("album_id", Integer.valueOf(album.id)).commit();
        boolean isSuccess = albumPreferences.edit().putString("album_name", album.title).commit();
        StringBuilder status = new StringBuilder("Update Lbs Album Info ").append(isSuccess ? "Success" : "Fail").append(" albumId:").append(album.id)
                .append(" albumName:").append(album.title);
    }

    @Override
    public final void onFailure(JsonObject jsonObject) {
        responseCount++;
        if (responseCount >= expectedCount) {
            if (successCount > 0) {
                sendAlbumMessage();
            } else {
                // The toast appears only when the last reply fails and none succeeded, and it
                // shows that last reply's error_msg.
                final String errorMessage = jsonObject.getString("error_msg");
                if (errorMessage != null && errorMessage.length() > 0) {
                	Methods.showToast(errorMessage, false);
                }
            }
        }
    }
}
