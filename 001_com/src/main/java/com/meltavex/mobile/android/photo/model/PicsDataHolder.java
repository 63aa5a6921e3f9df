/*
 * Keeps the data for a set of photos as parallel lists, where index i in each list describes the
 * photo whose id is photoIds.get(i), alongside user, album, paging and mode values. The long
 * constructor builds the lists from arrays and replaces any list whose length differs from
 * photoIds with a default-filled one. appendData then grows the lists batch by batch through
 * mergeList, prepending, appending or replacing according to a MERGE_ constant, and clearLists
 * empties them in place. The holder travels as a Parcelable: writeToParcel and the private Parcel
 * constructor share one field order, with like data written last by writeLikeData and read back by
 * readLikeData as LikeDataImpl records. appendData and clearLists both lock on the holder, so
 * neither can interleave with the other.
 */
package com.meltavex.mobile.android.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeHelper;
import com.meltavex.mobile.android.utils.Methods;

import java.util.List;

/**
 * <p>
 * <code> PicsDataHolder</code> 以多个平行列表的形式保存一组照片的数据
 * 
 */
public class PicsDataHolder implements Parcelable {

    public static final String HOLDER_KEY = "pics_data_holder";
    /**
     * These are the values for appendData's type argument. mergeList prepends for MERGE_PREPEND,
     * appends for MERGE_APPEND and replaces the list contents for MERGE_CLEAR; any other value
     * leaves the contents unchanged.
     */
    public static final int MERGE_PREPEND = 0;
    public static final int MERGE_APPEND = 1;
    public static final int MERGE_CLEAR = -1;
    public static final String KEY_ACTIVE_FROM_SECOND = "active_from_second";

    /**
     * 用来标记所有相关数据是否为 活动照片落地页标记
     */
    public int fromSecond = -1;
    
    /**
     * 用来在相册信息更新时，将更新的数据以字符串形式返回
     */
    public String extra = "";

    public static final int MAX_PAGE_SIZE = 15;
    // use when you want to set it manually
    public static final int UNSET_INT = -1;
    public static final int UNSET_ID = -1;
    public static final int STATE_ENABLED = 1;
    public static final int DEFAULT_FROM = 0;
    public static final int FROM_ALBUM = 3;
    public static final int FROM_SHARE = 4;
    public static final int FROM_PHOTO_LIST = 7;

    public static final int MAX_VISIBLE_LEVEL = 99;
    public static final int MAX_CONTROL_LEVEL = 99;
    public static final int DEFAULT_CONTROL = 0;

    
    public int loadState = 0;
    
    public String userName;
    public String albumName;
    public String password;
    
    public int photoCount = 0; // 首次查询照片总数为 0
    public int visibleLevel = -100;
    /**
     * Starts at 99, the value of MAX_CONTROL_LEVEL. No constructor argument sets it, and
     * unparcelling replaces it with the written value.
     */
    public int pageSize = MAX_CONTROL_LEVEL;
    public int playMode = 0;

    public long userId;
    /**
     * photoIdValue holds the single photoId constructor argument and is kept apart from the
     * photoIds list.
     */
    public long photoIdValue;
    public int pageNo;
    public int pageIndex;
    public long albumIdValue;

    public int fromType;
    // Primitive -> Object Data Models
    public List<Long> photoIds;
    
    /**
     * Each list from here on holds one entry per photo at the same index as photoIds; for example,
     * photoDescs.get(2) and commentCounts.get(2) describe photoIds.get(2). This alignment holds
     * only while every appendData batch passes equal-length lists.
     */
    public List<String> photoDescs;
    public List<Integer> commentCounts;
    public List<Integer> shareCounts;
    public List<Integer> viewCounts;
    public List<Long> lbsIds;
    public List<String> poiNames;
    public List<String> poiIds;
    public List<String> addresses;
    public List<Long> longitudes;
    public List<Long> latitudes;
    public List<Long> voiceIds;
    public List<Integer> voicePlayCounts;
    public List<String> voiceUrls;
    public List<Integer> voiceLengths;
    public List<Integer> voiceSizes;
    public List<Integer> voiceRates;

    public List<Integer> privacyLevels;
    public List<Integer> sourceControls;

    public List<String> headUrls;
    public List<String> largeUrls;
    /**
     * largeImageWidths and largeImageHeights are filled only by appendData or a parcel; the long
     * constructor leaves them null.
     */
    public List<Integer> largeImageWidths;
    public List<Integer> largeImageHeights;
    /**
     * Unlike the other lists, this one is written and read on its own by writeLikeData and
     * readLikeData, at the very end of the parcel.
     */
    public List<LikeData> likeDataList;

    public int shareType;
    // album privacy (sourceControl) and the kind of album the photos come from
    public int privacy;
    public int photosFromType;
    public int albumType;
    public String userHeadUrl;
    /** 1 when the viewer was opened for a result: it hands this holder back with selectedPhotoId set */
    public int resultMode;
    /** the photo shown when a viewer opened for a result closed */
    public long selectedPhotoId;

    public PicsDataHolder() {
    }

    /**
     * Each array argument becomes the list field at its position in the parallel layout. userName,
     * albumName and password fall back to "" when null, paging starts at page 0 and index 0, and
     * pageSize keeps its field default.
     */
    public PicsDataHolder(long userId, String userName, long albumId, String albumName, long photoId, long[] photoIds,
            String[] headUrls, String[] largeUrls, String[] photoTextsArray, int[] commentCountsArray,
            int[] shareCountsArray, String password, int from, String[] poiNames, String[] poiIds, long[] lbsIds,
            String[] addresses, long[] longitudes, long[] latitudes, int[] viewCountArray, int photoCount,
            int visibleLevel, long[] voiceIds, int[] voicePlayCounts, String[] voiceUrls, int[] voiceTimelenInSec,
            int[] voiceSizeInByte, int[] voiceRates, LikeData[] likeDatas, int[] privacyLevels, int fromSecond) {
        this.userName = userName == null ? "" : userName;
        this.albumName = albumName == null ? "" : albumName;
        this.password = password == null ? "" : password;
        this.userId = userId;
        this.photoIdValue = photoId;
        this.pageNo = 0;
        this.pageIndex = 0;
        this.albumIdValue = albumId;
        this.photoCount = photoCount;
        this.visibleLevel = visibleLevel;
        this.fromType = from;
        
        
        this.fromSecond = fromSecond;
        
        this.photoIds = Methods.toList(photoIds);
        this.poiNames = Methods.toList(poiNames);
        this.poiIds = Methods.toList(poiIds);
        this.photoDescs = Methods.toList(photoTextsArray);
        this.commentCounts = Methods.toList(commentCountsArray);
        this.shareCounts = Methods.toList(shareCountsArray);
        this.viewCounts = Methods.toList(viewCountArray);
        this.headUrls = Methods.toList(headUrls);
        this.largeUrls = Methods.toList(largeUrls);
        this.lbsIds = Methods.toList(lbsIds);
        this.addresses = Methods.toList(addresses);
        this.longitudes = Methods.toList(longitudes);
        this.latitudes = Methods.toList(latitudes);
        this.voiceIds = Methods.toList(voiceIds);
        this.voicePlayCounts = Methods.toList(voicePlayCounts);
        this.voiceUrls = Methods.toList(voiceUrls);
        this.voiceLengths = Methods.toList(voiceTimelenInSec);
        this.voiceSizes = Methods.toList(voiceSizeInByte);
        this.voiceRates = Methods.toList(voiceRates);
        // Unlike the other arrays, like data passes through LikeHelper.copyLikeDataArray before conversion.
        this.likeDataList = Methods.toList(LikeHelper.copyLikeDataArray(likeDatas));
        this.privacyLevels = Methods.toList(privacyLevels);

        // 长度与 photoIds 不一致的列表用默认值补齐
        if (this.photoIds != null) {
            // A mismatched list is replaced outright, not extended. With three photoIds and a
            // two-element commentCounts, both given counts are dropped and the field becomes
            // Methods.fillList(3, 0). A list longer than photoIds is replaced the same way.
            int size = this.photoIds.size();
            // t1, t2 and t3 are the fill values for the String, Integer and Long lists. t3 is
            // declared long so the Long lists get a long default rather than an int one.
            String t1 = "";
            int t2 = 0;
            long t3 = 0;
            if (this.poiNames == null || this.poiNames.size() != size)
                this.poiNames = Methods.fillList(size, t1);
            if (this.poiIds == null || this.poiIds.size() != size)
                this.poiIds = Methods.fillList(size, t1);
            if (this.photoDescs == null || this.photoDescs.size() != size)
                this.photoDescs = Methods.fillList(size, t1);
            
            if (this.commentCounts == null || this.commentCounts.size() != size)
                this.commentCounts = Methods.fillList(size, t2);
            
            
            if (this.shareCounts == null || this.shareCounts.size() != size)
                this.shareCounts = Methods.fillList(size, t2);
            
            
            if (this.viewCounts == null || this.viewCounts.size() != size)
                this.viewCounts = Methods.fillList(size, t2);
            
            
            if (this.headUrls == null || this.headUrls.size() != size)
                this.headUrls = Methods.fillList(size, t1);
            
            
            if (this.largeUrls == null || this.largeUrls.size() != size)
                this.largeUrls = Methods.fillList(size, t1);
            
            
            if (this.lbsIds == null || this.lbsIds.size() != size)
                this.lbsIds = Methods.fillList(size, t3);
            
            
            if (this.addresses == null || this.addresses.size() != size)
                this.addresses = Methods.fillList(size, t1);
            
            
            if (this.longitudes == null || this.longitudes.size() != size)
                this.longitudes = Methods.fillList(size, t3);
            
            
            if (this.latitudes == null || this.latitudes.size() != size)
                this.latitudes = Methods.fillList(size, t3);
            
            
            if (this.voiceIds == null || this.voiceIds.size() != size)
                this.voiceIds = Methods.fillList(size, t3);
            
            
            if (this.voicePlayCounts == null || this.voicePlayCounts.size() != size)
                this.voicePlayCounts = Methods.fillList(size, t2);
            
            
            if (this.voiceUrls == null || this.voiceUrls.size() != size)
                this.voiceUrls = Methods.fillList(size, t1);
            
            
            if (this.voiceLengths == null || this.voiceLengths.size() != size)
                this.voiceLengths = Methods.fillList(size, t2);
            
            
            if (this.voiceSizes == null || this.voiceSizes.size() != size)
                this.voiceSizes = Methods.fillList(size, t2);
            
            
            if (this.voiceRates == null || this.voiceRates.size() != size)
                this.voiceRates = Methods.fillList(size, t2);
            
            
            // The fill value for like data is one LikeDataImpl created here for this call, not a
            // copy of any entry from likeDatas.
            if (this.likeDataList == null || this.likeDataList.size() != size)
                this.likeDataList = Methods.fillList(size, new LikeDataImpl());
            
            
            if (this.privacyLevels == null || this.privacyLevels.size() != size)
                this.privacyLevels = Methods.fillList(size, t2);
            
            
            // No constructor argument sets sourceControls, so it is always null at this point.
            // Whenever photoIds is non-null, this list always comes from Methods.fillList with
            // MAX_CONTROL_LEVEL (99).
            if (this.sourceControls == null || this.sourceControls.size() != size)
                this.sourceControls = Methods.fillList(size, (PicsDataHolder.MAX_CONTROL_LEVEL));
            
        }
    }

    /**
     * Avoid the Reference and amount of Lists changed.
     * 
     */
    synchronized public void clearLists () {
        // The lists are emptied with clear() rather than replaced or nulled, so code that holds
        // one of these list objects sees it empty, and later appendData calls merge into the same
        // objects. Null lists stay null. Only pageNo, pageIndex and photoCount are reset; user,
        // album and mode fields keep their values. The method locks on the holder, the same
        // monitor appendData uses.
        this.pageNo = 0;
        this.pageIndex = 0;
        this.photoCount = 0;
        if (photoIds != null) {
            photoIds.clear();
        }
        if (voiceIds != null) {
            voiceIds.clear();
        }
        if (voicePlayCounts != null) {
            voicePlayCounts.clear();
        }
        if (voiceUrls != null) {
            voiceUrls.clear();
        }
        if (voiceLengths != null) {
            voiceLengths.clear();
        }
        if (voiceSizes != null) {
            voiceSizes.clear();
        }
        if (voiceRates != null) {
            voiceRates.clear();
        }
        if (likeDataList != null) {
            likeDataList.clear();
        }
        if (headUrls != null) {
            headUrls.clear();
        }
        if (largeUrls != null) {
            largeUrls.clear();
        }
        if (viewCounts != null) {
            viewCounts.clear();
        }
        if (photoDescs != null) {
            photoDescs.clear();
        }
        if (commentCounts != null) {
            commentCounts.clear();
        }
        if (shareCounts != null) {
            shareCounts.clear();
        }
        if (poiNames != null) {
            poiNames.clear();
        }
        if (poiIds != null) {
            poiIds.clear();
        }
        if (lbsIds != null) {
            lbsIds.clear();
        }
        if (addresses != null) {
            addresses.clear();
        }
        if (longitudes != null) {
            longitudes.clear();
        }
        if (latitudes != null) {
            latitudes.clear();
        }
        if (largeImageWidths != null) {
            largeImageWidths.clear();
        }
        if (largeImageHeights != null) {
            largeImageHeights.clear();
        }
        if (privacyLevels != null) {
            privacyLevels.clear();
        }
        if (sourceControls != null) {
            sourceControls.clear();
        }
    }
    
    
    
    
    /**
     * Merges one batch into the parallel lists using the mode in type. Every argument may be null,
     * and a null argument leaves its field untouched, so keeping index i aligned across lists
     * needs every non-null argument to have the same length. A field that is still null is first
     * created with Methods.newList, sized from the incoming list, and then merged. With a mode
     * outside the MERGE_ constants, such a field is still created but receives nothing.
     */
    synchronized public void appendData (
            // Long Types
            List<Long> photoIds, List<Long> voiceIds, List<Integer> voicePlayCounts, List<String> voiceUrls, 
            List<Integer> voiceLengths, List<Integer> voiceSizes, List<Integer> voiceRates, 
            
            List<LikeData> appendLikeDataList,
            // Strings
            List<String> headUrls, List<String> largeUrls, 
            List<Integer> viewCounts, List<String> photoDescs,
            List<Integer> commentCounts, List<Integer> shareCounts, 
    
            
            List<String> poiNames, List<String> poiIds,
            
            // LatLng Data
            List<Long> lbsIds, List<String> addresses, List<Long> longitudes, List<Long> latitudes, 
            
            List<Integer> largeImageWidths, List<Integer> largeImageHeights, 
            
            List<Integer> privacyLevels, List<Integer> sourceControls, int type) {
        
        if (photoIds != null) {
            if (this.photoIds == null) {
                this.photoIds = Methods.newList(photoIds.size());
            }
            this.mergeList(type, this.photoIds, photoIds);
        }
        
        if (voiceIds != null) {
            if (this.voiceIds == null) {
                this.voiceIds = Methods.newList(voiceIds.size());
            }
            this.mergeList(type, this.voiceIds, voiceIds);
        }
        
        if (voicePlayCounts != null) {
            if (this.voicePlayCounts == null) {
                this.voicePlayCounts= Methods.newList(voicePlayCounts.size());
            }
            this.mergeList(type, this.voicePlayCounts, voicePlayCounts);
        }
        if (voiceUrls != null) {
            if (this.voiceUrls == null) {
                this.voiceUrls = Methods.newList(voiceUrls.size());
            }
            this.mergeList(type, this.voiceUrls, voiceUrls);
        }
        if (voiceLengths != null) {
            if (this.voiceLengths == null) {
                this.voiceLengths = Methods.newList(voiceLengths.size());
            }
            this.mergeList(type, this.voiceLengths, voiceLengths);
        }
        if (voiceSizes != null) {
            if (this.voiceSizes == null) {
                this.voiceSizes = Methods.newList(voiceSizes.size());
            }
            this.mergeList(type, this.voiceSizes, voiceSizes);
        }
        if (voiceRates != null) {
            if (this.voiceRates == null) {
                this.voiceRates = Methods.newList(voiceRates.size());
            }
            this.mergeList(type, this.voiceRates, voiceRates);
        }
        
        
        
        if (appendLikeDataList != null) {
            if (this.likeDataList == null) {
                this.likeDataList = Methods.newList(appendLikeDataList.size());
            }
            // Incoming like data goes through LikeHelper.copyLikeDataList before the merge, while the new field
            // is sized from the raw list.
            this.mergeList(type, this.likeDataList , LikeHelper.copyLikeDataList(appendLikeDataList));
        }
        
        
        
        
        
        if (headUrls != null) {
            if (this.headUrls == null) {
                this.headUrls = Methods.newList(headUrls.size());
            }
            this.mergeList(type, this.headUrls, headUrls);
        }
        
        if (largeUrls != null) {
            if (this.largeUrls == null) {
                this.largeUrls = Methods.newList(largeUrls.size());
            }
            this.mergeList(type, this.largeUrls, largeUrls);
        }
        
        if (largeImageWidths != null) {
            if (this.largeImageWidths == null) {
                this.largeImageWidths = Methods.newList(largeImageWidths.size());
            }
            this.mergeList(type, this.largeImageWidths, largeImageWidths);
        }
        
        if (largeImageHeights != null) {
            if (this.largeImageHeights == null) {
                this.largeImageHeights = Methods.newList(largeImageHeights.size());
            }
            this.mergeList(type, this.largeImageHeights, largeImageHeights);
        }
        
        
        
        if (viewCounts != null) {
            if (this.viewCounts == null) {
                this.viewCounts = Methods.newList(viewCounts.size());
            }
            this.mergeList(type, this.viewCounts, viewCounts);
        }
        
        
        if (photoDescs != null) {
            if (this.photoDescs == null) {
                this.photoDescs = Methods.newList(photoDescs.size());
            }
            this.mergeList(type, this.photoDescs, photoDescs);
        }
        
        
        if (commentCounts != null) {
            if (this.commentCounts == null) {
                this.commentCounts = Methods.newList(commentCounts.size());
            }
            this.mergeList(type, this.commentCounts, commentCounts);
        }
        
        
        if (shareCounts != null) {
            if (this.shareCounts == null) {
                this.shareCounts = Methods.newList(shareCounts.size());
            }
            this.mergeList(type, this.shareCounts, shareCounts);
        }
        
        
        
        
        if (poiNames != null) {
            if (this.poiNames == null) {
                this.poiNames = Methods.newList(poiNames.size());
            }
            this.mergeList(type, this.poiNames, poiNames);
        }
        
        if (poiIds != null) {
            if (this.poiIds == null) {
                this.poiIds  = Methods.newList(poiIds.size());
            }
            this.mergeList(type, this.poiIds, poiIds);
        }
        
        
        
        if (lbsIds != null) {
            if (this.lbsIds == null) {
                this.lbsIds = Methods.newList(lbsIds.size());
            }
            this.mergeList(type, this.lbsIds, lbsIds);
        }
        
        if (addresses != null) {
            if (this.addresses == null) {
                this.addresses  = Methods.newList(addresses.size());
            }
            this.mergeList(type, this.addresses, addresses);
        }
        
        
        if (longitudes != null) {
            if (this.longitudes == null) {
                this.longitudes = Methods.newList(longitudes.size());
            }
            this.mergeList(type, this.longitudes, longitudes);
        }
        
        if (latitudes != null) {
            if (this.latitudes == null) {
                this.latitudes  = Methods.newList(latitudes.size());
            }
            this.mergeList(type, this.latitudes, latitudes);
        }
        
        if (privacyLevels != null) {
            if (this.privacyLevels == null) {
                this.privacyLevels = Methods.newList(privacyLevels.size());
            }
            this.mergeList(type, this.privacyLevels, privacyLevels);
        }
        
        if (sourceControls != null) {
            if (this.sourceControls == null) {
                this.sourceControls = Methods.newList(sourceControls.size());
            }
            this.mergeList(type, this.sourceControls, sourceControls);
        }
        
       } // .. appendData  ..

    /**
     * With des [1, 2] and res [3, 4], MERGE_APPEND gives [1, 2, 3, 4] and MERGE_PREPEND gives [3,
     * 4, 1, 2], because addAll at index 0 keeps res in its own order. MERGE_CLEAR gives [3, 4]. A
     * null on either side makes the call a no-op, and des must support add and clear.
     */
    private <T> void mergeList(int mergeType, List<T> des, List<T> res) {
        if (des == null || res == null) {
            return;
        }
        switch (mergeType) {
        case MERGE_APPEND:
            des.addAll(res);
            return;
        case MERGE_PREPEND:
            des.addAll(0, res);
            return;
        case MERGE_CLEAR:
            des.clear();
            des.addAll(res);
            return;
        default:
            return;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field except likeDataList is written in this fixed order, and the private Parcel
        // constructor reads it back in the same order; a write inserted, removed or moved without
        // the matching read shifts every later value. writeList stores a null list as a -1 length,
        // which readArrayList turns back into null, so null and empty lists stay distinct after
        // the trip.
        dest.writeString(userName);
        dest.writeString(albumName);
        dest.writeString(password);
        dest.writeString(extra);
        dest.writeInt(photoCount);
        dest.writeInt(visibleLevel);
        dest.writeInt(pageSize);
        dest.writeInt(fromType);
        dest.writeInt(fromSecond);
        dest.writeInt(shareType);
        
        dest.writeLong(userId);
        dest.writeLong(photoIdValue);
        dest.writeLong(albumIdValue);
        dest.writeInt(pageNo);
        dest.writeInt(pageIndex);
        dest.writeList(photoIds);
        dest.writeList(poiNames);
        dest.writeList(poiIds);
        dest.writeList(photoDescs);
        dest.writeList(commentCounts);
        dest.writeList(shareCounts);
        dest.writeList(viewCounts);
        dest.writeList(headUrls);
        dest.writeList(largeUrls);
        dest.writeList(largeImageWidths);
        dest.writeList(largeImageHeights);
        dest.writeList(lbsIds);
        dest.writeList(addresses);
        dest.writeList(longitudes);
        dest.writeList(latitudes);
        dest.writeList(voiceIds);
        dest.writeList(voicePlayCounts);
        dest.writeList(voiceUrls);
        dest.writeList(voiceLengths);
        dest.writeList(voiceSizes);
        dest.writeList(voiceRates);
        dest.writeList(privacyLevels);
        dest.writeList(sourceControls);
        dest.writeInt(playMode);
        dest.writeInt(loadState);
        dest.writeInt(privacy);
        dest.writeInt(photosFromType);
        dest.writeInt(albumType);
        dest.writeString(userHeadUrl);
        dest.writeInt(resultMode);
        dest.writeLong(selectedPhotoId);
        
        // Like data must stay last, because readLikeData runs after every other read and consumes
        // the count and records written here.
        writeLikeData(dest, flags);
    }

    /**
     * Reached only through CREATOR. Field initializers run before these reads, so an extra that
     * was written as null comes back as null rather than the "" default.
     */
    private PicsDataHolder (Parcel source) {
        this.userName = source.readString();
        this.albumName = source.readString();
        this.password = source.readString();
        this.extra = source.readString();
        this.photoCount = source.readInt();
        this.visibleLevel = source.readInt();
        this.pageSize = source.readInt();
        this.fromType = source.readInt();
        this.fromSecond = source.readInt();
        this.shareType = source.readInt();
        
        this.userId = source.readLong();
        this.photoIdValue = source.readLong();
        this.albumIdValue = source.readLong();
        this.pageNo = source.readInt();
        this.pageIndex = source.readInt();
        // readArrayList builds a new ArrayList for each field, which appendData and clearLists can
        // then grow and clear. The elements are Long, Integer and String, so this class loader is
        // enough to rebuild them.
        this.photoIds = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.poiNames = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.poiIds = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.photoDescs = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.commentCounts = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.shareCounts = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.viewCounts = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.headUrls = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.largeUrls = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.largeImageWidths = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.largeImageHeights = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.lbsIds = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.addresses = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.longitudes = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.latitudes  = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.voiceIds = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.voicePlayCounts = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.voiceUrls = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.voiceLengths = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.voiceSizes = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.voiceRates = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.privacyLevels = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.sourceControls = source.readArrayList(PicsDataHolder.class.getClassLoader());
        this.playMode = source.readInt();
        this.loadState = source.readInt();
        this.privacy = source.readInt();
        this.photosFromType = source.readInt();
        this.albumType = source.readInt();
        this.userHeadUrl = source.readString();
        this.resultMode = source.readInt();
        this.selectedPhotoId = source.readLong();
        
        readLikeData(this, source);
    }

    /**
     * Reverses writeLikeData. A count of -1 restores a null list, 0 gives an empty list, and a
     * count of n reads n records with LikeDataImpl.CREATOR in order. It takes the holder as a
     * parameter, but its one call passes this from the Parcel constructor.
     */
    private void readLikeData(PicsDataHolder holder, Parcel p) {
        int size = p.readInt();
        if (size < 0) {
            holder.likeDataList = null;
            return;
        }
        holder.likeDataList = Methods.newList(size);
        for (int i = 0; i < size; i++) {
            LikeDataImpl impl = LikeDataImpl.CREATOR.createFromParcel(p);
            holder.likeDataList.add(impl);
        }
    }

    /**
     * Each entry goes through LikeHelper.copyLikeDataToImpl with a fresh LikeDataImpl, and that LikeDataImpl is
     * what gets written. The parcel therefore only ever holds LikeDataImpl records, which is the
     * only form readLikeData reads back.
     */
    private void writeLikeData(Parcel p, int flags) {
        // Writing -1 marks a null list, so readLikeData can restore null rather than an empty
        // list.
        if (likeDataList == null) {
            p.writeInt(-1);
            return;
        }
        // The count goes first so the reader knows how many LikeDataImpl records follow, for
        // example 3 followed by three records.
        p.writeInt(likeDataList.size());
        for (LikeData data : likeDataList) {
            LikeDataImpl impl = new LikeDataImpl();
            LikeHelper.copyLikeDataToImpl(data, impl);
            impl.writeToParcel(p, flags);
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild a holder from a parcel. It is the only
     * path to the private Parcel constructor.
     */
    public static final Parcelable.Creator<PicsDataHolder> CREATOR = new Parcelable.Creator<PicsDataHolder>() {
        @Override
        public PicsDataHolder createFromParcel(Parcel source) {
            return new PicsDataHolder(source);
        }

        @Override
        public PicsDataHolder[] newArray(int size) {
            return new PicsDataHolder[size];
        }
    };
}
