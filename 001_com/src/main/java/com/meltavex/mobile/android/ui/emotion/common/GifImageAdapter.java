/*
 * Feeds a grid of GIF thumbnails, loaded with Glide from path strings, and reports taps to a
 * selection listener. A long press shows a preview popup above the cell, with a left, middle or
 * right background chosen from the position. Lifting or cancelling the touch dismisses it. When
 * setPaths has supplied a second list, a tap reports that list's entry at the same position
 * instead of the thumbnail path.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;

import java.util.List;

public class GifImageAdapter extends BaseAdapter {
    private static final String TAG = "GifImageAdapter";

    private Context context;

    private List<String> emotionPaths;
    
    private List<String> paths;
    
    private EmotionComponent.CoolEmotionSelectListener listener;

    private PopupWindow popupWindow;

    private View popupView;

    public GifImageAdapter(Context context, List<String> emotionPaths) {
        this.context = context;
        this.emotionPaths = emotionPaths;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.gifpopwindow, null);
        // One popup and view per adapter, shared by every cell's long press.
        popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);  
    }
    
    public void setPaths(List<String> paths) {
    	this.paths = paths;
    }
    
    public void setListener(EmotionComponent.CoolEmotionSelectListener l) {
    	Log.d("zxc", "setListener " + l);
    	this.listener = l;
    }

    @Override
    public int getCount() {
        if (emotionPaths == null || emotionPaths.size() <= 0) {
            return 0;
        }
        return emotionPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return emotionPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Consumes ACTION_UP or ACTION_CANCEL only while the popup is showing, and dismisses it then.
     * In every other case it returns false, so normal click and long-click handling still runs.
     */
    private View.OnTouchListener dismissTouchListener = new View.OnTouchListener() {
    	@Override
    	public boolean onTouch(View v, MotionEvent event) {
    		
    		boolean result = false;
    		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
    			if (popupWindow != null && popupWindow.isShowing()) {
    				popupWindow.dismiss();
    				result = true;
    			}
    		}
    		
    		return result;
    	}
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        
        final String url = emotionPaths.get(position);
        
        // Glide loads an image only when a new view is made. A recycled convertView is reused as
        // it is, and the listeners below are bound again for this position.
        if (convertView == null) {
            imageView = new ImageView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    Methods.dpToPx(60));
            imageView.setLayoutParams(params);
            Glide.with(context).load(url).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            imageView = (ImageView) convertView;
        }
        
        imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Methods.logInfo("bigqbb", "onClick");
				if (listener != null) {
					if (paths != null) {
						listener.onEmotionSelected(paths.get(position));
					} else {
						listener.onEmotionSelected(emotionPaths.get(position));
					}
				}
			}
		});
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
        	
        	@Override
        	public boolean onLongClick(View v) {
        		int horizontalLocation = 0;
        		// Chooses the background from position % 4. Remainders 0 and 3 keep offset 0, with
        		// the left or right background. Remainders 1 and 2 shift left by half of 120dp
        		// minus half the cell width. For example, a 60px cell with 120dp = 240px gives
        		// -(120 - 30) = -90.
        		switch (position % 4) {
				case 0: {
					horizontalLocation = 0;
					popupView.setBackgroundResource(R.drawable.v6_0_chatgifpreviewleft);
					break;
				}
				case 3: {
					horizontalLocation = 0;
					popupView.setBackgroundResource(R.drawable.v6_0_chatgifpreviewright);
					break;
				}
				default: {
					horizontalLocation = DisplayUtil.dpToPx(120) / 2 - v.getWidth() / 2;
					horizontalLocation = -(horizontalLocation);
					popupView.setBackgroundResource(R.drawable.v6_0_chatgifpreviewmid);
					break;
				}
				}
        		int[] pos = new int[]{0,0};
        		v.getLocationOnScreen(pos);
        		// A vertical offset of minus the cell height minus 140dp moves the popup from its
        		// drop-down anchor below the cell to above it.
        		popupWindow.showAsDropDown(v, horizontalLocation, -v.getHeight() - DisplayUtil.dpToPx(140));
        		return true;
        	}
		});
        imageView.setOnTouchListener(dismissTouchListener);
        return imageView;
    }
}
