package com.meltavex.mobile.android.contact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one head photo and puts it into its ImageView, unless the view has since been given
 * to another task (its DownloadedDrawable names the task that owns it).
 */
class HeadPhotoUtil$BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
	String url;
	private final WeakReference<ImageView> imageViewRef;

	HeadPhotoUtil$BitmapDownloaderTask(ImageView imageView) {
		imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		url = params[0];
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled() || bitmap == null) {
			return;
		}
		ImageView imageView = imageViewRef.get();
		if (imageView == null) {
			return;
		}
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof HeadPhotoUtil$DownloadedDrawable
				&& ((HeadPhotoUtil$DownloadedDrawable) drawable).getTask() != this) {
			return;
		}
		imageView.setImageBitmap(bitmap);
	}
}
