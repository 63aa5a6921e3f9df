package com.meltavex.mobile.android.newsfeed.model;

import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One image of a grid card: thumbnail and large URLs plus pixel size. cardPosition and sourceIndex
 * stay 0 in both builders here.
 */
public class NineGridImageInfo implements Serializable {

    public String tinyUrl;
    /** 单张图片(如游戏分享)的地址 */
    public String url;

    public String largeUrl;

    public int cardPosition;

    public int sourceIndex;

    public int width;

    public int height;

    /**
     * The thumbnail count sets the list length. Large URLs, widths and heights are read at the
     * same index, so those arrays must be at least as long. A short array throws inside the try,
     * and the images added before it are returned.
     */
    public static List<NineGridImageInfo> buildFromItem(NewsfeedItem newsfeedItem, NewsfeedEvent event) {
        if (event.getThumbUrls() == null) {
            return new ArrayList<NineGridImageInfo>(0);
        }

        List<NineGridImageInfo> result = new ArrayList<NineGridImageInfo>(event.getThumbUrls().length);

        try {
            for (int i = 0; i < event.getThumbUrls().length; i++) {
                NineGridImageInfo info = new NineGridImageInfo();
                info.largeUrl = event.getLargeUrlArray()[i];
                // Only local events use the thumb URL, wrapped as a file URI unless it already
                // starts with http; other events take the item's main URLs.
                if (event.isLocalPhoto) {
                    // 本地图片路径需要加上 file 前缀
                    String thumbUrl = event.getThumbUrls()[i];
                    if (null != thumbUrl && !thumbUrl.startsWith("http")) {
                        thumbUrl = RecyclingUtils.Scheme.FILE.wrap(thumbUrl);
                    }
                    info.tinyUrl = thumbUrl;
                } else {
                    info.tinyUrl = newsfeedItem.getMainUrls()[i];
                }
                info.width = newsfeedItem.getImageWidths()[i];
                info.height = newsfeedItem.getImageHeights()[i];
                result.add(info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null tinyUrls gives an empty list. A shorter companion array ends the loop early, keeping
     * the entries built so far.
     */
    public static List<NineGridImageInfo> fromUrls(String[] tinyUrls, String[] largeUrls, int[] imageWidths, int[] imageHeights) {
        if (tinyUrls == null) {
            return new ArrayList<NineGridImageInfo>(0);
        }
        List<NineGridImageInfo> result = new ArrayList<NineGridImageInfo>(tinyUrls.length);

        try {
            for (int i = 0; i < tinyUrls.length; i++) {
                NineGridImageInfo info = new NineGridImageInfo();
                info.largeUrl = largeUrls[i];
                info.tinyUrl = tinyUrls[i];
                info.width = imageWidths[i];
                info.height = imageHeights[i];
                result.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
