/*
 * Holds the state of one sound-and-picture post while its sound is recorded or chosen and then
 * uploaded: sound file paths, the picture path and its decoded bitmap, text, friend and share
 * settings, and send flags. Recording code fills it through setRecordedSound or
 * setUserChosenSound, which keep soundFilePath and uploadPath in step. Cleanup goes through
 * cleanupSoundFiles, recycle and deleteVoiceFile, which check userChosenFile and isCompleted
 * before deleting any file. Parcelling writes a subset of fields in a fixed order that CREATOR
 * reads back in the same order. The bitmap, the shareTypes list, imageUrl, soundUrl, cacheKey,
 * recordTime and the send flags are not carried.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.music.ugc.audio.SoundRecorder;
import com.meltavex.mobile.android.queue.GroupRequestModel;

import java.util.ArrayList;

public class Sound_Pic_Data implements Parcelable {
    public final String TAG = Sound_Pic_Data.class.getName();
    public String imageUrl;
    public String soundUrl;
    public String soundDataMd5;
    public int recordTime;
    public String soundPath;
    public String photoId;
    // 采样率
    public int voiceRate;
    // 录音时长
    public int soundTime;
    /**
     * Defaults to 1 and is parcelled; reset leaves it untouched, as it does albumId, photoId and
     * imageUrl.
     */
    public int needShowXiang = 1;
    public String albumId = "";

    public String picPath;
    /**
     * Cached decode of picPath, built by getPicBitmap and released only by recycle; it is never
     * parcelled.
     */
    private Bitmap bitmap;
    public int htf;
    public String textContent;
    public int friendsNum;
    public boolean isSuccessRecord;
    /**
     * Local sound file; setRecordedSound, setUserChosenSound and setSoundFilePath each copy it
     * into uploadPath as well.
     */
    private String soundFilePath;
    /**
     * The file handed out by getVoicePath and checked by isSoundValid; setUploadPath falls back to
     * soundFilePath when given an empty value.
     */
    public String uploadPath;
    public String waterMakInfo;
    public boolean isCompleted;
    public String currentSoundPath;
    /**
     * While true, cleanupSoundFiles, setRecordedSound and deleteVoiceFile all leave soundFilePath
     * on disk.
     */
    public boolean userChosenFile = false;
    public String h5Key;
    public boolean cancelData;

    public boolean shareWx = false, shareQq = false, shareWb = false;
    public long sortKey = -1;
    public String shareTypeStr = "";
    /**
     * Filled without duplicates by parseShareTypes and read by buildShareTypeStr; reset does not
     * clear it, only the three share flags.
     */
    public ArrayList<GroupRequestModel.SHARE_TYPE> shareTypes = new ArrayList<>();

    /** 播放缓存的标识，由AudioComponentView从音频模型带过来 */
    public String cacheKey;

    /** 录音文件的本地路径, 没有录音时为 null */
    public String getVoiceFilePath() {
        // Same value as getSoundFilePath; getVoicePath returns uploadPath instead, which can
        // differ after setUploadPath.
        return soundFilePath;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getWaterMakInfo() {
        return waterMakInfo;
    }

    public boolean hasShareTypes(){
        return shareTypes!=null&&shareTypes.size()>0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field on
     * one side without the other shifts every later read.
     */
    public static final Parcelable.Creator<Sound_Pic_Data> CREATOR = new Parcelable.Creator<Sound_Pic_Data>() {
        @Override
        public Sound_Pic_Data createFromParcel(Parcel source) {
            Sound_Pic_Data sound_pic_data = new Sound_Pic_Data();
            sound_pic_data.soundFilePath = source.readString();
            sound_pic_data.soundPath = source.readString();
            sound_pic_data.photoId = source.readString();
            sound_pic_data.voiceRate = source.readInt();
            sound_pic_data.soundTime = source.readInt();
            sound_pic_data.picPath = source.readString();
            sound_pic_data.htf = source.readInt();
            sound_pic_data.textContent = source.readString();
            sound_pic_data.friendsNum = source.readInt();
            // isSuccessRecord is not parcelled, so every restored instance counts as a successful
            // recording.
            sound_pic_data.isSuccessRecord = true;
            sound_pic_data.waterMakInfo = source.readString();
            sound_pic_data.needShowXiang = source.readInt();
            sound_pic_data.albumId = source.readString();
            sound_pic_data.soundDataMd5 = source.readString();
            // Booleans travel as ints, 1 for true and anything else for false.
            sound_pic_data.userChosenFile = source.readInt() == 1;

            sound_pic_data.h5Key = source.readString();
            sound_pic_data.uploadPath = source.readString();
            sound_pic_data.shareWx = source.readInt() == 1;
            sound_pic_data.shareQq = source.readInt() == 1;
            sound_pic_data.shareWb = source.readInt() == 1;
            return sound_pic_data;
        }

        @Override
        public Sound_Pic_Data[] newArray(int size) {
            return new Sound_Pic_Data[size];
        }
    };

    public boolean isSuccessRecord() {
        return isSuccessRecord;
    }

    /**
     * Clears the recording outcome but keeps soundPath, soundFilePath and uploadPath, so
     * isSoundValid turns false through isSuccessRecord alone.
     */
    public void resetRecord() {
        this.isSuccessRecord = false;
        this.recordTime = 0;
        this.currentSoundPath = null;
    }

    /**
     * Clears sound, picture, text and share flags for reuse, but keeps photoId, albumId,
     * needShowXiang, imageUrl, soundUrl, h5Key, cacheKey, shareTypes and shareTypeStr. No file is
     * deleted and the bitmap is not recycled, so getPicBitmap still returns a live cached bitmap
     * after picPath is cleared; uploadPath becomes an empty string, not null.
     */
    public void reset() {
        soundPath = null;
        currentSoundPath = null;
        soundFilePath = null;
        soundTime = 0;
        recordTime = 0;
        voiceRate = 0;
        picPath = null;
        isSuccessRecord = false;
        isCompleted = false;
        htf = 0;
        textContent = null;
        friendsNum = 0;
        cancelData = false;
        waterMakInfo = null;
        soundDataMd5 = null;
        userChosenFile = false;
        uploadPath = "";
        shareWx = false;
        shareQq = false;
        shareWb = false;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCancelData(boolean cancelData) {
        this.cancelData = cancelData;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public void setCurrentSoundPath(String currentSoundPath) {
        this.currentSoundPath = currentSoundPath;
    }

    public void setFriendsNum(int friendsNum) {
        this.friendsNum = friendsNum;
    }

    public void setH5Key(String h5Key) {
        this.h5Key = h5Key;
    }

    public void setHtf(int htf) {
        this.htf = htf;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSuccessRecord(boolean isSuccessRecord) {
        this.isSuccessRecord = isSuccessRecord;
    }

    public void setNeedShowXiang(int needShowXiang) {
        this.needShowXiang = needShowXiang;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    /**
     * The picture file is deleted before the bitmap is freed; picPath is cleared only in the
     * branch where a live bitmap was recycled.
     */
    public void recycle(boolean cleanTempFile) {
        if (cleanTempFile) {
            FileTools.deleteFileAtPath(picPath);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            picPath = null;
        }
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * A completed post keeps both its sound and picture files. An unfinished one loses the picture
     * file, and also the sound file unless the user picked it; for example userChosenFile true and
     * isCompleted false keeps the sound but deletes the picture. The bitmap is freed in every
     * case.
     */
    public void cleanupSoundFiles() {
        if (!userChosenFile && !isCompleted) {
            FileTools.deleteFileAtPath(soundFilePath);
        }
        recycle(!isCompleted);
    }

    /**
     * Resets uploadPath to the new file, discarding any path set by setUploadPath; userChosenFile
     * and soundPath are left as they were.
     */
    public void setSoundFilePath(String soundPath) {
        soundFilePath = soundPath;
        uploadPath = soundFilePath;
    }

    /**
     * Takes a recorder name, resolves it through SoundRecorder's cache path and returns false
     * without changing anything when the name or resolved path is empty or
     * FileTools.isFileNonEmpty rejects the file. isSuccessRecord is not set here; useRecordedSound
     * does that.
     */
    public boolean setRecordedSound(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String filePath = SoundRecorder.getInstance().getCachePath(path);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (!FileTools.isFileNonEmpty(filePath)) {
            return false;
        }
        // An earlier recording at a different path is deleted, but never a user-chosen file and
        // never the same file being set again.
        if (!userChosenFile
                && !TextUtils.isEmpty(soundFilePath)
                && !soundFilePath.equals(filePath)) {//清理上次录音留下的录音文件
            FileTools.deleteFileAtPath(soundFilePath);
            soundFilePath = null;
        }
        // From here the sound counts as recorded, so cleanupSoundFiles and deleteVoiceFile may
        // delete it later.
        userChosenFile = false;
        soundPath = path;
        soundFilePath = filePath;
        uploadPath = soundFilePath;
        return true;
    }

    /**
     * Null or empty restores uploading the raw sound file; for example setUploadPath(null) makes
     * getVoicePath return soundFilePath again.
     */
    public void setUploadPath(String newPath) {
        if (TextUtils.isEmpty(newPath)) {
            uploadPath = soundFilePath;
        } else {
            uploadPath = newPath;
        }
    }

    /**
     * Resolves currentSoundPath through the same recorder cache as setRecordedSound; soundFilePath
     * is not consulted.
     */
    public boolean isCurrentSoundValid() {
        if (TextUtils.isEmpty(currentSoundPath)) {
            return false;
        }
        String filePath = SoundRecorder.getInstance().getCachePath(currentSoundPath);
        if (!FileTools.isFileNonEmpty(filePath)) {
            return false;
        }
        return true;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public void setSoundTime(int soundTime) {
        this.soundTime = soundTime;
    }
    /**
     * Takes a comma-separated list such as "WX,QQ", stores it in shareTypeStr, adds WX and QQ to
     * shareTypes once each and sets shareWx and shareQq. Tokens must match exactly, so " QQ" or
     * "qq" are ignored, and nothing is removed, so types and flags from earlier calls stay set.
     */
    public void parseShareTypes(String shareStr){
        shareTypeStr=shareStr;
        if(!TextUtils.isEmpty(shareTypeStr)) {
            String[] array = shareTypeStr.split(",");
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    if ("WX".equals(array[i])) {
                        if (!shareTypes.contains(GroupRequestModel.SHARE_TYPE.WX)) {
                            shareTypes.add(GroupRequestModel.SHARE_TYPE.WX);
                        }
                        shareWx = true;
                    } else if ("WB".equals(array[i])) {
                        if (!shareTypes.contains(GroupRequestModel.SHARE_TYPE.WB)) {
                            shareTypes.add(GroupRequestModel.SHARE_TYPE.WB);
                        }
                        shareWb = true;
                    } else if ("QQ".equals(array[i])) {
                        if (!shareTypes.contains(GroupRequestModel.SHARE_TYPE.QQ)) {
                            shareTypes.add(GroupRequestModel.SHARE_TYPE.QQ);
                        }
                        shareQq = true;
                    }
                }
            }
        }
    }

    public boolean isCancelData() {
        return cancelData;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;

    }

    public int getRecordTime() {
        return recordTime;
    }

    /**
     * Marks the sound as user-picked so cleanup keeps the file, and counts it as a successful
     * recording with the sample rate fixed at 16000. Unlike setRecordedSound it deletes no earlier
     * recording file, and currentSoundPath is left as it was.
     */
    public void setUserChosenSound(String name, String path, int duration,long size) {
        this.userChosenFile = true;
        this.soundPath = name;
        this.soundFilePath = path;
        this.voiceRate = 16000;
        this.soundTime = duration;
        this.isSuccessRecord = true;
        this.cancelData = false;
        uploadPath=path;
    }

    public String getCurrentSoundPath() {
        return currentSoundPath;
    }


    public void setVoiceRate(int voiceRate) {
        this.voiceRate = voiceRate;
    }

    public void setWaterMakInfo(String waterMakInfo) {
        this.waterMakInfo = waterMakInfo;
    }

    public int getFriendsNum() {
        return friendsNum;
    }

    /**
     * Appends each entry of shareTypes followed by a comma; with an empty shareTypeStr and
     * shareTypes [WX, QQ] the result is "WX,QQ,". It returns at the first type already present in
     * the string and skips the ones after it, so updateShareTypes empties the string first.
     */
    public void buildShareTypeStr() {
        if (shareTypes == null) {
            shareTypeStr = "";
        } else {
            for (int i = 0; i < shareTypes.size(); i++) {
                switch (shareTypes.get(i)) {
                    case WX:
                        if (!TextUtils.isEmpty(shareTypeStr) && shareTypeStr.contains("WX")) {
                            return;
                        }
                        shareTypeStr += "WX";
                        break;
                    case WB:
                        if (!TextUtils.isEmpty(shareTypeStr) && shareTypeStr.contains("WB")) {
                            return;
                        }
                        shareTypeStr += "WB";
                        break;
                    case QQ:
                        if (!TextUtils.isEmpty(shareTypeStr) && shareTypeStr.contains("QQ")) {
                            return;
                        }
                        shareTypeStr += "QQ";
                        break;
                }
                shareTypeStr = shareTypeStr + ",";
            }
        }
    }

    public int getHtf() {
        return htf;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getNeedShowXiang() {
        return needShowXiang;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getSoundFilePath() {
        return soundFilePath;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public int getSoundTime() {
        return soundTime;
    }


    /**
     * Writes the same text to the log on every call as well as returning it.
     */
    public String toString() {
        String my_search_string = "soundPath is " + this.soundPath + ", " +
                "soundFilePath is " + this.soundFilePath + ", " +
                "voice_rate is " + this.voiceRate + ", " +
                "soundTime is " + this.soundTime + ", " +
                "isSucessRecord is " + this.isSuccessRecord + ", " +
                "cancelData is " + this.cancelData + ", " +
                "imageUrl is " + this.imageUrl + ", " +
                "soundUrl is " + this.soundUrl + ", " +
                "mSoundDataMd5 is " + this.soundDataMd5 + ", " +
                "isUserChoosenFile is " + this.userChosenFile + ", " +
                "h5Key is " + this.h5Key;
        Log.i(TAG, my_search_string);
        return my_search_string;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Booleans are written as 1 or 0; null strings go through Parcel.writeString as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(soundFilePath);
        dest.writeString(soundPath);
        dest.writeString(photoId);
        dest.writeInt(voiceRate);
        dest.writeInt(soundTime);
        dest.writeString(picPath);
        dest.writeInt(htf);
        dest.writeString(textContent);
        dest.writeInt(friendsNum);
        dest.writeString(waterMakInfo);
        dest.writeInt(needShowXiang);
        dest.writeString(albumId);
        dest.writeString(soundDataMd5);
        dest.writeInt(userChosenFile ? 1 : 0);
        dest.writeString(h5Key);
        dest.writeString(uploadPath);
        dest.writeInt(shareWx ? 1 : 0);
        dest.writeInt(shareQq ? 1 : 0);
        dest.writeInt(shareWb ? 1 : 0);
    }

    public String getTextContent() {
        return textContent;
    }

    public int getVoiceRate() {
        return voiceRate;
    }

    // 上传时不再比较录音 MD5
    public boolean skipMd5Check;
    public boolean isSending;
    public boolean sendFinished;
    public boolean publishing;
    // 录音停止的两个回调都到达后才结束录音
    public boolean recordStopping;
    // 声音来自网络地址而不是本地文件
    public boolean remote;
    public String recordData;
    public int friendUid;
    public String friendNames;
    public boolean withPhoto;
    public int hasAlbum;
    public boolean hideFriends;
    public boolean friendsOnly;
    public boolean selfOnly;

    // 录音弹窗使用的状态：f 时长，g 录音秒数，e 采样率，h 录音文件的地址
    public int f;
    public int g;
    public int e;
    public String h;
    // p 录音出错，q 录音已确认，s 等待上传，v 已保存的声音
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean v;
    // 录音文件的 MD5
    public String u;

    /**
     * The file that is uploaded: the recorded or user-chosen sound file.
     */
    public String getVoicePath() {
        return uploadPath;
    }

    /**
     * Rebuilds shareTypeStr from the current shareTypes list.
     */
    public void updateShareTypes() {
        // Emptying first means buildShareTypeStr finds no earlier entries and appends every type.
        shareTypeStr = "";
        buildShareTypeStr();
    }

    /**
     * Passing true also clears isSending; passing false leaves isSending as it was.
     */
    public void setSendFinished(boolean sendFinished) {
        this.sendFinished = sendFinished;
        if (sendFinished) {
            isSending = false;
        }
    }

    /**
     * Deletes the sound file after an upload; a file the user picked is kept.
     */
    public void deleteVoiceFile() {
        // soundFilePath itself is kept, so getSoundFilePath still returns the path after the file
        // is gone.
        if (!userChosenFile && !TextUtils.isEmpty(soundFilePath)) {
            FileTools.deleteFileAtPath(soundFilePath);
        }
    }

    /**
     * The path goes through SoundRecorder.getCachePath before the file check, as in
     * setRecordedSound.
     */
    public boolean isValidSoundFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String filePath = SoundRecorder.getInstance().getCachePath(path);
        return FileTools.isFileNonEmpty(filePath);
    }

    /**
     * Checks uploadPath directly, so after setUploadPath points elsewhere it checks that file
     * rather than the recording.
     */
    public boolean isSoundValid() {
        return isSuccessRecord && FileTools.isFileNonEmpty(uploadPath);
    }

    /**
     * Releases the picture and removes temporary sound and picture files.
     */
    public void release() {
        // Delegates to cleanupSoundFiles, so its isCompleted and userChosenFile rules decide which
        // files are deleted.
        cleanupSoundFiles();
    }

    public String getPicKey() {
        return picPath;
    }

    public void setHasAlbum(int hasAlbum) {
        this.hasAlbum = hasAlbum;
    }

    /**
     * Decodes picPath scaled down to about the given size; the bitmap is kept and freed by
     * recycle.
     */
    public Bitmap getPicBitmap(int width, int height) {
        // A live cached bitmap is returned whatever size is asked for.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        if (TextUtils.isEmpty(picPath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into options without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        int sample = 1;
        // Doubles the sample while the image divided by twice the sample still reaches the target
        // in either dimension. For a 4000x3000 file and 1000x1000 it goes 1 to 2 to 4, then stops
        // because 4000/8 and 3000/8 are below 1000, decoding about 1000x750. A zero or negative
        // width or height skips scaling.
        while (width > 0 && height > 0
                && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // If decoding fails bitmap stays null, so the next call tries again.
        bitmap = BitmapFactory.decodeFile(picPath, options);
        return bitmap;
    }

    /** 清除上次录音的时长与出错状态 */
    public void clearRecordState() {
        f = 0;
        g = 0;
        h = null;
        p = false;
        q = false;
    }

    /** 清除保存与上传状态 */
    public void clearUploadState() {
        v = false;
        s = false;
        u = null;
    }

    /** 清除声音文件与地址 */
    public void clearSound() {
        // resetRecord keeps soundPath and soundFilePath, so getPlayUrl falls back to soundPath
        // afterwards.
        soundUrl = null;
        resetRecord();
    }

    /** 设置已保存声音的地址 */
    public void setSoundUrl(String url) {
        // The URL goes into soundPath too, so getPlayUrl and v() still see it if soundUrl is
        // cleared later.
        soundUrl = url;
        soundPath = url;
    }

    /** 使用录音文件 path 作为要上传的声音 */
    public void useRecordedSound(String path) {
        // A rejected path leaves isSuccessRecord as it was, including true from an earlier
        // recording.
        if (setRecordedSound(path)) {
            isSuccessRecord = true;
        }
    }

    /** 录音文件路径 */
    public String v() {
        // Prefers the stored file; otherwise derives a path from soundPath through the recorder
        // cache, or returns null when neither is set.
        if (!TextUtils.isEmpty(soundFilePath)) {
            return soundFilePath;
        }
        return TextUtils.isEmpty(soundPath) ? null : SoundRecorder.getInstance().getCachePath(soundPath);
    }

    /** 播放用的地址：网络地址优先，否则本地声音 */
    public String getPlayUrl() {
        if (!TextUtils.isEmpty(soundUrl)) {
            return soundUrl;
        }
        return soundPath;
    }

    /** 播放器回调里用来识别这段声音的 id */
    public String getSoundId() {
        // Same value as getPlayUrl, so setting soundUrl changes the id the player sees for this
        // sound.
        return getPlayUrl();
    }

    /** 录音是否成功并留下了有效文件 */
    public boolean e() {
        // soundPath goes through the recorder cache; for a user-chosen sound it holds the name
        // passed to setUserChosenSound.
        return isSuccessRecord && isValidSoundFile(soundPath);
    }
}
