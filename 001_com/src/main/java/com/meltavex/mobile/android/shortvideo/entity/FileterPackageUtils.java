/*
 * Copies a named asset file into an app-private directory used for filter sounds. The directory
 * path is returned with a trailing separator, so callers can append a file name directly.
 */
package com.meltavex.mobile.android.shortvideo.entity;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileterPackageUtils {

    private static final String filterSoundsDirName = "filtersounds";

    public static String getFilterSoundsDir(Context context) {
        // getDir creates the private directory if it does not exist yet, so callers never have to
        // create it first.
        return context.getDir(filterSoundsDirName, Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
    }
    
    /**
     * 把assets中的文件拷贝到滤镜音频目录
     * 
     * @param context
     * @param name 文件名
     * @throws IOException 
     */
    public static void copyAssetToDir(Context context, String name) throws IOException {
        // The copy keeps the asset's own name, and FileOutputStream truncates and overwrites any
        // file already there.
        File file = new File(getFilterSoundsDir(context), name);
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(context.getAssets().open(name));
            os = new BufferedOutputStream(new FileOutputStream(file));
            
            byte[] buffer = new byte[8 * 1024];
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 8 KB is
            // written as soon as it is read.
            for (int n; (n=is.read(buffer, 0, buffer.length)) > 0;) {
                os.write(buffer, 0, n);
            }
        } finally {
            if (os != null) {
                os.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }
    
}
