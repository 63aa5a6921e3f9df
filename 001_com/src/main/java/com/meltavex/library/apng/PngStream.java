package com.meltavex.library.apng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The png of one apng frame, read as a stream: the signature, the IHDR (with the frame's size),
 * the extra chunks collected so far, the frame's data chunks as IDAT, and IEND.
 */
class PngStream extends InputStream {
	private static final byte[] IEND_CHUNK = {0, 0, 0, 0, 0x49, 0x45, 0x4e, 0x44,
			(byte) 0xae, 0x42, 0x60, (byte) 0x82};

	private byte[] headerChunk;
	private int frameWidth = -1;
	private int frameHeight = -1;
	private final List<byte[]> extraChunks = new ArrayList<byte[]>();
	private final List<ApngMmapParserChunk> dataChunks = new ArrayList<ApngMmapParserChunk>();
	private List<AngPatch> patches;

	private byte[] content;
	private int position;

	static void putInt(byte[] dst, int offset, int value) {
		dst[offset] = (byte) (value >>> 24);
		dst[offset + 1] = (byte) (value >>> 16);
		dst[offset + 2] = (byte) (value >>> 8);
		dst[offset + 3] = (byte) value;
	}

	static int crc(byte[] data, int offset, int length) {
		CRC32 crc32 = new CRC32();
		crc32.update(data, offset, length);
		return (int) crc32.getValue();
	}

	void setHeaderChunk(byte[] chunk) {
		headerChunk = chunk;
		content = null;
	}

	void setFrameSize(int width, int height) {
		frameWidth = width;
		frameHeight = height;
		content = null;
	}

	void addExtraChunk(int type, byte[] chunk) {
		extraChunks.add(chunk);
		content = null;
	}

	/**
	 * Patches of the paCH chunk: patch.index names an extra chunk (in the order they were
	 * collected) whose data is replaced by the patch's items, one after the other.
	 */
	void setPatches(List<AngPatch> patches) {
		this.patches = patches;
		content = null;
	}

	void addDataChunk(ApngMmapParserChunk chunk) {
		dataChunks.add(chunk);
		content = null;
	}

	void clearChunks() {
		extraChunks.clear();
		dataChunks.clear();
		content = null;
	}

	void resetReadState() {
		position = 0;
	}

	private byte[] patched(int index, byte[] chunk) {
		if (patches == null) {
			return chunk;
		}
		for (AngPatch patch : patches) {
			if (patch.index != index || patch.items == null) {
				continue;
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			for (AngPatchItem item : patch.items) {
				// an item of length 0 takes two bytes
				int length = item.length == 0 ? 2 : item.length;
				if (item.data != null && item.offset + length <= item.data.length) {
					data.write(item.data, item.offset, length);
				}
			}
			byte[] body = data.toByteArray();
			byte[] out = new byte[body.length + 12];
			putInt(out, 0, body.length);
			System.arraycopy(chunk, 4, out, 4, 4);
			System.arraycopy(body, 0, out, 8, body.length);
			putInt(out, 8 + body.length, crc(out, 4, body.length + 4));
			return out;
		}
		return chunk;
	}

	private byte[] buildContent() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] signature = new byte[8];
		putInt(signature, 0, ApngConst.PNG_SIGNATURE_HEAD);
		putInt(signature, 4, ApngConst.PNG_SIGNATURE_TAIL);
		out.write(signature, 0, 8);
		if (headerChunk != null) {
			byte[] header = headerChunk.clone();
			// IHDR data starts with width and height
			if (frameWidth > 0 && frameHeight > 0 && header.length >= 25) {
				putInt(header, 8, frameWidth);
				putInt(header, 12, frameHeight);
				putInt(header, header.length - 4, crc(header, 4, header.length - 8));
			}
			out.write(header, 0, header.length);
		}
		for (int i = 0; i < extraChunks.size(); i++) {
			byte[] chunk = patched(i, extraChunks.get(i));
			out.write(chunk, 0, chunk.length);
		}
		for (ApngMmapParserChunk chunk : dataChunks) {
			byte[] bytes;
			if (chunk instanceof Fdat2IdatChunk) {
				bytes = ((Fdat2IdatChunk) chunk).toIdatBytes();
			} else {
				bytes = new byte[chunk.totalLength()];
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] = chunk.buffer.get(chunk.dataStart + i);
				}
			}
			out.write(bytes, 0, bytes.length);
		}
		out.write(IEND_CHUNK, 0, IEND_CHUNK.length);
		return out.toByteArray();
	}

	private byte[] content() {
		if (content == null) {
			content = buildContent();
		}
		return content;
	}

	@Override
	public int read() throws IOException {
		byte[] bytes = content();
		if (position >= bytes.length) {
			return -1;
		}
		return bytes[position++] & 0xFF;
	}

	@Override
	public int read(byte[] dst, int offset, int length) throws IOException {
		byte[] bytes = content();
		if (position >= bytes.length) {
			return -1;
		}
		int count = Math.min(length, bytes.length - position);
		System.arraycopy(bytes, position, dst, offset, count);
		position += count;
		return count;
	}

	@Override
	public int available() {
		return content().length - position;
	}
}
