package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	public static final String LOGTAG = "Uo";

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// For example 4000x3000 requested as 1000x1000 gives ratios 3 and 4, so 3; powers of two
		// are not enforced.
		if (height > reqHeight || width > reqWidth) {

			// Use the smaller of the rounded height and width ratios.
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = Math.min(heightRatio, widthRatio);
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmapFromUri(Context context,
			Uri uri, int reqWidth, int reqHeight) {
		// A uri without a scheme gives null here, and equals then throws a NullPointerException.
		String scheme = uri.getScheme();
		
		// only content URIs are supported
		if (!scheme.equals("content")) {
			throw new IllegalArgumentException("Only content URI is supported.");
		}
		
		Bitmap bitmap = null;
		try {
			
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			// The stream is opened twice, because the bounds pass consumes the first one.
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				BitmapFactory.decodeStream(in, null, options);
			}
			
			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth,	reqHeight);
	
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				bitmap = BitmapFactory.decodeStream(in, null, options);
			}
			
		} catch (IOException e) {
			// a bitmap decoded before closing the stream failed is still returned
		}
		
		// Null when reading fails or the data cannot be decoded.
		return bitmap;
	}
	
	public static Bitmap decodeSampledBitmapFromFile(String filePath,
			int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only fills outWidth and outHeight; no pixels are allocated.
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	public static String encodeToBase64(Bitmap image) {
		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 0 has no effect.
		image.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOS);

		return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
	}	
}
