package com.xy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	private BitmapUtils() {
	}

	/**
	 * The first decode reads only the bounds, so the full image is decoded once, already reduced.
	 * The sample size is the smaller of the two ratios so neither side drops below the request.
	 * For example, 4000x3000 requested at 1000x1000 gives min(4, 3) = 3.
	 */
	public static Bitmap decodeSampledBitmap(String file, int reqWidth,
			int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);

		// Calculate inSampleSize
		double width = options.outWidth;
		double height = options.outHeight;
		options.inSampleSize = 1;
		// Only reduces. If the request is larger than the image in both dimensions, the size stays
		// 1.
		if (reqWidth <= width || reqHeight <= height) {
			options.inSampleSize = Math.min((int) (width / reqWidth),
					(int) height / reqHeight);
		}

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, options);
	}

	/**
	 * The EXIF rotation is applied after sampling, so the matrix works on the smaller bitmap.
	 * Missing EXIF data and mirrored or transposed orientations leave the image unrotated.
	 */
	public static Bitmap decodeRotatedBitmap(String file,int reqWidth, int reqHeight) {
		Bitmap bitmap = decodeSampledBitmap(file,reqWidth, reqHeight);

		ExifInterface exifInterface = null;
		// An unreadable EXIF header is not an error here. The bitmap is returned unrotated.
		try {
			exifInterface = new ExifInterface(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// read the EXIF orientation
		int rotationInDegrees = 0;
		if (exifInterface != null) {
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotationInDegrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotationInDegrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotationInDegrees = 270;
				break;
			}
		}
		// rotate
		if (rotationInDegrees != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotationInDegrees);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	/**
	 * Save bitmap to file as PNG or JPEG.
	 * @param bitmap Source bitmap.
	 * @param path Destination file.
	 * @param quality Output quality.
	 * @param bPng true for PNG, false for JPEG.
	 */
	public static void saveBitmapInFormat(Bitmap bitmap, String path,
			int quality, boolean bPng) {
		File file = new File(path);
		if (file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so quality only changes the JPEG output.
			if (bPng) {
				bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			}
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Save bitmap to file.
	 * @param bitmap Source bitmap.
	 * @param path Destination file.
	 * @param quality Output quality.
	 */
	public static void saveBitmap(Bitmap bitmap, String path, int quality) {
		// Always writes JPEG.
		saveBitmapInFormat(bitmap, path, quality, false);		
	}	
}
