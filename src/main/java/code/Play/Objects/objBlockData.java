/*
 * Builds each fruit tile from native ht2Game layers. Init_Resources first creates shared frame
 * sets from two textures, and they must exist before New makes any tile; Free_Resources releases
 * them. Each tile owns one main layer and at most one effect layer, which AddEffect creates and
 * RemoveAndFreeEffect or dealloc releases. mType_Effect also records whether pLayer_Effect exists,
 * so every method that touches the effect layer checks it first. Animation, pause, resume and
 * visibility act on both layers together.
 */
package code.Play.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

import code.Definition;

public class objBlockData extends HTObject {

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  方塊定義
    ///////////////////////////////////////////////////////////////////////////////////////////

    public static final byte kBLOCK_STATUS_NULL = 0;
    /**
     * New starts every tile in kBLOCK_STATUS_DOWN_MOVE. No method in this class sets any other
     * status.
     */
    public static final byte kBLOCK_STATUS_NORMAL = 1;
    public static final byte kBLOCK_STATUS_REVIVE = 2;
    public static final byte kBLOCK_STATUS_BEGIN_DISAPPEAR = 3;
    public static final byte kBLOCK_STATUS_DISAPPEAR = 4;
    public static final byte kBLOCK_STATUS_DISAPPEAR_BOMB = 5;
    public static final byte kBLOCK_STATUS_BEGIN_MOVE = 6;
    public static final byte kBLOCK_STATUS_DOWN_MOVE = 7;

    /**
     * NULL means no effect layer exists. BOMB through SAME use the 40x46 badge frames, and ICE
     * uses a 90x90 overlay.
     */
    public static final byte kBLOCK_EFFECT_TYPE_NULL = 0;
    public static final byte kBLOCK_EFFECT_TYPE_BOMB = 1;
    public static final byte kBLOCK_EFFECT_TYPE_VERTICAL = 2;
    public static final byte kBLOCK_EFFECT_TYPE_HORIZONTAL = 3;
    public static final byte kBLOCK_EFFECT_TYPE_CROSS = 4;
    public static final byte kBLOCK_EFFECT_TYPE_TIME = 5;
    public static final byte kBLOCK_EFFECT_TYPE_SAME = 6;
    public static final byte kBLOCK_EFFECT_TYPE_ICE = 7;

    /**
     * The badge sits 20 left of and 20 below the tile's layer position. For a tile at (100, 200),
     * the badge is placed at (80, 220).
     */
    public static final int kBLOCK_EFFECT_OFFSET_X = -20;
    public static final int kBLOCK_EFFECT_OFFSET_Y = 20;

    /**
     * Frame handles shared by all tiles. A value of 0 means not created, or freed.
     */
    private static long pFrame_Grapes = 0;
    private static long pFrame_Apple = 0;
    private static long pFrame_Blueberry = 0;
    private static long pFrame_Strawberry = 0;
    private static long pFrame_Banana = 0;
    private static long pFrame_Effect = 0;
    private static long pFrame_Ice = 0;

    public byte mType;
    public byte mStatus;
    public byte mType_Effect;
    public long pCanvas;
    public long pLayer;
    public long pLayer_Effect;

    public objBlockData() {
        pCanvas = 0;
        pLayer = 0;
        pLayer_Effect = 0;
    }

    public void dealloc() {
        // The effect layer is freed only when mType_Effect is set, because pLayer_Effect is 0
        // otherwise.
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
        if (mType_Effect != kBLOCK_EFFECT_TYPE_NULL) {
            ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Effect);
        }
    }

    public static void Init_Resources(long pTextureCfruit, long pTextureCInterface) {
        // Each fruit gets an 8-frame strip of 90x90 cells from the fruit texture. The second
        // argument steps by 90 per fruit: grapes 0, apple 90, blueberry 180, strawberry 270,
        // banana 360.
        float[] rect_Grapes = ht2Game.HT_CreateFrameArray(0.0f, 0.0f, 8, 90, 90, 8);
        float[] rect_Apple = ht2Game.HT_CreateFrameArray(0.0f, 90, 8, 90, 90, 8);
        float[] rect_Blueberry = ht2Game.HT_CreateFrameArray(0.0f, 180, 8, 90, 90, 8);
        float[] rect_Strawberry = ht2Game.HT_CreateFrameArray(0.0f, 270, 8, 90, 90, 8);
        float[] rect_Banana = ht2Game.HT_CreateFrameArray(0.0f, 360, 8, 90, 90, 8);
        pFrame_Grapes = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Grapes, 8);
        pFrame_Apple = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Apple, 8);
        pFrame_Blueberry = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Blueberry, 8);
        pFrame_Strawberry = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Strawberry, 8);
        pFrame_Banana = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Banana, 8);

        // effect
        float rect_Effect[] = {
                96.0f, 16.0f, 40.0f, 46.0f,
                136.0f, 16.0f, 40.0f, 46.0f,
                176.0f, 16.0f, 40.0f, 46.0f,
                216.0f, 16.0f, 40.0f, 46.0f,
                256.0f, 16.0f, 40.0f, 46.0f,
                296.0f, 16.0f, 40.0f, 46.0f,
        };
        // Six badge rectangles given as x, y, w, h, each 40x46 and side by side from x 96 to 296
        // in steps of 40. AddEffect picks frame 0 to 5 from this set.
        pFrame_Effect = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Effect, 6);

        // The ice strip follows banana at y 450, with the same 8 frames of 90x90 that AnimPlay
        // cycles.
        float[] rect_Ice = ht2Game.HT_CreateFrameArray(0.0f, 450.0f, 8, 90, 90, 8);
        pFrame_Ice = ht2Game.HT_CreateFrame3(pTextureCfruit, rect_Ice, 8);
    }

    public static void Free_Resources() {
        ht2Game.HT_RemoveAndFreeFrame(pFrame_Grapes);
        ht2Game.HT_RemoveAndFreeFrame(pFrame_Apple);
        ht2Game.HT_RemoveAndFreeFrame(pFrame_Blueberry);
        ht2Game.HT_RemoveAndFreeFrame(pFrame_Strawberry);
        ht2Game.HT_RemoveAndFreeFrame(pFrame_Banana);
        // Handles reset to 0 so that a later Init_Resources starts from the unset state.
        pFrame_Grapes = 0;
        pFrame_Apple = 0;
        pFrame_Blueberry = 0;
        pFrame_Strawberry = 0;
        pFrame_Banana = 0;

        ht2Game.HT_RemoveAndFreeFrame(pFrame_Effect);
        pFrame_Effect = 0;

        ht2Game.HT_RemoveAndFreeFrame(pFrame_Ice);
        pFrame_Ice = 0;
    }

    /**
     * A type outside the five fruit constants matches no case and leaves pLayer at 0.
     */
    public static objBlockData New(long Canvas, int x, int y, byte type) {
        objBlockData pFruitBlock = new objBlockData();
        pFruitBlock.pCanvas = Canvas;

        pFruitBlock.mType = type;
        pFruitBlock.mStatus = kBLOCK_STATUS_DOWN_MOVE;
        switch (type) {
            case Definition.kBLOCK_TYPE_GRAPES:
                pFruitBlock.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 90, 90, pFrame_Grapes, (byte) 1);
                break;
            case Definition.kBLOCK_TYPE_APPLE:
                pFruitBlock.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 90, 90, pFrame_Apple, (byte) 1);
                break;
            case Definition.kBLOCK_TYPE_BLUEBERRY:
                pFruitBlock.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 90, 90, pFrame_Blueberry, (byte) 1);
                break;
            case Definition.kBLOCK_TYPE_STRAWBERRY:
                pFruitBlock.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 90, 90, pFrame_Strawberry, (byte) 1);
                break;
            case Definition.kBLOCK_TYPE_BANANA:
                pFruitBlock.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 90, 90, pFrame_Banana, (byte) 1);
                break;

        }
        // Cleared so that dealloc, SetVisible, Pause and Resume see no effect layer until
        // AddEffect runs.
        pFruitBlock.mType_Effect = kBLOCK_EFFECT_TYPE_NULL;
        pFruitBlock.pLayer_Effect = 0;
        return pFruitBlock;
    }

    public void AddEffect(long Canvas, byte type) {
        // The type is stored before the layer is made. Later checks read mType_Effect to decide
        // whether pLayer_Effect is in use.
        mType_Effect = type;
        switch (mType_Effect) {
            case kBLOCK_EFFECT_TYPE_BOMB:
            case kBLOCK_EFFECT_TYPE_VERTICAL:
            case kBLOCK_EFFECT_TYPE_HORIZONTAL:
            case kBLOCK_EFFECT_TYPE_CROSS:
            case kBLOCK_EFFECT_TYPE_TIME:
            case kBLOCK_EFFECT_TYPE_SAME:
                // The badge position is taken from the tile layer's position at the moment of this
                // call, shifted by the effect offsets.
                pLayer_Effect = ht2Game.HT_CreateImageLayer(Canvas, ht2Game.HT_GetX(pLayer) + kBLOCK_EFFECT_OFFSET_X, ht2Game.HT_GetY(pLayer) + kBLOCK_EFFECT_OFFSET_Y, 40, 46, pFrame_Effect, (byte) 1);
                break;
            case kBLOCK_EFFECT_TYPE_ICE:
                // The ice overlay sits exactly on the tile and has the same 90x90 size, so it can
                // animate in step with it.
                pLayer_Effect = ht2Game.HT_CreateImageLayer(Canvas, ht2Game.HT_GetX(pLayer), ht2Game.HT_GetY(pLayer), 90, 90, pFrame_Ice, (byte) 1);
                break;
        }

        // Picks the badge frame in the order of the six rectangles, from BOMB 0 to SAME 5. ICE is
        // absent because its overlay animates through AnimPlay instead.
        switch (type) {
            case kBLOCK_EFFECT_TYPE_BOMB:
                ht2Game.HT_SetCurrentFrame(pLayer_Effect, 0);
                break;
            case kBLOCK_EFFECT_TYPE_VERTICAL:
                ht2Game.HT_SetCurrentFrame(pLayer_Effect, 1);
                break;
            case kBLOCK_EFFECT_TYPE_HORIZONTAL:
                ht2Game.HT_SetCurrentFrame(pLayer_Effect, 2);
                break;
            case kBLOCK_EFFECT_TYPE_CROSS:
                ht2Game.HT_SetCurrentFrame(pLayer_Effect, 3);
                break;
            case kBLOCK_EFFECT_TYPE_TIME:
                ht2Game.HT_SetCurrentFrame(pLayer_Effect, 4);
                break;
            case kBLOCK_EFFECT_TYPE_SAME:
                ht2Game.HT_SetCurrentFrame(pLayer_Effect, 5);
                break;
        }
    }

    /**
     * Resetting to NULL afterwards keeps dealloc from freeing the same effect layer a second time.
     */
    public void RemoveAndFreeEffect() {
        if (mType_Effect != kBLOCK_EFFECT_TYPE_NULL) {
            ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Effect);
            pLayer_Effect = 0;
            mType_Effect = kBLOCK_EFFECT_TYPE_NULL;
        }
    }

    public void AnimPlay() {
        // Cycles frames 0 to 7 of the 8-frame strip. Only the ice overlay animates with it; badges
        // keep their fixed frame.
        ht2Game.HT_AnimateFrame(pLayer, 0, 7, Definition.kANIMATION_SPEED_1, (byte) 0, 0, 0);
        if (mType_Effect == kBLOCK_EFFECT_TYPE_ICE) {
            ht2Game.HT_AnimateFrame(pLayer_Effect, 0, 7, Definition.kANIMATION_SPEED_1, (byte) 0, 0, 0);
        }
    }

    public void AnimStop() {
        // State 2 stops the animation and frame 0 restores the first image. objBomb.Work reads the
        // same state 2 as a finished animation.
        ht2Game.HT_SetAnimFrameActive(pLayer, (byte) 2);
        ht2Game.HT_SetCurrentFrame(pLayer, 0);
        if (mType_Effect == kBLOCK_EFFECT_TYPE_ICE) {
            ht2Game.HT_SetAnimFrameActive(pLayer_Effect, (byte) 2);
            ht2Game.HT_SetCurrentFrame(pLayer_Effect, 0);
        }
    }

    public void SetVisible(boolean IsVisible) {
        if (IsVisible) {
            ht2Game.HT_SetVisible(pLayer, true);
            // Both case groups do the same thing. The switch only skips the effect layer when
            // mType_Effect is NULL.
            switch (mType_Effect) {
                case kBLOCK_EFFECT_TYPE_BOMB:
                case kBLOCK_EFFECT_TYPE_VERTICAL:
                case kBLOCK_EFFECT_TYPE_HORIZONTAL:
                case kBLOCK_EFFECT_TYPE_CROSS:
                case kBLOCK_EFFECT_TYPE_TIME:
                case kBLOCK_EFFECT_TYPE_SAME:
                    ht2Game.HT_SetVisible(pLayer_Effect, true);
                    break;
                case kBLOCK_EFFECT_TYPE_ICE:
                    ht2Game.HT_SetVisible(pLayer_Effect, true);
                    break;
            }

        } else {
            ht2Game.HT_SetVisible(pLayer, false);
            switch (mType_Effect) {
                case kBLOCK_EFFECT_TYPE_BOMB:
                case kBLOCK_EFFECT_TYPE_VERTICAL:
                case kBLOCK_EFFECT_TYPE_HORIZONTAL:
                case kBLOCK_EFFECT_TYPE_CROSS:
                case kBLOCK_EFFECT_TYPE_TIME:
                case kBLOCK_EFFECT_TYPE_SAME:
                    ht2Game.HT_SetVisible(pLayer_Effect, false);
                    break;
                case kBLOCK_EFFECT_TYPE_ICE:
                    ht2Game.HT_SetVisible(pLayer_Effect, false);
                    break;
            }
        }
    }

    public void Pause() {
        // State 1 pauses both frame and move animation on the tile. Badges get only their move
        // paused because they never frame-animate; the ice overlay gets both.
        ht2Game.HT_SetAnimFrameActive(pLayer, (byte) 1);
        ht2Game.HT_SetAnimMoveActive(pLayer, (byte) 1);
        switch (mType_Effect) {
            case kBLOCK_EFFECT_TYPE_BOMB:
            case kBLOCK_EFFECT_TYPE_VERTICAL:
            case kBLOCK_EFFECT_TYPE_HORIZONTAL:
            case kBLOCK_EFFECT_TYPE_CROSS:
            case kBLOCK_EFFECT_TYPE_TIME:
            case kBLOCK_EFFECT_TYPE_SAME:
                ht2Game.HT_SetAnimMoveActive(pLayer_Effect, (byte) 1);
                break;
            case kBLOCK_EFFECT_TYPE_ICE:
                ht2Game.HT_SetAnimFrameActive(pLayer_Effect, (byte) 1);
                ht2Game.HT_SetAnimMoveActive(pLayer_Effect, (byte) 1);
                break;
        }
    }

    public void Resume() {
        // Mirrors Pause with state 0, resuming each layer in exactly the ways Pause stopped it.
        ht2Game.HT_SetAnimFrameActive(pLayer, (byte) 0);
        ht2Game.HT_SetAnimMoveActive(pLayer, (byte) 0);
        switch (mType_Effect) {
            case kBLOCK_EFFECT_TYPE_BOMB:
            case kBLOCK_EFFECT_TYPE_VERTICAL:
            case kBLOCK_EFFECT_TYPE_HORIZONTAL:
            case kBLOCK_EFFECT_TYPE_CROSS:
            case kBLOCK_EFFECT_TYPE_TIME:
            case kBLOCK_EFFECT_TYPE_SAME:
                ht2Game.HT_SetAnimMoveActive(pLayer_Effect, (byte) 0);
                break;
            case kBLOCK_EFFECT_TYPE_ICE:
                ht2Game.HT_SetAnimFrameActive(pLayer_Effect, (byte) 0);
                ht2Game.HT_SetAnimMoveActive(pLayer_Effect, (byte) 0);
                break;
        }
    }
}
