/*
 * Reads APNG frames from a memory-mapped file with one long-lived parser. Each nextFrame call
 * resets the shared PngStream and passes it side chunks (IHDR, acTL, paCH and known ancillary
 * ones) until an fcTL. It reads that fcTL into a new ApngFrame, adds the following IDAT or fdAT
 * chunks, and returns the frame holding the stream. Because every frame shares the stream, only
 * the latest frame's stream is readable. rewind restarts at the chunk after the signature, and
 * getActlChunk scans with its own parser and restores the buffer position.
 */
package com.meltavex.library.apng;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public class ApngReader {
	public static final int[] KNOWN_CHUNK_TYPES = new int[] {
			ApngConst.CHUNK_PLTE_DUP, ApngConst.CHUNK_SRGB,
			ApngConst.CHUNK_SBIT, ApngConst.CHUNK_GAMA, ApngConst.CHUNK_CHRM,
			ApngConst.CHUNK_PLTE, ApngConst.CHUNK_TRNS, ApngConst.CHUNK_HIST,
			ApngConst.CHUNK_BKGD, ApngConst.CHUNK_PHYS, ApngConst.CHUNK_SPLT };

	static {
		// binarySearch in collectKnownChunk needs this sorted order.
		Arrays.sort(KNOWN_CHUNK_TYPES);
	}

	private ApngACTLChunk actlChunk;

	private final ApngMmapParserChunk chunkParser;
	private final PngStream pngStream = new PngStream();
	private AngPatchChunk patchChunk;

	private final MappedByteBuffer fileBuffer;

	public ApngReader(String filePath) throws IOException,
			FormatNotSupportException {
		RandomAccessFile file = new RandomAccessFile(filePath, "r");
		fileBuffer = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
				file.length());
		// Closing the file leaves the mapping valid.
		file.close();

		if (fileBuffer.getInt() != ApngConst.PNG_SIGNATURE_HEAD
				&& fileBuffer.getInt(4) != ApngConst.PNG_SIGNATURE_TAIL
				&& fileBuffer.getInt(8) != ApngConst.CHUNK_IHDR) {
			throw new FormatNotSupportException("Not a png/apng file");
		}
		chunkParser = new ApngMmapParserChunk(fileBuffer);

		rewind();
	}

	private void readActlChunk(ApngMmapParserChunk chunkParser)
			throws IOException {
		if (actlChunk == null) {
			actlChunk = new ApngACTLChunk();

			chunkParser.readChunk(actlChunk);
		}

	}

	private void collectKnownChunk(ApngMmapParserChunk chunkParser)
			throws IOException {
		int index = Arrays.binarySearch(KNOWN_CHUNK_TYPES, chunkParser.type);
		if (index >= 0) {
			pngStream.addExtraChunk(chunkParser.getType(), chunkParser.readChunkBytes());
		}
	}

	private void readPatchChunk(ApngMmapParserChunk chunkParser) {
		if (patchChunk == null) {
			patchChunk = new AngPatchChunk();
		}
		chunkParser.readChunk(patchChunk);
		// The stream gets the chunk's own list, which the next paCH clears and refills.
		pngStream.setPatches(patchChunk.patches);
	}

	public ApngACTLChunk getActlChunk() throws IOException,
			FormatNotSupportException {
		if (actlChunk != null) {
			return actlChunk;
		}
		int originalPosition = this.fileBuffer.position();
		try {
			ApngMmapParserChunk parser = new ApngMmapParserChunk(fileBuffer);
			parser.seek(8);
			parser.readHeader();
			for (;;) {
				if (parser.type == ApngConst.CHUNK_ACTL) {
					readActlChunk(parser);
					break;
				}
				// Reaching IEND, or running past the last chunk, without finding acTL means a
				// plain PNG.
				if (parser.type == ApngConst.CHUNK_IEND || parser.nextChunk() < 0) {
					// no actl chunk
					throw new FormatNotSupportException(
							"No ACTL chunk founded, not an apng file. (maybe it's a png only)");
				}
			}
		} finally {
			this.fileBuffer.position(originalPosition);

		}
		return actlChunk;
	}

	public ApngFrame nextFrame() throws IOException {
		pngStream.clearChunks();
		pngStream.resetReadState();
		// Moves the buffer back past the last header read, undoing the previous call's
		// saveAndSeek.
		chunkParser.restorePosition();
		// set once an IHDR chunk has been passed on to the stream
		boolean resetControlBlock = false;
		// An IDAT met here, before any fcTL, falls to the default case and is skipped, as it is
		// not a known type.
		while (chunkParser.type != ApngConst.CHUNK_FCTL) {
			switch (chunkParser.type) {
			case ApngConst.CHUNK_IEND:
				return null;
			case ApngConst.CHUNK_IHDR:
				pngStream.setHeaderChunk(chunkParser.readChunkBytes());
				resetControlBlock = true;
				break;
			case ApngConst.CHUNK_ACTL:
				readActlChunk(chunkParser);
				break;
			case ApngConst.CHUNK_PATCH:
				readPatchChunk(chunkParser);
				break;
			default:
				collectKnownChunk(chunkParser);
				break;
			}
			chunkParser.nextChunk();
		}
		ApngFrame frame = new ApngFrame();
		chunkParser.readChunk(frame);
		chunkParser.nextChunk();

		while (chunkParser.type != ApngConst.CHUNK_IDAT
				&& chunkParser.type != ApngConst.CHUNK_FDAT) {
			switch (chunkParser.type) {
			case ApngConst.CHUNK_IEND:
				return null;
			case ApngConst.CHUNK_IHDR:
				pngStream.setHeaderChunk(chunkParser.readChunkBytes());
				resetControlBlock = true;
				break;
			case ApngConst.CHUNK_ACTL:
				readActlChunk(chunkParser);
				break;
			case ApngConst.CHUNK_PATCH:
				readPatchChunk(chunkParser);
				break;
			default:
				collectKnownChunk(chunkParser);
				break;
			}
			chunkParser.nextChunk();
		}

		int fdatDataStart = chunkParser.getDataStart();
		boolean writeControlBlock = true;
		while (chunkParser.type == ApngConst.CHUNK_FDAT
				|| chunkParser.type == ApngConst.CHUNK_IDAT) {
			// Frame size is written once per frame, except when this call passed an IHDR and the
			// data is IDAT, where the IHDR already gives the size; fdAT frames always get their
			// fcTL size.
			if (writeControlBlock
					&& (!resetControlBlock || chunkParser.type == ApngConst.CHUNK_FDAT)) {
				pngStream.setFrameSize(frame.getWidth(), frame.getHeight());
				writeControlBlock = false;
			}
			if (chunkParser.type == ApngConst.CHUNK_FDAT) {
				pngStream.addDataChunk(new Fdat2IdatChunk(chunkParser));
			} else {
				pngStream.addDataChunk(new ApngMmapParserChunk(chunkParser));
			}
			chunkParser.nextChunk();
		}
		// Keeps the position past the next chunk's header for the next call and parks the shared
		// buffer at the frame's first data chunk.
		chunkParser.saveAndSeek(fdatDataStart);
		frame.stream = pngStream;
		return frame;
	}

	public void rewind() {
		chunkParser.seek(8);
		chunkParser.readHeader();
	}
}
