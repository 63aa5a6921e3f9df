/*
 * Describes one gallery album so it can travel between Android components as a Parcelable. The
 * CREATOR delegates to private factories that rebuild single items from a Parcel or allocate typed
 * arrays. The Parcel constructor reads the same fields, in the same order, that writeToParcel
 * writes. The plain constructor also records the album id in the default shared preferences when
 * the album name is exactly UploadImage.
 */
package com.meltavex.mobile.android.gallery;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.ArrayList;

public class AlbumItem implements Parcelable{
	
	public static final Parcelable.Creator<AlbumItem> CREATOR = new Creator() {
		
		public Object[] newArray(int size) {
			return newAlbumItemArray(size);
		}
		
		public Object createFromParcel(Parcel source) {
			return createAlbumItem(source);
		}
	};
	
	private static AlbumItem[] newAlbumItemArray(int size) {
		return new AlbumItem[size];
	}

	private static AlbumItem createAlbumItem(Parcel source) {
		return new AlbumItem(source);
	}
	
	public String albumId;			//专辑id
	public String albumName;		//专辑名
	private String albumDir;		//专辑目录
	private int itemId;
	private String coverPath;		//专辑封面路径
	public int count;				//专辑内每个子项个数
	public int selectedCount;
	private ArrayList<String> selectedPaths;
	private boolean isChecked;
	
	private SharedPreferences preferences;
	
	/**
	 * The read order must match writeToParcel exactly: three strings, an int, a string, two ints,
	 * then the string list. Changing one side without the other shifts every later field.
	 */
	public AlbumItem(Parcel source) {
		this.albumId = source.readString();
		this.albumName = source.readString();
		this.albumDir = source.readString();
		this.itemId= source.readInt();
		this.coverPath = source.readString();
		this.count = source.readInt();
		this.selectedCount = source.readInt();
		// The list must exist before readStringList, which fills a caller-supplied list in place.
		this.selectedPaths = new ArrayList<String>();
		source.readStringList(this.selectedPaths);
	}
	
	public AlbumItem(String albumId, String albumName, String albumDir,
			int itemId, String coverPath, int count) {
		super();
		this.albumId = albumId;
		this.albumName = albumName;
		this.albumDir = albumDir;
		
		// A null name becomes a single space, which never equals UploadImage, so no preference is
		// written for it.
		String realName = albumName == null?" ": albumName;
		if ("UploadImage".equals(realName)) {
			preferences = PreferenceManager.getDefaultSharedPreferences(RenrenApplication.getContext());
			SharedPreferences.Editor editor = preferences.edit();
			if (preferences.contains("album_renren")) {
				editor.remove("album_renren");
			}
			editor.putString("album_renren", albumId);
			// commit writes synchronously on the calling thread; AlbumLoadTask builds items in
			// doInBackground, so that write happens off the main thread.
			editor.commit();
		}
		
		this.itemId = itemId;
		this.coverPath = coverPath;
		this.count = count;
		// A new album starts with nothing selected and an empty path list; only the count comes
		// from the caller.
		this.selectedCount = 0;
		this.selectedPaths = new ArrayList<String>();
	}

	public final void incrementSelectedCount() {
		++this.selectedCount;
	}
	
	/**
	 * The count never drops below zero: decrementing at 0 leaves it at 0.
	 */
	public final void decrementSelectedCount() {
		if (this.selectedCount > 0) {
			--this.selectedCount;
		}
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(albumId);
		dest.writeString(albumName);
		dest.writeString(albumDir);
		dest.writeInt(itemId);
		dest.writeString(coverPath);
		dest.writeInt(count);
		dest.writeInt(selectedCount);
		dest.writeStringList(this.selectedPaths);
	}

}
