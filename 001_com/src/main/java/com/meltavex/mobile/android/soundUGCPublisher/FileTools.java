/*
 * Static helpers for external storage and single files. One group reports whether external storage
 * is mounted and has more than a given number of free kilobytes. The other checks whether a path
 * names a non-empty file, or removes it. The storage checks build on one another:
 * isStorageAvailable, isExternalStorageReady and isStorageSpaceEnough all end in
 * hasAvailableSpace(200), and isSdcardAvailable ends in isSdCardMounted. The two path methods
 * return false for a null path instead of throwing.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

public class FileTools {

	private static boolean deleteFile( File fl ){
		try{
			fl.delete();
			return true;
		}catch( Exception e ) {
			
		}
		return false;
	}

    /** 内存卡已挂载 */
    public static boolean isSdCardMounted() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /**
     * 检查内存卡空间是否足够存储文件
     */
    public static boolean isStorageSpaceEnough() {
        // The 200 is in kilobytes, so this asks for more than 200 KB free.
        return hasAvailableSpace(200);
    }

    /**
     * 内存卡已挂载且空间足够
     */
    public static boolean isStorageAvailable() {
        return isStorageSpaceEnough();
    }

    /** 同 isStorageAvailable */
    public static boolean isExternalStorageReady() {
        return isStorageAvailable();
    }

    /** 内存卡已挂载(同 isSdCardMounted) */
    public static boolean isSdcardAvailable() {
        return isSdCardMounted();
    }

    /**
     * 是否有足够的空间
     * @param sizekb 单位 k 
     */
    public static boolean hasAvailableSpace( int sizekb ) {
        boolean spaceEnough = false;
        long availableSpare;
        try {
            // An unmounted card gives false without touching StatFs.
            if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ) {
                StatFs sf = new StatFs( Environment.getExternalStorageDirectory()
                        .getPath() );
                // Free bytes divided by 1024 gives kilobytes. For example, 4096-byte blocks with
                // 100 free give 409600 / 1024 = 400 KB, which passes a 200 KB check because the
                // comparison below is strictly greater.
                availableSpare = ( sf.getBlockSizeLong() * sf.getAvailableBlocksLong() ) / 1024;
                Log.d( "剩余空间", "availableSpare = " + availableSpare );
                if ( availableSpare > sizekb ) {
                    spaceEnough = true;
                }
            }
        } catch ( IllegalArgumentException e ) {
            // If StatFs rejects the path, the result stays false.
            e.printStackTrace();
        }
        return spaceEnough;
    }

    public static boolean isFileNonEmpty( String filepath ) {
		if (filepath == null) return false;		
		File f = new File( filepath );
		if (!f.exists()) return false;
		boolean flag = false;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream( f );
			// On a freshly opened stream, a positive available() count is taken as proof of
			// content; an open failure or any exception leaves flag false.
			int len = fis.available();
			if (len > 0){
				flag = true;
			}
		} catch (Exception e) {
			
		}finally{
			// The stream is closed whether or not the check succeeded, and a failure to close is
			// ignored.
			if (fis != null){
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return flag;
	}


	public static boolean deleteFileAtPath( String delpath ){
		if (delpath == null) return false;
		
		File fl = new File( delpath );
		// A file that is already absent counts as deleted, so callers get true.
		if (!fl.exists()) return true;
		return deleteFile(fl);
	}
}
