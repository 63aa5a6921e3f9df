package com.meltavex.library.apng;

/**
 * An fdAT chunk read as the IDAT chunk a plain png decoder expects: the sequence number is
 * dropped and the checksum is computed again over the new type and the data.
 */
class Fdat2IdatChunk extends ApngMmapParserChunk {

	Fdat2IdatChunk(ApngMmapParserChunk propObj) {
		super(propObj);
	}

	/** the whole IDAT chunk: length, type, data and crc */
	byte[] toIdatBytes() {
		// fdAT data = 4 byte sequence number + frame data
		int dataLength = length - 4;
		byte[] out = new byte[dataLength + 12];
		PngStream.putInt(out, 0, dataLength);
		PngStream.putInt(out, 4, ApngConst.CHUNK_IDAT);
		int src = dataStart + 12;
		for (int i = 0; i < dataLength; i++) {
			out[8 + i] = buffer.get(src + i);
		}
		PngStream.putInt(out, 8 + dataLength, PngStream.crc(out, 4, dataLength + 4));
		return out;
	}
}
