/*
 * Side panel with a header (title and icon from XML attributes) above a ListView, and a thin
 * shadow drawable over the top-left of the list. onMeasure() gives the header the full width and
 * the list the height left below it; onLayout() stacks them and sets the shadow's bounds;
 * dispatchDraw() paints the shadow after the children so it lies on top. The setters pass the
 * adapter, click listener, icon and title straight to the inner views.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class BaseSubList extends ViewGroup {

	/**
	 * Width of the shadow strip, read from base_second_width.
	 */
	private final int shadowWidth;
	/**
	 * Shadow height in dp, converted to pixels in the constructor.
	 */
	private static final int DEFAULT_SPAN = 2;

	private LinearLayout header;
	private ImageView iconView;
	private TextView titleView;
	private ListView listView;
	private Drawable shadowDrawable;
	private int shadowHeight;

	public BaseSubList(Context context) {
		this(context, null);
	}

	public BaseSubList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public BaseSubList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseSecondList);
		// Attribute 0 is read as the title and attribute 1 as the icon; the array is recycled once
		// both have been read.
		String title = typedArray.getNonResourceString(0);
		Drawable icon = typedArray.getDrawable(1);
		typedArray.recycle();

		// Inflated without a parent; addView below gives it a fixed height from
		// base_second_header_height, truncated to whole pixels.
		header = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.base_second_list_header, null, false);

		titleView = (TextView) header.findViewById(R.id.base_second_list_title);
		titleView.setText(title);
		iconView = (ImageView) header.findViewById(R.id.base_second_list_icon);
		// Without an icon attribute, the image from the header layout stays.
		if (icon != null) {
			iconView.setImageDrawable(icon);
		}

		addView(header, new LayoutParams(LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.base_second_header_height)));

		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		shadowHeight = Methods.dipToPx(DEFAULT_SPAN);
		shadowDrawable = getResources().getDrawable(R.drawable.side_bar_shadow);
		shadowDrawable.setDither(true);
		shadowWidth = (int) getResources().getDimension(R.dimen.base_second_width);

		// No dividers, fading edges or scrolling cache, so the list draws straight onto the panel
		// background.
		listView.setDivider(null);
		listView.setFadingEdgeLength(0);
		listView.setScrollingCacheEnabled(false);

		setBackgroundColor(0xff454545);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The shadow is drawn after the children so it covers the top of the list.
		super.dispatchDraw(canvas);
		shadowDrawable.draw(canvas);
	}

	/** 标题栏在上，列表在下，阴影贴在列表左上角 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	  header.layout(0, 0, right - left, header.getMeasuredHeight());
	  listView.layout(0, header.getMeasuredHeight(), right - left, bottom - top);
	  // Example: with header height 48, the shadow covers y 48 to 48 plus 2dp, starting
	  // at x 0.
	  shadowDrawable.setBounds(0, header.getMeasuredHeight(), shadowWidth, header.getMeasuredHeight() + shadowHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// The header gets the exact width and at most the full height; the list gets at most what
		// remains, so an 800-pixel panel with a 48-pixel header leaves the list at most 752.
		measureChild(header, MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize,
				MeasureSpec.AT_MOST));
		measureChild(listView, MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize
				- header.getMeasuredHeight(), MeasureSpec.AT_MOST));
		// Always takes the full size it is given, whatever the children need.
		setMeasuredDimension(widthSize, heightSize);
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

}
