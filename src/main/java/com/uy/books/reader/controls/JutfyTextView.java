/*
 * Shows long text with its own line breaking and draws only the rows near its parent ScrollView's
 * scroll position. setText shapes the text with ArabicShaper, fixes the alignment the first time
 * text is set, and marks the layout stale. The next onDraw splits the text at {image-...} tags,
 * turns each text run into ChapterNode rows through layoutText and addLine, reserves blank rows
 * for each loaded image through addImage, and sizes the view to rows times line height. Every draw
 * then justifies, shapes and paints the window of rows from getFirstVisibleLine, followed by the
 * images at their reserved rows.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uy.books.reader.ArabicShaper;
import com.uy.books.reader.ChapterNode;
import com.uy.books.reader.ExternalBitmapLoader;
import com.uy.books.reader.PageImage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class JutfyTextView extends TextView {

    private static String LOG_TAG = "UyTextView2";

    /**
     * One ChapterNode per drawn row; row i has its baseline at (i + 1) times the line height minus
     * 5. Rebuilt on each layout.
     */
    private List lines = null;

    private Paint paint;

    private static ArabicShaper shaper = new ArabicShaper();

    /**
     * Cleared by setText so the next onDraw redoes the layout.
     */
    private boolean laidOut = false;

    private int firstVisibleLine = 0;

    private int visibleLineCount = 0;

    private Context context;

    private int touchX = 0;

    private int touchY = 0;

    private ScrollView scrollView;

    // 0 = not set yet, 1 = right, 2 = left, 3 = centered
    private int alignment = 0;

    /**
     * While true, onDraw runs TextPatterns.justify on each drawn row whose flag is unset.
     */
    private boolean reloadPending = true;

    /**
     * When true, a layout recreates imageLines and loads images from the tags.
     */
    private boolean imagesReady = true;

    /**
     * Replaced by a space in every row text added by addLine.
     */
    private static char markerChar = (char) 0xe004;

    /**
     * PageImage entries in tag order, each with its first reserved row and, once drawn, its drawn
     * x and y.
     */
    public List imageLines;

    /**
     * Row limit for layout; 0 means no limit, and images are only added when it is 0.
     */
    private int maxLines = 0;

    public JutfyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public JutfyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public JutfyTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        Typeface tf = AppConfig.getTypeface(context);
        setTypeface(tf);
        paint = getPaint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        TextPatterns.init(context);
        try {
            // A null parent, normal while the view is being built, casts without error and leaves
            // scrollView null; a parent of another type throws ClassCastException and lands in the
            // catch. The getters below retry the lookup while it is still null.
            scrollView = (ScrollView) getParent();
            Log.w(LOG_TAG, "parent is ScrollView");
        } catch (Exception e) {
            scrollView = null;
            Log.w(LOG_TAG, "parent is not ScrollView");
        }

    }

    /**
     * With a ScrollView, the count is the whole rows that fit its height: 810 px with 40 px rows
     * gives 20. Without one, every row but one counts as visible.
     */
    private int getVisibleLineCount() {
        if (scrollView == null) {
            try {
                scrollView = (ScrollView) getParent();
            } catch (Exception e) {
                scrollView = null;
            }
        }
        if (scrollView == null) {
            return (lines == null) ? 0 : lines.size() - 1;
        }
        int h = scrollView.getHeight();
        int lh = (int) getFontLineHeight();
        return h % lh == 0 ? h / lh : (h / lh);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    public final void setReloadPending() {
        this.reloadPending = true;
    }

    public final void setImagesReady() {
        this.imagesReady = true;
    }

    /**
     * Title of the row after the first visible one, or an empty string when that index is outside
     * the rows; lines must already have been built by onDraw.
     */
    public final String getCurrentLine() {
        int firstVisible = getFirstVisibleLine() + 1;
        if (firstVisible > 0 && firstVisible < lines.size())
            return ((ChapterNode) lines.get(firstVisible)).getTitle();
        return "";
    }

    public final int getFirstVisibleLine() {
        if (scrollView == null) {
            try {
                scrollView = (ScrollView) getParent();
            } catch (Exception e) {
                scrollView = null;
            }
        }
        if (scrollView == null)
            return 0;
        // The offset is rounded up to a whole row: with 40 px rows, scrollY 200 gives y = 120 and
        // row 3, scrollY 210 gives y = 130 and row 4. Scroll positions up to two rows give 0.
        int top = scrollView.getScrollY();
        float lh = getFontLineHeight();
        // start two lines above the scroll position
        int y = (int) (top <= 2 * lh ? 0 : (top - 2 * lh));
        return (int) (y % lh == 0 ? (y / lh) : (y / lh) + 1);
    }

    public final float getFontLineHeight() {
        Paint.FontMetrics metric = paint.getFontMetrics();
        // ascent is negative, so this is the full height of a line from top to bottom.
        return metric.descent - metric.ascent;
    }

    /**
     * Appends rows for one text run. A run narrower than contentWidth becomes one row. Otherwise
     * each newline-separated paragraph is one row if it fits, else its words are packed greedily,
     * each counted with a trailing space: with width 100 and words 40 px wide, two words fill a
     * row and the third starts the next. Wrapped rows pass done = false and a paragraph's last row
     * passes true. A non-zero maxLines stops the work once reached; empty text adds nothing.
     */
    private void layoutText(String text, int contentWidth) {
        if (!TextUtils.isEmpty(text)) {
            if (paint == null)
                paint = getPaint();
            if (paint.measureText(text) < contentWidth) {
                // single line
                addLine(text, true);
                return;
            } else {
                // prepare line breaking
                String comp = "";
                String spaceText = " ";
                float spaceWidth = paint.measureText(spaceText);
                BufferedReader reader = new BufferedReader(new StringReader(text));
                try {
                    int maxLines = this.maxLines;
                    String line = reader.readLine();
                    while (line != null && (maxLines == 0 || maxLines > lines.size())) {
                        if (paint.measureText(line) < contentWidth) {
                            // single line
                            addLine(line, true);
                        } else {
                            // line fitting
                            String[] words = line.split(" ");
                            float currentLength = 0.0f;
                            for (String word : words) {
                                float wordLength = paint.measureText(word) + spaceWidth;
                                if ((currentLength + wordLength) < contentWidth) {
                                    currentLength += wordLength;
                                    comp += word + " ";
                                } else { // move this word to the next line
                                    addLine(comp, false);
                                    if (maxLines != 0 && maxLines <= lines.size())
                                        return;
                                    comp = word + " ";
                                    currentLength = wordLength;
                                }
                            }
                            if (!TextUtils.isEmpty(comp)) {
                                addLine(comp, true);
                                if (maxLines != 0 && maxLines <= lines.size())
                                    break;
                                comp = "";
                            }
                        }
                        line = reader.readLine();
                    }
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void addLine(String line, boolean done) {
        // Text of up to two characters becomes an empty row with true. Longer text is split on
        // newlines and each piece is handled the same way, so one call can add several rows.
        if (line.length() <= 2)
            lines.add(new ChapterNode("", true));
        else {
            String[] multiples = line.split("\n");
            for (int i = 0; i < multiples.length; i++) {
                if (multiples[i].length() <= 2)
                    lines.add(new ChapterNode("", true));
                else {
                    lines.add(new ChapterNode(multiples[i].replace(markerChar, ' '), done));
                }
            }
        }
    }

    @Override
    public void setHeight(int pixels) {
        // Adds 5 px to every requested height, including the height onDraw sets from the row
        // count.
        super.setHeight(pixels + 5);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty text leaves the shown text unchanged but still marks the layout stale.
        if (!TextUtils.isEmpty(text)) {
            // Alignment is chosen only while it is still 0, so the first non-empty text decides it
            // for the view's life: right when TextPatterns.containsUyghur matches, left otherwise.
            if (this.alignment == 0) {
                if (TextPatterns.containsUyghur(text.toString()))
                    this.alignment = 1;
                else
                    this.alignment = 2;
            }
            super.setText(shaper.shape(text.toString()), type);
        }
        laidOut = false;
    }

    public final int getTouchX() {
        return touchX;
    }

    public final int getTouchY() {
        return touchY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stores the touch point for getTouchX and getTouchY and refreshes the first visible row
        // before normal handling.
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        firstVisibleLine = getFirstVisibleLine();
        return super.onTouchEvent(event);
    }

    public final boolean isReady() {
        // True only after a ScrollView parent is found and a layout with images enabled has
        // created imageLines.
        return scrollView != null && imageLines != null && imagesReady;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(this.getTextColors().getDefaultColor());
        if (!laidOut) {
            String text = this.getText().toString();
            int contentWidth = this.getWidth();
            if (!TextPatterns.isLoaded())
                TextPatterns.init(context);
            lines = new ArrayList();
            // When images are not ready, the previous imageLines list is kept.
            if (this.imagesReady)
                imageLines = new ArrayList();
            // Text before each tag is laid out, the tag through its closing brace goes to
            // addImage, and the search resumes after it: "ab{image-1}cd" lays out "ab", adds
            // "{image-1}", then lays out "cd". A tag with no closing brace ends the loop and stays
            // in the remaining text.
            int i = text.indexOf("{image-");
            if (i >= 0) {
                int s = 0;
                int e = 0;
                int maxLines = this.maxLines;
                while (i >= 0 && i < text.length() && (maxLines == 0 || maxLines > lines.size())) {
                    e = text.indexOf("}", i);
                    if (e < 0)
                        break;
                    layoutText(text.substring(s, i), contentWidth);
                    if (this.imagesReady && maxLines == 0)
                        addImage(text.substring(i, e + 1));
                    s = e + 1;
                    i = text.indexOf("{image-", e);
                }
                layoutText(text.substring(s, text.length()), contentWidth);
            } else {
                layoutText(text, contentWidth);
            }
            // The view grows to hold every row, so the ScrollView can scroll through all of them.
            setHeight((int) (getFontLineHeight() * lines.size()));
            visibleLineCount = getVisibleLineCount();
            laidOut = true;
        }
        // Retries when the earlier count was 0, as when the ScrollView had no height yet.
        if (visibleLineCount == 0)
            visibleLineCount = getVisibleLineCount();
        if (lines.size() > 0) {
            firstVisibleLine = getFirstVisibleLine();
            float lineHeight = getFontLineHeight();
            int contentWidth = getWidth();
            // draw text only
            for (int i = firstVisibleLine; (i < firstVisibleLine + visibleLineCount + 2) && (i < lines.size()) && i >= 0; i++) {
                ChapterNode line = (ChapterNode) lines.get(i);
                if (reloadPending && !line.isFlagged())
                    TextPatterns.justify(line, contentWidth, paint);
                String lineText;
                // Without system rendering, each row is shaped once and marked done so later
                // frames reuse the shaped title.
                if (!AppConfig.systemRendering) {
                    if (!line.isDone()) {
                        line.setTitle(shaper.shape(line.getTitle()));
                        line.markDone();
                    }
                    lineText = line.getTitle();
                } else
                    lineText = line.getTitle();
                float lineWidth = paint.measureText(lineText);
                switch (alignment) {
                case 1: // right
                    // Right and left alignment keep a 3 px margin; the baseline sits 5 px above
                    // the row's bottom, so row 2 with 40 px rows draws at y 115.
                    canvas.drawText(lineText, contentWidth - lineWidth - 3, (i + 1) * lineHeight - 5, paint);
                    break;
                case 2: // left
                    canvas.drawText(lineText, 3, (i + 1) * lineHeight - 5, paint);
                    break;
                case 3: // centered
                    canvas.drawText(lineText, (contentWidth - lineWidth) / 2, (i + 1) * lineHeight - 5, paint);
                    break;
                }
            }
            // draw images
            if (imagesReady && imageLines != null) {
                for (int i = 0; i < imageLines.size(); i++) {
                    PageImage pi = (PageImage) imageLines.get(i);
                    if (pi.getBitmap() != null) {
                        // Centered horizontally, with the top half a line below the first reserved
                        // line. With getLine 10 and 40 px lines, the top is at 420.
                        canvas.drawBitmap(pi.getBitmap(), (contentWidth - pi.getBitmapWidth()) / 2, pi.getLine() * lineHeight + lineHeight / 2, paint);
                        // store the image position
                        pi.setImageX((contentWidth - pi.getBitmapWidth()) / 2);
                        pi.setImageY((int) (pi.getLine() * lineHeight + lineHeight / 2));
                    }
                }
            }
        }
    }

    /**
     * Adds an image found in the text to the image list and reserves empty
     * lines for it.
     * 
     * @param text
     *            the image tag
     */
    private void addImage(String text) {
        int contentWidth = this.getWidth();
        PageImage page = new PageImage();
        page.setFilename(text);
        // The whole tag, braces included, is passed to the loader as the file name.
        Bitmap b = ExternalBitmapLoader.loadBitmap(text);
        if (b != null) {
            // Images wider than contentWidth + 10 are scaled to contentWidth - 10, keeping their
            // aspect ratio: with width 400, a 600 x 300 bitmap becomes 390 x 195.
            if (b.getWidth() - 10 > contentWidth) {
                int width = contentWidth - 10;
                int height = width * b.getHeight() / b.getWidth();
                int drawableWidth = b.getWidth(), drawableHeight = b.getHeight();

                Matrix matrix = new Matrix();

                // RESIZE THE BIT MAP
                matrix.postScale(((float) width) / drawableWidth, ((float) height) / drawableHeight);

                // "RECREATE" THE NEW BITMAP
                b = Bitmap.createBitmap(b, 0, 0, drawableWidth, drawableHeight, matrix, true);
            }
            page.setBitmap(b);
            // Reserved blank lines are floor(height / line height) + 1: 345 px with 40 px lines
            // reserves 9. setLine records the index of the first one.
            int lineNum = (int) (page.getBitmapHeight() / getFontLineHeight()) + 1;
            page.setLine(lines.size());
            imageLines.add(page);
            for (int j = 0; j < lineNum; j++)
                lines.add(new ChapterNode("", true));
        } else {
            // A bitmap that fails to load gets no entry in imageLines and no reserved rows.
            page.setBitmap(null);
        }
    }
}
