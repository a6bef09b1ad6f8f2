/*
 * Holds game-wide constants and shared static state, and applies a chosen language to the app's
 * resources.
 */
package code;

import Sources.GameMain;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import code.System.SaveGame;

import java.util.Locale;

public class Definition {

	
	public final static byte	kBLOCK_TYPE_GRAPES	= 1;
	public final static byte	kBLOCK_TYPE_APPLE   = 2;
	public final static byte	kBLOCK_TYPE_BLUEBERRY = 3;
	public final static byte	kBLOCK_TYPE_STRAWBERRY = 4;
	public final static byte	kBLOCK_TYPE_BANANA  = 5;
	
	
	public static int kANIMATION_SPEED_1 = 1;
	public static int kANIMATION_SPEED_2 = 2;
	public static int kANIMATION_SPEED_4 = 4;
	
	public static float FPS = 60;
	
	
	/**
	 * Both are computed once, when the class loads, from the FPS value at that moment: at 60, (60
	 * - 0) / 60 is 1, so each is 1; had FPS been 30, HALVE would be 0.5 and DOUBLE 2. Changing FPS
	 * later does not recompute them.
	 */
	public static float kSPEED_DOUBLE = 1/((FPS - 0) / 60);
	public static float kSPEED_HALVE = (FPS - 0) / 60;
	
	public static int mCurrentID = 0;
	/**
	 * Starts at 1 because pages are counted from 1; SurfaceLevel stores the gallery page here when
	 * it leaves and restores it on entry.
	 */
	public static int mCurrentPage = 1;
	static int pSoundToggle;
	
	
	public static void SetLocaleLanguage(int language)
    {
        Resources resources = GameMain.GetContext().getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        switch (language) 
        {
            case SaveGame.kLANGUAGE_CHINESE:
                // Only a default locale whose string is exactly zh_CN gets Simplified Chinese;
                // zh_TW, zh_HK or plain zh get Traditional.
                if (Locale.getDefault().toString().equals("zh_CN")) {
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                } else {
                    config.locale = Locale.TRADITIONAL_CHINESE;
                }
                break;

            case SaveGame.kLANGUAGE_JAPANESE:
                config.locale = Locale.JAPANESE;
                break;

            case SaveGame.kLANGUAGE_KOREAN:
                config.locale = Locale.KOREAN;
                break;

            case SaveGame.kLANGUAGE_ARABIC:
                config.locale = new Locale("ar");
                break;

            // Any language code not listed above, including unknown ones, falls back to English.
            default:
                config.locale = Locale.ENGLISH;
                break;
        }

        // The change is written into the Resources object of GameMain's context, so strings read
        // from it afterwards follow the new locale.
        resources.updateConfiguration(config, dm);
    }
}
