/*
 * Drives a native rendering engine from the GL thread of a GL2ViewBase through a per-frame state
 * machine held in state. Setters and native callbacks only change fields and move state backwards;
 * onDrawFrame then walks it forward. It goes from 1 (surface created) through 2 (lay out the
 * viewport) to 5 (render frames), with 3 (reapply feature 2) and 4 (native reset) as detours.
 * Native code calls back through postEventFromNative to request frames, feature updates, surface
 * textures and bitmaps, and forwards event 6 to a Looper-bound handler. Fields shared between
 * threads are guarded by synchronizing on viewport. EnhanceVideoEditor must be initialized before
 * construction.
 */
package com.alvaza.internal.editor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.internal.editor.utils.DebugLog;
import com.alvaza.internal.view.GL2ViewBase;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer target on a view
 */
public final class SurfaceRenderer implements GL2ViewBase.Renderer {
    /**
     * Set to null by release; the setters and onDrawFrame check for null and log instead of
     * drawing.
     */
    private GL2ViewBase view;
    private SurfaceRenderer.MessageHandler messageHandler;
    private SurfaceRenderer.MessageCallback messageCallback;
    /**
     * Set by requestFlush and onSurfaceCreated; it adds bit 2 to every render call until
     * native_renderFrame returns 2.
     */
    private boolean flushRequested;
    /**
     * Upper bound for the longer side of the size that updateFeature passes to native for target
     * 1.
     */
    private int maxSize;
    private SurfaceRenderer.RenderListener renderListener;
    private SurfaceRenderer.NativeEventListener nativeEventListener;
    private SurfaceRenderer.BitmapListener bitmapListener;
    private boolean paused;
    /**
     * 0 before the surface exists, 1 created, 2 needs layout, 3 needs feature 2 reapplied, 4 needs
     * native reset, 5 ready to render.
     */
    private int state = 0;
    /**
     * Zero means unknown; layout waits until a positive aspect is set.
     */
    private float aspect = 0.0F;
    /**
     * Doubles as the lock for state, paused, flushRequested, aspect and mode.
     */
    private final Rect viewport = new Rect();
    private boolean needsFeatureUpdate;
    /**
     * Set when the surface size changes; the next state-5 frame adds bit 4 to the render flags and
     * clears it.
     */
    private boolean frameUpdatePending;
    /**
     * 1 fits the aspect inside the surface, 2 scales it, any other value fills the whole surface.
     */
    private int mode = 1;
    /**
     * Opaque black in ARGB.
     */
    private int primaryColor = -16777216;
    private int secondaryColor = -16777216;
    private ArrayList<ExSurfaceTexture> surfaceTextures;
    /**
     * Reset to -1 by resetState so that the next onSurfaceChanged always counts as a change.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    // set from native code
    private long m_lNativeContext;

    /**
     * Fails fast on a null view or an uninitialized editor, before any native setup happens.
     */
    public SurfaceRenderer(final GL2ViewBase view) {
        if (view == null) {
            throw new NullPointerException("GL2View is null");
        }
        if(!EnhanceVideoEditor.isInitialized()){
            throw new IllegalStateException("AlvaZa not initialized!");
        }
        this.view = view;
        this.initHandler();
        // A zero argument keeps the default limit derived from the display.
        setMaxSize(0);
    }

    /**
     * Binds the handler to the calling thread's Looper, or to the main Looper when the caller has
     * none. native_setup receives a weak reference, which postEventFromNative unwraps, returning
     * early once it has been cleared.
     */
    private void initHandler() {
        Looper looper = Looper.myLooper();
        if(looper!=null){
            messageHandler=new MessageHandler(SurfaceRenderer.this,looper);
        }else {
            looper=Looper.getMainLooper();
            if(looper!=null){
                messageHandler=new MessageHandler(SurfaceRenderer.this,looper);
            }
        }
        native_setup(new WeakReference<>(this));
    }

    /**
     * Called for native event 2 with a texture id; the wrapper is kept in the list so that
     * onSurfaceDestroyed can release it.
     */
    private SurfaceTextureSource createSurfaceTexture(int texture) {
        ExSurfaceTexture exSurfaceTexture = new ExSurfaceTexture(texture);
        if (this.surfaceTextures == null) {
            this.surfaceTextures = new ArrayList<>();
        }
        this.surfaceTextures.add(exSurfaceTexture);
        return exSurfaceTexture;
    }

    /**
     * The default is 960 on displays wider than 720 pixels, else 720. The result is max(max,
     * default) capped by the display's longer side. On a 1080x1920 display, 0 gives 960 and 1280
     * gives 1280; on a 720x1280 display, 0 gives 720.
     */
    public SurfaceRenderer setMaxSize(int max) {
        if (Resources.getSystem().getDisplayMetrics().widthPixels > 720) {
            maxSize = 960;
        } else {
            maxSize = 720;
        }
        this.maxSize = Math.min(Math.max(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels), Math.max( max, this.maxSize));
        return this;
    }

    public SurfaceRenderer setMessageCallback(SurfaceRenderer.MessageCallback cb) {
        this.messageCallback = cb;
        return this;
    }

    /**
     * Entry point for native events. Events 2 and 8 are served before the native-context check;
     * the other events need a live native context. Only event 2 and event 7 return a value to
     * native.
     */
    private static Object postEventFromNative(Object weakThis, int what, int arg1, int arg2, Object obj) {
        final SurfaceRenderer renderer = (SurfaceRenderer) ((WeakReference) weakThis).get();
        if (renderer == null) {
            return null;
        } else {
            if (what == 2) {
                return renderer.createSurfaceTexture(arg1);
            }
            // arg1 and arg2 are the width and height of ARGB_8888 pixels held in a ByteBuffer, and
            // each event builds a new Bitmap for the listener.
            if(what==8){//bitmap
                if (null!=renderer.bitmapListener){
                    if (obj instanceof ByteBuffer) {
                        ByteBuffer buffer = (ByteBuffer) obj;
                        // copyPixelsFromBuffer reads from the buffer's current position, so it is
                        // rewound to start at the first pixel.
                        buffer.rewind();
                        Bitmap bitmap=Bitmap.createBitmap(arg1,arg2,Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(buffer);
                        renderer.bitmapListener.onBitmap(renderer, bitmap);
                    }
                }
                return null;
            }
            if (renderer.m_lNativeContext == 0) {
                DebugLog.w("AlvaZa(EditorRenderer)","Surface renderer went away with unhandled events");
                return null;
            } else {
                switch (what) {
                    // Requests a frame only in state 5; otherwise the check is repeated on the GL
                    // thread, where state may have advanced.
                    case 1:
                        if (renderer.state == 5) {
                            renderer.redrawSurface();
                        } else {
                            renderer.view.queueEvent(new Runnable() {
                                public void run() {
                                    if (renderer.state == 5) {
                                        renderer.redrawSurface();
                                    }

                                }
                            });
                        }
                        break;
                    // A renderer past state 3 drops back so that the next frame reapplies feature
                    // 2. An earlier state keeps its place and lets the layout pass do it through
                    // needsFeatureUpdate.
                    case 3:
                        synchronized (renderer.viewport) {
                            if (renderer.state > 3) {
                                renderer.state = 3;
                                renderer.view.setRenderMode(1);
                            } else {
                                renderer.needsFeatureUpdate = true;
                            }
                        }
                        break;
                    // Only lowers state, so a renderer still in layout finishes layout first and
                    // skips the reset.
                    case 4:
                        synchronized (renderer.viewport) {
                            if (renderer.state > 4) {
                                renderer.state = 4;
                            }

                            renderer.view.setRenderMode(1);
                        }
                        break;
                    // Runs on the GL thread because updateFeature calls into native rendering
                    // code.
                    case 5:
                        renderer.view.queueEvent(new Runnable() {
                            public void run() {
                                renderer.updateFeature(3, arg1, arg2);
                            }
                        });
                        break;
                    // Hands arg1 and arg2 to the handler thread, which passes them to
                    // messageCallback.
                    case 6:
                        if (null != renderer.messageHandler) {
                            renderer.messageHandler.obtainMessage(6, arg1, arg2).sendToTarget();
                        }
                        break;
                    // Answered synchronously: the listener's result goes back to native, and null
                    // is returned without a listener.
                    case 7:
                        if (null != renderer.nativeEventListener) {
                            return renderer.nativeEventListener.onNativeEvent(renderer, arg1, arg2, obj);
                        }
                        break;
                    default:
                        DebugLog.e("AlvaZa(EditorRenderer)","Unknown message type " + what);
                }

                return null;
            }
        }
    }

    /**
     * For target 1, clamps the longer side to maxSize and makes the other side even with +1&~1,
     * which raises odd values by one. With maxSize 960, 1920x1080 gives 960x540 and 1080x1920
     * gives 540x960. A square input takes the area of a 16:9 frame at maxSize: 960/1.7777778 gives
     * 540, sqrt(960*540) is 720, so the result is 720x720. Only target 1 notifies the render
     * listener, around the native call.
     */
    private void updateFeature(int target, int param1, int param2) {
        int w=param1;
        int h=param2;
        if(target == 1&&w>0&&h>0){
            if (Math.max(w, h) > maxSize) {
                if(w / (float)h == 1.0F){
                    int m2 = (int) (maxSize / 1.7777778F);
                    w = (int) Math.floor(Math.pow(maxSize *(m2+1&~1), 0.5D)) +1&~1;
                    h = w;
                }else if(w>=h){
                    h = (int)(maxSize * (float)h /(float)w)+1&~1;
                    w =maxSize;
                }
                else{
                    w = (int)(maxSize * (float)w /(float)h)+1&~1;
                    h =maxSize;
                }
            }
        }
        if (target == 1 && this.renderListener != null) {
            this.renderListener.onBeforeSizeApplied(this, w, h);
        }
        native_applyFeature(target, w, h, null);
        if (target == 1 && this.renderListener != null) {
            this.renderListener.onAfterSizeApplied(this);
        }

    }

    public void resetState() {
        this.surfaceWidth = -1;
        this.surfaceHeight = -1;
    }

    /**
     * Redraws only on a real change, so repeated equal aspects cost nothing.
     */
    public void setAspect(float aspect) {
        synchronized (this.viewport) {
            if (this.aspect != aspect) {
                this.aspect = aspect;
                this.requestRedraw();
            }
        }
    }

    public void setNativeEventListener(SurfaceRenderer.NativeEventListener listener) {
        this.nativeEventListener = listener;
    }

    public void setRenderListener(SurfaceRenderer.RenderListener listener) {
        this.renderListener = listener;
    }

    public void setBitmapListener(BitmapListener bitmapListener) {
        this.bitmapListener = bitmapListener;
    }

    /**
     * Sends any settled state back to layout (2), and keeps a pending feature-2 reapply from state
     * 3 in needsFeatureUpdate. States 0 to 2 are left as they are.
     */
    private void requestRedraw() {
        if (this.state > 2) {
            if (this.state == 3) {
                this.needsFeatureUpdate = true;
            }
            this.state = 2;
        }

        if (this.view != null) {
            this.view.setRenderMode(1);
        } else {
            DebugLog.e("AlvaZa(EditorRenderer)","Has be released.");
        }

    }

    /**
     * A new GL context starts the state machine over, and the reset surface size forces a size
     * change on the next onSurfaceChanged.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        this.state = 1;
        this.view.setRenderMode(1);
        this.resetState();
        this.requestFlush();
    }

    /**
     * Passes type as the first argument of native feature 4 and returns whatever native produces.
     */
    public Object applyFeatureObject(int type, Object arg) {
        return native_applyFeature(4, type, 0, arg);
    }

    private static native void native_init();

    private native void native_setup(Object weakThis);

    private native void native_finalize();

    private native void native_release();

    private native void native_reset();

    private native Object native_applyFeature(int feature, int arg1, int arg2, Object arg);

    private native void native_viewDestroyed();

    private native long native_renderFrame(int option);

    /**
     * Takes effect for one frame only, because onDrawFrame clears the flag when it skips.
     */
    public void setPaused(boolean pause) {
        synchronized (this.viewport) {
            this.paused = pause;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Equal sizes are ignored, so a surface reporting the same size again keeps its layout.
        if (this.surfaceWidth != width || this.surfaceHeight != height) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            this.requestRedraw();
            this.frameUpdatePending = true;
        }
    }

    /**
     * Initializes the native parts of Canvas, this class and ExSurfaceTexture, in that order.
     */
    protected static void initNatives() {
        Canvas.nativeInit();
        native_init();
        ExSurfaceTexture.native_init();
    }

    /**
     * Advances the state machine by one step per frame and returns true only when
     * native_renderFrame reports a non-negative result.
     */
    @Override
    public boolean onDrawFrame(GL10 gl10) {
        synchronized (this.viewport) {
            boolean drawn;
            if (this.view == null || this.paused) {
                if (this.view == null) {
                    DebugLog.e("AlvaZa(EditorRenderer)","Has be released.");
                }

                // Clearing the flag here makes setPaused(true) skip exactly one frame.
                this.paused = false;
                drawn = false;
                return drawn;
            }

            switch (this.state) {
                // The first frame after surface creation applies feature 0 and both colors; layout
                // happens on the next frame.
                case 1:
                    this.state = 2;
                    this.updateFeature(0, 0, 0);
                    this.updateFeature(3, 3, this.primaryColor);
                    this.updateFeature(3, 4, this.secondaryColor);
                    break;
                case 2:
                    // Without a size or a positive aspect, state stays 2 and layout is tried again
                    // on the next frame.
                    if (this.surfaceWidth == 0 || this.surfaceHeight == 0) {
                        drawn = false;
                        return drawn;
                    }

                    if (!(this.aspect > 0.0F)) {
                        drawn = false;
                        return drawn;
                    }

                    switch (this.mode) {
                        case 1:
                            MediaObject2.fitViewport(this.surfaceWidth, this.surfaceHeight, this.aspect, this.viewport, true);
                            break;
                        case 2:
                            MediaObject2.scaleViewport(this.aspect, this.surfaceWidth, this.surfaceHeight, this.viewport);
                            break;
                        default:
                            this.viewport.set(0, 0, this.surfaceWidth, this.surfaceHeight);
                    }

                    GLES20.glViewport(this.viewport.left, this.viewport.top, this.viewport.width(), this.viewport.height());
                    // The native size is the viewport size clamped by maxSize, not the surface
                    // size.
                    this.updateFeature(1, this.viewport.width(), this.viewport.height());
                    if (this.needsFeatureUpdate) {
                        this.updateFeature(2, this.viewport.width(), this.viewport.height());
                        this.needsFeatureUpdate = false;
                    }

                    this.state = 5;
                    // After a resize, continuous rendering continues so that the next frame
                    // reaches state 5 and sends bit 4.
                    if (this.frameUpdatePending) {
                        this.view.setRenderMode(1);
                        drawn = false;
                        return drawn;
                    }

                    this.view.setRenderMode(0);
                    break;
                // Reuses the existing viewport, so only feature 2 is reapplied.
                case 3:
                    this.updateFeature(2, this.viewport.width(), this.viewport.height());
                    this.needsFeatureUpdate = false;
                    this.state = 5;
                    this.view.setRenderMode(0);
                    break;
                case 4:
                    this.native_reset();
                    this.state = 5;
                    break;
                // Settles into render mode 0, like every other settled state, and native event 1
                // then requests frames through requestRender.
                case 5:
                    GLES20.glViewport(this.viewport.left, this.viewport.top, this.viewport.width(), this.viewport.height());
                    this.view.setRenderMode(0);
                    byte flags = 0;
                    int listenerState;
                    if (null != this.renderListener) {
                        listenerState = this.renderListener.onPreDraw(this);
                        // -1 skips the frame without rendering, and 1 sets bit 1; other values add
                        // nothing.
                        switch (listenerState) {
                            case -1:
                                drawn = false;
                                return drawn;
                            case 1:
                                flags = 1;
                            default:
                        }
                    }

                    // Bit 1 comes from the listener, bit 2 from a pending flush and bit 4 from a
                    // pending resize. With all three set, flags2 is 7.
                    int flags2 = flags;
                    if (this.flushRequested) {
                        flags2 = flags | 2;
                    }

                    if (this.frameUpdatePending) {
                        flags2 |= 4;
                        this.frameUpdatePending = false;
                    }

                    long result = this.native_renderFrame(flags2);
                    drawn = result >= 0L;
                    // Only a result of 2 ends the flush, so bit 2 repeats until native reports 2.
                    if (result == 2L) {
                        this.flushRequested = false;
                    }

                    if (this.renderListener != null) {
                        this.renderListener.onFrameRendered(this, result);
                    }
                    return drawn;
                default:
                    drawn = false;
                    return drawn;
            }

            // States 1, 3 and 4 reach here, and a frame spent on setup reports nothing drawn.
            return false;
        }
    }


    /**
     * A mode change re-runs layout through requestRedraw.
     */
    public void setMode(int mode) {
        synchronized(this.viewport) {
            if (this.mode != mode) {
                this.mode = mode;
                this.requestRedraw();
            }

        }
    }

    /**
     * Native finalization runs only while a native context exists, and queued handler messages are
     * dropped before the references are cleared.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (this.m_lNativeContext != 0L) {
                this.native_finalize();
            }

            if (this.messageHandler != null) {
                this.messageHandler.removeCallbacksAndMessages(null);
                this.messageHandler = null;
            }
            this.view=null;
            this.messageCallback=null;
            this.renderListener=null;
            this.bitmapListener=null;
            this.nativeEventListener=null;
        } finally {
            super.finalize();
        }

    }
    /**
     * After release, view is null, so the setters and onDrawFrame only log and draw nothing.
     */
    public  void release(){
        if(this.m_lNativeContext!=0L)this.native_release();
        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
            this.messageHandler = null;
        }
        this.view=null;
        this.messageCallback=null;
        this.renderListener=null;
        this.bitmapListener=null;
        this.nativeEventListener=null;
    }

    /**
     * The field is read again inside the Runnable, so the color last set wins when several calls
     * queue up.
     */
    public void setSecondaryColor(int color) {
        this.secondaryColor = color;
        if (this.view != null) {
            this.view.queueEvent(new Runnable() {
                public void run() {
                    SurfaceRenderer.this.updateFeature(3, 4, SurfaceRenderer.this.secondaryColor);
                }
            });
        } else {
            DebugLog.e("AlvaZa(EditorRenderer)","Has be released.");
        }

    }

    /**
     * Releases every texture that native event 2 created, then drops the list so that new textures
     * start a fresh one.
     */
    private void releaseSurfaceTextures() {
        if (this.surfaceTextures != null) {
            Iterator iterator = this.surfaceTextures.iterator();

            while (iterator.hasNext()) {
                ExSurfaceTexture texture = (ExSurfaceTexture) iterator.next();
                texture.release();
            }

            this.surfaceTextures.clear();
            this.surfaceTextures = null;
        }

    }

    public void requestFlush() {
        synchronized(this.viewport) {
            this.flushRequested = true;
        }
    }

    /**
     * Applied on the GL thread as feature 3 with selector 3, the same call the first frame makes.
     */
    public void setPrimaryColor(int color) {
        this.primaryColor = color;
        if (this.view != null) {
            this.view.queueEvent(new Runnable() {
                public void run() {
                    SurfaceRenderer.this.updateFeature(3, 3, SurfaceRenderer.this.primaryColor);
                }
            });
        } else {
            DebugLog.e("AlvaZa(EditorRenderer)","Has be released.");
        }

    }

    /**
     * Asks the view for one frame; callers invoke it only in state 5.
     */
    private void redrawSurface() {
        this.view.requestRender();
    }

    /**
     * Textures are released before native is told the view is gone, and release runs last, so this
     * renderer cannot be reused on a new surface.
     */
    @Override
    public void onSurfaceDestroyed(GL10 gl10) {
        this.releaseSurfaceTextures();
        this.native_viewDestroyed();
        if (null != this.renderListener) {
            this.renderListener.onSurfaceDestroyed(this);
        }

        this.release();
    }

    /**
     * Holds the renderer weakly, so pending messages do not keep it alive; only message 6 is acted
     * on.
     */
    private static class MessageHandler extends Handler{
        private WeakReference<SurfaceRenderer> rendererRef;
        public MessageHandler(SurfaceRenderer renderer,Looper looper){
            super(looper);
            rendererRef=new WeakReference<>(renderer);
        }

        @Override
        public void handleMessage(Message message) {
            // A cleared reference means the renderer was collected, and the message is dropped.
            if(rendererRef==null||rendererRef.get()==null){
                DebugLog.w("AlvaZa(EditorRenderer)","Renderer went away with unhandled events");
                return;
            }

            SurfaceRenderer renderer= rendererRef.get();
            if (renderer != null) {
                if(message.what==6){
                    if (renderer.messageCallback != null) {
                        renderer.messageCallback.onMessage(renderer, message.arg1, message.arg2, null);
                    }
                }
            }

        }
    }

    /**
     * Receives native event 6 on the handler's thread; obj is always null.
     */
    public interface MessageCallback {
        void onMessage(SurfaceRenderer renderer, int arg1, int arg2, Object obj);
    }

    /**
     * The value from onPreDraw steers state-5 frames: -1 skips the frame and 1 adds render flag 1.
     */
    public interface RenderListener {
        void onBeforeSizeApplied(SurfaceRenderer renderer, int width, int height);

        void onAfterSizeApplied(SurfaceRenderer renderer);

        int onPreDraw(SurfaceRenderer renderer);

        void onFrameRendered(SurfaceRenderer renderer, long status);

        void onSurfaceDestroyed(SurfaceRenderer renderer);
    }

    /**
     * The returned value is handed back to native as the result of event 7.
     */
    public interface NativeEventListener {
        long onNativeEvent(SurfaceRenderer renderer, int arg1, int arg2, Object obj);
    }

    /**
     * Receives a new Bitmap for each native event 8.
     */
    public interface BitmapListener {
        void onBitmap(SurfaceRenderer renderer, Bitmap bitmap);
    }
}
