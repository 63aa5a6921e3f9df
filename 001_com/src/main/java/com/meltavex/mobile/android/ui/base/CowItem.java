/*
 * A fixed-height list row built on TextView that draws extra items in onDraw: a left icon, an
 * optional sub-icon near the right edge, a numeric badge and a one-pixel bottom line. Pixel sizes
 * are computed once from Variables.density when the class loads. The right-edge x coordinate comes
 * from the desktop_cowlist_padding_right dimension held in rightPadding. setCount and onLayout
 * both call updateCountRect to place the badge and its text anchor, so onDraw only paints
 * positions computed earlier. The height animation runs through SizingHandler: a start method sets
 * the speed and starting height, and each MSG_ANIMATE message calls stepAnimation until a bound is
 * reached and the matching listener fires.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopList;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class CowItem extends TextView {
	private static final String TAG = "CowItem";
	
	private static String countRectCalFinishKey = "count_rect_cal_finish";
	
	/**
	 * Message code that makes SizingHandler run one animation step.
	 */
	private static final int MSG_ANIMATE = -1000;
	
	/**
	 * Delay in milliseconds before the first frame message of a height animation.
	 */
	private static final int FRAME_DELAY = 16;
	/**
	 * Height change rate in pixels per second; stepAnimation multiplies it by the seconds elapsed
	 * since the previous step.
	 */
	private static final int ANIMATION_SPEED = 350;
	
	//一些初始化的dimension
	private static final int ITEM_HEIGHT = 48;
	
	private static final int ICON_SIZE = 24;
	
	private static final int ICON_WIDTH = 24;
	private static final int ICON_HEIGHT = 24;
	/**
	 * Left icon offset in dp, used by setIcon only while changePadding is set; otherwise setIcon
	 * uses 24 dp.
	 */
	private static final int ICON_LEFT = 28;
	private static final int ICON_TOP = 12;
	
	private static int COUNT_TEXT_SIZE = 36;
	/**
	 * Badge height in dp; the badge width is the literal 36 dp used for countRectWidth.
	 */
	private static int COUNT_HEIGHT = 20;
	/**
	 * Gap in dp between the badge's right side and the rightPadding x coordinate.
	 */
	private static int COUNT_MARGIN = 14;
	/**
	 * Despite its name, this value sets the badge text size: 12 dp, converted in the constructor.
	 */
	private static final int COUNT_TEXT_PADDING = 12;
	/**
	 * Left text inset in dp; setActive reapplies it, and onTextChanged subtracts it from the room
	 * available for the title.
	 */
	private static final int TEXT_PADDING_LEFT = 64;
	private static final int LINE_PADDING = 10;

	private static final int SUB_ICON_WIDTH = 15;
	private static final int SUB_ICON_HEIGHT = 15;
	
	/**
	 * Distance in dp from the rightPadding x coordinate to the right side of the sub-icon.
	 */
	private static final int COUNT_RECT_INSET = 32;
	
	/**
	 * Top offset of the sub-icon in dp.
	 */
	private static final int ICON_PADDING = 16;
	
	private static final int countRectHeight;
	private static final int countRectWidth;
	private static final int iconWidthPx;
	private static final int iconHeightPx;
	private static final int countMarginPx;
	/**
	 * Full row height in px, package-visible; it is also the target and clamp of the expand
	 * animation.
	 */
	static final int itemHeightPx;
	
	private static final int linePaddingPx;
	private static final int subIconWidthPx;
	private static final int subIconHeightPx;
	private static final int countRectInsetPx;
	private static final int iconPaddingPx;
	
	/** 子图标: 带标记的和普通的, 类加载时从应用资源取 */
	public static Drawable SUB_ICON_MARKED;
	public static Drawable SUB_ICON_NORMAL;

	static {
		// The sub-icon drawables are loaded only if Variables.context is already set when the
		// class loads; otherwise they stay null.
		if (Variables.context != null) {
			SUB_ICON_MARKED = Variables.context.getResources().getDrawable(R.drawable.mark);
			SUB_ICON_NORMAL = Variables.context.getResources().getDrawable(R.drawable.cowitem_sub_icon_default);
		}
	}

	static {
		// Each value is dp * density + 0.5 truncated, which rounds half up: 15 dp at density 1.5
		// gives 22.5 + 0.5 = 23. Variables.density is read only once here, so it must hold the
		// display density before the class is first used.
		countRectHeight  = (int)(COUNT_HEIGHT * Variables.density + 0.5);
		// Badge width in px, from 36 dp.
		countRectWidth  = (int)(36 * Variables.density + 0.5);
		iconWidthPx  = (int)(ICON_WIDTH * Variables.density + 0.5);
		iconHeightPx  = (int)(ICON_HEIGHT * Variables.density + 0.5);
		countMarginPx  =  (int)(COUNT_MARGIN * Variables.density + 0.5);
		itemHeightPx  =  (int)(ITEM_HEIGHT * Variables.density + 0.5);
		linePaddingPx = (int)(LINE_PADDING * Variables.density + 0.5);
		subIconWidthPx = (int)(SUB_ICON_WIDTH * Variables.density + 0.5);
		subIconHeightPx = (int)(SUB_ICON_HEIGHT * Variables.density + 0.5);
		countRectInsetPx  = (int)(COUNT_RECT_INSET * Variables.density + 0.5);
		iconPaddingPx = (int)(ICON_PADDING * Variables.density + 0.5);
	}
	
	/**
	 * When false, setActive returns at once and leaves the text colour, icon and padding
	 * unchanged.
	 */
	private boolean activable = true;
	private boolean unused = false;
	/**
	 * One-shot flag: the next setIcon call with a non-null drawable uses the 28 dp left offset and
	 * then clears it.
	 */
	private boolean changePadding = false;
	/**
	 * Starts true to match the full height set in the constructor; stepAnimation updates it when
	 * an animation ends, and startAnimation reads it to pick a direction.
	 */
	boolean expanded;
	
	/**
	 * Returns 24 dp converted by Methods.dipToPx; getSubIconSize returns the same value.
	 */
	public static int getIconSize() {
		return Methods.dipToPx(24);
	}

	public static int getSubIconSize() {
		return Methods.dipToPx(24);
	}
	
	/**
	 * The badge is drawn only when this is above zero.
	 */
	private int count;
	private String countText;
	/**
	 * After updateCountRect, left is the badge's horizontal centre (the paint is centre-aligned),
	 * and centerY sits half the text height below the badge centre, so it works as a baseline that
	 * centres the digits.
	 */
	private Rect countTextBounds = new Rect();
	private Paint countTextPaint = new Paint();
	private Paint linePaint = new Paint();
	private RectF topLineRect = new RectF();
	/**
	 * One-pixel line along the bottom edge, rebuilt by onLayout and drawn last in onDraw.
	 */
	private RectF bottomLineRect = new RectF();
	/**
	 * Its bounds start at (0, 0, countRectWidth, countRectHeight); updateCountRect only moves
	 * them, so the size is fixed.
	 */
	private Drawable countRectDrawable;
	
	private Drawable icon;
	private Drawable subIcon;
	
	/**
	 * animStartTime is reset on every step, so each step adds only the height for the time since
	 * the previous step; animHeight is an int, so each fractional increment is truncated.
	 */
	long animStartTime;
	int animHeight;
	float animSpeed;
	boolean animating;
	long nextFrameTime;
	
	/**
	 * Created without a Looper, so it posts to the looper of the thread that constructs the row.
	 */
	SizingHandler sizingHandler = new SizingHandler();
	OnExpandedListener onExpandedListener;
	OnCollapsedListener onCollapsedListener;
	
	private Context appContext;
	
	/**
	 * Used as the x coordinate of the row's right edge for the badge, the sub-icon and the text
	 * limit, not as view padding.
	 */
	private final int rightPadding;
	
	private boolean isChangePadding() {
		return changePadding;
	}

	/**
	 * Places the badge countMarginPx left of rightPadding and centres it vertically, then measures
	 * countText and stores its centre anchor. Example: rightPadding 400, badge 54 x 30, margin 21,
	 * row height 80 gives l = 325, t = 25, and the text anchor starts at (352, 40). Before the
	 * first layout getHeight() is 0, which is why onLayout calls this again when the layout
	 * changes.
	 */
	private void updateCountRect() {
		Rect area = countRectDrawable.getBounds();
		String str = "@setCountRect count rect " + area.toShortString();
		int l = -countRectWidth - countMarginPx + rightPadding;
		int t = (getHeight() - countRectHeight) / 2;
		area.offsetTo(l, t);
		countRectDrawable.setBounds(area);
		countTextPaint.getTextBounds(countText, 0, countText.length(), countTextBounds);
		countTextBounds.offsetTo(area.left, area.top);
		countTextBounds.offset(area.width()/2, area.height()/2);
	}

	public CowItem(Context context) {
		this(context, null, 0);
		this.appContext = context;
	}
	
	public CowItem(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	private static CowItem createItem(Context c) {
		CowItem item = new CowItem(c);
		return item;
	}

	private static CowItem createItemWithText(Context c, String text) {
		CowItem item = new CowItem(c);
		item.setText(text);
		item.setTag(text);
		return item;
	}

	/**
	 * A missing resource leaves the row without an icon; the text also becomes the view tag.
	 */
	private static CowItem createItemWithIcon(Context c, String text, int icon) {
		CowItem item = new CowItem(c);
		item.setText(text);
		item.setTag(text);
		try {
			item.icon = c.getResources().getDrawable(icon);
		} catch (Resources.NotFoundException e) {
			item.icon = null;
		}
		return item;
	}
	
	/**
	 * Highlight icons for setActive: titles 0–6 use the same index, titles 8 and 9 use indexes 7
	 * and 8, and title 7 has no entry.
	 */
	private int[] stateIcons = {R.drawable.renren_shezhi , R.drawable.renren_yijian, R.drawable.renren_zhuxiao, R.drawable.renren_banben, 
			R.drawable.renren_zhuxuanji, R.drawable.renren_qunzu, R.drawable.renren_bangzhu, R.drawable.renren_bolan, R.drawable.renren_neibu};
	
	public CowItem(Context c, AttributeSet attr, int defs) {
		super(c, attr, defs);
		this.appContext = c;

		setBackgroundResource(R.drawable.base_cowlist_item_bg);
		
		this.setDrawingCacheEnabled(true); 
		setTextAppearance(c, R.style.desktop_flipper_item_text);
		
		// Only the left padding is set; the right side is bounded by rightPadding used as a
		// coordinate.
		this.setPadding((int)(TEXT_PADDING_LEFT * Variables.density + 0.5), 0, 0, 0);
		this.setGravity(Gravity.CENTER_VERTICAL);
		
		this.setHeight(itemHeightPx);
		
		// Matches the full height set above, so the first startAnimation collapses the row.
		expanded = true;
		count = 0;
		countText = "";
		
		Paint p1 = countTextPaint;
		// The size is dp * density as a float, not rounded like the integer sizes.
		p1.setTextSize(COUNT_TEXT_PADDING * Variables.density);
		p1.setTextAlign(Align.CENTER);
		p1.setColor(Color.WHITE);
		p1.setAntiAlias(true);
		p1.setDither(true);
		
		Resources res = c.getResources();
		countRectDrawable = res.getDrawable(R.drawable.desktop_number_bg);
		countRectDrawable.setBounds(0, 0, countRectWidth, countRectHeight);
		
		Paint mLinePaint = linePaint;
		mLinePaint.setColor(0xff4e4e4e);
		
		// Each guarded static is loaded only by the first row constructed and reused by later
		// rows.
		if (defaultBackground == null) {
			defaultBackground = getResources().getDrawable(R.drawable.new_list_padding_xhdpi);
		}

		if (sharedBackground == null) {
			sharedBackground = getResources().getDrawable(R.drawable.new_list_item_shared_xhdpi);		
		}
		if (sharedIcon == null) {
			sharedIcon = getResources().getDrawable(2130838120);
		}
		if (defaultIcon == null) {
			defaultIcon = getResources().getDrawable(2130838135);			
		}
		defaultIcon = getResources().getDrawable(2130838113);
		if (markedSubIcon == null) {
			markedSubIcon = getResources().getDrawable(R.drawable.mark);
		}
		if (defaultSubIcon == null) {
			defaultSubIcon = getResources().getDrawable(R.drawable.cowitem_sub_icon_default);
		}
		
		// The dimension is truncated to whole pixels.
		rightPadding = (int)getResources().getDimension(R.dimen.desktop_cowlist_padding_right);
	}
	
	private int getCount() {
		return count;
	}
	
	/**
	 * Active rows get orange text and a highlight icon chosen by matching the current text against
	 * DesktopList.itemTitles. Inactive rows get white text and the default background but keep
	 * their current icon.
	 */
	public void setActive(boolean active){
		if (!activable)
			return;
		if (active) {
			setTextColor(getResources().getColor(R.color.list_item_title_orange));
			String name = this.getText().toString();

			if (name.equals(DesktopList.itemTitles[0])) {
				// decodeResource produces a new bitmap on every activation; setIcon(Bitmap) wraps
				// it and positions it.
				this.setIcon(BitmapFactory.decodeResource(appContext.getResources(), stateIcons[0]));
			} else if (name.equals(DesktopList.itemTitles[1])) {
				this.setIcon(BitmapFactory.decodeResource(appContext.getResources(), stateIcons[1]));
			} else if (name.equals(DesktopList.itemTitles[2])) {
				this.setIcon(BitmapFactory.decodeResource(appContext.getResources(), stateIcons[2]));
			} else if (name.equals(DesktopList.itemTitles[3])) {
				this.setIcon(BitmapFactory.decodeResource(appContext.getResources(), stateIcons[3]));
			} else if (name.equals(DesktopList.itemTitles[4])) {
				this.setIcon(BitmapFactory.decodeResource(appContext.getResources(), stateIcons[4]));
			} else if (name.equals(DesktopList.itemTitles[5])) {
				this.setIcon(BitmapFactory.decodeResource(appContext.getResources(), stateIcons[5]));
			} else if (name.equals(DesktopList.itemTitles[6])) {
				this.setIcon(BitmapFactory.decodeResource(appContext.getResources(), stateIcons[6]));
			} else if (name.equals(DesktopList.itemTitles[7])) {
				// this item keeps its current icon
			} else if (name.equals(DesktopList.itemTitles[8])) {
				this.setIcon(BitmapFactory.decodeResource(appContext.getResources(), stateIcons[7]));
			} else if (name.equals(DesktopList.itemTitles[9])) {
				this.setIcon(BitmapFactory.decodeResource(appContext.getResources(), stateIcons[8]));
			}
						
		} else {
			setTextColor(0xffffffff);
			this.setBackgroundResource(R.drawable.base_cowlist_item_bg);
		}
		// setBackgroundResource in the inactive branch can replace the padding with the
		// background's own, so the text inset is restored in both branches.
		this.setPadding((int)(TEXT_PADDING_LEFT * Variables.density + 0.5), 0, 0, 0);
		invalidate();
	}
	
	public void setActivable(boolean enable) {
		activable = enable;
		invalidate();
	}
	
	/**
	 * Zero clears the text. Any other value, including a negative one, is stored as its decimal
	 * string (setCount(7) gives "7"), but onDraw shows the badge only for counts above zero. Both
	 * branches reposition the badge because the text bounds depend on the string.
	 */
	public void setCount(int count) {
		if (count == 0) {
			this.count = 0;
			countText = "";
			updateCountRect();
			invalidate();
		} else {
			this.count = count;
			countText = "" + this.count;
			updateCountRect();
			invalidate();
		}
	}
	
	/**
	 * Has no effect on the row.
	 */
	public void setFirst(boolean bool) {
	}

	/**
	 * Keeps the bitmap behind the current icon drawable.
	 */
	private Bitmap iconBitmap;

	public void setIcon(Bitmap icon) {
		iconBitmap = icon;
		this.icon = new BitmapDrawable(iconBitmap);
		setIcon(this.icon);
	}

	/**
	 * Set icon drawable and place it at the left side of the item.
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
		if (this.icon != null) {
			// Top is always 12 dp and size is iconWidthPx x iconHeightPx; at density 2 the normal
			// branch gives bounds (48, 24, 96, 72). A null icon leaves changePadding set for a
			// later call.
			if (changePadding) {
				int x = (int)(ICON_LEFT * Variables.density + 0.5);
				int y = (int)(ICON_TOP * Variables.density + 0.5);
				this.icon.setBounds(x, y, x + iconWidthPx, y + iconHeightPx);
				changePadding = false;
			} else {
				int x = (int)(24 * Variables.density + 0.5);
				int y = (int)(ICON_TOP * Variables.density + 0.5);
				this.icon.setBounds(x, y, x + iconWidthPx, y + iconHeightPx);
			}
				

		}
	}

	/**
	 * The sub-icon's right side is countRectInsetPx left of rightPadding and its top is
	 * iconPaddingPx down. Its width uses subIconHeightPx and its height subIconWidthPx, which are
	 * equal because both come from 15 dp.
	 */
	public void setSubIcon(Drawable icon) {
		subIcon = icon;
		if (subIcon != null) {
			int l = -countRectInsetPx + rightPadding;
			int t = iconPaddingPx;
			subIcon.setBounds(l - subIconHeightPx, t, l, t + subIconWidthPx);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after) {
		// truncate the text with "..." so it does not exceed the space left beside the count
		int textWidth = (int) getPaint()
				.measureText((String) text);
		// Room left for the title is the rightPadding x minus the left inset, the badge and its
		// margin; if dipToPx(64) returns 128 with rightPadding 400, badge 54 and margin 21,
		// maxWidth is 197.
		int maxWidth = this.rightPadding - Methods.dipToPx(TEXT_PADDING_LEFT) - countRectWidth - countMarginPx;
		String str = "@onTextChanged " + maxWidth;
		if (textWidth > maxWidth) {
			int len = text.length();
			int width = 0;
			// Character widths are summed one at a time to find where the overflow starts.
			for (int i = 0; i < len; i++) {
				Character ch = text.charAt(i);
				width += getPaint().measureText(String.valueOf(ch));
				// Overflow is acted on only from the third character. Backing off two characters
				// leaves room for the ellipsis: overflow at i = 10 keeps characters 0–7. The
				// nested setText calls onTextChanged again with the shorter text, which is checked
				// the same way.
				if (width > maxWidth && i > 1) {
					i -= 2;
					setText(((String)text).substring(0, i) + "...");
					break;
				}
			}
		}

	}

	/**
	 * Draws the text through super, then the icon, the sub-icon, the badge and its number when
	 * count is above zero, and the bottom line last. Every position comes from bounds set earlier.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (icon != null)
			icon.draw(canvas);
		if (subIcon != null)
			subIcon.draw(canvas);

		if (count > 0) {
			countRectDrawable.draw(canvas);
			canvas.drawText(countText, countTextBounds.left, countTextBounds
					.centerY(), countTextPaint);
		}
		
		canvas.drawRect(bottomLineRect, linePaint);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The badge's vertical centre depends on the row height, so it is recomputed only when the
		// layout changed; the line rects are rebuilt on every pass.
		if (changed) {
			updateCountRect();
		}
		int h = bottom - top;
		// The line covers pixel row h-1 to h and is inset at both ends by linePaddingPx * density
		// from 0 and from the right-edge dimension.
		bottomLineRect.set(linePaddingPx * Variables.density, h - 1, this.getResources().getDimension(R.dimen.desktop_cowlist_padding_right) - linePaddingPx * Variables.density, h);
		topLineRect.set(linePaddingPx * Variables.density, 0, this.getResources().getDimension(R.dimen.desktop_cowlist_padding_right) - linePaddingPx * Variables.density, 1);
	}
	
	/**
	 * An expanded row shrinks from itemHeightPx at -350 px/s, and a collapsed row grows from 0 at
	 * +350 px/s. Pending frame messages are removed first so that only one animation drives the
	 * height. The first step is due FRAME_DELAY ms later on the uptime clock that
	 * sendMessageAtTime uses.
	 */
	private void startAnimation() {
		long now;
		long startTime;
		if (expanded) {
			now = SystemClock.uptimeMillis();
			animSpeed = -ANIMATION_SPEED;
			animHeight = itemHeightPx;
			startTime = now + FRAME_DELAY;
			animStartTime = now;
			nextFrameTime = startTime;
			animating = true;
			sizingHandler.removeMessages(MSG_ANIMATE);
			sizingHandler.sendMessageAtTime(sizingHandler.obtainMessage(MSG_ANIMATE), startTime);
		} else {
			now = SystemClock.uptimeMillis();
			animSpeed = ANIMATION_SPEED;
			animHeight = 0;
			startTime = now + FRAME_DELAY;
			animStartTime = now;
			nextFrameTime = startTime;
			animating = true;
			sizingHandler.removeMessages(MSG_ANIMATE);
			sizingHandler.sendMessageAtTime(sizingHandler.obtainMessage(MSG_ANIMATE), nextFrameTime);
		}
	}
		
	/**
	 * The collapse branch of startAnimation, run regardless of the current state.
	 */
	private void startCollapse() {
		long now = SystemClock.uptimeMillis();
		animSpeed = -ANIMATION_SPEED;
		animHeight = itemHeightPx;
		long startTime = now + FRAME_DELAY;
		animStartTime = now;
		nextFrameTime = startTime;
		animating = true;
		sizingHandler.removeMessages(MSG_ANIMATE);
		sizingHandler.sendMessageAtTime(sizingHandler.obtainMessage(MSG_ANIMATE), startTime);
	}
	
	/**
	 * The expand branch of startAnimation, run regardless of the current state.
	 */
	private void startExpand() {
		long now = SystemClock.uptimeMillis();
		animSpeed = ANIMATION_SPEED;
		animHeight = 0;
		long startTime = now + FRAME_DELAY;
		animStartTime = now;
		nextFrameTime = startTime;
		animating = true;
		sizingHandler.removeMessages(MSG_ANIMATE);
		sizingHandler.sendMessageAtTime(sizingHandler.obtainMessage(MSG_ANIMATE), startTime);
	}
	
	/**
	 * Adds the height for the time elapsed and clamps the result. At 0 or itemHeightPx it stops,
	 * records the state and fires the matching listener; otherwise it applies the height and
	 * queues the next step with no delay. Example: from 96 px, a step 16 ms in gives 96 - 5.6 =
	 * 90.4, stored as 90, and a full collapse takes about 0.27 s.
	 */
	private void stepAnimation() {
		if (!animating)
			return;
		
		long now = SystemClock.uptimeMillis();
		float dt = (float)(now - animStartTime) / 1000;
		animHeight += dt * animSpeed;
		animStartTime = now;

		if (animHeight >= itemHeightPx) {
			setHeight(itemHeightPx);
			animating = false;
			expanded = true;
			if (onExpandedListener != null) {
				onExpandedListener.onExpanded();
			}
		} else if (animHeight <= 0) {
			setHeight(0);
			animating = false;
			expanded = false;
			if (onCollapsedListener != null) {
				onCollapsedListener.onCollapsed();
			}
		} else {
			setHeight(animHeight);
			nextFrameTime += FRAME_DELAY;
			sizingHandler.sendEmptyMessage(MSG_ANIMATE);
		}
	}
	
	/**
	 * The same height update as stepAnimation, without clamping, resizing or rescheduling.
	 */
	private void advanceAnimationHeight() {
		long now = SystemClock.uptimeMillis();
		float dt = (float)(now - animStartTime) / 1000;
		animHeight += dt * animSpeed;
		animStartTime = now;
	}
	
	/**
	 * Class-wide drawables shared by every row; the constructor fills most of them from resources
	 * while they are still null.
	 */
	private static Drawable defaultBackground = null;
	public static Drawable sharedBackground = null;
	
	private static Drawable defaultIcon = null;
	public static Drawable sharedIcon = null;
	public static Drawable sharedSubIcon = null;
	/** 已标记的应用行的小图标 / 未标记的 */
	public static Drawable markedSubIcon = null;
	public static Drawable defaultSubIcon = null;

	/** setHeight动画展开到整行高度后回调 */
	public interface OnExpandedListener {
		void onExpanded();
	}

	/** setHeight动画收起到0后回调 */
	public interface OnCollapsedListener {
		void onCollapsed();
	}
	
	/**
	 * Takes effect only at the next setIcon call with a non-null drawable, which then clears it.
	 */
	public void setChangePadding(boolean changePadding) {
		this.changePadding = changePadding;
	}
	
	public void setOnCollapsedListener(OnCollapsedListener listener) {
		onCollapsedListener = listener;
	}
	
	public void setOnExpandedListener(OnExpandedListener listener) {
		onExpandedListener = listener;
	}
	
	///////////////////////////Helper classes///////////////////////////////
	
	class SizingHandler extends Handler {
		private SizingHandler() {}
		@Override
		public void handleMessage(Message m) {
			// MSG_ANIMATE runs one animation step; other message codes are ignored.
			switch (m.what) {
			case MSG_ANIMATE:
				stepAnimation();
				break;
			default:
				break;
			}
		}
	}
	
	static final class CowItemVaribles {
		private static int iconSizePx;
		private static int countRectHeightPx;
		private static int countMarginPx;
		private static int dimenPx;
		private static int countRectOffsetX;
		private static int unused;
		static {
			// Computes the badge geometry from the application context, so Variables.context must
			// be set before this class loads.
			float density = Variables.density;
			iconSizePx = (int)(36 * density + 0.5);
			countRectHeightPx  = (int)(COUNT_HEIGHT * density + 0.5);
			countMarginPx = (int)(COUNT_MARGIN * density + 0.5);
			dimenPx = (int)Variables.context.getResources().getDimension(R.dimen.desktop_cowlist_padding_right);
			// The same x that updateCountRect gives the badge: the right-edge dimension minus the
			// 36 dp badge width and the margin.
			countRectOffsetX = -iconSizePx - countMarginPx + dimenPx;
			
			Drawable countRectDrawable = Variables.context.getResources().getDrawable(R.drawable.desktop_number_bg);
			countRectDrawable.setBounds(0, 0, iconSizePx, countRectHeightPx);
			Rect rect = countRectDrawable.getBounds();
			rect.offsetTo(countRectOffsetX, countRectHeightPx);
			rect.width();
		}
		private static void init() {
			
		}
	} 
}
