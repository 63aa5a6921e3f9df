/*
 * Wraps a native face-shape model and Android's FaceDetector to build GPU filter chains and run
 * pixel-level acne removal for face retouching. The constructor copies three raw model resources
 * to private storage and hands their paths to the native library, whose handle later serves
 * faGetShape and release. loadBitmap (or detectFace) must run before any filter is built or any
 * node is processed, because it sets the image size, fills the face, lift and eye rectangle lists,
 * and stores the native shape data. Filters are then built from one FineTuningParam, or replayed
 * from a list of BeautyFaceNode edits, where each new stage takes the previous stage as its input
 * filter.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.photo.FineTuningParam;
import com.meltavex.filter.gpuimage.GPUImageContrastBrightnessVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageGaussianBlurVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;
import com.meltavex.filter.gpuimage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RRBeautyFaceFilter {

    /**
     * Selects how the node-based methods read a node list: DRAWONCE applies only the last node,
     * and ROLLBACK replays every node from the first.
     */
    public enum OptType {
        DRAWONCE,
        ROLLBACK
    }

    /**
     * Handle returned by faInit in the constructor and passed to faGetShape and faRelease; it
     * stays 0 only if construction never reached faInit.
     */
    private long nativeHandle = 0;
    public Context mContext;
    /**
     * Width and height of the bitmap last given to loadBitmap; they scale normalized coordinates
     * and size native result bitmaps.
     */
    public int mWidth;
    public int mHeight;

    private Bitmap sourceBitmap;
    private int faceCount;
    private FaceDetector faceDetector;
    /**
     * Rebuilt by each loadBitmap with one rectangle per detected face; the detector is created for
     * at most one face, so each list holds zero or one entry.
     */
    public ArrayList<FaceBeautyEntity> faceEntities;
    public ArrayList<FaceBeautyEntity> liftEntities;
    /**
     * For eye entries, width holds the right x and height holds the mid-eye y, not extents; the
     * eye filters rely on this layout.
     */
    public ArrayList<FaceBeautyEntity> eyeEntities;
    /**
     * The faces found by the last detectFace; empty when none was found.
     */
    public ArrayList<FaceBeautyEntity> faceFeatures;
    private int faceIndex;
    /**
     * Output array for FaceDetector.findFaces, sized 1 to match the detector's face limit.
     */
    private FaceDetector.Face [] faces;
    private Bitmap cachedBitmap;
    /**
     * Native face-shape result from faGetShape; null makes both automatic acne paths skip.
     */
    private int [] shapeData = null;

    // Copies a raw model resource into the private "model" directory once and returns its path
    private String resourceToFilePath(int resourceId)
    {
        // The stream is closed only on the success path, after the copy loop.
        InputStream is = mContext.getResources().openRawResource(resourceId);
        File dir = mContext.getDir("model", Context.MODE_PRIVATE);

        File modelFile = null;

        // The raw resource id picks the file name; each of the three models lands under a fixed
        // name in the same directory.
        if(resourceId == R.raw.haarcascade_frontalface_alt){
            modelFile = new File(dir, "haarcascade_frontalface_alt.xml");
        }else if(resourceId == R.raw.config){
            modelFile = new File(dir, "config.yml");
        }else if(resourceId == R.raw.model_3043n_20_8t_5s_28p_915d_float){
            modelFile = new File(dir, "model_3043n_20_8t_5s_28p_915d_float");
        }

        if(modelFile.exists()){
            return modelFile.getAbsolutePath();
        }

        FileOutputStream fos;
        try{
            fos = new FileOutputStream(modelFile);
            byte[] buffer = new byte[4096];
            int readLen;
            // Copies in 4 KB chunks until read returns -1. A failed copy is swallowed, its partial
            // file removed so a later call copies again, and the path is still returned.
            while( (readLen = is.read(buffer)) != -1 ){
                fos.write( buffer, 0, readLen );
            }
            is.close();
            fos.close();
        }catch( Exception e ){
            e.getMessage();
            modelFile.delete();
        }
        return modelFile.getAbsolutePath();
    }

    /**
     * Model files are copied, if they are not already present, before faInit, which receives the
     * config, cascade and model paths in that order.
     */
    public RRBeautyFaceFilter(Context context) {
        mContext = context;

        nativeHandle = GPUImageNativeLibrary.faInit(resourceToFilePath(R.raw.config),
                resourceToFilePath(R.raw.haarcascade_frontalface_alt),
                resourceToFilePath(R.raw.model_3043n_20_8t_5s_28p_915d_float));
    }

    /**
     * Builds one chain holding every enabled effect in a fixed order: dermabrasion, simplified
     * dermabrasion, whitening, eye beauty, eye enlarging, face lift. The eye and lift entity lists
     * must already be filled by loadBitmap, since their sizes are read here. Only the first
     * detected face is used.
     */
    public final GPUImageFilterNew createFilterGroup(FineTuningParam fineTuningParam) {
        List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
        if(fineTuningParam.dermabrasionEnabled){
            // Placeholder blend stage that the following contrast filter takes as its input
            // filter.
            GPUImageFilterNewBlend blend1 = new GPUImageFilterNewBlend();//placeholder
            filterList.add(blend1);
            GPUImageContrastBrightnessVer2Filter contrastedFilter = new GPUImageContrastBrightnessVer2Filter();
            contrastedFilter.setInputFilter(blend1);
            Bitmap dermabrasionBitmap = EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/bmapfix.png");
            contrastedFilter.setBitmap(dermabrasionBitmap);
            // Stronger dermabrasion lowers contrast linearly: strength 0 gives 35, 0.5 gives
            // (int)17.5 = 17, and 1 gives 0.
            contrastedFilter.setContrast((int)((1.0 - fineTuningParam.getDermabrasion()) * 35.0));
            filterList.add(contrastedFilter);
            // Uses the same kernel settings (4, 0.02) as the simplified path; only the strength
            // source differs.
            RCGPUImageDermabrasionSimpleFilter dermabrasionFilter = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight, fineTuningParam.getDermabrasion());
            Bitmap bmpForDermabrasion = EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/paraarray.png");
            dermabrasionFilter.setBitmap(bmpForDermabrasion);
            filterList.add(dermabrasionFilter);
        }
        if(fineTuningParam.dermabrasionSimplifiedEnabled){
            RCGPUImageDermabrasionSimpleFilter dermabrasionFilter = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight, fineTuningParam.getDermabrasionSimplified());
            Bitmap bmpForDermabrasion = EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/paraarray.png");
            dermabrasionFilter.setBitmap(bmpForDermabrasion);
            filterList.add(dermabrasionFilter);
        }
        if(fineTuningParam.beautyWhiteEnabled){
            GPUImageFilterNewBlend blend1 = new GPUImageFilterNewBlend();//placeholder
            filterList.add(blend1);
            GPUImageContrastBrightnessVer2Filter contrastedFilter = new GPUImageContrastBrightnessVer2Filter();
            contrastedFilter.setInputFilter(blend1);
            Bitmap spareRibsImage = EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/bmapfix.png");
            contrastedFilter.setBitmap(spareRibsImage);
            // Whitening passes the raw parameter as contrast, with no scaling as in the
            // dermabrasion branch.
            contrastedFilter.setContrast(fineTuningParam.getBeautyWhite());
            filterList.add(contrastedFilter);
        }
        // Skipped when no face was found, because eyeEntities.get(0) would fail on an empty list.
        if(eyeEntities.size()!=0&&fineTuningParam.eyesBeautyEnabled){
            FaceBeautyEntity entity = eyeEntities.get(0);
            GPUImageFilterNewBlend blend2 = new GPUImageFilterNewBlend();//placeholder
            filterList.add(blend2);
            // Two blur passes with the direction argument 0 then 1; only the second is handed to
            // the eye filter as its blur source.
            GPUImageGaussianBlurVer2Filter GaussianBlurFilter0 = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 0, 1.0f);
            filterList.add(GaussianBlurFilter0);
            GPUImageGaussianBlurVer2Filter GaussianBlurFilter1 = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 1, 1.0f);
            filterList.add(GaussianBlurFilter1);
            float center[] = new float[2];
            float radius[] = new float[2];
            // Eye coordinates are normalized to 0..1 by the image size; radius[0] is the right eye
            // edge and radius[1] is the eye line, per the eye entity layout.
            center[0]=entity.startX/(float)mWidth;
            center[1]=entity.startY/(float)mHeight;
            radius[0]=entity.width/(float)mWidth;
            radius[1]=entity.height/(float)mHeight;
            // With the eye entity layout, the vertical term is zero and r is the eye span over 3
            // widths; for example, a 120 px span on a 1200 px image gives 0.1 / 3 ≈ 0.033.
            float r = ((float)Math.sqrt((center[0]-radius[0])*(center[0]-radius[0])+(center[1]-radius[1])*(center[1]-radius[1])))/3;
            GPUImageEyesBeautyFilter eyesBeautyFilter = new GPUImageEyesBeautyFilter(center,radius,0.0f,fineTuningParam.getEyesBeauty(),r);
            eyesBeautyFilter.setInputFilter(blend2);
            eyesBeautyFilter.setBlurFilter(GaussianBlurFilter1);
            filterList.add(eyesBeautyFilter);
        }
        if(eyeEntities.size()!=0&&fineTuningParam.eyeBiggerEnabled){
            FaceBeautyEntity entity = eyeEntities.get(0);
            // The eye-enlarging filter takes pixel coordinates plus the image size, unlike the
            // normalized eye-beauty filter.
            GPUImageEyesBiggerFilter eyesBiggerFilter = new GPUImageEyesBiggerFilter(mWidth, mHeight, entity.startX, entity.startY, entity.width, entity.height, fineTuningParam.getEyeBigger());
            eyesBiggerFilter.setMapBitmaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap1.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap2.png"));
            filterList.add(eyesBiggerFilter);
        }
        if(liftEntities.size()!=0&&fineTuningParam.faceLiftEnabled){
            FaceBeautyEntity entity = liftEntities.get(0);
            GPUImageFaceLiftFilter faceLiftFilter2 = new GPUImageFaceLiftFilter(mWidth, mHeight, entity.startX, entity.startY, entity.width, entity.height, fineTuningParam.getFaceLift());
            faceLiftFilter2.setLiftMapBitmaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap1.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap2.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap3.png"));
            filterList.add(faceLiftFilter2);
        }

        return new GPUImageFilterGroupNewBlend(filterList);
    }

    /**
     * Replays BeautyFaceNode edits for one effect type into a single chain. Each accepted node's
     * filter gets the previous stage (first the placeholder) as its input filter, then becomes the
     * input for the next node. Nodes that do not enable the effect, or whose AUTO case has no
     * detected face, are skipped. An empty node list yields only the leading stages.
     */
    public final GPUImageFilterNew createNodeFilterGroup(LinkedList<BeautyFaceNode> beautyFaceNodes, FilterType filterType, OptType optType) {
        GPUImageFilterNewBlend blend1;
        List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
        float center[];
        float radius[];
        // The same two arrays are refilled for every node and passed to each new eye filter's
        // constructor.
        center = new float[2];
        radius = new float[2];
        switch (filterType){
            case EYESBEAUTY:
                blend1 = new GPUImageFilterNewBlend();//placeholder
                filterList.add(blend1);
                GPUImageEyesBeautyFilter blend2;
                GPUImageGaussianBlurVer2Filter GaussianBlurFilter0 = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 0, 1.0f);
                filterList.add(GaussianBlurFilter0);
                GPUImageGaussianBlurVer2Filter GaussianBlurFilter1 = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 1, 1.0f);
                filterList.add(GaussianBlurFilter1);
                for(int i=0;i<beautyFaceNodes.size();i++){
                    // DRAWONCE jumps straight to the last node; the loop then ends after one pass,
                    // so earlier nodes are ignored.
                    if(optType == OptType.DRAWONCE)
                        i=beautyFaceNodes.size()-1;
                    if(eyeEntities.size()!=0&&beautyFaceNodes.get(i).fineTuningParam.eyesBeautyEnabled&&beautyFaceNodes.get(i).optType == BeautyFaceNode.OptType.AUTO){
                        FaceBeautyEntity entity = eyeEntities.get(0);
                        center[0]=entity.startX/(float)mWidth;
                        center[1]=entity.startY/(float)mHeight;
                        radius[0]=entity.width/(float)mWidth;
                        radius[1]=entity.height/(float)mHeight;
                        float r = ((float)Math.sqrt((center[0]-radius[0])*(center[0]-radius[0])+(center[1]-radius[1])*(center[1]-radius[1])))/3;
                        GPUImageEyesBeautyFilter eyesBeautyFilter = new GPUImageEyesBeautyFilter(center,radius,0.0f,beautyFaceNodes.get(i).fineTuningParam.getEyesBeauty(),r);
                        blend2 = eyesBeautyFilter;
                    }else if(beautyFaceNodes.get(i).fineTuningParam.eyesBeautyEnabled&&beautyFaceNodes.get(i).optType == BeautyFaceNode.OptType.MANUAL){
                        center[0]=beautyFaceNodes.get(i).points[0].x/(float)mWidth;
                        center[1]=beautyFaceNodes.get(i).points[0].y/(float)mHeight;
                        radius[0]=beautyFaceNodes.get(i).points[0].x/(float)mWidth;
                        radius[1]=beautyFaceNodes.get(i).points[0].y/(float)mHeight;
                        float r = beautyFaceNodes.get(i).radius*0.0375f;
                        GPUImageEyesBeautyFilter eyesBeautyFilter = new GPUImageEyesBeautyFilter(center,radius,0.0f,beautyFaceNodes.get(i).fineTuningParam.getEyesBeauty(),r);
                        blend2 = eyesBeautyFilter;
                    }else if(eyeEntities.size()==0&&beautyFaceNodes.get(i).fineTuningParam.eyesBeautyEnabled&&beautyFaceNodes.get(i).optType == BeautyFaceNode.OptType.AUTO&&beautyFaceNodes.size()==1){
                        filterList.clear();
                        filterList.add(new GPUImageFilterNewBlend());//placeholder
                        continue;
                    }else
                        continue;
                    // Chains the new eye filter to the previous stage and gives it the shared
                    // second blur pass.
                    blend2.setInputFilter(blend1);
                    blend2.setBlurFilter(GaussianBlurFilter1);
                    filterList.add(blend2);
                    blend1 = blend2;
                }
                break;
            case EYEBIGGER:
                GPUImageEyesBiggerFilter eyesBiggerFilter;
                blend1 = new GPUImageFilterNewBlend();//placeholder
                filterList.add(blend1);
                for(int i=0;i<beautyFaceNodes.size();i++){
                    if(optType == OptType.DRAWONCE)
                        i=beautyFaceNodes.size()-1;
                    if(eyeEntities.size()!=0&&beautyFaceNodes.get(i).fineTuningParam.eyeBiggerEnabled&&beautyFaceNodes.get(i).optType == BeautyFaceNode.OptType.AUTO){
                        FaceBeautyEntity entity = eyeEntities.get(0);
                        // Eye enlarging works in pixels, so entity values are copied without
                        // normalizing.
                        center[0]=entity.startX;
                        center[1]=entity.startY;
                        radius[0]=entity.width;
                        radius[1]=entity.height;
                        eyesBiggerFilter = new GPUImageEyesBiggerFilter(mWidth, mHeight, center[0], center[1], radius[0], radius[1], beautyFaceNodes.get(i).fineTuningParam.getEyeBigger());
                    }else if(beautyFaceNodes.get(i).fineTuningParam.eyeBiggerEnabled&&beautyFaceNodes.get(i).optType == BeautyFaceNode.OptType.MANUAL){
                        center[0]=beautyFaceNodes.get(i).points[0].x;
                        center[1]=beautyFaceNodes.get(i).points[0].y;
                        radius[0]=beautyFaceNodes.get(i).points[0].x;
                        radius[1]=beautyFaceNodes.get(i).points[0].y;
                        // Manual enlarging uses the eight-argument constructor, whose last value
                        // is node radius × 0.09; radius 10 gives 0.9.
                        eyesBiggerFilter = new GPUImageEyesBiggerFilter(mWidth, mHeight, center[0], center[1], radius[0], radius[1],beautyFaceNodes.get(i).fineTuningParam.getEyeBigger(),beautyFaceNodes.get(i).radius*0.09f);
                    }else
                        continue;
                    eyesBiggerFilter.setInputFilter(blend1);
                    // Map bitmaps are decrypted anew for every accepted node.
                    eyesBiggerFilter.setMapBitmaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap1.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap2.png"));
                    filterList.add(eyesBiggerFilter);
                    blend1 = eyesBiggerFilter;
                }
                break;
            case FACELIFT:
                GPUImageFilterNewBlend faceLiftFilter2;
                blend1 = new GPUImageFilterNewBlend();//placeholder
                filterList.add(blend1);
                for(int i=0;i<beautyFaceNodes.size();i++) {
                    if (optType == OptType.DRAWONCE)
                        i = beautyFaceNodes.size() - 1;
                    // AUTO face lift uses the first lift rectangle; MANUAL switches to a slimming
                    // filter driven by two touch points.
                    if (liftEntities.size() != 0 && beautyFaceNodes.get(i).fineTuningParam.faceLiftEnabled&&beautyFaceNodes.get(i).optType == BeautyFaceNode.OptType.AUTO) {
                        FaceBeautyEntity entity = liftEntities.get(0);
                        center[0]=entity.startX;
                        center[1]=entity.startY;
                        radius[0]=entity.width;
                        radius[1]=entity.height;
                        GPUImageFaceLiftFilter faceLiftFilter = new GPUImageFaceLiftFilter(mWidth, mHeight, center[0], center[1], radius[0], radius[1], beautyFaceNodes.get(i).fineTuningParam.getFaceLift());
                        faceLiftFilter2 = faceLiftFilter;
                        faceLiftFilter.setInputFilter(blend1);
                        faceLiftFilter.setLiftMapBitmaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap1.png"), EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap2.png"), EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap3.png"));
                    }else if(beautyFaceNodes.get(i).fineTuningParam.faceLiftEnabled&&beautyFaceNodes.get(i).optType == BeautyFaceNode.OptType.MANUAL){
                        center[0]=beautyFaceNodes.get(i).points[0].x;
                        center[1]=beautyFaceNodes.get(i).points[0].y;
                        // A manual lift node needs at least two points: the first point is the
                        // origin and the second point the drag target.
                        radius[0]=beautyFaceNodes.get(i).points[1].x;
                        radius[1]=beautyFaceNodes.get(i).points[1].y;
                        // Slimming strength is half the node radius; radius 4 gives 2.
                        GPUImageSlimmingFilter slimmingFilter = new GPUImageSlimmingFilter(mWidth, mHeight, center[0], center[1], radius[0], radius[1], beautyFaceNodes.get(i).radius*0.5f);
                        faceLiftFilter2 = slimmingFilter;
                        slimmingFilter.setInputFilter(blend1);
                        slimmingFilter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/Slimming1.png"));
                    }else
                        continue;
                    filterList.add(faceLiftFilter2);
                    blend1 = faceLiftFilter2;
                }
                break;
            default:
                blend1 = new GPUImageFilterNewBlend();//placeholder
                filterList.add(blend1);
                break;
        }
        return new GPUImageFilterGroupNewBlend(filterList);
    }

    /**
     * Runs full detection and shape extraction, then exposes the same list object as faceFeatures.
     */
    public final void detectFace(Bitmap bitmap) {
        loadBitmap(bitmap);
        faceFeatures = faceEntities;
    }

    /**
     * Same as processNodes.
     */
    public final Bitmap processBitmap(Bitmap bitmap, LinkedList<BeautyFaceNode> beautyFaceNodes, OptType optType) {
        return processNodes(bitmap, beautyFaceNodes, optType);
    }

    /**
     * Same as createNodeFilterGroup.
     */
    public final GPUImageFilterNew createFilter(LinkedList<BeautyFaceNode> beautyFaceNodes, FilterType filterType, OptType optType) {
        return createNodeFilterGroup(beautyFaceNodes, filterType, optType);
    }

    /**
     * Must run before filter building or node processing: it fixes mWidth and mHeight, rebuilds
     * all three rectangle lists from scratch, and refreshes shapeData. It returns true on every
     * path.
     */
    public final boolean loadBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        mWidth = sourceBitmap.getWidth();
        mHeight = sourceBitmap.getHeight();
        // FaceDetector only accepts RGB_565 bitmaps, so a mutable RGB_565 copy is searched and
        // then recycled; the source bitmap is kept as given.
        Bitmap sourceHalfSize1 = sourceBitmap.copy(Bitmap.Config.RGB_565, true);
        int originWidth = sourceHalfSize1.getWidth();
        int originHeight = sourceHalfSize1.getHeight();
        faces = new FaceDetector.Face[1];
        faceDetector = new FaceDetector(originWidth, originHeight, 1);
        faceCount = faceDetector.findFaces(sourceHalfSize1, faces);
        faceEntities = new ArrayList<FaceBeautyEntity>();
        liftEntities = new ArrayList<FaceBeautyEntity>();
        eyeEntities = new ArrayList<FaceBeautyEntity>();
        // Rectangle factors in units of the eye distance: face box (0.6, 0, 1.2), lift box (0.9,
        // 0.3, 1.8), and eye half-span 0.5.
        double mi = 0.6;
        double mj = 0.0;
        double mh = 1.2;

        double radio = 0.9;
        double verticalOffset = 0.3;
        double verticalSpan = 1.8;

        double backUpRatio = 0.5;
        for(int i = 0; i < faceCount; i++) {
            FaceDetector.Face face = faces[i];
            PointF eyesMP = new PointF();
            face.getMidPoint(eyesMP);
            float eyesDis = face.eyesDistance();
            FaceBeautyEntity entity = new FaceBeautyEntity();
            // Example: midpoint (500, 400) and eye distance 100 give a face box at (440, 400) of
            // size 120, a lift box at (410, 370) of size 180, and an eye entry 450..550 at y 400.
            entity.startX = (int)(eyesMP.x - (mi * eyesDis));
            entity.startY = (int)(eyesMP.y - (mj * eyesDis));
            entity.width = entity.height = (int)(mh * eyesDis);
            faceEntities.add(entity); //装载这张图中所有人脸矩形区域的信息

            FaceBeautyEntity liftEntity = new FaceBeautyEntity();
            liftEntity.startX = (int)(eyesMP.x - (radio * eyesDis));
            liftEntity.startY = (int)(eyesMP.y - (verticalOffset * eyesDis));
            liftEntity.width = liftEntity.height = (int)(verticalSpan * eyesDis);
            liftEntities.add(liftEntity);

            FaceBeautyEntity eyesEntity = new FaceBeautyEntity();
            eyesEntity.startX = (int) (eyesMP.x - (backUpRatio * eyesDis));
            eyesEntity.startY = (int) eyesMP.y;
            eyesEntity.width = (int) (eyesMP.x + (backUpRatio * eyesDis));
            eyesEntity.height = (int) (eyesMP.y);
            eyeEntities.add(eyesEntity);
        }
        if (sourceHalfSize1 != null && !sourceHalfSize1.isRecycled())
            sourceHalfSize1.recycle();

        // Shape data is taken from the original bitmap rather than the RGB_565 copy; a null result
        // disables automatic acne removal.
        shapeData = GPUImageNativeLibrary.faGetShape(nativeHandle,sourceBitmap);

        return true;
    }

    /**
     * Runs the same rectangle derivation on the given bitmap directly, with no RGB_565 copy. It
     * leaves mWidth, mHeight and shapeData unchanged.
     */
    private void detectFaces(Bitmap sourceBitmap) {
        int originWidth = sourceBitmap.getWidth();
        int originHeight = sourceBitmap.getHeight();
        faces = new FaceDetector.Face[1];
        faceDetector = new FaceDetector(originWidth, originHeight, 1);
        faceCount = faceDetector.findFaces(sourceBitmap, faces);
        faceEntities = new ArrayList<FaceBeautyEntity>();
        liftEntities = new ArrayList<FaceBeautyEntity>();
        eyeEntities = new ArrayList<FaceBeautyEntity>();
        double mi = 0.6;
        double mj = 0.0;
        double mh = 1.2;

        double radio = 0.9;
        double verticalOffset = 0.3;
        double verticalSpan = 1.8;

        double backUpRatio = 0.5;
        for(int i = 0; i < faceCount; i++) {
            FaceDetector.Face face = faces[i];
            PointF eyesMP = new PointF();
            face.getMidPoint(eyesMP);
            float eyesDis = face.eyesDistance();
            FaceBeautyEntity entity = new FaceBeautyEntity();
            entity.startX = (int)(eyesMP.x - (mi * eyesDis));
            entity.startY = (int)(eyesMP.y - (mj * eyesDis));
            entity.width = entity.height = (int)(mh * eyesDis);
            faceEntities.add(entity); //装载这张图中所有人脸矩形区域的信息

            FaceBeautyEntity liftEntity = new FaceBeautyEntity();
            liftEntity.startX = (int)(eyesMP.x - (radio * eyesDis));
            liftEntity.startY = (int)(eyesMP.y - (verticalOffset * eyesDis));
            liftEntity.width = liftEntity.height = (int)(verticalSpan * eyesDis);
            liftEntities.add(liftEntity);

            FaceBeautyEntity eyesEntity = new FaceBeautyEntity();
            eyesEntity.startX = (int) (eyesMP.x - (backUpRatio * eyesDis));
            eyesEntity.startY = (int) eyesMP.y;
            eyesEntity.width = (int) (eyesMP.x + (backUpRatio * eyesDis));
            eyesEntity.height = (int) (eyesMP.y);
            eyeEntities.add(eyesEntity);
        }
    }

    /**
     * Builds a chain for a single effect type from one parameter set. A disabled effect, a missing
     * face, or an unlisted type yields a group holding only a placeholder. The eye-enlarging and
     * lift branches add their filter without a placeholder stage or input filter.
     */
    private GPUImageFilterNew createFilterForType(FineTuningParam fineTuningParam, FilterType filterType) {
        List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
        GPUImageFilterNewBlend blend1;
        switch (filterType){
            case EYESBEAUTY:
                if(eyeEntities.size()!=0&&fineTuningParam.eyesBeautyEnabled){
                    FaceBeautyEntity entity = eyeEntities.get(0);
                    blend1 = new GPUImageFilterNewBlend();//placeholder
                    filterList.add(blend1);
                    GPUImageGaussianBlurVer2Filter GaussianBlurFilter0 = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 0, 1.0f);
                    filterList.add(GaussianBlurFilter0);
                    GPUImageGaussianBlurVer2Filter GaussianBlurFilter1 = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 1, 1.0f);
                    filterList.add(GaussianBlurFilter1);
                    float center[] = new float[2];
                    float radius[] = new float[2];
                    center[0]=entity.startX/(float)mWidth;
                    center[1]=entity.startY/(float)mHeight;
                    radius[0]=entity.width/(float)mWidth;
                    radius[1]=entity.height/(float)mHeight;
                    float r = ((float)Math.sqrt((center[0]-radius[0])*(center[0]-radius[0])+(center[1]-radius[1])*(center[1]-radius[1])))/3;
                    GPUImageEyesBeautyFilter eyesBeautyFilter = new GPUImageEyesBeautyFilter(center,radius,0.0f,fineTuningParam.getEyesBeauty(),r);
                    eyesBeautyFilter.setInputFilter(blend1);
                    eyesBeautyFilter.setBlurFilter(GaussianBlurFilter1);
                    filterList.add(eyesBeautyFilter);
                }else {
                    blend1 = new GPUImageFilterNewBlend();//placeholder
                    filterList.add(blend1);
                }
                break;
            case EYEBIGGER:
                if(eyeEntities.size()!=0&&fineTuningParam.eyeBiggerEnabled){
                    FaceBeautyEntity entity = eyeEntities.get(0);
                    GPUImageEyesBiggerFilter eyesBiggerFilter = new GPUImageEyesBiggerFilter(mWidth, mHeight, entity.startX, entity.startY, entity.width, entity.height, fineTuningParam.getEyeBigger());
                    eyesBiggerFilter.setMapBitmaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap1.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap2.png"));
                    filterList.add(eyesBiggerFilter);
                }else {
                    blend1 = new GPUImageFilterNewBlend();//placeholder
                    filterList.add(blend1);
                }
                break;
            case FACELIFT:
                if(liftEntities.size()!=0&&fineTuningParam.faceLiftEnabled){
                    FaceBeautyEntity entity = liftEntities.get(0);
                    GPUImageFaceLiftFilter faceLiftFilter2 = new GPUImageFaceLiftFilter(mWidth, mHeight, entity.startX, entity.startY, entity.width, entity.height, fineTuningParam.getFaceLift());
                    faceLiftFilter2.setLiftMapBitmaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap1.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap2.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/faceliftmap3.png"));
                    filterList.add(faceLiftFilter2);
                }else {
                    blend1 = new GPUImageFilterNewBlend();//placeholder
                    filterList.add(blend1);
                }
                break;
            case DERMABRASION:
                if(fineTuningParam.dermabrasionEnabled){
                    blend1 = new GPUImageFilterNewBlend();//placeholder
                    filterList.add(blend1);
                    GPUImageContrastBrightnessVer2Filter contrastedFilter = new GPUImageContrastBrightnessVer2Filter();
                    contrastedFilter.setInputFilter(blend1);
                    Bitmap dermabrasionBitmap = EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/bmapfix.png");
                    contrastedFilter.setBitmap(dermabrasionBitmap);
                    // Same contrast mapping as createFilterGroup: strength 0.5 gives 17.
                    contrastedFilter.setContrast((int)((1.0 - fineTuningParam.getDermabrasion()) * 35.0));
                    filterList.add(contrastedFilter);
                    RCGPUImageDermabrasionSimpleFilter dermabrasionFilter = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight, fineTuningParam.getDermabrasion());
                    Bitmap bmpForDermabrasion = EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/paraarray.png");
                    dermabrasionFilter.setBitmap(bmpForDermabrasion);
                    filterList.add(dermabrasionFilter);
                }else {
                    blend1 = new GPUImageFilterNewBlend();//placeholder
                    filterList.add(blend1);
                }
                break;
            case DERMABRASION_SIMPLIFIED:
                if(fineTuningParam.dermabrasionSimplifiedEnabled){
                    RCGPUImageDermabrasionSimpleFilter dermabrasionFilter = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight, fineTuningParam.getDermabrasionSimplified());
                    Bitmap bmpForDermabrasion = EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/paraarray.png");
                    dermabrasionFilter.setBitmap(bmpForDermabrasion);
                    filterList.add(dermabrasionFilter);
                }else {
                    blend1 = new GPUImageFilterNewBlend();//placeholder
                    filterList.add(blend1);
                }
                break;
            case BEAUTYWHITE:
                if(fineTuningParam.beautyWhiteEnabled){
                    blend1 = new GPUImageFilterNewBlend();//placeholder
                    filterList.add(blend1);
                    GPUImageContrastBrightnessVer2Filter contrastedFilter = new GPUImageContrastBrightnessVer2Filter();
                    contrastedFilter.setInputFilter(blend1);
                    Bitmap spareRibsImage = EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/bmapfix.png");
                    contrastedFilter.setBitmap(spareRibsImage);
                    contrastedFilter.setContrast(fineTuningParam.getBeautyWhite());
                    filterList.add(contrastedFilter);
                }else {
                    blend1 = new GPUImageFilterNewBlend();//placeholder
                    filterList.add(blend1);
                }
                break;
            default:
                blend1 = new GPUImageFilterNewBlend();//placeholder
                filterList.add(blend1);
                break;
        }
        return new GPUImageFilterGroupNewBlend(filterList);
    }

    /**
     * Frees the native model; the handle must not be used after this call.
     */
    public final void release() {
        GPUImageNativeLibrary.faRelease(nativeHandle);
    }

    /**
     * Always returns a new ARGB_8888 bitmap: the native acne result sized mWidth × mHeight, or a
     * mutable copy of the input when removal is off, shape data is missing or native returns null.
     * The local sourceBitmap shadows the field, which stays unchanged.
     */
    private Bitmap applyAutoRemoveDou(Bitmap currentBitmap, FineTuningParam fineTuningParam) {
        int[] resultGrid_data = null;

        Bitmap sourceBitmap;
        if (shapeData != null && fineTuningParam.acneRemoveEnabled) {
            resultGrid_data = GPUImageNativeLibrary.RemoveDouAuto(currentBitmap, shapeData, fineTuningParam.getAcneRemove());
        }
        if (resultGrid_data != null) {
            Bitmap resultBitmap = Bitmap.createBitmap(resultGrid_data, mWidth, mHeight, Bitmap.Config.ARGB_8888);
            return resultBitmap;
        } else {
            sourceBitmap = currentBitmap;
        }
        return sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Applies acne removal for each node in turn, feeding each result into the next call, and
     * returns the last bitmap, which is the input itself if no node produced a result. Results are
     * sized from mWidth and mHeight, so the input must match the bitmap given to loadBitmap.
     */
    public final Bitmap processNodes(Bitmap currentBitmap, LinkedList<BeautyFaceNode> beautyFaceNodes, OptType optType) {
        for(int i=0;i<beautyFaceNodes.size();i++){
            if(optType == OptType.DRAWONCE)
                i=beautyFaceNodes.size()-1;
            int[] resultGrid_data = null;
            // AUTO removal needs a detected face and stored shape data; otherwise the node is
            // skipped.
            if (liftEntities.size() != 0&&beautyFaceNodes.get(i).fineTuningParam.acneRemoveEnabled&&beautyFaceNodes.get(i).optType == BeautyFaceNode.OptType.AUTO&&shapeData!=null) {
                resultGrid_data = GPUImageNativeLibrary.RemoveDouAuto(currentBitmap,shapeData, beautyFaceNodes.get(i).fineTuningParam.getAcneRemove());
                if(resultGrid_data!=null)
                    currentBitmap=Bitmap.createBitmap(resultGrid_data,mWidth,mHeight, Bitmap.Config.ARGB_8888);
            }else if(beautyFaceNodes.get(i).fineTuningParam.acneRemoveEnabled&&beautyFaceNodes.get(i).optType == BeautyFaceNode.OptType.MANUAL){
                int x = (int)beautyFaceNodes.get(i).points[0].x;
                int y = (int)beautyFaceNodes.get(i).points[0].y;
                float r = beautyFaceNodes.get(i).radius;
                // The manual brush radius scales with image width: a 1000 px wide image and node
                // radius 2 give 1000 × 0.025 × 2 = 50 px.
                resultGrid_data = GPUImageNativeLibrary.RemoveDouByUser(currentBitmap,x, y, (float) (mWidth*0.025)*r);
                // A null native result keeps the previous bitmap, so a failed node changes
                // nothing.
                if(resultGrid_data!=null)
                    currentBitmap=Bitmap.createBitmap(resultGrid_data,mWidth,mHeight, Bitmap.Config.ARGB_8888);
            }
        }
        return currentBitmap;
    }
}
