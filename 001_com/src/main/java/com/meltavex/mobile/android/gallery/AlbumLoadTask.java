/*
 * Scans the device MediaStore on a background thread and builds one AlbumItem per image bucket,
 * plus video buckets when the mode asks for them. doInBackground fills two lists whose indexes
 * stay aligned: albums and the matching bucket ids. onPostExecute hands both lists to the listener
 * on the main thread. A second constructor adapts a listener that only wants the albums. Each
 * instance can run only once, because AsyncTask allows a single execute per instance.
 */
package com.meltavex.mobile.android.gallery;

import android.content.ContentResolver;
import android.os.AsyncTask;
import android.database.Cursor;
import android.provider.MediaStore;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.SharedPrefHelper;

import java.io.File;
import java.util.ArrayList;

public class AlbumLoadTask extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Only the values 1 and 3 add video buckets; any other value loads images only.
	 */
	private int mode;
	
	/**
	 * Index i of albums always corresponds to index i of albumIds, and the video merge below
	 * depends on that pairing.
	 */
	private ArrayList<AlbumItem> albums = new ArrayList<AlbumItem>();
	private ArrayList<String> albumIds = new ArrayList<String>();
	
	private LoadAlbumListener listener;
	
	public AlbumLoadTask(LoadAlbumListener listener, int mode) {
		this.listener = listener;
		this.mode = mode;
	}

	/** Gets the loaded albums only. */
	interface OnAlbumLoaderListener {
		void onAlbumLoadFinish(ArrayList<AlbumItem> albums);
	}

	public AlbumLoadTask(final OnAlbumLoaderListener listener, int mode) {
		// The cast selects the two-argument constructor, and the lambda drops the ids list before
		// calling the album-only listener.
		this((LoadAlbumListener) (albums, ids) -> listener.onAlbumLoadFinish(albums), mode);
	}

	/** Starts loading in the background. */
	public final AlbumLoadTask load() {
		execute();
		return this;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// Once rows are grouped by bucket, count(*) gives the number of files in each bucket. DATA
		// and _ID come from a single row of that group, and that file serves as the cover.
		String[] projections = {
				"count(*)",
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,	//相册名
				MediaStore.Images.ImageColumns.BUCKET_ID,			//相册id
				MediaStore.Images.ImageColumns.DATA,				//图片路径
				MediaStore.Images.ImageColumns._ID
				};
		ContentResolver resolver = RenrenApplication.getContext().getContentResolver();
		Cursor cursor = null;
		// The selection keeps only files larger than 10 * 1024 bytes whose path does not end in
		// .gif.
		try {
			// the closing parenthesis and trailing comment turn the selection into a GROUP BY clause
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, 
					"_size> 10 * 1024 and (_data not like '%.gif') ) group by bucket_id-- (",
					null, null);
			// A null cursor throws here and the catch below absorbs it, leaving the lists empty.
			while(cursor.moveToNext()) {
				final int countColumn = cursor.getColumnIndexOrThrow("count(*)");
				final int albumNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				final int albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				final int albumDirColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				final int itemIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				String albumName = cursor.getString(albumNameColumn);
				String albumId = cursor.getString(albumIdColumn);
				String coverPath = cursor.getString(albumDirColumn);
				int itemId = cursor.getInt(itemIdColumn);
				int count = cursor.getInt(countColumn);
				// The cover's parent path becomes the album directory; for example,
				// /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera.
				File dir = new File(coverPath);
				String albumDir = dir.getParent();
				AlbumItem album = new AlbumItem(albumId, albumName, albumDir, itemId, coverPath, count);
				albumIds.add(albumId);
				albums.add(album);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Video buckets run after the image cursor is closed, so they can merge into the image
		// lists already built.
		if (mode == 1 || mode == 3) {
			loadVideoAlbums();
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onAlbumsLoaded(albums, albumIds);
		}
	}
	
	private void loadVideoAlbums() {
		String[] projections = {
				"count(*)",
				MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,		//专辑名
				MediaStore.Video.VideoColumns.BUCKET_ID,				//专辑id
				MediaStore.Video.VideoColumns.DATA, 			//视频路径
				MediaStore.Video.VideoColumns._ID, 
		};
		ContentResolver resolver = RenrenApplication.getContext().getContentResolver();
		Cursor cursor = null;
		// Sums the files in every video bucket. It is stored even after a failure, in which case
		// the stored total is 0 or partial.
		int videoCount = 0;
		try {
			cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projections, "_size> 10 * 1024) group by bucket_id-- (",null, null);
			while(cursor.moveToNext()) {
				final int countColumn = cursor.getColumnIndexOrThrow("count(*)");
				final int albumNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
				final int albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
				final int albumDirColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
				final int itemIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
				String albumName = cursor.getString(albumNameColumn);
				String albumId = cursor.getString(albumIdColumn);
				String coverPath = cursor.getString(albumDirColumn);
				int itemId = cursor.getInt(itemIdColumn);
				int count = cursor.getInt(countColumn);
				File dir = new File(coverPath);
				String albumDir = dir.getParent();

				AlbumItem album = new AlbumItem(albumId, albumName, albumDir, itemId, coverPath, count);
				// Counted before the merge, so buckets folded into image albums still add to the
				// total.
				videoCount += count;
				// A video bucket whose id matches an image bucket adds its count to that album
				// instead of creating a new one. For example, Camera with 12 images and 3 videos
				// becomes one album with count 15 that keeps the image cover.
				if (albumIds != null && albumIds.size() > 0) {
					int index = 0;
					for (index = 0; index < albumIds.size(); index++) {
						if (albumIds.get(index).equals(albumId)) {
							if (index < albums.size()) {
								albums.get(index).count += count;
							}
							break;
						}
					}
					// Reaching the end of the list means there was no match. The new bucket is
					// appended, or moved to the front when its name is exactly video, and both
					// lists shift together so their indexes stay aligned.
					if (index == albumIds.size()) {
						if (!albumName.equals("video")) {
							albumIds.add(albumId);
							albums.add(album);
						}else {
							albumIds.add(0, albumId);
							albums.add(0, album);
						}
					}
				} else {
					// With no image albums loaded yet, the same placement rule applies directly.
					if (!albumName.equals("video")) {
						albumIds.add(albumId);
						albums.add(album);
					}else {
						albumIds.add(0, albumId);
						albums.add(0, album);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Written after the cursor is closed, once per run of the video scan.
		SharedPrefHelper.putInt("video_count", videoCount);
	}
	
	private void loadImageAlbums() {
		String[] projections = {
				"count(*)",
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns._ID
				};
		ContentResolver resolver = RenrenApplication.getContext().getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, 
					"_size> 10 * 1024 and (_data not like '%.gif') ) group by bucket_id-- (",
					null, null);
			while(cursor.moveToNext()) {
				final int countColumn = cursor.getColumnIndexOrThrow("count(*)");
				final int albumNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				final int albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				final int albumDirColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				final int itemIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				String albumName = cursor.getString(albumNameColumn);
				String albumId = cursor.getString(albumIdColumn);
				String coverPath = cursor.getString(albumDirColumn);
				int itemId = cursor.getInt(itemIdColumn);
				int count = cursor.getInt(countColumn);
				File dir = new File(coverPath);
				String albumDir = dir.getParent();
				AlbumItem album = new AlbumItem(albumId, albumName, albumDir, itemId, coverPath, count);
				albumIds.add(albumId);
				albums.add(album);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Receives the aligned album and bucket-id lists once loading finishes.
	 */
	interface LoadAlbumListener {
		void onAlbumsLoaded(ArrayList<AlbumItem> albums, ArrayList<String> albumIds);
	}

}
