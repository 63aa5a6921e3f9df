package com.meltavex.mobile.android.music.ugc;

import com.meltavex.mobile.android.utils.Methods;

/**
 * Thin wrapper over native LAME calls; every public method forwards the native handle created in
 * the constructor.
 */
public class MP3Encoder {
    // 初始化lame
	static {
       // Runs once, when the class is first loaded. If the Lame library is absent, this throws
       // UnsatisfiedLinkError and the class cannot be used.
       System.loadLibrary("Lame");
    }
	
	/**
	 * Native handle; 0 until createLameGlobalFlags returns.
	 */
	private long lameGlobalFlags = 0;
	
	public MP3Encoder(){
		lameGlobalFlags = createLameGlobalFlags();
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (lameGlobalFlags != 0) {
				close(lameGlobalFlags);
				lameGlobalFlags = 0;
			}
		} finally {
			super.finalize();
		}
	}
	
	// return write data size
	public int encodePcm(byte[] src,byte[] foreighChannal,int len,byte[] dst,int kbitrate){
	    // src and foreighChannal go to the native left and right buffers, and len to its sample
	    // count. The native result is returned unchanged.
	    Methods.printDebugLog("mLameGlobalFlags:" + lameGlobalFlags + "");
		int result = encode(lameGlobalFlags, src,foreighChannal,
				len,
				dst, kbitrate);
		return result;
	}
	
	public int flushBuffer(byte[] result,int buffLen){
		// buffLen is passed instead of result.length, so it must not exceed result.length.
		return flush(lameGlobalFlags, result, buffLen);
	}
	
    public int fetchId3V2Tag(byte[] buffer){
    	// The whole buffer length is passed as the size. By the native contract, a result larger
    	// than buffer.length means the buffer was too small, and the result is the size needed.
    	return getId3V2Tag(lameGlobalFlags, buffer, buffer.length);
    }

	public int setSampleRate(int inSampleRate) {
		return setInSampleRate(lameGlobalFlags, inSampleRate);
    }

	public int setChannelCount(int inChannelNum){
		return setNumChannels(lameGlobalFlags, inChannelNum);
	}

	/**
	 * 创建mlameGlobalFlags
	 * 
	 * @return
	 */
	private native long createLameGlobalFlags();

	/**
	 * 设置输入声道
	 * 
	 * @param lameGlobalFlags
	 * @param musicChannelNumber
	 * @return
	 */
	private native int setNumChannels(long lameGlobalFlags,
			int musicChannelNumber);

	/**
	 * 设置输入采样率
	 * 
	 * @param lameGlobalFlags
	 * @param musicSampleRate
	 * @return
	 */
	private native int setInSampleRate(long lameGlobalFlags, int musicSampleRate);

	/**
	 * 获取输入声道
	 */
	private native int getNumChannels(long lameGlobalFlags);

	/**
	 * 获取输入采样率
	 */
	private native int getInSampleRate(long lameGlobalFlags);

	/**
	 * 获取帧数
	 */
	private native int getFrameNum(long lameGlobalFlags);

	/**
	 * 获取帧大小
	 */
	private native int getFrameSize(long lameGlobalFlags);

	/**
	 * 编码MP3
	 * 
	 * @param lameGlobalFlags
	 * @param bufferLeft
	 * @param bufferRight
	 * @param samples
	 * @param mp3buf
	 * @param mp3buf_size
	 * @return
	 */
	private native int encode(long lameGlobalFlags, byte[] bufferLeft,
			byte[] bufferRight, int samples, byte[] mp3buf, int mp3buf_size);

	/**
	 * 刷新缓冲区
	 * 
	 * @param lameGlobalFlags
	 * @param mp3buf
	 * @param size
	 * @return
	 */
	private native int flush(long lameGlobalFlags, byte[] mp3buf, int size);

	/**
	 * 关闭内存
	 * 
	 * @param lameGlobalFlags
	 */
	private native void close(long lameGlobalFlags);
	
	// id3 begin
	
	/**
	 * enable id3tag writing
	 * only call this before flushing the stream.
	 *
     * @param flags
	 */
    private native void setWriteId3TagAutomatic(long flags, int flag);

    /**
     * Call id3tag call for initializing lame struct for id3tag.
     * @param flags
     */
    private native void id3tagInit(long flags);

    /**
     * Add a V2 tag.
     * @param flags
     */
    private native void id3tagAddV2(long flags);

    /*
    * **********************************************************************
    * id3tag related functions (need to call id3tagInit first to set id3tag on) *
    * **********************************************************************
    */

    private native int id3tagSetTextInfoLatin1(long flags, String id, String text);

    /**
     * Set the title of the ID3 tag.
     */
    private native void id3tagSetTitle(long flags, String title);

    /**
     * Set the artist of the ID3 tag.
     * @param flags
     * @param artist
     */
    private native void id3tagSetArtist(long flags, String artist);

    /**
     * Set the album of the ID3 tag.
     *
     * @param flags
     * @param album
     */
    private native int id3tagSetAlbum(long flags, String album);

    /**
     * Get a ID3-tag
     * @param flags
     * @param buffer the buffer to read the tag to
     * @param size size of the buffer
     * @return number of bytes read if buffer was large enough, else returns
     * needed size of buffer from TagV2TagNew/Old
     */
    private native int getId3V2Tag(long flags, byte[] buffer, int size);

    /**
     * The image length is passed separately, so only the first size bytes of image are used.
     */
    private native int id3tagSetAlbumart(long flags, byte[] image, int size);
	
	// id3 end
}
