/*
 * Builds a local newsfeed entry for a single photo post, optionally with a voice clip, from one of
 * three sources: a group photo request, a sound-and-picture record, or a single photo request.
 * Each factory collects image paths, image sizes from getImageSizes, album name and id, a caption
 * and an optional place into XiangPhotoInfo and XiangLocationInfo objects, then passes them to the
 * private constructor. fillNewsfeedItem later copies that data onto a NewsfeedItem. It also adds a
 * posting association's identity, parsed @ tags, and an AudioModel when voice data exists.
 * createNewsfeedEvent wraps the item in NewsfeedUserPhotoPublicOne.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserPhotoPublicOne;
import com.meltavex.mobile.android.newsfeed.model.PhotoTagItem;
import com.meltavex.mobile.android.photo.tag.AtTag;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupRequest;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.GroupSinglePhotoRequestModel;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XiangPublishPhotoModel extends XiangModel {
    @JsonKey("voice_info")
    public XiangVoiceInfo mVoiceInfo;

    @JsonKey("photo_info")
    public XiangPhotoInfo mPhotoInfo;

    /**
     * JSON array text of @ tags that fillNewsfeedItem parses; a null or empty value adds no tags.
     */
    public String mTagInfo;

    /**
     * Identity of an association the photo is posted as. It is set only when the id is above 0 and
     * differs from the current user's, and fillNewsfeedItem then shows it as the actor.
     */
    public long mAssId;
    public String mAssName;
    public String mAssHeadUrl;

    public XiangPublishPhotoModel() {
        // 需要默认构造
    }

    private XiangPublishPhotoModel(long time, XiangVoiceInfo voiceInfo, XiangPhotoInfo photoInfo,
                                   XiangLocationInfo xiangLocationInfo, String tagInfo) {
        super(2, time, null, 0, xiangLocationInfo);

        mVoiceInfo = voiceInfo;
        mPhotoInfo = photoInfo;
        mTagInfo = tagInfo;
    }

    /**
     * Returns null when neither upload info nor photo paths give a usable path; for example,
     * "a.jpg,b.jpg" yields two image paths.
     */
    public static XiangPublishPhotoModel fromGroupRequest(GroupRequestModel model) {
        XiangPublishPhotoModel xiangModel = null;

        // Upload info is preferred, and the raw photo paths are used only when it is null or
        // empty.
        String photoUploadInfo = model.getPhotoUploadInfo();
        if (TextUtils.isEmpty(photoUploadInfo)) {
            photoUploadInfo = model.getPhotoPaths();
        }
        if (!TextUtils.isEmpty(photoUploadInfo)) {
            String[] imagePaths = photoUploadInfo.split(",");
            // A string of only commas, such as ",,", splits to an empty array, so the method
            // returns null.
            if (imagePaths != null && imagePaths.length != 0) {
                Pair<int[], int[]> pair = XiangPublishPhotoModel.getImageSizes(imagePaths);
                String description = model.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    char[] contents = description.toCharArray();
                    if (contents != null) {
                        // 全角井号替换为半角
                        for (int i = 0; contents != null && i < contents.length; i++) {
                            // 65283 is U+FF03, the full-width number sign, and 35 is '#', so
                            // "＃trip" becomes "#trip".
                            if (contents[i] == 65283) {
                                contents[i] = 35;
                            }
                        }
                        description = String.valueOf(contents);
                    }
                }
                // An empty album name falls back to a fixed default name, and an empty target
                // album id falls back to 0. A non-numeric id makes Long.valueOf throw
                // NumberFormatException.
                XiangPhotoInfo photoInfo = new XiangPhotoInfo(imagePaths,
                        TextUtils.isEmpty(model.getAlbumName()) ? "手机相册" : model.getAlbumName(),
                        TextUtils.isEmpty(model.getTargetAlbumId()) ? 0L : Long.valueOf(model.getTargetAlbumId()),
                        description,
                        pair.first, pair.second
                );

                // Place data is optional; without it the model carries no location.
                JsonObject object = model.getPlaceJson();
                XiangLocationInfo locationInfo = null;
                if (null != object) {
                    locationInfo = new XiangLocationInfo(0, object.getString("place_id"),
                            object.getNum("gps_latitude"), object.getNum("gps_longitude"),
                            object.getString("place_name"));
                }
                List<GroupRequest> requests = model.getGroupRequests();
                String tagInfo = null;
                // Only the first group request's tag is used.
                if (null != requests && requests.size() > 0) {
                    tagInfo = requests.get(0).tag;
                }
                xiangModel = new XiangPublishPhotoModel(model.getStartTime(), null, photoInfo, locationInfo,
                        tagInfo
                );
                // Association fields are copied only for an id above 0 that isn't the current
                // user's, so posting as oneself keeps the default actor.
                if (model.getAssociationId() > 0 && model.getAssociationId() != Variables.user_id) {
                    xiangModel.mAssId = model.getAssociationId();
                    xiangModel.mAssName = model.getAssociationName();
                    xiangModel.mAssHeadUrl = model.getAssociationHeadUrl();
                }
            }
        }

        return xiangModel;
    }

    /**
     * Always returns a model with one image, a fixed album name, album id 0 and the record's text
     * as the caption.
     */
    public static XiangPublishPhotoModel fromSoundPicData(Sound_Pic_Data picData, long userId, String tagInfo) {
        XiangPublishPhotoModel xiangModel = null;

        String[] imagePaths = {picData.picPath};
        Pair<int[], int[]> pair = XiangPublishPhotoModel.getImageSizes(imagePaths);
        XiangPhotoInfo photoInfo = new XiangPhotoInfo(imagePaths, "语音相册", 0,
                picData.textContent, pair.first, pair.second);

        XiangVoiceInfo voiceInfo = null;
        String voiceFilePath = picData.getVoiceFilePath();
        int voiceFileSize = 0;
        // A null voice path leaves the size at 0. File.length also returns 0 for a missing file,
        // and the int cast truncates sizes above Integer.MAX_VALUE.
        if (null != voiceFilePath) {
            voiceFileSize = (int) new File(voiceFilePath).length();
        }
        // With an empty soundUrl, the local voice file path goes into the URL slot; otherwise
        // soundUrl is used.
        if (TextUtils.isEmpty(picData.soundUrl)) {
            voiceInfo = new XiangVoiceInfo(0, voiceFilePath, picData.soundTime, 0, voiceFileSize,
                    picData.voiceRate
            );
        } else {
            voiceInfo = new XiangVoiceInfo(0, picData.soundUrl, picData.soundTime, 0, voiceFileSize,
                    picData.voiceRate
            );
        }
        xiangModel = new XiangPublishPhotoModel(userId, voiceInfo, photoInfo, null, tagInfo);

        return xiangModel;
    }

    /**
     * Unlike fromGroupRequest, there is no empty check and no hash replacement. A null image path
     * throws NullPointerException, and an empty one still gives a single empty path, because
     * "".split(",") returns one element.
     */
    public static XiangPublishPhotoModel fromSinglePhotoRequest(GroupSinglePhotoRequestModel model) {
        XiangPublishPhotoModel xiangModel = null;
        String[] imagePaths = model.getImagePath().split(",");
        Pair<int[], int[]> pair = XiangPublishPhotoModel.getImageSizes(imagePaths);
        XiangPhotoInfo photoInfo = new XiangPhotoInfo(imagePaths,
                TextUtils.isEmpty(model.getAlbumTitle()) ? "手机相册" : model.getAlbumTitle(),
                TextUtils.isEmpty(model.getAlbumId()) ? 0L : Long.valueOf(model.getAlbumId()),
                model.getCaption(),
                pair.first, pair.second
        );
        JsonObject object = model.getPlaceJson();
        XiangLocationInfo locationInfo = null;
        if (null != object) {
            locationInfo = new XiangLocationInfo(0, object.getString("place_id"),
                    object.getNum("gps_latitude"), object.getNum("gps_longitude"),
                    object.getString("place_name")
            );
        }
        // This source gives no tag info and no association.
        xiangModel = new XiangPublishPhotoModel(model.getStartTime(), null, photoInfo, locationInfo, null);

        return xiangModel;
    }

    @Override
    protected NewsfeedEvent createNewsfeedEvent(NewsfeedItem item) {
        return new NewsfeedUserPhotoPublicOne(item, null);
    }

    @Override
    public void applyForwardRequest(BaseRequestModel requestModel) {
    }

    @Override
    protected void fillNewsfeedItem(NewsfeedItem item) {
        super.fillNewsfeedItem(item);

        // Replaces the shown actor with the association, using the same test as fromGroupRequest.
        if (mAssId > 0 && mAssId != Variables.user_id) {
            item.setActorId(mAssId);
            item.setActorName(mAssName);
            item.setHeadUrl(mAssHeadUrl);
        }
        // Photo fields are set only when photo info with URLs exists; the counts are fixed at one.
        if (mPhotoInfo != null && mPhotoInfo.mUrls != null) {
            item.setUrls(mPhotoInfo.mUrls);
            item.setAttachmentTypes(new String[]{"photo"});
            item.setTitle(mPhotoInfo.mAlbumName);
            item.setAlbumId(mPhotoInfo.mAlbumId);
            item.setAttachmentDescriptions(new String[]{mPhotoInfo.mDescription});
            item.setFeedCountsByType(new long[]{1});
            item.setPhotoCount(1);
            item.setImageWidths(mPhotoInfo.mWidths);
            item.setImageHeights(mPhotoInfo.mHeights);
        }
        if (!TextUtils.isEmpty(mTagInfo)) {
            try {
                PhotoTagItem photoTagItem = new PhotoTagItem();
                photoTagItem.atTags = new ArrayList<AtTag>();

                // Any exception while parsing or casting is caught below, so bad tag JSON leaves
                // the item without tags.
                JsonArray atTagJsonArray = (JsonArray) JsonParser.parse(mTagInfo);
                JsonObject[] tagObjs = new JsonObject[atTagJsonArray.size()];
                atTagJsonArray.copyInto(tagObjs);
                for (int i = 0; i < tagObjs.length; i++) {
                    AtTag atTag = new AtTag();
                    atTag.targetName = tagObjs[i].getString("target_name");
                    atTag.targetId = tagObjs[i].getNum("target_id");

                    // Position and direction values are narrowed to int; the direction is read
                    // from the key "tagDirections".
                    atTag.centerLeftToPhoto = (int) tagObjs[i].getNum("center_left_to_photo");
                    atTag.centerTopToPhoto = (int) tagObjs[i].getNum("center_top_to_photo");
                    atTag.tagDirection = (int) tagObjs[i].getNum("tagDirections");
                    photoTagItem.atTags.add(atTag);
                }
                // The tag item is set only after every tag has parsed, so a failure partway
                // through attaches none.
                item.setPhotoTagItem(photoTagItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Association posts get 4004 and all others get 701, using the same test as above.
        item.setType(mAssId > 0 && mAssId != Variables.user_id ? 4004 : 701);

        // Both request factories leave mVoiceInfo null, so of the three factories only
        // fromSoundPicData yields audio.
        if (null != mVoiceInfo) {
            item.setAudioModel(new AudioModel(0, mVoiceInfo.mVoiceUrl, mVoiceInfo.mVoiceId, mVoiceInfo.mVoiceLen,
                    mVoiceInfo.mVoiceSize, mVoiceInfo.mVoiceRate, mVoiceInfo.mVoicePlayCount, 0, false));
        }
    }
}
