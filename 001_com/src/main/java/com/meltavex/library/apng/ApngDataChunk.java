/*
 * Reads a chunk in file order: length, type, body, then CRC. Subclasses override readBody, and the
 * default skips length bytes.
 */
package com.meltavex.library.apng;

public abstract class ApngDataChunk extends ApngChunk {
	public final void readFrom(ApngDataSupplier supplier) {
		this.length = supplier.readInt();
		this.type = supplier.readInt();
		readBody(supplier);
		this.crc = supplier.readInt();
	}

	protected void readBody(ApngDataSupplier supplier) {
		supplier.move(length);
	}
}
