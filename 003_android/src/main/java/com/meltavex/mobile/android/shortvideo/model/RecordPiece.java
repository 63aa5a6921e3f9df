/*
 * Models one recorded segment of a short video (id, captured frame ids, duration, filter, record
 * state and an optional audio file), plus static helpers over lists of segments. A segment goes
 * through startRecord, then pauseRecord or finishRecord. The static audioExt chooses between a
 * buffered WAV recorder writing straight into cacheDir and a MediaRecorder writing AAC to a temp
 * file that finishRecord renames. toString and parse form a text round trip, and joinPieces puts
 * one segment per line. getReversedFile reverses the audio on a worker thread and caches the
 * resulting name.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.content.Context;
import android.media.MediaRecorder;

import com.meltavex.mobile.android.shortvideo.util.BufferedAudioRecorder;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.utils.FFMpegManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RecordPiece {
    static final String TAG = RecordPiece.class.getSimpleName();
    public String reversedPath;
    /**
     * Static, so every piece shares it; only the constructor given a non-null Context sets it, and
     * pieces built by parse see whichever value was set last.
     */
    public static String cacheDir;
    private static String recordRoot;
    /**
     * Static and never reassigned in this class, so frame names follow AutoIncrement.
     */
    private static RecordPiece.NamingStrategies namingStrategy = RecordPiece.NamingStrategies.AutoIncrement;
    /**
     * prepareRecorder picks BufferedAudioRecorder when this contains "wav" and MediaRecorder when
     * it contains "mp4"; parse also appends it to rebuilt audio names.
     */
    public static String audioExt = "wav";
    public static String defaultAudioExt = "wav";

    public static String stereoImageExt = "jps";
    public static String videoExt = "mp4";
    private boolean pending;
    private String tempName;
    private String tempDir;
    public int pieceIndex = 0;
    public String fileName = null;
    public List<Integer> frameIds;
    private Long duration = 0l;
    public int id;
    /**
     * 1 means startRecord captures audio; any other value leaves the piece without an audio file.
     */
    public int recordState = 1;
    public int filterType = 0;
    private boolean recording = false;
    private long startTime;
    private MediaRecorder mediaRecorder;
    private Context context;
    private String tmpPath;
    private BufferedAudioRecorder audioRecorder;

    private RecordPiece(int id, String root) {
        this(id, null, root);
    }


    /**
     * Only a non-null context sets up paths: id 7 gives audio file "7.wav" under "<root>cache/",
     * with "rec.tmp" there as the MediaRecorder temp file.
     */
    public RecordPiece(int id, Context context, String root) {
        this.id = id;
        frameIds = new LinkedList<Integer>();
        if (context != null) {
            cacheDir = root + "cache" + File.separator;
            fileName = id + "." + audioExt;
            tmpPath = cacheDir + "rec.tmp";
        }
    }

    /**
     * Parses a piece written by {@link #toString()}, e.g. "id@;v:1,2,#;t:100,#".
     */
    public static RecordPiece parse(String data, String videoRoot) {
        RecordPiece record = null;
        int splitIndex = data.indexOf("@");
        // Input without '@' is not a piece, and null is returned.
        if (splitIndex >= 0) {
            int id = Integer.parseInt(data.substring(0, splitIndex));
            data = data.substring(data.indexOf("@") + 1);
            // The context-less constructor leaves fileName null, so only an "a" entry gives the
            // parsed piece an audio file.
            record = new RecordPiece(id, videoRoot);
            // Splitting ";v:1,2,#;t:100,#" on ':', ',' and ';' gives "", "v", "1", "2", "#", "",
            // "t", "100", "#". Empty tokens are skipped, a key token sets lastKey, and the values
            // after it apply to that key until "#" clears it.
            String[] ar = data.split("[:,;]");
            record.frameIds = new ArrayList<Integer>();
            String lastKey = null;
            for (String str : ar) {
                if (str.equals("")) continue;
                if (lastKey != null) {
                    if (str.equals("#")) {
                        lastKey = null;
                        continue;
                    } else {
                        if (lastKey.equals("v")) {
                            record.frameIds.add(Integer.parseInt(str));
                        } else if (lastKey.equals("a")) {
                            record.fileName = str + "." + audioExt;
                        } else if (lastKey.equals("t")) {
                            record.duration = Long.parseLong(str);
                        } else if (lastKey.equals("f")) {
                            record.filterType = Integer.parseInt(str);
                        } else if (lastKey.equals("rs")) {
                            record.recordState = Integer.parseInt(str);
                        }
                    }
                } else {
                    // Unknown keys never become lastKey, so their values are skipped as stray
                    // tokens.
                    if (str.equals("v") || str.equals("a") || str.equals("t") || str.equals("f") || str.equals("rs")) {
                        lastKey = str;
                        continue;
                    }
                }
            }
        }
        return record;
    }


    public enum NamingStrategies {
        AutoIncrement,
        ByPieceIncrement
    }

    /**
     * AutoIncrement names a frame by its global index: 12 gives "12.jps", "12.blur.jps" when
     * reversed and "12.blur.rev.jps" when also mirrored. ByPieceIncrement uses the id and the
     * offset from the piece's first frame (id 3, frames starting at 10, index 12 gives "3_2.jps"),
     * so it needs frameIds to be non-empty.
     */
    private String buildFileName(int frameIndex, boolean reversed, boolean mirror) {
        String filename;
        switch (namingStrategy) {
            case ByPieceIncrement:
                filename = (reversed) ? ((mirror) ? id + "_" + (frameIndex - frameIds.get(0)) + ".blur.rev." + stereoImageExt : id + "_" + (frameIndex - frameIds.get(0)) + ".blur." + stereoImageExt)
                        : id + "_" + (frameIndex - frameIds.get(0)) + "." + stereoImageExt;
                break;
            default: {
                filename = (reversed) ? ((mirror) ? frameIndex + ".blur.rev." + stereoImageExt : frameIndex + ".blur." + stereoImageExt)
                        : frameIndex + "." + stereoImageExt;
                break;
            }

        }
        return filename;
    }

    /**
     * Same scheme as buildFileName with ext inserted right after the index, e.g. index 12 and ext
     * "_l" give "12_l.jps".
     */
    private String buildPieceFileName(int frameIndex, String ext, boolean reversed, boolean mirror) {
        String filename;
        switch (namingStrategy) {
            case ByPieceIncrement:
                filename = (reversed) ? ((mirror) ? id + "_" + (frameIndex - frameIds.get(0)) + ext + ".blur.rev." + stereoImageExt : id + "_" + (frameIndex - frameIds.get(0)) + ext + ".blur." + stereoImageExt)
                        : id + "_" + (frameIndex - frameIds.get(0)) + ext + "." + stereoImageExt;
                break;
            default: {
                filename = (reversed) ? ((mirror) ? frameIndex + ext + ".blur.rev." + stereoImageExt : frameIndex + ext + ".blur." + stereoImageExt)
                        : frameIndex + ext + "." + stereoImageExt;
                break;
            }

        }
        return filename;
    }

    /**
     * Pieces with zero duration or marked discarded are left out; a newline follows a kept piece
     * whenever the list has further elements.
     */
    public static String joinPieces(List<RecordPiece> records) {
        StringBuilder sb = new StringBuilder();

        Iterator<RecordPiece> it = records.iterator();
        while (it.hasNext()) {
            RecordPiece record = it.next();
            if (record.duration != 0 && !record.discarded) {
                sb.append(record.toString());
                if (it.hasNext()) {
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    public boolean hidden;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // The form is "id@;v:<frames>,#", then ";a:<id>,#" only when there is an audio file, then
        // ";t:", ";f:" and ";rs:" entries; parse rebuilds the audio name from that id.
        b.append(id + "@");
        b.append(";v:");
        Iterator<Integer> it = frameIds.iterator();
        while (it.hasNext()) {
            // This local shadows the field only inside the loop; the "a" entry below still writes
            // the piece id.
            int id = it.next();
            b.append(id + ",");
        }
        b.append("#");

        if (fileName != null) {
            b.append(";a:" + id + ",#");
        }

        b.append(";t:" + duration + ",#");
        b.append(";f:" + filterType + ",#");
        b.append(";rs:" + recordState + ",#");
        return b.toString();
    }

    /**
     * Discarded pieces do not count toward the frame total.
     */
    public static int countFrames(List<RecordPiece> pieces) {
        int length = 0;
        for (RecordPiece r : pieces) {

            if (r.discarded == false) {
                length += r.frameIds.size();
            }
        }
        return length;
    }

    /**
     * Unlike countFrames, discarded pieces are included, each through getDuration's rounding.
     */
    public static long totalDuration(List<RecordPiece> pieces) {
        long duration = 0l;
        for (RecordPiece r : pieces) {
            duration += r.getDuration();
        }
        return duration;
    }

    /**
     * Yields the first frame id of the first piece that has frames, or null when every piece is
     * empty.
     */
    private static String firstFrameId(List<RecordPiece> pieces) {
        String frames;
        for (RecordPiece r : pieces) {
            if (r.frameIds.size() > 0) {
                frames = "" + r.frameIds.get(0);
                return frames;
            }
        }
        return null;
    }

    /**
     * Cursor shared by all calls to getPieceByFrame, whatever list they pass: the index of the
     * piece last reached and the number of frames in the pieces before it.
     */
    private static int lastPieceIndex = 0;
    private static int offset = 0;

    private static RecordPiece getPieceByFrame(List<RecordPiece> pieces, int frameId) {
        // The cursor restarts at the first piece when it is out of range, points at an empty
        // piece, or that piece's first frame id is above frameId.
        if (lastPieceIndex > pieces.size() - 1 ||
                pieces.get(lastPieceIndex).frameIds.size() == 0 || pieces.get(lastPieceIndex).frameIds.get(0) > frameId) {
            lastPieceIndex = 0;
            offset = 0;
        }
        while (lastPieceIndex < pieces.size()) {
            LogUtils.d(TAG, "lastPtr  getPieceFromFid==" + lastPieceIndex);
            RecordPiece r = pieces.get(lastPieceIndex);
            // frameId is counted as a position across pieces: with sizes 3 and 4 and frameId 5,
            // the first piece fails (0 + 3 > 5 is false), offset becomes 3, and the second is
            // returned since 3 + 4 > 5.
            if (offset + r.frameIds.size() > frameId) {
                return r;
            } else {
                offset += r.frameIds.size();
                lastPieceIndex++;
            }
        }
        return null;
    }

    public boolean discarded;

    /**
     * Any non-zero duration is reported as at least 1 (e.g. -5 becomes 1), while 0 stays 0 for a
     * piece with nothing recorded.
     */
    public final Long getDuration() {
        long dur = duration;
        if (duration != 0) {
            dur = Math.max(dur, 1);
        }
        return dur;
    }

    /**
     * An existing recorder is reused; false comes only from a failed MediaRecorder.prepare, and an
     * extension matching neither format creates no recorder yet returns true.
     */
    public final boolean prepareRecorder() {
        boolean prepareSuccess = true;

        if (audioExt.contains("wav")) {
            if(audioRecorder == null) {
                audioRecorder = new BufferedAudioRecorder(cacheDir + fileName);
                audioRecorder.init();
            }
        } else if (audioExt.contains("mp4")) {
            if(mediaRecorder == null ) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                // A leftover temp file from an earlier take is removed before MediaRecorder writes
                // there.
                File rec = new File(tmpPath);
                if (rec.exists()) {
                    rec.delete();
                }
                mediaRecorder.setOutputFile(tmpPath);
                try {
                    mediaRecorder.prepare();
                } catch (IOException e) {
                    e.printStackTrace();

                    LogUtils.e(TAG, "录音初始失败", e);
                    prepareSuccess = false;
                }
            }
        }

        return prepareSuccess;
    }

    public final void startRecord() {
        if(!recording) {
            if (recordState == 1) {
                boolean prepared = prepareRecorder();
                // Releasing here leaves no recorder for the chain below, which then clears
                // fileName to mark the piece as having no audio.
                if (!prepared && mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
                if (audioRecorder != null) {
                    audioRecorder.startRecording();
                }else if(mediaRecorder != null) {
                    mediaRecorder.start();
                }else {
                    fileName = null;
                }
            } else {
                fileName = null;
            }
            recording = true;
            startTime = System.currentTimeMillis();
        }
    }

    // Stops timing and takes the elapsed time since startRecord() as the duration.
    private void pauseRecordByClock() {
        if (recording) {
            recording = false;
            duration = System.currentTimeMillis() - startTime;
        }
    }

    /**
     * The caller supplies the duration; calls made while not recording change nothing.
     */
    public final void pauseRecord(long duration) {

        if (recording) {
            recording = false;
            this.duration = duration;
        }
    }

    public final boolean finishRecord(long duration) {
        pauseRecord(duration);
        boolean success = true;
        if (audioRecorder != null) {

            // stopRecording gets true when the piece has no audio file; a failed stop clears
            // fileName so the piece is serialized without an "a" entry.
            success = audioRecorder.stopRecording(fileName == null);
            if (!success) {
                fileName = null;
                LogUtils.d(TAG, "当前片段录制音频失败");
            }
        } else if (mediaRecorder != null) {
            File tmpFile = new File(tmpPath);
            // The MediaRecorder output in the shared temp file is renamed to the piece's own name
            // after stopping, replacing any older file of that name.
            File recFile = new File(cacheDir + fileName);
            recFile.delete();
            try {
                if (mediaRecorder != null) {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;
                    tmpFile.renameTo(recFile);
                    tmpFile.deleteOnExit();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "release recording error", e);
                success = false;
                return success;
            }
        }else {
            success =  false;
        }
        return success;
    }

    public final String getReversedFile(final String source, final String target, boolean mirror) {
        // The cache holds "" while a reversal runs or after it fails, and the relative name
        // "<id>.rev.<ext>" after success; a piece without audio gets null.
        if(reversedPath != null) {
            return reversedPath;
        }
        String name = null;
        if (fileName != null) {
            // Set before the task starts so repeated calls return "" instead of launching another
            // reversal.
            reversedPath = "";
            ThreadUtils.runWithDelay(new Runnable() {
                @Override
                public void run() {
                    // The reversal reads "<id>.wav" in target, so the WAV is copied there unless
                    // source and target already name that file.
                    if (audioExt.equals("wav") && !(source + fileName).equals(target + id + ".wav")) {
                        StorageUtils.copyFile(source + fileName, target + id + ".wav");
                    }

                    int ret = FFMpegManager.getInstance().runVideoCommand(target + id + ".wav", target + id + ".rev.wav", "80");
                    if (ret != 0) {
                        LogUtils.e(TAG, "wave reverse failed");
                    } else {
                        // For a non-WAV extension the reversed WAV is then converted to AAC under
                        // the piece's extension.
                        ret = audioExt.equals("wav") ? ret : FFMpegManager.getInstance().convertAudioToAac(target + id + ".rev.wav", target + id + ".rev." + audioExt);
                        if (ret != 0) {
                            LogUtils.e(TAG, "wave reverse failed");
                        } else {
                            reversedPath = "" + id + ".rev." + audioExt;
                            LogUtils.d(TAG, "wave reverse complete! " + reversedPath);
                        }
                    }
                }
            }, ThreadUtils.noDelayValue, null);
            return reversedPath;
        }
        return name;
    }

}
