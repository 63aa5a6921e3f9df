// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.audiofp), kept beside AudioFP:
// a failed fingerprint search, with its error code (1 unreadable file, 255 internal error).
package com.baidu.music.audiofp;

public class AudioFPException extends Exception {
    private final int mErrorCode;

    public AudioFPException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
