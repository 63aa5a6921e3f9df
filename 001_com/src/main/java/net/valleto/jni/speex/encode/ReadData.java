/*
 * Holds one copied chunk of audio samples and how many of them are valid.
 */
package net.valleto.jni.speex.encode;

class ReadData {
	final SpeexEncoder encoder;
	short[] ready;
	int size;

	ReadData(final SpeexEncoder encoder) {
		this.encoder = encoder;
		this.ready = new short[SpeexEncoder.encoder_packagesize];
	}
}
