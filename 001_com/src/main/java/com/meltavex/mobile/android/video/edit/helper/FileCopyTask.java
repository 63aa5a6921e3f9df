/*
 * Callable that copies the file at sourcePath to targetPath through FileUtils when called, and
 * returns 1 whatever the copy did.
 */
package com.meltavex.mobile.android.video.edit.helper;

import com.meltavex.mobile.android.video.utils.FileUtils;

import java.util.concurrent.Callable;

public class FileCopyTask implements Callable {
	private String sourcePath;
	private String targetPath;

	public FileCopyTask(String sourcePath, String targetPath) {
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
	}

	private Integer doCopy() {
		FileUtils.copyFile(sourcePath, targetPath);
		return 1;
	}

	@Override
	public Object call() {
		return doCopy();
	}
}
