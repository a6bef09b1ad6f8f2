/*
 * Shows the splash and loading screen, measures the frame rate the device actually reaches, then
 * loads the game's textures one step per frame before handing control to the title surface.
 * Init_Resources creates the native canvas, textures and frames; CreateScreen builds layers from
 * them; Work runs every frame. For the first 80 frames Work only draws and samples FPS. After that
 * it drives the __Loading state machine, whose progress is shown by clipping the front bar layer.
 * When loading ends it may lower the game loop rate, frees this screen, switches to SurfaceTitle
 * and starts the background music.
 */
package code;

import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

import Sources.FileResources;
import Sources.GameMain;
import Sources.LoadFile;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import code.System.SaveGame;

public class SurfaceWelcome extends SurfaceBasic {
	/**
	 * Step index of the __Loading state machine; set only by its field initializer, so it is not
	 * reset when the screen is rebuilt.
	 */
	private int mLoading = 0;

	/**
	 * Frames left before loading starts; set to 80 in CreateScreen and clamped at 0 once it runs
	 * out.
	 */
	private byte mDelay_Time;

	/**
	 * Running sum of sampled FPS readings and the number of samples taken, averaged once loading
	 * finishes.
	 */
	private int mFPS, mFPS_Time;

	/**
	 * Native handles returned by ht2Game; Free_Resources sets each freed one back to 0.
	 */
	private long pCanvas;
	private long pTexture_logo, pTexture_Loading;
	private long pFrame_BK, pFrame_Logo, pFrame_Loading_Back, pFrame_Loading_Front;
	private long pLayer_Loading_Back, pLayer_Loading_Front;

	@Override
	public void Init_Resources(Context context) {
		pCanvas = ht2Game.HT_CreateCanvas();
		AssetManager assetManager = context.getAssets();
		pTexture_logo = FileResources.CreateTexture(assetManager, "images/", "logo", "png", 256, 512);
		pTexture_Loading = FileResources.CreateTexture(assetManager, "images/", "loading", "png", 256, 64);
		pFrame_BK = ht2Game.HT_CreateFrame3(pTexture_logo, new float[] { 0, 256 + 51, 256, 205 }, 1);
		pFrame_Logo = ht2Game.HT_CreateFrame3(pTexture_logo, new float[] { 0, 0, 256, 256 + 52 }, 1);
		pFrame_Loading_Back = ht2Game.HT_CreateFrame3(pTexture_Loading, new float[] { 0, 0, 220, 24 }, 1);
		pFrame_Loading_Front = ht2Game.HT_CreateFrame3(pTexture_Loading, new float[] { 0, 26, 220, 24 }, 1);
		Definition.pSoundToggle = Sound.loadSound(assetManager, "Sounds/", "Toggle.mp3");
	}

	@Override
	public void Free_Resources() {
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas);
		pCanvas = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BK);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Logo);
		pFrame_BK = 0;
		pFrame_Logo = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Back);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Front);
		pFrame_Loading_Back = 0;
		pFrame_Loading_Front = 0;
		ht2Game.HT_RemoveAndFreeTexture(pTexture_logo);
		ht2Game.HT_RemoveAndFreeTexture(pTexture_Loading);
		pTexture_logo = 0;
		pTexture_Loading = 0;
	}

	@Override
	public void CreateScreen() {
		// Background fills the whole screen; the 12 logo layers below are stacked on the same spot
		// at the logo frame's size.
		ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), pFrame_BK, (byte) 1);
		for (int i = 0; i < 12; i++) {
			ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, 256, 256 + 52, pFrame_Logo, (byte) 1);
		}
		// Both bars start at y -400 with equal size, so the front bar's clip and position can
		// always be taken from the back bar.
		pLayer_Loading_Back = ht2Game.HT_CreateImageLayer(pCanvas, 0, -400, 220, 24, pFrame_Loading_Back, (byte) 1);
		pLayer_Loading_Front = ht2Game.HT_CreateImageLayer(pCanvas, 0, -400, 220, 24, pFrame_Loading_Front, (byte) 1);
		// Percentage 0 clips the front bar to width 0, so it is hidden until the first loading
		// step.
		__SetClipRight(pLayer_Loading_Front, ht2Game.HT_GetX(pLayer_Loading_Back), ht2Game.HT_GetY(pLayer_Loading_Back), (int) ht2Game.HT_GetWidth(pLayer_Loading_Back), 0);
		mDelay_Time = 80;
		mFPS = mFPS_Time = 0;
	}

	@Override
	public void Update() {
		super.Update();
	}

	@Override
	public void Work() {
		ht2Game.HT_Draw();
		// Counts 80 down to 0. While it is above 0, the else branch samples FPS, and only for
		// counts 60 to 1, so at most 60 samples are taken.
		mDelay_Time--;
		if (mDelay_Time <= 0) {
			mDelay_Time = 0;
			// __Loading advances one step per call, so loading is spread over 14 frames and the
			// bar can be drawn between steps.
			if (__Loading()) {
				if (mFPS_Time > 0) {
					// Integer average of the samples. For example, 2700 summed over 60 samples
					// gives 45, which is above 30 and below 55, so ResetFPS(45) is called. An
					// average under 30 sets 30. Exactly 30, or 55 and above, leaves the rate
					// unchanged.
					int newFPS = mFPS / mFPS_Time;
					if (30 < newFPS && newFPS < 55) {
						((activityMain) GameMain.GetContext()).ResetFPS(mFPS / mFPS_Time);
					} else if (newFPS < 30) {
						((activityMain) GameMain.GetContext()).ResetFPS(30);
					}
				}
				// Frees this screen's canvas, frames and textures before switching, so its handles
				// are no longer used. The textures from __Loading are not freed here.
				Free_Resources();
				SurfaceBasic pSurface = new SurfaceTitle();
				GameMain.SetCurrentSurface(pSurface);
				GameMain.CreateScreen();
				// Music is loaded only when no player exists yet. It plays only if enabled in the
				// save, and its volume is SoundValue scaled by 0.1.
				if (Music.IsMediaPlayerNull()) {
					Music.LoadFile(GameMain.GetContext(), "Music/Music.mp3");
					if (SaveGame.IsMusic) {
						Music.Play(true);
					}
					Music.SetVolume(SaveGame.SoundValue * 0.1f);
				}
			}
		} else {
			int CurrentFPS = ht2UnixTime.HT_UT_FPS();
			if (mDelay_Time <= 60 && CurrentFPS > 0) {
				mFPS += CurrentFPS;
				mFPS_Time += 1;
			}
		}
	}

	/**
	 * Shrinks the layer to the given fraction of width, rounded up to an even number of pixels,
	 * then shifts it left by half the removed width. With width 220 and 3/12, 55 becomes 56 and
	 * the offset is (220 - 56) / 2 = 82.
	 */
	private void __SetClipRight(long pLayer, float x, float y, int width, float Percentage) {
		int curWidth = Math.round(width * Percentage);
		if (curWidth % 2 != 0) {
			curWidth++;
		}
		ht2Game.HT_SetFrameClipRight(pLayer, curWidth);
		ht2Game.HT_SetWidth(pLayer, curWidth);
		float OffsetX = width - curWidth;
		OffsetX *= 0.5f;
		ht2Game.HT_SetPosition(pLayer, x - OffsetX, y);
	}

	private boolean __Loading() {
		AssetManager assetManager = GameMain.GetContext().getAssets();
		switch (mLoading) {
		case 0:
			Definition.SetLocaleLanguage(SaveGame.Language);
			mLoading++;
			break;
		case 1:
			// The text texture varies by language: English is the default and four languages have
			// their own file. Every variant is registered under the one name TXTE.png, so later
			// code need not know the language.
			String Name = "TXTE-E.png";
			switch (SaveGame.Language) {
			case SaveGame.kLANGUAGE_CHINESE:
				Name = "TXTE-C.png";
				break;
			case SaveGame.kLANGUAGE_JAPANESE:
				Name = "TXTE-J.png";
				break;
			case SaveGame.kLANGUAGE_KOREAN:
				Name = "TXTE-K.png";
				break;
			case SaveGame.kLANGUAGE_ARABIC:
				Name = "TXTE-A.png";
				break;
			}
			String FilePath = "images/" + Name;
			Bitmap bitmap = LoadFile.getFileToBitmap(assetManager, FilePath);
			byte[] file_byte = LoadFile.BitmapToByte(bitmap);
			// The bitmap is recycled once its bytes are copied, because only the byte array goes
			// to the native texture.
			bitmap.recycle();
			ht2Game.HT_CreateTexture(1024, 512, file_byte, "TXTE.png", 1);
			mLoading++;
			break;
		case 2:
			FileResources.CreateTexture(assetManager, "images/", "NO", "png", 256, 512);
			mLoading++;
			break;
		case 3:
			FileResources.CreateTexture(assetManager, "images/", "star", "png", 512, 512);
			mLoading++;
			break;
		case 4:
			FileResources.CreateTexture(assetManager, "images/", "Help", "png", 1024, 1024);
			mLoading++;
			break;
		case 5:
			FileResources.CreateTexture(assetManager, "images/", "A-key", "png", 256, 128);
			mLoading++;
			break;
		case 6:
			FileResources.CreateTexture(assetManager, "images/", "A-site", "png", 1024, 512);
			mLoading++;
			break;
		case 7:
			FileResources.CreateTexture(assetManager, "images/", "C-fruit", "png", 1024, 1024);
			mLoading++;
			break;
		case 8:
			FileResources.CreateTexture(assetManager, "images/", "C-Interface", "png", 1024, 1024);
			mLoading++;
			break;
		case 9:
			FileResources.CreateTexture(assetManager, "images/", "C-bomb", "png", 512, 512);
			mLoading++;
			break;
		case 10:
			FileResources.CreateTexture(assetManager, "images/", "C-cross", "png", 512, 512);
			mLoading++;
			break;
		case 11:
			FileResources.CreateTexture(assetManager, "images/", "good", "png", 512, 512);
			mLoading++;
			break;
		// Step 12 loads nothing. It gives one frame with the bar at 12/12 before step 13 reports
		// completion.
		case 12:
			mLoading++;
			break;
		case 13:
			return true;
		}
		// Progress is mLoading/12 after the step. Step 0 shows 1/12; after step 11 the bar is
		// full.
		if (mLoading <= 12) {
			float Percentage = mLoading * 1.0f / 12;
			__SetClipRight(pLayer_Loading_Front, ht2Game.HT_GetX(pLayer_Loading_Back), ht2Game.HT_GetY(pLayer_Loading_Back), (int) ht2Game.HT_GetWidth(pLayer_Loading_Back), Percentage);
		}
		return false;
	}

}
