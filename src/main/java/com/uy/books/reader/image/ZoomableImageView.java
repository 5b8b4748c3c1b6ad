/*
 * Draws the activity's bitmap scaled and panned over a dark gray background, turning one-finger
 * drags into pan offsets and two-finger pinches into a scale. Touch handling and the zoom buttons
 * only change offsetX, offsetY and scale and request a redraw; onDraw derives the source and
 * destination rectangles from them, skipping a null or recycled bitmap.
 */
package com.uy.books.reader.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

final class ZoomableImageView extends View {
	private final Paint paint = new Paint();
	/**
	 * Pan offsets in bitmap pixels from the centred position; positive values move the visible
	 * window toward the bitmap's left or top edge.
	 */
	private volatile int offsetX = 0;
	private volatile int offsetY = 0;
	private volatile float scale = 1.0f;

	private boolean dragging;
	private int lastX;
	private int lastY;

	/**
	 * Squared finger distance at pinch start; -1 means no baseline, so the next two-finger move
	 * records one instead of rescaling.
	 */
	private float startSpanSq = -1;
	private float startScale;

	final ImageViewActivity activity;

	ZoomableImageView(ImageViewActivity activity) {
		super(activity);
		this.activity = activity;
	}

	public final void zoomIn() {
		scale += 0.2f;
		invalidate();
	}

	public final void zoomOut() {
		scale -= 0.2f;
		if (scale <= .1f) {
			scale = .1f;
		}
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		paint.setColor(Color.DKGRAY);
		int width = getWidth();
		int height = getHeight();
		canvas.drawRect(0, 0, width, height, paint);
		if (activity.bitmap != null && !activity.bitmap.isRecycled()) {
			activity.stateView.setText((int) (scale * 100) + "%");
			int rWidth = (int) (activity.bitmap.getWidth() * scale);
			int rHeight = (int) (activity.bitmap.getHeight() * scale);
			// Starts as the view size in bitmap pixels; its right and bottom are reused below as
			// the window width and height.
			Rect src = new Rect(0, 0, (int) (width / scale),
					(int) (height / scale));
			Rect dst = new Rect(0, 0, width, height);
			// Narrower than the view: the whole bitmap width is centred, e.g. width 1000, bitmap
			// 800, scale 1 gives dst 100..900.
			if (rWidth <= width) {
				src.left = 0;
				src.right = activity.bitmap.getWidth();
				dst.left = (width - rWidth) / 2;
				dst.right = dst.left + rWidth;
			} else {
				// A window of width/scale bitmap columns is centred, shifted by offsetX and
				// clamped inside the bitmap, e.g. width 1000, scale 2, bitmap 800, offset 0 gives
				// src 150..650 across the view.
				src.left = Math
						.min(activity.bitmap.getWidth()
								- (int) (width / scale),
								Math.max((activity.bitmap.getWidth() - (int) (width / scale)) / 2
										- offsetX, 0));
				src.right = src.left + src.right;
			}

			if (rHeight <= height) {
				src.top = 0;
				src.bottom = activity.bitmap.getHeight();
				dst.top = (height - rHeight) / 2;
				dst.bottom = dst.top + rHeight;
			} else {
				src.top = Math
						.min(activity.bitmap.getHeight()
								- (int) (height / scale),
								Math.max(
										(activity.bitmap.getHeight() - (int) (height / scale)) / 2
												- offsetY, 0));
				src.bottom = src.top + src.bottom;
			}

			canvas.drawBitmap(activity.bitmap, src, dst, paint);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		final int pointerCount = event.getPointerCount();
		switch (pointerCount) {
		case 1:
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragging = true;
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					// Finger movement is divided by scale so offsets stay in bitmap pixels.
					int deltaX = (int) ((x - lastX) / scale);
					int deltaY = (int) ((y - lastY) / scale);
					if (activity.bitmap != null
							&& !activity.bitmap.isRecycled()) {
						int sw = (int) (getWidth() / scale);
						int sh = (int) (getHeight() / scale);
						int bw = activity.bitmap.getWidth();
						int bh = activity.bitmap.getHeight();
						int newOffsetX = offsetX;
						int newOffsetY = offsetY;
						// Panning happens only on an axis where the bitmap exceeds the visible
						// window, limited to half the excess, e.g. bw 800, sw 500 gives ±150,
						// putting src.left between 0 and 300.
						if (sw < bw) {
							int maxShift = (bw - sw) / 2;
							newOffsetX = Math.max(-maxShift,
									Math.min(maxShift, offsetX + deltaX));
						}

						if (sh < bh) {
							int maxShift = (bh - sh) / 2;
							newOffsetY = Math.max(-maxShift,
									Math.min(maxShift, offsetY + deltaY));
						}
						if (newOffsetX != offsetX || newOffsetY != offsetY) {
							offsetX = newOffsetX;
							offsetY = newOffsetY;
							postInvalidate();
						}
					}
				}
				dragging = true;
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
				dragging = false;
				break;
			}
			break;
		case 2:
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				float dx = event.getX(0) - event.getX(1);
				float dy = event.getY(0) - event.getY(1);
				// The floor of 10 keeps the later division away from zero when both fingers touch
				// the same spot.
				startSpanSq = Math.max(dx * dx + dy * dy, 10f);
				startScale = scale;
				break;
			case MotionEvent.ACTION_MOVE:
				float currentSpanX = event.getX(0) - event.getX(1);
				float currentSpanY = event.getY(0) - event.getY(1);
				float currentSpanSq = Math.max(currentSpanX * currentSpanX
						+ currentSpanY * currentSpanY, 10f);
				if (startSpanSq < 0) {
					startSpanSq = currentSpanSq;
					startScale = scale;
				} else {
					// Scale follows the ratio of finger distances, e.g. 200 px at start and 300 px
					// now multiply startScale by 1.5.
					scale = startScale * FloatMath.sqrt(currentSpanSq / startSpanSq);
					postInvalidate();
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				startSpanSq = -1;
				break;
			}

			if (scale <= .1f) {
				scale = .1f;
			}
			break;
		default:
			return false;
		}
		return true;
	}
}
