/*
 * Reads chunks from a memory-mapped file, with the inherited dataStart and dataEnd bounding the
 * current chunk from its length field to the next chunk. readChunk and readChunkBytes read from
 * dataStart and put the buffer position back. saveAndSeek and restorePosition hold one saved
 * position, with -1 meaning none.
 */
package com.meltavex.library.apng;

import java.io.IOException;
import java.nio.MappedByteBuffer;

public class ApngMmapParserChunk extends ApngPaserChunk {
	private int savedPosition = -1;
	protected final MappedByteBuffer buffer;

	public ApngMmapParserChunk(MappedByteBuffer buffer) {
		super();
		this.buffer = buffer;
	}

	@Override
	public void move(int bytes) {
		buffer.position(buffer.position() + bytes);
	}

	@Override
	public void seek(int pointer) {
		super.seek(pointer);
		buffer.position(pointer);
		// Seeking drops any saved position, so a later restorePosition does not jump back.
		savedPosition = -1;
	}

	void readChunk(ApngDataChunk chunk) {
		int savedPosition = this.buffer.position();
		this.buffer.position(dataStart);
		try {
			chunk.readFrom(this);
		} finally {
			this.buffer.position(savedPosition);
		}
	}

	public byte[] readChunkBytes() throws IOException {
		byte[] buffer = new byte[totalLength()];
		saveAndSeekData();
		readDataBytes(buffer, 0, buffer.length);
		restorePosition();
		return buffer;
	}

	/**
	 * 整个区块的长度 （4字节长度头 + 4字节区块类型 + 数据长度 + 4字节校验码）
	 */
	int totalLength() {
		return length + 12;
	}

	void saveAndSeekData() {
		savedPosition = this.buffer.position();
		this.buffer.position(dataStart);
	}

	void saveAndSeek(int offset) {
		savedPosition = this.buffer.position();
		this.buffer.position(offset);
	}

	int readDataBytes(byte[] dst, int offset, int maxLength) throws IOException {
		// Reads stop at the chunk end; after IEND, dataEnd is -1, so this returns 0.
		int remaining = dataEnd - this.buffer.position();
		if (remaining <= 0) {
			return 0;
		}
		int length = remaining > maxLength ? maxLength : remaining;
		this.buffer.get(dst, offset, length);
		return length;
	}

	void restorePosition() {
		if (savedPosition >= 0) {
			this.buffer.position(savedPosition);
			savedPosition = -1;
		}
	}

	@Override
	public byte readByte() {
		return this.buffer.get();
	}

	@Override
	public int readInt() {
		return this.buffer.getInt();
	}

	@Override
	public short readShort() {
		return this.buffer.getShort();
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) {
		// Unlike readDataBytes, this clamps only to the end of the mapped buffer.
		int maxRemainLength=this.buffer.remaining();
		if(maxRemainLength<length){
			length = maxRemainLength;
		}
		this.buffer.get(buffer, offset, length);
		return length;
	}

	/**
	 * Copies share the mapped buffer and its position but keep their own chunk bounds.
	 */
	ApngMmapParserChunk(ApngMmapParserChunk propObj) {
		super(propObj);
		this.buffer = propObj.buffer;
		this.savedPosition = propObj.savedPosition;
	}
}
