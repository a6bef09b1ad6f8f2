/*
 * Manages praise banners: Add creates a 302x64 layer showing one randomly chosen cell and starts
 * its growth, and each Work call checks every banner's scale animation to switch it to shrinking
 * or free it. Init_Resources must run before other calls, since it creates the five-cell frame and
 * the shared list; Free_Resources frees the frame and nulls the list. Clear, Pause, Resume and
 * SetVisible apply to every live banner.
 */
package code.Play.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

import code.Definition;

/**
 * Praise banner that grows, then shrinks, then is freed. Work advances it through kSTATUS_GROW
 * and kSTATUS_SHRINK.
 */
public class objGood extends HTObject
{
	private static final byte kSTATUS_NULL = 0;
	private static final byte kSTATUS_GROW = 1;
	private static final byte kSTATUS_SHRINK = 2;
	
	private static long  pFrame = 0;
	
	private long            pCanvas;
	private long            pLayer;
	/**
	 * Phase read by Work; set to kSTATUS_GROW in Add and to kSTATUS_SHRINK when growth reports
	 * state 2.
	 */
	private byte            mStatus;
	
	private static HTObject.HTList pList = null;
	
	public void dealloc()
	{
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}
	
	public static void Init_Resources(long pTextureGood)
	{
		// Five cells 302 wide and 62 high, placed every 64 down the texture.
		float[] rect =
		{
			0,   0, 302, 62,
			0,  64, 302, 62,
			0, 128, 302, 62,
			0, 192, 302, 62,
			0, 256, 302, 62,
		};
		pFrame = ht2Game.HT_CreateFrame3(pTextureGood, rect, 5);
		
		pList = new HTObject.HTList();
	}
	
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);
		pFrame = 0;
		pList  = null;
	}
	
	public static objGood Add(long Canvas, int x, int y)
	{
		objGood pGood = new objGood();
		pGood.pCanvas = Canvas;
		pGood.pLayer  = ht2Game.HT_CreateImageLayer(Canvas, x, y, 302, 64, pFrame, (byte)1);
		
		// Picks which of the five cells the banner shows; no frame animation runs, so this cell
		// stays for the banner's life.
		int frame = ht2UnixTime.HT_UT_Random(0, 4);
		
		ht2Game.HT_SetCurrentFrame(pGood.pLayer, frame);
		// Grows from 0.1 to 1.1 scale over 5 steps; Work starts the shrink once this reports state
		// 2.
		ht2Game.HT_AnimateScale(pGood.pLayer, 0.1f, 0.1f, 1.1f, 1.1f, 5, Definition.kANIMATION_SPEED_1, 0);
		
		pGood.mStatus = kSTATUS_GROW;
		
		HTObject.AddToList(pGood, pList);
		
		return pGood;
	}
	
	public static void Work()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objGood pGood = (objGood)pObject;
			pObject = pObject.next;
			
			// kSTATUS_NULL is skipped. Add always sets kSTATUS_GROW, so every banner runs both
			// phases before it is freed.
			switch (pGood.mStatus)
			{
			case kSTATUS_NULL:
				break;
				
			case kSTATUS_GROW:
				if (ht2Game.HT_GetAnimScaleActive(pGood.pLayer) == 2)
				{
					// Reverses the growth, 1.1 back to 0.1, with the same step count; the banner
					// is freed only after this second scale animation also reports state 2.
					ht2Game.HT_AnimateScale(pGood.pLayer, 1.1f, 1.1f, 0.1f, 0.1f, 5, Definition.kANIMATION_SPEED_1, 5);
					pGood.mStatus = kSTATUS_SHRINK;
				}
				break;
				
			case kSTATUS_SHRINK:
				if (ht2Game.HT_GetAnimScaleActive(pGood.pLayer) == 2)
				{
					HTObject.RemoveFromList(pGood, pList);
					pGood.dealloc();
				}
				break;
			}
		}
	}
	
	public static void Clear()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objGood pGood = (objGood)pObject;
			pObject = pObject.next;
			
			HTObject.RemoveFromList(pGood, pList);
			pGood.dealloc();
		}
		
		// Head and tail are reset explicitly after all nodes are unlinked and freed.
		pList.pHead = null;
		pList.pTail = null;
	}

	public static int Count()
	{
		int count = 0;
		
		for (HTObject pObject = pList.pHead; (null != pObject); ++count)
		{
			pObject = pObject.next;
		}
		
		return count;
	}
	
	public static void Pause()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objGood pGood = (objGood)pObject;
			pObject = pObject.next;
			
			// Pause writes 1 and Resume writes 0 to the scale animation's active flag, the only
			// animation Work watches.
			ht2Game.HT_SetAnimScaleActive(pGood.pLayer, (byte)1);
		}
	}
	
	public static void Resume()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objGood pGood = (objGood)pObject;
			pObject = pObject.next;
			
			ht2Game.HT_SetAnimScaleActive(pGood.pLayer, (byte)0);
		}
	}
	
    public static void SetVisible(boolean IsVisible)
    {
        for (HTObject pObject = pList.pHead; (null != pObject);)
        {
        	objGood pGood = (objGood)pObject;
            pObject = pObject.next;

            if (IsVisible) ht2Game.HT_SetVisible(pGood.pLayer, true);
            else ht2Game.HT_SetVisible(pGood.pLayer, false);
        }
    }
}
