/*
 * Reads the acTL body as two ints in order, frame count then play count.
 */
package com.meltavex.library.apng;

public class ApngACTLChunk extends ApngDataChunk {
	private int numFrames;
	private int numPlays;
	@Override
	protected void readBody(ApngDataSupplier supplier) {
		numFrames = supplier.readInt();
		numPlays = supplier.readInt();
	}
	public int getNumFrames() {
		return numFrames;
	}
	public int getNumPlays() {
		return numPlays;
	}
}
