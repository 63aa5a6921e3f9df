/*
 * Applies an album-photo response on the UI thread. It hides the loading bar, then either fills
 * the activity's parallel per-photo arrays and starts the gallery, or reports an empty album or an
 * error response. Each array is sized to the photo list, so index i in every array describes the
 * same photo. The network callback in PhotoNew$10 creates this runnable and hands it the raw value
 * and its request.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$10$1 implements Runnable {
    private PhotoNew$10 owner;
    /**
     * The request is kept with the value because Methods.isResponseOk takes both.
     */
    private JsonValue jsonValue;
    private INetRequest request;

    PhotoNew$10$1(PhotoNew$10 owner, JsonValue jsonValue, INetRequest request) {
        this.owner = owner;
        this.jsonValue = jsonValue;
        this.request = request;
    }

    @Override
    public void run() {
        // The bar is hidden before the value is inspected, so it disappears even when the value is
        // not a JsonObject and nothing else happens.
        this.owner.photoNew.loadingBar.startAnimation(AnimationUtils.loadAnimation(this.owner.photoNew, 2130968617));
        this.owner.photoNew.loadingBar.setVisibility(View.GONE);
        if (this.jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) this.jsonValue;
            if (Methods.isResponseOk(this.request, jsonObject)) {
                this.owner.photoNew.albumName = jsonObject.getString("album_name");
                this.owner.photoNew.photosCount = (int) jsonObject.getNum("count");
                // A missing visible key yields 99. The int casts here keep only the low 32 bits of
                // each number.
                this.owner.photoNew.visibility = (int) jsonObject.getNumOrDefault("visible", 99L);
                JsonArray photoList = jsonObject.getJsonArray("photo_list");
                // A null or empty photo_list skips every array assignment, so arrays from an
                // earlier load are not replaced and the empty-album branch runs instead.
                if (photoList != null && photoList.size() != 0) {
                    int count = photoList.size();
                    JsonObject[] photos = new JsonObject[count];
                    // The list is copied into a JsonObject array so that each photo can be reached
                    // by index in the loop.
                    photoList.copyInto(photos);
                    // New arrays are allocated on every successful load, so location and voice
                    // slots start at 0 or null and keep those values for photos without that data.
                    this.owner.photoNew.photoIds = new long[count];
                    this.owner.photoNew.voiceIds = new long[count];
                    this.owner.photoNew.voicePlayCounts = new int[count];
                    this.owner.photoNew.voiceUrls = new String[count];
                    this.owner.photoNew.voiceLengths = new int[count];
                    this.owner.photoNew.voiceSizes = new int[count];
                    this.owner.photoNew.voiceRates = new int[count];
                    this.owner.photoNew.headUrls = new String[count];
                    this.owner.photoNew.largeUrls = new String[count];
                    this.owner.photoNew.viewCounts = new int[count];
                    this.owner.photoNew.photoDescs = new String[count];
                    this.owner.photoNew.commentCounts = new int[count];
                    this.owner.photoNew.placeNames = new String[count];
                    this.owner.photoNew.poiIds = new String[count];
                    this.owner.photoNew.lbsIds = new long[count];
                    this.owner.photoNew.addresses = new String[count];
                    this.owner.photoNew.longitudes = new long[count];
                    this.owner.photoNew.latitudes = new long[count];
                    // The image sizes to load depend on the resolution level
                    int level = ImagePool.getResolutionLevel();
                    for (int i = 0; i < count; i++) {
                        this.owner.photoNew.photoIds[i] = photos[i].getNum("id");
                        // Any level below 3 takes img_head and any other level takes img_main.
                        // Only a level of exactly 4 takes img_origin, so levels 3 and 5 still get
                        // img_large.
                        if (level < 3) {
                            this.owner.photoNew.headUrls[i] = photos[i].getString("img_head");
                        } else {
                            this.owner.photoNew.headUrls[i] = photos[i].getString("img_main");
                        }
                        if (level == 4) {
                            this.owner.photoNew.largeUrls[i] = photos[i].getString("img_origin");
                        } else {
                            this.owner.photoNew.largeUrls[i] = photos[i].getString("img_large");
                        }
                        this.owner.photoNew.photoDescs[i] = photos[i].getString("caption");
                        this.owner.photoNew.commentCounts[i] = (int) photos[i].getNum("comment_count");
                        this.owner.photoNew.viewCounts[i] = (int) photos[i].getNum("view_count");
                        JsonObject lbsData = photos[i].getJsonObject("lbs_data");
                        // An absent or empty lbs_data leaves this photo's place and coordinate
                        // fields at their defaults.
                        if (lbsData != null && lbsData.size() > 0) {
                            this.owner.photoNew.placeNames[i] = lbsData.getString("pname");
                            this.owner.photoNew.poiIds[i] = lbsData.getString("pid");
                            this.owner.photoNew.lbsIds[i] = lbsData.getNum("id");
                            this.owner.photoNew.addresses[i] = lbsData.getString("location");
                            this.owner.photoNew.longitudes[i] = lbsData.getNum("longitude");
                            this.owner.photoNew.latitudes[i] = lbsData.getNum("latitude");
                        }
                        JsonObject voice = photos[i].getJsonObject("voice");
                        // With no voice object, voiceIds[i] stays 0, and the comment handlers
                        // later test for that value when they build their request extra.
                        if (voice != null && voice.size() > 0) {
                            this.owner.photoNew.voiceIds[i] = voice.getNum("voice_id");
                            this.owner.photoNew.voicePlayCounts[i] = (int) voice.getNum("voice_count");
                            this.owner.photoNew.voiceUrls[i] = voice.getString("voice_url");
                            this.owner.photoNew.voiceLengths[i] = (int) voice.getNum("voice_length");
                            this.owner.photoNew.voiceSizes[i] = (int) voice.getNum("voice_size");
                            this.owner.photoNew.voiceRates[i] = (int) voice.getNum("voice_rate");
                        }
                    }
                    // The gallery load starts only after every array is filled, with 0 as its
                    // second argument.
                    PhotoNew.callLoadGallery(this.owner.photoNew, 0);
                } else {
                    // The empty-album branch shows a toast, then calls access$5100 with true.
                    Methods.showToast(Variables.context.getResources().getString(2131100597), true);
                    PhotoNew.access$5100(this.owner.photoNew, true);
                }
            } else {
                // A response that is not OK goes to callHandleErrorResponse with the whole object.
                PhotoNew.callHandleErrorResponse(this.owner.photoNew, jsonObject);
            }
        }
    }
}
