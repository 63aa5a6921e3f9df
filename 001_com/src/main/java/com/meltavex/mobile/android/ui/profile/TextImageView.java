/*
 * Lays out a mix of plain text runs and inline bitmaps, wrapping them across lines to fit the
 * available width. setRawText splits the raw string into segments, treating text between the open
 * and close marker characters as keys into a static map that every instance shares. onMeasure
 * looks those keys up, measures each segment, assigns x/y positions and groups the segments into
 * lines. onDraw paints the positioned segments. Positions exist only after a measure pass, so each
 * setter that changes text or size calls requestLayout.
 */
package com.meltavex.mobile.android.ui.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class TextImageView extends View {
	/**
	 * Parsed segments in reading order. onMeasure iterates a shallow clone, so the changes it
	 * makes to these segment objects persist: key-to-text conversion, sizes and positions.
	 */
	private LinkedList<TextSegment> segments = new LinkedList<TextSegment>();
	/**
	 * Output of onMeasure, one list per visual line. It includes the split text pieces, which
	 * never enter segments.
	 */
	private ArrayList<ArrayList<TextSegment>> lines = new ArrayList<ArrayList<TextSegment>>();
	private Paint paint = new Paint();
	/**
	 * One density-independent pixel converted to pixels. It is added below every line as a gap,
	 * and six times in total after the last line.
	 */
	private int spaceWidth = 0;
	/**
	 * Bounds height of one fixed glyph at the current size. Every line starts with this as its
	 * height and grows only when a segment is taller.
	 */
	private int textHeight = 0;
	private String rawText;
	/**
	 * onMeasure calls get on this map for every key segment, so it has to be set before such a
	 * view is measured.
	 */
	private static Map textToImageMap = null;
	/**
	 * Only single characters are used. They stay '\0' when either attribute is missing or empty.
	 */
	private char openMarker, closeMarker;

	/**
	 * One run of plain text or one image key. onMeasure fills x, y, width and height in pixels
	 * relative to the view.
	 */
	private static class TextSegment {
		public int x, y;
		public int width, height;
		// 1 = text, 2 = image
		public byte type;
		public String text;
		public Bitmap bitmap;
	}
	
	/**
	 * The markers are read before rawText because setRawText parses with them. Both markers must
	 * be non-empty or neither is applied. The typeface comes from a throwaway TextView so the
	 * glyphs match standard text views.
	 */
	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.style.TextAppearance_Widget_TextView);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
		String tmpOpenMarker = a.getString(R.styleable.TextImageView_startDelimiter);
		String tmpCloseMarker = a.getString(R.styleable.TextImageView_endDelimiter);

		if ((tmpOpenMarker != null && tmpCloseMarker != null) && (tmpOpenMarker.length() > 0 && tmpCloseMarker.length() > 0)) {
			openMarker = tmpOpenMarker.charAt(0);
			closeMarker = tmpCloseMarker.charAt(0);
		}

		String text = a.getString(R.styleable.TextImageView_rawText);
		if (text != null) {
			setRawText(text);
		}
		int color = a.getColor(R.styleable.TextImageView_textColor, 0xFF000000);
		setTextColor(color);
		// If the attribute is absent, the default 16 is taken as raw pixels and is not scaled.
		int textSize = a.getDimensionPixelOffset(R.styleable.TextImageView_textSize, 16);
		setTextSize(textSize);
		TextView view = new TextView(context);
		paint.setTypeface(view.getTypeface());
		paint.setAntiAlias(true);
		measureTextHeight();
		
		// For example, density 2.0 gives 2 and density 1.5 gives 1, because the cast truncates.
		spaceWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
	}
	
	/**
	 * Recomputed on every size change, because glyph bounds scale with text size.
	 */
	private void measureTextHeight() {
		Rect bounds = new Rect();
		paint.getTextBounds("\u4f8b", 0, 1, bounds);
		textHeight = bounds.bottom - bounds.top;
	}

	/**
	 * Replaces the map for all instances but does not relayout views that already exist.
	 */
	public static void setupText2ImageMap(Map map) {
		textToImageMap = map;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int oldX = 0, oldY = 0;
		for (ArrayList<TextSegment> line : lines) {
			for (TextSegment segment : line) {
				canvas.translate(segment.x - oldX, segment.y - oldY);
				oldX = segment.x;
				oldY = segment.y;
				if (segment.type == 2) {
					canvas.drawBitmap(segment.bitmap, 0, 0, paint);
				} else {
					Rect bounds = new Rect();
					paint.getTextBounds(segment.text, 0, segment.text.length(), bounds);
					int height = bounds.bottom - bounds.top;
					canvas.drawText(segment.text, 0, height, paint);
				}
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		lines.clear();
		int x, y;
		
		y = 0;
		x = 0;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpec = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		// With no width limit, every segment fits on the first line.
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			width = Integer.MAX_VALUE;
		} else {
			width = widthSpec;
		}

		int lineWidth = 0;
		// Room left on the current line. It shrinks by each segment's width plus a 1-pixel gap.
		int hotLeft = width;
		LinkedList<TextSegment> curSegments = (LinkedList<TextSegment>) segments.clone();
		ArrayList<TextSegment> line = new ArrayList<TextSegment>();
		lines.add(line);
		// Lines are at least one text height tall, even if every segment on them is shorter.
		int lineHeight = textHeight;
		while (!curSegments.isEmpty()) {
			TextSegment segment = curSegments.poll();
			int segmentWidth, segmentHeight;
			if (segment.type == 2) {
				Bitmap bitmap = (Bitmap) textToImageMap.get(segment.text);
				if (bitmap != null) {
					segment.bitmap = bitmap;
					segmentWidth = bitmap.getWidth();
					segmentHeight = bitmap.getHeight();
				} else {
					// no image for this key: show it as text with its markers
					segment.type = 1;
					StringBuilder builder = new StringBuilder();
					builder.append(openMarker).append(segment.text).append(closeMarker);
					segment.text = builder.toString();
					String text = segment.text;
					Rect bounds = new Rect();
					paint.getTextBounds(text, 0, text.length(), bounds);
					segmentWidth = bounds.right - bounds.left;
					segmentHeight = bounds.bottom - bounds.top;
				}
			} else {
				String text = segment.text;
				Rect bounds = new Rect();
				paint.getTextBounds(text, 0, text.length(), bounds);
				segmentWidth = bounds.right - bounds.left;
				segmentHeight = bounds.bottom - bounds.top;
			}

			segment.width = segmentWidth;
			segment.height = segmentHeight;

			// Segments are bottom-aligned within a line. For example, with lineHeight 20 a
			// 14-pixel segment gets y+6, while a 30-pixel one pushes the segments already placed
			// down by 10 and lineHeight becomes 30.
			if (hotLeft >= segmentWidth) {
				segment.x = x;
				segment.y = y;
				if (segmentHeight != lineHeight) {
					if (segmentHeight < lineHeight) {
						segment.y += lineHeight - segmentHeight;
					} else {
						for (TextSegment seg : line) {
							seg.y += segmentHeight - lineHeight;
						}
					}
				}
				line.add(segment);
				x += segmentWidth + 1;
				hotLeft -= segmentWidth + 1;
				// Only the first line updates lineWidth as it grows. Later lines are compared
				// against it when they wrap.
				if (y == 0) {
					lineWidth = x;
				}
				if (segmentHeight > lineHeight) {
					lineHeight = segmentHeight;
				}
			} else {
				if (segment.type == 2) {
					// An image wider than the whole view ends layout, so it and every segment
					// after it are left out of lines.
					if (width < segment.bitmap.getWidth()) {
						break;
					}
					// The image goes back to the front of the queue and is retried at the start of
					// a fresh line.
					curSegments.addFirst(segment);
					// Keeps lineWidth as the widest finished line.
					int w = width - hotLeft > lineWidth ? width - hotLeft : lineWidth;
					lineWidth = w;
					y += lineHeight;
					lineHeight = textHeight;
					y += spaceWidth;
					x = 0;
					hotLeft = width;
					line = new ArrayList<TextSegment>();
					lines.add(line);
					continue;
				}

				// split the text: the part that fits stays on this line, the rest goes to the next
				String text = segment.text;
				Rect bounds = new Rect();
				// breakText counts how many leading characters fit in hotLeft. For example, with
				// hotLeft 30 and "abcdef" giving 3, "abc" closes this line and "def" is queued
				// first for the next one.
				int retSize = paint.breakText(text, true, hotLeft, null);
				// At the start of a line at least one character is taken, so layout always advances.
				if (retSize == 0 && x == 0) {
					retSize = Character.charCount(text.codePointAt(0));
				}
				String subText = text.substring(0, retSize);

				TextSegment newSegment = new TextSegment();
				newSegment.type = 1;
				newSegment.text = subText;
				newSegment.x = x;
				newSegment.y = y;
				// segmentHeight is that of the whole unsplit text, used here to align the piece.
				if (segmentHeight < lineHeight) {
					newSegment.y += lineHeight - segmentHeight;
				}
				paint.getTextBounds(subText, 0, subText.length(), bounds);
				x += bounds.right - bounds.left;
				x += 1;
				hotLeft -= bounds.right - bounds.left;
				hotLeft -= 1;
				if (y == 0) {
					lineWidth = x;
				}
				if (segmentHeight > lineHeight) {
					lineHeight = segmentHeight;
				}
				// The line is closed right after the piece. When retSize is 0 mid-line, the piece
				// is empty and the whole text moves down.
				line.add(newSegment);
				int w = width - hotLeft > lineWidth ? width - hotLeft : lineWidth;
				lineWidth = w;
				y += lineHeight;
				lineHeight = textHeight;
				y += spaceWidth;
				x = 0;
				hotLeft = width;
				line = new ArrayList<TextSegment>();
				lines.add(line);

				subText = text.substring(retSize);
				TextSegment tmpSegment = new TextSegment();
				tmpSegment.type = 1;
				tmpSegment.text = subText;
				// The remainder has no position yet. The next iteration measures it as ordinary
				// text.
				curSegments.addFirst(tmpSegment);
			}
		}
		// Closes the last line, then adds five more gaps as bottom padding.
		y += lineHeight;
		y += spaceWidth;
		y += spaceWidth * 5;

		// AT_MOST and UNSPECIFIED both report the widest line, and the height is the content
		// height, even if the spec offers less.
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSpec;
		} else {
			width = lineWidth;
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSpec;
		} else {
			height = y;
		}

		setMeasuredDimension(width, height);
	}

	// Splits the text into plain text segments and image keys enclosed by the markers.
	public void setRawText(String string) {
		rawText = string;
		String text = rawText;
		// Re-parsing starts from an empty list, so segments built from earlier text are discarded.
		segments.clear();
		StringReader reader = new StringReader(text);
		StringBuffer buffer = new StringBuffer();
		try {
			while (true) {
				int c = reader.read();
				if (c == -1) {
					if (buffer.length() != 0) {
						String plainText = buffer.toString();
						TextSegment segment = new TextSegment();
						segment.text = plainText;
						segment.type = 1;
						segments.add(segment);
					}
					break;
				}
				// An open marker first flushes any pending plain text as its own segment.
				if (c == openMarker) {
					if (buffer.length() != 0) {
						String plainText = buffer.toString();
						TextSegment segment = new TextSegment();
						segment.text = plainText;
						segment.type = 1;
						segments.add(segment);
						buffer.delete(0, buffer.length());
					}
				} else {
					buffer.append((char) c);
					continue;
				}
				// Collects key characters until the close marker. An open marker met here becomes
				// part of the key.
				while (true) {
					c = reader.read();
					// An unclosed key becomes text with its open marker restored, so with markers
					// [ and ] the text "ab[cd" yields the segments "ab" and "[cd".
					if (c == -1) {
						StringBuilder builder = new StringBuilder();
						builder.append(openMarker).append(buffer.toString());
						String smiley = builder.toString();
						TextSegment segment = new TextSegment();
						segment.text = smiley;
						segment.type = 1;
						segments.add(segment);
						buffer.delete(0, buffer.length());
						break;
					} else if (c == closeMarker) {
						// "[]" yields a key segment whose text is empty.
						String smiley = buffer.toString();
						TextSegment segment = new TextSegment();
						segment.text = smiley;
						segment.type = 2;
						segments.add(segment);
						buffer.delete(0, buffer.length());
						break;
					}
					buffer.append((char) c);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Positions are computed only in onMeasure, so a new layout pass is required before
		// drawing.
		requestLayout();
		invalidate();
	}

	public void setTextColor(int color) {
		// Color affects only drawing, so no relayout is requested.
		paint.setColor(color);
		invalidate();
	}

	public void setTextSize(int pixelSize) {
		paint.setTextSize(pixelSize);
		// The size changes the glyph bounds and the line height, so the layout is redone.
		measureTextHeight();
		requestLayout();
		invalidate();
	}
}
