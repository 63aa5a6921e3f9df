/*
 * Shows a bitmap under a transform matrix that drag and pinch gestures change, with an optional
 * crop box centered in the view. drawMatrix holds the transform: initImageMatrix rebuilds it when
 * a bitmap is set or the size changes, zoom clamps its scale between minScale and maxScale, and
 * fixTranslation pulls the image back after a gesture ends so that it covers the crop box. setRect
 * and setCircle only set the box; in rectangle mode onDraw shades the bands above and below it.
 * saveCroppedImage maps the box back into bitmap pixels through the current scale and offset, then
 * crops, rescales and writes the result.
 */
package com.meltavex.mobile.android.ui.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class ScaleImageView extends ImageView {
    public static final String CROP_TYPE = "crop_type";
    public static final String CROP_RATIO = "crop_ratio";
    public static final int TYPE_RECT = 1;
    public static final int TYPE_CIRCLE = 2;

    private static final int SHADOW_COLOR = 0x77000000;

    // 裁剪类型
    private static final int MODE_NONE = 0;
    /**
     * MODE_NONE (0) means no crop box, setRect and setCircle switch this to TYPE_RECT or
     * TYPE_CIRCLE, and saving is refused while it is still MODE_NONE.
     */
    private int cropType = MODE_NONE;

    // 触摸的状态
    private static final int STATE_NONE = 0;
    /**
     * Holds MODE_DRAG, MODE_ZOOM or 0. STATE_NONE and MODE_NONE share the value 0, so
     * saveCroppedImage sees "no gesture" whichever of them was assigned.
     */
    private int touchMode = STATE_NONE;

    // 拖动标示
    private static final int MODE_DRAG = 1;

    // 缩放标示
    private static final int MODE_ZOOM = 2;

    /**
     * Cached from the last initImageMatrix; onLayout compares them with the current size to detect
     * a resize.
     */
    private float viewWidth , viewHeight;

    /**
     * Bitmap size in pixels. The value stays 0 until a bitmap has been measured, and onDraw treats
     * 0 as not yet initialized.
     */
    private float imageWidth, imageHeight;

    // 当前缩放比
    private float currentScale = 1;

    // 最大强大比率
    private float maxScale = 3;

    // 最小缩放比
    private float minScale = 0.04f;

    // 剪裁区域宽高
    private float cropWidth = 100;
    /**
     * Crop size in view pixels, with the box always centered in the view.
     */
    private float cropHeight = 100;

    private Matrix drawMatrix = new Matrix();
    /**
     * Snapshot of drawMatrix taken before each change; zoom uses it to undo a step that went past
     * the scale limits.
     */
    private Matrix savedMatrix = new Matrix();

    private PointF startPoint = new PointF();//开始点
    private PointF lastPoint = new PointF();//最后的点
    private PointF midPoint = new PointF();//中间的点
    /**
     * Finger spacing at the last applied zoom step, which the next scale ratio is measured
     * against.
     */
    private float oldDist = 1f;
    
    Paint cropPaint = new Paint();

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScaleImageView(Context context) {
        super(context);
        initView();
    }
    private void initView(){
    	setScaleType(ScaleType.MATRIX);
    	setLongClickable(true);
    }

    private long lastClickTime = 0;
    private void onDoubleTap(){
    }
    
 // 矫正偏移量，使其不出现白边，有裁剪框的要考虑边框位置
    private void fixTranslation() {
        // Reads the current offset and scale to get the image's on-screen edges, then computes one
        // corrective translation for each axis.
        float[] values = new float[9];
        drawMatrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        //getScaleX
        float getScaleX = values[Matrix.MSCALE_X];
        //getScaleY
        float getScaleY = values[Matrix.MSCALE_Y];
        //实际的图片宽度
        float imageBitmapWidth = imageWidth * getScaleX;
        //实际的图片高度
        float imageBitmapHeight = imageHeight * getScaleY;

        float rightX = transX + imageBitmapWidth;
        float bottomY = transY + imageBitmapHeight;

        float finalX = 0;
        float finalY = 0;
        // Without a crop box, an image narrower than the view is kept inside it, and a wider one
        // is kept covering it. For example, in a 1000-wide view an 800-wide image at transX -50 is
        // shifted by +50.
        if (cropType == MODE_NONE) { //没有crop
            // 当图片x方向长度不大于view宽度时
            if (imageBitmapWidth <= viewWidth) {
                // 左上超出屏幕
                if (transX < 0) {
                    finalX = - transX;
                } else if (rightX > viewWidth) { // 右下超出屏幕
                    finalX = viewWidth - rightX;
                } else { // 避免上下边界时抖动
                    finalX = 0;
                }
            } else { // 当图像x方向长度大于屏幕宽度时

                if (transX > 0) { // 左超出屏幕，x位移为2点相减
                    finalX = - transX;
                } else if (rightX < viewWidth) { // 右超出屏幕
                    finalX = viewWidth - rightX;
                } else {
                    finalX = 0;
                }
            }

            if (imageBitmapHeight <= viewHeight) { //图片高度不大于view高度时
                // 上下超出屏幕
                if (transY < 0) {
                    finalY = - transY;
                } else if (bottomY > viewHeight) {
                    finalY = viewHeight - bottomY;
                }
            } else {
                if (transY > 0) {
                    finalY = - transY;
                } else if (bottomY < viewHeight) {
                    finalY = viewHeight - bottomY;
                }
            }
        } else {
            // With a crop box, each edge of the image is pulled back to the box. With a 1080-wide
            // view and a 1079-wide box, cropLeft is 0.5, so an image at transX 20 is shifted by
            // -19.5.
            float cropLeft = (viewWidth - cropWidth) / 2;// 裁剪区x坐标
            float cropRight = (viewWidth + cropWidth) / 2; // 裁剪区右坐标
            float cropTop = (viewHeight - cropHeight) / 2; // 裁剪区上坐标
            float cropBottom = (viewHeight + cropHeight) / 2; // 裁剪区下坐标
            // 左右判断
            if (transX > cropLeft) {
                finalX = cropLeft - transX;
            } else if (rightX < cropRight) { // 右边界进入裁剪区
                finalX = cropRight - rightX;
            } else {
                finalX = 0;
            }
            // 上下判断
            if (transY > cropTop) {
                finalY = cropTop - transY;
            } else if (bottomY < cropBottom) {
                finalY = cropBottom - bottomY;
            }
        }
        // Only the matrix changes here; onTouchEvent applies it afterwards with setImageMatrix.
        savedMatrix.set(drawMatrix);
        drawMatrix.postTranslate(finalX, finalY);
    }

    private void  calcMidPoint(PointF point, MotionEvent event) {
        // Needs at least two pointers, since it reads pointer index 1.
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Scales about the focal point. If the result passes a limit, the step is undone and redone
     * with limit / currentScale, so the result lands exactly on the limit: at currentScale 2 with
     * maxScale 3, a step of 2 gives 4, which is undone and redone as 1.5 to reach 3. This relies
     * on currentScale matching the matrix, and the method refreshes it at its end.
     */
    private synchronized void zoom(float scale, float focalX, float focalY) {
        savedMatrix.set(drawMatrix);
        drawMatrix.postScale(scale, scale, focalX, focalY); 
        float[] mv = new float[9];
        drawMatrix.getValues(mv);
        float getScaleX = mv[Matrix.MSCALE_X];
        //放大最大倍数
        if(getScaleX > maxScale){ 
            float rscle = maxScale / currentScale;
            drawMatrix.set(savedMatrix);
            drawMatrix.postScale(rscle, rscle, focalX, focalY); 
        }
        //缩小最小倍数
        else if (getScaleX < minScale) { 
            float rscle = minScale / currentScale;
            drawMatrix.set(savedMatrix);
            drawMatrix.postScale(rscle, rscle, focalX, focalY);
        } 
        drawMatrix.getValues(mv); 
        currentScale = mv[Matrix.MSCALE_X];
    }

    private synchronized void translate(float dx, float dy) {
        savedMatrix.set(drawMatrix);
        drawMatrix.postTranslate(dx, dy);
    }

    /**
     * Reverses the transform with bitmapX = (viewX - transX) / scale. Only MSCALE_X is used
     * because zoom always scales uniformly. For example, with a 1080-wide view, a 1079 box, transX
     * -100 and scale 0.5, cropX = (0.5 + 100) / 0.5 = 201 and the width is 2158 pixels.
     */
    private Bitmap getCroppedBitmap(){
    	Bitmap bitmap = getImageBitmap();
    	if(bitmap == null){
    		return null;
    	}
    	float[] values = new float[9];
    	drawMatrix.getValues(values);
    	//getScaleX
    	float getScaleX = values[Matrix.MSCALE_X];
    	//x的移动
    	float transX = values[Matrix.MTRANS_X];
        //y的移动
    	float transY = values[Matrix.MTRANS_Y];
    	//宽度
    	float cropNewWidth = cropWidth / getScaleX;
    	//高度
    	float cropNewHeight = cropHeight / getScaleX;
    	//裁剪区域在图像上的实际坐标
    	float cropX = ((viewWidth - cropWidth) / 2 - transX) / getScaleX;
    	float cropY = ((viewHeight - cropHeight) / 2 - transY) / getScaleX;
    	// Only the origin is clamped. A region that reaches past the bitmap edge makes
    	// createBitmap throw, which is caught below and turned into null.
    	if(cropX < 0){
    		cropX = 0;
    	}
    	
    	if(cropY < 0){
    		cropY = 0;
    	}
    	
    	try{
    		Bitmap croped = Bitmap.createBitmap(bitmap, (int)cropX, (int)cropY, (int)cropNewWidth, (int)cropNewHeight);
    		return croped;
    	}catch(RuntimeException e){
    		e.printStackTrace();
    	}catch(OutOfMemoryError e){
    		e.printStackTrace();
    	}
    	return null;
    }

    private Bitmap getImageBitmap(){
    	// The cast expects the drawable to be a BitmapDrawable, such as the one setImageBitmap
    	// installs.
    	BitmapDrawable bd = ((BitmapDrawable) this.getDrawable());
    	if(bd != null){
    		return bd.getBitmap();
    	}
    	return null;
    }

    private float distance(PointF startPoint , PointF endPoint) {
        float x  = startPoint.x - endPoint.x;
        float y  = startPoint.y - endPoint.y;
        return (float) Math.sqrt(x * x  + y * y);
    }

    public void initImageMatrix() { 
        viewWidth = getWidth();
        viewHeight = getHeight();
        if(viewWidth < 0 || viewHeight < 0){
        	return;
        }
        
        Bitmap bitmap = getImageBitmap();
        if(bitmap == null){
        	return;
        }
        // Starts from an identity matrix, moves the bitmap to the view's center, then scales it
        // about that center.
        drawMatrix = new Matrix();
        imageWidth = bitmap.getWidth();         
        imageHeight = bitmap.getHeight();         

        // 设置缩放大小，以宽或者高来缩放。
        minScale = Math.max(cropWidth / imageWidth, cropHeight / imageHeight);
        // minScale is the scale at which the image just covers the crop box, and maxScale is at
        // least 3 and at least three times that. For a 1079x1079 box and a 2000x1500 image,
        // minScale is max(0.54, 0.72) = 0.72 and maxScale stays 3.
        maxScale = Math.max(maxScale, Math.max(cropWidth / imageWidth, cropHeight / imageHeight) * 3);        

        // Centering offsets: a 2000x1500 image in a 1080x1600 view gives dx -460 and dy 50.
        float dx = (viewWidth - imageWidth) / 2;         
        float dy = (viewHeight - imageHeight) / 2;        

        // 平移图片到view的中间
        translate(dx, dy);
        // 缩小图，完全放到view中
        if(imageWidth > viewWidth && imageHeight > viewHeight){ 
            float scaleX = viewWidth / imageWidth;         
            float scaleY = viewHeight / imageHeight;         
            // The cross-multiplication compares aspect ratios and picks the larger of the two
            // scales, so the image covers the view. For a 4000x3000 image in 1080x1600, the image
            // is relatively wider, so scaleY 0.53 is chosen and the width becomes about 2133.
            float scaleFinal = (imageWidth*viewHeight > imageHeight*viewWidth) ? scaleY : scaleX;         
            zoom(scaleFinal, viewWidth / 2 , viewHeight / 2 );
        }else if(cropType == TYPE_RECT || cropType == TYPE_CIRCLE){
            // From scale 1, this step lands exactly on minScale, because maxScale is at least
            // three times minScale and the clamp does not trigger. The image then just covers the
            // crop box.
            zoom(minScale, viewWidth / 2 , viewHeight / 2);
        }
        setImageMatrix(drawMatrix);
        invalidate();         
    }         

    public boolean saveCroppedImage(String path, int compressedWidth){
    	Bitmap bitmap;
		try {
			// Refuses when there is no crop box or a gesture is still active.
			if(cropType == MODE_NONE || touchMode != STATE_NONE){
				return false;
			}
			bitmap = getCroppedBitmap();
			if(bitmap == null){
				return false;
			}
			// Keeps the aspect ratio using integer math: a 1079x479 crop at width 1080 gives
			// 517320 / 1079, which is 479.
			int compressedHeight = compressedWidth*bitmap.getHeight()/bitmap.getWidth();
			Methods.logInfo("输出图片路径：" + path + " 宽度:" + compressedWidth + " 高度:" + compressedHeight);
			Bitmap output = Bitmap.createScaledBitmap(bitmap,compressedWidth, compressedHeight, false);
			// createScaledBitmap can return its input when the size already matches, so the crop
			// is recycled only when a separate scaled copy was made.
			if(output != bitmap){
				bitmap.recycle();
			}
			return ImageUtil.saveBitmap(output, path, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    protected void onDraw(Canvas canvas){
    	BitmapDrawable bitmapDrawable = (BitmapDrawable)super.getDrawable();
		if(bitmapDrawable != null){
			Bitmap bitmap = bitmapDrawable.getBitmap();
			// Nothing is drawn without a bitmap or once it has been recycled, because drawing a
			// recycled bitmap throws.
			if(bitmap == null || bitmap.isRecycled()){
				return;
			}
		}else{
			return;
		}
		
    	super.onDraw(canvas);
    	 // The sizes are still unknown, so the matrix is built lazily here and a redraw is
    	 // requested.
    	 if(viewWidth <= 0||viewHeight <= 0 || imageWidth <= 0 || imageHeight <=0){
    		 initImageMatrix();
    		 invalidate();
             return;
         }
    	 // Only rectangle mode shades anything. With a 1600-tall view and a 479 box, the bands
    	 // cover 0 to 560.5 and 1079.5 down to the portrait screen height.
    	 if(cropType == TYPE_RECT){
    		 canvas.save();
        	 
        	 cropPaint.setStyle(Paint.Style.FILL);
        	 cropPaint.setColor(SHADOW_COLOR);
        	 
        	 //画上边那块黑色区域
        	 canvas.drawRect(0, 0, Variables.screenWidthForPortrait, (viewHeight  - cropHeight) / 2, cropPaint);
 			 //画下边那块黑色区域
        	 canvas.drawRect(0, (viewHeight  + cropHeight) / 2, Variables.screenWidthForPortrait, Variables.screenHeightForPortrait, cropPaint);
        	 canvas.restore();
    	 }
    }

    @Override
    protected void onLayout(boolean changed , int left , int top , int right , int bottom){
        super.onLayout(changed, left, top, right, bottom);
        //尺寸变化时重新初始化矩阵
        if(getWidth() != viewWidth || viewHeight != getHeight()){
            initImageMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK removes the pointer index bits, so second-finger events match POINTER_DOWN
        // and POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        	lastClickTime = System.currentTimeMillis();
            lastPoint.set(event.getX(), event.getY());
            startPoint.set(event.getX(), event.getY());
            touchMode = MODE_DRAG;
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            oldDist = spacing(event);
            // Zoom starts only when the fingers are more than 10px apart, because the later ratio
            // newDist / oldDist would jump sharply with a tiny divisor.
            if (oldDist > 10f) {
                calcMidPoint(midPoint, event);
                touchMode = MODE_ZOOM;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            // Lifting either finger ends the gesture entirely. The remaining finger does not
            // resume dragging until a new ACTION_DOWN.
            touchMode = MODE_NONE;
            fixTranslation();
            break;

        case MotionEvent.ACTION_UP:
        	long currentClickTime = System.currentTimeMillis();
        	PointF endPoint = new PointF(event.getX(), event.getY());
        	// Counts as a tap when released within 300 ms and within 10dp of the press point.
        	if(lastClickTime != 0 && currentClickTime - lastClickTime < 300  && distance(startPoint, endPoint) < Methods.dpToPx(10)){
        		onDoubleTap();
        	}
        	touchMode = MODE_NONE;
            fixTranslation();//处理越界问题
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchMode == MODE_DRAG) {
                float x = event.getX();
                float y = event.getY();
                // Moves by the delta since the previous event, so movement builds up step by step.
                translate(x - lastPoint.x, y - lastPoint.y);
                lastPoint.set(x, y);
            } else if (touchMode == MODE_ZOOM) {
                float newDist = spacing(event);
                // Changes of 5px or less are ignored, and oldDist advances only when a step is
                // applied, so small moves add up. For example, going from 200 to 212 applies a
                // scale of 1.06.
                if (Math.abs(newDist - oldDist) > 5f) {
                    float scale = newDist / oldDist;
                    zoom(scale, midPoint.x, midPoint.y);
                    oldDist = newDist;
                }
            }
            break;
        }
        // The matrix is pushed to the view after every event, including the corrections from
        // fixTranslation.
        setImageMatrix(drawMatrix);
        postInvalidate();
        return true;
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The matrix is rebuilt from the crop size at the time of this call, so callers set the
        // crop box first.
        super.setImageBitmap(bm);
        initImageMatrix();
    }

    public void setRect(float width, float height){
    	Methods.logInfo("width:" + width + " height:" + height);
    	// Only the box and a redraw are updated here; minScale picks up the new size at the next
    	// initImageMatrix.
    	cropType = TYPE_RECT;
        cropWidth = width;
        cropHeight = height;
        invalidate();
    }

	public void setCircle(float diameter){
        cropType = TYPE_CIRCLE;
        cropWidth = diameter;
        cropHeight = diameter;
        invalidate();
    }
}
