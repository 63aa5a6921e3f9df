/*
 * Process-wide singleton that stores a preview flag, five integer positions and a video-ok flag in
 * one private SharedPreferences file. It also holds two IOOptimizer references it can close
 * together, and deletes files and directory trees. The preference helpers are static and do not
 * use the instance; each opens the same file by name and reads or writes fixed keys. Saving and
 * clearing write the same six keys, so a cleared state reads back as preview off with every number
 * 0.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class VideoPreferencesUtils {

    private static VideoPreferencesUtils instance;

	private IOOptimizer primaryOptimizer;
	private IOOptimizer secondaryOptimizer;
	
	/**
	 * 保存预览视频进度、选取设置状态 状态
	 */
	private static void savePreviewState(Context context,int seekto,int outTime,int offsetTime, int dragLeft,int dragRight){
        // Every helper opens this same preferences file, so the values written here are the ones
        // the getters below read.
        SharedPreferences preferences = context.getSharedPreferences("renren_video", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("renren_cut_viedo_preview", true);
        editor.putInt("renren_video_seekto", seekto);
        editor.putInt("renren_video_outtime", outTime);
        editor.putInt("reren_video_offset", offsetTime);
        editor.putInt("renren_video_dragview_left",dragLeft);
        editor.putInt("renren_video_dragview_right",dragRight);
        // commit writes synchronously and returns whether it succeeded; that result is not used
        // here.
        editor.commit();
	}
	
	/**
	 * 设置第一个IO优化器
	 */
	private void setPrimaryOptimizer(IOOptimizer o){
		primaryOptimizer = o;
	}
	
	/**
	 * 设置第二个IO优化器
	 */
	private void setSecondaryOptimizer(IOOptimizer o){
		secondaryOptimizer = o;
	}
	
	/**
	 * 获得实例对象
	 */
	public static VideoPreferencesUtils getInstance(){
		// The second null check inside the class lock stops two threads that both saw null from
		// each creating an instance.
		if (instance == null) {
			synchronized (VideoPreferencesUtils.class) {
				if (instance == null) {
					instance = new VideoPreferencesUtils();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 清除优化管理
	 */
	private void releaseOptimizers(){
		if(primaryOptimizer!=null){
			// Each optimizer is closed reader first, then writer; an exception leaves that field
			// set but still lets the second one be released.
			try {
				primaryOptimizer.closeReader();
				primaryOptimizer.closeWriter();
				primaryOptimizer = null;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if(secondaryOptimizer!=null){
			try {
				secondaryOptimizer.closeReader();
				secondaryOptimizer.closeWriter();
				secondaryOptimizer = null;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * 解除预览视频状态
	 */
	private static void clearPreviewState(Context context){
        SharedPreferences preferences = context.getSharedPreferences("renren_video", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Writes defaults rather than removing keys, so the getters return the same false and 0
        // they would for a missing key.
        editor.putBoolean("renren_cut_viedo_preview", false);
        editor.putInt("renren_video_seekto", 0);
        editor.putInt("renren_video_outtime", 0);
        editor.putInt("reren_video_offset", 0);
        editor.putInt("renren_video_dragview_left",0);
        editor.putInt("renren_video_dragview_right",0);
        editor.commit();
	}
	

	
	/**
	 * 是否处于预览状态
	 * @return true开启，false关闭
	 */
	private static boolean isPreviewEnabled(Context context){
        SharedPreferences preferences = context.getSharedPreferences("renren_video", Context.MODE_PRIVATE);
        return preferences.getBoolean("renren_cut_viedo_preview", false);
	}
	
	/**
	 * 获得预览视频进入的时间
	 */
	private static int getSeekTo(Context context){
        SharedPreferences preferences = context.getSharedPreferences("renren_video", Context.MODE_PRIVATE);
        return preferences.getInt("renren_video_seekto", 0);
	}
	
	/**
	 * 获取视频剪切持续时间
	 */
	private static int getOutTime(Context context){
        SharedPreferences preferences = context.getSharedPreferences("renren_video", Context.MODE_PRIVATE);
        return preferences.getInt("renren_video_outtime", 0);
	}
	
	/**
	 * 获取视频剪切起始位置
	 */
	private static int getOffset(Context context){
        SharedPreferences preferences = context.getSharedPreferences("renren_video", Context.MODE_PRIVATE);
        return preferences.getInt("reren_video_offset", 0);
	}
	
	/**
	 * 获取选取左位置
	 */
	private static int getDragLeft(Context context){
        SharedPreferences preferences = context.getSharedPreferences("renren_video", Context.MODE_PRIVATE);
        return preferences.getInt("renren_video_dragview_left", 0);
	}
	
	/**
	 * 获取选取右位置
	 */
	private static int getDragRight(Context context){
        SharedPreferences preferences = context.getSharedPreferences("renren_video", Context.MODE_PRIVATE);
        return preferences.getInt("renren_video_dragview_right", 0);
	}
	
	/**
	 * 获取视频是否可用状态
	 * @return true可用，false不可用
	 */
	public static boolean isVideoOk(Context context){
        SharedPreferences preferences = context.getSharedPreferences("renren_video", Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written.
        return preferences.getBoolean("renren_video_ok", true);
	}
	
	/**
	 * 设置视频状态
	 */
	private static void setVideoOk(Context context,boolean videoOk){
        SharedPreferences preferences = context.getSharedPreferences("renren_video", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("renren_video_ok", videoOk);
        editor.commit();
	}
	
	/**
	 * 递归删除目录下的所有文件，空目录本身也会被删除
	 * @param file 将要删除的文件或目录
	 */
	public final void deleteRecursively(File file){
		// A path that does not exist is ignored.
		if (!file.exists()) return;
	    if (file.isFile()) {
	        file.delete();
	    } else if (file.isDirectory()) {
	        File files[] = file.listFiles();
	        // A directory is deleted only when it is empty at listing time or listFiles returns
	        // null; a non-empty one has its contents deleted recursively, but the directory itself
	        // stays.
	        if(files == null || files.length == 0){
	        	file.delete();
	        }else{
	        	for (File f : files) {
	        		deleteRecursively(f);
	            }
	        }
	    }
	}
}
