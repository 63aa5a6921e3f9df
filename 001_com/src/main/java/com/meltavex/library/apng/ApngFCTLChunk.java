package com.meltavex.library.apng;

public class ApngFCTLChunk extends ApngDataChunk {
	/**
	 * No disposal is done on this frame before rendering the next; the contents
	 * of the output buffer are left as is.
	 */
	public static final byte DISPOSE_OP_NONE = 0x00;
	/**
	 * The frame's region of the output buffer is to be cleared to fully
	 * transparent black before rendering the next frame.
	 */
	public static final byte DISPOSE_OP_BACKGROUND = 0x01;
	/**
	 * The frame's region of the output buffer is to be reverted to the previous
	 * contents before rendering the next frame.
	 */
	public static final byte DISPOSE_OP_PREVIOUS = 0x02;

	public static final byte BLEND_OP_SOURCE = 0x00;
	public static final byte BLEND_OP_OVER = 0x01;

	private int sequenceNumber;
	private int width;
	private int height;
	private int xOffset;
	private int yOffset;
	/**
	 * 延迟分子， 单位秒
	 */
	private int delayNum;
	/**
	 * 延迟分母
	 */
	private int delayDen;
	/**
	 * 处理指令
	 */
	private byte disposeOp;
	/**
	 * 混合指令
	 */
	private byte blendOp;

	public ApngFCTLChunk() {
		super();
	}


	
	public byte getBlendOp() {
		return blendOp;
	}



	public int getDelayDen() {
		return delayDen;
	}



	public int getDelayNum() {
		return delayNum;
	}



	public byte getDisposeOp() {
		return disposeOp;
	}



	public int getHeight() {
		return height;
	}



	public int getWidth() {
		return width;
	}



	public int getXOffset() {
		return xOffset;
	}



	public int getYOffset() {
		return yOffset;
	}



	@Override
	protected void readBody(ApngDataSupplier supplier) {
		sequenceNumber = supplier.readInt();
		width = supplier.readInt();
		height = supplier.readInt();
		xOffset = supplier.readInt();
		yOffset = supplier.readInt();
		delayNum = supplier.readShort();
		delayDen = supplier.readShort();
		disposeOp = supplier.readByte();
		blendOp = supplier.readByte();
	}
}
