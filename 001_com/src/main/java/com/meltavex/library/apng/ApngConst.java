/*
 * Holds the PNG signature and chunk type codes as ints, matched directly against ints read from
 * the file's big-endian bytes.
 */
package com.meltavex.library.apng;

public class ApngConst {

	public static final int PNG_SIGNATURE_HEAD = 0x89504e47; // \x89PNG

	public static final int PNG_SIGNATURE_TAIL = 0x0D0A1A0A; // \r\n\032\n

	public static final int CHUNK_IHDR = 0x49484452; // IHDR
	public static final int CHUNK_PLTE = 0x504c5445; // PLTE
	public static final int CHUNK_SRGB = 0x73524742; // sRGB
	public static final int CHUNK_SBIT = 0x73424954; // sBIT
	public static final int CHUNK_GAMA = 0x67414d41; // gAMA
	public static final int CHUNK_CHRM = 0x6348524d; // cHRM
	/**
	 * Same value as CHUNK_PLTE, so the sorted KNOWN_CHUNK_TYPES holds it twice, and binarySearch
	 * still matches it.
	 */
	public static final int CHUNK_PLTE_DUP = 0x504c5445; // PLTE
	public static final int CHUNK_TRNS = 0x74524e53; // tRNS
	public static final int CHUNK_HIST = 0x68495354; // hIST
	public static final int CHUNK_BKGD = 0x624b4744; // bKGD
	public static final int CHUNK_PHYS = 0x70485973; // pHYs
	public static final int CHUNK_SPLT = 0x73504c54; // sPLT

	/**
	 * getActlChunk fails on a file that lacks this chunk.
	 */
	public static final int CHUNK_ACTL = 0x6163544c; // acTL
	public static final int CHUNK_FCTL = 0x6663544c; // fcTL
	public static final int CHUNK_IDAT = 0x49444154; // IDAT
	public static final int CHUNK_FDAT = 0x66644154; // fdAT
	public static final int CHUNK_IEND = 0x49454e44; // IEND
	/**
	 * ApngReader parses this chunk type with AngPatchChunk.
	 */
	public static final int CHUNK_PATCH = 0x70614348; // paCH
}
