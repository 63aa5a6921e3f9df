/*
 * Frame control fields plus the stream that ApngReader sets for decoding.
 */
package com.meltavex.library.apng;

import java.io.InputStream;

public class ApngFrame extends ApngFCTLChunk {
	InputStream stream;

	public ApngFrame() {
		super();
	}

	public InputStream getStream() {
		return stream;
	}

}
