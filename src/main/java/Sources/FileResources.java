package Sources;

import JaldaLio.ht2Game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

/**
 * Makes textures from image assets.
 */
public class FileResources {
	/**
	 * Loads folder + name + "." + ext and registers the texture as name + "." + ext, the name
	 * that HT_GetTextureFromName finds it by.
	 */
	public static long CreateTexture(AssetManager assetManager, String folder, String name, String ext, int width, int height) {
		String fileName = name + "." + ext;
		Bitmap bitmap = LoadFile.getFileToBitmap(assetManager, folder + fileName);
		byte[] data = LoadFile.BitmapToByte(bitmap);
		bitmap.recycle();
		return ht2Game.HT_CreateTexture(width, height, data, fileName, 1);
	}
}
