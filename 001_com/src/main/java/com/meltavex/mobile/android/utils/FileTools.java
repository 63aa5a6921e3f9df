package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用存储根目录下的文件读写: 有外部存储时用应用的外部文件目录, 否则用内部文件目录。
 */
public class FileTools {

	private static FileTools instance;

	private static String rootPath;

	private FileTools(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalFilesDir(null);
		}
		if (dir == null) {
			dir = context.getFilesDir();
		}
		rootPath = dir.getAbsolutePath();
	}

	public static synchronized FileTools getInstance(Context context) {
		if (instance == null) {
			instance = new FileTools(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	/** 存储根目录; getInstance 之后才有值 */
	public static String getStoragePath() {
		return rootPath;
	}

	public String getRootPath() {
		return rootPath;
	}

	/** 写入文件, 需要时建好上级目录 */
	public boolean writeBytes(String path, byte[] data) {
		if (path == null || data == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			Methods.closeQuietly(out);
		}
	}

	/** 文件内容, 没有或读不了时为 null */
	public byte[] readBytes(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			Methods.closeQuietly(in);
		}
	}

	public boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	/** 删除目录及其下全部内容 */
	public boolean deleteDir(String path) {
		return path != null && Methods.deleteFile(new File(path));
	}
}
