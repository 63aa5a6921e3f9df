/*
 * Walks the chunk list. seek sets dataStart to a chunk's length field, and readHeader reads the
 * length and type, skips the body, reads the CRC and sets dataEnd to the next chunk's offset, or
 * -1 for IEND. An IHDR at 8 with length 13 gives 33.
 */
package com.meltavex.library.apng;

abstract class ApngPaserChunk extends ApngChunk implements ApngDataSupplier {
	protected int dataEnd;

	protected int dataStart;

	ApngPaserChunk() {
	}

	int getDataStart() {
		return dataStart;
	}

	@Override
	public abstract void move(int bytes);

	@Override
	public abstract byte readByte();

	@Override
	public abstract int readInt();

	@Override
	public abstract short readShort();

	public int readHeader() {
		length = readInt();
		// A negative length throws rather than moving the position backwards.
		if (length < 0) {
			throw new IllegalStateException("Invalid chunk length: " + length);
		}
		type = readInt();
		skipBody();
		crc = readInt();
		dataEnd = type == ApngConst.CHUNK_IEND ? -1 : dataStart + length + 12;
		return dataEnd;
	}

	protected void skipBody() {
		move(length);
	}

	public int nextChunk() {
		seek(dataEnd);
		return readHeader();
	}

	public void seek(int offset) {
		dataStart = offset;
		dataEnd = offset;
	}

	ApngPaserChunk(ApngPaserChunk propObj) {
		super(propObj);
		this.dataStart = propObj.dataStart;
		this.dataEnd = propObj.dataEnd;
	}
}
