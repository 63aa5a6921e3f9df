/*
 * Cuts a time range out of an MP3 file by reading it in 10-byte header steps, classifying each
 * step with a SectionDetector and copying only the audio frames whose running start time falls
 * inside the range. cut opens the input, and writeSegment then walks the file once, skipping tags
 * and the VBR index frame. writeSegment closes the file when it finishes, so each instance serves
 * a single cut.
 */
package com.meltavex.library.mp3cutter;

import com.meltavex.library.mp3cutter.section.Mp3Frame;
import com.meltavex.library.mp3cutter.section.Mp3VbrIndex;
import com.meltavex.library.mp3cutter.section.Section;
import com.meltavex.library.mp3cutter.section.SectionDetector;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class Mp3Cutter {

    /**
     * Read cursor shared by writeSegment and copyBytes; each section's body is consumed right
     * after its 10 header bytes, keeping the cursor on the next header.
     */
    private final RandomAccessFile reader;

    private Mp3Cutter(String input) throws FileNotFoundException {
        reader = new RandomAccessFile(input, "r");
    }

    private void writeSegment(double startTime, double endTime, String output) throws IOException {
        final byte[] header = new byte[10];
        final byte[] bytes = new byte[16 * 1024];

        int numRead = reader.read(header);
        SectionDetector detector = new SectionDetector();
        BufferedOutputStream writer = null;
        // Running start time of the frame being examined, equal to the summed durations of all
        // frames seen before it.
        double pos = 0;

        while (numRead > 0) {
            Section section = detector.detect(header);
            if (section != null) {
                // Must be tested before Mp3Frame because Mp3VbrIndex is a subclass, and it would
                // otherwise be copied out as audio.
                if (section instanceof Mp3VbrIndex) {
                    reader.skipBytes(section.getLength() - 10);
                    pos += ((Mp3Frame) section).getDuration();
                } else if (section instanceof Mp3Frame) {
                    // Half-open range: with frames lasting 0.5 and a range of 1.0 to 2.0, the
                    // frames starting at 1.0 and 1.5 are written and the one at 2.0 is not.
                    if (pos >= startTime && pos < endTime) {
                        // The output is opened lazily, so a range that matches no frame creates no
                        // file.
                        if (writer == null) {
                            writer = new BufferedOutputStream(new FileOutputStream(output));
                        }
                        writer.write(header, 0, numRead);
                        copyBytes(reader, writer, section.getLength() - 10, bytes);
                    } else {
                        reader.skipBytes(section.getLength() - 10);
                    }
                    pos += ((Mp3Frame) section).getDuration();
                } else {
                    reader.skipBytes(section.getLength() - 10);
                }
            }
            numRead = reader.read(header);
        }

        if (writer != null) {
            writer.close();
        }
        reader.close();
    }

    /**
     * Stops when a read returns 0 or less: 0 once bytesToCopy reaches zero, -1 at end of file, so
     * a truncated frame copies only what remains.
     */
    private static void copyBytes(RandomAccessFile src, OutputStream dest, int bytesToCopy, byte[] buffer) throws IOException {
        int bytesRead;

        while (true) {
            bytesRead = src.read(buffer, 0, Math.min(16 * 1024, bytesToCopy));
            if (bytesRead > 0) {
                dest.write(buffer, 0, bytesRead);
                bytesToCopy -= bytesRead;
            } else {
                break;
            }
        }
    }


    /**
     * Cut out a section of an mp3 file and write it to output file.
     * @param input mp3 source file
     * @param output mp3 destination file
     * @param startTime start time
     * @param endTime end time
     */
    public static void cut(String input, String output, double startTime, double endTime) throws IOException {
        Mp3Cutter progressive = new Mp3Cutter(input);
        progressive.writeSegment(startTime, endTime, output);
    }

}
