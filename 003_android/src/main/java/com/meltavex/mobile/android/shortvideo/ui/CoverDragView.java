package com.meltavex.mobile.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.shortvideo.pics.CoverUpdateUiInterface;

/**
 * A transparent overlay holding one square button that is dragged or tapped along x. Each move
 * reports the button's position to coverInterface as a whole percentage from 0 to 100.
 */
public class CoverDragView extends RelativeLayout {
    /**
     * Alpha applied to the selection paint.
     */
    private static final int ALPHA = 127;

    /**
     * Context that allows us to access Android resources.
     */
    private Context mContext;
    
    
    /**
     * This works only after init has created dragButton, which every constructor does.
     */
    public void setButtonImage(int drawable){
        dragButton.setBackgroundResource(drawable);
    }
    /**
     * Unused frame rectangle.
     */
    private RectF frameRect;
    
    /**
     * Unused clip rectangle.
     */
    private RectF clipRect;
    
    /**
     * Indicates the last X coordinate of the finger's touch
     * on the screen at the moment it has performed a <code>MotionEvent.ACTION_DOWN</code>
     * or a <code>MotionEvent.ACTION_MOVE</code>, since we need to
     * track the moment that the user is dragging the button.
     * 
     */
    int lastTouchX;
   
    /**
     * The x coordinate of the left edge of the selection area.
     * As it will change, we need to keep track of it.
     */
    int selectedLeft = 0;
    
    /**
     * The x coordinate of the right edge of the selection area.
     * As it will change, we need to keep track of it.
     */
    int selectedRight = 0;
    
    /**
     * The Paint that will draw the selection rectangle.
     */
    private Paint paint;
    
    /**
     * Indicates the width of the drag button.
     */
    private int buttonWidth;
    
    /**
     * Indicates the height of the drag button.
     */
    private int buttonHeight;
    CoverUpdateUiInterface coverInterface;
    private int screenHeight;
    
    /**
     * The button that is dragged to pick the cover position.
     */
    Button dragButton;
    
    /**
     * The screenWidth in pixels, used to keep the button on screen.
     */
    int screenWidth = 0;
    
    /**
     * Returns the left selection limit.
     * 
     * @return an integer representing the left selection limit.
     */
    private int getSelectedLeft() {
        return selectedLeft;
    }
    
    /**
     * Returns the right selection limit.
     * 
     * @return an integer representing the right selection limit.
     */
    private int getSelectedRight() {
        return selectedRight;
    }
    
    /**
     * Returns the width of the drag button.
     * 
     * @return an integer representing the width of the button.
     */
    private int getButtonWidth() {
        return buttonWidth;
    }
    
    /**
     * Returns the height of the drag button.
     * 
     * @return an integer representing the height of the button.
     */
    private int getButtonHeight() {
        return buttonHeight;
    }
 
    /**
     * Method which sets the touch behavior on the button and on this view
     * for the <code>MotionEvent.ACTION_DOWN</code> and
     * <code>MotionEvent.ACTION_MOVE</code> events.
     * 
     */
    private void bindTouchListeners() {
        // Drags move the button by the finger's change in raw x since the last event. A DOWN only
        // records the start point, so a plain tap on the button reports nothing.
        dragButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
              
                /**
                 * <code>MotionEvent.ACTION_DOWN</code> records the touch,
                 * <code>MotionEvent.ACTION_MOVE</code> moves the button around.
                 */

                switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:                    
                    /**
                     * Record the X coordinate of the user's touch.
                     */
                    lastTouchX = (int) event.getRawX();
                    
                    
                    break;
                case MotionEvent.ACTION_MOVE:
                    
                    /**
                     * Calculates the distance that the touch has moved.
                     */
                    int touchDeltaX = ((int) event.getRawX()) - lastTouchX;
                    
                    /**
                     * Calculates the future would be position of the left edge
                     * of the button.
                     */
                    int buttonLeft = v.getLeft() + touchDeltaX;
                    
                    /**
                     * Calculates the future would be position of the right edge
                     * of the button.
                     */
                    int buttonRight = v.getRight() + touchDeltaX;
                    
                    /**
                     * Keep the button within the screen.
                     */
                    if (buttonLeft < 0) {
                        buttonLeft = 0;
                        buttonRight = 0 + v.getWidth();
                    } 
                    // Clamping shifts both edges together, so the button keeps its width and rests
                    // flush against the limit.
                    if (buttonRight > screenWidth) {
                        buttonRight = screenWidth;
                        buttonLeft = buttonRight - v.getWidth();
                    } 
                    
                    /**
                     * Move the button.
                     */
                    
                    v.layout(buttonLeft, v.getTop(), buttonRight, v.getBottom());
                    
                    /**
                     * Update the layout params so when coming to moving other views
                     * around the layout won't pick up old params when computing the position of the views.
                     */
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // Without the new leftMargin, the next layout pass would put the button back
                    // at its old spot, since ALIGN_PARENT_LEFT places it by margin alone.
                    params.leftMargin = buttonLeft;
                    v.getParent().requestLayout();
                    
                    /**
                     * Update the last position of the touch.
                     */
                    lastTouchX = (int) event.getRawX();
                    
                    /**
                     * Update the selection area.
                     */
                    selectedLeft = v.getLeft();
                    // This is read back after layout(), so it equals the clamped buttonLeft.
                    selectedRight = v.getLeft() + v.getWidth();
                    
                    // Report the button position as a percentage of the track
                    if (coverInterface != null)
                    {
                        // Maps the left edge to 0..100 over the track it can cover, which is seven
                        // eighths of screenWidth because the button is one eighth wide. With
                        // screenWidth 1080 the button is 135 wide. Left 945 gives 945*800/1080 =
                        // 700, and 700/7 = 100. Left 472 gives 349, then 49. Both divisions
                        // truncate.
                        int diff = selectedLeft * 8 * 100 / screenWidth;
                        int per = diff/7;
                        coverInterface.qk(per);
                    }
                    
                    /**
                     * Request a redraw.
                     */
                    postInvalidate();
                    
                    break;
                }
                
                // Returning true for every action, including ACTION_DOWN, keeps later MOVE events
                // coming to this listener. Touches on the button therefore do not reach the outer
                // view's listener.
                return true;
            }
        });
        
        // For touches outside the button, DOWN jumps the button to centre on the finger and
        // reports at once. MOVE then drags it by the delta, as the button's own listener does.
        this.setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    /**
                     * Center the button on the X coordinate of the user's touch.
                     */
                    int buttonWidth = dragButton.getWidth();
                    // The raw screen x is used as a position inside this view, so the button lands
                    // under the finger only when the view's left edge is at screen x 0. With
                    // screenWidth 1080, a 135-wide button and a touch at 1050, left is 983 and
                    // right is 1118, which clamp to 945 and 1080.
                    int buttonLeft = (int) (event.getRawX()) - buttonWidth/2;
                    int buttonRight = buttonLeft + buttonWidth;
                    if (buttonLeft < 0){
                        buttonLeft = 0;
                        buttonRight = 0 + buttonWidth;
                    }
                    if (buttonRight > screenWidth) {
                        buttonRight = screenWidth;
                        buttonLeft = buttonRight - buttonWidth;
                    } 
                    dragButton.layout(buttonLeft, dragButton.getTop(), buttonRight, dragButton.getBottom());
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dragButton.getLayoutParams();
                    params.leftMargin = buttonLeft;
                    dragButton.getParent().requestLayout();
                    
                    /**
                     * Update the last position of the touch.
                     */
                    lastTouchX = (int) event.getRawX();
                    
                    /**
                     * Update the selection area.
                     */
                    selectedLeft = dragButton.getLeft();
                    selectedRight = dragButton.getLeft() + dragButton.getWidth();
                    
                    if (coverInterface != null)
                    {
                        int diff = selectedLeft * 8 * 100 / screenWidth;
                        int per = diff/7;
                        coverInterface.qk(per);
                    }
                    
                    /**
                     * Request a redraw.
                     */
                    postInvalidate();
                    
                    
                    break;
                case MotionEvent.ACTION_MOVE:
                    
                    /**
                     * Calculates the distance that the touch has moved.
                     */
                    int touchDeltaX = ((int) event.getRawX()) - lastTouchX;
                    
                    /**
                     * Calculates the future would be position of the left edge
                     * of the button.
                     */
                    int btxCurLeft = dragButton.getLeft() + touchDeltaX;
                    
                    /**
                     * Calculates the future would be position of the right edge
                     * of the button.
                     */
                    int btxCurRight = dragButton.getRight() + touchDeltaX;
                    
                    /**
                     * Keep the button within the screen.
                     */
                    if (btxCurLeft < 0) {
                        btxCurLeft = 0;
                        btxCurRight = 0 + dragButton.getWidth();
                    } 
                    if (btxCurRight > screenWidth) {
                        btxCurRight = screenWidth;
                        btxCurLeft = btxCurRight - dragButton.getWidth();
                    } 
                    
                    /**
                     * Move the button.
                     */
                    
                    dragButton.layout(btxCurLeft, dragButton.getTop(), btxCurRight, dragButton.getBottom());
                    
                    /**
                     * Update the layout params so when coming to moving other views
                     * around the layout won't pick up old params when computing the position of the views.
                     */
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) dragButton.getLayoutParams();
                    params2.leftMargin = btxCurLeft;
                    dragButton.getParent().requestLayout();
                    
                    /**
                     * Update the last position of the touch.
                     */
                    lastTouchX = (int) event.getRawX();
                    
                    /**
                     * Update the selection area.
                     */
                    selectedLeft = dragButton.getLeft();
                    selectedRight = dragButton.getLeft() + dragButton.getWidth();
                    
                    if (coverInterface != null)
                    {
                        int diff = selectedLeft * 8 * 100 / screenWidth;
                        int per = diff/7;
                        coverInterface.qk(per);
                    }
                    
                    /**
                     * Request a redraw.
                     */
                    postInvalidate();
                    
                    break;
                }
                
                return true;
            }});
    }
    
    /**
     * Creates and positions the drag button, prepares the paint
     * and binds the touch listeners.
     * 
     */
    private void init(Context context) {
        setBackgroundColor(0x00000000);
        /**
         * Create the drag button.
         */
        dragButton = new Button(getContext());
        
        /**
         * Initialize the screen width.
         */
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
       
        // This is one eighth of the screen, the same eighth the adapter gives each of its eight
        // thumbnails when it is screen wide. The percentage formulas rely on this width.
        buttonWidth = screenWidth / 8;
        buttonHeight = buttonWidth;
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        // Pinned to the parent's left edge, the button's x is set by leftMargin alone, which every
        // handler updates.
        lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(dragButton, lParams);
        
        frameRect = new RectF();
        clipRect = new RectF();
        
        /**
         * Initialize the Paint object and set the style of the alpha area to be filled area.
         * Also, set the associated alpha (i.e. ALPHA).
         */
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(ALPHA);
        
        /**
         * Set the initial position of the selected area.
         */
        selectedLeft = 0;
        selectedRight = selectedLeft + buttonWidth * 2;
        
        
        bindTouchListeners();
    }
    public CoverDragView(Context context) {
        super(context);
        init(context);
    }
    public CoverDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CoverDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Pass null to stop reporting; every report site checks for it.
     */
    public void setCoverInterface(CoverUpdateUiInterface inter)
    {
        coverInterface = inter;
    }
    /**
     * This is the inverse of the reported percentage, with value a fraction from 0 to 1 of the
     * track. Width 1080 and value 0.5 give (int)540*7/8 = 472, which reports back as 49, not 50,
     * since each conversion truncates. Only leftMargin is set, so the button moves on the next
     * layout pass rather than at once.
     */
    public void setSelBtnPos(float value)
    {
        int buttonLeft = (int) (screenWidth * value)*7/8;
        int buttonRight = buttonLeft + buttonWidth;
        if (buttonLeft < 0) {
            buttonLeft = 0;
            buttonRight = 0 + buttonWidth;
        }
        if (buttonRight > screenWidth) {
            buttonRight = screenWidth - buttonWidth;
            buttonLeft = buttonRight;
        } 

        /**
         * Update the layout params so when coming to moving other views
         * around the layout won't pick up old params when computing the position of the views.
         */
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) dragButton.getLayoutParams();
        params2.leftMargin = buttonLeft;
        dragButton.getParent().requestLayout();

        // This resets the drag origin, so a MOVE arriving without a fresh DOWN computes its delta
        // from here.
        lastTouchX = (int) (screenWidth * value);
        selectedLeft = buttonLeft;
        selectedRight = selectedLeft + buttonWidth;
        /**
         * Force refresh.
         */
        postInvalidate();
    }
    
}
