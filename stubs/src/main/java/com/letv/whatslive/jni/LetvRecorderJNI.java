// Stand-in for the LeCloud recorder SDK (com.letv.recorder / com.letv.whatslive): the parts missing from the first commit; its encoder is native code that does not load under Robolectric.
// The recorder engine's format codes (the native engine itself is not loaded here).
package com.letv.whatslive.jni;

public class LetvRecorderJNI {
    public enum AudioSampleFormat {
        AudioSampleFormatU8, AudioSampleFormatS16, AudioSampleFormatFLT
    }

    public enum VideoFrameFormat {
        VideoFrameFormatI420, VideoFrameFormatNV12, VideoFrameFormatNV21
    }
}
