/*
 * Draws a color picker in a fixed 200 by 250 pixel area: a hue ring, a round center swatch showing
 * the current color, and a horizontal shade bar running from black through that color to white.
 * Touches on the bar blend between the bar's stops. Touches elsewhere outside the swatch take a
 * hue from the touch angle. Pressing the swatch draws an outline that fades when the finger leaves
 * it. onDraw rebuilds the bar gradient around the swatch color, except right after a bar pick, so
 * picking a shade does not shift the bar itself.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public final class ColorWheelView extends View {
	private final int hueColors[] = { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN,
			Color.YELLOW, Color.RED };
	private Paint ringPaint;
	private Paint barPaint;
	private Paint centerPaint;
	private int gradientColors[];
	/**
	 * True when the next onDraw should rebuild the bar shader from the swatch color; a bar pick
	 * clears it for one frame.
	 */
	private boolean gradientDirty;
	/**
	 * touchDown marks a press that began inside the swatch; touchInside tracks whether that finger
	 * is still inside it.
	 */
	private boolean touchDown;
	private boolean touchInside;

	public ColorWheelView(Context context, int initialColor) {
		super(context);
		SweepGradient hueGradient = new SweepGradient(0.0F, 0.0F, hueColors, null);
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setShader(hueGradient);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(55F);
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(initialColor);
		centerPaint.setStrokeWidth(5F);
		gradientColors = (new int[] { Color.BLACK, initialColor, Color.WHITE });
		barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		barPaint.setStrokeWidth(10F);
		gradientDirty = true;
	}

	/**
	 * Interpolates two colors
	 * 
	 * @param a
	 *            First color
	 * @param b
	 *            Second color
	 * @param t
	 *            Interpolation parameter
	 * @return An interpolated color
	 */
	private static int interpolate(int a, int b, float t) {
		// Blends one 0 to 255 channel and rounds: a = 0, b = 255, t = 0.5 gives 128.
		return Math.round((b - a) * t) + a;
	}

	public final int getColor() {
		return centerPaint.getColor();
	}

	public final void setColor(int color) {
		centerPaint.setColor(color);
		invalidate();
	}

	/**
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		// A 72.5 px radius with the 55 px stroke puts the ring's outer edge at 100 px, half the
		// view's width.
		float mWheelRadius = 100F - ringPaint.getStrokeWidth() * 0.5F;
		canvas.translate(100F, 100F);
		int color = centerPaint.getColor();
		if (gradientDirty) {
			gradientColors[1] = color;
			barPaint.setShader(new LinearGradient(-100F, 0.0F, 100F, 0.0F, gradientColors, null, Shader.TileMode.CLAMP));
		}
		RectF oval = new RectF(-mWheelRadius, -mWheelRadius, mWheelRadius, mWheelRadius);
		canvas.drawOval(oval, ringPaint);
		canvas.drawCircle(0.0F, 0.0F, 30F, centerPaint);
		// The bar band is y 110 to 130 below the center, the same band onTouchEvent tests for
		// shade picks.
		RectF line = new RectF(-100F, 130F, 100F, 110F);
		canvas.drawRect(line, barPaint);
		// setAlpha changes the paint color's alpha, so after the outline both the style and the
		// saved color are restored before the next fill.
		if (touchDown) {
			centerPaint.setStyle(Paint.Style.STROKE);
			if (touchInside)
				centerPaint.setAlpha(255);
			else
				centerPaint.setAlpha(128);
			canvas.drawCircle(0.0F, 0.0F, 30F + centerPaint.getStrokeWidth(), centerPaint);
			centerPaint.setStyle(Paint.Style.FILL);
			centerPaint.setColor(color);
		}
		gradientDirty = true;
	}

	/**
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected final void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(200, 250);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - 100F;
		float y = event.getY() - 100F;
		boolean inCenter = Math.sqrt(x * x + y * y) <= 30D;
		switch (event.getAction()) {
		// A down outside the swatch falls through and picks at once.
		case MotionEvent.ACTION_DOWN:
			touchDown = inCenter;
			if (inCenter) {
				touchInside = true;
				invalidate();
				break;
			}
			// a touch outside the center picks a color right away
		case MotionEvent.ACTION_MOVE:
			// During a swatch press, moves only toggle the outline; no color is picked.
			if (touchDown) {
				if (touchInside != inCenter) {
					touchInside = inCenter;
					invalidate();
				}
			} else
			if (x <= 100F & x >= -100F && y <= 130F && y >= 110F) {
				float t;
				int c0;
				int c1;
				// The left half blends black to the middle stop, the right half the middle stop to
				// white; x = -50 gives t = 0.5, halfway between black and the middle stop.
				if (x < 0.0F) {
					c0 = gradientColors[0];
					c1 = gradientColors[1];
					t = (x + 100F) / 100F;
				} else {
					c0 = gradientColors[1];
					c1 = gradientColors[2];
					t = x / 100F;
				}
				int a = interpolate(Color.alpha(c0), Color.alpha(c1), t);
				int r = interpolate(Color.red(c0), Color.red(c1), t);
				int g = interpolate(Color.green(c0), Color.green(c1), t);
				int b = interpolate(Color.blue(c0), Color.blue(c1), t);
				centerPaint.setColor(Color.argb(a, r, g, b));
				// Keeps the bar's current gradient on the next draw, so its middle stop stays the
				// color it was built from.
				gradientDirty = false;
				invalidate();
			} else {
				// atan2 over 2π gives -0.5 to 0.5 turns, shifted into 0 to 1. Scaled by the six
				// hue segments, 0.25 becomes 1.5: segment 1 with t = 0.5, halfway from magenta to
				// blue.
				float ang = (float) Math.atan2(y, x) / 6.283185F;
				if (ang < 0.0F) {
					ang += 1.0F;
				}
				int colors[] = hueColors;
				int c;
				if (ang <= 0.0F) {
					c = colors[0];
				} else if (ang >= 1.0F) {
					c = colors[colors.length - 1];
				} else {
					ang = ang * (colors.length - 1);
					int i = (int) ang;
					float t = ang - i;
					int c0 = colors[i];
					int c1 = colors[i + 1];
					int a = interpolate(Color.alpha(c0), Color.alpha(c1), t);
					int r = interpolate(Color.red(c0), Color.red(c1), t);
					int g = interpolate(Color.green(c0), Color.green(c1), t);
					int b = interpolate(Color.blue(c0), Color.blue(c1), t);
					c = Color.argb(a, r, g, b);
				}
				// gradientDirty stays true here, so the next draw rebuilds the bar around the new
				// hue.
				centerPaint.setColor(c);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchDown) {
				touchDown = false;
				invalidate();
			}
			break;
		}
		// Every event is consumed so the view keeps receiving the moves and the release.
		return true;
	}
}
