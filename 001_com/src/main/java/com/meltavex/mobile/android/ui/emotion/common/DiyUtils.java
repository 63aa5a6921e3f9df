package com.meltavex.mobile.android.ui.emotion.common;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DiyUtils {

	public static final String DIY_PREFIX = "diy";
	private static final int BUFFER_SIZE = 1024;
	public static final String CASCADE_DIR = File.separator + "cascade3"
			+ File.separator;
	
	/**
	 * Unzips the zip stream into localPath, unless the cascade directory
	 * already exists there.
	 */
	public static void unzip(InputStream stream, String localPath)
			throws IOException {
		// If CASCADE_DIR already exists under localPath, the package counts as extracted, and the
		// stream is closed without being read.
		File cascade = new File(localPath + File.separator + CASCADE_DIR);
		if (cascade.exists()) {

			if (stream != null) {
				stream.close();
			}
			Log.d("libstickerme", localPath);
			return;
		}

		FileOutputStream fos = null;
		ZipInputStream zis = null;

		try {
			zis = new ZipInputStream(stream);
			ZipEntry entry = null;

			// An IO error stops the loop and is thrown to the caller; entries already written stay
			// on disk. zis is closed in finally either way.
			while ((entry = zis.getNextEntry()) != null) {
				File baseDir = new File(localPath);
				baseDir.mkdirs();
				if (entry.isDirectory()) {
					String name = entry.getName();
					// Directory entry names end in a separator, so "faces/" becomes "faces".
					name = name.substring(0, name.length() - 1);
					File file = new File(localPath + File.separator + name);
					// Entries whose canonical path falls outside localPath, such as "../x", are
					// skipped.
					if (!isInside(baseDir, file)) {
						Log.d("libstickerme", "skip entry " + entry.getName());
						continue;
					}
					file.mkdirs();
				} else {
					File file = new File(localPath + File.separator
							+ entry.getName());
					if (!isInside(baseDir, file)) {
						Log.d("libstickerme", "skip entry " + entry.getName());
						continue;
					}
					file.createNewFile();
					fos = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int len = 0;
					while ((len = zis.read(buf)) > 0) {
						fos.write(buf, 0, len);
						fos.flush();
					}
					fos.close();

					Log.d("libstickerme", file.getAbsolutePath());
				}

			} // end of while
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
			throw fe;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (zis != null) {
				zis.close();
			}
			if (fos != null) {
				fos.close();
			}
		}

	}

	private static boolean isInside(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (filePath.equals(basePath)) {
			return true;
		}
		// The trailing separator stops "/a/bc" from counting as inside "/a/b".
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		return filePath.startsWith(prefix);
	}
}
