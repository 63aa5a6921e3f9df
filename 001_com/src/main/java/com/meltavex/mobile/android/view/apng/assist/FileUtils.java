/*
 * File and bitmap helpers for the APNG views. They cover path-string parsing, deletion, bitmap
 * decoding and size reading, and APNG detection through ApngReader. getCachedFile fills the cache
 * path from ApngDownloadUtil with an asset or a URL download when that file does not exist yet.
 * copyToFile is the shared sink: it closes both streams itself, and getCachedFile deletes the
 * partial file whenever it reports failure.
 */
package com.meltavex.mobile.android.view.apng.assist;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meltavex.library.apng.ApngReader;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FileUtils {
	/**
	 * Copy the content of the input stream into the given file, using a 1024 byte buffer.
	 * Both streams are closed, whether the copy succeeds or fails.
	 */
	public static boolean copyToFile(InputStream in, File saveFile) {
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(saveFile, false);
			byte[] b = new byte[1024];
			int count = -1;
			while ((count = in.read(b)) > 0) {
				os.write(b, 0, count);
			}
			// The output is closed before returning true, so a failed close is still reported as
			// failure; setting os to null keeps the finally block from closing it again.
			os.close();
			os = null;
			in.close();
			return true;
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			closeQuietly(os);
			closeQuietly(in);
		}
		return false;
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public static Bitmap loadBitmap(String localPath) {
		// Returns null for an empty path or when decoding fails or throws.
		if (TextUtils.isEmpty(localPath)) {
			return null;
		}
		DisplayMetrics metrics = RenrenApplication.getContext().getResources()
				.getDisplayMetrics();
		return decodeFile(localPath, metrics.widthPixels, metrics.heightPixels);
	}

	private static Bitmap decodeFile(String localPath, int defaultWidth,
			int defaultHeight) {
		if (TextUtils.isEmpty(localPath)) {
			return null;
		}
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		try {
			// Throwable is caught so that OutOfMemoryError also comes back as a null bitmap.
			bitmap = BitmapFactory.decodeFile(localPath, opts);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * 清除cacheDir下的所有文件
	 */
	public static void clearDirectory(File cacheDir) {
		if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
			File[] files = cacheDir.listFiles();
			if (files == null || files.length == 0) {
				return;
			}
			for (int i = 0; i < files.length; i++) {
				// deleteFile removes only plain files, so subdirectories and their contents
				// remain.
				deleteFile(files[i]);
			}
		}
	}


	/**
	 * 删除直接文件
	 */
	public static void deleteFile(File file) {
		if (file != null && file.exists() && file.isFile()) {
			file.delete();
		}
	}

	/**
	 * 删除目录及其下所有文件和子目录；传入普通文件时只删该文件
	 */
	public static void deleteDir(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File child : files) {
					// Children are removed first because File.delete fails on a non-empty
					// directory.
					deleteDir(child);
				}
			}
		}
		dir.delete();
	}

	/**
	 * 删除文件路径下的文件
	 */
	public static void deleteFilePath(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			deleteFile(new File(filePath));
		}
	}

	/**
	 * 获取Apng图片尺寸
	 */
	/** 文件存在且不为空 */
	public static boolean fileExists(File file) {
		// A zero-length file counts as missing.
		return file != null && file.exists() && file.length() > 0;
	}

	public static int[] getApngSize(String path) {
		int[] imageSize = null;
		File apngFile = new File(path);
		// A file that is not an APNG is deleted as a side effect. The result is null when the file
		// is missing or was rejected.
		if (apngFile.exists()) {
			if (isApng(apngFile)) {
				imageSize = readImageSize(path);
			} else {
				deleteFile(apngFile);
			}
		}
		return imageSize;
	}

	/**
	 * 读取图片本来的尺寸
	 */
	public static int[] readImageSize(String localPath) {
		if (TextUtils.isEmpty(localPath)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read, so no pixel memory is allocated. The array is returned even
		// when decoding fails, holding whatever the options contain.
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(localPath, options);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return new int[] { options.outWidth, options.outHeight };
	}

	/** APNG 图片的宽高（同 readImageSize） */
	public static int[] readApngInfo(String localPath) {
		return readImageSize(localPath);
	}

	/** 去掉路径和扩展名的文件名(同 getNameWithoutExtension) */
	public static String getBaseName(String filename) {
		return getNameWithoutExtension(filename);
	}

	public static String getNameWithoutExtension(String filename) {
		// Example: "/a/b/c.apng.png" gives "c.apng".
		return stripExtension(getFileName(filename));
	}

	public static String getExtension(String filename) {
		if (filename == null) {
			return null;
		}
		// Example: "dir.v2/file" gives "" because the only dot comes before the last separator.
		int index = getExtensionIndex(filename);
		if (index == -1) {
			return "";
		} else {
			return filename.substring(index + 1);
		}
	}

	public static String getFileName(String filename) {
		if (filename == null) {
			return null;
		}
		// With no separator the index is -1, so the whole string is returned.
		int index = getLastSeparatorIndex(filename);
		return filename.substring(index + 1);
	}

	public static String stripExtension(String filename) {
		if (filename == null) {
			return null;
		}
		int index = getExtensionIndex(filename);
		if (index != -1) {
			return filename.substring(0, index);
		} else {
			return filename;
		}
	}

	/**
	 * open assets resources.
	 */
	public static InputStream openAssetStream(String imageUri)
			throws IOException {
		String file = RecyclingUtils.Scheme.ASSETS.crop(imageUri);
		AssetManager assets = RenrenApplication.getContext().getAssets();
		return assets.open(file);
	}

	public static int getExtensionIndex(String filename) {
		if (filename == null) {
			return -1;
		} else {
			int extensionPos = filename.lastIndexOf('.');
			int lastSeparator = getLastSeparatorIndex(filename);
			return lastSeparator > extensionPos ? -1 : extensionPos;
		}
	}

	public static int getLastSeparatorIndex(String filename) {
		if (filename == null) {
			return -1;
		}
		// Both separator styles are checked, and the later one wins.
		int lastUnixPos = filename.lastIndexOf('/');
		int lastWindowsPos = filename.lastIndexOf('\\');
		return Math.max(lastUnixPos, lastWindowsPos);
	}

	/**
	 * 判断文件是否是apng
	 */
	public static boolean isApng(File file) {
		boolean bResult = false;
		try {
			ApngReader apngReader = new ApngReader(file.getAbsolutePath());
			// The acTL chunk is what sets an animated PNG apart from a still one. Any exception
			// while parsing yields false.
			if (apngReader.getActlChunk() != null) {
				bResult = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bResult;
	}

	/**
	 * 获取缓存文件
	 */
	public static File getCachedFile(String imageUri) {
		if (TextUtils.isEmpty(imageUri)) {
			return null;
		}
		File localFile = null;
		// A null cache path makes this return null. In every other case the File is returned
		// whether or not the copy worked, so callers must check that it exists.
		String localPath = ApngDownloadUtil.getCachePath(imageUri);
		if (!TextUtils.isEmpty(localPath)) {
			localFile = new File(localPath);
			if (!localFile.exists()) {
				if (RecyclingUtils.Scheme.ofUri(imageUri) == RecyclingUtils.Scheme.ASSETS) {
					try {
						// copyToFile closes the asset stream. A failed copy leaves no partial file
						// behind.
						if (!copyToFile(openAssetStream(imageUri), localFile)) {
							deleteFile(localFile);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					InputStream in;
					try {
						// This reads from the network on the calling thread. On Android's main
						// thread that throws NetworkOnMainThreadException, which is caught below
						// and leaves the file absent.
						URL url = new URL(imageUri);
						in = url.openStream();
						if (!copyToFile(in, localFile)) {
							deleteFile(localFile);
						}
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (NetworkOnMainThreadException e) {
						e.printStackTrace();
					}
				}

			}
		}
		return localFile;
	}
}
