/*
 * Keeps video-editing state in one private preferences file, and provides a lazily created
 * singleton that owns two optimizer objects and can delete file trees. saveCutPreviewState writes
 * the cut-preview values together and resetCutState zeroes them together. The getters read them
 * one at a time, with defaults equal to the reset values. Every edit uses commit, so each write
 * finishes before its method returns.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class VideoPreferencesUtils {
    private static VideoPreferencesUtils instance = null;
    /**
     * Sets the flag to true alongside the five ints. metaDragY is stored under the key that
     * getDragViewRight reads.
     */
    private static void saveCutPreviewState(Context ctx, int metaIndex, int metaOutIndex, int metaOffset, int metaDragX, int metaDragY) {
    	// Mode 0 is Context.MODE_PRIVATE.
    	SharedPreferences sp = ctx.getSharedPreferences("renren_video", 0);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("renren_cut_viedo_preview", true);
        spe.putInt("renren_video_seekto", metaIndex);
        spe.putInt("renren_video_outtime", metaOutIndex);
        spe.putInt("reren_video_offset", metaOffset);
        spe.putInt("renren_video_dragview_left", metaDragX);
        spe.putInt("renren_video_dragview_right", metaDragY);
        spe.commit();
    }

    private void setPrimaryOptimizer(IOOptimizer primaryOptimizer) {
    	this.primaryOptimizer = primaryOptimizer;
	}
    private void setSecondaryOptimizer(IOOptimizer secondaryOptimizer) {
    	this.secondaryOptimizer = secondaryOptimizer;
	}



	/**
	 * The second null check inside the lock means at most one instance is constructed, even when
	 * the first calls race.
	 */
	public static VideoPreferencesUtils getInstance() {
    	if(instance == null) {
    		synchronized (VideoPreferencesUtils.class) {
				if(instance == null) {
					instance = new VideoPreferencesUtils();
				}
			}
    	}
    	return instance;
    }
    private IOOptimizer primaryOptimizer;
    private IOOptimizer secondaryOptimizer;
    /**
     * Each optimizer gets releaseReader then close, and its field is nulled only if both succeed.
     * Separate try blocks let the second optimizer be released even when the first throws.
     */
    private void releaseOptimizers() {
    	if(primaryOptimizer != null) {
    		try {
    			primaryOptimizer.releaseReader();
    			primaryOptimizer.close();
    			primaryOptimizer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	if(secondaryOptimizer != null) {
    		try {
    			secondaryOptimizer.releaseReader();
    			secondaryOptimizer.close();
    			secondaryOptimizer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }

    private static void resetCutState(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("renren_video", 0);
        SharedPreferences.Editor spe = sp.edit();
        // After this reset, every getter returns the same value as when nothing was ever saved.
        spe.putBoolean("renren_cut_viedo_preview", false);
        spe.putInt("renren_video_seekto", 0);
        spe.putInt("renren_video_outtime", 0);
        spe.putInt("reren_video_offset", 0);
        spe.putInt("renren_video_dragview_left", 0);
        spe.putInt("renren_video_dragview_right", 0);
        spe.commit();
    }

    private static boolean isCutPreviewEnabled(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("renren_video", 0);
        boolean hasEnabled = sp.getBoolean("renren_cut_viedo_preview", false);
        return hasEnabled;
    }

    private static int getSeekTo(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("renren_video", 0);
        int seekTo = sp.getInt("renren_video_seekto", 0);
        return seekTo;

    }

    private static int getOutTime(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("renren_video", 0);
        int outTime = sp.getInt("renren_video_outtime", 0);
        return outTime;

    }

    private static int getOffset(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("renren_video", 0);
        int offset = sp.getInt("reren_video_offset", 0);
        return offset;
    }

    private static int getDragViewLeft(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("renren_video", 0);
        int left = sp.getInt("renren_video_dragview_left", 0);
        return left;
    }

    private static int getDragViewRight(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("renren_video", 0);
        int right = sp.getInt("renren_video_dragview_right", 0);
        return right;
    }

    public static boolean isVideoOk(Context ctx) {
        SharedPreferences sp = ctx
                .getSharedPreferences("renren_video", 0);
        // Defaults to true when the flag has never been written.
        return sp.getBoolean("renren_video_ok", true);
    }

    private static void setVideoOk(Context ctx, boolean isVideoOk) {
        SharedPreferences sp = ctx
                .getSharedPreferences("renren_video", 0);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("renren_video_ok", isVideoOk);
        spe.commit();
    }

    /**
     * Deletes depth first, children before their directory, because a non-empty directory cannot
     * be deleted. Return values are ignored, and a null listFiles result leads straight to
     * deleting the directory. This is an instance method, reached through getInstance.
     */
    public final void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                } else {
	                for (File performanceTest : files) {
	                    deleteFile(performanceTest);
	                }
	                file.delete();
                }
            }
        }
    }
}
