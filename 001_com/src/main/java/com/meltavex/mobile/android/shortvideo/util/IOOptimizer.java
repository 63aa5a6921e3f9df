/*
 * Writes numbered data blocks one after another into a single file, recording each block's number
 * and length, and later serves blocks back by number. Writing must end before reading: the first
 * readChunk closes the writer and opens the file for a forward scan over the recorded blocks. Each
 * block the scan passes gets its offset and length cached. A later request for that block seeks
 * back to read it directly, then returns the stream to the scan position.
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

public class IOOptimizer {

	String path;
	private static String TAG;

	static {
		IOOptimizer.class.getSimpleName();
	}

	private FileInputStream inputStream;
	private FileOutputStream fileOut;
	private BufferedOutputStream bufferedOut;
	/**
	 * One pair of block number and byte length per written block, in file order.
	 */
	private LinkedList<int[]> blocks;

	private boolean buffered = true;

	private boolean closed = false;
	/**
	 * Maps a block number to its file offset and length, for blocks the scan has already passed.
	 */
	private HashMap<Integer, int[]> blockCache;
	/**
	 * Bytes already in buffer, starting at bufferOffset, that belong to the next block.
	 */
	private int carryBytes = 0;
	private int bufferOffset = 0;

	private static int BUFFER_SIZE = 10 * 1024;
	private byte[] buffer;
	private int pos = 0;
	private int[] currentBlock = null;
	private long totalBytes = 0;
	private Iterator<int[]> blockIterator;

	public IOOptimizer(String path) throws FileNotFoundException {
		this.path = path;
		File temp = new File(path);
		temp.deleteOnExit();

		fileOut = new FileOutputStream(path, false);
		if (buffered) {
			bufferedOut = new BufferedOutputStream(fileOut);
		}
		blocks = new LinkedList<int[]>();
		blockCache = new HashMap<Integer, int[]>();
	}

	private void writeBlock(int blockNumber, byte[] data) throws IOException {
		synchronized (this) {
			// Writes after closeWriter are dropped, so blocks and totalBytes only count data
			// passed to the stream.
			if (closed)
				return;
			if (bufferedOut != null) {
				bufferedOut.write(data, 0, data.length);
			} else {
				fileOut.write(data, 0, data.length);
			}
			blocks.add(new int[] { blockNumber, data.length });
			totalBytes += data.length;
		}
	}

	public boolean isWriteFinished() {
		return closed;
	}

	public final void closeWriter() {
		synchronized (this) {
			if (closed)
				return;
			// The flag is set under the lock, so a writeBlock that runs afterwards returns before
			// touching the streams closed below.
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

	public final void closeReader() {
		if (inputStream != null) {
			try {
				inputStream.close();
				inputStream  = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		buffer = null;
		blockIterator = null;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			closeReader();
			closeWriter();
			File f = new File(path);
			f.deleteOnExit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finalize();
	}

	public byte[] readChunk(int cur) throws Exception {
		if(!closed){
			closeWriter();
		}
		
		if(inputStream == null) {
			inputStream = new FileInputStream(path);
			pos = 0;
			bufferOffset = 0;
			carryBytes = 0;
			currentBlock = null;
			blockIterator = blocks.iterator();
			buffer = new byte[BUFFER_SIZE];
		}
		
		if (blockCache.containsKey(cur)) {
			// 已读过的块：回到文件开头按缓存的偏移量重新读取
			try{
				inputStream.getChannel().position(0);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			int[] rang = blockCache.get(cur);
			// A cached range of 4096 and 1000 skips 4096 bytes and copies 1000; afterwards the
			// stream is moved back to pos so the forward scan resumes where it stopped.
			inputStream.skip(rang[0]);
			byte[] buff = new byte[BUFFER_SIZE];
			ByteArrayOutputStream temp = new ByteArrayOutputStream();
			int r = 0;
			int t = rang[1];
			while (true) {
				r = inputStream.read(buff, 0, buff.length);
				if (r < 0)
					throw new Exception("查询数据不完整");
				if (r >= t) {
					temp.write(buff, 0, t);
					inputStream.getChannel().position(0);
					inputStream.skip(pos);
					return temp.toByteArray();
				} else {
					temp.write(buff, 0, r);
					t -= r;
				}
			}
		} else {
			ByteArrayOutputStream temp = null;
			int r = 0;
			int t = 0;
			while (true) {
				if (currentBlock == null) {
					if (blockIterator.hasNext()) {
						// Cloned so that shrinking the remaining length leaves the recorded pair
						// intact.
						currentBlock = blockIterator.next().clone();
						t = currentBlock[1];
						if (currentBlock[0] == cur) {
							temp = new ByteArrayOutputStream();
						} else {
							temp = null;
						}
					} else {
						break;
					}
				}
				r = inputStream.read(buffer, bufferOffset + carryBytes, buffer.length - carryBytes - bufferOffset);
				if (r < 0) {
					// At end of file, leftover buffered bytes can still finish the block; with
					// none left, the recorded lengths exceed the file and it throws.
					if(carryBytes <= 0){
						throw new Exception("解压缩数据不完整 read "+currentBlock[0]+"("+carryBytes+"/"+currentBlock[1]+") pos="+pos+"/"+totalBytes);
					}else{
						r = 0;
					}
				}
				
				pos += r;
				// The block is not yet complete, so everything in the buffer belongs to it, its
				// remaining length shrinks, and the buffer is reused from the start.
				if (carryBytes + r < currentBlock[1]) {
					if (temp != null) {
						temp.write(buffer, bufferOffset, carryBytes + r);
					}
					currentBlock[1] -= (r + carryBytes);
					carryBytes = 0;
					bufferOffset = 0;
				}else{
					if (temp != null) {
						temp.write(buffer, bufferOffset, currentBlock[1]);
					}
					bufferOffset += currentBlock[1];
					carryBytes = carryBytes + r - currentBlock[1];
					
					// The offset is pos minus unused carry minus the full length: pos 10240, carry
					// 240 and length 1000 give 9000.
					blockCache.put(currentBlock[0], new int[] { pos - carryBytes - t, t });
					currentBlock = null;
					
					// Stops at the requested block; earlier blocks are skipped without copying,
					// and running out of blocks returns null.
					if (temp != null) {
						break;
					}
				}
			}
			if (temp != null) {
				return temp.toByteArray();
			} else {
				return null;
			}
		}
	}
}
