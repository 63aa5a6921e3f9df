package com.meltavex.videoaudio.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ffmpeg_jni library under Robolectric (its native code isn't in the tree): a
 * "clip" it records or encodes is a plain text file naming its size and frame count, and decoding
 * such a file gives that size and count and blank frames. Commands (run) copy their input to their
 * output. The other native methods answer defaults, as Robolectric gives instrumented classes.
 */
@Implements(value = FFMpegInvokerNew.class, isInAndroidSdk = false)
public class ShadowFFMpegInvokerNew {
    /** 20 frames a second, the recorder's rate. */
    private static final int FRAME_MS = 50;

    private String output;
    private int width;
    private int height;
    private int frames;
    private final Map<Integer, int[]> decoders = new HashMap<Integer, int[]>();

    private static void write(String path, int width, int height, int frames) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(("plain clip " + width + " " + height + " " + frames).getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** {width, height, frames} of a clip file, or null when it is none. */
    private static int[] read(String path) {
        try {
            File file = new File(path);
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int n = in.read(bytes);
            in.close();
            String[] words = new String(bytes, 0, Math.max(n, 0), StandardCharsets.UTF_8).split(" ");
            if (words.length != 5 || !"clip".equals(words[1])) {
                return null;
            }
            return new int[]{Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])};
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected int startRecordMp4(String output, int width, int height, int videoDelay, int audioDelay,
            int frameCount, int ratio, int bitrate, boolean streaming) {
        this.output = output;
        this.width = width;
        this.height = height;
        frames = 0;
        return 0;
    }

    @Implementation
    protected int recordingMp4(byte[] picData) {
        frames++;
        return 0;
    }

    @Implementation
    protected int stopRecordMp4() {
        write(output, width, height, frames);
        return 0;
    }

    @Implementation
    protected int startEncodeMp4(String h264, int height, int width, int bitrate, int ratio, int fps, int gopsize,
            int bFrameMax, boolean isJPG) {
        return startRecordMp4(h264, width, height, 0, 0, 0, ratio, bitrate, false);
    }

    @Implementation
    protected int encodingMp4(int[] frame) {
        frames++;
        return 0;
    }

    @Implementation
    protected int stopEncodeMp4() {
        return stopRecordMp4();
    }

    /** {0 (success), width, height, frames, duration ms, rotation} */
    @Implementation
    protected int[] startDecodeMp4(int decoderId, String path) {
        int[] clip = read(path);
        if (clip == null) {
            return new int[]{-1, 0, 0, 0, 0, 0};
        }
        decoders.put(decoderId, new int[]{clip[0], clip[1], clip[2], 0});
        return new int[]{0, clip[0], clip[1], clip[2], clip[2] * FRAME_MS, 0};
    }

    @Implementation
    protected int[] decodingMp4(int decoderId) {
        int[] clip = decoders.get(decoderId);
        if (clip == null || clip[3] >= clip[2]) {
            return null;
        }
        clip[3]++;
        return new int[clip[0] * clip[1]];
    }

    @Implementation
    protected int resetDecodeMp4(int decoderId) {
        return seek(decoderId, 0);
    }

    @Implementation
    protected int seek(int decoderId, int frame) {
        int[] clip = decoders.get(decoderId);
        if (clip == null) {
            return -1;
        }
        clip[3] = Math.min(frame, clip[2]);
        return 0;
    }

    @Implementation
    protected int stopDecodeMp4(int decoderId) {
        decoders.remove(decoderId);
        return 0;
    }

    /** An ffmpeg command: its last argument, the output, gets a copy of the input after "-i". */
    @Implementation
    protected int run(String lib, String[] args) {
        String input = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if ("-i".equals(args[i])) {
                input = args[i + 1];
            }
        }
        if (input == null || !new File(input).isFile()) {
            return -1;
        }
        try {
            File out = new File(args[args.length - 1]);
            out.getParentFile().mkdirs();
            java.nio.file.Files.copy(new File(input).toPath(), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
