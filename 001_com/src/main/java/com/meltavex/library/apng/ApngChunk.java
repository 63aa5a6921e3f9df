/*
 * Base for chunks, holding length, type code and CRC; the copy constructor lets a parser snapshot
 * one chunk while it moves on.
 */
package com.meltavex.library.apng;

abstract class ApngChunk {
	protected int length;
	protected int type;
	protected int crc;

	ApngChunk() {
	}

	public int getCrc() {
		return crc;
	}

	public int getLength() {
		return length;
	}

	public int getType() {
		return type;
	}

	ApngChunk(ApngChunk propObj) {
		this.length = propObj.length;
		this.type = propObj.type;
		this.crc = propObj.crc;
	}
}
