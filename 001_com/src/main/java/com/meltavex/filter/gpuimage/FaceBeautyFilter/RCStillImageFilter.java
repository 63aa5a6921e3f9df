/*
 * Analyses a still bitmap on the CPU side to derive parameters for the beauty filters.
 * processBitmap copies the image to RGB_565 for Android's FaceDetector, takes the first detected
 * face box, and asks the native library for that region's colour and light values. It turns those
 * into the static brightnessLimit and lightThreshold, then fills the static histogram through the
 * native library. It returns a smoothing kernel size chosen from the face width, or the native
 * result code whenever a native call does not return 1. The statics are shared by every instance,
 * and RCGPUImageSelectFaceColorFilter reads brightnessLimit when it initializes.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;

import java.util.ArrayList;

public class RCStillImageFilter {

	private ArrayList<FaceBeautyEntity> faceEntities;
	private FaceDetector.Face [] detectedFaces;
	private FaceDetector faceDetector;
	private int imageWidth, imageHeight;
	/**
	 * Only one face is requested from the detector, so the face list holds at most one entry.
	 */
	private int maxFaces = 1;
	private int faceCount;
	private float eyesDistance;
	private Bitmap workingBitmap;
	private int [] colorValues = new int [1];
	private int [] lightValues = new int [1];
	private int result = 0;
    public static int brightnessLimit = 255;//肤色最大亮度
    public static int lightThreshold = 50;//亮区亮度阈值
    private float histogramRatio = 0.01f;//取直方图某一阈值亮度
    private int downsampleFactor;
    public static float histogram[] = new float[256];
    private static float curveTable[] = new float[256];
    private static void initCurveTable(){
    	for (int i = 0 ; i < 60 ; i++)
    		curveTable[i] = (float) Math.max((i-40.0f)*0.025f/40.0f+0.01f,1e-4);
    	for (int i = 60; i < 125; i++)
    		curveTable[i] = (float) Math.max((i- 80.0f)*0.035f/30.0f+0.035f,1e-4);
    	for (int i = 95; i < 180; i++)
    		curveTable[i] = (float) Math.max((i-110.0f)*0.0050000027f/30.0f+0.07f,1e-4);
    	for (int i = 180; i < 222; i++)
    		curveTable[i] = (float) Math.max((i-140.0f)*-0.0050000027f/80.0f+0.075f,1e-4);
    	for (int i = 222; i < 256; i++)
    		curveTable[i] = (float) Math.max((i-220.0f)*0.f/4+0.07f,1e-4);
    }
	private ArrayList<FaceBeautyEntity> detectFaces(Bitmap originBitmap)
	{
		faceEntities = new ArrayList<FaceBeautyEntity>();
		imageWidth = originBitmap.getWidth();
		imageHeight = originBitmap.getHeight();
		this.detectedFaces = new FaceDetector.Face[maxFaces];
		this.faceDetector = new FaceDetector(imageWidth,imageHeight,maxFaces);
		faceCount = this.faceDetector.findFaces(originBitmap, this.detectedFaces);

		for(int i = 0; i< faceCount;i++)
		{
			FaceBeautyEntity faceEntity = new FaceBeautyEntity();
			FaceDetector.Face detectedFace = detectedFaces[i];
			PointF facePoint = new PointF();
			detectedFace.getMidPoint(facePoint);
			eyesDistance = detectedFace.eyesDistance();
			// The box is centred horizontally on the eye midpoint and runs downward from eye
			// level, 1.2 eye distances on each side. Example: midpoint (300,400) and eye distance
			// 100 give startX 240, startY 400, and width and height of 120.
			faceEntity.startX = (int)(facePoint.x - eyesDistance*0.6);
			faceEntity.startY = (int)(facePoint.y - eyesDistance*0.0);
			faceEntity.width = (int)(eyesDistance*1.2);
			faceEntity.height = (int)(eyesDistance*1.2);
			faceEntities.add(faceEntity);
		}	
		return faceEntities;
	}
	public final int processBitmap(Bitmap originBitmap)
	{
		// Android's FaceDetector requires an RGB_565 bitmap, hence the copy; the native calls
		// still analyse the original bitmap.
		workingBitmap = originBitmap.copy(Bitmap.Config.RGB_565, true);
		ArrayList<FaceBeautyEntity> arrayFaceEntity = detectFaces(workingBitmap);	
		int kernel = 4;
		// These defaults are reset on every call, so an image with no face does not inherit the
		// previous image's values.
		colorValues[0] = 255;
		lightValues[0] = 0;
		brightnessLimit = 255;
		lightThreshold = 50;
		if(arrayFaceEntity.size() != 0)
		{
			FaceBeautyEntity faceEntity = arrayFaceEntity.get(0);
			// Kernel grows with face width: a 120-pixel face gives 5, 200 gives 8, and 300 or more
			// gives 12; a zero width keeps 4.
			if (faceEntity.width==0) kernel = 4;
			else if(faceEntity.width<140) kernel = 5;
			else if(faceEntity.width<180) kernel = 6;
			else if(faceEntity.width<250) kernel = 8;
			else if(faceEntity.width<300) kernel = 10;
			else  kernel = 12;
		    result = GPUImageNativeLibrary.GetFaceColorAndLight(originBitmap, faceEntity.startX, faceEntity.startY, faceEntity.width, faceEntity.height, colorValues, lightValues);
			// Any native result other than 1 goes back to the caller in place of a kernel size.
			if(result!=1) return result;
		}
		
		if(workingBitmap!=null&&!workingBitmap.isRecycled())
		{
			workingBitmap.recycle();
			workingBitmap = null;
		}
		
		// Example: a native colour of 180 stays 180, becomes 170 after subtracting 10, then 140
		// after the cap. No face leaves 255, which becomes 120 and then 110.
		brightnessLimit = Math.min(brightnessLimit,colorValues[0]);
		brightnessLimit = (brightnessLimit==255)?120:brightnessLimit;//亮区颜色阈值估计
		brightnessLimit = Math.max(brightnessLimit-10,0);
		brightnessLimit = Math.min(140,brightnessLimit);
	
		lightThreshold = (lightValues[0]>200)?35:50;//亮区颜色阈值的灰度阈值估计
		// Images over one million pixels pass a downsample factor of 8 to the native histogram
		// instead of 4.
		if (imageHeight*imageWidth>1000000) downsampleFactor = 8;    
		else  downsampleFactor = 4;  
		// The histogram is static and shared across instances, so it is cleared before each fill.
		for (int i = 0;i<histogram.length;i++) histogram[i] = 0;	
		result = GPUImageNativeLibrary.GetHist(originBitmap,downsampleFactor,histogramRatio,histogram);
		if(result!=1) return result;
		return kernel;
	}
}
