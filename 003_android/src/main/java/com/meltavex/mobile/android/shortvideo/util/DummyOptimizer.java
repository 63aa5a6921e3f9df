/*
 * Reads each frame from its own file, named by putting the frame number in place of %d in the
 * path. The superclass constructor still runs, so a file at the literal path containing %d is
 * opened and marked for deletion on exit. readChunk ignores the shared file and the chunk index
 * entirely.
 */
package com.meltavex.mobile.android.shortvideo.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 每一帧保存在单独的文件中,路径里的%d替换为帧号
 */
public class DummyOptimizer extends IOOptimizer {

	private DummyOptimizer(String filePath) throws Exception {
		// The %d check runs only after super has already created the output file at the unexpanded
		// path.
		super(filePath);
		// 必须包含%d
		if (!filePath.contains("%d"))
			throw new Exception("DummyOptimizer的路径需要包含%d表示数字位");
	}

	/**
	 * Always reports closed, so callers never treat this reader as still accepting writes.
	 */
	@Override
	public final boolean isClosed() {
		return true;
	}

	/**
	 * Pattern frame_%d.bin with chunkId 12 reads frame_12.bin whole, in 10 KB steps; a missing
	 * file throws instead of returning null.
	 */
	@Override
	public final byte[] readChunk(int chunkId) throws Exception {
		// 读文件
		File src = new File(filePath.replace("%d", chunkId + ""));
		if (!src.exists())
			throw new Exception("文件 " + src.getName() + " 不存在");
		FileInputStream fis = new FileInputStream(src);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int bufferSize = 10 * 1024;
		byte[] buf = new byte[bufferSize];
		int len = 0;
		while ((len = fis.read(buf, 0, bufferSize)) > 0)
			baos.write(buf, 0, len);
		return baos.toByteArray();
	}
}
