/*
 * Declares twelve plain constants with no fields, constructors or methods.
 */
package com.meltavex.mobile.android.shortvideo.utils;

public enum FFMpegStringType {

	SPLITEAUDIO, 
	MP4TOPCM, 
	AUDIOREVERSE, 
	AAC, 
	CONCATAUDIO, 
	MIXAUDIO, 
	MP3TOWAV, 
	CROPAUDIO, 
	H264MP4,H264MP4CPU,VIDEOAUDIOTOMP4, COPYMP4

};
