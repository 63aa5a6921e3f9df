/*
 * Represents one queued batch of photo uploads. It holds a list of per-photo GroupRequest entries
 * and batch-wide settings such as album, privacy, campus and share targets. saveToQueue stores the
 * group row and then a copy of each photo's bytes through the DAOs, and
 * prepareRequestWithDescription reads each photo from disk, falling back to that stored copy,
 * before building its upload payload. Requests round-trip as JSON: serializeRequests writes them
 * through fillRequestJson and buildRequests rebuilds them from getRequestListJson. The status and
 * resend hooks mirror changes into the group row, while getStatusText and getIconBitmap derive the
 * queue display from the status and the remaining requests.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueGroupDAO;
import com.meltavex.mobile.android.dao.QueueUploadImageDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.FileTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupRequestModel extends BaseRequestModel<GroupRequest> {
    public static final String SHARE_WX_URL_KEY = "share_wx_url";
    private static final String LOG_TAG = "GroupRequestModelLog";
    /**
     * Set to true by the matching shareTo method and by parseShareTypes, together with the
     * matching shareTypes entry.
     */
    public boolean isShareWx;
    public boolean isShareWb;
    public boolean isShareQq;
    /**
     * 所有图片的网络地址."id1,id2,id3,id4"这样格式。
     */
    private String imageUrls = null;
    /**
     * While false, getStatusText returns the dropped-LBS-photo message whatever the current status
     * is.
     */
    private boolean lbsAlbumValid = true;
    /**
     * Default used when no privacy is given; the five-argument constructor passes the same 99.
     */
    private int privacy = 99;
    private int photoCount;
    private String photoSourcePaths; // 对应的原图路径
    private int quality;
    /**
     * 描述信息
     */
    protected String description;
    private String albumTitle;
    protected String albumId;
    /**
     * Path used for the queue thumbnail once no requests remain. onRequestRemoved sets it to each
     * removed request's path, prepareGroupState fills it from the first request, and onStart
     * deletes that file.
     */
    private String lastImagePath;
    private boolean needShowXiang = true;
    protected int sourceFrom;
    private int htf;
    private String statistic;
    /**
     * 以逗号分隔的图片路径
     */
    private String photoListStr;
    /**
     * Copied into each GroupRequest when it is added and again when requests are rebuilt, because
     * fillRequestJson does not store it per request.
     */
    private String watermaskInfo;
    /**
     * Group id used for type 34 (LBS) payloads; the group-album constructor stores its groupId
     * argument here.
     */
    private long lbsGroupId;
    private int lbsSequence;
    private int syncToRenren;
    /**
     * share2CampusNew and schoolId must both be non-zero for prepareRequestWithDescription to send
     * them in the campus payload.
     */
    private int share2CampusNew;
    private int schoolId;//学校id
    private boolean isSyncPending = false;
    private String schoolCode;
    /**
     * With a description, this id selects the campus payload only when it is positive and differs
     * from the logged-in user id; without a description it is passed along unchecked.
     */
    private long schoolIdValue;
    private String schoolIdString;
    private GroupRequestStatisticsModel statisticsModel;
    private boolean coverPhoto;

    /**
     * Stays -1 until set; updatePhotoIdAndUrl writes photoId and photoUrl into the group row.
     */
    public long photoId = -1L;
    /**
     * Space-joined names produced by buildShareTargetNames; stays empty when no names are found.
     */
    public String shareTargetNames = "";
    public String photoUrl = "";
    public String extraInfo = "";
    /**
     * Kept free of duplicates by the shareTo methods and parseShareTypes; while it is non-empty,
     * isAutoRetry returns true.
     */
    public ArrayList<SHARE_TYPE> shareTypes = new ArrayList<>();
    /**
     * Comma-terminated codes such as "WX,QQ," built by buildShareTypeString and read back by
     * parseShareTypes.
     */
    public String shareTypeStr = "";
    public String vipStampIds;
    public String vipFilterTypes;

    /**
     * Application context captured at construction and passed to every DAO call.
     */
    private Context appContext = RenrenApplication.getContext();

    /**
     * The constant names match the codes written to and parsed from shareTypeStr.
     */
    public enum SHARE_TYPE {
        WX,
        WB,
        QQ
    }

    /**
     * Every model built here starts with type 24, and requests added later copy that type into
     * their type, request type and model type.
     */
    public GroupRequestModel(int totalCount, int quality, String albumTitle, String vipStampIds, String vipFilterTypes, int privacy) {
        this.totalCount = totalCount;
        this.quality = quality;
        this.albumTitle = albumTitle;
        this.vipStampIds = vipStampIds;
        this.vipFilterTypes = vipFilterTypes;
        this.privacy = privacy;
        setType(24);
    }

    /** 不指定可见范围: 保持默认的 99 */
    public GroupRequestModel(int totalCount, int quality, String albumTitle, String vipStampIds, String vipFilterTypes) {
        this(totalCount, quality, albumTitle, vipStampIds, vipFilterTypes, 99);
    }

    /** 上传后照片的隐私设置, 同构造时的 privacy */
    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    /** 这组图是不是传作小组封面 */
    public void setCoverPhoto(boolean coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public boolean isCoverPhoto() {
        return coverPhoto;
    }

    /** 同 setCoverPhoto */
    public void setGroupCover(boolean groupCover) {
        setCoverPhoto(groupCover);
    }

    /** 同 isCoverPhoto */
    public boolean isGroupCover() {
        return isCoverPhoto();
    }

    /** 同 addPhoto */
    public void addImage(Long requestId, String path, int seqId) {
        addPhoto(requestId, path, seqId);
    }

    /**
     * 加一张本地图的上传请求: requestId 作请求 id, path 是要传的文件, seqId 从 1 起的序号.
     */
    public void addPhoto(Long requestId, String path, int seqId) {
        // File name and path are the same here, and the model's current sourceFrom is kept. Album,
        // publish tag and place stay untouched because those arguments are null.
        addPhotoRequest(requestId, path, path, 0, sourceFrom, null, null, null, "", seqId, 0, "", "", "");
    }

    /**
     * Stores one image row. If the DAO is missing, the stack trace is printed and the row is
     * dropped without any error reaching the caller.
     */
    private void saveImageToDao(UploadImageModel imageModel) {
        Methods.logInfo(LOG_TAG, "ImageData insert to DAO ");
        try {
            QueueUploadImageDAO imageDao =
                    (QueueUploadImageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_IMAGE_DATA);
            imageDao.insertQueue(imageModel, appContext);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bytes of each request with a non-empty path into the image table, keyed by group
     * id and request id. This lets prepareRequestWithDescription still upload a photo whose local
     * file can no longer be read.
     */
    private void saveImagesToDao() {
        Methods.logInfo(LOG_TAG, ">>保存图片数据到DAO");
        UploadImageModel imageModel = null;
        if (getRequestList() == null || getRequestList().size() <= 0) {
            return;
        }
        byte[] data;
        GroupRequest request = null;
        for (int i = 0; i < getRequestList().size(); i++) {
            request = getRequestList().get(i);
            if (request != null && !TextUtils.isEmpty(request.getPath())) {
                // 读取图片数据
                data = readImageBytes(request.getPath());
                if (data != null) {
                    imageModel = new UploadImageModel();
                    imageModel.setGroupId(getGroupId());
                    imageModel.setRequestId(request.getRequestId());
                    imageModel.setImageData(data);
                    saveImageToDao(imageModel);
                }
            }
        }
    }

    /**
     * Removes every stored image copy for this group; onStart calls this after deleting the local
     * files.
     */
    private void clearUploadImages() {
        try {
            QueueUploadImageDAO imageDao =
                    (QueueUploadImageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_IMAGE_DATA);
            imageDao.clearUploadImageByGroupId(appContext, getGroupId());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current comma-separated imageUrls into this group's row; addImageUrl calls it
     * after each append.
     */
    private void updateImageUrls() {
        try {
            QueueGroupDAO groupDAO = (QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP);
            groupDAO.updateImageUrlsByGroupId(appContext, getGroupId(), imageUrls);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored bytes for one request, or null when the DAO is missing, no row exists or
     * the row has no data.
     */
    private byte[] loadImageDataByRequestId(Long requestId) {
        UploadImageModel imageModel = new UploadImageModel();
        try {
            QueueUploadImageDAO imageDao =
                    (QueueUploadImageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_IMAGE_DATA);
            imageModel = imageDao.getUploadImageItemsByRequestId(appContext, requestId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        return (imageModel != null && imageModel.getImageData() != null) ? imageModel.getImageData() : null;
    }

    private byte[] readImageBytes(String filePath) {
        try {
            return Methods.readInputStreamBytes(RenrenApplication.getContext().getContentResolver().openInputStream(
                    Uri.parse("file://" + filePath)));
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showToast("图片读取失败", false);
            return null;
        }
    }

    /**
     * Counts the file's bytes by reading it fully. It returns 0 when no bytes come back and lets a
     * FileNotFoundException from opening the stream reach the caller.
     */
    private int readImageSize(String filePath) throws FileNotFoundException {
        byte[] data = Methods.readInputStreamBytes(RenrenApplication.getContext().getContentResolver().openInputStream(Uri.parse(
                "file://" + filePath)));
        return data != null ? data.length : 0;
    }

    @Override
    public String serializeRequests() {
        JSONArray array = new JSONArray();
        JSONObject object;
        for (int i = 0; i < this.getRequestList().size(); i++) {
            object = new JSONObject();
            object = this.fillRequestJson(this.getRequestList().get(i), object);
            array.put(object);
        }
        String data = array.toString();
        setRequestListJson(data);
        return data;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public final String getPhotoListStr() {
        return photoListStr;
    }

    public String getPhotoSourcePaths() {
        return photoSourcePaths;
    }

    public int getPrivacy() {
        return privacy;
    }

    public final int getQuality() {
        return quality;
    }

    @Override
    public boolean isAutoRetry() {
        return shareTypes != null && shareTypes.size() > 0;
    }

    public int getSchoolId() {
        return schoolId;
    }

    @Override
    public void saveToQueue() {
        Methods.logInfo("fbdl", "insertToDAO");
        try {
            QueueGroupDAO groupDao = (QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP);
            groupDao.insertQueue(this, appContext);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        saveImagesToDao();
    }

    public int getShare2CampusNew() {
        return share2CampusNew;
    }

    public final String getStatistic() {
        return statistic;
    }

    public int getSyncToRenren() {
        return syncToRenren;
    }

    public long getLbsSequence() {
        return lbsSequence;
    }

    @Override
    public void buildRequests(QueueResponse response) {
        Methods.logInfo("fbdl", "parseQueuedRequst");
        try {
            String requestListJson = this.getRequestListJson();

            if (TextUtils.isEmpty(requestListJson))
                return;

            JSONArray requestsArray = new JSONArray(requestListJson);

            for (int cnt = 0; cnt < requestsArray.length(); cnt++) {
                JSONObject jsonObject = (JSONObject) requestsArray.get(cnt);

                // getLong, getString and getInt throw when a key is missing, so a missing required
                // key ends the loop in the catch below, and the entries already added stay in the
                // list.
                Long requestId = jsonObject.getLong("id");
                Long groupId = jsonObject.getLong("group_id");
                String path = jsonObject.getString("path");
                String url = jsonObject.getString("url");
                int priority = jsonObject.getInt("priority");
                int type = jsonObject.getInt("type");
                String size = jsonObject.getString("size");
                String filter = jsonObject.getString("filter");

                // Optional keys default to 0 or the empty string; for example, an entry without
                // seqid gets sequence id 0.
                int seqId = jsonObject.has("seqid") ? jsonObject.getInt("seqid") : 0;
                int appId = jsonObject.has("tail_appid") ? jsonObject.getInt("tail_appid") : 0;

                String note = jsonObject.has("tag_info") ? jsonObject.getString("tag_info") : "";

                // sourceControl, when present, overrides tail_appid as the send sequence id;
                // fillRequestJson never writes this key.
                if (jsonObject.has("sourceControl")) {
                    appId = jsonObject.getInt("sourceControl");
                }

                String vipStamp = jsonObject.has("stamp_info") ? jsonObject.getString("stamp_info") : "";

                String extra = jsonObject.has("camera_filter_info") ? jsonObject.getString("camera_filter_info") : "";

                GroupRequest request = ServiceProvider.createGroupRequest(requestId);
                request.setRequestId(requestId);
                request.setGroupId(groupId);
                request.setSize(size);
                request.setFilter(filter);
                request.setPath(path);
                request.setUrl(url);
                request.setPriority(priority);
                // Fields that are not stored per request come from elsewhere: the watermark info
                // from this model, the image key as the fixed 99, and the model type from
                // getType().
                request.setWatermaskInfo(watermaskInfo);
                request.setType(type);
                request.setSeqId(seqId);
                request.setSendSeqId(appId);
                request.setImageKey(99);
                request.setModelType(this.getType());
                request.setResponse(response);
                // tag_info, stamp_info and camera_filter_info map back onto remark, note and
                // extra, mirroring fillRequestJson.
                request.remark = note;
                request.note = vipStamp;
                request.extra = extra;
                this.getRequestList().add(request);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.reportError(e);
        }
    }

    public final String getWatermaskInfo() {
        return watermaskInfo;
    }

    /**
     * Cancelling only resets failCount through resetSeqCounter.
     */
    @Override
    public void onCancel() {
        resetSeqCounter();
    }

    @Override
    public JSONObject fillRequestJson(BaseRequest request, JSONObject obj) {
        GroupRequest req = (GroupRequest) request;
        try {
            obj.put("id", req.getRequestId());
            obj.put("group_id", req.getGroupId());
            obj.put("size", req.getSize());
            obj.put("filter", req.getFilter());
            obj.put("path", req.getPath());
            obj.put("url", req.getUrl());
            obj.put("priority", req.getPriority());
            obj.put("type", req.getRequestType());
            obj.put("seqid", req.getSeqId());
            obj.put("tail_appid", req.getSendSeqId());
            obj.put("tag_info", req.remark);
            obj.put("stamp_info", req.note);
            obj.put("camera_filter_info", req.extra);
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.reportError(e);
        }
        return obj;
    }

    @Override
    public void deleteByGroupId(long groupId) {
        Methods.logInfo("fbdl", "removeByGroupId");
        try {
            QueueGroupDAO groupDao = (QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP);
            groupDao.deleteModelByGroupId(appContext, groupId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public boolean isLbsAlbumValid() {
        return lbsAlbumValid;
    }

    public boolean isNeedShowXiang() {
        return needShowXiang;
    }

    /**
     * Removing the last remaining share type makes isAutoRetry return false.
     */
    public void removeQqShare() {
        if (shareTypes != null) {
            shareTypes.remove(SHARE_TYPE.QQ);
        }
        buildShareTypeString();
    }

    public void removeWxShare() {
        if (shareTypes != null) {
            shareTypes.remove(SHARE_TYPE.WX);
        }
        buildShareTypeString();
    }

    public void removeWbShare() {
        if (shareTypes != null) {
            shareTypes.remove(SHARE_TYPE.WB);
        }
        buildShareTypeString();
    }

    /**
     * Sets the inherited failCount back to 0; onCancel calls this.
     */
    public final void resetSeqCounter() {

        failCount = 0;
    }

    public final void setAlbumId(String albumId) {

        this.albumId = albumId;
    }

    public final void setAlbumTitle(String albumTitle) {

        this.albumTitle = albumTitle;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSchoolIdValue(long schoolIdValue) {
        this.schoolIdValue = schoolIdValue;
    }

    public void setSchoolIdString(String schoolIdString) {
        this.schoolIdString = schoolIdString;
    }

    public final void setDescription(String description) {

        this.description = description;
    }

    public final void setSourceFrom(int sourceFrom) {

        this.sourceFrom = sourceFrom;
    }

    public final void setHtf(int htf) {

        this.htf = htf;
    }

    @Override
    public BaseRequest prepareRequestWithDescription(BaseRequest request, QueueResponse response, boolean isNeedDescription) {
        Methods.logInfo(LOG_TAG, ">>> addDataToRequest()");
        GroupRequest groupRequest = (GroupRequest) request;
        byte[] data = readImageBytes(groupRequest.getPath());
        if (data == null) {
            Methods.logInfo(LOG_TAG, "缓存读取失败，开始读数据库");
            data = loadImageDataByRequestId(groupRequest.getRequestId());
        }
        if (data != null) {
            String place = null;
            if (getPlaceData() != null) {
                place = getPlaceData().toJsonString();
            }
            // Type 28 and 34 payloads carry no description, place or campus fields.
            if (groupRequest.getType() == 28) {
                request.setData(ServiceProvider.buildShareUploadData(request.getRequestId(), getGroupId(), this.getTotalCount(), data,
                        this.albumId, groupRequest.getSeqId()));
            } else if (groupRequest.getType() == 34) {
                request.setData(ServiceProvider.buildLbsUploadData(getGroupId(), getLbsGroupId(), data, getTotalCount(),
                        groupRequest.getSeqId()));
            } else if (isNeedDescription) {
                JsonObject object;
                if (this.share2CampusNew != 0 && schoolId != 0) {
                    object = ServiceProvider.buildCampusPhotoUploadData(request.getRequestId(), getGroupId(), this.getTotalCount(),
                            data, groupRequest.getType2(), htf, sourceFrom, statistic, albumId, groupRequest.tag, description, place, groupRequest
                            .getSeqId(), groupRequest.getSendSeqId(), share2CampusNew, schoolId, 0L, groupRequest.remark, groupRequest.getImageKey(), groupRequest.note, groupRequest.extra);
                } else if (schoolIdValue > 0 && schoolIdValue != Variables.user_id) {
                    object = ServiceProvider.buildCampusPhotoUploadData(request.getRequestId(), getGroupId(), this.getTotalCount(),
                            data, groupRequest.getType2(), htf, sourceFrom, statistic, albumId, groupRequest.tag, description, place, groupRequest
                            .getSeqId(), groupRequest.getSendSeqId(), 0, 0, schoolIdValue, groupRequest.remark, groupRequest.getImageKey(), groupRequest.note, groupRequest.extra);
                } else {
                    object = ServiceProvider.buildPhotoUploadData(request.getRequestId(), getGroupId(), this.getTotalCount(),
                            data, groupRequest.getType2(), htf, sourceFrom, statistic, albumId, description, place,
                            groupRequest.getSeqId(), groupRequest.getSendSeqId(), 0L, groupRequest.remark, groupRequest.getImageKey(), groupRequest.note, groupRequest.extra);
                }
                request.setData(object);
            } else {
                if (this.share2CampusNew != 0 && schoolId != 0) {
                    request.setData(ServiceProvider.buildCampusPhotoUploadData(request.getRequestId(), getGroupId(), this.getTotalCount(),
                            data, groupRequest.getType2(), htf, sourceFrom, statistic, albumId, groupRequest.tag, null, null, groupRequest
                            .getSeqId(), groupRequest.getSendSeqId(), share2CampusNew, schoolId, schoolIdValue, groupRequest.remark, groupRequest.getImageKey(), groupRequest.note, groupRequest.extra));
                } else {
                    request.setData(ServiceProvider.buildPhotoUploadData(request.getRequestId(), getGroupId(), this.getTotalCount(),
                            data, groupRequest.getType2(), htf, sourceFrom, statistic, albumId, null, null, groupRequest
                            .getSeqId(), groupRequest.getSendSeqId(), schoolIdValue, groupRequest.remark, groupRequest.getImageKey(), groupRequest.note, groupRequest.extra));
                }
            }
        } else {
            Methods.logInfo(LOG_TAG, "数据库读取失败");
            Methods.showToast("图片读取失败", false);
        }
        return request;
    }

    public final void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    /** 上传后各图片的网络地址, 逗号分隔; 还没上传完时为 null */
    public String getPhotoUploadInfo() {
        return imageUrls;
    }

    /** 同 getPhotoListStr: 逗号分隔的本地图片路径 */
    public String getPhotoPaths() {
        return photoListStr;
    }

    /** 同 getPhotoPaths */
    public String getImagePaths() {
        return getPhotoPaths();
    }

    public String getAlbumName() {
        return albumTitle;
    }

    /** 上传到的相册id (文字形式), 没选相册时为空 */
    public String getTargetAlbumId() {
        return albumId;
    }

    public List<GroupRequest> getGroupRequests() {
        return getRequestList();
    }

    public int getRequestType() {
        return getType();
    }

    /** 发照片的是当前登录用户 */
    public long getUserId() {
        return Variables.user_id;
    }

    /** 以社团(公共主页)身份发布时的社团 id、名字和头像; 没有时 id 为 0 */
    private long associationId;
    private String associationName;
    private String associationHeadUrl;

    public void setAssociation(long associationId, String associationName, String associationHeadUrl) {
        this.associationId = associationId;
        this.associationName = associationName;
        this.associationHeadUrl = associationHeadUrl;
    }

    public long getAssociationId() {
        return associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public String getAssociationHeadUrl() {
        return associationHeadUrl;
    }

    @Override
    public void onRestore(final String requestListString) {
        try {
            QueueGroupDAO groupDAO = (QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP);
            groupDAO.updateRequestListStrByGroupId(appContext, getGroupId(), requestListString);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public final void setLastImagePath(String lastImagePath) {
        this.lastImagePath = lastImagePath;
    }

    private boolean autoStart = true;
    private boolean needNotify = true;

    /** 入队后是否立即开始上传(默认是) */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    private boolean publishFeed = true;
    private boolean showInQueue = true;

    /** 同 setSourceFrom: 上传来源 */
    public final void setSource(int source) {
        setSourceFrom(source);
    }

    /** 同 setPhotoSourcePaths: 预览用的原图路径, 逗号分隔 */
    public void setPreviewPaths(String previewPaths) {
        setPhotoSourcePaths(previewPaths);
    }

    /** 上传完是否发新鲜事(默认是) */
    public void setPublishFeed(boolean publishFeed) {
        this.publishFeed = publishFeed;
    }

    public boolean isPublishFeed() {
        return publishFeed;
    }

    /** 是否在上传队列里显示(默认是) */
    public void setShowInQueue(boolean showInQueue) {
        this.showInQueue = showInQueue;
    }

    public boolean isShowInQueue() {
        return showInQueue;
    }

    /** 上传时是否在通知栏提示(默认是) */
    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    @Override
    public void onResendEnableChanged(boolean resendEnable) {
        try {
            QueueGroupDAO groupDAO = (QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP);
            groupDAO.updateResendEnableByGroupId(appContext, getGroupId(), resendEnable ? 1 : 0);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public void setLbsAlbumValid(boolean lbsAlbumValid) {
        this.lbsAlbumValid = lbsAlbumValid;
    }

    @Override
    public void onStatusChanged(int status) {
        try {
            QueueGroupDAO groupDAO = (QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP);
            groupDAO.updateSendStatusByGroupId(appContext, getGroupId(), status);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public void setLbsGroupId(long lbsGroupId) {
        this.lbsGroupId = lbsGroupId;
    }

    @Override
    public void onStart() {
        if (TextUtils.isEmpty(photoListStr)) {
            return;
        }
        // split drops trailing empty entries, so "a.jpg,b.jpg," deletes two files.
        String[] arraryList = photoListStr.split(",");
        if (arraryList.length > 0) {
            for (int i = 0; i < arraryList.length; i++) {
                FileTools.getInstance(RenrenApplication.getContext()).deleteFile(arraryList[i]);
            }
        }
        FileTools.getInstance(RenrenApplication.getContext()).deleteFile(getLastImagePath());
        setPhotoListStr(null);
        clearUploadImages();
    }

    /**
     * Appends with a comma separator and persists the whole string at once. For example, "u1" then
     * "u2" gives "u1,u2", and getFirstImageUrl then returns "u1".
     */
    public void addImageUrl(String url) {
        if (TextUtils.isEmpty(this.imageUrls)) {
            this.imageUrls = url;
        } else {
            this.imageUrls = this.imageUrls + "," + url;
        }
        updateImageUrls();
    }

    public void setNeedShowXiang(boolean needShowXiang) {
        this.needShowXiang = needShowXiang;
    }

    /**
     * Adds QQ at most once however often this is called, then appends its code to shareTypeStr if
     * missing.
     */
    public void shareToQq() {
        isShareQq = true;
        if (!shareTypes.contains(SHARE_TYPE.QQ)) {
            shareTypes.add(SHARE_TYPE.QQ);
        }
        buildShareTypeString();
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    /**
     * Collects "name" from each object in the JSON array in note and "target_name" from each
     * object in remark, joined by spaces. For example, note [{"name":"A"}] and remark
     * [{"target_name":"B"}] give "A B". A parse error stops that array but keeps the names already
     * gathered.
     */
    public void buildShareTargetNames(GroupRequest request) {
        String note = request.note;
        StringBuilder temp = new StringBuilder();
        if (!TextUtils.isEmpty(note)) {
            try {
                JSONArray array = new JSONArray(note);
                JSONObject object;
                for (int i = 0; i < array.length(); i++) {
                    object = (JSONObject) array.get(i);
                    temp.append(" " + object.getString("name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String remark = request.remark;
        if (!TextUtils.isEmpty(remark)) {
            try {
                JSONArray array = new JSONArray(remark);
                JSONObject object;
                for (int i = 0; i < array.length(); i++) {
                    object = (JSONObject) array.get(i);
                    temp.append(" " + object.getString("target_name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each name was prefixed with a space, so the first character is dropped; when nothing was
        // gathered, shareTargetNames keeps its previous value.
        if (temp.length() > 0) {
            temp.deleteCharAt(0);
            shareTargetNames = temp.toString();
        }
    }

    public final void setPhotoListStr(String photoListStr) {
        this.photoListStr = photoListStr;
    }

    public void shareToWx() {
        isShareWx = true;
        if (!shareTypes.contains(SHARE_TYPE.WX)) {
            shareTypes.add(SHARE_TYPE.WX);
        }
        buildShareTypeString();
    }

    public void setPhotoSourcePaths(String photoSourcePaths) {
        this.photoSourcePaths = photoSourcePaths;
    }

    @Override
    public void onRequestDone(long requestId) {
        try {
            QueueUploadImageDAO imageDAO = (QueueUploadImageDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_IMAGE_DATA);
            imageDAO.deleteUploadImageByRequestId(appContext, requestId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public void shareToWb() {
        isShareWb = true;
        if (!shareTypes.contains(SHARE_TYPE.WB)) {
            shareTypes.add(SHARE_TYPE.WB);
        }
        buildShareTypeString();
    }

    public final void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    public void onRequestRemoved(BaseRequest request) {
        GroupRequest temp = (GroupRequest) request;
        setLastImagePath(temp.getPath());
    }

    public final String getAlbumId() {
        return albumId;
    }

    public void setShare2CampusNew(int share2CampusNew) {
        this.share2CampusNew = share2CampusNew;
    }

    @Override
    public Bitmap getIconBitmap() {
        GroupRequest request;
        Bitmap iconBitmap = null;
        String path = null;

        if (getStatus() != 2) {
            if (getRequestList().size() <= 0) {
                path = getLastImagePath();
                iconBitmap = QueueCommend.loadThumbnail(appContext, path);
            } else {
                if (!getRequestList().isEmpty()) {
                    request = getRequestList().get(0);
                    iconBitmap = QueueCommend.loadThumbnail(appContext, request.getPath());
                }
            }
        } else {
            if (getRequestList().size() <= 0) {
                path = getLastImagePath();
                iconBitmap = QueueCommend.loadThumbnail(appContext, path);
            } else {
                request = getRequestList().get(0);
                iconBitmap = QueueCommend.loadThumbnail(appContext, request.getPath());
            }
        }
        return iconBitmap;
    }

    public final String getAlbumTitle() {
        return albumTitle;
    }

    public final void setStatistic(String statistic) {
        this.statistic = statistic;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSyncToRenren(int syncToRenren) {
        this.syncToRenren = syncToRenren;
    }

    public long getSchoolIdValue() {
        return schoolIdValue;
    }

    public void setLbsSequence(int lbsSequence) {
        this.lbsSequence = lbsSequence;
    }

    public String getSchoolIdString() {
        return schoolIdString;
    }

    /**
     * Stores the string as given and adds each known code to shareTypes once, setting its flag;
     * unknown tokens are ignored. Because split drops trailing empties, "WX,QQ," yields WX and QQ.
     */
    public void parseShareTypes(String types) {
        this.shareTypeStr = types;
        if (!TextUtils.isEmpty(shareTypeStr)) {
            String[] list = shareTypeStr.split(",");

            if (list == null || list.length <= 0) {
                return;
            } else {
                for (int i = 0; i < list.length; i++) {
                    if ("WX".equals(list[i])) {
                        if (!shareTypes.contains(SHARE_TYPE.WX)) {
                            shareTypes.add(SHARE_TYPE.WX);
                        }
                        this.isShareWx = true;
                    } else if ("WB".equals(list[i])) {
                        if (!shareTypes.contains(SHARE_TYPE.WB)) {
                            shareTypes.add(SHARE_TYPE.WB);
                        }
                        this.isShareWb = true;
                    } else if ("QQ".equals(list[i])) {
                        if (!shareTypes.contains(SHARE_TYPE.QQ)) {
                            shareTypes.add(SHARE_TYPE.QQ);
                        }
                        this.isShareQq = true;
                    }
                }
            }
        }
    }

    public final String getDescription() {
        return description;
    }

    public final void setWatermaskInfo(String watermaskInfo) {
        this.watermaskInfo = watermaskInfo;
    }

    /**
     * Returns the part of imageUrls before the first comma, or null when no URL is recorded.
     */
    public String getFirstImageUrl() {
        String url = null;
        if (!TextUtils.isEmpty(imageUrls)) {
            String[] array = imageUrls.split(",");
            if (array.length > 0) {
                url = array[0];
            }
        }
        return url;
    }

    @Override
    public String getStatusText() {
        Context context = RenrenApplication.getContext();
        String message = "";
        if (!isLbsAlbumValid()) {
            message = context.getString(R.string.queue_message_lbs_photo_droped);
            return message;
        }

        switch (getStatus()) {
            case 0:
                message = context.getString(R.string.queue_message_wait);
                break;
            case 1:
                int current = 0;

                // current is the 1-based index of the photo being sent; for example, a total of 5
                // with 2 requests left gives 4 of 5.
                if (getRequestList().size() > 0) {
                    current = getTotalCount() - getRequestList().size() + 1;
                } else {
                    current = getTotalCount();
                }
                // With no requests left, every photo has been sent, so a fixed publishing text is
                // returned instead of the counter.
                if (getRequestList().size() == 0) {
                    return "正在发布";
                }
                message =
                        String.format(context.getString(R.string.queue_message_sending), current, getTotalCount());
                break;
            case 2:
                // Requests still in the list count as failed; for example, a total of 5 with 3
                // left and resend enabled gives the interrupted message at 3 of 5.
                int failNum = getRequestList().size();
                Methods.logInfo(LOG_TAG, "failNum = " + failNum);
                if (!isResendEnable()) {
                    message = String.format(context.getString(R.string.queue_message_droped), failNum);
                    break;
                }
                // If nothing was uploaded, the plain failure count is shown; an empty list while
                // failed means only the feed step failed.
                if ((getTotalCount() - failNum) == 0) {
                    message = String.format(context.getString(R.string.queue_message_failed), failNum);
                    break;
                }
                if (failNum == 0) {
                    message = String.format(context.getString(R.string.queue_message_send_feed_failed));
                    break;
                }
                message =
                        String.format(context.getString(R.string.queue_message_interupt), getTotalCount() - failNum + 1,
                                getTotalCount());
                break;
            case 3:
                if (isAutoRetry()) {
                    message =
                            String.format(context.getString(R.string.queue_message_success_to_share), getTotalCount());
                } else {
                    message = String.format(context.getString(R.string.queue_message_success), getTotalCount());
                }
                break;
            case 4:
                message =
                        String.format(context.getString(R.string.queue_message_share_failed), getTotalCount());
                break;
            case 5:
                message =
                        String.format(context.getString(R.string.queue_message_share_success), getTotalCount());
                break;
        }
        Methods.logInfo(LOG_TAG, " message : " + message);
        return message;
    }

    public final int getSourceFrom() {
        return sourceFrom;
    }

    /**
     * Persists the public photoId and photoUrl fields into the group row, so set them before
     * calling.
     */
    public void updatePhotoIdAndUrl() {
        try {
            QueueGroupDAO groupDao = (QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP);
            groupDao.updatePhotoIdAndUrlByGroupId(appContext, getGroupId(), photoId, photoUrl);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public final int getHtf() {
        return htf;
    }

    /**
     * Appends each share type's code followed by a comma unless shareTypeStr already contains that
     * code; in that case the loop moves on without adding a comma. For example, [WX, QQ] starting
     * from "" gives "WX,QQ,", and calling again leaves it unchanged. For a non-null list, the
     * existing string is not cleared first.
     */
    public void buildShareTypeString() {
        if (shareTypes == null) {
            shareTypeStr = "";
        } else {
            for (int i = 0; i < shareTypes.size(); i++) {
                switch (shareTypes.get(i)) {
                    case WX:
                        if (!TextUtils.isEmpty(shareTypeStr) && shareTypeStr.contains("WX")) {
                            continue;
                        }
                        shareTypeStr += "WX";
                        break;
                    case WB:
                        if (!TextUtils.isEmpty(shareTypeStr) && shareTypeStr.contains("WB")) {
                            continue;
                        }
                        shareTypeStr += "WB";
                        break;
                    case QQ:
                        if (!TextUtils.isEmpty(shareTypeStr) && shareTypeStr.contains("QQ")) {
                            continue;
                        }
                        shareTypeStr += "QQ";
                        break;
                }
                shareTypeStr += ",";
            }
        }
    }

    public final String getImageUrls() {
        return imageUrls;
    }

    @Override
    public List<GroupRequest> getRequestList() {
        return requestList;
    }

    /**
     * Tidies the group before the queue shows it: without a cover yet, the first photo becomes
     * the cover.
     */
    public final void prepareGroupState() {
        // Fills lastImagePath from the first request only when it is empty and at least one
        // request exists; the coverPhoto flag is not changed.
        if ((lastImagePath == null || lastImagePath.length() == 0) && requestList != null
                && requestList.size() > 0) {
            lastImagePath = requestList.get(0).getPath();
        }
    }

    public final String getLastImagePath() {
        return lastImagePath;
    }

    public long getLbsGroupId() {
        return lbsGroupId;
    }

    private boolean hasAlbumChoice;
    /**
     * Default 99; it is kept separately from privacy.
     */
    private int visible = 99;
    private String publishTag;
    private String sharePhotoPath;
    private boolean fromH5;
    private String targetGroupName;
    private String targetGroupTitle;

    /**
     * 传到小组相册: groupId 是小组 id, 记在 lbsGroupId 里; 小组名和标题留给队列展示.
     */
    public GroupRequestModel(int totalCount, int quality, String albumTitle, int privacy, int sourceFrom, long groupId,
                             String groupName, String groupTitle, String vipStampIds, String vipFilterTypes) {
        // Runs the main constructor first, so the type is already 24 when the group fields are
        // set.
        this(totalCount, quality, albumTitle, vipStampIds, vipFilterTypes, privacy);
        this.sourceFrom = sourceFrom;
        this.lbsGroupId = groupId;
        this.targetGroupName = groupName;
        this.targetGroupTitle = groupTitle;
    }

    public String getTargetGroupName() {
        return targetGroupName;
    }

    public String getTargetGroupTitle() {
        return targetGroupTitle;
    }

    /** 用户在发布器里选过相册 */
    public void setHasAlbumChoice(boolean hasAlbumChoice) {
        this.hasAlbumChoice = hasAlbumChoice;
    }

    public boolean hasAlbumChoice() {
        return hasAlbumChoice;
    }

    /** 上传后照片的可见范围 */
    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getVisible() {
        return visible;
    }

    /** 发布来源标记, 随第一张图一起上传 */
    public void setPublishTag(String publishTag) {
        this.publishTag = publishTag;
    }

    public String getPublishTag() {
        return publishTag;
    }

    /** 分享到第三方(微信等)时用的单图路径 */
    public void setSharePhotoPath(String sharePhotoPath) {
        this.sharePhotoPath = sharePhotoPath;
    }

    public String getSharePhotoPath() {
        return sharePhotoPath;
    }

    public void setFromH5(boolean fromH5) {
        this.fromH5 = fromH5;
    }

    public boolean isFromH5() {
        return fromH5;
    }

    /**
     * 加一张图的上传请求. source/extraJson 只有第一张带: 不为空时记为本组的发布标记和地点.
     * tagInfo、stampInfo、filterInfo 分别存成 tag_info、stamp_info、camera_filter_info.
     */
    public void addPhotoRequest(long requestId, String fileName, String path, int imageType, int sourceFrom,
                                String albumId, String source, String extraJson, String extraInfo, int seqId,
                                int sendSeqId, String tagInfo, String stampInfo, String filterInfo) {
        // Quality and watermark info are read from this model at call time, so they must be set
        // before requests are added for the requests to carry them.
        GroupRequest request = ServiceProvider.createGroupRequest(requestId);
        request.setGroupId(getGroupId());
        // An empty path falls back to fileName, and fileName is always kept as the original path.
        request.setPath(TextUtils.isEmpty(path) ? fileName : path);
        request.setOriginalPath(fileName);
        request.setType(getType());
        request.setRequestType(getType());
        request.setModelType(getType());
        request.setType2(imageType);
        request.setSeqId(seqId);
        request.setSendSeqId(sendSeqId);
        request.setQuality(quality);
        request.setWatermaskInfo(watermaskInfo);
        // The four extra strings are turned from null into "", so fillRequestJson writes string
        // values under their keys.
        request.tag = extraInfo == null ? "" : extraInfo;
        request.remark = tagInfo == null ? "" : tagInfo;
        request.note = stampInfo == null ? "" : stampInfo;
        request.extra = filterInfo == null ? "" : filterInfo;
        // Batch-wide values change on every call: the last call's sourceFrom wins, while albumId,
        // publishTag and place change only when a non-empty or non-null value is given.
        this.sourceFrom = sourceFrom;
        if (!TextUtils.isEmpty(albumId)) {
            this.albumId = albumId;
        }
        if (source != null) {
            this.publishTag = source;
        }
        if (!TextUtils.isEmpty(extraJson)) {
            setPlaceData(JsonObject.parseObject(extraJson));
        }
        getRequestList().add(request);
    }

    /**
     * 分享上传(类型 28)的一张图: businessData 存成 tag, albumIndex 存成 tag_info, uploadType 作发送序号.
     */
    public void addPhotoRequest(long requestId, String photoId, int imageType, int uploadType, int sourceFrom,
                                String businessData, String albumIndex, String source, String extraJson,
                                String path, int seqId) {
        // photoId acts as the file name, so it becomes the path when path is empty; albumId is
        // passed as null, so the model's album stays.
        addPhotoRequest(requestId, photoId, path, imageType, sourceFrom, null, source, extraJson, businessData,
                seqId, uploadType, albumIndex, "", "");
    }

    /** 同 addPhotoRequest, 另给这张图的 imageKey (随上传参数发出) */
    public void addPhotoRequest(long requestId, String fileName, String path, int imageType, int sourceFrom,
                                String albumId, String source, String extraJson, String extraInfo, int seqId,
                                int sendSeqId, String tagInfo, String stampInfo, String filterInfo, int imageKey) {
        addPhotoRequest(requestId, fileName, path, imageType, sourceFrom, albumId, source, extraJson, extraInfo,
                seqId, sendSeqId, tagInfo, stampInfo, filterInfo);
        // The request just added is the last one in the list, so the image key lands on it.
        getRequestList().get(getRequestList().size() - 1).setImageKey(imageKey);
    }

    /** 表情图(自定义/大表情)按一张图上传, 参数同 addPhotoRequest */
    public void addEmotionRequest(long requestId, String fileName, String path, int imageType, int sourceFrom,
                                  String albumId, String source, String extraJson, String extraInfo, int seqId,
                                  int sendSeqId, String tagInfo, String stampInfo, String filterInfo) {
        // Builds exactly the same request as addPhotoRequest, with no extra handling for emotion
        // images.
        addPhotoRequest(requestId, fileName, path, imageType, sourceFrom, albumId, source, extraJson, extraInfo,
                seqId, sendSeqId, tagInfo, stampInfo, filterInfo);
    }
}
