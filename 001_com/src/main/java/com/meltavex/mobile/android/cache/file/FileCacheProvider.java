package com.meltavex.mobile.android.cache.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

/**
 * 文件缓存: 缓存目录下每个键一个文件, 文件名为键的 MD5。先写到临时文件, 写完再以键提交。
 * 超过总大小、文件数或存放时长的旧文件在提交时清掉。读写失败时返回 null 或 false, 不抛异常。
 */
public class FileCacheProvider {

	private static final String TEMP_PREFIX = "tmp_";

	private final File dir;
	private final long maxSize;
	private final long maxCount;
	private final long maxAge;

	public FileCacheProvider(Context context, String dirName, long maxSize, long maxCount, long maxAge) {
		File root = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = context.getExternalCacheDir();
		}
		if (root == null) {
			root = context.getCacheDir();
		}
		this.dir = new File(root, dirName);
		this.dir.mkdirs();
		this.maxSize = maxSize;
		this.maxCount = maxCount;
		this.maxAge = maxAge;
	}

	private File fileOf(String key) {
		return new File(dir, md5(key));
	}

	// ---- 键 ----

	public boolean contains(String key) {
		return key != null && fileOf(key).isFile();
	}

	/** 键对应的文件路径(不论是否存在) */
	public String getCachePath(String key) {
		return fileOf(key).getAbsolutePath();
	}

	public long getLength(String key) {
		File f = fileOf(key);
		return f.isFile() ? f.length() : 0;
	}

	public InputStream getInputStream(String key) {
		return openInputStream(key);
	}

	public InputStream openInputStream(String key) {
		if (key == null) {
			return null;
		}
		File f = fileOf(key);
		if (!f.isFile()) {
			return null;
		}
		try {
			f.setLastModified(System.currentTimeMillis());
			return new FileInputStream(f);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/** 新的临时键, 写完后用 rename 换成正式的键 */
	public String newCacheKey() {
		return TEMP_PREFIX + UUID.randomUUID().toString();
	}

	public OutputStream openOutputStream(String key) {
		return open(fileOf(key));
	}

	public void rename(String fromKey, String toKey) {
		File from = fileOf(fromKey);
		File to = fileOf(toKey);
		if (to.exists()) {
			to.delete();
		}
		if (from.renameTo(to)) {
			trim();
		}
	}

	public void remove(String key) {
		if (key != null) {
			fileOf(key).delete();
		}
	}

	// ---- 路径 ----

	/** 新的临时文件路径 */
	public String newFilePath() {
		return new File(dir, TEMP_PREFIX + UUID.randomUUID().toString()).getAbsolutePath();
	}

	public String createFilePath() {
		return newFilePath();
	}

	public OutputStream getOutputStream(String path) {
		return path == null ? null : open(new File(path));
	}

	/** 写好的文件以 key 提交 */
	public boolean commit(String filePath, String key) {
		File from = new File(filePath);
		File to = fileOf(key);
		if (to.exists()) {
			to.delete();
		}
		boolean ok = from.renameTo(to);
		if (ok) {
			trim();
		}
		return ok;
	}

	/** 删除临时文件路径或键对应的文件 */
	public void delete(String pathOrKey) {
		if (pathOrKey == null) {
			return;
		}
		File f = new File(pathOrKey);
		if (f.isAbsolute() && f.getParentFile() != null && f.getParentFile().equals(dir)) {
			f.delete();
		} else {
			fileOf(pathOrKey).delete();
		}
	}

	public void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private OutputStream open(File f) {
		try {
			File parent = f.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			return new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/** 清掉过期的, 再按最近使用时间从旧到新清到数量与大小之内 */
	private synchronized void trim() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		long now = System.currentTimeMillis();
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		long total = 0;
		int count = 0;
		for (File f : files) {
			if (f.getName().startsWith(TEMP_PREFIX)) {
				continue;
			}
			if (maxAge > 0 && now - f.lastModified() > maxAge) {
				f.delete();
				continue;
			}
			total += f.length();
			count++;
		}
		for (File f : files) {
			if ((maxSize <= 0 || total <= maxSize) && (maxCount <= 0 || count <= maxCount)) {
				break;
			}
			if (!f.exists() || f.getName().startsWith(TEMP_PREFIX)) {
				continue;
			}
			total -= f.length();
			count--;
			f.delete();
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
		} catch (Exception e) {
			return String.valueOf(s.hashCode());
		}
	}
}
