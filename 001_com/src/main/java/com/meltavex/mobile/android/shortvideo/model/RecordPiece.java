/*
 * Models one recorded segment of a short video: its frame ids, an optional audio file, its length
 * and its record mode. Pieces travel as text, one line each, written by toString and read back by
 * parseLine, with serialize joining a list. Live recording runs startRecording, then
 * stopRecording: the static audioFormat selects a buffered wav recorder or a MediaRecorder writing
 * AAC to a temp file, and stopping stores the length. reverse makes a reversed copy of the audio
 * through SVFFMpegManager in a task given to ThreadUtils.runLater.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.content.Context;
import android.media.MediaRecorder;

import com.meltavex.mobile.android.shortvideo.util.BufferedAudioRecorder;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.utils.SVFFMpegManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RecordPiece {

	private final static String tag = "RecordPiece";
	/**
	 * Static, yet set by every constructor given a Context, so the last such piece decides the
	 * directory all pieces record into.
	 */
	public static String cacheDirectory;
	public static NamingStrategies namingStrategy = NamingStrategies.AutoIncrement;
	public static String audioFormat = "wav";
	public static String audioExtension = "wav";
	public static String imageExtension = "jps";
	public static String videoCodec = "h264";
	public static String videoExtension = "mp4";

	static public enum NamingStrategies {
		AutoIncrement,
		ByPieceIncrement, 
	}

	public static int pieceCounter = 0;
	static int nextIndex = 0;
	public int fileIndex = 0;
	public List<Integer> video_frame_ids;
	public String audio_file_name = null;
	public boolean reverseDone = false;
	/**
	 * Length in ms; a piece left at 0 is dropped by serialize.
	 */
	protected Long duration = 0L;
	public int recordMode = 1;// 默认有声
	public int frameCount = 0;
	public String audioFormatName = audioFormat;
	public String imageFormatName = imageExtension;
	private boolean recording = false;
	public String reversedName;
	public boolean dirty;
	public boolean excluded;
	public int pieceId;
	private long recordStartTime;
	private Context ctx;
	private BufferedAudioRecorder audioRecorder;
	private MediaRecorder mediaRecorder;
	public String tempFilePath;
	/** Dropped by the recorder (no frames, or discarded); removed from the list, never saved. */
	public boolean abandoned;
	/** Frames of this piece are being saved at a reduced rate (storage or encoder behind). */
	public boolean throttled;
	/** Recording speed factor: a piece recorded at speed 2 lasts half its wall-clock time. */
	public int speed = 1;
	/** Id of the filter the piece was recorded with; 0 is no filter. */
	public int filterId;
	/** Set while the piece's record button is held; cleared on release. */
	public boolean active;


	/**
	 * Text before '@' is the piece id; after it come groups 'tag:values,#' with tag v, a, t, f or
	 * rs. E.g. '3@;v:10,11,#;a:3,#;t:1500,#;f:2,#;rs:1,#' gives id 3, frames [10, 11], audio
	 * '3.wav' with the default format, 1500 ms, 2 frames, mode 1. A line without '@' gives null,
	 * and a non-number where one is needed throws NumberFormatException. The piece is built
	 * without a Context, so static state is left alone.
	 */
	public static RecordPiece parseLine(String line, String workDirectory) {
		int index = line.indexOf("@");

		if (index < 0) {
			return null;
		}
		int frameId = Integer.parseInt(line.substring(0, index));
		line = line.substring(line.indexOf("@") + 1);
		RecordPiece me = new RecordPiece(frameId, workDirectory);
		// Splitting on ':', ',' and ';' yields tag, value and '#' tokens; empty tokens and tokens
		// before any known tag are skipped, and '#' ends a group.
		String[] sets = line.split("[:,;]");
		me.video_frame_ids = new ArrayList<Integer>();
		String tag = null;
		for (String idx : sets) {
			if (idx.equals("")) {
				continue;
			}
			if (tag == null) {
				if (idx.equals("v") || idx.equals("a") || idx.equals("t")
						|| idx.equals("f") || idx.equals("rs")) {
					tag = idx;
				} else {
					continue;
				}
				continue;
			} else {
				if (idx.equals("#")) {
					tag = null;
					continue;
				}
			}

			if (tag.equals("v")) {
				me.video_frame_ids.add(Integer.parseInt(idx));
			} else if (tag.equals("a")) {
				// Only the id is stored; the extension is the current static audioFormat.
				me.audio_file_name = idx + "." + audioFormat;
			} else if (tag.equals("t")) {

				me.duration = Long.parseLong(idx);
			} else if (tag.equals("f")) {
				me.frameCount = Integer.parseInt(idx);
			} else if (tag.equals("rs")) {

				me.recordMode = Integer.parseInt(idx);
			}
		}
		return me;
	}

	/**
	 * Non-zero pieces add at least 1 ms each via getDuration; excluded pieces still count here,
	 * unlike countFrames.
	 */
	public static long totalDuration(List<RecordPiece> rps) {
		long ms = 0;
		for (RecordPiece recordPiece : rps) {
			ms += recordPiece.getDuration().longValue();
		}
		return ms;
	}

	/** Same as countFrames. */
	public static int getFrameCount(List<RecordPiece> selected) {
		return countFrames(selected);
	}

	/** Same as countFrames. */
	public static int getTotalFrames(List<RecordPiece> selected) {
		return countFrames(selected);
	}

	/** Same as totalDuration. */
	public static long getTotalDuration(List<RecordPiece> rps) {
		return totalDuration(rps);
	}

	/**
	 * E.g. pieces with 3 and 5 frames, the second excluded, give 3.
	 */
	public static int countFrames(List<RecordPiece> selected) {
		int nframe = 0;
		for (RecordPiece recordPiece : selected) {
			if (!recordPiece.excluded)
				nframe += recordPiece.video_frame_ids.size();
		}
		return nframe;
	}

	/**
	 * The newline depends on whether any piece follows, skipped or not, so a skipped last piece
	 * leaves a trailing newline, which String.split drops when parsing.
	 */
	public static String serialize(List<RecordPiece> piece) {
		StringBuilder sb = new StringBuilder();
		Iterator<RecordPiece> rp = piece.iterator();
		int size = piece.size();
		for (; rp.hasNext();) {
			RecordPiece recordPiece = rp.next();
			if (recordPiece.duration == 0L || recordPiece.excluded)
				continue;
			sb.append(recordPiece.toString());
			if (rp.hasNext()) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	public Long getDuration() {
		Long x = duration;
		// Non-zero lengths are raised to at least 1 ms, so -5 comes back as 1; zero stays 0.
		if (this.duration != 0) {
			x = Math.max(x, 1);// min 1ms
			return x;
		}
		return 0L;
	}

	/**
	 * Sets the piece's length in ms, as the recorder measured it (wall-clock time over speed).
	 */
	public void setDuration(long durationMs) {
		this.duration = durationMs;
	}

	/**
	 * Length of the piece in ms, the value getDuration gives.
	 */
	public long getLength() {
		return getDuration().longValue();
	}

	/**
	 * Picks the recorder by the static audioFormat: 'wav' uses BufferedAudioRecorder on
	 * cacheDirectory plus the audio name, 'mp4' a MediaRecorder on tempFilePath, anything else
	 * none while still returning true. An existing recorder is reused; only a failed prepare
	 * returns false, after releasing it.
	 */
	public boolean prepareRecorder() {
		if (audioFormat.contains("wav")) {
			// NO SURFACE VIEW

			if (audioRecorder != null) {
				return true;
			} else {
				audioRecorder = new BufferedAudioRecorder(cacheDirectory
						+ audio_file_name);
				audioRecorder.initRecorder();
				return true;
			}

		} else if (audioFormat.contains("mp4")) {
			if (mediaRecorder != null) {
				return true;
			}
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 选择输出格式为MPEG_4
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

			File temp = new File(this.tempFilePath);
			if (temp.exists()) {
				temp.delete();
			}
			mediaRecorder.setOutputFile(this.tempFilePath);

			try {
				mediaRecorder.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				LogUtils.errorThrowable(tag, "录音初始失败", e);
				mediaRecorder.release();
				mediaRecorder = null;
				return false;
			}

			return true;
		} else {
			return true;
		}
	}

	public RecordPiece(int idx, String cacheDirectory) {
		this(idx, null, cacheDirectory);
	}

	/**
	 * Only with a Context are the static cacheDirectory, the audio name and tempFilePath set; e.g.
	 * id 4 and 'base/' give 'base/cache/', '4.wav' and 'base/cache/rec.tmp'. Without one, the
	 * audio name stays null.
	 */
	public RecordPiece(int idx, Context ctx, String cacheDirectory) {
		pieceId = idx;
		video_frame_ids = new LinkedList<Integer>();
		if (ctx != null) {
			this.ctx = ctx;
			this.cacheDirectory = cacheDirectory + "cache"
					+ java.io.File.separator;
			this.audio_file_name = idx + "." + audioFormat;
			this.tempFilePath = this.cacheDirectory
					+ "rec.tmp";
		}
	}

	/** Same as reverse: prepares the piece's reversed audio. */
	public String prepareAudio(final String frameDir, final String acquistDir,
			boolean immediate) {
		return reverse(frameDir, acquistDir, immediate);
	}

	/**
	 * The first call with an audio name marks reversedName as an empty string and hands the work
	 * to ThreadUtils.runLater; later calls get the stored value without starting another task. The
	 * task copies a wav into acquistDir as '<id>.wav' unless already there, reverses it into
	 * '<id>.rev.wav', converts with toAac when the format is not wav, and only on success sets
	 * '<id>.rev.<format>'. No audio name gives null.
	 */
	public String reverse(final String frameDir, final String acquistDir,
			boolean immediate) {
		if (reversedName != null)
			return reversedName;
		if (this.audio_file_name == null)
			return null;
		this.reversedName = "";
		ThreadUtils.runLater(new Runnable() {
			@Override
			public void run() {
				int result = 0;
				if (audioFormat.equals("wav")) {
					if (!(frameDir + audio_file_name).equals(acquistDir
							+ pieceId + ".wav")) {
						StorageUtils.copyFile(frameDir + audio_file_name,
								acquistDir + pieceId + ".wav");
					}
				}
				result = SVFFMpegManager.getInstance().reverseAudio(
						acquistDir + pieceId + ".wav",
						acquistDir + pieceId + ".rev.wav", "80");

				if (result != 0) {
					LogUtils.error(tag, "wave reverse failed");
				} else {

					if (!audioFormat.equals("wav")) {
						result = SVFFMpegManager.getInstance().toAac(
								acquistDir + pieceId + ".rev.wav",
								acquistDir + pieceId + ".rev." + audioFormat);
					}
					if (result != 0) {
						LogUtils.error(tag, "wave reverse failed");
					} else {
						reversedName = pieceId + ".rev." + audioFormat;
						LogUtils.debug(tag, "wave reverse complete! "
								+ reversedName);
					}

				}

			}
		}, immediate ? ThreadUtils.immediateDelay : 0, null);
		return reversedName;
	}

	/**
	 * Audio is tried only in mode 1; if prepareRecorder leaves no recorder, the audio name is
	 * cleared so the piece is saved without an 'a' group. A call while recording does nothing.
	 */
	public void startRecording() {

		if (recording) {
			return;
		}

		if (recordMode == 1) {
			this.prepareRecorder();

			if (audioRecorder != null) {
				audioRecorder.startRecording();
			} else {
				if (mediaRecorder != null) {
					mediaRecorder.start();
				} else {
					audio_file_name = null;
				}
			}
		} else {
			this.audio_file_name = null;
		}
		recording = true;
		recordStartTime = System.currentTimeMillis();
	}

	/**
	 * finishRecording runs first, so the length is kept even if audio fails. The wav recorder's
	 * stop result is returned, and false clears the audio name. For MediaRecorder, any file at the
	 * audio path is deleted and the temp file renamed onto it; if stop throws, the name is cleared
	 * and false returned. With no recorder the result is false.
	 */
	public boolean stopRecording(long durationMs) {
		finishRecording(durationMs);
		if (null != audioRecorder) {
			boolean paused = audioRecorder
					.stopRecording(this.audio_file_name == null ? true : false);
			if (!paused) {
				this.audio_file_name = null;
				LogUtils.debug(tag, "当前片段录制音频失败");
			}
			return paused;
		} else if (null != mediaRecorder) {
			File temp = new File(this.tempFilePath);
			File faild = new File(this.cacheDirectory + this.audio_file_name);
			faild.delete();
			try                            //try catch防止录音失败时出现异常
			{
				// 未录音完成之前，异常中断音频录制，
				// stop()方法就会抛出异常
				if (null != mediaRecorder) 
				{
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
				temp.renameTo(faild);
				temp.deleteOnExit();
				 return true;
				}
			} catch (Exception e) {
				LogUtils.errorThrowable(tag, "release recording error", e);
				mediaRecorder.release();
				mediaRecorder = null;
				this.audio_file_name = null;
			} 

			 return false;

		}
		return false;
	}

	/**
	 * Stores the length only on the first call after a start; otherwise duration is left as is.
	 */
	public void finishRecording(long durationMs) {
		if (!recording) {
			return;
		}
		recording = false;
		this.duration = durationMs;
	}

	/**
	 * Serializes this piece into the line format read by parseLine.
	 */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		// With the parseLine example's values this writes
		// '3@;v:10,11,#;a:3,#;t:1500,#;f:2,#;rs:1,#'; the 'a' group holds only the id, and
		// duration is written raw, not through getDuration.
		b.append(pieceId + "@");
		b.append(";v:");
		for (Iterator<Integer> iterator = video_frame_ids.iterator(); iterator
				.hasNext();) {
			Integer integer = iterator.next();
			b.append(integer + ",");
		}
		b.append("#");
		if (audio_file_name != null) {
			b.append(";a:" + pieceId + ",#");
		}
		b.append(";t:" + duration + ",#");
		b.append(";f:" + frameCount + ",#");
		b.append(";rs:" + recordMode + ",#");
		return b.toString();
	}

}
