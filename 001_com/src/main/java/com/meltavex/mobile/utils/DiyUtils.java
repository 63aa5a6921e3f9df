/*
 * Unpacks a zip stream into a directory, unless a cascade3 subdirectory is already there, in which
 * case it only closes the stream and returns. Entries are read in stream order. Directory entries
 * are created. File entries are copied in 1 KB chunks. Every entry path goes through resolveEntry,
 * which throws IOException when the canonical path falls outside the extraction root.
 */
package com.meltavex.mobile.utils;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DiyUtils {

	public static final String CASCADE_DIR_SUFFIX = File.separator + "cascade3"
			+ File.separator;
	private static final int BUFFER_SIZE = 1024;

	public static void extractZip(InputStream inputStream, String extractPath)
			throws IOException {

		// The marker path joins two separators, one added here and one leading CASCADE_DIR_SUFFIX.
		// Its presence is treated as a finished earlier extraction, so nothing is unpacked.
		if ((new File(extractPath + File.separator + CASCADE_DIR_SUFFIX))
				.exists()) {

			if (null != inputStream) {
				inputStream.close();
			}

			Log.d("libstickerme", extractPath);

			return;
		}

		ZipEntry zipEntry;

		File dirFile;
		FileOutputStream stream = null;
		ZipInputStream in = null;

		try {

			in = new ZipInputStream(inputStream);
			zipEntry = in.getNextEntry();

			while (zipEntry != null) {

				dirFile = new File(extractPath);
				dirFile.mkdirs();

				if (zipEntry.isDirectory()) {

					String str = zipEntry.getName();
					// Drops the last character, the trailing slash of a directory entry name, so
					// "res/" becomes "res" before it is resolved.
					str = str.substring(0, str.length() - 1);

					File file = resolveEntry(extractPath, str);
					file.mkdirs();

				} else {

					File file = resolveEntry(extractPath, zipEntry.getName());
					file.createNewFile();

					stream = new FileOutputStream(file);
					int bytesRead = 0;
					byte[] buffer = new byte[BUFFER_SIZE];

					// read returns -1 at the end of the current entry, so the loop copies exactly
					// one entry's bytes before getNextEntry moves on.
					while ((bytesRead = in.read(buffer)) > 0) {

						stream.write(buffer, 0, bytesRead);
						stream.flush();
					}

					stream.close();

					Log.d("libstickerme", file.getAbsolutePath());

				}

				zipEntry = in.getNextEntry();

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {

			if (in != null) {

				in.close();
			}

			if (stream != null) {

				stream.close();
			}
		}

	}

	private static File resolveEntry(String extractPath, String name)
			throws IOException {
		// The prefix carries a trailing separator so that a sibling such as "/data/appx" does not
		// count as inside "/data/app". For example, with extractPath "/data/app" and name
		// "../etc/f", the canonical target is "/data/etc/f". That matches neither base nor prefix,
		// so it throws.
		String base = new File(extractPath + File.separator).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		File file = new File(extractPath + File.separator + name);
		String target = file.getCanonicalPath();
		if (!target.equals(base) && !target.startsWith(prefix)) {
			throw new IOException("Zip entry outside of target directory: "
					+ name);
		}
		return file;
	}

}
