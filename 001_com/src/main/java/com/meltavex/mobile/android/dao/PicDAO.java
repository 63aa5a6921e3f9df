package com.meltavex.mobile.android.dao;

import android.content.Context;
import android.os.Environment;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片的本地存储: 每个 url 的图片数据存成一个文件, 文件名为 url 的 MD5。
 * 有外部存储时放在外部缓存目录, 否则放在应用的缓存目录。
 */
public class PicDAO implements DAO {

	private static final String DIR_NAME = "pic_store";

	/** 退出时只清掉超过这个时长没动过的图片 */
	private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

	private File storeDir;

	/** 按存储状态选定目录 */
	public synchronized void choosePath(Context context) {
		File root = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = context.getExternalCacheDir();
		}
		if (root == null) {
			root = context.getCacheDir();
		}
		storeDir = new File(root, DIR_NAME);
		if (!storeDir.exists()) {
			storeDir.mkdirs();
		}
	}

	private synchronized File dir() {
		if (storeDir == null) {
			choosePath(RenrenApplication.getContext());
		}
		return storeDir;
	}

	private File fileOf(String url) {
		return new File(dir(), md5(url));
	}

	public synchronized boolean saveImage(byte[] data, String url) {
		if (data == null || url == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileOf(url));
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	/** 没有存过时为 null */
	/** 该url的图片文件不存在时抛 FileNotFoundException: 调用方据此清除这条记录 */
	public synchronized byte[] getImageData(String url) throws FileNotFoundException {
		if (url == null) {
			return null;
		}
		File f = fileOf(url);
		if (!f.exists()) {
			throw new FileNotFoundException(f.getPath());
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) f.length());
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			f.setLastModified(System.currentTimeMillis());
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	/** 删掉这个 url 存下的数据(如解码失败的坏数据) */
	public synchronized void delUnrelatedImgData(String url) {
		if (url != null) {
			fileOf(url).delete();
		}
	}

	public synchronized void clearPicStore(Context context) {
		File[] files = dir().listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** 应用退出: clearAll 时全部清掉, 否则只清过期的 */
	public synchronized void onAppDestory(Context context, boolean clearAll) {
		if (clearAll) {
			clearPicStore(context);
			return;
		}
		long now = System.currentTimeMillis();
		File[] files = dir().listFiles();
		if (files != null) {
			for (File f : files) {
				if (now - f.lastModified() > KEEP_MILLIS) {
					f.delete();
				}
			}
		}
	}

	private static String md5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] d = md.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(s.hashCode());
		} catch (java.io.UnsupportedEncodingException e) {
			return String.valueOf(s.hashCode());
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
