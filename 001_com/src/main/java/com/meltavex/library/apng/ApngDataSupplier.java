/*
 * Sequential byte source the chunk classes read from; each call advances a shared position.
 */
package com.meltavex.library.apng;

public interface ApngDataSupplier {
	public abstract void move(int bytes);
	public abstract byte readByte();
	public abstract int readInt();
	public abstract short readShort();
	public abstract int read(byte[] dst, int byteOffset, int byteCount);
}
