package com.meltavex.mobile.android.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Head image of a chat or group: one picture, or a composite of up to four member heads (two side
 * by side, three or four in a 2x2 grid).
 */
public class ChatGroupHeadView extends ViewGroup {
	private static final int MAX_HEADS = 4;
	private final List<AutoAttachRecyclingImageView> heads = new ArrayList<AutoAttachRecyclingImageView>();
	private int shown = 0;

	public ChatGroupHeadView(Context context) {
		super(context);
	}

	public ChatGroupHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatGroupHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** One head image over the whole view. */
	public void setUrl(String url) {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(url);
		setUrls(urls);
	}

	/** The composite of the first four non-empty urls; null or none shows the default head. */
	public void setUrls(List<String> urls) {
		List<String> valid = new ArrayList<String>();
		if (urls != null) {
			for (String url : urls) {
				if (!TextUtils.isEmpty(url) && valid.size() < MAX_HEADS) {
					valid.add(url);
				}
			}
		}
		if (valid.isEmpty()) {
			setDefaultBitmap();
			return;
		}
		show(valid.size());
		for (int i = 0; i < valid.size(); i++) {
			heads.get(i).loadImage(valid.get(i));
		}
	}

	public void setDefaultBitmap() {
		show(1);
		heads.get(0).setImageResource(R.drawable.common_default_head);
	}

	/** One fixed image over the whole view. */
	public void setImageResource(android.graphics.drawable.Drawable drawable) {
		show(1);
		heads.get(0).setImageDrawable(drawable);
	}

	private void show(int count) {
		while (heads.size() < count) {
			AutoAttachRecyclingImageView head = new AutoAttachRecyclingImageView(getContext());
			head.setScaleType(ImageView.ScaleType.CENTER_CROP);
			heads.add(head);
			addView(head);
		}
		for (int i = 0; i < heads.size(); i++) {
			heads.get(i).setVisibility(i < count ? VISIBLE : GONE);
		}
		shown = count;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int cellW = shown > 1 ? width / 2 : width;
		int cellH = shown > 2 ? height / 2 : height;
		for (int i = 0; i < shown; i++) {
			heads.get(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int cellW = shown > 1 ? width / 2 : width;
		int cellH = shown > 2 ? height / 2 : height;
		for (int i = 0; i < shown; i++) {
			int col = shown > 1 ? i % 2 : 0;
			int row = shown > 2 ? i / 2 : 0;
			// With three heads the third is centred on the lower row.
			int left = (shown == 3 && i == 2) ? cellW / 2 : col * cellW;
			heads.get(i).layout(left, row * cellH, left + cellW, row * cellH + cellH);
		}
	}
}
