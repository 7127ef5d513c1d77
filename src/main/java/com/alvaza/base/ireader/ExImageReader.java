/*
 * Wraps an ImageReader whose input Surface is given to native code. The constructor settles on a
 * pixel format by probing with FormatProber, starts a handler thread for frame callbacks and
 * registers itself with native_setup through a weak reference. Native code then calls
 * postEventFromNative to fetch the Surface or trigger release, while onImageAvailable hands each
 * frame's first plane to native_encodedata. getSurface, release and onImageAvailable share this
 * object's lock, so a frame is never read while release is closing the reader.
 */
package com.alvaza.base.ireader;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.DeviceSupportUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class ExImageReader implements ImageReader.OnImageAvailableListener {
    private HandlerThread handlerThread;
    private ImageReader imageReader;
    /**
     * Read by the frame callback and by release: while it is zero, frames are dropped and
     * native_release is skipped.
     */
    @SuppressWarnings("unused")
    private long m_lNativeContext; // accessed by native methods

    public ExImageReader(int width, int height, int format, int maxImages) {
        int real_format = format;
        // A format of -1 asks for an automatic choice. The format from
        // DeviceSupportUtils.getImageReaderFormat is probed first, then each listed fallback other
        // than that one, stopping at the first that yields a frame. Example: if the device gives 2
        // and it fails, 1 is tried and fails, 2 is skipped, and 43 succeeds, giving 43.
        if (real_format == -1) {
            final int deviceFormat = DeviceSupportUtils.getImageReaderFormat();
            real_format = new FormatProber().open(width, height, deviceFormat, maxImages);
            if (real_format == -1) {
                final int formats[] = {1, 2, 43};
                for (int t : formats) {
                    if (t == deviceFormat) {
                        continue;
                    }
                    real_format = new FormatProber().open(width, height, t, maxImages);
                    if (real_format == t) {
                        break;
                    }
                }

                if (real_format == -1) {
                    throw new UnsupportedOperationException("Image reader check failed.");
                }
            }

        } else {
            // An explicit format is probed too and rejected with the same exception if no test
            // frame arrives.
            real_format = new FormatProber().open(width, height, real_format, maxImages);
            if (real_format == -1) {
                throw new UnsupportedOperationException("Image reader check failed.");
            }
        }
        // The probe's reader is already closed; this is a fresh reader in the chosen format, with
        // its own handler thread receiving onImageAvailable.
        imageReader = ImageReader.newInstance(width, height, real_format, maxImages);
        handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        imageReader.setOnImageAvailableListener(this, new Handler(handlerThread.getLooper()));
        // The weak reference keeps native code from holding this object alive; postEventFromNative
        // returns null once the object has been collected.
        native_setup(new WeakReference<ExImageReader>(this), real_format);

    }

    /**
     * Returns null after release, so a late request from native code gets nothing rather than a
     * closed reader's Surface.
     */
    private synchronized Surface getSurface() {
        if (imageReader != null) {
            return imageReader.getSurface();
        }
        return null;
    }

    /**
     * 本地层回调：what 为 1 时返回输入 Surface，为 2 时释放资源
     */
    private static Object postEventFromNative(Object obj, int what, int arg1,
                                              int arg2, Object argObj) {
        @SuppressWarnings("unchecked")
        ExImageReader session = ((WeakReference<ExImageReader>) obj).get();
        // The argument is the reference passed to native_setup; once the instance is collected,
        // every event becomes a no-op.
        if (session == null) {
            return null;
        }

        switch (what) {
            case 1:
                return session.getSurface();
            case 2:
                session.release();
                break;

            default:
                break;
        }

        return null;
    }

    /**
     * Closes the reader before stopping its handler thread and then detaches native state. Nulling
     * the reader and thread makes onImageAvailable return early for any callback still queued.
     */
    private synchronized void release() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (handlerThread != null) {
            // quitSafely, available from API 18, still delivers messages already due; older
            // versions fall back to quit, which drops them.
            if (CoreUtils.hasJELLY_BEAN_MR2()){
                handlerThread.quitSafely();
            }else {
                handlerThread.quit();
            }
            handlerThread = null;
        }
        if (m_lNativeContext != 0) {
            native_release();
        }
    }

    @Override
    public synchronized void onImageAvailable(ImageReader reader) {
        if (imageReader == null) {
            return;
        }
        if (m_lNativeContext == 0) {
            return;
        }
        if (handlerThread == null) {
            return;
        }
        try {
            // acquireNextImage takes the oldest pending frame. Closing it after the native call
            // returns the buffer, so the reader, limited to maxImages, can deliver more.
            Image image = reader.acquireNextImage();
            if (image != null) {
                Image.Plane plane[] = image.getPlanes();
                final int width = image.getWidth();
                final int stride = plane[0].getPixelStride();
                // This is the padding at the end of each row, not the full row stride: width 640
                // at 4 bytes per pixel with a row stride of 2624 gives 2624 - 2560 = 64.
                final int new_stride = plane[0].getRowStride() - width * stride;
                native_encodedata(image.getTimestamp(), plane[0].getBuffer(), stride, new_stride);
                image.close();
            }
        }catch (Exception e) {
            // A message mentioning format selects one native error code and anything else selects
            // the other; a null or empty message takes the second.
            if (!TextUtils.isEmpty(e.getMessage())&&e.getMessage().contains("format")) {
                native_error(-201);
            } else {
                native_error(-401);
            }
        }

    }

    /*
    声明本地方法
     */
    public final static native void native_init();

    private final native void native_setup(Object reference, int format);

    private native void native_encodedata(long timeStamp, ByteBuffer data, int pixelStride, int rowStride);

    private native void native_error(int what);

    private native void native_release();

    /**
     * This creates a throwaway reader in the given format, renders one cleared frame into it
     * through EGL and waits up to a second for the frame to arrive. open returns the format if the
     * frame arrives and -1 otherwise.
     */
    private static class FormatProber implements ImageReader.OnImageAvailableListener {
        private ImageReader imageReader;
        private HandlerThread handlerThread;
        /**
         * Probe result: open sets it to the requested format, and any failure in open or in the
         * callback sets it to -1.
         */
        private int format = -1;
        /**
         * Set under this object's lock by the callback; open reads it after its timed wait.
         */
        private boolean frameArrived;
        // EGL state.
        private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
        private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
        private EGLConfig eglConfig = null;
        private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

        private void makeCurrentNoSurface() {

            if (!EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
        }

        /**
         * Asks for one config with 8-bit RGB, no alpha and ES 2 rendering, adding the ES 3 bit
         * only for gl_version 3 or more, while initEgl passes 2. If nothing matches, configs[0]
         * stays null, which initEgl reports as a failure.
         */
        private EGLConfig chooseConfig(int fmt, int gl_version) {
            // This EGL config specification is used to specify 2.0 rendering.
            // The ES3 bit is added depending on GL version.
            int openGLESBit = EGL14.EGL_OPENGL_ES2_BIT;
            if (gl_version >= 3) {
                openGLESBit |= EGLExt.EGL_OPENGL_ES3_BIT_KHR;
            }

            final int[] attribList = {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 0,
                    EGL14.EGL_RENDERABLE_TYPE, openGLESBit,
                    EGL14.EGL_NONE
            };

            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            if (!EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0, configs.length,
                    numConfigs, 0)) {
                return null;
            }
            return configs[0];
        }

        private void release() {
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            destroyEgl();
            if (handlerThread != null) {
                if (CoreUtils.hasJELLY_BEAN_MR2()){
                    handlerThread.quitSafely();
                }else {
                    handlerThread.quit();
                }
                handlerThread = null;
            }
        }

        private void createSurface(Object surface) {
            // eglCreateWindowSurface accepts only these window types, so anything else is rejected
            // before calling it.
            if (!(surface instanceof Surface) && !(surface instanceof SurfaceTexture)) {
                throw new RuntimeException("invalid surface: " + surface);
            }
            // Create a window surface, and attach it to the Surface we received.
            final int[] surfaceAttribs = {EGL14.EGL_NONE};
            eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, surfaceAttribs, 0);
            checkEglError("eglCreateWindowSurface");
            if (eglSurface == null) {
                throw new RuntimeException("surface was null");
            }
        }

        private void checkEglError(String msg) {
            int error;
            if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
                throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
            }
        }

        private boolean swapBuffers() {
            return EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        }

        private void makeCurrent() {
            if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
        }

        /**
         * The surface is destroyed and the context unbound before the context itself is destroyed;
         * then the thread's EGL state is released and the display terminated. The fields are reset
         * afterwards so initEgl can run again.
         */
        private void destroyEgl() {
            if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                        EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroyContext(eglDisplay, eglContext);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(eglDisplay);
            }
            eglDisplay = EGL14.EGL_NO_DISPLAY;
            eglContext = EGL14.EGL_NO_CONTEXT;
            eglConfig = null;
        }

        private void initEgl() {
            if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                throw new RuntimeException("EGL already set up");
            }

            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                throw new RuntimeException("unable to get EGL14 display");
            }
            int[] version = new int[2];
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                eglDisplay = null;
                throw new RuntimeException("unable to initialize EGL14");
            }

            if (eglContext == EGL14.EGL_NO_CONTEXT) {
                // Configure EGL for OpenGL ES 2.0, 24-bit RGB.
                EGLConfig config = chooseConfig(0, 2);
                if (config == null) {
                    throw new RuntimeException("Unable to find a suitable EGLConfig");
                }
                // Configure context for OpenGL ES 2.0.
                int[] attrib_list = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL14.EGL_NONE
                };
                EGLContext context = EGL14.eglCreateContext(eglDisplay, config, EGL14.EGL_NO_CONTEXT,
                        attrib_list, 0);
                checkEglError("eglCreateContext");
                eglConfig = config;
                eglContext = context;
            }
        }

        public int open(int width, int height, int fmt, int maxImages) {
            // The lock is held for the whole probe, but wait releases it, which lets the
            // callback's synchronized block set frameArrived and wake this thread.
            synchronized (this) {
                format = fmt;
                try {
                    imageReader = ImageReader.newInstance(width, height, fmt, maxImages);
                    // Create a new HandlerThread and a Handler.
                    handlerThread = new HandlerThread("HandlerThread");
                    handlerThread.start();
                    imageReader.setOnImageAvailableListener(this, new Handler(handlerThread.getLooper()));
                    // configure EGL.
                    initEgl();
                    createSurface(imageReader.getSurface());
                    makeCurrent();
                    // Only the arrival of a frame matters, not its content; swapBuffers pushes the
                    // cleared frame into the reader's Surface.
                    GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                    swapBuffers();
                    try {
                        // Waits at most 1000 ms; if no frame has arrived by then, the format is
                        // reported as unusable.
                        wait(1000);
                        if (!frameArrived) {
                            format = -1;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Unbinds the surface from this thread before release destroys it.
                    makeCurrentNoSurface();
                } catch (RuntimeException e) {
                    format = -1;
                } finally {
                    // Runs on success, failure and timeout alike, closing the throwaway reader,
                    // the EGL objects and the handler thread.
                    release();
                }
            }
            return format;
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            if (imageReader == null) {
                format = -1;
            } else if (handlerThread == null) {
                format = -1;
            } else {
                try {
                    // The frame is acquired and closed at once, only to confirm the reader can
                    // deliver one.
                    Image image = reader.acquireNextImage();
                    if (image != null) {
                        image.close();
                    }
                }catch (Exception e) {
                    format = -1;
                }
            }
            // Signalled even after a failure so open stops waiting early; in that case format
            // already holds -1.
            synchronized (this) {
                frameArrived = true;
                notifyAll();
            }
        }
    }

}
