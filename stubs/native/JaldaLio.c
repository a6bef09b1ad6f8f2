/*
 * JaldaLio.c - stand-in for the game's native renderer library "JaldaLio" (the JNI side of
 * JaldaLio.ht2Game). It draws nothing: it only keeps the scene state that the game writes and
 * reads back (virtual screen, touch and pause flags, named textures, frames, canvases, layers
 * and their animations). Only the natives that the Java code calls are implemented.
 *
 * Behaviour the Java side relies on:
 * - Screen: the virtual screen is scaled to fit the device, scale = min(devW / virtualW,
 *   devH / virtualH); origin at the centre, y upward. Width/Height = device size / scale,
 *   rounded; Left = -Width/2, Top = Height/2, Bottom = -Height/2.
 * - Touch: HT_coorTransfer stores a pending position, HT_UpdateTouch* set pending flags,
 *   HT_Touch latches position and flags into the frame state and clears the pending flags,
 *   HT_Touch_Update clears the latched flags. A down and an up in one frame are both seen.
 *   HT_UpdateOnPause sets a pending pause that HT_OnPause returns once.
 * - Animations (frame, alpha, scale, move-to) keep the active byte the game reads and writes,
 *   in the game's own values: 0 running, 1 paused, 2 ended. Animate* starts one at 0. Setting
 *   1 pauses (and reads back 1 even if it had ended), 0 resumes (an ended one reads 2 again),
 *   2 ends it at once at its end value. A layer that never animated reads 2. Every HT_Draw
 *   advances each running animation of each layer of each live canvas by one step.
 * - Handles are pointers to structs. Freed structs are recycled, not returned to malloc before
 *   HT_Free, so a stale handle finds a dead (ignored) or reused object, never freed memory.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stddef.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* JNI escapes "_" in a method name as "_1": JNI(void, SetAlpha) defines HT_SetAlpha as
 * Java_JaldaLio_ht2Game_HT_1SetAlpha, and HT_Touch_Update is JNI(void, Touch_1Update). */
#define JNI(ret, name) JNIEXPORT ret JNICALL Java_JaldaLio_ht2Game_HT_1##name
#define HANDLE(p) ((jlong)(intptr_t)(p))

/* One lock for all state: touches come from the UI thread, frames from the game loop. Every
 * native takes it once and only calls the unlocked helpers below. */
static pthread_mutex_t gLock = PTHREAD_MUTEX_INITIALIZER;
#define LOCK() pthread_mutex_lock(&gLock)
#define UNLOCK() pthread_mutex_unlock(&gLock)

/* ---- objects ---- */

enum { K_TEXTURE, K_FRAME, K_CANVAS, K_LAYER, K_KINDS };

typedef struct Obj {
	int kind, live;
	struct Obj *all;	/* every object ever allocated, released by HT_Free */
	struct Obj *spare;	/* next dead object of the same kind, for reuse */
} Obj;

typedef struct {
	Obj o;
	char *name;
	int w, h, format, serial;
	jsize bytes;	/* only the length of the pixel data is kept */
} Texture;

typedef struct {
	Obj o;
	jlong texture;
	int count;
	float *rects;	/* count groups of x, y, w, h */
} Frame;

typedef struct Layer Layer;

typedef struct Canvas {
	Obj o;
	struct Canvas *prev, *next;
	Layer *first, *last;
	float *lines;	/* queued lines, 9 floats each, dropped by the next HT_Draw */
	int nLines, capLines;
} Canvas;

enum { A_FRAME, A_ALPHA, A_SCALE, A_MOVE, A_KINDS };
enum { RUN = 0, PAUSED = 1, ENDED = 2 };

typedef struct {
	jbyte state;	/* RUN, PAUSED or ENDED as the game reads it */
	int done;	/* reached its end, was ended, or never started */
	int steps, t, delay;	/* tween: draws to the end; frame: extra draws per image */
	int first, last, cur, repeat;	/* frame animation */
	float from[2], to[2];	/* tweens */
} Anim;

enum { L_IMAGE, L_SHAPE, L_STRING };

struct Layer {
	Obj o;
	Canvas *canvas;
	Layer *prev, *next;
	int type, shape, align;
	jlong frame;
	float x, y, w, h, sx, sy, rotate, alpha, clipRight;
	int r, g, b, mirror, visible, current, spacing;
	char *font, *text;
	Anim anim[A_KINDS];
};

static Obj *gAll, *gSpare[K_KINDS];
static Canvas *gFirstCanvas, *gLastCanvas;
static int gSerial;
static const size_t kSize[K_KINDS] = { sizeof(Texture), sizeof(Frame), sizeof(Canvas), sizeof(Layer) };

static void *obj_new(int kind)
{
	Obj *o = gSpare[kind], *all;

	if (o) {
		gSpare[kind] = o->spare;
		all = o->all;
		memset(o, 0, kSize[kind]);
		o->all = all;
	} else {
		if (!(o = calloc(1, kSize[kind])))
			return NULL;
		o->all = gAll;
		gAll = o;
	}
	o->kind = kind;
	o->live = 1;
	return o;
}

static void obj_kill(Obj *o)
{
	o->live = 0;
	o->spare = gSpare[o->kind];
	gSpare[o->kind] = o;
}

static void *obj_get(jlong h, int kind)
{
	Obj *o = (Obj *)(intptr_t)h;

	return (o && o->kind == kind && o->live) ? o : NULL;
}

static void layer_kill(Layer *l)
{
	Canvas *c = l->canvas;

	if (c) {
		if (l->prev) l->prev->next = l->next; else c->first = l->next;
		if (l->next) l->next->prev = l->prev; else c->last = l->prev;
	}
	free(l->font);
	free(l->text);
	l->font = l->text = NULL;
	l->canvas = NULL;
	obj_kill(&l->o);
}

static void canvas_kill(Canvas *c)
{
	while (c->first)
		layer_kill(c->first);
	free(c->lines);
	c->lines = NULL;
	if (c->prev) c->prev->next = c->next; else gFirstCanvas = c->next;
	if (c->next) c->next->prev = c->prev; else gLastCanvas = c->prev;
	obj_kill(&c->o);
}

static char *jstr_dup(JNIEnv *env, jstring s)
{
	const char *u = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	char *d = strdup(u ? u : "");

	if (u)
		(*env)->ReleaseStringUTFChars(env, s, u);
	return d;
}

/* ---- screen and touch ---- */

typedef struct { int devW, devH, w, h; float scale; } Screen;
static const Screen kDefaultScreen = { 640, 960, 640, 960, 1.0f };
static Screen gScreen = { 640, 960, 640, 960, 1.0f };

static struct {
	float pendX, pendY, x, y;
	int pendHit, pendMove, pendUp, hit, move, up, pendPause;
} gTouch;

JNI(void, CreateScreen)(JNIEnv *env, jclass cls, jint devW, jint devH, jint virW, jint virH, jint border, jint position)
{
	if (virW <= 0)
		virW = 640;
	if (virH <= 0)
		virH = 960;
	if (devW <= 0 || devH <= 0) {
		devW = virW;
		devH = virH;
	}
	LOCK();
	gScreen.devW = devW;
	gScreen.devH = devH;
	gScreen.scale = fminf((float)devW / (float)virW, (float)devH / (float)virH);
	gScreen.w = (int)lroundf((float)devW / gScreen.scale);
	gScreen.h = (int)lroundf((float)devH / gScreen.scale);
	UNLOCK();
}

static jint screen_value(int which)
{
	jint v;

	LOCK();
	switch (which) {
	case 0: v = gScreen.w; break;
	case 1: v = gScreen.h; break;
	case 2: v = -(gScreen.w / 2); break;
	case 3: v = gScreen.h / 2; break;
	default: v = -(gScreen.h / 2); break;
	}
	UNLOCK();
	return v;
}

JNI(jint, ScreenWidth)(JNIEnv *env, jclass cls) { return screen_value(0); }
JNI(jint, ScreenHeight)(JNIEnv *env, jclass cls) { return screen_value(1); }
JNI(jint, ScreenLeft)(JNIEnv *env, jclass cls) { return screen_value(2); }
JNI(jint, ScreenTop)(JNIEnv *env, jclass cls) { return screen_value(3); }
JNI(jint, ScreenBottom)(JNIEnv *env, jclass cls) { return screen_value(4); }

/* Device point (origin top-left, y down) to virtual point, kept as the pending position. */
JNI(void, coorTransfer)(JNIEnv *env, jclass cls, jfloat x, jfloat y)
{
	LOCK();
	gTouch.pendX = (x - (float)gScreen.devW * 0.5f) / gScreen.scale;
	gTouch.pendY = ((float)gScreen.devH * 0.5f - y) / gScreen.scale;
	UNLOCK();
}

JNI(void, UpdateTouchDown)(JNIEnv *env, jclass cls) { LOCK(); gTouch.pendHit = 1; UNLOCK(); }
JNI(void, UpdateTouchMove)(JNIEnv *env, jclass cls) { LOCK(); gTouch.pendMove = 1; UNLOCK(); }
JNI(void, UpdateTouchUp)(JNIEnv *env, jclass cls) { LOCK(); gTouch.pendUp = 1; UNLOCK(); }

/* Start of a frame: latch the pending touch; the position stays pending for later frames. */
JNI(void, Touch)(JNIEnv *env, jclass cls)
{
	LOCK();
	gTouch.x = gTouch.pendX;
	gTouch.y = gTouch.pendY;
	gTouch.hit = gTouch.pendHit;
	gTouch.move = gTouch.pendMove;
	gTouch.up = gTouch.pendUp;
	gTouch.pendHit = gTouch.pendMove = gTouch.pendUp = 0;
	UNLOCK();
}

/* End of a frame. */
JNI(void, Touch_1Update)(JNIEnv *env, jclass cls)
{
	LOCK();
	gTouch.hit = gTouch.move = gTouch.up = 0;
	UNLOCK();
}

static jint touch_value(const int *field)
{
	jint v;

	LOCK();
	v = *field;
	UNLOCK();
	return v;
}

JNI(jboolean, TouchHit)(JNIEnv *env, jclass cls) { return touch_value(&gTouch.hit) ? JNI_TRUE : JNI_FALSE; }
JNI(jboolean, TouchMove)(JNIEnv *env, jclass cls) { return touch_value(&gTouch.move) ? JNI_TRUE : JNI_FALSE; }
JNI(jboolean, TouchUp)(JNIEnv *env, jclass cls) { return touch_value(&gTouch.up) ? JNI_TRUE : JNI_FALSE; }

static jfloat touch_float(const float *field)
{
	jfloat v;

	LOCK();
	v = *field;
	UNLOCK();
	return v;
}

JNI(jfloat, GetTouchX)(JNIEnv *env, jclass cls) { return touch_float(&gTouch.x); }
JNI(jfloat, GetTouchY)(JNIEnv *env, jclass cls) { return touch_float(&gTouch.y); }

JNI(void, UpdateOnPause)(JNIEnv *env, jclass cls) { LOCK(); gTouch.pendPause = 1; UNLOCK(); }

JNI(jboolean, OnPause)(JNIEnv *env, jclass cls)
{
	int v;

	LOCK();
	v = gTouch.pendPause;
	gTouch.pendPause = 0;
	UNLOCK();
	return v ? JNI_TRUE : JNI_FALSE;
}

/* Releases every object and returns to the state before HT_CreateScreen. */
JNI(void, Free)(JNIEnv *env, jclass cls)
{
	Obj *o, *next;

	LOCK();
	for (o = gAll; o; o = next) {
		next = o->all;
		switch (o->kind) {
		case K_TEXTURE: free(((Texture *)o)->name); break;
		case K_FRAME: free(((Frame *)o)->rects); break;
		case K_CANVAS: free(((Canvas *)o)->lines); break;
		case K_LAYER: free(((Layer *)o)->font); free(((Layer *)o)->text); break;
		}
		free(o);
	}
	gAll = NULL;
	memset(gSpare, 0, sizeof(gSpare));
	gFirstCanvas = gLastCanvas = NULL;
	gSerial = 0;
	memset(&gTouch, 0, sizeof(gTouch));
	gScreen = kDefaultScreen;
	UNLOCK();
}

/* ---- textures ---- */

JNI(jlong, CreateTexture)(JNIEnv *env, jclass cls, jint w, jint h, jbyteArray data, jstring name, jint format)
{
	char *n = jstr_dup(env, name);
	jsize len = data ? (*env)->GetArrayLength(env, data) : 0;
	Texture *t;

	LOCK();
	if ((t = obj_new(K_TEXTURE))) {
		t->name = n;
		n = NULL;
		t->w = w;
		t->h = h;
		t->format = format;
		t->bytes = len;
		t->serial = ++gSerial;
	}
	UNLOCK();
	free(n);
	return HANDLE(t);
}

/* The newest live texture of that name, 0 when there is none. */
JNI(jlong, GetTextureFromName)(JNIEnv *env, jclass cls, jstring name)
{
	char *n = jstr_dup(env, name);
	Texture *best = NULL, *t;
	Obj *o;

	LOCK();
	for (o = gAll; n && o; o = o->all) {
		t = (Texture *)o;
		if (o->kind == K_TEXTURE && o->live && t->name && !strcmp(t->name, n) && (!best || t->serial > best->serial))
			best = t;
	}
	UNLOCK();
	free(n);
	return HANDLE(best);
}

JNI(void, ReplaceTexture)(JNIEnv *env, jclass cls, jlong h, jbyteArray data)
{
	jsize len = data ? (*env)->GetArrayLength(env, data) : 0;
	Texture *t;

	LOCK();
	if ((t = obj_get(h, K_TEXTURE)))
		t->bytes = len;
	UNLOCK();
}

JNI(void, RemoveAndFreeTexture)(JNIEnv *env, jclass cls, jlong h)
{
	Texture *t;

	LOCK();
	if ((t = obj_get(h, K_TEXTURE))) {
		free(t->name);
		t->name = NULL;
		obj_kill(&t->o);
	}
	UNLOCK();
}

JNI(void, ResetCurrentTexture)(JNIEnv *env, jclass cls)
{
}

/* ---- frames ---- */

/* n is the number of x, y, w, h groups, clamped to what the array holds. */
JNI(jlong, CreateFrame3)(JNIEnv *env, jclass cls, jlong texture, jfloatArray rects, jint n)
{
	jsize len = rects ? (*env)->GetArrayLength(env, rects) : 0;
	int count = n < 0 ? 0 : (n > len / 4 ? len / 4 : n);
	float *buf = count ? malloc(sizeof(float) * 4 * (size_t)count) : NULL;
	Frame *f;

	if (buf)
		(*env)->GetFloatArrayRegion(env, rects, 0, 4 * count, buf);
	else
		count = 0;
	LOCK();
	if ((f = obj_new(K_FRAME))) {
		f->texture = texture;
		f->count = count;
		f->rects = buf;
		buf = NULL;
	}
	UNLOCK();
	free(buf);
	return HANDLE(f);
}

/* count rectangles of w x h in rows of `columns`, the first at (x, y), then along x, then down. */
JNI(jfloatArray, CreateFrameArray)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint columns, jint w, jint h, jint count)
{
	jfloatArray arr;
	jfloat r[4];
	int i;

	if (count < 0)
		count = 0;
	if (columns <= 0)
		columns = count > 0 ? count : 1;
	if (!(arr = (*env)->NewFloatArray(env, count * 4)))
		return NULL;
	for (i = 0; i < count; i++) {
		r[0] = x + (float)(i % columns) * (float)w;
		r[1] = y + (float)(i / columns) * (float)h;
		r[2] = (float)w;
		r[3] = (float)h;
		(*env)->SetFloatArrayRegion(env, arr, i * 4, 4, r);
	}
	return arr;
}

JNI(void, RemoveAndFreeFrame)(JNIEnv *env, jclass cls, jlong h)
{
	Frame *f;

	LOCK();
	if ((f = obj_get(h, K_FRAME))) {
		free(f->rects);
		f->rects = NULL;
		obj_kill(&f->o);
	}
	UNLOCK();
}

/* ---- canvases and layers ---- */

JNI(jlong, CreateCanvas)(JNIEnv *env, jclass cls)
{
	Canvas *c;

	LOCK();
	if ((c = obj_new(K_CANVAS))) {
		c->prev = gLastCanvas;
		if (gLastCanvas) gLastCanvas->next = c; else gFirstCanvas = c;
		gLastCanvas = c;
	}
	UNLOCK();
	return HANDLE(c);
}

/* Frees the canvas and every layer on it. */
JNI(void, RemoveAndFreeCanvas)(JNIEnv *env, jclass cls, jlong h)
{
	Canvas *c;

	LOCK();
	if ((c = obj_get(h, K_CANVAS)))
		canvas_kill(c);
	UNLOCK();
}

/* The layer is unlinked from the canvas that owns it. */
JNI(void, RemoveAndFreeLayer)(JNIEnv *env, jclass cls, jlong canvas, jlong h)
{
	Layer *l;

	LOCK();
	if ((l = obj_get(h, K_LAYER)))
		layer_kill(l);
	UNLOCK();
}

/* Call locked. Takes ownership of font. A layer on no live canvas is kept but never animated. */
static jlong layer_new(jlong canvas, int type, float x, float y, int w, int h, jlong frame, jbyte visible, char *font)
{
	Layer *l = obj_new(K_LAYER);
	Canvas *c = obj_get(canvas, K_CANVAS);
	int k;

	if (!l) {
		free(font);
		return 0;
	}
	l->type = type;
	l->frame = frame;
	l->font = font;
	l->x = x;
	l->y = y;
	l->w = (float)w;
	l->h = (float)h;
	l->sx = l->sy = l->alpha = 1.0f;
	l->r = l->g = l->b = 255;
	l->visible = visible != 0;
	for (k = 0; k < A_KINDS; k++) {
		l->anim[k].state = ENDED;
		l->anim[k].done = 1;
	}
	if (c) {
		l->canvas = c;
		l->prev = c->last;
		if (c->last) c->last->next = l; else c->first = l;
		c->last = l;
	}
	return HANDLE(l);
}

JNI(jlong, CreateImageLayer)(JNIEnv *env, jclass cls, jlong canvas, jfloat x, jfloat y, jint w, jint h, jlong frame, jbyte visible)
{
	jlong r;

	LOCK();
	r = layer_new(canvas, L_IMAGE, x, y, w, h, frame, visible, NULL);
	UNLOCK();
	return r;
}

JNI(jlong, CreateShapeLayer)(JNIEnv *env, jclass cls, jlong canvas, jfloat x, jfloat y, jint w, jint h, jbyte shape, jbyte visible)
{
	jlong r;

	LOCK();
	r = layer_new(canvas, L_SHAPE, x, y, w, h, 0, visible, NULL);
	if (r)
		((Layer *)(intptr_t)r)->shape = shape;
	UNLOCK();
	return r;
}

/* w and h are one glyph's size; font lists the characters in frame order. */
JNI(jlong, CreateStrLayer)(JNIEnv *env, jclass cls, jlong canvas, jfloat x, jfloat y, jint w, jint h, jbyte align, jlong frame, jstring font, jbyte visible)
{
	char *f = jstr_dup(env, font);
	jlong r;

	LOCK();
	r = layer_new(canvas, L_STRING, x, y, w, h, frame, visible, f);
	if (r)
		((Layer *)(intptr_t)r)->align = align;
	UNLOCK();
	return r;
}

#define WITH_LAYER(h, ...) do { \
	Layer *l; \
	LOCK(); \
	if ((l = obj_get(h, K_LAYER))) { __VA_ARGS__; } \
	UNLOCK(); \
} while (0)

JNI(void, SetPosition)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y) { WITH_LAYER(h, l->x = x; l->y = y); }
JNI(void, SetWidth)(JNIEnv *env, jclass cls, jlong h, jfloat w) { WITH_LAYER(h, l->w = w); }
JNI(void, SetScale)(JNIEnv *env, jclass cls, jlong h, jfloat sx, jfloat sy) { WITH_LAYER(h, l->sx = sx; l->sy = sy); }
JNI(void, SetRotate)(JNIEnv *env, jclass cls, jlong h, jfloat angle) { WITH_LAYER(h, l->rotate = angle); }
JNI(void, SetAlpha)(JNIEnv *env, jclass cls, jlong h, jfloat alpha) { WITH_LAYER(h, l->alpha = alpha); }
JNI(void, SetRGB)(JNIEnv *env, jclass cls, jlong h, jbyte r, jbyte g, jbyte b) { WITH_LAYER(h, l->r = (unsigned char)r; l->g = (unsigned char)g; l->b = (unsigned char)b); }
JNI(void, SetMirror)(JNIEnv *env, jclass cls, jlong h, jbyte mirror) { WITH_LAYER(h, l->mirror = (unsigned char)mirror); }
JNI(void, SetVisible)(JNIEnv *env, jclass cls, jlong h, jboolean visible) { WITH_LAYER(h, l->visible = visible != JNI_FALSE); }
JNI(void, SetCurrentFrame)(JNIEnv *env, jclass cls, jlong h, jint frame) { WITH_LAYER(h, l->current = frame); }
JNI(void, SetFrameClipRight)(JNIEnv *env, jclass cls, jlong h, jfloat right) { WITH_LAYER(h, l->clipRight = right); }
JNI(void, SetCharSpacing)(JNIEnv *env, jclass cls, jlong h, jint spacing) { WITH_LAYER(h, l->spacing = spacing); }

/* Takes ownership of text. */
static void set_text(jlong h, char *text)
{
	WITH_LAYER(h, char *old = l->text; l->text = text; text = old);
	free(text);
}

JNI(void, SetText)(JNIEnv *env, jclass cls, jlong h, jstring s)
{
	set_text(h, jstr_dup(env, s));
}

/* The decimal text of the number, e.g. 7 -> "7", never zero-padded. digits is the most digits
 * the caller expects (10 for scores capped at 9999999999, 2 or 3 for level numbers); a longer
 * number is kept whole. */
JNI(void, SetTextFromNumWithUnit)(JNIEnv *env, jclass cls, jlong h, jlong number, jint digits)
{
	char buf[32];

	snprintf(buf, sizeof(buf), "%lld", (long long)number);
	set_text(h, strdup(buf));
}

static jfloat layer_float(jlong h, size_t offset)
{
	jfloat v = 0.0f;

	WITH_LAYER(h, v = *(float *)((char *)l + offset));
	return v;
}

JNI(jfloat, GetX)(JNIEnv *env, jclass cls, jlong h) { return layer_float(h, offsetof(Layer, x)); }
JNI(jfloat, GetY)(JNIEnv *env, jclass cls, jlong h) { return layer_float(h, offsetof(Layer, y)); }
JNI(jfloat, GetWidth)(JNIEnv *env, jclass cls, jlong h) { return layer_float(h, offsetof(Layer, w)); }
JNI(jfloat, GetHeight)(JNIEnv *env, jclass cls, jlong h) { return layer_float(h, offsetof(Layer, h)); }
JNI(jfloat, GetAlpha)(JNIEnv *env, jclass cls, jlong h) { return layer_float(h, offsetof(Layer, alpha)); }
JNI(jfloat, GetRotate)(JNIEnv *env, jclass cls, jlong h) { return layer_float(h, offsetof(Layer, rotate)); }

JNI(jboolean, GetVisible)(JNIEnv *env, jclass cls, jlong h)
{
	int v = 0;

	WITH_LAYER(h, v = l->visible);
	return v ? JNI_TRUE : JNI_FALSE;
}

/*
 * The point hits when it lies in the layer's box centred on its position, w * scaleX by
 * h * scaleY, edges included. Visibility is not tested: the game gates every layer hit test by
 * its own state (title buttons only in its normal state, dialog buttons only while the dialog is
 * shown) and adds an explicit HT_GetVisible check where a hidden button must not react
 * (PlayDialog, OptionDialog), so a hidden layer still hits here.
 */
JNI(jboolean, ObjectHitsPoint)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y)
{
	int hit = 0;

	WITH_LAYER(h, hit = fabsf(x - l->x) <= fabsf(l->w * l->sx) * 0.5f && fabsf(y - l->y) <= fabsf(l->h * l->sy) * 0.5f);
	return hit ? JNI_TRUE : JNI_FALSE;
}

/* ---- animations ---- */

static float lerp(float a, float b, float u)
{
	return u >= 1.0f ? b : a + (b - a) * u;
}

/* Shows the animation's value at progress u (tweens) or its current image (frames). */
static void anim_apply(Layer *l, int k, float u)
{
	Anim *a = &l->anim[k];

	switch (k) {
	case A_FRAME: l->current = a->cur; break;
	case A_ALPHA: l->alpha = lerp(a->from[0], a->to[0], u); break;
	case A_SCALE: l->sx = lerp(a->from[0], a->to[0], u); l->sy = lerp(a->from[1], a->to[1], u); break;
	case A_MOVE: l->x = lerp(a->from[0], a->to[0], u); l->y = lerp(a->from[1], a->to[1], u); break;
	}
}

/* Jumps to the end value and reports ENDED. */
static void anim_end(Layer *l, int k)
{
	Anim *a = &l->anim[k];

	a->cur = a->last;
	anim_apply(l, k, 1.0f);
	a->done = 1;
	a->state = ENDED;
}

static Anim *anim_start(Layer *l, int k, int steps, int delay)
{
	Anim *a = &l->anim[k];

	memset(a, 0, sizeof(*a));	/* state RUN, not done */
	a->steps = steps > 0 ? steps : 0;
	a->delay = delay > 0 ? delay : 0;
	return a;
}

/* Alpha, scale and move-to: from start to end over `steps` draws, at once when steps <= 0. */
static void tween(Layer *l, int k, float a0, float b0, float a1, float b1, int steps)
{
	Anim *a = anim_start(l, k, steps, 0);

	a->from[0] = a0;
	a->from[1] = b0;
	a->to[0] = a1;
	a->to[1] = b1;
	anim_apply(l, k, 0.0f);
	if (!a->steps)
		anim_end(l, k);
}

/* One HT_Draw step. A frame animation shows each image for 1 + steps draws; after the end image
 * it starts over when it repeats, else it ends. */
static void anim_step(Layer *l, int k)
{
	Anim *a = &l->anim[k];

	if (a->state != RUN || a->done)
		return;
	if (a->delay > 0) {
		a->delay--;
		return;
	}
	if (k != A_FRAME) {
		if (++a->t >= a->steps)
			anim_end(l, k);
		else
			anim_apply(l, k, (float)a->t / (float)a->steps);
		return;
	}
	if (a->t < a->steps) {
		a->t++;
		return;
	}
	a->t = 0;
	if (a->cur != a->last)
		a->cur += a->cur < a->last ? 1 : -1;
	else if (a->repeat)
		a->cur = a->first;
	else {
		anim_end(l, k);
		return;
	}
	anim_apply(l, k, 0.0f);
}

/* keepdate is not used; loop 0 repeats forever (ended only by setting the state to 2), any
 * other value plays start..end once. delay is a number of draws before the first step. */
static void frame_start(Layer *l, int start, int end, int hold, int loop, int delay)
{
	Anim *a = anim_start(l, A_FRAME, hold, delay);

	a->first = a->cur = start;
	a->last = end;
	a->repeat = loop == 0;
	anim_apply(l, A_FRAME, 0.0f);
}

JNI(void, AnimateFrame)(JNIEnv *env, jclass cls, jlong h, jint start, jint end, jint indate, jbyte keepdate, jint loop, jint delay)
{
	WITH_LAYER(h, frame_start(l, start, end, indate, loop, delay));
}

/* For the tweens keepdate and loop are not used: each plays once over indate draws and ends. */
JNI(void, AnimateAlpha)(JNIEnv *env, jclass cls, jlong h, jfloat start, jfloat end, jint indate, jint keepdate, jint loop)
{
	WITH_LAYER(h, tween(l, A_ALPHA, start, 0.0f, end, 0.0f, indate));
}

JNI(void, AnimateScale)(JNIEnv *env, jclass cls, jlong h, jfloat sx0, jfloat sy0, jfloat sx1, jfloat sy1, jint indate, jint keepdate, jint loop)
{
	WITH_LAYER(h, tween(l, A_SCALE, sx0, sy0, sx1, sy1, indate));
}

/* Moves from the layer's current position to (x, y). */
JNI(void, AnimateMoveTo)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y, jint indate, jint keepdate, jint loop)
{
	WITH_LAYER(h, tween(l, A_MOVE, l->x, l->y, x, y, indate));
}

/* 2 ends the animation at its end value, 1 pauses it, 0 resumes it (an ended one stays 2). */
static void anim_set(Layer *l, int k, jbyte v)
{
	Anim *a = &l->anim[k];

	if (v == ENDED) {
		if (!a->done)
			anim_end(l, k);
		a->state = ENDED;
	} else if (v == PAUSED) {
		a->state = PAUSED;
	} else if (v == RUN) {
		a->state = a->done ? ENDED : RUN;
	}
}

/* An unknown handle reads 2 so nothing waits on it forever. */
static jbyte anim_get(jlong h, int k)
{
	jbyte v = ENDED;

	WITH_LAYER(h, v = l->anim[k].state);
	return v;
}

JNI(void, SetAnimFrameActive)(JNIEnv *env, jclass cls, jlong h, jbyte v) { WITH_LAYER(h, anim_set(l, A_FRAME, v)); }
JNI(void, SetAnimAlphaActive)(JNIEnv *env, jclass cls, jlong h, jbyte v) { WITH_LAYER(h, anim_set(l, A_ALPHA, v)); }
JNI(void, SetAnimScaleActive)(JNIEnv *env, jclass cls, jlong h, jbyte v) { WITH_LAYER(h, anim_set(l, A_SCALE, v)); }
JNI(void, SetAnimMoveActive)(JNIEnv *env, jclass cls, jlong h, jbyte v) { WITH_LAYER(h, anim_set(l, A_MOVE, v)); }
JNI(jbyte, GetAnimFrameActive)(JNIEnv *env, jclass cls, jlong h) { return anim_get(h, A_FRAME); }
JNI(jbyte, GetAnimAlphaActive)(JNIEnv *env, jclass cls, jlong h) { return anim_get(h, A_ALPHA); }
JNI(jbyte, GetAnimScaleActive)(JNIEnv *env, jclass cls, jlong h) { return anim_get(h, A_SCALE); }
JNI(jbyte, GetAnimMoveActive)(JNIEnv *env, jclass cls, jlong h) { return anim_get(h, A_MOVE); }

/* ---- lines and drawing ---- */

/* Queued for the next HT_Draw only. */
JNI(void, AddDrawLine)(JNIEnv *env, jclass cls, jlong canvas, jfloat x0, jfloat y0, jfloat x1, jfloat y1, jfloat width, jfloat c1, jfloat c2, jfloat c3, jfloat scale)
{
	const float v[9] = { x0, y0, x1, y1, width, c1, c2, c3, scale };
	Canvas *c;
	float *p;
	int cap;

	LOCK();
	if ((c = obj_get(canvas, K_CANVAS))) {
		if (c->nLines == c->capLines) {
			cap = c->capLines ? c->capLines * 2 : 16;
			if ((p = realloc(c->lines, sizeof(v) * (size_t)cap))) {
				c->lines = p;
				c->capLines = cap;
			}
		}
		if (c->nLines < c->capLines)
			memcpy(c->lines + 9 * c->nLines++, v, sizeof(v));
	}
	UNLOCK();
}

/* Draws nothing: advances every running animation of every layer of every live canvas by one
 * step and drops the queued lines. Freed layers are no longer linked, so they are never seen. */
JNI(void, Draw)(JNIEnv *env, jclass cls)
{
	Canvas *c;
	Layer *l;
	int k;

	LOCK();
	for (c = gFirstCanvas; c; c = c->next) {
		c->nLines = 0;
		for (l = c->first; l; l = l->next)
			for (k = 0; k < A_KINDS; k++)
				anim_step(l, k);
	}
	UNLOCK();
}
