/*
 * A TextView that applies the app typeface and can draw Arabic-script text itself. setText strips
 * image tags; when neither system rendering nor native drawing applies and the text has characters
 * in the TextPatterns Arabic range, it shapes the text, keeps its space-separated words, and gives
 * the platform a word-reversed copy. onDraw then paints those words itself, filling lines from the
 * right edge.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.uy.books.reader.ArabicShaper;

public class UyTextView extends TextView {
	Context context;
	Paint paint;
	static ArabicShaper shaper = new ArabicShaper();
	boolean legacyFlag = false;

	String reversedText = "";
	String[] words;
	/**
	 * Recomputed in onDraw from the font metrics as the line height minus 1.
	 */
	float lineSpacing = 17;
	float contentWidth = 0;
	float contentHeight = 0;
	boolean containsUyghur = false;
	/**
	 * Set on API 11 and above or on Sony devices; then setText hands the text to the platform
	 * unchanged.
	 */
	boolean useNativeDraw = false;
	boolean customDrawDisabled = false;
	
	public UyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public UyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public UyTextView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		// get typeface for rendering
		Typeface tf = AppConfig.getTypeface(context);
		// set it as default
		setTypeface(tf);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB || Build.MANUFACTURER.toLowerCase().startsWith("sony")) {
			// let the system draw the text on API 11+ and Sony devices
			useNativeDraw = true;
		}
		paint = getPaint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
	}

	/**
	 * True on the first character strictly between the TextPatterns Arabic bounds.
	 */
	private static boolean hasUyghurChars(String word) {
		boolean contains = false;
		char[] arr = word.toCharArray();
		try {
			for (char ch : arr) {
				// Arabic script block
				if (ch > TextPatterns.arabicStart && ch < TextPatterns.arabicEnd) {
					contains = true;
					break;
				}
			}
		} catch (Exception e) {
			System.out.println("iscontainUyghurWord_Error:" + e);
		}
		return contains;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Custom drawing runs only without system rendering and when setText found matching
		// characters.
		if (AppConfig.systemRendering)
			super.onDraw(canvas);
		else if (!containsUyghur) {
			super.onDraw(canvas);
		} else {
			if (words == null || words.length == 0)
				return;
			paint.setColor(this.getCurrentTextColor());
			Paint.FontMetrics metric = paint.getFontMetrics();
			lineSpacing = metric.descent - metric.ascent - 1;
			float padding = this.getPaddingRight();
			contentWidth = this.getMeasuredWidth();
			contentHeight = this.getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
			int lineCount = 1;
			for (int i = words.length - 1; i >= 0; i--) {
				if ((contentHeight < (lineSpacing * lineCount)) || lineCount > this.getLineCount())
					break;
				String word = words[i] + " ";
				float wordWidth = paint.measureText(word);
				if (word.trim().contentEquals("\n")) {
					padding = getPaddingRight();
					lineCount++;
				} else if ((padding + wordWidth) <= contentWidth - getPaddingLeft()) {
					padding += wordWidth;
					canvas.drawText(word, contentWidth - padding, lineSpacing * lineCount, paint);
				} else {
					// Otherwise the word starts a new line at the right padding.
					padding = wordWidth + getPaddingRight();
					lineCount++;
					canvas.drawText(word, contentWidth - padding, lineSpacing * lineCount, paint);
					if (this.getLineCount() < lineCount)
						break;
				}
			}
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Empty text becomes a single space and skips the rest of the processing.
		if (TextUtils.isEmpty(text)) {
			super.setText(" ");
			return;
		} else {
			// Image tags are stripped before any rendering choice.
			text = TextPatterns.removeImageTags(text.toString());
		}
		if (AppConfig.systemRendering) {
			super.setText(text, type);
		} else {
			words = null;
			if (text == null || text.toString().length() == 0) {
				super.setText("", type);
			} else if (useNativeDraw) {
				containsUyghur = false;
				super.setText(text, type);
			} else if (hasUyghurChars(text.toString())) {
				containsUyghur = true;
				if (text.length() > 0) {
					reversedText = shaper.shape(text.toString());
					containsUyghur = true;
					// words keeps the shaped text split on spaces in its original order; onDraw
					// paints from it, while the platform gets the reversed copy built below.
					words = reversedText.split(" ");
					// get reversed text
					reversedText = "";
					for (int i = words.length - 1; i >= 0; i--) {
						reversedText += words[i] + " ";
					}
					super.setText(reversedText, type);
					reversedText = "";
				}
			} else {
				containsUyghur = false;
				super.setText(text, type);
			}
		}
	}
}
