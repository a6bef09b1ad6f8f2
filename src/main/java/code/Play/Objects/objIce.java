/*
 * Manages a set of spinning ice sprites that appear and then remove themselves. Init_Resources
 * builds the shared 8-frame strip and the list. Add creates a layer and starts a scale-up. Work,
 * called once per tick, rotates every sprite and moves each one from growing to shrinking to freed
 * as its scale animations finish. The static list is shared by all instances, so Init_Resources
 * must run before Add or any list walk, and the remaining methods act on every live sprite at
 * once.
 */
package code.Play.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

import code.Definition;

public class objIce extends HTObject {
	private static final byte kSTATUS_NULL = 0;
	private static final byte kSTATUS_GROW = 1;
	private static final byte kSTATUS_SHRINK = 2;
	
	private static long pFrame = 0;
	private static HTList pList = null;
	
	private byte mStatus;
	
	private long pCanvas;
	private long pLayer;
		
	/**
	 * Frees only the layer; unlinking the sprite from the list is left to the caller, which Work
	 * and Clear do first.
	 */
	@Override
	public void dealloc() {
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}
	
	public static void Init_Resources(long pTextureCfruit) {
		//Tạo Frame
		float[] rect_Ice = ht2Game.HT_CreateFrameArray(0, 450, 8, 90, 90, 8);
		pFrame = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Ice, 8);
		
		pList = new HTList();
	}
	
	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(pFrame); pFrame = 0;
		pList = null;
	}
	
	public static objIce Add(long Canvas, int x, int y) {
		objIce pIce = new objIce();
		
		pIce.pCanvas = Canvas;
		pIce.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 90, 90, pFrame, (byte) 1);
	    ht2Game.HT_SetCurrentFrame(pIce.pLayer, ht2UnixTime.HT_UT_Random(0, 4));
	    //Hiệu ứng
	    ht2Game.HT_AnimateScale(pIce.pLayer,
	    		1, 1, 1.1f, 1.1f,
                5, Definition.kANIMATION_SPEED_1, 5);
		
		// Starts in GROW; Work switches to SHRINK once this 1.0 to 1.1 scale animation reports
		// state 2.
		pIce.mStatus = kSTATUS_GROW;
		AddToList(pIce, pList);
		return pIce;
	}
	
	public static void Work() {
		for (HTObject pObject = pList.pHead; pObject != null; ) {
			// The next pointer is read before the current node can be removed below, so unlinking
			// this sprite does not cut the walk short.
			objIce pIce = (objIce) pObject; pObject = pObject.next;
			
			// Java's % keeps the dividend's sign, so an angle that starts at 0 keeps falling and
			// wraps within -359..0 instead of growing without bound.
			ht2Game.HT_SetRotate(pIce.pLayer, ((int) ht2Game.HT_GetRotate(pIce.pLayer) - 20 * Definition.kSPEED_DOUBLE) % 360);
			
			switch (pIce.mStatus) {
			case kSTATUS_GROW:
				if (ht2Game.HT_GetAnimScaleActive(pIce.pLayer) == 2) {
					// Second stage shrinks from 1.1 down to 0.3; when that animation also reports
					// 2, the SHRINK branch unlinks and frees the sprite.
					ht2Game.HT_AnimateScale(pIce.pLayer,
							1.1f, 1.1f, 0.3f, 0.3f,
							3, Definition.kANIMATION_SPEED_1, 5);
					pIce.mStatus = kSTATUS_SHRINK;
				}
				break;
			case kSTATUS_SHRINK:
				if (ht2Game.HT_GetAnimScaleActive(pIce.pLayer) == 2) {
					RemoveFromList(pIce, pList);
					pIce.dealloc();
				}
				break;
			}
		}
	}
	
	public static void Clear() {
		for (HTObject pObject = pList.pHead; pObject != null; ) {
			objIce pIce = (objIce) pObject; pObject = pObject.next;
			RemoveFromList(pIce, pList);
			pIce.dealloc();
		}
		
		// Head and tail are cleared explicitly after every node has been unlinked and freed.
		pList.pHead = null;
		pList.pTail = null;
	}
	
	public static int Count() {
		int count = 0;
		for (HTObject pObject = pList.pHead; pObject != null; pObject = pObject.next) count++;
		return count;
	}
	
	public static void Pause() {
		for (HTObject pObject = pList.pHead; pObject != null; ) {
			objIce pIce = (objIce) pObject; pObject = pObject.next;
			ht2Game.HT_SetAnimScaleActive(pIce.pLayer, (byte) 1);
		}
	}
	
	public static void Resume() {
		for (HTObject pObject = pList.pHead; pObject != null; ) {
			objIce pIce = (objIce) pObject; pObject = pObject.next;
			ht2Game.HT_SetAnimScaleActive(pIce.pLayer, (byte) 0);
		}
	}
	
	public static void SetVisible(boolean IsVisible) {
		for (HTObject pObject = pList.pHead; pObject != null; ) {
			objIce pIce = (objIce) pObject; pObject = pObject.next;
			if (IsVisible) ht2Game.HT_SetVisible(pIce.pLayer, true); else ht2Game.HT_SetVisible(pIce.pLayer, false);
		}
	}
}
