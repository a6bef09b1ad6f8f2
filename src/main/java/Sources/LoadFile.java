package Sources;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads images from the assets.
 */
public class LoadFile {
	/**
	 * Returns null when the asset can't be read.
	 */
	public static Bitmap getFileToBitmap(AssetManager assetManager, String path) {
		try {
			InputStream in = assetManager.open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The bitmap's pixels, four bytes each.
	 */
	public static byte[] BitmapToByte(Bitmap bitmap) {
		ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(buffer);
		return buffer.array();
	}
}
