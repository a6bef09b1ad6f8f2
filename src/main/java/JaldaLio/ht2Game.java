/*
 * Declares the Java side of a native 2D engine through JNI: each method is static native, so its
 * body lives in a native library and the class holds no Java state. Canvases, textures, frames,
 * layers and models travel as long handles that creation calls return and later calls take back.
 * As SurfaceLevel uses it, frames are cut from a texture, image layers are built on a canvas from
 * those frames, HT_Draw runs once per Work step, and teardown frees the canvas, then the frames,
 * then the texture. Calls that take no handle, like the touch, screen and acceleration ones, work
 * on state kept natively.
 */
package JaldaLio;

/**
 * Any call throws UnsatisfiedLinkError unless the native library exporting these JNI symbols was
 * loaded first, since this class has no static initializer that loads it.
 */
public class ht2Game {
	/**
	 * Layer calls take pLayerData, a handle from one of the HT_Create...Layer methods below; the
	 * Java side checks nothing, so a zero or freed handle goes straight to native code.
	 */
	public static native void HT_SetCharSpacing(long pLayerData, int charSpacing);

	public static native void HT_SetText(long pLayerData, String str);

	public static native void HT_SetTextFromNum(long pLayerData, double value);

	public static native void HT_SetTextFromNumWithUnit(long pLayerData, long number, int digits);

	public static native void HT_SetAlpha(long pLayerData, float alpha);

	/**
	 * The setter takes a byte while HT_GetMirror returns an int, so a value read back must be cast
	 * to byte before it is passed in again.
	 */
	public static native void HT_SetMirror(long pLayerData, byte mirror);

	public static native int HT_GetMirror(long pLayerData);

	public static native void HT_SetFrameClipTop(long pLayerData, float top);

	public static native void HT_SetFrameClipBottom(long pLayerData, float bottom);

	public static native void HT_SetFrameClipRight(long pLayerData, float right);

	public static native void HT_SetFrameClipLeft(long pLayerData, float left);

	public static native void HT_SetMoveXY(long pLayerData, float moveX, float moveY);

	public static native void HT_SetRotate(long pLayerData, float rotateAngle);

	public static native void HT_SetRotate4(long pLayerData, float rotateAngle, float rotateX, float rotateY);

	public static native void HT_SetScale(long pLayerData, float scaleX, float scaleY);

	public static native void HT_SetCurrentFrame(long pLayerData, int currentFrame);

	public static native int HT_GetFramesCount(long pLayerData);

	public static native int HT_GetCurrentFrame(long pLayerData);

	public static native void HT_SetPosition(long pLayerData, float x, float y);

	public static native void HT_SetWidth(long pLayerData, float width);

	public static native void HT_SetHeight(long pLayerData, float height);

	/**
	 * Visibility is a boolean here, while the create calls below take visible as a byte;
	 * SurfaceLevel passes (byte)1 for a shown layer.
	 */
	public static native void HT_SetVisible(long pLayerData, boolean visible);

	public static native float HT_GetOriginalX(long pLayerData);

	public static native float HT_GetOriginalY(long pLayerData);

	public static native float HT_GetX(long pLayerData);

	public static native float HT_GetY(long pLayerData);

	public static native float HT_GetWidth(long pLayerData);

	public static native float HT_GetHeight(long pLayerData);

	public static native float HT_GetAlpha(long pLayerData);

	public static native boolean HT_GetVisible(long pLayerData);

	public static native float HT_GetRotate(long pLayerData);

	public static native void HT_SetAnimFrameSpeed(long pLayerData, int changeFrameNum);

	public static native int HT_GetAnimFrameSpeed(long pLayerData);

	public static native float HT_GetRotateX(long pLayerData);

	public static native float HT_GetRotateY(long pLayerData);

	public static native float HT_GetScaleX(long pLayerData);

	public static native float HT_GetScaleY(long pLayerData);

	/**
	 * The animation on/off flags are bytes in both directions, unlike HT_SetVisible and
	 * HT_GetVisible, which use boolean.
	 */
	public static native void HT_SetAnimAlphaActive(long pLayerData, byte active);

	public static native void HT_SetAnimRotateActive(long pLayerData, byte active);

	public static native void HT_SetAnimFrameActive(long pLayerData, byte active);

	public static native void HT_SetAnimMoveActive(long pLayerData, byte active);

	public static native void HT_SetAnimScaleActive(long pLayerData, byte active);

	public static native byte HT_GetAnimMoveActive(long pLayerData);

	public static native byte HT_GetAnimFrameActive(long pLayerData);

	public static native byte HT_GetAnimRotateActive(long pLayerData);

	public static native byte HT_GetAnimAlphaActive(long pLayerData);

	public static native byte HT_GetAnimScaleActive(long pLayerData);


	/**
	 * The Animate calls share the pattern start, end, indate, keepdate, loop, but their types
	 * differ: here every timing argument is int, while HT_AnimateFrame takes keepdate as a byte
	 * and HT_AnimateRotate takes loop as a byte and its angles as int.
	 */
	public static native void HT_AnimateAlpha(long pLayerData, float start, float end, int indate, int keepdate, int loop);

	public static native void HT_AnimateFrame(long pLayerData, int start, int end, int indate, byte keepdate, int loop, int delay);

	public static native void HT_AnimateRotate(long pLayerData, int start_angle, int end_angle, int indate, int keepdate, byte loop, int delay);

	public static native void HT_AnimateScale(long pLayerData, float startX, float startY, float scaleX, float scaleY, int indate, int keepdate, int loop);

	public static native void HT_AnimateMove(long pLayerData, float startX, float startY, float pixelX, float pixelY, int indate, int keepdate, int loop);

	public static native void HT_AnimateMoveTo(long pLayerData, float pixelX, float pixelY, int indate, int keepdate, int loop);


	/**
	 * Returns a canvas handle; layers are created on it, and it is released with
	 * HT_RemoveAndFreeCanvas, after which SurfaceLevel sets its copy to 0.
	 */
	public static native long HT_CreateCanvas();

	public static native void HT_RemoveAndFreeCanvas(long pCanvasData);

	public static native void HT_ClearCanvas(long pCanvasData);

	public static native long HT_ConcatenateFrame(long pFrameData, long pOtherFrameData);

	public static native int HT_GetLayerOrder(long pCanvasData, long pLayerData);

	/**
	 * The argument order differs from the other canvas calls: the canvas handle comes second,
	 * after hitLayer.
	 */
	public static native void HT_SwapLayerOrder(long hitLayer, long canvas, long pLayerData);

	public static native void HT_RemoveLayer(long pCanvasData, long pLayerData);

	public static native void HT_RemoveAndFreeLayer(long pCanvasData, long pLayerData);

	public static native void HT_LayerToFront(long pCanvasData, long pLayerData);

	public static native void HT_LayerToBack(long pCanvasData, long pLayerData);

	public static native void HT_LayerAddToCanvas(long pCanvasData, long pLayerData);

	public static native void HT_LayerInsertToFront(long pCanvasData, long pFrontLayerData, long pLayerData);

	public static native void HT_LayerInsertToBack(long pCanvasData, long pBackLayerData, long pLayerData);


	/**
	 * width and height are int although x and y are float; SurfaceLevel passes HT_ScreenWidth()
	 * and HT_ScreenHeight() for a full-screen layer and 72 by 72 for its buttons.
	 */
	public static native long HT_CreateImageLayer(long pCanvasData, float x, float y, int width, int height, long pFrameData, byte visible);

	public static native long HT_CreateMD2Layer(long pCanvasData, float x, float y, long pModelData, long pTextureData, byte visible);

	public static native long HT_CreateStrLayer(long pCanvasData, float x, float y, int width, int height, byte align, long pFrameData, String str, byte visible);

	public static native void HT_RemoveAndFreeFrame(long pFrameData);

	/**
	 * Returns a frame handle made from a texture handle; frames are freed with
	 * HT_RemoveAndFreeFrame, which SurfaceLevel calls before freeing the texture they came from.
	 */
	public static native long HT_CreateFrame5(long pTextureData, int width, int height, int framesW, int framesH);


	/**
	 * rects holds one x, y, width, height group per frame, read from the start; count is the
	 * number of groups.
	 */
	public static native long HT_CreateFrame3(long pTextureData, float[] rects, int count);

	public static native float[] HT_CreateFrameArray(float x, float y, int columns, int width, int height, int count);


	/**
	 * The color arguments of these immediate draw calls are int, while HT_AddDrawPoint and
	 * HT_AddDrawLine take them as float and also need a canvas handle.
	 */
	public static native void HT_DrawRect(float left, float top, float width, float height, float rotateX, float rotateY, float rotateZ, int color1, int color2, int color3, float scale, boolean fill);


	public static native void HT_DrawRect2(float left, float top, float width, float height, float corner, float space, float lineWidth, float rotateX, float rotateY, float rotateZ, int color1, int color2, int color3, float scale, boolean fill);

	public static native void HT_DrawCircle(float x, float y, float oval, float angle, float scaleX, int color1, int color2, int color3, float scale, boolean fill);


	public static native void HT_DrawCircle2(float x, float y, float radiusX, float radiusY, float angle, float scaleX, float scaleY, float scale, int segments, int startAngle, int endAngle, float bold, boolean fill);

	public static native void HT_DrawPolygon(float x, float y, float[] points, float tail, float width, float startAngle, float angle, float lineWidth, float scaleX, float scaleY, int color1, int color2, int color3, float scale, boolean fill);


	public static native void HT_AddDrawPoint(long pCanvasData, float x, float y, float width, float color1, float color2, float color3, float scale);

	public static native void HT_AddDrawLine(long pCanvasData, float x0, float y0, float x1, float y1, float width, float color1, float color2, float color3, float scale);


	/**
	 * Returns a texture handle for a file name; SurfaceLevel loads several textures this way and
	 * hands them on to other classes.
	 */
	public static native long HT_GetTextureFromName(String fileName);

	public static native void HT_RemoveAndFreeTexture(long pTextureData);

	public static native void HT_ReplaceTexture(long pTextureData, byte[] bitmapData);
	
	
	public static native long HT_CreateShapeLayer(long pCanvasData, float x, float y, int width, int height, byte shapeType, byte visible);

	public static native void HT_SetBrightness(long pLayerData, int brightness);

	public static native long HT_CreateShapeCircleLayer(long pCanvasData, float x, float y, int size, byte visible);

	/**
	 * The channels are Java bytes, which are signed, so a channel value of 200 has to be written
	 * (byte)200, which Java holds as -56.
	 */
	public static native void HT_SetRGB(long pLayerData, byte red, byte green, byte blue);
	
	public static native void HT_SetRGBF(long pLayerData, byte topColor, byte bottomColor, byte layerBrightness, boolean fourPoints);
	
	public static native int HT_GetBrightness(long pLayerData);

	/**
	 * Most multi-touch calls take no handle, so the getters with no argument return values from
	 * state held on the native side, and their results depend on the calls made before them.
	 */
	public static native long HT_GetMultiTouchIndex();

	public static native void HT_ResetMultiTouch();

	public static native void HT_FindMultiTouch(long data);

	public static native boolean HT_MultiTouchPointerIsNULL(long data);

	public static native void HT_CleanAllMultiTouch();

	public static native void HT_NextMultiTouch();

	public static native void HT_AddMultiTouch(float mx, float my, long p);

	public static native float HT_GetMultiTouchX();

	public static native float HT_GetMultiTouchY();

	public static native float HT_GetOldMultiTouchX();

	public static native float HT_GetOldMultiTouchY();

	public static native byte HT_GetMultiTouchPhase();

	public static native long HT_GetMultiTouchPointer(long data);

	public static native boolean HT_MultiTouchIsEOF();

	public static native byte HT_GetMultiTouchPhaseFrom(long data);

	public static native void HT_SetMultiTouchXYFrom(float mx, float my, byte phase, long p);
	
	/**
	 * Builds a model from raw bytes plus a name, while HT_GetMD2ModelFromName takes only a file
	 * name; both return a handle of the kind HT_CreateMD2Layer takes as pModelData.
	 */
	public static native long HT_CreateMD2Model(byte[] model, String modelName);

	public static native long HT_GetMD2ModelFromName(String fileName);

	public static native void HT_RemoveAndFreeMD2Model(long pModel);

	public static native float HT_GetAccelerationX();

	public static native float HT_GetAccelerationY();

	public static native float HT_GetAccelerationZ();

	public static native void HT_Acceleration(float x, float y, float z);

	/**
	 * The hit tests take layer handles and return a Java boolean; SurfaceLevel uses
	 * HT_ObjectHitsPoint with touch coordinates to find taps on its buttons.
	 */
	public static native boolean HT_ObjectHitsObject(long pLayerHit, long pLayerData);

	public static native boolean HT_ObjectHitsPoint(long pLayerData, float x, float y);

	public static native boolean HT_ObjectHitsLine(long pLayerData, float x0, float y0, float x1, float y1);

	public static native boolean HT_ObjectHitsRect(long pLayerData, float left, float top, float right, float bottom);
	
	
	/**
	 * SurfaceLevel reads HT_ScreenWidth and HT_ScreenHeight while it lays out its layers and
	 * gallery; those getters take no arguments, so they return values held on the native side.
	 */
	public static native void HT_CreateScreen(int screenWidth, int screenHeight, int virtualWidth, int virtualHeight, int border, int position);

	/**
	 * SurfaceLevel calls this once per Work step, after stepping its gallery and before any
	 * surface switch frees its resources.
	 */
	public static native void HT_Draw();

	public static native int  HT_ScreenWidth();

	public static native int  HT_ScreenHeight();

	public static native int  HT_ScreenLeft();

	public static native int  HT_ScreenRight();

	public static native int  HT_ScreenTop();

	public static native int  HT_ScreenBottom();

	public static native int  HT_VirtualWidth();

	public static native int  HT_VirtualHeight();

	public static native int  HT_DeviceWidth();

	public static native int  HT_DeviceHeight();

	public static native float HT_ScreenWidthScale();

	public static native float HT_ScreenHeightScale();

	public static native float HT_GetTouchX();

	public static native float HT_GetTouchY();
	
	
	public static native void HT_SetRumbleActive(long pLayerData, byte active);
	
	public static native byte HT_GetRumbleActive(long pLayerData);
	
	/**
	 * Takes time and strength as float but frequency and the two counts after it as int, so
	 * arguments must be given in exactly this order; HT_ScreenRumble has the same list without a
	 * layer.
	 */
	public static native void HT_Rumble(long pLayerData, float time,float strength,int frequency, int rondom, int beforestaydate);
	
	public static native void HT_SetScreenRumbleActive(byte active);

	public static native byte HT_GetScreenRumbleActive();

	public static native void HT_ScreenRumble(float time,float strength,int frequency, int rondom, int beforestaydate);
	
	
	/**
	 * The arguments come in bottom, right, top, left order, not the left, top, right, bottom order
	 * that HT_ObjectHitsRect uses.
	 */
	public static native void HT_SetScreenExtra(float mScreen_Extra_B, float mScreen_Extra_R,float mScreen_Extra_T, float mScreen_Extra_L);
	
	
	public static native void HT_coorTransfer(float x, float y);
	
	
	public static native void HT_Free();
	
	public static native boolean HT_OnPause();

	public static native boolean HT_OnResume();

	public static native void HT_UpdateOnResume();

	public static native void HT_UpdateOnPause();
	
	public static native void HT_Touch_Update();

	public static native void HT_Touch();

	public static native void HT_UpdateTouchDown();

	public static native void HT_UpdateTouchUp();

	public static native void HT_UpdateTouchMove();

	public static native boolean HT_TouchHit();

	public static native boolean HT_TouchMove();

	public static native boolean HT_TouchUp();
	
    /**
     * This is the only texture creator that takes raw pixel bytes together with a size and format;
     * the result is a texture handle of the same kind HT_GetTextureFromName returns.
     */
    public static native long HT_CreateTexture(int width, int height, byte[] data, String fileName, int format);

	public static native void HT_ResetCurrentTexture();

}
