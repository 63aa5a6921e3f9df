/*
 * Supplies the cells of an emotion grid: getView inflates or reuses an emotion_item layout whose
 * EmotionHolder sits in the view's tag, and either shows a delete button in the last cell or
 * passes the cell to bindEmotionView. For an emotion with image bytes, bindEmotionView starts a
 * GetEmotionGIFDecodeTask with a Param holding the position and parent. The task decodes that
 * position's image from the adapter's emotion list, then finds the parent's child at the same
 * position and gives the decoder to its EmotionImage. The list is read again after decoding, so
 * the position is checked against its size at both ends.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.AsyncTask;
import com.meltavex.mobile.android.ui.emotion.Emotion;
import com.meltavex.mobile.utils.GIFDecode;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private List<Emotion> emotions;
	private LayoutInflater inflater;
	/**
	 * When true (the default), the final position is drawn as a delete button instead of an
	 * emotion; the three-argument constructor can turn this off.
	 */
	private boolean showDelBtn = true;
	public ImageAdapter(Context context, List<Emotion> list) {		
		this.emotions = list;
		this.inflater = LayoutInflater.from(context);
	}
	public ImageAdapter(Context context, List<Emotion> list, boolean isShowDelBtn) {
		this(context, list);
		this.showDelBtn = isShowDelBtn;
	}
	@Override
	public int getCount() {
		// The delete button takes the last position rather than an extra one, so with showDelBtn
		// set, a list of 21 emotions shows 20 emotions and the button.
		return emotions.size();
	}

	@Override
	public Object getItem(int position) {
		return emotions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow position.
		return position;
	}

	
	/**
	 * Emotions without image bytes leave both child views hidden: the delete view INVISIBLE, so it
	 * keeps its space, and the image GONE.
	 */
	public View bindEmotionView(Emotion em, LinearLayout linear, EmotionHolder holder, int position, ViewGroup parent){
		if (em.getImage() != null) {									
			Param p = new Param(position, parent, this);
			// Only position and parent reach the task, which reads the emotion from the list
			// itself rather than using em.
			new GetEmotionGIFDecodeTask().execute(p);
			linear.setBackgroundResource(R.drawable.v5_0_1_select_emotionview);
			holder.emotionImage.setVisibility(View.VISIBLE);
			holder.deleteView.setVisibility(View.GONE);
			holder.emotion = em;
		} else {
			holder.deleteView.setVisibility(View.INVISIBLE);
			holder.emotionImage.setVisibility(View.GONE);
		}
		return linear;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EmotionHolder holder = null;
		LinearLayout linear = null;
		// A fresh layout stores its holder as the tag, so a reused convertView must come from this
		// method for the cast below to hold.
		if (convertView == null) {
			linear = (LinearLayout) inflater.inflate(R.layout.emotion_item,
					null);

			holder = new EmotionHolder();
			holder.deleteView = (ImageView) linear.findViewById(R.id.imageView_gone);
			holder.emotionImage = (EmotionImage) linear.findViewById(R.id.emtoinImageView);
			linear.setTag(holder);
		} else {
			linear = (LinearLayout) convertView;
			holder = (EmotionHolder) linear.getTag();
		}
		// Example: with 21 emotions and showDelBtn true, position 20 gets the delete selector and
		// positions 0 to 19 are bound as emotions; with showDelBtn false every position is bound.
		if ((emotions.size() - 1) == position && showDelBtn) {
			linear.setBackgroundResource(R.drawable.v5_0_1_select_emotionview);
			holder.deleteView.setImageResource(R.drawable.minipublisher_btn_deleteexpression_selector);
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.emotionImage.setVisibility(View.GONE);

		} else {
			Emotion em = emotions.get(position);
			return bindEmotionView(em, linear, holder, position, parent);
		}
		return linear;
	}
	
	

	/**
	 * 利用AsyncTask类 解码GIF表情
	 * 
	 */
	private class GetEmotionGIFDecodeTask extends
			AsyncTask<Param, Void, GIFDecode> { // 带3个泛型参数的一个类

		/**
		 * Copied from the Param in doInBackground so onPostExecute can find the target cell.
		 */
		int position;
		ViewGroup parent;
		ImageAdapter adapter;
		@Override
		protected GIFDecode doInBackground(Param... params) {
			position = params[0].position;
			parent = params[0].parent;
			adapter = params[0].adapter;
			// The list may have changed since the bind, so an out-of-range position yields null.
			if (position >= 0 && position < emotions.size()) {
				try {

					return EmotionsTools
							.getGifDecode(emotions.get(position).getName(),
									emotions.get(position).getImage());
				} catch (OutOfMemoryError e) {
					// The error is logged and the method falls through to return null, so the cell
					// keeps its current image.
					e.printStackTrace();
				}
			}
			return null;

		}

		@Override
		protected void onPostExecute(GIFDecode result) {
			// A null result, missing parent or position no longer in the list ends here after a
			// log line.
			if(result == null || parent == null|| position < 0 || position >= emotions.size()){
				Log.i("yj", "the emotion gif decode is null");
				return;
			}	
			EmotionHolder holder = null;
			try{
				// The cell is the parent's child at the adapter position; a missing child makes
				// getChildAt return null, and the resulting exception is caught, leaving holder
				// null.
				holder = (EmotionHolder) (parent.getChildAt(position)).getTag();
			}catch(Exception e){
				e.printStackTrace();
			}
			if (holder != null && holder.emotionImage != null) {
				holder.emotionImage.setDecode(result);
				// Invalidating the parent makes the grid redraw with the new decoder.
				parent.invalidate();
			}	
		}
	}
}
