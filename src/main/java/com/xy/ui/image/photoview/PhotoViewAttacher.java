/*
 * Drives an ImageView's matrix from touch. baseMatrix fits the drawable, centred, in the padded
 * view; suppMatrix holds the user's zoom and pan; and drawMatrix, their product, is what the view
 * shows. update rebuilds the base and clears the zoom, and it runs again whenever the view's size
 * changes. Gestures change suppMatrix, and applyMatrix then shifts it so the image neither leaves
 * gaps nor drifts off-centre before it is shown. Taps are turned into fractions of the displayed
 * photo.
 */
package com.xy.ui.image.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch or double tap to zoom (1x to 3x over the fitted image), drag
 * to move a zoomed image, and a single tap is reported with its place on the photo.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener
{
	public interface OnPhotoTapListener
	{
		/**
		 * x and y are fractions (0 to 1) of the photo's width and height at the tap.
		 */
		void onPhotoTap(View view, float x, float y);
	}

	private static final float MAX_SCALE = 3f;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	/**
	 * Scale 1 here means the fitted size. getScale reads its x scale.
	 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private boolean zoomable = true;
	private OnPhotoTapListener photoTapListener;

	public PhotoViewAttacher(ImageView imageView)
	{
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				// Panning only works in matrix mode. applyMatrix then pulls the image back so no
				// gap opens at an edge.
				if (!isZoomed())
					return false;
				suppMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				if (photoTapListener != null)
				{
					RectF rect = getDisplayRect();
					if (rect != null && rect.contains(e.getX(), e.getY()))
						photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
								(e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if (!isZoomed())
					return false;
				// Below 1.5x, a double tap zooms to 1.5x around the tap point; otherwise it zooms
				// back to 1x. From 2x the factor is 0.5.
				float target = getScale() < MAX_SCALE / 2 ? MAX_SCALE / 2 : 1f;
				float factor = target / getScale();
				suppMatrix.postScale(factor, factor, e.getX(), e.getY());
				applyMatrix();
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				float factor = detector.getScaleFactor();
				float scale = getScale() * factor;
				// The factor is cut so the result stays between 1x and 3x. At 2.5x, a factor of
				// 1.4 would give 3.5, so it becomes 1.2.
				if (scale < 1f)
					factor = 1f / getScale();
				else if (scale > MAX_SCALE)
					factor = MAX_SCALE / getScale();
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		// Before layout the view has no size, so this falls back to FIT_CENTER. onLayoutChange
		// calls update again once the size is known.
		update();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener)
	{
		photoTapListener = listener;
	}

	/**
	 * Turns zooming on or off; off shows the image fitted again.
	 */
	public void setZoomable(boolean zoomable)
	{
		this.zoomable = zoomable;
		update();
	}

	/**
	 * Fits the current drawable into the view again, unzoomed. Call after the drawable changes.
	 */
	public void update()
	{
		suppMatrix.reset();
		Drawable drawable = imageView.getDrawable();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		// Without a drawable of real size, or without a laid-out view, there is nothing to fit.
		// FIT_CENTER also takes isZoomed out of matrix mode, so gestures stop changing the matrix.
		if (!zoomable || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
				|| viewWidth <= 0 || viewHeight <= 0)
		{
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		applyMatrix();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom)
	{
		// Only a size change refits the image; a move leaves the zoom as it is.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
			update();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (imageView.getDrawable() == null)
			return false;
		ViewParent parent = v.getParent();
		if (isZoomed())
		{
			// A zoomed photo keeps the drag; an unzoomed one lets a pager swipe to the next page.
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
			scaleDetector.onTouchEvent(event);
		}
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming here, so taps are detected even when
		// zooming is off.
		return true;
	}

	/**
	 * Whether the image is shown through this attacher's matrix, so that it can zoom.
	 */
	private boolean isZoomed()
	{
		return zoomable && imageView.getScaleType() == ImageView.ScaleType.MATRIX;
	}

	private float getScale()
	{
		suppMatrix.getValues(matrixValues);
		// Every scale applied is uniform, so x and y scale stay equal and one value stands for
		// both.
		return matrixValues[Matrix.MSCALE_X];
	}

	private RectF getDisplayRect()
	{
		Drawable drawable = imageView.getDrawable();
		if (drawable == null)
			return null;
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		imageView.getImageMatrix().mapRect(displayRect);
		// The image matrix maps into the area inside the padding. Adding the padding offset brings
		// the rect into view coordinates, the same coordinates as the touch points.
		displayRect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
		return displayRect;
	}

	/**
	 * Keeps the photo covering the view where it is larger than the view, and centred where it is
	 * smaller, then shows it.
	 */
	private void applyMatrix()
	{
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		Drawable drawable = imageView.getDrawable();
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		// A side no larger than the view is centred. A larger side only moves to close a gap. For
		// a view 1000 wide and an image spanning 100 to 2100, dx is -100, which puts the image's
		// left edge at 0.
		float dx = rect.width() <= viewWidth ? (viewWidth - rect.width()) / 2 - rect.left
				: Math.min(0, -rect.left) + Math.max(0, viewWidth - rect.right);
		float dy = rect.height() <= viewHeight ? (viewHeight - rect.height()) / 2 - rect.top
				: Math.min(0, -rect.top) + Math.max(0, viewHeight - rect.bottom);
		suppMatrix.postTranslate(dx, dy);
		// Rebuilt so that the shift just added to suppMatrix is included.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}
}
