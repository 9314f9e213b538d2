package com.daltarel.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The full-screen image of an ad: fitted and centred in the view at 1x, zoomed up to
 * MAX_ZOOM with a two-finger pinch around its focus point, and dragged with one finger while
 * zoomed, never leaving the view's bounds. ExtendedViewPager asks isZoomed and
 * canScrollHorizontally so that a zoomed image, not the pager, takes a horizontal drag.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 3f;

	private final ScaleGestureDetector scaleDetector;
	// Zoom over the fitted scale, and the image's offset in the view.
	private float zoom = 1f;
	private float transX, transY;
	// Offset at which the image's right edge meets the view's.
	private float minTransX;
	private float lastX, lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float newZoom = Math.max(1f,
								Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
						// The point under the fingers stays where it is.
						float factor = newZoom / zoom;
						transX = detector.getFocusX() - (detector.getFocusX() - transX) * factor;
						transY = detector.getFocusY() - (detector.getFocusY() - transY) * factor;
						zoom = newZoom;
						updateMatrix();
						return true;
					}
				});
	}

	public boolean isZoomed() {
		return zoom > 1f;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (!isZoomed()) {
			return false;
		}
		return direction < 0 ? transX < 0 : transX > minTransX;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new image starts fitted. (ImageView's constructor calls this for android:src before
		// the fields are set; updateMatrix then does nothing, the view having no size yet.)
		zoom = 1f;
		updateMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		zoom = 1f;
		updateMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch belongs to the image, even one that moves sideways.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on with the drag.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				if (isZoomed()) {
					transX += event.getX() - lastX;
					transY += event.getY() - lastY;
					updateMatrix();
				}
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		}
		return true;
	}

	/** Scales the image to zoom times its fitted size and keeps it within the view. */
	private void updateMatrix() {
		Drawable d = getDrawable();
		int w = getWidth();
		int h = getHeight();
		if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		float scale = Math.min(w / dw, h / dh) * zoom;
		float imageW = dw * scale;
		float imageH = dh * scale;
		minTransX = Math.min(0, w - imageW);
		transX = bound(transX, w, imageW);
		transY = bound(transY, h, imageH);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(transX, transY);
		setImageMatrix(matrix);
	}

	/** Centres an image no larger than the view, else keeps the view covered. */
	private static float bound(float trans, float viewSize, float imageSize) {
		if (imageSize <= viewSize) {
			return (viewSize - imageSize) / 2;
		}
		return Math.max(viewSize - imageSize, Math.min(0, trans));
	}
}
