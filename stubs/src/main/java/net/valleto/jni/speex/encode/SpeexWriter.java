// SKELETON
package net.valleto.jni.speex.encode;

public class SpeexWriter {
}
