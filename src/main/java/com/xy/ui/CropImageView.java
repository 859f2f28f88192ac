/*
 * An image view that owns one decoded bitmap, loaded down-sampled from a file and optionally
 * turned in quarter turns. onDraw and getCropImage both use the same rule to choose the centred
 * rectangle with the output aspect ratio: the frame drawn over the FIT_CENTER image marks the area
 * that getCropImage scales to outputX by outputY. saveCropImage writes that crop out as JPEG. The
 * view recycles its bitmap whenever it is replaced or released.
 */
package com.xy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows an image with a crop frame of the output size's shape in its centre (the rest dimmed).
 * The crop is that centre part of the image, scaled to the output size; without an output size
 * the whole image is taken.
 */
public class CropImageView extends AppCompatImageView
{
	/**
	 * Owned by this view: replacing it or calling recycle frees the previous one.
	 */
	private Bitmap bitmap;
	/**
	 * With outputX or outputY at 0 or below, no output size is set; no frame is drawn and the crop
	 * is the whole image.
	 */
	private int outputX;
	private int outputY;
	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint();
	/**
	 * Reused in every onDraw so drawing allocates nothing.
	 */
	private final RectF imageRect = new RectF();

	public CropImageView(Context context)
	{
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// onDraw finds the shown image through the image matrix, so the frame follows whatever
		// placement FIT_CENTER gives.
		setScaleType(ScaleType.FIT_CENTER);
		dimPaint.setColor(0x99000000);
		framePaint.setColor(0xFFFFFFFF);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Loads the image at path, turned by rotation degrees, at no more than twice the view's size.
	 */
	public void setImagePath(String path, int rotation)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Before layout the view's size is 0, and the max with 1 then gives a limit of 2, which
		// samples the image down as far as the loop allows.
		int limit = 2 * Math.max(Math.max(getWidth(), getHeight()), 1);
		options.inSampleSize = 1;
		// Doubles the sample size while one more halving would still leave a side at or above the
		// limit; e.g. 8000x6000 with limit 3840 stops at 2 and decodes 4000x3000.
		while (options.outWidth / (options.inSampleSize * 2) >= limit || options.outHeight / (options.inSampleSize * 2) >= limit)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		Bitmap decoded = BitmapFactory.decodeFile(path, options);
		// The old bitmap is freed only once the new decode has finished; if decoding failed the
		// view is left empty.
		recycle();
		bitmap = decoded == null ? null : rotateBitmap(decoded, rotation);
		setImageBitmap(bitmap);
	}

	public void setOutputSize(int outputX, int outputY)
	{
		this.outputX = outputX;
		this.outputY = outputY;
		invalidate();
	}

	/**
	 * Turns the image a quarter turn: clockwise for direction 0, counter-clockwise otherwise.
	 */
	public void rotate(int direction)
	{
		if (bitmap == null)
			return;
		// The old bitmap is recycled inside rotateBitmap once the turned copy exists.
		bitmap = rotateBitmap(bitmap, direction == 0 ? 90 : -90);
		setImageBitmap(bitmap);
	}

	/**
	 * The centre part of the image in the output size's shape, scaled to the output size; null
	 * when no image is loaded.
	 */
	public Bitmap getCropImage()
	{
		if (bitmap == null)
			return null;
		if (outputX <= 0 || outputY <= 0)
			return bitmap.copy(Bitmap.Config.ARGB_8888, false);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int cropWidth = width;
		// Long arithmetic keeps width*outputY from overflowing; e.g. a 1000x800 bitmap with output
		// 300x300 gives 1000, larger than 800, so the crop becomes 800x800.
		int cropHeight = (int) ((long) width * outputY / outputX);
		if (cropHeight > height)
		{
			cropHeight = height;
			cropWidth = (int) ((long) height * outputX / outputY);
		}
		Bitmap crop = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(crop);
		Matrix matrix = new Matrix();
		// Shifts the centred crop to the origin, then scales it to the output; for the 800x800
		// example that is a shift of (-100, 0) and a scale of 0.375.
		matrix.setTranslate(-(width - cropWidth) / 2f, -(height - cropHeight) / 2f);
		matrix.postScale((float) outputX / cropWidth, (float) outputY / cropHeight);
		// Bitmap filtering smooths the scaled result.
		canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return crop;
	}

	/**
	 * Writes the crop to path as a JPEG of the given quality (0-100); false when there is no image
	 * or the file cannot be written.
	 */
	public boolean saveCropImage(String path, int quality)
	{
		Bitmap crop = getCropImage();
		if (crop == null || path == null)
			return false;
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(path);
			// An unopenable path throws FileNotFoundException, an IOException, and gives false;
			// otherwise the result of compress is returned.
			return crop.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e)
		{
			return false;
		} finally
		{
			// The crop is always a new bitmap from getCropImage, so it is recycled here even when
			// writing fails.
			crop.recycle();
			if (out != null)
			{
				try
				{
					out.close();
				} catch (IOException ignored)
				{
				}
			}
		}
	}

	/**
	 * Lets go of the loaded image.
	 */
	public void recycle()
	{
		// The drawable is cleared before recycling so the view never draws a recycled bitmap.
		setImageDrawable(null);
		if (bitmap != null)
		{
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (bitmap == null || outputX <= 0 || outputY <= 0)
			return;
		imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Maps the bitmap's bounds into view coordinates; the offset adds the padding because the
		// image matrix works inside the content area.
		getImageMatrix().mapRect(imageRect);
		imageRect.offset(getPaddingLeft(), getPaddingTop());
		float frameWidth = imageRect.width();
		// Same fit as getCropImage: e.g. an image shown at 600x400 with a square output gives a
		// 400x400 frame.
		float frameHeight = frameWidth * outputY / outputX;
		if (frameHeight > imageRect.height())
		{
			frameHeight = imageRect.height();
			frameWidth = frameHeight * outputX / outputY;
		}
		float left = imageRect.centerX() - frameWidth / 2;
		float top = imageRect.centerY() - frameHeight / 2;
		float right = left + frameWidth;
		float bottom = top + frameHeight;
		// Four rectangles above, below, left and right of the frame dim everything outside it; the
		// outline is then stroked on top.
		canvas.drawRect(0, 0, getWidth(), top, dimPaint);
		canvas.drawRect(0, bottom, getWidth(), getHeight(), dimPaint);
		canvas.drawRect(0, top, left, bottom, dimPaint);
		canvas.drawRect(right, top, getWidth(), bottom, dimPaint);
		canvas.drawRect(left, top, right, bottom, framePaint);
	}

	private static Bitmap rotateBitmap(Bitmap source, int degrees)
	{
		// A multiple of 360 returns the same bitmap, so the caller must not recycle the source in
		// that case.
		if (degrees % 360 == 0)
			return source;
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		// createBitmap can return the source itself, which must then not be recycled.
		if (rotated != source)
			source.recycle();
		return rotated;
	}
}
