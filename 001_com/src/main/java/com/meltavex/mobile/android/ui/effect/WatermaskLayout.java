/*
 * Runs a watermark editor over a preview container. init finds the preview ImageView, a Gallery of
 * 13 watermark items and a pointer row. setBitmap fits the photo into the container and fills the
 * gallery through WatermaskAdapter. Touches on gallery items either drag a stamp inside the fitted
 * photo rectangle or open text input on a short tap. The fitted rectangle, the stamp position
 * (offsetX/offsetY) and selectedPosition are shared by the adapter, the touch handlers and the
 * save paths, which scale the on-screen stamp to the output size. Call init, then setBitmap,
 * before saving: the scaling divides by bitmapWidth and bitmapHeight, which setBitmap fills.
 */
package com.meltavex.mobile.android.ui.effect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.widget.EmotionPointer;

/**
 * Acts as the touch listener that WatermaskAdapter puts on gallery item views; onTouch tells them
 * apart by view id.
 */
public class WatermaskLayout implements View.OnTouchListener{
    
    /**
     * States of the stamp drag: ACTION_DOWN on the tip view sets MODE_ACTIVE, and only in that
     * state do MOVE events shift the view.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_ACTIVE = 1;
    
    private Gallery gallery;
    
    private ImageView previewView;
    private Bitmap sourceBitmap;
    private LinearLayout pointerLayout;
    
    private Context context;
    /**
     * Package-private so WatermaskAdapter can read it when it binds items.
     */
    WatermaskSDK sdk;
    
    /**
     * Set on every gallery selection; saveImage refuses to run within 500 ms of it.
     */
    long lastSelectTime;
    
    // 图片边缘的参数,不是图片本身的，是预览图片的坐标，所以是以手机像素为单位
    private int bitmapTop;
    private int bitmapLeft;
    int bitmapWidth;
    int bitmapHeight;
    
    // 预览图片可视区域的尺寸
    int viewHeight;
    int viewWidth;
    
    /**
     * On-screen edge of the stamp in pixels. It starts at Methods.dpToPx(95) and is replaced by
     * the tip view's width once that view has been laid out.
     */
    int stampSize;
    /**
     * Top-left of the stamp in container pixels. The adapter centres it on each bind of an
     * isCloudyCode item, moveView updates it, and the save paths scale it to the output size.
     */
    int offsetX;
    int offsetY;
    
    /**
     * -1 until the gallery reports its first selection.
     */
    int selectedPosition = -1;
    
    private int dragging = MODE_IDLE;
    private float dragLastX;
    private float dragLastY;
    
    /**
     * Where and when the current touch went down, used to tell a short tap from a swipe.
     */
    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;
    
    private Handler handler = new Handler();
    
    private WatermaskAdapter adapter;
    
    
    /**
     * Records the selection time, toggles the optional indicator, and moves the pointer only when
     * the position really changes.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener () {
        public void onItemSelected(AdapterView parent, 
                View view, int position, long id) {
            lastSelectTime = System.currentTimeMillis();
            if (indicatorView != null) {
                // INVISIBLE rather than GONE, so the indicator keeps its place in the layout when
                // hidden.
                if (sdk.isSunnyCode(position)) {
                    indicatorView.setVisibility(View.VISIBLE);
                } else {
                    indicatorView.setVisibility(View.INVISIBLE);
                }
            }
            if (selectedPosition != position) {
                selectedPosition = position;
                pointer.setSelected(position);
            }
        }

        public void onNothingSelected(AdapterView arg0) {
            
        }
    };
    
    /**
     * Reads the container's measured size, so the values are 0 if this runs before the first
     * layout pass; onResolutionChanged replaces them once positive sizes exist.
     */
    public final void init(Context context, RelativeLayout effectViewContainer) {
        this.context = context;
        this.effectViewContainer = effectViewContainer;
        sdk = new WatermaskSDK(this.context);
        
        viewHeight = effectViewContainer.getMeasuredHeight();
        viewWidth = effectViewContainer.getMeasuredWidth();
        Methods.log("vHeight:" + viewHeight + " vWidth:" + viewWidth);

        stampSize = Methods.dpToPx(95);
        
        previewView = (ImageView)effectViewContainer.findViewById(R.id.watermask_photo_preview);
        
        gallery = (Gallery) effectViewContainer.findViewById(R.id.watermask_gallery);
        // With callbacks off during a fling, onItemSelected fires only once the gallery settles,
        // so lastSelectTime marks the end of the scroll.
        gallery.setCallbackDuringFling(false);
        gallery.setOnItemSelectedListener(itemSelectedListener);
        
        pointerLayout = (LinearLayout) effectViewContainer.findViewById(R.id.watermask_point_layout);
        // The count 13 equals WatermaskAdapter.VIEW_COUNT.
        pointer = new EmotionPointer(context, pointerLayout, 
                13, 0);
    }
    
    /**
     * Fits the bitmap inside the view with its aspect ratio kept and centres it on the short axis.
     * Example: view 1080x1500, bitmap 3000x4000 gives 4000*1080 = 4320000, which is not above
     * 3000*1500 = 4500000. That takes the else branch: width 1080, height 1080*4000/3000 = 1440,
     * top (1500-1440)/2 = 30. Returns without storing anything if init has not run.
     */
    public final void setBitmap(Bitmap bitmap) {
        if (previewView == null) {
            return;
        }
        sourceBitmap = bitmap;
        previewView.setImageBitmap(bitmap);
        // Compares aspect ratios by cross-multiplying, which avoids float division. True when the
        // bitmap is relatively taller than the view, so its height is the one that fills.
        if (bitmap.getHeight() * viewWidth > bitmap.getWidth() * viewHeight) {
            bitmapHeight = viewHeight;
            bitmapWidth = viewHeight * bitmap.getWidth() / bitmap.getHeight();
            bitmapTop = 0;
            bitmapLeft = (viewWidth - bitmapWidth) / 2;
        } else {
            bitmapWidth = viewWidth;
            bitmapHeight = viewWidth *  bitmap.getHeight() / bitmap.getWidth();
            bitmapLeft = 0;
            bitmapTop = (viewHeight - bitmapHeight) / 2;
        }
        Methods.log("bTop:" + bitmapTop + " bLeft:" + bitmapLeft 
                + " bWidth:" + bitmapWidth + " bHeight:" + bitmapHeight);
        
        // The adapter is created once. The first call attaches it; later calls only notify it, so
        // items are rebuilt with the new bitmapWidth and bitmapHeight.
        if (adapter == null) {
            adapter = new WatermaskAdapter(this, context);
        }
        if (gallery.getAdapter() == null) {
            gallery.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Runs after the fit, since the pointer padding depends on the new bitmapHeight.
        layoutPointer();
    }

    /** init 传入的预览区域容器 */
    private RelativeLayout effectViewContainer;

    /**
     * 预览区域的大小可能变了(窗口得到/失去焦点时): 重新读取容器的大小, 已有图片时按新大小重新摆放
     */
    public final void onResolutionChanged() {
        if (effectViewContainer == null) {
            return;
        }
        int height = effectViewContainer.getMeasuredHeight();
        int width = effectViewContainer.getMeasuredWidth();
        // Skips while the container is unmeasured or its size is unchanged, so a focus change
        // alone does not refit the photo.
        if (height <= 0 || width <= 0 || (height == viewHeight && width == viewWidth)) {
            return;
        }
        viewHeight = height;
        viewWidth = width;
        if (sourceBitmap != null) {
            // Refits the kept bitmap to the new size, which also rebinds the gallery items.
            setBitmap(sourceBitmap);
        }
    }

    /**
     * Optional; the selection listener checks it for null before use.
     */
    View indicatorView;
    public final void setIndicatorView(View indicatorView) {
        this.indicatorView = indicatorView;
    }
    
    /**
     * Passes the name to sdk.setCity and redraws the items. Needs the adapter that setBitmap
     * creates.
     */
    public final void setFontName(String name) {
        sdk.setCity(name);
        adapter.notifyDataSetChanged();
    }
    
    public final boolean isImageMode() {
        return sdk.isTwoCode(selectedPosition);
    }
    
    /**
     * Writes only the watermark layer, not the photo, at scaledW x scaledH, and returns
     * ImageUtil.saveBitmap's result. It returns false within 500 ms of the last selection.
     */
    public final boolean saveImage(String targetPath, int scaledW, int scaledH) {
        if (System.currentTimeMillis() - lastSelectTime < 500) {
            return false;
        }
        
        Bitmap scaledBitmap;
        // isCloudyCode positions draw the stamp resource onto a transparent ARGB_8888 canvas at
        // the dragged position. Other positions take a ready bitmap from sdk at the requested
        // size.
        if (sdk.isCloudyCode(selectedPosition)) {
            Bitmap circleBitmap = BitmapFactory.decodeResource(context.getResources(),
                    sdk.typeToResourceId(selectedPosition));
            // Each axis is scaled by output size over fitted preview size. Example: stampSize 285,
            // scaledW 2160, bitmapWidth 1080 gives a stamp 570 wide.
            circleBitmap = Bitmap.createScaledBitmap(circleBitmap,
                    stampSize * scaledW / bitmapWidth,
                    stampSize * scaledH / bitmapHeight, false);
            // Both coordinates use the horizontal scale, which equals the vertical one when
            // scaledW:scaledH matches bitmapWidth:bitmapHeight. Example: scale 2, offsetY 500,
            // bitmapTop 30 gives circleY (500-30)*2 = 940.
            float scale = scaledW * 1.0f / bitmapWidth;
            int circleX = (int) ((offsetX - bitmapLeft) * scale);
            int circleY = (int) ((offsetY - bitmapTop) * scale);
            
            scaledBitmap = Bitmap.createBitmap(scaledW, scaledH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaledBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(circleBitmap, circleX, circleY, paint);
            
            // The scaled stamp has already been drawn onto the canvas, so it can be recycled here.
            circleBitmap.recycle();
        } else {
            scaledBitmap = sdk.getBitmap(selectedPosition, scaledW, scaledH);
        }
        
        return ImageUtil.saveBitmap(scaledBitmap, targetPath, true);
    }
    
    /**
     * Builds the same layer as saveImage, without the 500 ms check and without writing, and hands
     * the bitmap to the caller.
     */
    private Bitmap createWatermarkBitmap(int width, int height) {
        Bitmap watermarkBitmap;
        if (sdk.isCloudyCode(selectedPosition)) {
            Bitmap circleBitmap = BitmapFactory.decodeResource(context.getResources(),
                    sdk.typeToResourceId(selectedPosition));
            circleBitmap = Bitmap.createScaledBitmap(circleBitmap,
                    stampSize * width / bitmapWidth,
                    stampSize * height / bitmapHeight, false);
            float scale = width * 1.0f / bitmapWidth;
            int circleX = (int) ((offsetX - bitmapLeft) * scale);
            int circleY = (int) ((offsetY - bitmapTop) * scale);
            
            watermarkBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(watermarkBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(circleBitmap, circleX, circleY, paint);
            
            circleBitmap.recycle();
        } else {
            watermarkBitmap = sdk.getBitmap(selectedPosition, width, height);
        }
        return watermarkBitmap;
    }
    
    /**
     * Sets the row's bottom padding to the gap below the fitted photo plus Methods.dpToPx(5).
     * Example: viewHeight 1500 and bitmapHeight 1440 give 30 plus that value.
     */
    public final void layoutPointer() {
        pointerLayout.setVisibility(View.VISIBLE);
        pointerLayout.setPadding(0, 0, 0, (viewHeight - bitmapHeight) / 2 + Methods.dpToPx(5));
    }
    
    public static void release() {}
    
    /**
     * After this sourceBitmap is null, so onResolutionChanged no longer refits. setBitmap needs a
     * new bitmap before anything is drawn again.
     */
    public final void destroy() {
        if (adapter != null) {
            WatermaskAdapter.release();
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (sdk != null) {
            sdk.release();
        }
    }
    
    /**
     * Draws the full-size source photo onto a new bitmap, puts the watermark on top, and writes
     * the result with ImageUtil.writeBitmap.
     */
    private void saveWatermarkedImage(String targetPath) {
        Methods.log("SavedPath:" + targetPath);
        Bitmap newBitmap;
        if (sdk.isCloudyCode(selectedPosition)) {
            newBitmap = Bitmap.createBitmap(
                    sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            
            Bitmap circleBitmap = BitmapFactory.decodeResource(context.getResources(), sdk.typeToResourceId(selectedPosition));
            circleBitmap = Bitmap.createScaledBitmap(circleBitmap, 
                    stampSize * sourceBitmap.getWidth() / bitmapWidth, 
                    stampSize * sourceBitmap.getWidth() / bitmapHeight, false);
            // Maps preview coordinates to source pixels. Example: source width 3000, bitmapWidth
            // 1080, offsetX 400, bitmapLeft 0 gives circleX (int)(400*2.777...) = 1111.
            float scale = sourceBitmap.getWidth() * 1.0f / bitmapWidth;
            int circleX = (int) ((offsetX - bitmapLeft) * scale);
            int circleY = (int) ((offsetY - bitmapTop) * scale);
            canvas.drawBitmap(circleBitmap, circleX, circleY, paint);
            
            circleBitmap.recycle();
            
            ImageUtil.writeBitmap(newBitmap, targetPath, true);
        } else {
            newBitmap = Bitmap.createBitmap(
                    sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            // The sdk bitmap is requested at the full source size and drawn at 0,0, so it covers
            // the whole photo.
            canvas.drawBitmap(sdk.getBitmap(selectedPosition, 
                    sourceBitmap.getWidth(), sourceBitmap.getHeight()), 0, 0, paint);

            ImageUtil.writeBitmap(newBitmap, targetPath, true);
        }
    }
    
    /**
     * Does nothing unless the context is a WatermaskActivity. It starts InputTextActivity with
     * request code 1303 and the selected position and its current text as extras.
     */
    private void openInputText() {
        if (context instanceof WatermaskActivity) {
            Intent intent = new Intent(context, InputTextActivity.class);
            intent.putExtra("position", selectedPosition);
            intent.putExtra("words", sdk.getText(selectedPosition));
            ((WatermaskActivity) context).startActivityForResult(intent, 
                    1303);
        }
    }
    
    private MaskData getMaskData() {
        return sdk.createMaskData(selectedPosition);
    }
    
    /**
     * Moves the view by the given delta and clamps its top-left so the whole view stays inside the
     * fitted photo rectangle. It then stores that corner as the stamp position. Example:
     * bitmapLeft 0, bitmapWidth 1080, width 285, left 900, delta +50 gives 950, which is clamped
     * to 795.
     */
    private synchronized void moveView(View view, float offsetX, float offsetY) {

        final int left = view.getLeft();
        final int top = view.getTop();
        final int width = view.getWidth();
        final int height = view.getHeight();
        int newLeft, newTop;

        // The int cast truncates the fractional part of the delta.
        newLeft = (int) (left + offsetX);
        if (newLeft < bitmapLeft) {
            newLeft = bitmapLeft;
        } else if (newLeft > bitmapLeft + bitmapWidth - width) {
            newLeft = bitmapLeft + bitmapWidth - width;
        }
        
        newTop = (int) (top + offsetY);
        if (newTop < bitmapTop) {
            newTop = bitmapTop;
        } else if (newTop > bitmapTop + bitmapHeight - height) {
            newTop = bitmapTop + bitmapHeight - height;
        }
        // The parameters shadow the fields of the same name, so the qualified this is what stores
        // the clamped position.
        WatermaskLayout.this.offsetX = newLeft;
        WatermaskLayout.this.offsetY = newTop;
        view.layout(newLeft, newTop, newLeft + width, newTop + height);
    }
    
    // A short tap opens the text input; every other event goes on to the gallery.
    private boolean handleImageTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            touchDownX = event.getRawX();
            touchDownY = event.getRawY();
            touchDownTime = System.currentTimeMillis();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            float curX = event.getRawX();
            float curY = event.getRawY();
            double dis = Math.sqrt((curX-touchDownX)*(curX-touchDownX)+(curY-touchDownY)*(curY-touchDownY));
            // A tap is an UP or CANCEL within 200 ms of DOWN that moved less than
            // Methods.dpToPx(10) in raw screen pixels.
            if (System.currentTimeMillis() - touchDownTime < 200 && dis < Methods.dpToPx(10)) {
                Methods.log("onClick");
                openInputText();
                return true;
            }
            break;
        default:
            break;
        }
        // Everything else, including the DOWN, goes to the gallery, so swipes on the image still
        // scroll it.
        return gallery.onTouchEvent(event);
    }
    
    /**
     * Follows the same drag rules as the tip-view branch of onTouch. It always returns true so the
     * view keeps getting the MOVE stream.
     */
    private boolean handleDragTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            dragging = MODE_ACTIVE;
            dragLastX = event.getRawX();
            dragLastY = event.getRawY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = MODE_IDLE;
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragging == MODE_ACTIVE) {
                float curX = event.getRawX();
                float curY = event.getRawY();
                // Raw screen coordinates are used because the view itself moves; coordinates
                // relative to the view would shift with each step.
                moveView(v, curX - dragLastX, curY - dragLastY);
                dragLastX = event.getRawX();
                dragLastY = event.getRawY();
            }
            break;
        // Any other action, such as a second pointer going down, ends the drag.
        default:
            dragging = MODE_IDLE;
            break;
        }
        return true;
    }
    
    public final int getSelectedPosition() {
        return selectedPosition;
    }
    
    public final void updateWords(int id, String words) {
        // Null or empty text is ignored and keeps the current words; applying text needs the
        // adapter from setBitmap.
        if (!TextUtils.isEmpty(words)) {
            sdk.setText(id, words);
            adapter.notifyDataSetChanged();
        }
    }
    
    public final String getWords() {
        return sdk.getText(selectedPosition);
    }
    
    public final String getFontName() {
        return sdk.getWatermark();
    }

    /**
     * Created in init and moved to the new position by the selection listener.
     */
    EmotionPointer pointer;
    
    /**
     * The tip view gets drag handling and always consumes the event. The image view gets tap
     * detection and otherwise returns whatever the gallery returns. Any other view returns false.
     */
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        switch (v.getId()) {
        case R.id.watermask_gallery_tip:
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragging = MODE_ACTIVE;
                dragLastX = event.getRawX();
                dragLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MODE_ACTIVE) {
                    float curX = event.getRawX();
                    float curY = event.getRawY();
                    moveView(v, curX - dragLastX, curY - dragLastY);
                    dragLastX = event.getRawX();
                    dragLastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = MODE_IDLE;
                break;
            default:
                dragging = MODE_IDLE;
            }
            consumed = true;
            break;
        case R.id.watermask_gallery_image:
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float curX = event.getRawX();
                float curY = event.getRawY();
                double dis = Math.sqrt((curX-touchDownX)*(curX-touchDownX)+(curY-touchDownY)*(curY-touchDownY));
                if (System.currentTimeMillis() - touchDownTime < 200 && dis < Methods.dpToPx(10)) {
                    Methods.log("onClick");
                    openInputText();
                    // The tap's UP or CANCEL is consumed here and not forwarded to the gallery.
                    return true;
                }
                break;
            default:
                break;
            }
            consumed = gallery.onTouchEvent(event);
            break;
        default:
        }
        return consumed;
    }
    
    /**
     * Serves a fixed 13 items, each rendered by position through the layout's sdk. It holds the
     * layout to read and write the shared stamp size, offsets and fitted photo size.
     */
    static class WatermaskAdapter extends BaseAdapter {

        private Context context;
        private static final int VIEW_COUNT = 13;
        private WatermaskLayout layout;
        
        public WatermaskAdapter(WatermaskLayout layout, Context context) {
            this.layout = layout;
            this.context = context;
        }

        public int getCount() {
            return VIEW_COUNT;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.watermask_gallery_item, null);
                
                // ViewHolder is an inner class of WatermaskLayout, so it has to be created through
                // a layout instance.
                viewHolder = layout.new ViewHolder();
                viewHolder.tipView = (ImageView) convertView.findViewById(R.id.watermask_gallery_tip);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.watermask_gallery_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            // isCloudyCode items show a touchable tip view and re-centre the stamp on every bind.
            // Other items show an sdk bitmap sized to the fitted photo.
            if (layout.sdk.isCloudyCode(position)) {
                viewHolder.tipView.setVisibility(View.VISIBLE);
                viewHolder.tipView.setImageResource(layout.sdk.typeToResourceId(position));
                viewHolder.tipView.setLongClickable(true);
                viewHolder.tipView.setOnTouchListener(layout);
                // The tip reports width 0 before its first layout; in that case the previous
                // stampSize stays.
                if (viewHolder.tipView.getWidth() > 0) {
                    layout.stampSize = viewHolder.tipView.getWidth();
                }
                
                // Centres the stamp in the container. Example: viewWidth 1080 and stampSize 285
                // give offsetX 397.
                layout.offsetX = (layout.viewWidth - layout.stampSize) / 2;
                layout.offsetY = (layout.viewHeight - layout.stampSize) / 2;
                
                viewHolder.imageView.setVisibility(View.INVISIBLE);
                viewHolder.imageView.setImageBitmap(null);
            } else {
                viewHolder.tipView.setVisibility(View.GONE);
                viewHolder.tipView.setImageResource(0);
                // Recycled convert views may have had a listener from an earlier tip binding, so
                // it is cleared here.
                viewHolder.tipView.setOnTouchListener(null);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageBitmap(layout.sdk.getBitmap(
                        position, layout.bitmapWidth, layout.bitmapHeight));
                
                if (layout.sdk.isStormCode(position)) 
                {
                    viewHolder.imageView.setLongClickable(true);
                    viewHolder.imageView.setOnTouchListener(layout);
                }
            }

            // Each item fills the gallery so the watermark lies over the whole preview area.
            Gallery.LayoutParams galleryLayoutParams = new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            convertView.setLayoutParams(galleryLayoutParams);
            return convertView;
        }
        
        /**
         * Repeats getView's binding for a holder whose views already exist.
         */
        private void bindItem(ViewHolder viewHolder, int position) {
            if (layout.sdk.isCloudyCode(position)) {
                viewHolder.tipView.setVisibility(View.VISIBLE);
                viewHolder.tipView.setImageResource(layout.sdk.typeToResourceId(position));
                viewHolder.tipView.setLongClickable(true);
                viewHolder.tipView.setOnTouchListener(layout);
                if (viewHolder.tipView.getWidth() > 0) {
                    layout.stampSize = viewHolder.tipView.getWidth();
                }
                
                layout.offsetX = (layout.viewWidth - layout.stampSize) / 2;
                layout.offsetY = (layout.viewHeight - layout.stampSize) / 2;
                
                viewHolder.imageView.setVisibility(View.INVISIBLE);
                viewHolder.imageView.setImageBitmap(null);
            } else {
                viewHolder.tipView.setVisibility(View.GONE);
                viewHolder.tipView.setImageResource(0);
                viewHolder.tipView.setOnTouchListener(null);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageBitmap(layout.sdk.getBitmap(
                        position, layout.bitmapWidth, layout.bitmapHeight));
                
                if (layout.sdk.isStormCode(position)) 
                {
                    viewHolder.imageView.setLongClickable(true);
                    viewHolder.imageView.setOnTouchListener(layout);
                }
            }
        }
        
        public static void release() {}
    }
    
    /**
     * Cached child views of an item, kept in the item view's tag so recycled views skip
     * findViewById.
     */
    private class ViewHolder {
        ImageView tipView;
        ImageView imageView;
    }
}
