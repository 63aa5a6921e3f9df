package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Context;
import android.net.Uri;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A multipart/form-data body built in memory: text fields and files, each in its own part, closed
 * by finish(). HttpManager posts it as the request entity and puts getBoundary() in the
 * Content-Type header. A form with no parts is sent as a GET.
 */
public class Multipart_Form extends AbstractHttpEntity {

	private static final String CRLF = "\r\n";

	private final String charset;
	private final Context context;
	private final String boundary;
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	private int partCount;
	private boolean finished;

	private Multipart_Form(String charset, Context context) {
		this.charset = charset;
		this.context = context;
		this.boundary = "----SoundFormBoundary" + Long.toHexString(System.currentTimeMillis())
				+ Integer.toHexString((int) (Math.random() * 0x7fffffff));
		setContentType("multipart/form-data; charset=" + charset + ";boundary=" + boundary);
	}

	public static Multipart_Form create(String charset, Context context) {
		return new Multipart_Form(charset, context);
	}

	public String getBoundary() {
		return boundary;
	}

	public boolean isGetRequest() {
		return partCount == 0;
	}

	public void addField(String name, String value) {
		if (name == null) {
			return;
		}
		try {
			writePartHeader("Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
					+ "Content-Type: text/plain; charset=" + charset + CRLF);
			body.write((value == null ? "" : value).getBytes(charset));
			body.write(CRLF.getBytes(charset));
			partCount++;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * path is a file path or a content:// uri. ext, when given, ends the file name sent to the
	 * server.
	 */
	public void addFile(String name, String path, String mimeType, String ext) {
		if (name == null || path == null) {
			return;
		}
		String fileName = path.startsWith("content://") ? Uri.parse(path).getLastPathSegment()
				: new File(path).getName();
		if (ext != null && !fileName.endsWith(ext)) {
			fileName = fileName + ext;
		}
		InputStream in = null;
		try {
			in = path.startsWith("content://")
					? context.getContentResolver().openInputStream(Uri.parse(path))
					: new FileInputStream(path);
			writePartHeader("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
					+ fileName + "\"" + CRLF + "Content-Type: "
					+ (mimeType == null ? "application/octet-stream" : mimeType) + CRLF);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			body.write(CRLF.getBytes(charset));
			partCount++;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + path, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the closing boundary; later calls do nothing.
	 */
	public void finish() {
		if (finished) {
			return;
		}
		try {
			body.write(("--" + boundary + "--" + CRLF).getBytes(charset));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		finished = true;
	}

	private void writePartHeader(String headers) throws UnsupportedEncodingException, IOException {
		if (finished) {
			throw new IllegalStateException("form already finished");
		}
		body.write(("--" + boundary + CRLF + headers + CRLF).getBytes(charset));
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
		return body.size();
	}

	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(body.toByteArray());
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		body.writeTo(out);
		out.flush();
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
