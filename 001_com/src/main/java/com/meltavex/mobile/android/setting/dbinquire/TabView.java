/*
 * Draws a table of strings as fixed-size cells and lets the user drag to scroll the enclosing view
 * and tap to select a row. setData copies a map of row index to cell values, takes the row count
 * from the map's size and the column count from row 0, then requests a redraw. onDraw fills the
 * row-0 band, draws grid lines, writes the cell text and overlays the selected row. onTouchEvent
 * scrolls the parent on move and, on a quick release, turns the tap's y position into selectedRow,
 * which onDraw and getSelectionDiff both read.
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabView extends TextView {
	/**
	 * Keys are row indexes from 0 to rowCount-1, and row 0 holds the column names that
	 * getSelectionDiff pairs with values. drawCells needs every such key present and each list to
	 * have at least columnCount entries.
	 */
	private Map<Integer, List<String>> map = new HashMap<Integer, List<String>>();
	private Paint paint;
	private int rowCount = 0;
	private int columnCount = 0;
	/**
	 * Cell width and row height in pixels, shared by the grid, the text positions and tap
	 * hit-testing.
	 */
	private int cellWidth = 500;
	private int rowHeight = 75;
	/**
	 * Last raw touch position, replaced after each move so that every scroll step uses only the
	 * delta since the previous event.
	 */
	private int x = 0;
	private int y = 0;
	private View parent;
	private long touchDownTime = 0;
	/**
	 * 0 means no selection, because the draw and read paths both accept only rows 1 to rowCount-1.
	 */
	private int selectedRow = 0;

	public TabView(Context context) {
		super(context);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * description：画表格
	 * 
	 * @param canvas
	 */
	private void drawGrid(Canvas canvas) {
		// Draws rowCount+1 lines so the bottom edge is closed, e.g. 3 rows give lines at y = 0,
		// 75, 150 and 225.
		for (int i = 0; i <= rowCount; i++) {
			canvas.drawLine(0, i * rowHeight, cellWidth * columnCount, i
					* rowHeight, paint);
		}
		for (int i = 0; i <= columnCount; i++) {
			canvas.drawLine(i * cellWidth, 0, i * cellWidth, rowHeight
					* rowCount, paint);
		}
	}

	/**
	 * description：填充文本
	 * 
	 * @param canvas
	 */
	private void drawCells(Canvas canvas) {
		for (int i = 0; i < rowCount; i++) {
			List<String> values = this.map.get(i);
			for (int j = 0; j < columnCount; j++) {
				Paint.FontMetrics fm = paint.getFontMetrics();
				// Offset from the row's bottom edge to the text baseline. With top -20 and bottom
				// 5 it is (5+20)/2-5 = 7.5, so row 0's baseline sits at 67.5.
				float indent = (fm.bottom - fm.top) / 2 - fm.bottom;
				String val = values.get(j);
				try {
					// Multi-byte text is cut by characters, not bytes: if the GBK byte length
					// exceeds 20 and equals the char count (all single-byte), 20 chars are kept;
					// otherwise only 10, e.g. 15 two-byte chars (30 bytes) become 10.
					int len = val.getBytes("gbk").length;
					if (len > 20) {
						val = (len == val.length()) ? val.substring(0, 20)
								: val.substring(0, 10);
					}
				} catch (UnsupportedEncodingException e) {
					// If GBK is unavailable the value is drawn uncut.
					e.printStackTrace();
				}
				canvas.drawText(val, j * cellWidth, (i + 1) * rowHeight
						- indent, paint);
			}
		}
	}

	/**
	 * description：以“列名 = 值”的形式逐行返回选中行的内容
	 */
	public final String getSelectionDiff() {
		StringBuilder sb = new StringBuilder("");
		// Row 0 and out-of-range taps yield an empty string.
		if (selectedRow > 0 && selectedRow < rowCount) {
			for (int c = 0; c < columnCount; c++) {
				sb.append(map.get(0).get(c) + " = "
						+ map.get(selectedRow).get(c));
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// drawGrid and drawCells use this field, so it must be set before they run.
		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setColor(getResources().getColor(
				R.color.feed_botton_item_pressed_color));
		paint.setStyle(Paint.Style.FILL);
		if (rowCount > 0) {
			canvas.drawRect(0, 0, cellWidth * columnCount, rowHeight, paint);
		}
		paint.setColor(Color.BLACK);
		drawGrid(canvas);
		paint.setTextSize(DisplayUtil.dipToPx(15));
		drawCells(canvas);
		paint.setColor(getResources().getColor(
				R.color.render_dropdown_selected_bg));
		// Drawn last, so the band is painted over that row's grid lines and text.
		if (selectedRow > 0 && selectedRow < rowCount) {
			canvas.drawRect(0, selectedRow * rowHeight, cellWidth * columnCount,
					(selectedRow + 1) * rowHeight, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests an exact size of ten times each incoming spec value.
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(widthMeasureSpec * 10,
						MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(heightMeasureSpec * 10,
						MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		parent = (View) this.getParent();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownTime = System.currentTimeMillis();
			x = (int) event.getRawX();
			y = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final int offsetL = -5;
			int moveX = (int) event.getRawX();
			int moveY = (int) event.getRawY();
			// Scrolls only while both offsets are at least -5, then clamps back to -5. Moving the
			// finger 10 px right scrolls the parent by -10.
			if (parent.getScrollX() >= offsetL && parent.getScrollY() >= offsetL)
				parent.scrollBy(x - moveX, y - moveY);
			if (parent.getScrollX() < offsetL)
				parent.setScrollX(offsetL);
			if (parent.getScrollY() < offsetL)
				parent.setScrollY(offsetL);
			x = moveX;
			y = moveY;
			break;
		case MotionEvent.ACTION_UP:
			long time = System.currentTimeMillis() - touchDownTime;
			// A tap is judged by time alone. getY is local to this view, so y = 160 with a row
			// height of 75 selects row 2.
			if (time < ViewConfiguration.getTapTimeout()) {
				selectedRow = (int) event.getY() / rowHeight;
				invalidate();
			}
			break;
		default:
			break;
		}
		// Consumes every event so that move and up events keep arriving.
		return true;
	}

	public void setData(Map<Integer, List<String>> map) {
		this.map.clear();
		this.map.putAll(map);
		this.rowCount = this.map.size();
		// The map must contain key 0, or get returns null and size() throws.
		this.columnCount = this.map.get(0).size();
		invalidate();
	}
}
