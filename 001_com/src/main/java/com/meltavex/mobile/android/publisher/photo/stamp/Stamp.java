/*
 * Stamp holds one sticker as public fields: server data, image URLs, local file, placement on the
 * photo, and text and font styling. It travels between Android components as a Parcel.
 * writeToParcel and the Parcel constructor handle the fields positionally, so both must keep
 * exactly the same order. Identity for equals combines id, name and a private creation time that
 * the constructor and clone set to the current time, so two copies of one sticker placed on a
 * photo stay distinct. hashCode uses only id and name, and toJson builds a small object with a
 * numeric id, a type and a title.
 */
package com.meltavex.mobile.android.publisher.photo.stamp;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.utils.json.JsonObject;

public class Stamp implements Parcelable,Cloneable {
	
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_DIY = 2;
	public static final int TYPE_VIP = 3;
	
	public static final int STATUS_ENABLED = 1;
	public static final int STATUS_DISABLED = 2;
	public static final int STATUS_NONE = 0;
	
	public static final int LIMIT_NONE = 1;
	public static final int LIMIT_TIMED = 2;
	
	public String id;
	public long timestamp;
	public int category;
	public String name;
	public double latitude;
	public double longitude;
	public String tinyUrl;
	public String middleUrl;
	public String largeUrl;
	public String thumbUrl;
	public String localPath;
	public int width;
	public int height;
	public int sourceWidth;
	public int sourceHeight;
	public double price;
	public long expireTime;
	public int vip;
	/**
	 * A new stamp starts as STATUS_ENABLED; the Parcel constructor replaces this with the value
	 * that was sent.
	 */
	public int status = STATUS_ENABLED;
	public int sortOrder;
	public long startTime;
	public long endTime;
	public long downloadTime;
	public boolean selected;
	
	public int isLimitedTime;
	public String subtitle;
	public String showTitle;
	public String description;
	public float posX =0;
	public float posY = 0;
	public float rotation = 0;
	public float scale = 0;
	public boolean withPrize;
	public String prizeText;
	public long lastModified;
	//创建时间，clone 时重新生成，参与 equals 比较
	private long createdTime;
	public int bgColor;
	
	public int flags;
	public int extraFlags;
	public String extraData;
	public String extraInfo;
	
	public int borderStyle;//边框风格
	public int maxLength;
	public int minLength;
	public int textMode;//输入内容枚举
	public String hintText;
	public int fontStyle=0;
	public int shadowStyle=0;
	public float lineSpacing=1.0f;
	public int textSize=12;
	public int outlineWidth;
	public int textColor=Color.BLACK;
	public int editWidth=-1;
	public int editHeight=-1;
	public String fontName;
	//内间距
	public int paddingStyle=0;
	//垂直对齐
	public int textAlign = 2;

	/**
	 * Whenever points is set, controlPoints must be non-null and the same length, because the
	 * Parcel reads controlPoints into an array sized by points.length.
	 */
	public float[] points,controlPoints;

	// 贴纸名
	public String chartName;
	public long createTime;
	// 所属贴纸组
	public long groupId;
	public String groupName;
	public String groupDesc;
	public boolean hasTextMatrix;
	public String headUrl;
	public double horizontal;
	public double vertical;
	public String imageUrl;
	// 1 表示限制使用次数
	public int isLimitedCount;
	public int usedCount;
	public boolean isNewChart;
	public int largeWidth;
	public int largeHeight;
	public int mainWidth;
	public int mainHeight;
	public String mainUrl;
	public String tinyUrlHigh;
	public int limitCount;
	// 1 表示限时贴纸
	public int limited;
	public long limitedTimeBegin;
	public long limitedTimeEnd;
	public int markType;
	public String ownerName;
	public long packageId;
	public int photoCount;
	// 1 表示随机贴纸
	public int random;
	public int randomIndex;
	// 1 表示使用预先生成的随机贴纸文件
	public int randomType;
	public String showSummary;
	public String showUrl;
	public String stampId;
	public int stampType;
	/** 服务器给的贴纸 id(数字)，0 表示没有；分页去重用 */
	public long uniqueId;
	public int state;
	// 1 表示文字贴纸
	public int textStamp;
	// 1 表示贴纸上有文字
	public int textType;
	public String text;
	public String textContent;
	public int textPaddingX;
	public int textPaddingY;
	public boolean useTextMatrix;
	public float[] textMatrixValues;
	public float[] matrixValues;
	public float[] mMatrixValues;
	public int effectType;
	public int fontIndex;
	public int fontSize;
	public String defaultWords;
	public String words;
	public int wordColor;
	public int wordHorizontal;
	public int wordVertical;
	public int vipFlag;
	public int withBirthday;
	public int withDiy;
	public int withLimitCount;
	public int withRandom;
	public int withWaterMark;
	
	public Stamp() {
		// Reads a string resource through the application context, so that context must exist
		// before any Stamp is built, including one built from a Parcel.
		hintText = RenrenApplication.getContext().getResources().getString(R.string.diy_stamp_hint);
		createdTime = System.currentTimeMillis();
	}
	@Override
	public Stamp clone() throws CloneNotSupportedException {
		// Object.clone is shallow, so the clone shares every array with this stamp; copy()
		// replaces those arrays with copies.
		Stamp stamp = (Stamp)super.clone();
		// A fresh time makes the clone unequal to this stamp under equals, unless both times fall
		// in the same millisecond, while hashCode stays the same.
		stamp.createdTime = System.currentTimeMillis();
		return stamp;
	}
	
	public JsonObject toJson() {
		final JsonObject json = new JsonObject();
		// id must be a decimal int string; null or any other text makes Integer.valueOf throw
		// NumberFormatException.
		json.put("normal_id", Integer.valueOf(id).intValue());
		int type = 2;
		String title = showTitle;
		// name must be non-null here, or startsWith throws.
		if (name.startsWith("phototag")) {
			type = 1;
			// A title is cut from the name only when showTitle is null or empty. For example,
			// "phototag_sun.png" gives substring(9, 12) = "sun", dropping the eight-letter prefix,
			// one more character and the last four. A matching name shorter than 13 characters
			// makes substring throw.
			if (TextUtils.isEmpty(title)) {
				// 去掉前缀和扩展名
				title = name.substring(9, name.length() - 4);
			}
		}else {
			// Other names get type 2 and use showTitle when it is set, or the whole name
			// otherwise.
			if (TextUtils.isEmpty(title)) {
				title = name;
			}
		}
		json.put("type", type);
		json.put("name", title);
		return json;
	}
	
	/**
	 * A copy for placing on a photo; it gets its own createdTime. The arrays are copied too, so
	 * editing the copy leaves this stamp unchanged.
	 */
	public Stamp copy() throws CloneNotSupportedException {
		Stamp stamp = clone();
		// Without these copies, moving or reshaping the copy on a photo would also change this
		// stamp's arrays.
		if (matrixValues != null) stamp.matrixValues = matrixValues.clone();
		if (textMatrixValues != null) stamp.textMatrixValues = textMatrixValues.clone();
		if (mMatrixValues != null) stamp.mMatrixValues = mMatrixValues.clone();
		if (points != null) stamp.points = points.clone();
		if (controlPoints != null) stamp.controlPoints = controlPoints.clone();
		return stamp;
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null) return false;
		// Comparing getClass rather than using instanceof means an instance of a subclass is never
		// equal to a plain Stamp.
		if(this.getClass() != o.getClass()) return false;
		
		// 依次比较 id、名称和创建时间
		Stamp s = (Stamp) o;
		if (this.id == null) {
			if (s.id != null) {
				return false;
			}
		} else if (!this.id.equals(s.id)) {
			return false;
		}

		if (this.name == null) {
			if (s.name != null) {
				return false;
			}
		} else if (!this.name.equals(s.name)) {
			return false;
		}

		// Two stamps with the same id and name still differ unless they were created in the same
		// millisecond or one was rebuilt from the other's Parcel.
		if (this.createdTime != s.createdTime) {
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	@Override
	public String toString() {
		StringBuilder stb = new StringBuilder();
		stb.append("Stamp ").append("::: ");
		stb.append("id").append(" = ").append(id).append(" ");
		stb.append("name").append(" = ").append(name).append(" ");
		stb.append("showTitle").append(" = ").append(showTitle).append(" ");
		stb.append("status").append(" = ").append("" + status).append(" ");
		stb.append("vip").append(" = ").append("" + vip).append(" ");
		stb.append("isLimitedTime").append(" = ").append("" + isLimitedTime).append(" ");
		stb.append("withPrize").append(" = ").append("" + flags).append(" ");
		stb.append("localPath").append(" = ").append(localPath).append(" ");
		stb.append("tinyUrl").append(" = ").append(tinyUrl).append(" ");
		stb.append("largeUrl").append(" = ").append(largeUrl);
		
		return stb.toString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because the Parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(id);
		dest.writeLong(timestamp);
		dest.writeInt(category);
		dest.writeString(name);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(tinyUrl);
		dest.writeString(middleUrl);
		dest.writeString(largeUrl);
		dest.writeString(thumbUrl);
		dest.writeString(localPath);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(sourceWidth);
		dest.writeInt(sourceHeight);
		dest.writeDouble(price);
		dest.writeLong(expireTime);
		dest.writeInt(vip);
		dest.writeInt(status);
		dest.writeInt(sortOrder);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeLong(downloadTime);
		dest.writeInt(isLimitedTime);
		dest.writeString(subtitle);
		dest.writeString(showTitle);
		dest.writeString(description);
		dest.writeFloat(posX);
		dest.writeFloat(posY);
		dest.writeFloat(rotation);
		dest.writeFloat(scale);
		// Booleans go over as 1 or 0, and the reader treats only 1 as true.
		dest.writeInt(withPrize ? 1 : 0);
		dest.writeString(prizeText);
		// createdTime is written so that equals still holds after the stamp crosses a Parcel.
		dest.writeLong(createdTime);
		dest.writeInt(bgColor);
		dest.writeInt(borderStyle);
		dest.writeInt(maxLength);
		dest.writeInt(minLength);
		dest.writeInt(textMode);
		dest.writeString(hintText);
		dest.writeInt(fontStyle);
		dest.writeInt(shadowStyle);
		dest.writeFloat(lineSpacing);
		dest.writeInt(textSize);
		dest.writeInt(outlineWidth);
		dest.writeInt(textColor);
		dest.writeInt(editWidth);
		dest.writeInt(editHeight);
		dest.writeString(fontName);
		dest.writeInt(paddingStyle);
		dest.writeInt(flags);
		// A length header of 0 tells the reader to skip both arrays and leave points and
		// controlPoints null.
		if (points == null) {
			dest.writeInt(0);
		}else {
			dest.writeInt(points.length);
			dest.writeFloatArray(points);
			dest.writeFloatArray(controlPoints);
		}
		dest.writeInt(extraFlags);
		dest.writeString(extraData);
		dest.writeString(extraInfo);
		dest.writeString(chartName);
		dest.writeLong(createTime);
		dest.writeLong(groupId);
		dest.writeString(groupName);
		dest.writeString(groupDesc);
		dest.writeInt(hasTextMatrix ? 1 : 0);
		dest.writeString(headUrl);
		dest.writeDouble(horizontal);
		dest.writeDouble(vertical);
		dest.writeString(imageUrl);
		dest.writeInt(isLimitedCount);
		dest.writeInt(usedCount);
		dest.writeInt(isNewChart ? 1 : 0);
		dest.writeInt(largeWidth);
		dest.writeInt(largeHeight);
		dest.writeInt(mainWidth);
		dest.writeInt(mainHeight);
		dest.writeString(mainUrl);
		dest.writeString(tinyUrlHigh);
		dest.writeInt(limitCount);
		dest.writeInt(limited);
		dest.writeLong(limitedTimeBegin);
		dest.writeLong(limitedTimeEnd);
		dest.writeInt(markType);
		dest.writeString(ownerName);
		dest.writeLong(packageId);
		dest.writeInt(photoCount);
		dest.writeInt(random);
		dest.writeInt(randomIndex);
		dest.writeInt(randomType);
		dest.writeString(showSummary);
		dest.writeString(showUrl);
		dest.writeString(stampId);
		dest.writeInt(stampType);
		dest.writeInt(state);
		dest.writeInt(textStamp);
		dest.writeInt(textType);
		dest.writeString(text);
		dest.writeString(textContent);
		dest.writeInt(textPaddingX);
		dest.writeInt(textPaddingY);
		dest.writeInt(useTextMatrix ? 1 : 0);
		// writeFloatArray accepts null, and createFloatArray on the reading side returns null for
		// it, so unset matrices stay null.
		dest.writeFloatArray(textMatrixValues);
		dest.writeFloatArray(matrixValues);
		dest.writeFloatArray(mMatrixValues);
		dest.writeInt(effectType);
		dest.writeInt(fontIndex);
		dest.writeInt(fontSize);
		dest.writeString(defaultWords);
		dest.writeString(words);
		dest.writeInt(wordColor);
		dest.writeInt(wordHorizontal);
		dest.writeInt(wordVertical);
		dest.writeInt(vipFlag);
		dest.writeInt(withBirthday);
		dest.writeInt(withDiy);
		dest.writeInt(withLimitCount);
		dest.writeInt(withRandom);
		dest.writeInt(withWaterMark);
	}
	
	/**
	 * Android uses this CREATOR to rebuild Stamp objects and arrays of them from a Parcel.
	 */
	public final static Parcelable.Creator<Stamp> CREATOR = new Parcelable.Creator<Stamp>() {

		@Override
		public Stamp createFromParcel(Parcel source) {
			return new Stamp(source);
		}

		@Override
		public Stamp[] newArray(int size) {
			return new Stamp[size];
		}
	};
	
	public Stamp(Parcel source) {
		// this() runs first to set hintText and createdTime; both are then overwritten by the
		// values read below.
		this();
		id = source.readString();
		timestamp = source.readLong();
		category = source.readInt();
		name = source.readString();
		latitude = source.readDouble();
		longitude = source.readDouble();
		tinyUrl = source.readString();
		middleUrl = source.readString();
		largeUrl = source.readString();
		thumbUrl = source.readString();
		localPath = source.readString();
		width = source.readInt();
		height = source.readInt();
		sourceWidth = source.readInt();
		sourceHeight = source.readInt();
		price = source.readDouble();
		expireTime = source.readLong();
		vip = source.readInt();
		status = source.readInt();
		sortOrder = source.readInt();
		startTime = source.readLong();
		endTime = source.readLong();
		downloadTime = source.readLong();
		isLimitedTime = source.readInt();
		subtitle = source.readString();
		showTitle = source.readString();
		description = source.readString();
		posX = source.readFloat();
		posY = source.readFloat();
		rotation = source.readFloat();
		scale = source.readFloat();
		withPrize = source.readInt() == 1;
		prizeText = source.readString();
		// Replaces the time that this() just set, restoring the sender's identity for equals.
		createdTime = source.readLong();
		bgColor = source.readInt();
		borderStyle = source.readInt();
		maxLength = source.readInt();
		minLength = source.readInt();
		textMode = source.readInt();
		hintText = source.readString();
		fontStyle = source.readInt();
		shadowStyle = source.readInt();
		lineSpacing = source.readFloat();
		textSize = source.readInt();
		outlineWidth = source.readInt();
		textColor = source.readInt();
		editWidth = source.readInt();
		editHeight = source.readInt();
		fontName = source.readString();
		paddingStyle = source.readInt();
		flags = source.readInt();
		
		// Only a positive length reads the two arrays, each into a new array of that length.
		int length = source.readInt();
		if (length > 0) {
			points = new float[length];
			source.readFloatArray(points);
			controlPoints = new float[length];
			source.readFloatArray(controlPoints);
		}
		extraFlags = source.readInt();
		extraData = source.readString();
		extraInfo = source.readString();
		chartName = source.readString();
		createTime = source.readLong();
		groupId = source.readLong();
		groupName = source.readString();
		groupDesc = source.readString();
		hasTextMatrix = source.readInt() == 1;
		headUrl = source.readString();
		horizontal = source.readDouble();
		vertical = source.readDouble();
		imageUrl = source.readString();
		isLimitedCount = source.readInt();
		usedCount = source.readInt();
		isNewChart = source.readInt() == 1;
		largeWidth = source.readInt();
		largeHeight = source.readInt();
		mainWidth = source.readInt();
		mainHeight = source.readInt();
		mainUrl = source.readString();
		tinyUrlHigh = source.readString();
		limitCount = source.readInt();
		limited = source.readInt();
		limitedTimeBegin = source.readLong();
		limitedTimeEnd = source.readLong();
		markType = source.readInt();
		ownerName = source.readString();
		packageId = source.readLong();
		photoCount = source.readInt();
		random = source.readInt();
		randomIndex = source.readInt();
		randomType = source.readInt();
		showSummary = source.readString();
		showUrl = source.readString();
		stampId = source.readString();
		stampType = source.readInt();
		state = source.readInt();
		textStamp = source.readInt();
		textType = source.readInt();
		text = source.readString();
		textContent = source.readString();
		textPaddingX = source.readInt();
		textPaddingY = source.readInt();
		useTextMatrix = source.readInt() == 1;
		textMatrixValues = source.createFloatArray();
		matrixValues = source.createFloatArray();
		mMatrixValues = source.createFloatArray();
		effectType = source.readInt();
		fontIndex = source.readInt();
		fontSize = source.readInt();
		defaultWords = source.readString();
		words = source.readString();
		wordColor = source.readInt();
		wordHorizontal = source.readInt();
		wordVertical = source.readInt();
		vipFlag = source.readInt();
		withBirthday = source.readInt();
		withDiy = source.readInt();
		withLimitCount = source.readInt();
		withRandom = source.readInt();
		withWaterMark = source.readInt();
	}

}
