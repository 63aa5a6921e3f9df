/*
 * Static helpers for song downloads: building a file name from track metadata, choosing the song
 * endpoint by authentication level and protocol, hashing that endpoint plus a song id into a
 * digest, and clamping page sizes.
 */
package com.baidu.music.helper;

import com.baidu.utils.FileUtil;
import com.baidu.utils.MD5Util;
import com.baidu.utils.TextUtil;

/**
 * 音乐工具类
 */
public class MusicHelper {

    /**
     * 
     * 生成下载文件名
     * 
     * @param title
     * @param artist
     * @param album
     * @param btrat
     * @param fileType
     */
    public static String generateFileName(String title, String artist, String album, String btrat, String fileType) {
        String filename = "";

        // Fields over their length limits (title and album 50, artist 30) are dropped, not
        // truncated. For example, title "Song", artist "Band", an empty album, btrat "128" and
        // fileType ".mp3" give "Song-Band-128.mp3" before filtering.
        if (!TextUtil.isEmpty(title) && title.length() < 50) {
            filename += title;
        }

        if (!TextUtil.isEmpty(artist) && artist.length() < 30) {
            if (!TextUtil.isEmpty(filename)) {
                filename += "-";
            }
            filename += artist;
        }
        if (!TextUtil.isEmpty(album) && album.length() < 50) {
            if (!TextUtil.isEmpty(filename)) {
                filename += "-";
            }
            filename += album;
        }
        
        if ( !TextUtil.isEmpty(btrat)) {
            if (!TextUtil.isEmpty(filename)) {
                filename += "-";
            }
            filename += btrat;
        }

        if (!TextUtil.isEmpty(fileType)) {
            // Appended with no separator, so any dot must already be part of fileType.
            filename += fileType;
        }
        filename = FileUtil.filterFileName(filename);
        return filename;
    }
    
    /**
     * 获取歌曲URL摘要
     * 
     * @param btrat
     *            码率大于128时使用https
     */
    public static String getSongUrlDigest(long songId, int authentication, String btrat) {
        StringBuilder encodeParams = new StringBuilder();

        // Integer.parseInt throws NumberFormatException for a null or non-numeric btrat; "192"
        // selects https, while "128" stays on http.
        boolean useHttps = (Integer.parseInt(btrat)) > 128;
        String url = MusicHelper.getMusicUrl(authentication, useHttps);
        encodeParams.append(url);
        // The hashed text is the endpoint URL followed by "&songid=" and the id, e.g.
        // "...getInfos?&songid=123".
        encodeParams.append("&songid=").append(Long.toString(songId));
        
        return MD5Util.encode(encodeParams.toString());
    }

    public static String getMusicUrl(int authentication, boolean isHttps) {
        // 获取https 协议地址
        if (isHttps == true) {
            // Level 2 maps to the down endpoint and level 1 to getInfos; any other level falls
            // through to the http baseInfo URL even when https is requested.
            if (authentication == 2) {
                return "https://openapi.baidu.com/rest/2.0/music/song/down?";
            } else if (authentication == 1) {
                return "https://openapi.baidu.com/rest/2.0/music/song/getInfos?";
            }
        }

        if (authentication == 2) {
            return "http://openapi.baidu.com/rest/2.0/music/song/down?";
        } else if (authentication == 1) {
            return "http://openapi.baidu.com/rest/2.0/music/song/getInfos?";
        }
        return "http://openapi.baidu.com/rest/2.0/music/song/baseInfo?";
    }

    public static int getPageSize(int size) {
        // Clamps the page size: 0 or negative gives 10, 100 or more gives 100 (e.g. 150 becomes
        // 100), and 25 stays 25.
        if (size <= 0) {
            return 10;
        }
        if (size >= 100) {
            return 100;
        }

        return size;
    }
}
