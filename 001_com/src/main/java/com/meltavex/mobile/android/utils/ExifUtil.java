/*
 * Opens a JPEG path once with android.media.ExifInterface and reads its GPS position and selected
 * tags. The constructor also reads latitude and longitude into a two-slot array. If opening fails,
 * the ExifInterface stays null and the getters fall back to 0, null or 255000000. toExifData and
 * its four aliases copy the tags into an ExifData that can be written onto another image.
 */
package com.meltavex.mobile.android.utils;

import android.media.ExifInterface;
import android.os.Build;

import java.io.IOException;

public class ExifUtil {
	private ExifInterface exif = null;
	/**
	 * Both slots start at 0xff (255). If getLatLong stores nothing, the getters see 255 and return
	 * 255000000.
	 */
	private float[] gpsLatLong = { 0xff, 0xff };

	public ExifUtil(String jpegPath) {
		try {
			exif = new ExifInterface(jpegPath);
			if (exif != null) {
				exif.getLatLong(gpsLatLong);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns degrees scaled by one million and truncated, so 12.5 becomes 12500000. Exactly 0 is
	 * treated like a missing value and also gives 255000000.
	 */
	public long getLatitude() {
		if (gpsLatLong[0] == 0xff || gpsLatLong[0] == 0) {
			return 255000000;
		}
		return (long) (gpsLatLong[0] * 1000000);
	}

	public int getImageLength() {
		if (exif == null) {
			return 0;
		}
		return exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
	}

	public long getLongitude() {
		if (gpsLatLong[1] == 0xff || gpsLatLong[1] == 0) {
			return 255000000;
		}
		return (long) (gpsLatLong[1] * 1000000);
	}
	
	public String getModel() {
		if (exif == null) {
			return null;
		}
		return exif.getAttribute(ExifInterface.TAG_MODEL);
	}
	
	public String getDateTime() {
	    if (exif != null) {
	        return exif.getAttribute(ExifInterface.TAG_DATETIME);
	    }
	    return null;
	}
	
	public int getImageWidth() {
	    if (exif == null) {
	        return 0;
	    }
	    return exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
	}

	public ExifData toExifData() {
	    if (exif != null) {
    	    ExifData exifData = new ExifData();
    	    
    	    exifData.setLength(getImageLength());
    	    exifData.setWidth(getImageWidth());
    	    
    	    exifData.setModel(this.getModel());
    	    exifData.setTime(this.getDateTime());
    	    
    	    exifData.setMake(exif.getAttribute(ExifInterface.TAG_MAKE));
    	    // Int tags read as -1 when absent, unlike ExifData's default of 0, and writeTo writes
    	    // them as they are.
    	    exifData.setFlash(exif.getAttributeInt(ExifInterface.TAG_FLASH, -1));
    	    exifData.setLatitude(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
    	    exifData.setLatitudeRef(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
    	    exifData.setLongitude(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
    	    exifData.setLongitudeRef(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
    	    exifData.setOrientation(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
    	    exifData.setWhiteBalance(exif.getAttributeInt(ExifInterface.TAG_WHITE_BALANCE, -1));
    	    exifData.setFocalLength(exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
    	    
    	    // >= 3.0有更多的一些字段
    	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    	        exifData.setAperture(exif.getAttribute(ExifInterface.TAG_F_NUMBER));
        	    exifData.setExposureTime(exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
        	    exifData.setIso(exif.getAttribute(ExifInterface.TAG_ISO));
    	    }
    	    
            return exifData;
	    }
	    
	    // Returned when the constructor could not open the file.
	    return null;
	}

	/** 同 toExifData: 读出可转写到别的图片上的 EXIF 值, 文件读不出 EXIF 时为 null */
	public ExifData getExifData() {
		return toExifData();
	}

	public ExifData readAttributes() {
		return toExifData();
	}

	public ExifData readExif() {
		return toExifData();
	}

	public ExifData load() {
		return toExifData();
	}
}
