/*
 * Extends MultipartEntity to report upload progress. writeTo wraps the target stream in a counting
 * filter, and after every write the listener gets the running total of bytes sent. Only the
 * mode-and-listener constructor is public.
 */
package com.meltavex.mobile.android.videouploader;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import repack.org.apache.http.entity.mime.HttpMultipartMode;
import repack.org.apache.http.entity.mime.MultipartEntity;

public  class CustomMultipartEntity extends MultipartEntity {

    private final ProgressListener progressListener;

    private CustomMultipartEntity(final ProgressListener listener) {
        super();
        this.progressListener = listener;
    }

    public CustomMultipartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
        super(mode);
        this.progressListener = listener;
    }

    private CustomMultipartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.progressListener = listener;
    }

    @Override
    public final void writeTo(final OutputStream outstream) throws IOException {
        // A new counter is made on each writeTo call, so if the entity is written again the count
        // starts over from zero.
        super.writeTo(new CountingOutputStream(outstream, this.progressListener));
    }

    public interface ProgressListener {
        void onProgress(long written);
    }

    /**
     * The count covers everything the multipart body writes, including boundaries and part
     * headers, not just file bytes. The listener must be non-null, since each write calls it.
     */
    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener progressListener;
        private long bytesWritten;

        public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.progressListener = listener;
            this.bytesWritten = 0;
        }

        @Override
        public void write(final byte[] buffer, final int offset, final int length) throws IOException {
            out.write(buffer, offset, length);
            this.bytesWritten += length;
            this.progressListener.onProgress(this.bytesWritten);

        }

        @Override
        public void write(final int oneByte) throws IOException {
            out.write(oneByte);
            this.bytesWritten++;
            this.progressListener.onProgress(this.bytesWritten);

        }
    }

}
