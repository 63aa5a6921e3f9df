package com.meltavex.mobile.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meltavex.mobile.android.R;

/**
 * The clear button is the right compound drawable, shown only while there is text. The caller's
 * touch listener is chained behind it.
 */
public class EditTextWithClearButton extends EditText implements View.OnTouchListener {  
  
    /** 
     * Listener being chained with this class, if any. 
     */ 
    private OnTouchListener userTouchListener; 
    /** 
     * Drawable used for the clear button. 
     */ 
    private Drawable clearDrawable; 
    /** 
     * Listener to fire when the clear button is clicked. 
     */ 
    private View.OnClickListener clearClickListener; 
    private int clearButtonOffset; 
    /** 
     * Constructor 
     * @param context 
     */   
    public EditTextWithClearButton(Context context) {   
        this(context, null);   
    }   
      
    /** 
     * Constructor 
     * @param context  
     * @param attrs AttributeSet to pull down the clearButton drawable 
     */   
    public EditTextWithClearButton(Context context, AttributeSet attrs) {   
        super(context, attrs);   
        init(context, attrs);   
    }   
      
    /** 
     * Constructor 
     * @param context  
     * @param attrs AttributeSet to pull down the clearButton drawable 
     * @param defStyleAttr 
     */   
    public EditTextWithClearButton(Context context, AttributeSet attrs,   
            int defStyleAttr) {   
        super(context, attrs, defStyleAttr);   
        init(context, attrs);   
    }   
      
    /** 
     * Initialize the object 
     * @param context 
     * @param attrs AttributeSet that pull out the drawable for this control 
     */   
    private final void init(Context context, AttributeSet attrs) {   
     TypedArray theArray = context.obtainStyledAttributes(attrs,   
         R.styleable.EditTextWithClearButton); 
     try { 
         // Attribute index 1 is the vertical offset and index 0 is the drawable. The drawable
         // falls back to the platform presence_offline icon.
         this.clearButtonOffset = (int)theArray.getDimension(
               1, 0);
         setClearButtonDrawable(theArray.getResourceId(0,android.R.drawable.presence_offline ));
          
         // This must call super. The overridden setOnTouchListener only stores the caller's
         // listener, which onTouch forwards to.
         super.setOnTouchListener(this); 
     }finally {   
         theArray.recycle();   
     }   
    }   
  
    /** 
     * @return true if the clear button is visible, false otherwise 
     */   
    private final boolean isClearButtonShown() {   
     Drawable[] dr = getCompoundDrawables(); 
        // Index 2 is the right drawable. Any right drawable counts as the button being shown.
        return dr[2] != null;   
    }   
  
    /** 
     * Is the touch on the clear button? 
     * @param x horizontal position of the touch 
     * @return true if on the clear button, false otherwise 
     */   
    private final boolean isInClearButton(float x) {   
        final Rect buttonBounds = clearDrawable.getBounds();   
        // Only x is tested, so any touch in the column right of this line hits, at any height.
        // Bounds left and width come from layoutClearButton.
        return (x > (getWidth() - getPaddingRight() - buttonBounds.width() + buttonBounds.left));
    }   
  
    /** 
     * Layout the button 
     */   
    private void layoutClearButton() {   
        // Before layout, getHeight() is 0. With a 40x40 drawable and offset 0, the value is -20,
        // the bounds become (-20, 0, 20, 40) and the padding 20-(-20) = 40.
        final int distanceFromTop = (getHeight() - clearDrawable.getIntrinsicHeight()) / 2 + this.clearButtonOffset ;   
        // The same value is used as a horizontal shift. The bounds' top stays 0.
        final int distanceFromLeft = distanceFromTop ;   
        clearDrawable.setBounds(   
          distanceFromLeft,    
          0,   
          distanceFromLeft + clearDrawable.getIntrinsicWidth(),   
          clearDrawable.getIntrinsicHeight()   
        );   
         // The padding depends on the shift above and changes with every relayout.
         this.setCompoundDrawablePadding(clearDrawable.getIntrinsicWidth()/2 - distanceFromLeft);
    }   
  
    /** 
     * @see android.widget.TextView#onTextChanged(java.lang.CharSequence, int, int, int) 
     */   
    @Override
    protected void onTextChanged(CharSequence text, int start,   
            int lengthBefore, int lengthAfter) {   
        super.onTextChanged(text, start, lengthBefore, lengthAfter);   
      
        // hide the clear button when there is no text, show it otherwise. 
        if (TextUtils.isEmpty(text)) {   
            hideClearButton();   
        } else {   
            showClearButton();   
        }   
    }   
  
    /** 
     * Shows the clear button by setting it as the right compound drawable 
     */   
    private final void showClearButton() {   
     Drawable[] dr = getCompoundDrawables(); 
        setCompoundDrawables(dr[0], dr[1], clearDrawable, dr[3]);   
    }   
  
    /** 
     * Hides the clear button by removing the right compound drawable 
     */   
    private final void hideClearButton() {   
     Drawable[] dr = getCompoundDrawables(); 
        setCompoundDrawables(dr[0], dr[1], null, dr[3]);   
    }   
  
    /** 
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent) 
     */   
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {   
        // if the clear button was clicked, clear the text; the event is then 
     // passed on to any user set touch listener. 
     if (motionEvent.getAction() == MotionEvent.ACTION_UP   
         && isClearButtonShown()  
         && isInClearButton(motionEvent.getX())) {   
     
     // Clear the text and invoke the 
     // user's click listener, if any. 
    	 setText("");   
             
            // setText("") has already run onTextChanged, so the button is hidden before the
            // listener fires.
            if (clearClickListener != null) {   
                clearClickListener.onClick(this);   
            }   
        }   
      
        // The user listener sees every event, including the one that cleared the text. Returning
        // false lets normal EditText handling continue.
        if (userTouchListener != null) {   
            return userTouchListener.onTouch(view, motionEvent);   
        }   
      
        return false;   
    }   
  
    /** 
     * Sets the clear button drawable 
     * @param drawable 
     */   
    public void setClearButtonDrawable(int drawable) {   
        this.clearDrawable = getResources().getDrawable(drawable);   
        // Bounds are recomputed from the current height each time a drawable is set.
        layoutClearButton();   
    }   
  
    /** 
     * Sets a onTouch listener for when the user touches something besides the 
     * clear button 
     */   
    @Override
    public void setOnTouchListener(OnTouchListener listener) {   
        this.userTouchListener = listener;   
    }   
}
