/*
 * Builds ffmpeg argument arrays with FFMpegStringUtils and runs them through one FFMpegInvoker,
 * always passing the cached utils library path. Other public methods forward straight to invoker
 * natives. exportVideo is the main pipeline: it orders the pieces, concatenates them into one file
 * and pads it with silence. It then either mixes in or crops a background track, or keeps the
 * local audio, converts the result to AAC, and muxes it with a ready H.264 file. Each command
 * wrapper stores its argument array in command and its status in lastResult, where 0 means
 * success. Later steps read lastResult, so the instance carries state from one call to the next.
 * The JPEG methods share the jpegEncoderReady flag.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import android.os.Handler;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.PreviewUtils;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;

import java.util.LinkedList;
import java.util.List;

public class FFMpegManager {
	private static volatile FFMpegManager instance = null;
	private FFMpegInvoker invoker;
	private FFMpegStringUtils commandBuilder;
	private int maxPieceEndTime; // 当前分片最大结束时间
	/**
	 * True only after initJpegEncoder returned 0, and until uninitJpegEncoder is called.
	 */
	private boolean jpegEncoderReady = false;
	private String libPath;
	private String[] command;
	/**
	 * Status of the most recent step: the native return value, or -1 when building or running a
	 * command threw.
	 */
	private int lastResult = 0;

	/**
	 * The first call constructs the manager, and its constructor resolves the library path through
	 * ShortVideoUtils, so the application context must already be set.
	 */
	public static synchronized FFMpegManager getInstance() {
		if (instance == null) {
			synchronized (FFMpegManager.class) {
				if (instance == null) {
					instance = new FFMpegManager();
				}
			}
		}
		return instance;
	}

	public FFMpegManager() {		
		this.invoker = new FFMpegInvoker();
		this.commandBuilder = new FFMpegStringUtils();
		this.libPath = invoker.getUtilsLibPath();
	}

	/**
	 * For each piece with frames, collects its "<id>.<defaultAudioExt>" file and its reversed
	 * file. It concatenates them into audio.wav and reverseAudio.wav and returns both paths, or
	 * null if either concatenation fails.
	 */
	private String[] buildAudioFiles(String pieceFolderPath,
			List<RecordPiece> pieceList) {
		String[] audioFiles = new String[2];
		LinkedList<String> playList = new LinkedList<String>();
		LinkedList<String> playListReverse = new LinkedList<String>();
		for (RecordPiece item : pieceList) {
			if (item.frameIds.size() != 0) {

				playList.add(pieceFolderPath + item.id + "."
						+ RecordPiece.defaultAudioExt);
				playListReverse.add(pieceFolderPath
						+ item.getReversedFile(pieceFolderPath,
								pieceFolderPath, true));

			}
		}

		// 拼接得到音频碎片
		String wavFile = concatAudioFiles(playList, pieceFolderPath
				+ "audio.wav");
		if (wavFile != null) {
			audioFiles[0] = wavFile;
			String wavFile1 = concatAudioFiles(playListReverse, pieceFolderPath
					+ "reverseAudio.wav");
			if (wavFile1 != null) {
				audioFiles[1] = wavFile1;
			} else {
				audioFiles = null;
			}
		} else {
			audioFiles = null;
		}
		return audioFiles;
	}

	/**
	 * ASC walks the pieces front to back, and any other mode walks them back to front. DESC takes
	 * each piece's reversed file; other modes take its plain fileName.
	 */
	private LinkedList<String> buildPlayList(int sequenceMode,
			List<RecordPiece> pieceList, String pieceFolderPath) {
		LinkedList<String> playList = new LinkedList<String>();

		PreviewUtils.SequenceMode mode = PreviewUtils.SequenceMode
				.values()[sequenceMode];

		for (int i = 0; i < pieceList.size(); i++) {
			RecordPiece item;
			if (mode == PreviewUtils.SequenceMode.ASC) {
				item = pieceList.get(i);
			} else {
				item = pieceList.get(pieceList.size() - i - 1);
			}
			if (item.frameIds.size() != 0) {
				// Keeps the largest last frame id seen. It is not reset here, so it carries over
				// between calls.
				maxPieceEndTime = Math.max(maxPieceEndTime, item.frameIds
						.get(item.frameIds.size() - 1));
				playList.add(mode == PreviewUtils.SequenceMode.DESC ? pieceFolderPath
						+ item.getReversedFile(pieceFolderPath,
								pieceFolderPath, true)
						: pieceFolderPath + item.fileName);
			}
		}
		return playList;
	}

	/**
	 * More than one file runs a concat command, exactly one is copied to saveTo, and none leaves
	 * the method with nothing written.
	 */
	private String concatAudioFiles(LinkedList<String> pieceList, String saveTo) {
		if (pieceList.size() > 1) {
			try {
				command = commandBuilder.concatAudio(pieceList, saveTo);
				lastResult = runCommand(command);
			} catch (Exception e) {
				e.printStackTrace();
				lastResult = -1;
			}
			if (lastResult != 0) {
				return null;
			}
		} else if (pieceList.size() == 1) { // 只有一个碎片时
			if (!StorageUtils.copyFile(pieceList.get(0), saveTo)) {
				return null;
			}
		}
		// Also reached for an empty list, so the returned path may point to a file that was not
		// created here.
		return saveTo;
	}

	/**
	 * The fourth argument is the output path, not a folder; callers pass output.wav. With music
	 * and no reverse, the local audio and the music are mixed. With music and reverse, the music
	 * is cropped to the duration. Without music, the local audio is kept, or nothing when
	 * reversing.
	 */
	private String cropAudio(String musicAudio, String localAudio,
			boolean reverse, String pieceFolderPath, long duration) {
		String croppedAudio = null;
		if (musicAudio != null && !musicAudio.isEmpty()) { // 用户添加了背景音乐
			if (!reverse) { // 不是视频倒放状态,合并音频;
				lastResult = cutAudio(localAudio, musicAudio, pieceFolderPath);
				croppedAudio = pieceFolderPath;
			} else { // 视频倒放,裁剪背景音乐
				croppedAudio = pieceFolderPath;
				lastResult = cropAudioToDuration(musicAudio,
						((float) duration / (float) 1000) + "", pieceFolderPath);
			}
		} else { // 用户没有添加背景音乐
			if (!reverse) {
				croppedAudio = localAudio;
			}
		}
		// The no-music branch runs no command, so this test reads whatever lastResult the previous
		// step left.
		return lastResult == 0 ? croppedAudio : null;

	}
	
	/**
	 * Uses piece audio "0.wav" and the cut time as duration. When needAAC is true it re-encodes
	 * h264Path+"tmp.h264"; otherwise it encodes h264Path+fileName. It then muxes with AAC if audio
	 * exists, or copies video alone. It returns the output path, or null on any failing step.
	 */
	private String composeVideo(String pieceFolderPath, String folder,
			String audioSource, boolean reverse,boolean better,
			String saveTo, boolean needAAC,String h264Path,String fileName) {
		String output = null;
		try {
			String audioFileOutput = pieceFolderPath + "output.wav";
			String audioFile = cropAudio(audioSource, pieceFolderPath
					+ "0.wav", reverse, audioFileOutput, (long) CutVideoEntity.getInstance().getCutTime());

			String aacFile = null;
			if (audioFile != null) {
				aacFile = pieceFolderPath + "out.aac.mp4";
				lastResult = convertAudioToAac(audioFile, aacFile);
				if (lastResult != 0) {
					return null;
				}
			}

			String h264File = h264Path + "out.h264."+RecordPiece.videoExt;			
			//合并不同的分片，再编码
			if(needAAC){
				lastResult = rencodeH264(CutVideoEntity.getInstance().getCutVideoFps()+"",h264Path+"tmp.h264",h264File);
				}else //直接编码分片
				{
				// better passes the entity's total fps; otherwise 0 is passed.
				lastResult = encodeH264Segment(CutVideoEntity.getInstance().getCutVideoFps()+"", 
							better ? CutVideoEntity.getInstance().getCutVideoFpsAll() : 0, h264Path+fileName, h264File);
			}
			if (lastResult != 0) {
				return null;
			}
			// A null saveTo falls back to out.mp4 inside folder.
			String recordFile = saveTo != null ? saveTo : folder+ "out.mp4";

			if (aacFile != null) { // 有背景音乐
				lastResult = muxAudioVideo(h264File, aacFile, recordFile);
			} else {
				lastResult = muxH264ToMp4(h264File, recordFile);
			}
			if (lastResult != 0) {
				return null;
			}
			output = recordFile;
		} catch (Exception e) {
			e.printStackTrace();
			output = null;
		}
		return output;
	}

	private int processAudio(String local, String wav) {
		try {
			command = commandBuilder.mp4ToPcm(local, wav);
			lastResult = runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;

	}

	private byte[] rgbaToNV12(int[] array) {
		return invoker.rgbaToNV12(array);
	}

	/**
	 * Every command wrapper ends here, with the same libPath resolved in the constructor.
	 */
	public final int runCommand(String[] command) {
		return invoker.run(libPath, command);
	}

	/**
	 * Does not encode video: h264File must already exist. Progress goes to the bar through the
	 * handler only when both are non-null. Returns the muxed file path, or null on failure.
	 */
	public final String exportVideo(String pieceFolderPath, String folder,
			List<RecordPiece> pieceList, String audioSource, boolean reverse,
			int sequenceMode, String h264File, String saveTo,
			Handler customMediaController_Handler,
			ProgressBar customMediaController_VideoExportProgress) {
		String output = null;
		try {
			LinkedList<String> playList = new LinkedList<String>();

			PreviewUtils.SequenceMode mode = PreviewUtils.SequenceMode
					.values()[sequenceMode];

			for (int i = 0; i < pieceList.size(); i++) {
				RecordPiece item;
				if (mode == PreviewUtils.SequenceMode.ASC) {
					item = pieceList.get(i);
				} else {
					item = pieceList.get(pieceList.size() - i - 1);
				}
				// Pieces with no frame ids are skipped.
				if (item.frameIds.size() != 0) {
					maxPieceEndTime = Math.max(maxPieceEndTime, item.frameIds
							.get(item.frameIds.size() - 1));
					playList.add(mode == PreviewUtils.SequenceMode.DESC ? pieceFolderPath
							+ item.getReversedFile(pieceFolderPath,
									pieceFolderPath, true)
							: pieceFolderPath + item.fileName);
				}
			}

			// Passed to cropAudio, which divides it by 1000 to form the seconds argument.
			long playDuration = RecordPiece.totalDuration(pieceList);

			String concatFile = concatAudioFiles(playList, pieceFolderPath + "concat.wav");
			if (concatFile == null) {
				return null;
			}
			String wavFile = pieceFolderPath + "input.wav";
			// 添加静音数据
			lastResult = addMuteTrack(concatFile, wavFile, 1500);
			if (lastResult != 0) {
				return null;
			}

			String audioFileOutput = pieceFolderPath + "output.wav";
			String audioFile = cropAudio(audioSource, wavFile, reverse,
					audioFileOutput, playDuration);

			String aacFile = null;
			if (audioFile != null) {
				aacFile = pieceFolderPath + "out.aac.mp4";
				lastResult = convertAudioToAac(audioFile, aacFile);
				if (lastResult != 0) {
					return null;
				}
			}

			if (customMediaController_Handler != null
					&& customMediaController_VideoExportProgress != null) {
				ThreadUtils.updateView(customMediaController_Handler,
						customMediaController_VideoExportProgress, 95);
			}

			if (lastResult != 0) {
				return null;
			}
			String recordFile = saveTo != null ? saveTo : folder + "out.mp4";

			if (aacFile != null) { // 有背景音乐
				lastResult = muxAudioVideo(h264File, aacFile, recordFile);
			} else {
				lastResult = muxH264ToMp4(h264File, recordFile);
			}
			// Set to 100 before lastResult is checked, so the bar reaches 100 even when muxing
			// failed.
			if (customMediaController_Handler != null
					&& customMediaController_VideoExportProgress != null) {
				ThreadUtils.updateView(customMediaController_Handler,
						customMediaController_VideoExportProgress, 100);
			}
			if (lastResult != 0) {
				return null;
			}
			output = recordFile;
		} catch (Exception e) {
			// Unlike the other catch blocks, this one prints nothing.
			output = null;
		}
		return output;
	}

	private int cutAudio(String original, String audio, String saveTo) {
		try {
			command = commandBuilder.mixAudio(original, audio, saveTo);
			lastResult = runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;

	}

	private int cropAudioToDuration(String original, String duration, String saveTo) {
		try {
			command = commandBuilder.cropAudio(original, duration, saveTo);
			lastResult = runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;

	}

	public final int convertAudioToAac(String localVideo, String audio) {
		try {
			command = commandBuilder.toAac(localVideo,audio);
			lastResult = this.runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;
	}

	/**
	 * fps is passed as a string, e.g. 30 becomes "30".
	 */
	private int rencodeH264(String fps, String h264, String h264Copy) {
		try {
			command = commandBuilder.h264Mp4(fps, h264, h264Copy);
			lastResult = runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;
	}

	private int encodeH264Segment(String fpsAt,int fpsAll,String h264CpuSource, String h264CpuTarget) {
		try {
			command = commandBuilder.encodeH264Cpu(fpsAt, fpsAll,h264CpuSource,h264CpuTarget);
			for(String str : command){
				new StringBuilder("str == ").append(str);
			}
			lastResult = runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;
	}
	
	private int muxAudioVideo(String video, String audio, String saveTo) {
		try {
			command = commandBuilder.mergeVideoAudio(video, audio,saveTo);
			lastResult = runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;
	}

	private int muxH264ToMp4(String video, String saveTo) {
		try {
			command = commandBuilder.copyMp4(video, saveTo);
			lastResult = runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;
	}

	// 调整音量
	public final int adjustVolume(String pcm, String saveTo, float bgVolumeAt,
			float localVolumeAt) {
		try {
			command = commandBuilder.splitAudio(pcm, bgVolumeAt+"",localVolumeAt+"", saveTo);
			lastResult = runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;
	}
	
	public final int runVideoCommand(String original, String saveTo,
			String clockwise) {
		try {
			command = commandBuilder.reverseAudio(original, saveTo,clockwise);
			lastResult = runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;
	}

	public final int[] initVideoToGraph(String baseFilePath) {
		return invoker.initVideoToGraph(baseFilePath);
	}

	/**
	 * Calling again after success does not re-initialise. A failed init leaves the flag false, so
	 * the next call tries again.
	 */
	public final boolean ensureJpegEncoder() {
		if (!this.jpegEncoderReady) {
			final int jni_result = invoker.initJpegEncoder();
			if (jni_result == 0) {
				jpegEncoderReady = true;
			}
		}
		return this.jpegEncoderReady;
	}
	
	/**
	 * Returns null unless ensureJpegEncoder has succeeded since the last uninit.
	 */
	public final byte[] encodeYuvToJpeg(byte[] data, int width, int height) {
		return jpegEncoderReady ? invoker.encodeYuvToJpeg(data, width, height) : null;
	}
	
	/**
	 * The native uninit runs only if init had succeeded; the flag is cleared either way.
	 */
	public final void uninitJpegEncoder() {
		if (jpegEncoderReady) {
			invoker.uninitJpegEncoder();
		}
		this.jpegEncoderReady = false;
	}
	
	public final int[] getFrameThumbnail(int width, int height) {
		return invoker.getFrameThumbnail(width, height);
	}
	
	public final int uninitVideoToGraph() {
		return invoker.uninitVideoToGraph();
	}
	
	public final int[] splitMp4ToJpeg(String pieceId, String baseFilePath, int width, int height,
			int pieceStart, int pieceEnd) {
		return invoker.splitMp4ToJpeg(pieceId, baseFilePath, width, height, pieceStart, pieceEnd);
	}
	
	public final int recordingMp4(int[] buffer) {
		return invoker.recordingMp4(buffer);
	}
	
	public final int startRecordMp4(String filename, int width, int height, int yuvMode, int ptsBase, int count) {
		return invoker.startRecordMp4(filename, 480, 480, yuvMode, ptsBase, count);
	}
	
	public final int stopRecordMp4() {
		return invoker.stopRecordMp4();
	}
	/**
	 * 拼接所有音频块
	 */
	public final int concatWavFiles(String o_audio, String n_audio, int mode) {
		return invoker.concatWavFile(o_audio, n_audio, 25);
	}
	
	public final int addMuteTrack(String pcmData, String realData, int gap_frames) {
		try {
			lastResult = invoker.addMuteData(pcmData, realData, 1500);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}

	public final int convertWav(String mp3Path, String wavPath, int isNeedTag) {
		try {
			command = commandBuilder.mp3ToWav(mp3Path, wavPath, 0);
			lastResult = runCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = -1;
		}
		return lastResult;
	}
	
	public final int initWavFile(String pcmPath, int channelCount, int flag) {
		return invoker.initWavFile(pcmPath,channelCount, 2);
	}
	
	public final int closeWavFile(boolean success) {
		return invoker.closeWavFile(success);
	}
	
	public final int addPCMData(byte[] data,int count) {
		return invoker.addPCMData(data, count);
	}
	
	
}
