/*
 * Parses one album-list page from the server and writes the result into the fragment that issued
 * the request. A response for a destroyed fragment is dropped. A JsonObject that passes
 * Methods.noError becomes a filtered list of ProfileAlbumInfo, updates totalPage, albumList and
 * curPage, and posts ShowAlbumsRunnable; any other JsonObject posts ShowErrorRunnable with its
 * error_code. Both runnables reach the fragment through this object, and ShowErrorRunnable also
 * reads hadError.
 */
package com.meltavex.mobile.android.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class ProfileAlbumResponse implements INetResponse {
    final ProfileAlbumFragmentV2 fragment;
    boolean hadError;

    ProfileAlbumResponse(final ProfileAlbumFragmentV2 fragment) {
        this.fragment = fragment;
        hadError = false;
    }

    @Override
    public void response(final INetRequest req, final JsonValue jsonValue, Throwable error) {
        if (fragment.destroyed) {
            Log.i("changxin", "handle response of getParticipantsFromNetwork ------- return directly");
            return;
        }
        // A response that is not a JsonObject, or that has no request, is ignored.
        if (jsonValue instanceof JsonObject && req != null) {
            // Without a tag Bundle the response counts as a refresh; a requst_page above 1 marks
            // it as load-more.
            boolean isRefresh = true;
            boolean isShownMore = true;
            final Bundle bun = (Bundle) req.getTag();
            if (bun != null) {
                final int currRequestPage = bun.getInt("requst_page");
                if (currRequestPage > 1) {
                    isRefresh = false;
                }
            }
            final JsonObject result = (JsonObject) jsonValue;
            if (Methods.noError(req, result, false)) {
                Log.i("changxin", "正常处理");
                hadError = false;

                final JsonArray albumArray = result.getJsonArray("album_list");
                final int totalAlbum = (int) result.getNum("count");
                // Ceiling of count over 10: count 23 gives 2, then 23 > 20 raises it to 3.
                fragment.totalPage = totalAlbum / 10;
                if (totalAlbum > fragment.totalPage * 10) {
                    fragment.totalPage++;
                }
                final ArrayList<ProfileAlbumFragmentV2.ProfileAlbumInfo> albumList = new ArrayList<ProfileAlbumFragmentV2.ProfileAlbumInfo>();

                if (albumArray != null && albumArray.size() > 0) {
                    final JsonObject[] jsonArray = new JsonObject[albumArray.size()];
                    albumArray.copyInto(jsonArray);

                    ProfileAlbumFragmentV2.ProfileAlbumInfo albumInfo = null;
                    for (int i = 0; i < jsonArray.length; i++) {
                        final JsonObject album = jsonArray[i];
                        albumInfo = fragment.new ProfileAlbumInfo();
                        
                        albumInfo.id = album.getNum("id");
                        // 优先使用大图
                        albumInfo.imageUrl = album.getString("large_img");
                        // Falls back to main_img, then to img, whenever the previous key gave an
                        // empty URL.
                        if (TextUtils.isEmpty(albumInfo.imageUrl)) {
							albumInfo.imageUrl = album.getString("main_img");
						}
                        if (TextUtils.isEmpty(albumInfo.imageUrl)) {
							albumInfo.imageUrl = album.getString("img");
						}
                        albumInfo.title = album.getString("title");
                        albumInfo.albumType = (int) album.getNum("album_type");
                        albumInfo.size = (int) album.getNum("size");
                        albumInfo.visible = (int) album.getNum("visible");
                        albumInfo.ownerId = album.getNum("user_id");
                        // An album owned by another user with visible -1 is skipped before its
                        // remaining fields are read.
                        if ((albumInfo.ownerId != Variables.user_id) && (albumInfo.visible == -1)) {
							continue;
						}
						albumInfo.hasPassword = (int) album.getNum("has_password");
						albumInfo.sourceControl = (int) album.getNum("sourceControl", 99);
						// upload_time is passed to Date as milliseconds and shown as yyyy/MM/dd.
						long uploadTime = album.getNum("upload_time");
						Date date = new Date(uploadTime);
						SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
						albumInfo.createTime = format.format(date);
						// Only albums with a cover URL and at least one photo are kept, so a page
						// can add fewer than 10 rows.
						if(!TextUtils.isEmpty(albumInfo.imageUrl) && albumInfo.size > 0){
							albumList.add(albumInfo);
						} else {
							Log.i("changxin", albumInfo.title + "has no photos");
						}
					}
				}

				// A refresh replaces the fragment's list, while load-more appends to it.
				if (isRefresh) {
					fragment.albumList.clear();
				}
				fragment.albumList.addAll(albumList);

				// curPage counts received pages; once it reaches totalPage, for example the third
				// page of 3, the footer is hidden.
				fragment.curPage++;
				if (fragment.totalPage <= fragment.curPage) {
					isShownMore = false;
				}
				Log.i("changxin", "totalPage is " + fragment.totalPage + ", curPage is " + fragment.curPage);
				fragment.activity.runOnUiThread(new ShowAlbumsRunnable(this, isShownMore, isRefresh));
				// Cleared after posting the runnable, so later refreshes skip the progress dialog.
				fragment.initialLoad = false;
			} else {
				Log.i("changxin", "出错处理");
				// Read by ShowErrorRunnable when it decides whether to show the network error
				// message.
				hadError = true;
				int errorCode = (int) result.getNum("error_code");
				fragment.activity.runOnUiThread(new ShowErrorRunnable(this, errorCode));
			}
		}
	}
}
