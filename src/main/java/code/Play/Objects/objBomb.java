/*
 * Manages short-lived explosion animations kept in one static list. Init_Resources builds an
 * 11-frame sheet and the list, and both must exist before Add, Work or any list walk. Add creates
 * a scaled 128x128 layer that plays all frames and links it into the list. Work, called
 * repeatedly, unlinks and frees each bomb whose frame animation reports state 2, and Clear frees
 * every bomb at once. Pause, Resume and SetVisible apply to every live bomb.
 */
package code.Play.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

import code.Definition;

public class objBomb extends HTObject {

    private static long pFrame = 0;
    /**
     * Holds the live bombs. It is null before Init_Resources and after Free_Resources, and every
     * static walk dereferences it without a check.
     */
    private static HTList pList = null;

    private long pCanvas;
    private long pLayer;

    // 由Add建立
    public objBomb() {
        pCanvas = 0;
        pLayer = 0;
    }

    // 釋放
    public void dealloc() {
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
    }


    ///////////////////////////////////////////////////////////////////////////////////////////
    //  通用函數
    ///////////////////////////////////////////////////////////////////////////////////////////

    public static void Init_Resources(long pTextureBomb) {
        // Eleven 128x128 rectangles in a grid four wide: rows of 4, 4 and 3 cells.
        float rect[] = {
                0.0f, 0.0f, 128.0f, 128.0f,
                128.0f, 0.0f, 128.0f, 128.0f,
                256.0f, 0.0f, 128.0f, 128.0f,
                384.0f, 0.0f, 128.0f, 128.0f,
                0.0f, 128.0f, 128.0f, 128.0f,
                128.0f, 128.0f, 128.0f, 128.0f,
                256.0f, 128.0f, 128.0f, 128.0f,
                384.0f, 128.0f, 128.0f, 128.0f,
                0.0f, 256.0f, 128.0f, 128.0f,
                128.0f, 256.0f, 128.0f, 128.0f,
                256.0f, 256.0f, 128.0f, 128.0f,
        };

        pFrame = ht2Game.HT_CreateFrame3(pTextureBomb, rect, 11);
        pList = new HTList();
    }

    public static void Free_Resources() {
        ht2Game.HT_RemoveAndFreeFrame(pFrame);
        pFrame = 0;
        pList = null;
    }

    public static objBomb Add(long Canvas, int x, int y, float scale) {
        objBomb pBomb = new objBomb();

        pBomb.pCanvas = Canvas;

        // The layer is created at 128x128 and then scaled uniformly. For example, a scale of 0.5
        // draws it at 64x64.
        pBomb.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 128, 128, pFrame, (byte) 1);
        ht2Game.HT_SetScale(pBomb.pLayer, scale, scale);
        // Frames 0 to 10 cover all 11 rectangles of the sheet.
        ht2Game.HT_AnimateFrame(pBomb.pLayer, 0, 10, Definition.kANIMATION_SPEED_1, (byte) 0, 1, 0);

        // Listing the bomb is what lets Work free it once its animation ends.
        AddToList(pBomb, pList);

        return pBomb;
    }

    // 釋放播完的爆炸
    public static void Work() {
        objBomb pBomb;
        HTObject pObject = pList.pHead;
        while (pObject != null) {
            pBomb = (objBomb) pObject;
            // next is read before any unlinking, so removing the current bomb does not break the
            // walk.
            pObject = pObject.next;
            // State 2 marks a finished frame animation, the same value objBlockData.AnimStop sets.
            if (ht2Game.HT_GetAnimFrameActive(pBomb.pLayer) == 2) {
                RemoveFromList(pBomb, pList);
                pBomb.dealloc();
            }
        }
    }

    // 釋放
    public static void Clear() {
        objBomb pBomb;
        HTObject pObject = pList.pHead;
        while (pObject != null) {
            pBomb = (objBomb) pObject;
            pObject = pObject.next;
            RemoveFromList(pBomb, pList);
            pBomb.dealloc();
        }
        // Head and tail are cleared again after the loop, so the list is left empty.
        pList.pHead = null;
        pList.pTail = null;

    }

    // 數量
    public static int Count() {
        // Walks the whole list on each call, so the cost grows with the number of live bombs.
        int Count = 0;
        HTObject pObject = pList.pHead;
        while (pObject != null) {
            pObject = pObject.next;
            Count++;
        }
        return Count;
    }

    public static void Pause() {
        objBomb pBomb;
        HTObject pObject = pList.pHead;
        while (pObject != null) {
            pBomb = (objBomb) pObject;
            pObject = pObject.next;
            // State 1 pauses frame animation, and Resume restarts it with state 0. Bombs stay
            // listed while paused.
            ht2Game.HT_SetAnimFrameActive(pBomb.pLayer, (byte) 1);
        }
    }

    public static void Resume() {
        objBomb pBomb;
        HTObject pObject = pList.pHead;
        while (pObject != null) {
            pBomb = (objBomb) pObject;
            pObject = pObject.next;
            ht2Game.HT_SetAnimFrameActive(pBomb.pLayer, (byte) 0);
        }
    }

    public static void SetVisible(boolean IsVisible) {
        objBomb pBomb;
        HTObject pObject = pList.pHead;
        while (pObject != null) {
            pBomb = (objBomb) pObject;
            pObject = pObject.next;
            if (IsVisible) {
                ht2Game.HT_SetVisible(pBomb.pLayer, true);
            } else {
                ht2Game.HT_SetVisible(pBomb.pLayer, false);
            }
        }
    }
}
