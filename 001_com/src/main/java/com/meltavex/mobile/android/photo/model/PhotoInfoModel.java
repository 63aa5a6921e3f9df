/*
 * Holds the data of one photo as a Parcelable so it can be passed between Android components. The
 * two path constructors seed every display and storage path from a single path. writeToParcel and
 * the Parcel constructor move the fields in one fixed order. clone and copy give duplicates that
 * share fields, with copy also giving the duplicate its own stamp list. equals and hashCode rest
 * on filePath alone, so two models for the same file count as one in sets and map keys even when
 * their edit settings differ.
 */
package com.meltavex.mobile.android.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;

import java.util.ArrayList;

public class PhotoInfoModel implements Parcelable, Cloneable {

	public PhotoInfoModel() {

	}
	/**
	 * Object.clone copies every field value, so the clone shares the stamps list and every other
	 * object reference with this model. The catch branch is not reached while the class implements
	 * Cloneable; if it were, the result would be a fresh model holding field defaults rather than
	 * a copy.
	 */
	@Override
	public PhotoInfoModel clone(){
		PhotoInfoModel model = null;
		try{
			model = (PhotoInfoModel)super.clone();
		}catch (CloneNotSupportedException e){
			e.printStackTrace();
			model = new PhotoInfoModel();
		}
		return model;
	}
	/**
	 * Only filePath is compared: two models with photoId "1" and "2" and the same filePath are
	 * equal, and so are two models whose filePath is null. getClass() rather than instanceof keeps
	 * a subclass instance from equaling a base-class instance.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final PhotoInfoModel other = (PhotoInfoModel) obj;
		if (filePath == null) {
			if (other.filePath != null)
				return false;
		} else if (!filePath.equals(other.filePath))
			return false;
		return true;
	}
	/**
	 * Mirrors equals by hashing filePath alone: the result is 31 * 1 + filePath.hashCode(), or 31
	 * when filePath is null, so equal models always share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((filePath == null) ? 0 : filePath.hashCode());
		return result;
	}
	/**
	 * Points thumbnailPath, imageUrl, imageLoadUrl, originalPath and savePath at the same path.
	 * largePath, editedPath, sourcePath and the remaining path fields stay null until something
	 * else sets them. albumId is stored as the string "0".
	 */
	public PhotoInfoModel(String id, String path) {
		photoId = id;
		filePath = path;
		// default the albumId = 0
		albumId = "0";
		thumbnailPath = path;
		imageUrl = path;
		imageLoadUrl = path;
		originalPath = path;
		savePath = path;
	}

	/**
	 * Same as the String constructor, except the numeric id becomes its decimal string; for
	 * example, 42 becomes "42".
	 */
	public PhotoInfoModel(final int id, final String path) {
		photoId = String.valueOf(id);
		filePath = path;
		// default the albumId = 0
		albumId = "0";
		thumbnailPath = path;
		imageUrl = path;
		imageLoadUrl = path;
		originalPath = path;
		savePath = path;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so a field added, removed
	 * or moved in one method must change the same way in the other, or every later value shifts.
	 * Field initializers run first, but each parceled field is overwritten here, so defaults such
	 * as quality = 100 survive only in the other constructors. timestamp is not parceled and takes
	 * the unparcel time, and pageCount is not parceled and stays 0.
	 */
	public PhotoInfoModel(Parcel source) {
		photoId = source.readString();
		filePath = source.readString();
		albumId = source.readString();
		thumbnailPath = source.readString();
		largePath = source.readString();
		// readArrayList returns null when writeList was given null. It needs Stamp's class loader
		// to rebuild the Stamp elements.
		stamps = source.readArrayList(Stamp.class.getClassLoader());
		index = source.readInt();
		caption = source.readString();
		description = source.readString();
		quality = source.readInt();
		width = source.readInt();
		height = source.readInt();
		location = source.readString();

		brightness = source.readInt();
		contrast = source.readInt();
		saturation = source.readInt();
		sharpness = source.readInt();
		warmth = source.readInt();
		rotation = source.readInt();
		filterType = source.readInt();
		cropMode = source.readInt();
		orientation = source.readInt();
		fileSize = source.readInt();
		duration=source.readInt();
		sourcePath = source.readString();
		targetPath = source.readString();
		savePath = source.readString();
		originalPath = source.readString();
		editedPath = source.readString();
		path = source.readString();
		sourceImagePath = source.readString();
		editInfo = source.readString();
		commentString = source.readString();
		gifPath = source.readString();
		photoKey = source.readString();
		uploadKey = source.readString();
		imageUrl = source.readString();
		imageLoadUrl = source.readString();
		extraInfo = source.readString();
		sourceId = source.readString();
		outputPath = source.readString();
		mTagInfo = source.readString();
		filterData = source.readString();
		photoPath = source.readString();
		originPhotoPath = source.readString();
		editPhotoPath = source.readString();
		editCount = source.readInt();
		stampEditCount = source.readInt();
		stampContainerWidth = source.readInt();
		photoIndex = source.readInt();
		filterTypeIndex = source.readInt();
		filterStrength = source.readInt();
		filterIntensity = source.readInt();
		filterIndex = source.readInt();
		postFilterIndex = source.readInt();
		param1 = source.readInt();
		param2 = source.readInt();
		param3 = source.readInt();
		param4 = source.readInt();
		param5 = source.readInt();
		param6 = source.readInt();
		param7 = source.readInt();
		param8 = source.readInt();
		fineTuning1 = source.readInt();
		fineTuning2 = source.readInt();
		fineTuning3 = source.readInt();
		fineTuning4 = source.readInt();
		fineTuning5 = source.readInt();
		fineTuning6 = source.readInt();
		fineTuning7 = source.readInt();
		fineTuning8 = source.readInt();
	}

	/**
	 * Returning 0 tells Android the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(photoId);
		dest.writeString(filePath);
		dest.writeString(albumId);
        dest.writeString(thumbnailPath);
        dest.writeString(largePath);
		// writeList stores each Stamp through Parcel.writeValue, so Stamp must be a type that
		// writeValue supports. A null list is written as a -1 length and is read back as null.
		dest.writeList(stamps);
		dest.writeInt(index);
		dest.writeString(caption);
		dest.writeString(description);
		dest.writeInt(quality);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(location);

		dest.writeInt(brightness);
		dest.writeInt(contrast);
		dest.writeInt(saturation);
		dest.writeInt(sharpness);
		dest.writeInt(warmth);
		dest.writeInt(rotation);
		dest.writeInt(filterType);
		dest.writeInt(cropMode);
		dest.writeInt(orientation);
		dest.writeInt(fileSize);
		dest.writeInt(duration);
		dest.writeString(sourcePath);
		dest.writeString(targetPath);
		dest.writeString(savePath);
		dest.writeString(originalPath);
		dest.writeString(editedPath);
		dest.writeString(path);
		dest.writeString(sourceImagePath);
		dest.writeString(editInfo);
		dest.writeString(commentString);
		dest.writeString(gifPath);
		dest.writeString(photoKey);
		dest.writeString(uploadKey);
		dest.writeString(imageUrl);
		dest.writeString(imageLoadUrl);
		dest.writeString(extraInfo);
		dest.writeString(sourceId);
		dest.writeString(outputPath);
		dest.writeString(mTagInfo);
		dest.writeString(filterData);
		dest.writeString(photoPath);
		dest.writeString(originPhotoPath);
		dest.writeString(editPhotoPath);
		dest.writeInt(editCount);
		dest.writeInt(stampEditCount);
		dest.writeInt(stampContainerWidth);
		dest.writeInt(photoIndex);
		dest.writeInt(filterTypeIndex);
		dest.writeInt(filterStrength);
		dest.writeInt(filterIntensity);
		dest.writeInt(filterIndex);
		dest.writeInt(postFilterIndex);
		dest.writeInt(param1);
		dest.writeInt(param2);
		dest.writeInt(param3);
		dest.writeInt(param4);
		dest.writeInt(param5);
		dest.writeInt(param6);
		dest.writeInt(param7);
		dest.writeInt(param8);
		dest.writeInt(fineTuning1);
		dest.writeInt(fineTuning2);
		dest.writeInt(fineTuning3);
		dest.writeInt(fineTuning4);
		dest.writeInt(fineTuning5);
		dest.writeInt(fineTuning6);
		dest.writeInt(fineTuning7);
		dest.writeInt(fineTuning8);
	}

	/**
	 * Android looks up this public static field named CREATOR to rebuild the model from a parcel,
	 * for example when it arrives in an Intent or Bundle.
	 */
	public static final Parcelable.Creator<PhotoInfoModel> CREATOR = new Parcelable.Creator<PhotoInfoModel>() {
		@Override
		public PhotoInfoModel createFromParcel(Parcel source) {
			return new PhotoInfoModel(source);
		}

		@Override
		public PhotoInfoModel[] newArray(int size) {
			return new PhotoInfoModel[size];
		}
	};

	/** 这个对象建立(照片被选中)的时间, 毫秒; 不随 Parcel 传 */
	public long timestamp = System.currentTimeMillis();
	/** 视频时长 */
	public int duration; 
	/**图片路径**/
	public String filePath;
	/**layout页下 需要显示的路径**/
	public String thumbnailPath;
	/**大图路径**/
	public String largePath;
	/**图片id**/
	public String photoId;
	/**相册id**/
	public String albumId;
	/**图片加水印的 信息**/
	public ArrayList<Stamp> stamps;
	/**图片顺序**/
	public int index;
	/**标题**/
	public String caption;
	/**文字描述**/
	public String description;
	/**图片质量**/
	public int quality = 100;
	/**图片宽**/
	public int width;
	/***图片高**/
	public int height;
	/**位置**/
	public String location;

	/**图片编辑相关**/
	public int brightness = 50; // 亮度
	public int contrast = 50; // 对比
	public int saturation = 50; // 饱和度
	public int sharpness = 50; // 锐度
	public int warmth = 50; // 色温
	public int rotation = 0; // 旋转角度
	public int filterType = 0; // 滤镜类型
	public int cropMode = 0; // 裁剪模式

	/**图片的数量相关**/
	public int pageCount;
	public int orientation;
	
	public int fileSize;

	// 编辑发布用：源图、编辑结果与保存的路径
	public String sourcePath;
	public String targetPath;
	public String savePath;
	public String originalPath;
	public String editedPath;
	public String path;
	public String sourceImagePath;
	public String outputPath;
	public String photoPath;
	public String originPhotoPath;
	public String editPhotoPath;
	public String gifPath;
	// 编辑信息、评论与上传
	public String editInfo;
	public String commentString;
	public String photoKey;
	public String uploadKey;
	// 图片显示地址与上传时读取的地址(选图时都是本地路径)
	public String imageUrl;
	public String imageLoadUrl;
	public String extraInfo;
	public String sourceId;
	public String mTagInfo;
	public String filterData;
	// 编辑次数与贴纸编辑次数
	public int editCount;
	public int stampEditCount;
	public int stampContainerWidth;
	public int photoIndex;
	// 滤镜：类型序号、强度（百分比）与参数
	public int filterTypeIndex;
	/**
	 * The 100 and 50 starting values apply only to models built by the path constructors or the
	 * no-argument constructor; an unparcelled model takes the values that were written.
	 */
	public int filterStrength = 100;
	public int filterIntensity = 100;
	public int filterIndex;
	public int postFilterIndex;
	public int param1 = 50;
	public int param2 = 50;
	public int param3 = 50;
	public int param4 = 50;
	public int param5 = 50;
	public int param6 = 50;
	public int param7 = 50;
	public int param8 = 50;
	// 微调：色温、亮度、对比度、饱和度、阴影等
	public int fineTuning1;
	public int fineTuning2;
	public int fineTuning3;
	public int fineTuning4;
	public int fineTuning5;
	public int fineTuning6;
	public int fineTuning7;
	public int fineTuning8;

	/**
	 * A copy for editing: clone with its own stamp list, so edits to the copy's stamps leave this
	 * model as it is.
	 */
	public PhotoInfoModel copy() {
		// Starts from the shallow clone and replaces only the stamps list. The new ArrayList still
		// holds the same Stamp objects, so a change made inside a Stamp shows in both models,
		// while adding or removing entries does not. When stamps is null, the copy's stamps is
		// null too.
		PhotoInfoModel model = clone();
		if (stamps != null) {
			model.stamps = new ArrayList<Stamp>(stamps);
		}
		return model;
	}

	
}
