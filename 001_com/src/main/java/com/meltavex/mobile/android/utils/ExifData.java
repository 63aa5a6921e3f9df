/*
 * Holds EXIF values in public fields with setters and copies them onto an
 * android.media.ExifInterface, for example one filled by ExifUtil.toExifData from another image.
 * writeTo and its alias copyTo only set attributes in memory, so the caller must save them.
 * writeWithExif does this by writing the JPEG bytes to a cache file, applying writeTo and then
 * calling saveAttributes. getAttributes returns a tag-to-value map of the set dimension, camera,
 * time and GPS fields. Empty strings and zero dimensions count as unset and are skipped, but
 * orientation, white balance and flash are written on every call.
 */
package com.meltavex.mobile.android.utils;

import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

public class ExifData {
    /**
     * Int tags start at 0. length is written to the image length tag, and only together with
     * width.
     */
    public int whiteBalance;
    public int orientation;
    public int length;
    public int flash;
    public int width;
    /**
     * String tags start empty, so writeTo and getAttributes skip them. The setters can still store
     * null, for example from ExifInterface.getAttribute on a missing tag. TextUtils.isEmpty skips
     * null too, but toString prints it as null.
     */
    public String make = "";
    public String model = "";
    public String dateTime = "";
    public String iso = "";
    public String latitude = "";
    public String latitudeRef = "";
    public String longitude = "";
    public String longitudeRef = "";

    /**
     * aperture goes to TAG_F_NUMBER. aperture, exposureTime and iso are written only on Honeycomb
     * or later, while focalLength is written on any version.
     */
    public String aperture = "";
    public String exposureTime = "";
    public String focalLength = "";

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Sets attributes without saving them, so call exif.saveAttributes afterwards. A string tag is
     * set only when it is non-empty, so the target keeps any value it already has for an unset
     * field.
     */
    public void writeTo(ExifInterface exif) {
        // Both dimensions must be non-zero. For example, width 640 with length 0 writes neither
        // tag.
        if (width != 0 && length != 0) {
            exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(length));
            exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
        }

        if (!TextUtils.isEmpty(model)) {
            exif.setAttribute(ExifInterface.TAG_MODEL, model);
        }

        if (!TextUtils.isEmpty(make)) {
            exif.setAttribute(ExifInterface.TAG_MAKE, make);
        }

        if (!TextUtils.isEmpty(dateTime)) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
        }

        if (!TextUtils.isEmpty(latitude)) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, String.valueOf(latitude));
        }

        if (!TextUtils.isEmpty(latitudeRef)) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, String.valueOf(latitudeRef));
        }

        if (!TextUtils.isEmpty(longitude)) {
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, String.valueOf(longitude));
        }

        if (!TextUtils.isEmpty(longitudeRef)) {
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, String.valueOf(longitudeRef));
        }

        // These three tags have no emptiness check, so a field left at its default writes "0".
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, String.valueOf(whiteBalance));
        exif.setAttribute(ExifInterface.TAG_FLASH, String.valueOf(flash));

        if (!TextUtils.isEmpty(focalLength)) {
            exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, focalLength);
        }

        // These tag constants need API 11, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (!TextUtils.isEmpty(aperture)) {
                exif.setAttribute(ExifInterface.TAG_F_NUMBER, aperture);
            }

            if (!TextUtils.isEmpty(exposureTime)) {
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exposureTime);
            }

            if (!TextUtils.isEmpty(iso)) {
                exif.setAttribute(ExifInterface.TAG_ISO, iso);
            }
        }
    }

    public String getIso() {
        return iso;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLength() {
        return length;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getWhiteBalance() {
        return whiteBalance;
    }

    public int getWidth() {
        return width;
    }

    public void setAperture(String aperture) {
        this.aperture = aperture;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLatitudeRef(String latitudeRef) {
        this.latitudeRef = latitudeRef;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Builds one tab-separated name/value line per field in a fixed order. Unlike writeTo, it
        // prints every field, whether empty or not.
        return new StringBuffer().append("dateTime\t").append(this.dateTime).append("\n").append("flash\t")
                .append(this.flash).append("\n").append("latitude\t").append(this.latitude).append("\n")
                .append("latitudeRef\t").append(this.latitudeRef).append("\n").append("longitude\t")
                .append(this.longitude).append("\n").append("longitudeRef\t").append(this.longitudeRef).append("\n")
                .append("width\t").append(this.width).append("\n").append("length\t").append(this.length).append("\n")
                .append("make\t").append(this.make).append("\n").append("model\t").append(this.model).append("\n")
                .append("orientation\t").append(this.orientation).append("\n").append("whiteBalance").append("\t")
                .append(this.whiteBalance).append("\n").append("aperture\t").append(this.aperture).append("\n")
                .append("exposureTime\t").append(this.exposureTime).append("\n").append("focalLength\t")
                .append(this.focalLength).append("\n").append("iso\t").append(this.iso).append("\n").toString();
    }

    public void setLongitudeRef(String longitudeRef) {
        this.longitudeRef = longitudeRef;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Has the same effect as setDateTime. ExifUtil.toExifData calls this one.
     */
    public void setTime(String time) {
        this.dateTime = time;
    }

    public void setWhiteBalance(int whiteBalance) {
        this.whiteBalance = whiteBalance;
    }


    /**
     * Alias of writeTo, so saving is still left to the caller.
     */
    public void copyTo(ExifInterface exif) {
        writeTo(exif);
    }

    /** 已有值的各项(EXIF 标签名 -> 值), 一项都没有时为 null */
    public java.util.Map<String, String> getAttributes() {
        // LinkedHashMap keeps insertion order: width, length, make, model, date, then GPS. A new
        // ExifData with all defaults adds no entries and so returns null.
        java.util.Map<String, String> map = new java.util.LinkedHashMap<String, String>();
        if (width != 0 && length != 0) {
            map.put(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
            map.put(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(length));
        }
        putIfSet(map, ExifInterface.TAG_MAKE, make);
        putIfSet(map, ExifInterface.TAG_MODEL, model);
        putIfSet(map, ExifInterface.TAG_DATETIME, dateTime);
        putIfSet(map, ExifInterface.TAG_GPS_LATITUDE, latitude);
        putIfSet(map, ExifInterface.TAG_GPS_LATITUDE_REF, latitudeRef);
        putIfSet(map, ExifInterface.TAG_GPS_LONGITUDE, longitude);
        putIfSet(map, ExifInterface.TAG_GPS_LONGITUDE_REF, longitudeRef);
        return map.isEmpty() ? null : map;
    }

    /**
     * Adds the tag only when value is neither null nor empty, the same check writeTo uses.
     */
    private static void putIfSet(java.util.Map<String, String> map, String tag, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(tag, value);
        }
    }

    /**
     * 把 jpeg 数据写进缓存目录的临时文件, 再写入 data 的 EXIF 值; 返回文件路径, 失败时为 null。
     * 调用方读回后应删掉该文件。
     */
    public static String writeWithExif(byte[] jpeg, android.content.ContentResolver resolver, ExifData data) {
        // Null jpeg or data returns before any file is created.
        if (jpeg == null || data == null) {
            return null;
        }
        // Named by the current time in milliseconds, inside the directory Methods.getCacheDirPath
        // gives for "exif".
        java.io.File file = new java.io.File(Methods.getCacheDirPath("exif"), "exif_" + System.currentTimeMillis() + ".jpg");
        java.io.FileOutputStream out = null;
        try {
            out = new java.io.FileOutputStream(file);
            out.write(jpeg);
            // The stream is closed before ExifInterface opens the path. Setting out to null stops
            // the finally block from closing it again. A failed write leaves out set, so the
            // finally block closes it.
            out.close();
            out = null;
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            data.writeTo(exif);
            // Rewrites the file with the new tags. Without this call, the values set by writeTo
            // are never stored.
            exif.saveAttributes();
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            // Any I/O failure deletes the partial file and returns null.
            file.delete();
            return null;
        } finally {
            Methods.closeQuietly(out);
        }
    }
}
