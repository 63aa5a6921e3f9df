/*
 * Picks a writable storage root and builds per-feature directories under it, along with copy and
 * cleanup helpers. getStorageDirectory uses mounted external storage that is writable and has at
 * least 50 MB free, unless preferInternal is set; otherwise it uses the system data directory,
 * unless noDataDirectoryFallback is set. ensureRelativePath places rootDirName/path under that
 * root. If that fails and throwOnError is false, it falls back to the app's cache or files
 * directory. The static flags are shared settings read on each call.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class StorageUtils {

	private static final String TAG = "StorageUtils";

	/**
	 * When true, ensureRelativePath rethrows storage failures instead of using the app-private
	 * fallback.
	 */
	public static boolean throwOnError = false;
	public static String rootDirName = "renren_video";

	/**
	 * 是否优先使用内部存储
	 */
	public static boolean preferInternal = false;

	/**
	 * 在目标存储不可写时是否使用 data directory
	 */
	public static boolean noDataDirectoryFallback = false;
	
	/**
	 * Truncates or creates the destination, then copies the whole source with one channel
	 * transfer; any exception is logged and turned into false.
	 */
	public static boolean copyFile(String srcFn, String dstFn) {
		try {
			File src = new File(srcFn);
			File dst = new File(dstFn);
			
			FileInputStream in = new FileInputStream(src);
		    FileOutputStream out = new FileOutputStream(dst, false);
		    
		    FileChannel inChannel = in.getChannel();
		    FileChannel outChannel = out.getChannel();
		    
		    inChannel.transferTo(0, inChannel.size(), outChannel);
		    
		    in.close();
		    out.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.errorThrowable(TAG, "copy file failed ", e);
			return false;
		}
		return true;
	}
	
	/**
	 * 删除文件夹下的所有文件和子文件夹，文件夹本身保留
	 */
	public static boolean delAllFile(String path) {
		// Depth-first: each subdirectory is emptied before its own delete, which only succeeds on
		// an empty directory. A failure clears the result but deletion continues.
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			return false;
		}
		boolean ok = true;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					ok &= delAllFile(f.getPath());
				}
				ok &= f.delete();
			}
		}
		return ok;
	}

	/**
	 * 删除文件夹下的临时文件
	 */
	public static boolean deleteTempFiles(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			return false;
		}
		
		// Only top-level files with the listed extensions are removed. Subdirectories are left
		// alone, and the result stays true even if a delete fails.
		String[] tmp = dir.list();
		for (int i = 0; i < tmp.length; i++) {
			File temp = null;
			// Adds the separator only when the path lacks one, so "/a/b" and "/a/b/" both give
			// "/a/b/x.tmp".
			if (path.endsWith(File.separator)) 
				temp = new File(path + tmp[i]);
			else {
				temp = new File(path + File.separator + tmp[i]);
			}
			if (temp.isFile()) {
				if (temp.getName().endsWith(".jpg") || temp.getName().endsWith(".yuv")
						|| temp.getName().endsWith(".jps") || temp.getName().endsWith(".tmp")
						|| temp.getName().endsWith(".f.jps") || temp.getName().endsWith(".wav")
						|| temp.getName().endsWith(".rev.wav")) {
					temp.delete();
				}
			}
		}
		return true;
	}
	
	/**
	 * Resolving the path through ensureRelativePath creates the directory as a side effect; any
	 * exception from it makes the result false.
	 */
	public static boolean scheduleDeleteOnExit(Context context, String relativePath, String filename){
		try {
			String path = ensureRelativePath(context, relativePath) + filename; 
			File tmp = new File(path);
			tmp.deleteOnExit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取用于存储视频的目录，保证返回的 File 可写入，否则抛出异常
	 */
	public static File getStorageDirectory() throws Exception {
		String sDcardStatus = Environment.getExternalStorageState();
		File sdcardDir = null;

		boolean preferInternal = StorageUtils.preferInternal;

		if (!preferInternal && sDcardStatus.equals(Environment.MEDIA_MOUNTED)) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}

		// An external root that cannot be written is dropped here, so the data-directory fallback
		// can take its place.
		if (sdcardDir != null 
				&& !sdcardDir.canWrite()) {
			sdcardDir = null;
		}

		if (sdcardDir != null 
				&& !sdcardDir.canWrite()) {
			sdcardDir = null;
		}

		// 50 * 1024 * 1024 = 52,428,800 bytes; an external root with less free space is also
		// dropped in favour of the fallback.
		if (sdcardDir != null && sdcardDir.getFreeSpace() < 50 * 1024 * 1024) {
			sdcardDir = null;
		}

		if (sdcardDir == null) {
			// 使用内部data目录
			if (!noDataDirectoryFallback) {
				sdcardDir = Environment.getDataDirectory();
			}
		}

		// The same write and space checks are repeated on whichever root remains; here a failure
		// throws instead of falling back.
		if (sdcardDir != null 
				&& !sdcardDir.canWrite()) {
			throw new Exception("存储空间只读");
		}

		if (sdcardDir != null && sdcardDir.getFreeSpace() < 50 * 1024 * 1024) {
			throw new Exception("剩余空间不足50M");
		}

		if (sdcardDir == null) {
			throw new Exception("无可用存储");
		}

		// A VRec folder is created under the root, but the root itself is returned.
		File vrecDir = new File(sdcardDir, "VRec");
		if (!vrecDir.exists() && !vrecDir.mkdirs()) {
			throw new Exception("无法创建文件夹");
		}

		return sdcardDir;
	}

	public static String ensureRelativePath(Context context, String path) throws Exception {
		// Ensures a trailing slash, so "thumbs" becomes "thumbs/". An empty path stays empty,
		// because lastIndexOf and length - 1 are both -1.
		if (path.lastIndexOf("/") != path.length() - 1) {
			path += "/";
		}

		try {
			File effectiveRoot = getStorageDirectory();
			// Example: path "cache/thumbs/" resolves to <root>/renren_video/cache/thumbs/.
			File root = new File(effectiveRoot, rootDirName + "/" + path);

			if (!root.exists() && !root.mkdirs()) {
				throw new Exception("缓存无法验证子文件夹");
			}

			return root.getAbsolutePath() + "/";

		} catch (Exception e) {
			e.printStackTrace();
			if(throwOnError) {
				throw e;
			} else {
				LogUtils.debug(TAG, "touchPath error: " + e.getMessage());

				String tryPath = path;
				File app;
				/* 如果是cache下的子文件夹就放到cache上 */
				if (tryPath.contains("cache/")) {
					/* 特殊使用cache */
					path = path.replace("cache/", "");
					app = new File(context.getCacheDir().getAbsolutePath() + "/" + path);	
					if (!app.exists() && !app.mkdirs()) {
						throw new Exception("App无法创建文件夹");
					}
					return app.getAbsolutePath() + "/";
				} else {
					app = new File(context.getFilesDir().getAbsolutePath() + "/" + path);	
					if (!app.exists() && !app.mkdirs()) {
						throw new Exception("App无法创建文件夹");
					}
					return app.getAbsolutePath() + "/";
				}
			}
		}
	}

	/**
	 * ensureRelativePath without a throws clause, as the plug-in module calls it: a failure of
	 * both the storage root and the app-private fallback reaches the caller unchecked.
	 */
	public static String getStoragePath(Context context, String path) {
		try {
			return ensureRelativePath(context, path);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generics are erased, so this cast checks nothing and the original throwable propagates.
		throw (T) thrown;
	}

}
