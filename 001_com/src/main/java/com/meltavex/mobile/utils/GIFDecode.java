/*
 * Decodes a GIF from an InputStream into full-screen Bitmaps, each stored with its delay. read
 * resets state, parses the header, logical screen descriptor and global color table, and then
 * readContents walks the blocks. Graphic control extensions set disposal, transparency and delay
 * for the next image, and a NETSCAPE2.0 application extension sets loopCount. An image descriptor
 * is LZW-decoded by decodeBitmapData into pixels and then painted over the previous frame by
 * composeFrame. readContents stops at the first decoded image or at the trailer. Failures are kept
 * in status rather than thrown: 0 means success, 1 a format or read error, 2 a null stream.
 */
package com.meltavex.mobile.utils;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public class GIFDecode {
	/**
	 * 即将显示的帧处置信息
	 */
	public static final int DISPOSAL_UNSPECIFIED = 0;

	/**
	 * readGraphicControlExt turns a stored 0 into DISPOSAL_NONE; composeFrame also treats 3 as
	 * restoring an earlier frame.
	 */
	public static final int DISPOSAL_NONE = 1;
	public static final int DISPOSAL_BACKGROUND = 2;

	/**
	 * LZW codes are at most 12 bits wide, so the tables hold 4096 entries.
	 */
	protected static final int MAX_TABLE_SIZE = 4096;
	protected int frameLeft;
	protected int frameTop;
	/**
	 * The previous frame's rectangle, which composeFrame clears when the previous disposal was
	 * background.
	 */
	protected int lastX;
	protected int lastY;
	protected int lastW;
	protected int lastH;
	protected int frameWidth;
	protected int frameHeight;
	protected Bitmap currentBitmap;
	protected Bitmap lastBitmap;
	/**
	 * The logical screen size; every composed Bitmap is width by height.
	 */
	protected int width;
	protected int height;
	/**
	 * prefixTable、suffixTable、pixelStack用来解析图像数据
	 */
	protected byte[] pixels;
	/**
	 * Code c stands for the string of code prefixTable[c] followed by byte suffixTable[c].
	 * pixelStack collects a code's string in reverse order, so popping it yields the pixels in
	 * order.
	 */
	protected short[] prefixTable;
	protected byte[] suffixTable;
	protected byte[] pixelStack;
	/**
	 * The color index that becomes transparent while the current image is composed.
	 */
	protected int transparentIndex;
	protected Vector<GifFrame> frames;
	protected InputStream inputStream;

	/**
	 * 状态信息
	 */
	protected int status;

	/**
	 * 帧的头信息
	 */
	protected int localColorTableSize, globalColorTableSize;
	protected boolean localColorTableFlag, globalColorTableFlag;
	protected int backgroundIndex;
	protected int backgroundColor;
	protected int lastBackgroundColor;
	protected int pixelAspect;
	protected int delayTime;
	protected int disposalMethod;
	protected int lastDisposalMethod;
	/**
	 * Stays 1 unless a NETSCAPE2.0 extension supplies a value.
	 */
	protected int loopCount;
	protected int currentFrameIndex;
	/**
	 * 临时数据数组
	 */
	protected byte[] blockBuffer;
	/**
	 * blockSize is the length byte read by the last readBlock, where 0 marks the sub-block
	 * terminator.
	 */
	protected int blockSize, frameCount;
	protected int[] globalColorTable;
	protected int[] localColorTable;
	/**
	 * 指向本地颜色表或全局颜色表中的一个当前有效颜色表所指向的指针
	 */
	protected int[] activeColorTable;
	/**
	 * Both are set per image: hasTransparency by the graphic control extension and interlaceFlag
	 * by the image descriptor.
	 */
	protected boolean hasTransparency, interlaceFlag;

	/**
	 * 256 bytes covers the largest sub-block, whose length byte allows at most 255.
	 */
	public GIFDecode() {
		this.interlaceFlag = false;
		this.blockBuffer = new byte[256];
		this.blockSize = 0;
		this.loopCount = 1;
		this.currentFrameIndex = 0;
		this.disposalMethod = DISPOSAL_UNSPECIFIED;
		lastDisposalMethod = DISPOSAL_UNSPECIFIED;
		this.hasTransparency = false;
		this.delayTime = 0;
	}

	/**
	 * Reads the LZW minimum code size and the data sub-blocks, writing up to
	 * frameWidth*frameHeight color indexes into pixels row by row. If the data ends early, the
	 * remaining pixels are set to index 0.
	 */
	protected void decodeBitmapData() {
		int nullCode = -1;
		int npix = frameWidth * frameHeight;
		int available, clear, code_mask, code_size, end_of_information, in_code, old_code, bits, code, count, i, datum, data_size, first, top, bi, pi;
		if (pixels == null || pixels.length < npix) {
			pixels = new byte[npix];
		}
		if (prefixTable == null) {
			prefixTable = new short[MAX_TABLE_SIZE];
		}
		if (suffixTable == null) {
			suffixTable = new byte[MAX_TABLE_SIZE];
		}
		if (pixelStack == null) {
			pixelStack = new byte[MAX_TABLE_SIZE + 1];
		}
		data_size = readByte();// 单个像素的位数
		// For example, data_size 8 gives clear code 256, end code 257 and first free code 258,
		// with codes starting 9 bits wide.
		if (data_size < 0 || data_size > 12 || (1 << data_size) + 2 > MAX_TABLE_SIZE) {
			status = 1;
			return;
		}
		clear = 1 << data_size;// CLEAR代码
		end_of_information = clear + 1;// 信息结束代码
		available = clear + 2;
		old_code = nullCode;
		code_size = data_size + 1;
		// For a code size of 9, the mask is 511.
		code_mask = (1 << code_size) - 1;
		for (code = 0; code < clear; code++) {// 把codes之前的前缀数清为0
			prefixTable[code] = 0;
			suffixTable[code] = (byte) code;// 并且后缀是该code字节索引值
		}

		// datum collects bits least significant first, and bits counts how many of them are valid.
		datum = bits = count = first = top = pi = bi = 0;
		for (i = 0; i < npix;) {// 每次从提取一个有效code中解码
			if (top == 0) {
				if (bits < code_size) {// 数据块不足提取一个code，需要从数据块流中补充
					if (count == 0) {// 如果index超出，则读入一个数据块
						count = readBlock();
						if (count <= 0) {// 如果数据块不存在，则跳出循环
							break;
						}
						bi = 0;
					}
					// 将新的数据块放入datum数据中，待用
					datum += (blockBuffer[bi] & 0xff)<< bits;
					bits += 8;
					bi++;
					count--;
					continue;// 继续读入数据，直至达到提取一个code的数据块最小单位
				}

				// 得到一个code
				code = datum & code_mask;
				// Drops the code_size bits that were just used.
				datum >>= code_size;
				bits -= code_size;

				if (code > available || code == end_of_information) {// 跳出循环，不再解码
					break;
				}
				if (code == clear) {// 重置code_size，available，old_code
					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = nullCode;
					continue;
				}
				if (old_code == nullCode) {// 前面的code是如果是CLEAR，这又是第一个code需要直接写入pixelStack
					pixelStack[top++] = suffixTable[code];
					old_code = code;
					first = code;
					continue;
				}

				in_code = code;// 记录该code作为in_code用于填充Prefixes、Suffixes和PixelStack
				// This is a code that is not in the table yet. Its string is old_code's string
				// followed by that string's own first byte, so first is pushed now and old_code is
				// expanded below.
				if (code == available) {// 遇到一个新的code
					pixelStack[top++] = (byte) first;// 说明当前的code对应的索引对应的prefix-stack是之前的prefix-stack+first
					code = old_code;
				}

				// 循环查看之前的code，知道遇到clear code，找到first索引值，并且写入先入栈
				while (code > clear) {// 遍历code，直到找到的code等于CLEAR
					pixelStack[top++] = suffixTable[code];
					code = prefixTable[code];
				}

				// The first byte of the decoded string, which becomes the suffix of the next table
				// entry.
				first = suffixTable[code] & 0xff;
				if (available >= MAX_TABLE_SIZE) {// 超出最大码表size，则直接退出
					break;
				}

				// For example, with code_size 9 and mask 511, when available reaches 512 the width
				// grows to 10 and the mask to 1023.
				pixelStack[top++] = (byte) first;// 并将之前的code的first加入stack中

				// 将得到的数据放入Prefixes、Suffixes和PixelStack中
				prefixTable[available] = (short) old_code;
				suffixTable[available] = (byte) first;
				available++;

				// 设置下一个解码数据块的大小：如果下一个available数将超出当前块的最大值，则数据块大小加1
				if (((available & code_mask) == 0) && (available < MAX_TABLE_SIZE)) {
					code_size++;
					code_mask += available;
				}
				old_code = in_code;
			}

			// 解码stack中的数据
			top--;
			pixels[pi++] = pixelStack[top];
			i++;
		}

		// Fills any pixels the data did not cover with index 0.
		for (i = pi; i < npix; i++) {
			pixels[i] = 0;
		}
	}

	protected boolean hasError() {
		return status != 0;
	}

	/**
	 * Returns the stored delay in milliseconds, or -1 for an index out of range; it also
	 * overwrites the delayTime field.
	 */
	public int getDelay(int n) {
		delayTime = -1;
		if ((n >= 0) && (n < frameCount)) {
			delayTime = frames.elementAt(n).delayTime;
		}
		return delayTime;
	}
	
	public Bitmap getFrame(int n) {
		Bitmap im = null;
		if ((n >= 0) && (n < frameCount)) {
			im = frames.elementAt(n).bitmap;
		}
		return im;
	}

	public int getFrameCount() {
		return frameCount;
	}
	
	public int getCurrentFrameIndex() {
		return currentFrameIndex;
	}

	public Bitmap getFirstFrame() {
		return getFrame(0);
	}

	public int getLoopCount() {
		return loopCount;
	}

	protected void reset() {
		status = 0;
		frameCount = 0;
		frames = new Vector<GifFrame>();
		globalColorTable = null;
		localColorTable = null;
	}

	/**
	 * Moves forward and wraps to the start; with 3 frames, index 2 goes back to 0.
	 */
	public Bitmap nextFrame() {
		currentFrameIndex++;
		if (currentFrameIndex > frames.size() - 1) {
			currentFrameIndex = 0;
		}
		return frames.elementAt(currentFrameIndex).bitmap;
	}

	/**
	 * Returns -1 at end of stream. If the read throws, it sets status to 1 and returns 0.
	 */
	protected int readByte() {
		int curByte = 0;
		try {
			curByte = inputStream.read();
		} catch (Exception e) {
			status = 1;
		}
		return curByte;
	}

	/**
	 * The stream is closed even when parsing fails.
	 */
	public int read(InputStream is) {
		reset();
		if (is != null) {
			inputStream = is;
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = 1;
				}
			}
		} else {
			status = 2;
		}
		try {
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 读取下一段小于256字节的数据
	 */
	protected int readBlock() {
		// The first byte gives the length. The loop repeats because read may return fewer bytes
		// than asked. Getting fewer than blockSize bytes sets status to 1. At end of stream
		// blockSize is -1, and the method returns 0.
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = inputStream.read(blockBuffer, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (n < blockSize) {
				status = 1;
			}
		}
		return n;
	}

	/**
	 * Each entry takes 3 bytes and is packed into an opaque ARGB int. The table always has 256
	 * slots, so any byte index fits. A single read that returns fewer than 3*ncolors bytes sets
	 * status to 1 and returns null.
	 */
	protected int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			n = inputStream.read(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = 1;
		} else {
			tab = new int[256];
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * 0x2C starts an image, 0x21 an extension and 0x3B the trailer. 0x00 is ignored, and any other
	 * byte is a format error.
	 */
	protected void readContents() {
		boolean done = false;
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {
			case 0x2C:
				try {
					readImage();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					status = 1;
					break;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				done = true;
				break;
			case 0x21:
				code = readByte();
				switch (code) {
				case 0xf9:
					readGraphicControlExt();
					break;
				case 0xff:
					readBlock();
					// The first 11 bytes of the application block hold its identifier.
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) blockBuffer[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExt();
					} else {
						skipBlocks();
					}
					break;
				default:
					skipBlocks();
					break;
				}
				break;
			case 0x3b:
				done = true;
				break;
			case 0x00:
				break;
			default:
				status = 1;
			}
		}
	}

	/**
	 * Bits 2 to 4 of packed hold the disposal method. For example, packed 0x09 gives disposal 2
	 * with transparency on. The delay is given in hundredths of a second, so 10 becomes 100 ms.
	 * The last byte read is the block terminator.
	 */
	protected void readGraphicControlExt() {
		readByte();
		int packed = readByte();
		disposalMethod = (packed & 0x1c) >> 2;
		if (disposalMethod == 0) {
			disposalMethod = 1;
		}
		hasTransparency = (packed & 1) != 0;
		delayTime = readShort() * 10;
		transparentIndex = readByte();
		readByte();
	}

	/**
	 * Reads the 6-byte signature but checks only its "GIF" prefix.
	 */
	protected void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			status = 1;
			return;
		}
		readLogicalScreenDescriptor();
		if (globalColorTableFlag && !hasError()) {
			globalColorTable = readColorTable(globalColorTableSize);
			if (globalColorTable != null) {
				backgroundColor = globalColorTable[backgroundIndex];
			}
		}
	}

	/**
	 * Reads the image descriptor, chooses the color table, decodes the pixels and appends the
	 * composed frame to frames.
	 */
	protected void readImage() {
		frameLeft = readShort();
		frameTop = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		if (frameLeft < 0 || frameTop < 0 || frameWidth < 0 || frameHeight < 0
				|| (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
			status = 1;
			return;
		}
		int packed = readByte();
		localColorTableFlag = (packed & 0x80) != 0;
		interlaceFlag = (packed & 0x40) != 0;
		// The low 3 bits n give 2 << n entries; for example, 7 gives 256.
		localColorTableSize = 2 << (packed & 7);
		int save = 0;
		if (localColorTableFlag) {
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable;
			// When the background index is the transparent one, the background is treated as
			// transparent (0).
			if (backgroundIndex == transparentIndex) {
				backgroundColor = 0;
			}
		}
		// Zeroes the transparent entry so that composeFrame leaves those pixels alone; the entry
		// is put back after the frame is stored.
		if (this.hasTransparency) {
			save = activeColorTable[this.transparentIndex];
			activeColorTable[this.transparentIndex] = 0;
		}

		if (activeColorTable == null) {
			status = 1;
		}
		if (hasError()) {
			return;
		}
		decodeBitmapData();
		skipBlocks();
		if (hasError()) {
			return;
		}
		// frameCount already counts this frame when composeFrame reads it for restore-previous
		// disposal.
		frameCount++;
		currentBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_4444);
		composeFrame();
		frames.addElement(new GifFrame(currentBitmap, delayTime));
		if (this.hasTransparency) {
			activeColorTable[this.transparentIndex] = save;
		}
		resetFrameState();
	}

	/**
	 * Width and height are little-endian. They are rejected when not positive or when their
	 * product would overflow an int.
	 */
	protected void readLogicalScreenDescriptor() {
		width = readShort();
		height = readShort();
		if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
			status = 1;
			return;
		}
		int packed = readByte();
		globalColorTableFlag = (packed & 0x80) != 0;
		globalColorTableSize = 2 << (packed & 7);
		backgroundIndex = readByte();
		pixelAspect = readByte();
	}

	/**
	 * A sub-block whose first byte is 1 holds the loop count as a little-endian short; the loop
	 * runs to the terminator.
	 */
	protected void readNetscapeExt() {
		do {
			readBlock();
			if (blockBuffer[0] == 1) {
				int b1 = ((int) blockBuffer[1]) & 0xff;
				int b2 = ((int) blockBuffer[2]) & 0xff;
				loopCount = (b2 << 8) | b1;
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Little-endian; for example, bytes 0x40, 0x01 give 320.
	 */
	protected int readShort() {

		return readByte() | (readByte() << 8);
	}

	/**
	 * Copies this frame's rectangle, bitmap, disposal and background into the last* fields for the
	 * next composeFrame, and resets the values a graphic control extension sets.
	 */
	protected void resetFrameState() {
		lastDisposalMethod = disposalMethod;
		lastX = frameLeft;
		lastY = frameTop;
		lastW = frameWidth;
		lastH = frameHeight;
		lastBitmap = currentBitmap;
		lastBackgroundColor = backgroundColor;
		disposalMethod = DISPOSAL_UNSPECIFIED;
		hasTransparency = false;
		delayTime = 0;
		localColorTable = null;
	}

	/**
	 * Sets the index that nextFrame advances from.
	 */
	public void setFrameIndex(int currentFrameIndex) {
		this.currentFrameIndex = currentFrameIndex;
		int index = frames.size() - 1;
	}

	/**
	 * Starts from a blank screen when the previous disposal is 0, and otherwise from a copy of an
	 * earlier bitmap. For disposal 3 that is the frame two before this one; for example, with
	 * frameCount 4 it is getFrame(1).
	 */
	protected void composeFrame() {
		int[] dest = new int[width * height];
		int n = 0;
		if (lastDisposalMethod > 0) {
			// 恢复为上上一帧的图像
			if (lastDisposalMethod == 3) {
				n = frameCount - 2;
				if (n > 0) {
					lastBitmap = getFrame(n - 1);
				} else {
					lastBitmap = null;
				}
			}
			if (lastBitmap != null) {
				lastBitmap.getPixels(dest, 0, width, 0, 0, width, height);
				// Background disposal fills the previous rectangle, clipped to the screen, with
				// the saved background color, or with 0 when this frame has transparency.
				if (lastDisposalMethod == DISPOSAL_BACKGROUND) {
					int c = 0;
					if (!hasTransparency) {
						c = lastBackgroundColor;
					}
					for (int i = 0; i < lastH && lastY + i < height; i++) {
						int row = (lastY + i) * width;
						int n1 = row + lastX;
						int n2 = Math.min(n1 + lastW, row + width);
						for (int k = n1; k < n2; k++) {
							dest[k] = c;
						}
					}
				}
			}
		}
		int pass = 1;
		int inc = 8;// 隔行扫描时的行步长
		int iline = 0;// 隔行扫描时的当前行
		for (int i = 0; i < frameHeight; i++) {
			int line = i;
			if (interlaceFlag) {
				if (iline >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
					}
				}
				line = iline;
				iline += inc;
			}
			line += frameTop;
			if (line < height) {
				int k = line * width;// 当前图片帧高度的开始索引
				int dx = k + frameLeft;// 图片的这一帧的宽度开始索引
				int dlim = dx + frameWidth;// 图片的这一帧的宽度结束索引
				// Clips the row at the right edge of the screen.
				if ((k + width) < dlim) {
					dlim = k + width;
				}
				int sx = i * frameWidth;
				while (dx < dlim) {
					// 映射像素颜色
					int index = ((int) pixels[sx++]) & 0xff;// 像素取值
					int c = activeColorTable[index];
					// A zero color, which is transparent, leaves the pixel beneath in place.
					if (c != 0) {
						dest[dx] = c;
					}
					dx++;
				}
			}
		}
		currentBitmap =  Bitmap.createBitmap(dest, width, height,Bitmap.Config.ARGB_4444);
	}

	/**
	 * Reads sub-blocks until a zero-length terminator, the end of the stream or an error.
	 */
	protected void skipBlocks() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * One decoded full-screen Bitmap with its delay in milliseconds.
	 */
	static class GifFrame {
		public GifFrame(Bitmap im, int del) {
			bitmap = im;
			delayTime = del;
		}

		public Bitmap bitmap;
		public int delayTime;
	}

	public int getFrameIndex() {
		return getCurrentFrameIndex();
	}

	public Bitmap nextBitmap() {
		return nextFrame();
	}
}
