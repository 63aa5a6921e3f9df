/*
 * Reads numbered chunk files in place of the parent's single write-then-read file. The path must
 * contain %d, which readChunk replaces with the chunk number, and writing always counts as
 * finished.
 */
package com.meltavex.mobile.android.shortvideo.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class DummyOptimizer extends IOOptimizer {
	private DummyOptimizer(String s) throws Exception {
		super(s);
		if(s.indexOf("%d")<0) throw new Exception("DummyOptimizer的路径需要包含%d表示数字位");
	}

	@Override
	public final boolean isWriteFinished(){
		return true;
	}

	@Override
	public final byte[] readChunk(int cur) throws Exception {
		// Chunk 3 with a path ending part_%d.dat reads part_3.dat whole; a missing file throws.
		File f = new File(path.replace("%d", ""+cur));
		if(!f.exists()) throw new Exception("文件 "+f.getName()+" 不存在");
		FileInputStream in = new FileInputStream(f);
		ByteArrayOutputStream temp = new ByteArrayOutputStream();
		int buffSize = 10 * 1024;
		byte[] buff = new byte[buffSize];
		int readCount = 0;
		while ((readCount = in.read(buff,0, buffSize)) > 0) {
			temp.write(buff,0, readCount);
		}
		return temp.toByteArray();
	}
}
