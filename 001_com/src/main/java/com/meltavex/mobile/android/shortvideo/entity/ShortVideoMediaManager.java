/*
 * Turns a sound asset name into the path of a WAV file in the filter-sounds directory. An existing
 * WAV is reused; otherwise the asset is copied there if needed and converted through
 * SVFFMpegManager. Any exception is printed and the result is null.
 */
package com.meltavex.mobile.android.shortvideo.entity;

import android.content.Context;

import com.meltavex.mobile.android.shortvideo.utils.SVFFMpegManager;
import com.meltavex.mobile.android.video.utils.ShortVideoUtils;

import java.io.File;

public class ShortVideoMediaManager {
    
    public static String getMusicPath(String mp3Name) {
        return convertToWav(mp3Name);
    }

    public static String convertToWav(String mp3Name) {
        Context context = ShortVideoUtils.getInstance().getApplicationContext();

        try {
            
            String filterSoundsDir = FileterPackageUtils.getFilterSoundsDir(context);
            
            //目标文件已经存在
            if (isSoundFileExists(mp3Name.replace("mp3", "wav"))) {
                // The WAV name comes from replacing every "mp3" in the name, so "beat.mp3" becomes
                // "beat.wav", and "mp3mix.mp3" becomes "wavmix.wav".
                return filterSoundsDir + mp3Name.replace("mp3", "wav");
            }
            
            //原始文件不存在，拷贝原始文件
            if (!isSoundFileExists(mp3Name)) {
                FileterPackageUtils.copyAssetToDir(context, mp3Name);
            }
            
            //转换成wav文件
            SVFFMpegManager.getInstance().convertWav(filterSoundsDir + mp3Name, filterSoundsDir + "genrate.wav", 0);
            SVFFMpegManager.getInstance().concatWavFiles(filterSoundsDir + "genrate.wav", filterSoundsDir + mp3Name.replace("mp3", "wav"), 25);
            
            return filterSoundsDir + mp3Name.replace("mp3", "wav");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Looks the name up inside the filter-sounds directory, and returns false if the context
     * lookup or the check throws.
     */
    private static boolean isSoundFileExists(String name) {
        try {
            Context context = ShortVideoUtils.getInstance().getApplicationContext();
            String filterSoundsDir = FileterPackageUtils.getFilterSoundsDir(context);
            File file = new File(filterSoundsDir + name);
            return file.exists();        
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
}
