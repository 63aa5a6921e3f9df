/*
 * Parcelable value object for one mask: a type, an x/y position, and optional text and image path,
 * written to and read from a Parcel in a fixed field order.
 */
package com.meltavex.mobile.android.ui.effect;

import android.os.Parcel;
import android.os.Parcelable;

public class MaskData implements Parcelable {
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public Object createFromParcel(Parcel in) {
			return new MaskData(in);
		}

		@Override
		public Object[] newArray(int size) {
			return new MaskData[size];
		}
	};
	public int type;
	private int x;
	private int y;
	public String text;
	public String imagePath;
	
	public MaskData() {
		super();
	}
	
	public MaskData(int type, int x, int y, String text, String imagePath) {
		super();
		this.type = type;
		this.x = x;
		this.y = y;
		this.text = text;
		this.imagePath = imagePath;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one order without the
	 * other shifts every later value.
	 */
	public MaskData(Parcel in) {
		type = in.readInt();
		x = in.readInt();
		y = in.readInt();
		text = in.readString();
		imagePath = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (!(o instanceof MaskData)) {
			// For an argument that is not a MaskData this falls back to Object identity, which is
			// false for any object of another type.
			return super.equals(o);
		} else {
			MaskData md = (MaskData) o;
			// Strings compare null-safely: two nulls match, and a null never matches a non-null.
			return type == md.type 
					&& x == md.x 
					&& y == md.y 
					&& (((text == null && md.text == null) || (text != null && text.equals(md.text)))
					&& ((imagePath == null && md.imagePath == null) || (imagePath != null && imagePath.equals(md.imagePath))));
		}
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(type);
		out.writeInt(x);
		out.writeInt(y);
		out.writeString(text);
		out.writeString(imagePath);
	}
}
