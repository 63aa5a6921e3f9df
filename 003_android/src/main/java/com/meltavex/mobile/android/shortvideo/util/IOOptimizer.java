/*
 * Stores frames back to back in one file and reads them back one at a time. Writes append bytes
 * and record a [frameId, length] pair in chunks, in order. The first readChunk closes writing,
 * opens a reader and walks chunks in write order through one shared buffer. Every chunk it passes
 * gets its [offset, length] cached in chunkLocations, so a frame that was passed over once can
 * later be fetched by seeking. releaseReader drops the read state so the next read rescans from
 * the start, while the cached locations survive.
 */
package com.meltavex.mobile.android.shortvideo.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 所有帧写入同一个文件,读取时每次只读一帧到内存
 */
public class IOOptimizer {
	private static final String TAG = IOOptimizer.class.getSimpleName();
	/** 读写缓冲区大小 */
	private static int BUFFER_SIZE = 10 * 1024;
	private boolean useBuffering = true;

	String filePath;
	/**
	 * Entries are in write order, and that order must match the byte order in the file for the
	 * sequential scan to work.
	 */
	private LinkedList<int[]> chunks;
	/**
	 * Filled lazily by the scan: frameId to {byte offset, length}.
	 */
	private HashMap<Integer, int[]> chunkLocations;
	private Iterator<int[]> chunkIterator;
	private FileInputStream readStream;
	private FileOutputStream fileOut;
	private BufferedOutputStream bufferedOut;

	private boolean closed = false;

	public IOOptimizer(String filePath) throws FileNotFoundException {
		this.filePath = filePath;
		// The file is also scheduled for deletion on exit, so it only lasts for the life of the
		// process.
		new File(filePath).deleteOnExit();
		fileOut = new FileOutputStream(filePath, false);
		if (useBuffering)
			bufferedOut = new BufferedOutputStream(fileOut);
		chunks = new LinkedList<int[]>();
		chunkLocations = new HashMap<Integer, int[]>();
	}

	/*
	 * Writing
	 */
	/** 已写入的总字节数 */
	private long totalBytes = 0;

	@SuppressWarnings("unused")
	private void writeChunk(int frameId, byte[] data) throws IOException {
		synchronized (this) {
			if (!closed) {
				if (bufferedOut != null)
					bufferedOut.write(data, 0, data.length);
				else
					fileOut.write(data, 0, data.length);
				// Duplicate frame ids get separate entries; later scans overwrite the cached
				// location with the last one passed.
				chunks.add(new int[] { frameId, data.length });
				totalBytes += data.length;
			}
		}
	}

	/**
	 * 写完文件后,需要关闭输出写操作
	 */
	public final void close() {
		// 写入完成,关闭文件
		synchronized (this) {
			// The flag flips under the lock, so of two concurrent closers only the first flushes
			// and closes the streams.
			if (closed)
				return;
			closed = true;
		}
		try {
			if (bufferedOut != null) {
				bufferedOut.flush();
				bufferedOut.close();
			}
			if (fileOut != null) {
				fileOut.close();
				fileOut = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Reading
	 */

	public final void releaseReader() {
		// The chunk iterator and buffer are discarded, so the next readChunk reopens the file and
		// rescans from byte 0.
		if (readStream != null) {
			try {
				readStream.close();
				readStream = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		buffer = null;
		chunkIterator = null;
	}

	public boolean isClosed() {
		return closed;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			releaseReader();
			close();
			new File(filePath).deleteOnExit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finalize();
	}

	private byte[] buffer;
	/** 缓冲区内数据情况 */
	private int bufferFill = 0;
	private int bufferOffset = 0;
	private int pos = 0;
	private int[] currentChunk = null;

	/**
	 * Returns null if frameId is not found among the chunks not yet scanned. Any read closes
	 * writing for good.
	 */
	public byte[] readChunk(int frameId) throws Exception {
		// 首次读取时关闭写入
		if (!closed)
			close();
		if (readStream == null) {
			readStream = new FileInputStream(filePath);
			pos = 0;
			bufferOffset = 0;
			bufferFill = 0;
			currentChunk = null;
			chunkIterator = chunks.iterator();
			buffer = new byte[BUFFER_SIZE];
		}
		//从之前查找到的结果中去找
		if (chunkLocations.containsKey(frameId)) {
			// Cached path: rewind, skip to the stored offset, copy exactly the stored length, then
			// restore the stream to pos so the sequential scan continues where it stopped.
			try {// 定位可能抛异常
				readStream.getChannel().position(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			int[] location = chunkLocations.get(frameId);
			// 跳到数据位置
			readStream.skip(location[0]);
			byte[] buf = new byte[BUFFER_SIZE];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int length = location[1];
			int readLength = 0;
			while (true) {
				readLength = readStream.read(buf, 0, BUFFER_SIZE);
				// Hitting end of file before the stored length is collected means the file is
				// shorter than recorded.
				if (readLength < 0) {//已到文件末尾
					throw new Exception("查询数据不完整");
				} else if (readLength >= length) {
					baos.write(buf, 0, length);
					break;
				} else {
					baos.write(buf, 0, readLength);
					length -= readLength;
				}
			}
			// 重新跳回头,准备可能的顺序读取
			readStream.getChannel().position(pos);
			return baos.toByteArray();
		}

		// Sequential path: advance through chunks, copying only the requested frame's bytes and
		// skipping the others, until it is complete or the list runs out.
		ByteArrayOutputStream readBaos = null;
		int readTotal = 0;
		while (true) {
			if (currentChunk == null) {
				if (chunkIterator.hasNext()) {
					// Cloned so the remaining-length countdown below does not modify the stored
					// entry.
					currentChunk = chunkIterator.next().clone();
					readTotal = currentChunk[1];
					if (currentChunk[0] == frameId)// 当前块是需要查找的
						readBaos = new ByteArrayOutputStream();
					else
						//这一块内容不需要,只跳过
						readBaos = null;
				} else {
					break;
				}
			}

			// 读取数据填充buffer剩余部分
			int readLen = readStream.read(buffer, bufferOffset + bufferFill, buffer.length - bufferFill - bufferOffset);
			// At end of file, leftover buffered bytes can still finish the current chunk, so the
			// read counts as 0 instead of failing.
			if (readLen < 0) {
				if (bufferFill > 0) {//文件已读完,继续处理缓冲区中剩余的数据
					readLen = 0;
				} else {
					throw new Exception("解压缩数据不完整 read " + currentChunk[0] + "(" + bufferFill + "/" + currentChunk[1]
							+ ") pos=" + pos + "/" + totalBytes);
				}
			}
			// pos counts every byte pulled from the file so far, which the location math below
			// relies on.
			pos += readLen;
			// 附加后也不足够,需要再次循环(后面的数据继续读入)
			if (bufferFill + readLen < currentChunk[1]) {
				// The chunk is not finished yet: take everything buffered and reset the buffer so
				// the next read starts at index 0.
				if (readBaos != null)
					readBaos.write(buffer, bufferOffset, bufferFill + readLen);
				// This decrements the remaining length inside a copy of the entry from chunks.
				// readTotal keeps the original length.
				currentChunk[1] -= readLen + bufferFill;
				bufferFill = 0;
				bufferOffset = 0;
				continue;
			} else {// 附加之后足以容纳此块,输出并重置缓冲
				if (readBaos != null)
					readBaos.write(buffer, bufferOffset, currentChunk[1]);
				// What remains after this chunk becomes the start of the next one.
				bufferOffset += currentChunk[1];
				bufferFill = bufferFill + readLen - currentChunk[1];
				// Offset is pos minus unread leftovers minus the chunk length. With chunks [7,100]
				// and [8,50], the first read gives pos 150; frame 7 is cached at 150-50-100 = 0,
				// and frame 8 at 150-0-50 = 100.
				chunkLocations.put(currentChunk[0], new int[] { pos - bufferFill - readTotal, readTotal });
				currentChunk = null;
				if (readBaos != null)
					break;
			}
		}

		return readBaos != null ? readBaos.toByteArray() : null;
	}
}
