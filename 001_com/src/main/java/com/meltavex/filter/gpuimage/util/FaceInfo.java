package com.meltavex.filter.gpuimage.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Parcel layout is four ints, then, only when faceNum is non-zero, points, rect and params.
 * writeToParcel and the Parcel constructor must keep this same order.
 */
public class FaceInfo implements Serializable,Parcelable {

    int videoFrame;  // the frame no of input video
    int stickerFrame;   // the frame no of output rendered sticker
    int faceNum;   // the face number of this frame. 0 for no face, 1 for one face.
    int phoneDirection; //終端狀態
    int rect[];        // face bounding box. [0,1,2,3] for left,top,right,bottom.
    int points[];  // facial key points

    float params[];   // reserved params for future params.


    public int getFaceNum() {
        return faceNum;
    }

    public float[] getParams() {
        return params;
    }


    public int getPhoneDirection() {
        return phoneDirection;
    }

    public int[] getPoints() {
        return points;
    }

    public int[] getRect() {
        return rect;
    }

    public int getStickerFrame() {
        return stickerFrame;
    }

    public int getVideoFrame() {
        return videoFrame;
    }

    /** The video frame the face was found in. */
    public int getFrameIndex() {
        return videoFrame;
    }

    /** Position of the face in the recording, counted in video frames like getFrameIndex. */
    public int getTimestamp() {
        return videoFrame;
    }

    /** The sticker frame rendered with this face. */
    public int getStickerMode() {
        return stickerFrame;
    }

    /** Facial key points, x and y interleaved. */
    public int[] getFacePixels() {
        return points;
    }

    public int[] getLandmarks() {
        return points;
    }

    /** Number of key points (pairs of ints in getLandmarks). */
    public int getLandmarkCount() {
        return points == null ? 0 : points.length / 2;
    }

    public int[] getFaceRect() {
        return rect;
    }

    /** The phone direction the face was recorded with. */
    public int getRotation() {
        return phoneDirection;
    }

    public int getFaceAngles() {
        return phoneDirection;
    }

    /**
     * Makes the key points and the rect safe to hand to the filter: missing arrays become empty
     * (points) and zero-sized (rect).
     */
    public void prepareFace() {
        if (points == null) {
            points = new int[0];
        }
        if (rect == null) {
            rect = new int[4];
        }
    }

    public void setFaceNum(int faceNum) {
        this.faceNum = faceNum;
    }


    public void setParams(float[] params) {
        this.params = params;
    }

    public void setPhoneDirection(int phoneDirection) {
        this.phoneDirection = phoneDirection;
    }

    public void setPoints(int[] points) {
        this.points = points;
    }

    public void setRect(int[] rect) {
        this.rect = rect;
    }

    public void setStickerFrame(int stickerFrame) {
        this.stickerFrame = stickerFrame;
    }

    @Override
    public String toString() {
        return "FaceInfo [stickerFrame=" + stickerFrame + ", videoFrame="
                + videoFrame + ", faceNum=" + faceNum + ", params="
                + Arrays.toString(params) + "]";
    }

    public void setVideoFrame(int videoFrame) {
        this.videoFrame = videoFrame;
    }

    /**
     * Expects points to hold at least 56 * faceNum ints and rect at least 4 * faceNum. faceNum
     * must not be negative. The single params value becomes params[0].
     */
    public FaceInfo(int videoFrame,int stickerFrame, int faceNum, int[] points,
                    int[] rect, float params, int phoneDirection) {
        this.videoFrame = videoFrame;
        this.stickerFrame = stickerFrame;
        // A faceNum above 1 is clamped to 1, so at most 56 point values and 4 rect values are
        // kept.
        faceNum = faceNum>1?1:faceNum;
        this.faceNum = faceNum;
        // With no face, points and rect stay null.
        if (faceNum != 0) {
            this.points = new int[56 * faceNum];
            System.arraycopy(points, 0, this.points, 0, 56 * faceNum);
            this.rect = new int[4 * faceNum];
            System.arraycopy(rect, 0, this.rect, 0, 4*faceNum);
        }
        this.params = new float[1];
        this.params[0] = params;
        this.phoneDirection = phoneDirection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //反序列化器
    public static final Parcelable.Creator<FaceInfo> CREATOR = new Creator<FaceInfo>() {
        public FaceInfo createFromParcel(Parcel source) {
            return new FaceInfo(source);
        }

        public FaceInfo[] newArray(int size) {
            return new FaceInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoFrame);
        dest.writeInt(stickerFrame);
        dest.writeInt(faceNum);
        dest.writeInt(phoneDirection);
        // params is skipped too when faceNum is 0, and the reader then sets params to {0}.
        if(faceNum ==0){
            return;
        }
        dest.writeIntArray(points);
        dest.writeIntArray(rect);
        dest.writeFloatArray(params);
    }

    public FaceInfo(Parcel source){
        videoFrame = source.readInt();
        stickerFrame = source.readInt();
        faceNum =source.readInt();
        phoneDirection =source.readInt();
        if(faceNum == 0){
            points = null;
            rect=null;
            params= new float[1];
            params[0]=0;
        }else{
            points = new int[56 * faceNum];
            rect = new int[4 * faceNum];
            params= new float[1];
            source.readIntArray(points);
            source.readIntArray(rect);
            source.readFloatArray(params);
        }
    }
}
