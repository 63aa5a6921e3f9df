/*
 * Helpers for gift animation files. One reports whether all of a gift's files are cached,
 * downloading or absent by asking the download engineer's singleton. The other pulls the file URLs
 * out of a gift's JSON description.
 */
package com.meltavex.mobile.android.live.giftanim.allGiftFileController;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.ArrayList;

/**
 * 动画包的状态检查工具类
 */
public class ApngAnimationUtil {

    public static final int STATUS_NONE = 0;

    public static final int STATUS_DOWNLOADING = 1;

    public static final int STATUS_COMPLETE = 2;

    /**
     * Action of the status broadcasts the download engineer sends, with optional over and all
     * counts as extras.
     */
    public static String ACTION_GIFT_FILE_STATUS = "com.meltavex.android.live.update.gift.file.status";

     /**
      * COMPLETE requires a local file for every URL, and an empty list counts as COMPLETE. If any
      * file is missing, the result is DOWNLOADING when any URL is in flight, else NONE. With a
      * cached and b missing but running, the first loop stops at b and the second returns
      * DOWNLOADING.
      */
     public static int getGiftFileStatus(ArrayList<String> urlList){
        if (urlList == null) {
            return STATUS_NONE;
        }
        int status = STATUS_COMPLETE;
        for(String url:urlList){
            if(!TextUtils.isEmpty(ApngAnimDownloadEngineer.getInstance().getLocalFilePath(url))){
                status = STATUS_COMPLETE;
            }else {
                status = STATUS_NONE;
                break;
            }
        }
        if(status != STATUS_COMPLETE){
            for(String url : urlList){
                if(ApngAnimDownloadEngineer.getInstance().isDownloading(url)){
                    status = STATUS_DOWNLOADING;
                    break;
                }
            }
        }
        return status;

    }


    /**
     * 从json中解析出url 列表
     */
    public static ArrayList<String> parseUrlList(String fileUrl){
        // Reads the newAndroid array and keeps each object's url when it contains http. Empty
        // input, a null parse result or a missing array gives an empty list.
        ArrayList<String> urlList = new ArrayList<>();
        // 若非空
        if (!TextUtils.isEmpty(fileUrl)) {
            JsonObject jsonObject = (JsonObject) JsonParser.parse(fileUrl);
            if (jsonObject != null) {
                JsonArray newAndroid = jsonObject.getJsonArray("newAndroid");
                if (newAndroid != null && newAndroid.size() >= 1) {
                    newAndroid.size();
                    for (int i = 0; i < newAndroid.size(); i++) {
                        JsonObject animArray = (JsonObject) newAndroid.get(i);
                        String url = null;
                        if (animArray != null) {
                            url = animArray.getString("url");
                            String cString = animArray.getString("count");
                            if (!TextUtils.isEmpty(cString)) {
                                Integer.parseInt(cString);
                            }
                            if (!TextUtils.isEmpty(url)&&url.contains("http")) {
                                urlList.add(url);
                            }
                        }
                    }
                }
            }
        }
        return urlList;
    }


}
