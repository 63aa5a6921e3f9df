/*
 * Builds a local newsfeed entry for a multi-photo post from a group upload request.
 * fromGroupRequest gathers the comma-separated image paths, their sizes, album data, a caption
 * with its hash signs normalised, the reported photo count and an optional place. It also picks
 * the constructor's type argument from the request type. fillNewsfeedItem fills one photo
 * attachment slot per URL and picks the feed type from the association and mType.
 * createNewsfeedEvent wraps the item in NewsfeedUserPhotoPublicMore.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserPhotoPublicMore;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

public class XiangPublishPhotoMoreModel extends XiangModel {
    @JsonKey("photo_info")
    public XiangPhotoInfo mPhotoInfo;

    public long mAssId;
    public String mAssName;
    public String mAssHeadUrl;

    public XiangPublishPhotoMoreModel() {
        // 需要默认构造
    }

    /**
     * Request type 28 maps to 11 and any other value maps to 3; fillNewsfeedItem later tests mType
     * against 11.
     */
    private XiangPublishPhotoMoreModel(final int requestType, final long time, XiangLocationInfo xiangLocationInfo,
                                       XiangPhotoInfo photoInfo) {
        super(requestType == 28 ? 11 : 3, time, null, 0, xiangLocationInfo);

        mPhotoInfo = photoInfo;
    }

    /**
     * Uses the same path choice, splitting, hash replacement and album defaults as the
     * single-photo fromGroupRequest. It returns null when no path remains, for example for empty
     * input or ",,".
     */
    public static XiangPublishPhotoMoreModel fromGroupRequest(GroupRequestModel model) {
        XiangPublishPhotoMoreModel xiangModel = null;

        String photoUploadInfo = model.getPhotoUploadInfo();
        if (TextUtils.isEmpty(photoUploadInfo)) {
            photoUploadInfo = model.getPhotoPaths();
        }
        if (!TextUtils.isEmpty(photoUploadInfo)) {
            String[] imagePaths = photoUploadInfo.split(",");
            if (imagePaths != null && imagePaths.length != 0) {
                Pair<int[], int[]> pair = XiangPublishPhotoMoreModel.getImageSizes(imagePaths);
                String description = model.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    char[] contents = description.toCharArray();
                    if (contents != null) {
                        // 全角井号替换为半角
                        for (int i = 0; contents != null && i < contents.length; i++) {
                            if (contents[i] == 65283) {
                                contents[i] = 35;
                            }
                        }
                        description = String.valueOf(contents);
                    }
                }
                XiangPhotoInfo photoInfo = new XiangPhotoInfo(imagePaths,
                        TextUtils.isEmpty(model.getAlbumName()) ? "手机相册" : model.getAlbumName(),
                        TextUtils.isEmpty(model.getTargetAlbumId()) ? 0L : Long.valueOf(model.getTargetAlbumId()),
                        description,
                        pair.first, pair.second
                );
                // Keeps the request's total count, which fillNewsfeedItem prefers over the URL
                // count whenever it isn't 0.
                photoInfo.mPhotoCount = model.getPhotoCount();

                JsonObject object = model.getPlaceJson();
                XiangLocationInfo locationInfo = null;
                if (null != object) {
                    locationInfo = new XiangLocationInfo(0, object.getString("place_id"),
                            object.getNum("gps_latitude"), object.getNum("gps_longitude"),
                            object.getString("place_name")
                    );
                }
                xiangModel = new XiangPublishPhotoMoreModel(model.getRequestType(), model.getStartTime(), locationInfo,
                        photoInfo);

                // Association data is copied only for an id above 0 that differs from the current
                // user's.
                if (model.getAssociationId() > 0 && model.getAssociationId() != Variables.user_id) {
                    xiangModel.mAssId = model.getAssociationId();
                    xiangModel.mAssName = model.getAssociationName();
                    xiangModel.mAssHeadUrl = model.getAssociationHeadUrl();
                }
            }
        }

        return xiangModel;
    }

    @Override
    protected NewsfeedEvent createNewsfeedEvent(NewsfeedItem item) {
        return new NewsfeedUserPhotoPublicMore(item, null);
    }

    @Override
    public void applyForwardRequest(BaseRequestModel requestModel) {
    }

    @Override
    protected void fillNewsfeedItem(NewsfeedItem item) {
        super.fillNewsfeedItem(item);
        if (mAssId > 0 && mAssId != Variables.user_id) {
            item.setActorId(mAssId);
            item.setActorName(mAssName);
            item.setHeadUrl(mAssHeadUrl);
        }
        if (mPhotoInfo != null && mPhotoInfo.mUrls != null) {
            // The count sizes both per-attachment arrays: three URLs give types {photo, photo,
            // photo} and counts {1, 1, 1}.
            final int count = mPhotoInfo.mUrls.length;
            item.setUrls(mPhotoInfo.mUrls);
            String[] feedTypes = new String[count];
            long[] mArrayFeedCountGroupByFeedTypeForDisplay = new long[count];
            for (int i = 0; i < count; i++) {
                feedTypes[i] = "photo";
                mArrayFeedCountGroupByFeedTypeForDisplay[i] = 1;
            }
            item.setAttachmentTypes(feedTypes);
            // A stored count of 0 falls back to the URL count, so 9 with 4 URLs shows 9, and 0
            // with 4 URLs shows 4.
            item.setPhotoCount(mPhotoInfo.mPhotoCount != 0 ? mPhotoInfo.mPhotoCount : count);
            item.setTitle(mPhotoInfo.mAlbumName);
            item.setAlbumId(mPhotoInfo.mAlbumId);
            // One caption is attached for the whole group.
            item.setAttachmentDescriptions(new String[]{mPhotoInfo.mDescription});
            item.setFeedCountsByType(mArrayFeedCountGroupByFeedTypeForDisplay);
            item.setImageWidths(mPhotoInfo.mWidths);
            item.setImageHeights(mPhotoInfo.mHeights);
        }

        // Association posts get 4003; otherwise an mType of 11 gives 1622 and any other value
        // gives 709.
        item.setType(mAssId > 0 && mAssId != Variables.user_id ? 4003
                : mType == 11 ? 1622 : 709);
    }
}
