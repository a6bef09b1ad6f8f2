/*
 * Shows a fruit animation at a position with a score attached, and keeps every such object in a
 * static linked list for callers to inspect. Init_Resources builds five frame sets of nine 108x108
 * cells, one per fruit type, and creates the list; it must precede any other call, and after
 * Free_Resources the null list makes every list walk throw. No method here removes an entry on its
 * own: callers walk from GetHead and retire entries with RemoveAndFree, while Clear, Pause, Resume
 * and SetVisible act on all entries at once.
 */
package code.Play.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

import code.Definition;

public class objDisappear extends HTObject
{
	private static long pFrame_Grapes     = 0;
	private static long pFrame_Apple      = 0;
	private static long pFrame_Blueberry  = 0;
	private static long pFrame_Strawberry = 0;
	private static long pFrame_Banana     = 0;
	
	/**
	 * Public so callers walking from GetHead can read each entry's position and score; all three
	 * are set once in Add.
	 */
	public int  mX;
	public int  mY;
	public int  mScore;
	public long pLayer;
	
	private long            pCanvas;
	private static HTObject.HTList pList = null;
	
	public void dealloc()
	{
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}
	
	public static void Init_Resources(long pTextureCfruit)
	{
		// fruits
		float[] rect_Grapes     = ht2Game.HT_CreateFrameArray(0, 540, 9, 108, 108, 9);
		float[] rect_Apple      = ht2Game.HT_CreateFrameArray(0, 648, 9, 108, 108, 9);
		float[] rect_Blueberry  = ht2Game.HT_CreateFrameArray(0, 756, 9, 108, 108, 9);
		float[] rect_Strawberry = ht2Game.HT_CreateFrameArray(0, 864, 9, 108, 108, 9);
		
		pFrame_Grapes     = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Grapes,     9);
		pFrame_Apple      = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Apple,      9);
		pFrame_Blueberry  = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Blueberry,  9);
		pFrame_Strawberry = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Strawberry, 9);
		
		// Banana cells sit in two columns of the texture, five at x 722 and four at x 830, giving
		// the same nine cells as the other fruits.
		float[] rect_Banana =
		{
			722,   0, 108, 108,
			722, 108, 108, 108,
			722, 216, 108, 108,
			722, 324, 108, 108,
			722, 432, 108, 108,
			830,   0, 108, 108,
			830, 108, 108, 108,
			830, 216, 108, 108,
			830, 324, 108, 108,
		};
		pFrame_Banana = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Banana, 9);
		
		pList = new HTObject.HTList();
	}
	
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Grapes);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Apple);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Blueberry);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Strawberry);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Banana);
		
		pFrame_Grapes     = 0;
		pFrame_Apple      = 0;
		pFrame_Blueberry  = 0;
		pFrame_Strawberry = 0;
		pFrame_Banana     = 0;
		
		pList  = null;
	}
	
	public static objDisappear Add(long Canvas, int x, int y, byte type, int score)
	{
		objDisappear pDisappear = new objDisappear();
		pDisappear.pCanvas = Canvas;
		pDisappear.mX = x;
		pDisappear.mY = y;
		pDisappear.mScore = score;
		
		// The block type picks which fruit's frame set the 108x108 layer shows.
		switch (type)
		{
		case Definition.kBLOCK_TYPE_GRAPES:
			pDisappear.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 108, 108, pFrame_Grapes, (byte)1);
			break;
		case Definition.kBLOCK_TYPE_APPLE:
			pDisappear.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 108, 108, pFrame_Apple, (byte)1);
			break;
		case Definition.kBLOCK_TYPE_BLUEBERRY:
			pDisappear.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 108, 108, pFrame_Blueberry, (byte)1);
			break;
		case Definition.kBLOCK_TYPE_STRAWBERRY:
			pDisappear.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 108, 108, pFrame_Strawberry, (byte)1);
			break;
		case Definition.kBLOCK_TYPE_BANANA:
			pDisappear.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 108, 108, pFrame_Banana, (byte)1);
			break;
		default:
			break;
		}
		
		// Steps through cells 0 to 8 of the nine loaded cells; nothing in this class frees the
		// layer when that ends, which is left to RemoveAndFree or Clear.
		ht2Game.HT_AnimateFrame(pDisappear.pLayer, 0, 8, Definition.kANIMATION_SPEED_1, (byte)0, 1, 0);
		
		HTObject.AddToList(pDisappear, pList);
		
		return pDisappear;
	}

	/**
	 * Callers iterating from here should read next before calling RemoveAndFree on a node, as
	 * Clear does, because that call unlinks it.
	 */
	public static HTObject GetHead()
	{
		return pList.pHead;
	}
	
	/**
	 * Unlinks first, then frees the layer using the canvas captured in Add.
	 */
	public static void RemoveAndFree(objDisappear pDisappear)
	{
		HTObject.RemoveFromList(pDisappear, pList);
		pDisappear.dealloc();
	}
	
	public static void Clear()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objDisappear pDisappear = (objDisappear)pObject;
			// The next link is read before the node is unlinked and freed.
			pObject = pObject.next;
			
			HTObject.RemoveFromList(pDisappear, pList);
			pDisappear.dealloc();
		}
		
		// Head and tail are reset explicitly once every node is gone.
		pList.pHead = null;
		pList.pTail = null;
	}
	
	public static int Count()
	{
		int Count = 0;
		
		for (HTObject pObject = pList.pHead; (null != pObject); ++Count)
		{
			pObject = pObject.next;
		}
		
		return Count;
	}
	
	public static void Pause()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objDisappear pDisappear = (objDisappear)pObject;
			pObject = pObject.next;
			
			// Pause writes 1 and Resume writes 0 to each layer's frame animation active flag.
			ht2Game.HT_SetAnimFrameActive(pDisappear.pLayer, (byte)1);
		}
	}
	
	public static void Resume()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objDisappear pDisappear = (objDisappear)pObject;
			pObject = pObject.next;
			
			ht2Game.HT_SetAnimFrameActive(pDisappear.pLayer, (byte)0);
		}
	}
	
    public static void SetVisible(boolean IsVisible)
    {
        for (HTObject pObject = pList.pHead; (null != pObject);)
        {
        	objDisappear pDisappear = (objDisappear)pObject;
            pObject = pObject.next;

            if (IsVisible) ht2Game.HT_SetVisible(pDisappear.pLayer, true);
            else ht2Game.HT_SetVisible(pDisappear.pLayer, false);
        }
    }
}
