/*
 * Fills a caller's LinearLayout with a row of padded ImageView dots and keeps one of them showing
 * the selected bitmap. Both bitmaps are decoded once and shared by all dots. setSelected repaints
 * the others as unselected, then the chosen dot as selected.
 */
package com.meltavex.mobile.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class EmotionPointer {

	private Context context;
	
	private LinearLayout layout;
	
	/**
	 * Holds the ImageViews in the order they were added to the layout, so an index here is the
	 * dot's position in the row.
	 */
	private ArrayList dots = new ArrayList();
	
	private Bitmap selectedBitmap;
	
	private Bitmap unselectedBitmap;
	
	/**
	 * Always builds 13 dots with the first one selected; count and current are not used.
	 */
	public EmotionPointer (Context ctx, LinearLayout layout, int count, int current) {
		this(ctx, layout, 13, 0, 2130838477, 2130838478);
	}
	

	// the icon arguments are not used, the bitmaps always come from the same drawables
	private EmotionPointer(Context ctx, LinearLayout layout,
			int count, int current, int selectedIcon, int unselectedIcon) {
		context = ctx;
		this.layout = layout;
		selectedBitmap = BitmapFactory.decodeResource(context.getResources(), 2130838478);
		unselectedBitmap = BitmapFactory.decodeResource(context.getResources(), 2130838477);
		for (int i = 0; i<count; i++) {
			ImageView img = new ImageView(context);
			int paddingWidth = Methods.computePixels(3);
			img.setPadding(paddingWidth, 0, paddingWidth, 0);
			dots.add(img);
			this.layout.addView(img);
		}
		// current must be below count, or get throws IndexOutOfBoundsException; the public
		// constructor passes 0 with 13 dots.
		ImageView curr = (ImageView)dots.get(current);
		curr.setImageBitmap(selectedBitmap);
		showOnly(current);
	}


	private LinearLayout getLayout() {
		return layout;
	}


	private void showOnly(int current) {
		for (int i=0; i<dots.size(); i++) {
			if (current != i) {
				((ImageView)(dots.get(i))).setImageBitmap(unselectedBitmap);
			}
		}
	}


	/**
	 * If position is outside 0 to size-1, showOnly first turns every dot unselected, and then get
	 * throws IndexOutOfBoundsException.
	 */
	public final void setSelected(int position) {
		showOnly(position);
		ImageView img = (ImageView)dots.get(position);
		img.setImageBitmap(selectedBitmap);
	}

}
