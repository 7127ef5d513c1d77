/*
 * Shows the camera preview through a GL surface renderer and feeds the rendered frames to a video
 * recorder, with audio capture, effects and still shots layered on top. Camera work runs on a
 * private handler thread driven by integer message codes: 1 reports surface readiness and starts
 * the preview, 2 opens the camera, 3 switches it, 4 renders one frame, 5 toggles preview output, 6
 * and 7 update or refresh it, and 8 releases the camera. Renderer callbacks post back to that
 * thread, while onPreviewFrame schedules one render per camera frame. A still shot is a pending
 * request guarded by shotLock that the render listener turns into a bitmap, which is saved on a
 * pool thread. Recording starts either at once or, through pendingRecordStart, after the next
 * successful camera open.
 */
package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.utils.DebugLog;
import com.alvaza.internal.view.GL2ViewBase;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.IRecorderTextureCallBackEx;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderExtraDrawFrameListener;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.SdkState;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/* package */class CameraPreviewView extends GL2ViewBase implements Camera.PreviewCallback, Handler.Callback,
		AudioCapture.Callback {

	/**
	 * Bound to handlerThread's looper with this view as callback, so every message code is handled
	 * by handleMessage on that one thread.
	 */
	private final Handler handler;
	private HandlerThread handlerThread;
	/**
	 * Owns the render state, effect lists and filter frame; built last in the constructor from the
	 * renderer, recorder and handler.
	 */
	private final RecorderPreviewUtil previewUtil;
	/**
	 * Texture the camera previews into; taken from previewUtil once the renderer reports the
	 * surface ready, and read by onDrawTexture for its transform matrix.
	 */
	private SurfaceTexture surfaceTexture;
	private AudioCapture audioRecorder;

	/**
	 * Set when the first successful ready message is handled and reset when the surface is
	 * recreated; the add and create methods return false or null until it is true.
	 */
	private boolean started;
	/**
	 * Volatile because switchCamera sets it on the caller's thread and openCamera clears it on the
	 * handler thread, after both success and failure.
	 */
	private volatile boolean switchingCamera;
	private SurfaceRenderer surfaceRenderer;
	private CameraMedia cameraMedia;
	private int cameraId;
	private Camera camera;
	private ICameraZoomHandler zoomHandler;
	private boolean torchOn;
	private Recorder recorder;
	/**
	 * Delay in milliseconds for the next render scheduled from onPreviewFrame; the create methods
	 * set it to 100 and each render resets it to 0, so only one frame is delayed.
	 */
	private int delayMs;
	/**
	 * Device rotation in degrees, frozen while the recorder is recording; getRecordRotation
	 * derives the output rotation from it.
	 */
	private int sensorRotation;
	/**
	 * Camera display orientation in degrees, refreshed on each open and passed to bindCamera and
	 * to the extra-draw frame.
	 */
	private int displayOrientation;
	/**
	 * When true, onPreviewFrame stops scheduling renders; finishRecording sets it from its
	 * argument and the create methods clear it.
	 */
	private boolean suspendFrames;
	/**
	 * Set by startRecording when the start must wait; openCamera consumes it by calling
	 * startAudioRecording.
	 */
	private boolean pendingRecordStart;
	/**
	 * True only between a successful startPreview and releaseCamera; releaseCamera and
	 * getCameraOrientation check it.
	 */
	private boolean cameraOpened;
	/**
	 * Makes only the first camera open after a ready message report prepared or auth failure, so
	 * switching cameras does not report it again.
	 */
	private boolean needsAuthCheck;
	private Camera.CameraInfo cameraInfo;

	/**
	 * Holds one pending still shot: either a callback that receives the bitmap, or a file path,
	 * size and JPEG quality.
	 */
	private static class ShotRequest {
		boolean waitForFocus;
		ShotPictureCallBack callback;
		/**
		 * Set by markShotReady once focus finishes or times out; only consulted when waitForFocus
		 * is true.
		 */
		boolean ready;
		String filePath;
		/**
		 * Zero in either dimension means the captured bitmap's own size is used.
		 */
		int width, height;
		int quality;
	}

	/**
	 * Guards against overlapping shots; set by requestShot and cleared only in saveShot's finally
	 * block.
	 */
	private boolean shotInProgress;
	private ShotRequest pendingShot;
	/**
	 * Guards pendingShot across the caller thread, the render callbacks and the focus callbacks.
	 */
	private final Object shotLock = new Object();

	public CameraPreviewView(Context context) {
		super(context);
		// In the layout editor init is skipped, so surfaceRenderer stays null.
		if (!isInEditMode())
			init(false, 0, 8);
		handlerThread = new HandlerThread("RecorderPThread-" + hashCode());
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper(), this);
		// With simulated recording no Recorder is built and recorder stays null; code that uses it
		// checks for null or the simulate flag first.
		if (!getRecorderConfig().isEnableSimulateRecord()) {
			recorder = new Recorder(context,com.alvaza.recorder.RecorderManager.getInstance().getMode());
			recorder.setOnErrorListener(new Recorder.OnErrorListener() {
				@Override
				public void onError(int code, String details) {
					// A recorder error stops and drops audio capture so no more PCM is pushed into
					// the failed encoder.
					if (audioRecorder != null) {
						audioRecorder.stop();
						audioRecorder = null;
					}
				}
			});
		}
		// previewUtil receives the renderer created by init and the recorder built above, so this
		// must come after both.
		previewUtil = new RecorderPreviewUtil(getContext(), surfaceRenderer, recorder, handler);
	}

	@Override
	protected void init(boolean translucent, int depth, int stencil) {
		// Fails before any GL setup when the SDK state has not been initialized.
		if (!SdkState.isInitialized())
			throw new IllegalStateException("RecorderCore not initialized!");
		setEGLContextClientVersion(3);
		configureSurface(translucent, depth, stencil);
		surfaceRenderer = new SurfaceRenderer(this);
		AspectRatioFitMode fitMode = getRecorderConfig().getAspectRatioFitMode();
		// Maps the configured fit mode to the renderer's integers 0, 1 and 2; any other value
		// leaves the renderer's default.
		if (fitMode == AspectRatioFitMode.IGNORE_ASPECTRATIO) {
			surfaceRenderer.setAspectRatioFitMode(0);
		} else if (fitMode == AspectRatioFitMode.KEEP_ASPECTRATIO) {
			surfaceRenderer.setAspectRatioFitMode(1);
		} else if (fitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
			surfaceRenderer.setAspectRatioFitMode(2);
		}
		surfaceRenderer.setAspectRatio(getRecorderConfig().getAspectRatio());
		applyRenderSize();
		surfaceRenderer.setRenderListener(new SurfaceRenderer.RenderListener() {
			@Override
			public void onSurfaceReady(SurfaceRenderer renderer) {
				// Result 1 means a surface texture is available and -6 that it is not; either way
				// message 1 carries the result to handleMessage.
				surfaceTexture = previewUtil.getSurfaceTexture();
				int result = surfaceTexture == null ? -6 : 1;
				if (result == 1) {
					if (!getRecorderConfig().isEnableSimulateRecord() && recorder != null) {
						recorder.attachRenderer(renderer);
						// The recorder shares the EGL context current on this callback's thread so
						// it can use the renderer's textures.
						recorder.setSharedContext(EGL14.eglGetCurrentContext());
					}
				}
				handler.obtainMessage(1, result, 0).sendToTarget();
			}

			@Override
			public void onSurfaceCreated(SurfaceRenderer renderer, int width, int height) {
				// Clearing these lets the next ready message run the full start again, including
				// the prepared notification.
				started = false;
				needsAuthCheck = false;
				previewUtil.onSurfaceSizeChanged(width, height);
				LogUtil.i("RecorderCore(Preview)",
						String.format("onInitializing " + "size:" + "(%d,%d)", width, height));
			}

			@Override
			public void onSurfaceDestroyed(SurfaceRenderer renderer) {
				if (surfaceTexture != null)
					surfaceTexture.setOnFrameAvailableListener(null);
				if (com.alvaza.recorder.RecorderManager.getInstance().getExtraDrawFrameListener() instanceof RecorderExtraDrawFrameListener)
					((RecorderExtraDrawFrameListener) com.alvaza.recorder.RecorderManager.getInstance().getExtraDrawFrameListener()).onDestroyed();
				if (!getRecorderConfig().isEnableSimulateRecord() && recorder != null) {
					recorder.uninitializeTransmit();
				}
			}

			@Override
			public int onFrameBegin(SurfaceRenderer renderer) {
				// While a shot is pending and either not waiting for focus or already marked
				// ready, returns 1 without notifying the extra-draw listener; onBitmap below
				// applies the same test. Otherwise onDrawFrameBegin is called and 0 returned.
				synchronized (shotLock) {
					if (pendingShot != null) {
						if(!pendingShot.waitForFocus)
							return 1;
						if(pendingShot.ready) {
							return 1;
						}
					}
				}
				if (com.alvaza.recorder.RecorderManager.getInstance().getExtraDrawFrameListener() instanceof RecorderExtraDrawFrameListener)
					((RecorderExtraDrawFrameListener) com.alvaza.recorder.RecorderManager.getInstance().getExtraDrawFrameListener()).onDrawFrameBegin();
				return 0;
			}

			@Override
			public void onFrameEnd(SurfaceRenderer renderer,long cost) {
				// The extra-draw listener takes precedence; the texture callback only gets
				// onDrawFrameEnd when no such listener is set.
				if (com.alvaza.recorder.RecorderManager.getInstance().getExtraDrawFrameListener() instanceof RecorderExtraDrawFrameListener)
					((RecorderExtraDrawFrameListener) com.alvaza.recorder.RecorderManager.getInstance().getExtraDrawFrameListener()).onDrawFrameEnd();
				else if (com.alvaza.recorder.RecorderManager.getInstance().getTextureCallback() instanceof IRecorderTextureCallBackEx) {
					((IRecorderTextureCallBackEx) com.alvaza.recorder.RecorderManager.getInstance().getTextureCallback()).onDrawFrameEnd();
				}
			}
		});
		surfaceRenderer.setMessageCallback(new SurfaceRenderer.MessageCallback() {
			@Override
			public void onMessage(SurfaceRenderer renderer, int what, int arg1, Object arg2) {
				com.alvaza.recorder.RecorderManager.getInstance().notifyMessage(what, arg1, arg2);
			}
		});
		surfaceRenderer.setNativeEventListener(new SurfaceRenderer.NativeEventListener() {
			// Reused for every frame to hold the surface texture transform, so no array is
			// allocated per draw.
			private float[] matrix = new float[16];
			private ExtraDrawFrame extraFrame;

			@Override
			public long onDrawTexture(SurfaceRenderer renderer, int textureId, int flags, Object extras) {
				if (com.alvaza.recorder.RecorderManager.getInstance().getExtraDrawFrameListener() != null) {
					// The frame object is built once and reused, with only its fields refreshed on
					// each draw.
					if (extraFrame == null) {
						extraFrame = new ExtraDrawFrame();
						extraFrame.internalObj =
								new com.alvaza.models.internal.FrameInternalData(renderer);
					}
					surfaceTexture.getTransformMatrix(matrix);
					extraFrame.textureId = textureId;
					extraFrame.width = getRecorderConfig().getFrameWidth();
					extraFrame.height = getRecorderConfig().getFrameHeight();
					// Adds 180 to the display orientation without wrapping, so 90 gives 270 and
					// 270 gives 450.
					extraFrame.degress = displayOrientation + 180;
					extraFrame.flags = flags;
					long newTextureID = com.alvaza.recorder.RecorderManager.getInstance().getExtraDrawFrameListener().onDrawFrame(extraFrame,
							previewUtil.getDrawContext(), null);
					// glFinish blocks until all issued GL commands complete, so a different
					// positive texture returned by the listener is fully drawn before the renderer
					// uses it; returning the same ID or 0 skips the wait.
					if (newTextureID > 0L && newTextureID != textureId) {
						GLES20.glFinish();
					}
					return newTextureID;
				} else if (com.alvaza.recorder.RecorderManager.getInstance().getTextureCallback() != null) {
					surfaceTexture.getTransformMatrix(matrix);
					int newTextureID = com.alvaza.recorder.RecorderManager.getInstance().getTextureCallback().onDrawFrame(textureId, matrix, flags);
					if (newTextureID > 0 && newTextureID != textureId)
						GLES20.glFinish();
					return newTextureID;
				}
				// With neither listener set, 0 is returned.
				return 0;
			}
		});
		surfaceRenderer.setBitmapListener(new SurfaceRenderer.BitmapListener() {
			@Override
			public void onBitmap(SurfaceRenderer renderer, Bitmap bitmap) {
				synchronized (shotLock) {
					if (pendingShot != null) {
						// The bitmap is used only when the shot does not wait for focus or focus
						// is done, matching onFrameBegin; onShotBitmap runs while shotLock is
						// held.
						if(!pendingShot.waitForFocus || pendingShot.ready)
							CameraPreviewView.this.onShotBitmap(bitmap);
					}
				}
			}
		});
		setRenderer(surfaceRenderer);
	}

	private void applyRenderSize() {
		// Takes the larger display side, caps it at 1280 and at the configured preview and output
		// limits; a 1080x2340 display with both limits at 1920 yields 1280.
		int maxSide = Math.max(Resources.getSystem().getDisplayMetrics().widthPixels,
				Resources.getSystem().getDisplayMetrics().heightPixels);
		maxSide = Math.min(getRecorderConfig().getMaxPreviewSide(), Math.min(maxSide, 1280));
		maxSide = Math.min(getRecorderConfig().getMaxOutputSide(), maxSide);
		surfaceRenderer.setMaxSize(maxSide);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// arg1 is 1 for a ready surface and a negative code otherwise, as sent by
				// onSurfaceReady.
				if (msg.arg1 == 1) {
					// A repeated ready message while already started returns true at once,
					// skipping initPreviewUtil.
					if (started) {
						return true;
					}
					started = true;
					needsAuthCheck = true;
					if (com.alvaza.recorder.RecorderManager.getInstance().getMode() == 0) {
						// In mode 0 picks camera 1 only when front facing with at least two
						// cameras, otherwise camera 0.
						cameraId = (isFrontFacing() && getCameraCount() > 1) ? 1 : 0;
					}
					requestPreviewStart();
				} else {
					final Object msgObject = msg.obj;
					final String details = msgObject == null ? null : msgObject.toString();
					// The message sent by onSurfaceReady has no obj, so details is null on this
					// path.
					com.alvaza.recorder.RecorderManager.getInstance().notifyPrepared(msg.arg1, details, surfaceTexture);
				}
				initPreviewUtil();
				break;
			case 2:
				openCamera();
				break;
			case 3:
				releaseCamera();
				// Advances the camera index cyclically: with two cameras 0 becomes 1 and 1 becomes
				// 0; with one it stays 0.
				cameraId = (cameraId + 1) % getCameraCount();
				openCamera();
				break;
			case 6:
				if (previewUtil != null) {
					previewUtil.updatePreview();
				}
				break;
			case 7:
				if (previewUtil != null) {
					previewUtil.refreshPreview();
				}
				break;
			case 5:
				if (previewUtil != null) {
					previewUtil.setPreviewEnabled(msg.arg1 == 1);
				}
				break;
			case 4:
				synchronized (this) {
					// Resetting the delay here means only the render right after a create call
					// waits 100 ms.
					delayMs = 0;
					previewUtil.renderFrame();
					// Mode 3 gets no camera frames, so rendering reschedules itself every 1000/60
					// = 16 ms while the view is attached.
					if (com.alvaza.recorder.RecorderManager.getInstance().getMode() == 3) {
						if (isAttachedToWindow())
							handler.sendEmptyMessageDelayed(4, 1000 / 60);
					}
				}
				break;
			case 8:
				releaseCamera();
				break;
		}

		return false;
	}

	private void requestPreviewStart() {
		if (started) {
			// Mode 3 starts the render loop without a camera; other modes queue one open, dropping
			// any open still waiting.
			if (com.alvaza.recorder.RecorderManager.getInstance().getMode() == 3)
				handler.sendEmptyMessage(4);
			else {
				handler.removeMessages(2);
				handler.obtainMessage(2).sendToTarget();
			}
		}
	}

	private com.alvaza.recorder.RecorderSettings getRecorderConfig() {
		return com.alvaza.recorder.RecorderManager.getInstance().getConfig();
	}

	private void requestRelease() {
		// Drops queued renders and releases so exactly one release message is pending.
		handler.removeMessages(4);
		handler.removeMessages(8);
		handler.obtainMessage(8).sendToTarget();
	}

	private synchronized void releaseCamera() {
		// Stops the preview before detaching the texture and callbacks, and releases the camera
		// last; does nothing unless a preview was started.
		if (cameraOpened && camera != null) {
			camera.stopPreview();
			try {
				camera.setPreviewTexture(null);
			} catch (IOException e) {
			}
			camera.setPreviewCallback(null);
			camera.setPreviewCallbackWithBuffer(null);
			cameraOpened = false;
			camera.release();
			camera = null;
		}
	}

	private void updateCameraFacing(int cameraId) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);
		// Writes the facing of the given camera into the video configuration, which isFrontFacing
		// reads.
		getRecorderConfig().getVideoConfiguration().setFrontFacing(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	private int getCameraCount() {
		// Clamps the count to 1 or 2: zero cameras reports 1 and three reports 2, so the modulo in
		// the switch never divides by zero and only the first two cameras are used.
		final int n = Camera.getNumberOfCameras();
		return Math.max(1, Math.min(2, n));
	}

	private synchronized void openCamera() {
		try {

			// Steps run in a fixed order: read info, hand the camera to the zoom handler, pick the
			// preview size, apply parameters, init zoom, then attach the texture and callback
			// before startPreview.
			camera = Camera.open(cameraId);
			if (camera != null) {
				cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(cameraId, cameraInfo);
				if (zoomHandler != null)
					zoomHandler.setMainCamera(camera);

				configurePreview();
				applyCameraParameters();

				if (zoomHandler != null)
					zoomHandler.initializeZoom();
				displayOrientation = com.alvaza.recorder.util.CameraUtils.getDisplayOrientation(getContext(),cameraId);
				try {
					camera.setPreviewTexture(surfaceTexture);
					camera.setPreviewCallback(this);
				} catch (IOException e) {
					e.printStackTrace();
					// Rethrowing sends the failure to the outer catch, which releases the camera
					// and reports -2.
					throw e;
				}
				camera.startPreview();
				autoFocusCenter();
				cameraOpened = true;
				switchingCamera = false;

				// A recording start deferred by startRecording runs here, once the camera is open
				// and previewing.
				if (pendingRecordStart) {
					startAudioRecording();
				}

				previewUtil.bindCamera(displayOrientation, cameraMedia);
				final String details = String.format(Locale.getDefault(), "Use camera %d ,facing " +
						"front:%s", cameraId, isFrontFacing());
				// Only the first open after a ready message reports prepared: 1 with details when
				// authorized, -401 otherwise.
				if (needsAuthCheck) {
					if (com.alvaza.recorder.RecorderManager.isAuthorized()) {
						com.alvaza.recorder.RecorderManager.getInstance().notifyPrepared(1, details, surfaceTexture);
					} else {
						com.alvaza.recorder.RecorderManager.getInstance().notifyPrepared(-401, "Auth failed", null);
					}
					needsAuthCheck = false;
				}
				if (com.alvaza.recorder.RecorderManager.getInstance().getTextureCallback() instanceof IRecorderTextureCallBackEx) {
					((IRecorderTextureCallBackEx) com.alvaza.recorder.RecorderManager.getInstance().getTextureCallback()).onGetCameraPreviewSize(getRecorderConfig().getFrameWidth(), getRecorderConfig().getFrameHeight(), displayOrientation);
				}
				com.alvaza.recorder.RecorderManager.getInstance().notifyCameraOpened(1, details);
			}
		} catch (Exception e) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
			com.alvaza.recorder.RecorderManager.getInstance().notifyCameraOpened(-2, e.getMessage());
			DebugLog.error("RecorderCore" + "(Preview)", "Camera open " +
					"failed," + e.getMessage());
			e.printStackTrace();
			// Cleared on failure too so switchCamera can be tried again.
			switchingCamera = false;
		}
	}

	private void configurePreview() {
		// The display orientation is needed to choose a clipped preview size that fits the
		// configured aspect ratio.
		int degress = com.alvaza.recorder.util.CameraUtils.getDisplayOrientation(getContext(),cameraId);
		try {
			Camera.Parameters parameters =camera.getParameters();
			if (getRecorderConfig().isEnableLowPreview()) {
				com.alvaza.recorder.RecorderManager.PreviewSize size = com.alvaza.recorder.util.CameraUtils.findLowPreviewSize(camera,parameters.getSupportedPreviewSizes());
				parameters.setPreviewSize(size.width, size.height);
				getRecorderConfig().getVideoConfiguration().setPreviewSize(size.width, size.height);
			} else {
				// The requested size comes from the video configuration; the chooser receives this
				// object and its width and height are read back afterwards as the chosen size.
				Camera.Size size = camera.new Size(getRecorderConfig().getVideoConfiguration().getPreviewWidth(),
						getRecorderConfig().getVideoConfiguration().getPreviewHeight());
				// Auto clip is used only when the recording hint is off; otherwise the plain
				// chooser picks from the supported sizes.
				if (getRecorderConfig().isEnableCameraAutoClip() && !getRecorderConfig().isEnableRecordingHint()) {
					com.alvaza.recorder.util.CameraUtils.chooseClippedPreviewSize(getRecorderConfig().getAspectRatio(), degress, size,
							parameters.getSupportedPreviewSizes());
				} else {
					com.alvaza.recorder.util.CameraUtils.choosePreviewSize(size, parameters.getSupportedPreviewSizes());
				}
				getRecorderConfig().getVideoConfiguration().setPreviewSize(size.width, size.height);
				parameters.setPreviewSize(size.width, size.height);
			}
			camera.setParameters(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("RecorderCore" + "(Preview)", "preparePreview->" + e.getMessage());
			// On any failure retries with 640x480 as the requested size, or with the low preview
			// size when that mode is on and one is found.
			Camera.Size size = camera.new Size(640, 480);
			Camera.Parameters parameters =camera.getParameters();
			if (getRecorderConfig().isEnableLowPreview()) {
				com.alvaza.recorder.RecorderManager.PreviewSize size2 = com.alvaza.recorder.util.CameraUtils.findLowPreviewSize(camera,parameters.getSupportedPreviewSizes());
				if (size2 != null) {
					parameters.setPreviewSize(size2.width, size2.height);
					getRecorderConfig().getVideoConfiguration().setPreviewSize(size2.width, size2.height);
				} else {
					com.alvaza.recorder.util.CameraUtils.choosePreviewSize(size, parameters.getSupportedPreviewSizes());
					parameters.setPreviewSize(size.width, size.height);
					getRecorderConfig().getVideoConfiguration().setPreviewSize(size.width, size.height);
				}
			} else {
				com.alvaza.recorder.util.CameraUtils.choosePreviewSize(size, parameters.getSupportedPreviewSizes());
				parameters.setPreviewSize(size.width, size.height);
				getRecorderConfig().getVideoConfiguration().setPreviewSize(size.width, size.height);
			}
			camera.setParameters(parameters);

		}

		// Runs after either path so the stored facing matches the camera just opened.
		updateCameraFacing(cameraId);
	}

	@SuppressLint("NewApi")
	private boolean applyCameraParameters() {
		try {

			if (camera == null) {
				DebugLog.warn("RecorderCore(Preview)", "The Camera is " +
						"closed the time!");
				return false;
			}
			final Camera.Parameters parameters = camera.getParameters();
			// Camera fps ranges are scaled by 1000, so a 30 fps setting becomes 30000.
			int fps = getRecorderConfig().getPreviewFrameRate() * 1000;
			com.alvaza.recorder.util.CameraUtils.setPreviewFpsRange(parameters, fps);

			List<String> focusModes = parameters.getSupportedFocusModes();
			// Prefers continuous video focus, then auto, and otherwise leaves the focus mode as
			// is; focusAt's forced path only runs in auto mode.
			if (com.alvaza.recorder.util.CameraUtils.isSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, focusModes))
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			else if (com.alvaza.recorder.util.CameraUtils.isSupported(Camera.Parameters.FOCUS_MODE_AUTO, focusModes))
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

			parameters.setRecordingHint(com.alvaza.recorder.RecorderManager.getInstance().getConfig().isEnableRecordingHint());
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

			if (isFrontFacing()) {
				// Spot metering is set through vendor keys only for the front camera and only when
				// the camera advertises it.
				String meteringValues = parameters.get("auto-exposure-values");
				if (meteringValues != null && meteringValues.contains("spot-metering")) {
					parameters.set("auto-exposure", "spot-metering");
				}
			}

			if (parameters.isZoomSupported() && zoomHandler != null)
				parameters.setZoom(zoomHandler.getZoomValue());
			// The stored torch state is applied on every open, but only if the camera lists that
			// flash mode; a null list skips it.
			String flashMode = torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
			List<String> flashModes = parameters.getSupportedFlashModes();
			if (flashModes != null && flashModes.contains(flashMode))
				parameters.setFlashMode(flashMode);

			if (getRecorderConfig().isToggleVideoStabilization())
				parameters.setVideoStabilization(true);

			com.alvaza.recorder.util.CameraUtils.setExposureCompensation(camera,getRecorderConfig().getExposureCompensation());

			camera.setParameters(parameters);
			return true;
		} catch (Exception e) {
			com.alvaza.recorder.util.RecorderLog.logError("setCameraParameters->" + e.getMessage() + "..");
			// Any failure is logged and reported as false; openCamera ignores the result.
			return false;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		synchronized (this) {
			// Recording stops and the camera release is queued before rendering stops and the
			// surface is torn down.
			stopRecordingLocked();
			if (surfaceRenderer != null)
				surfaceRenderer.stopRendering();
			super.surfaceDestroyed(surfaceHolder);
		}
	}

	void requestPreviewUpdate() {
		handler.sendEmptyMessage(6);
	}

	public void initPreviewUtil() {
		previewUtil.init(getContext());
	}

	private synchronized void stopRecordingLocked() {
		if (isRecording())
			stopRecording();
		// Removes every pending message and runnable, including focus timeouts and queued renders,
		// before queuing the release.
		handler.removeCallbacksAndMessages(null);
		requestRelease();
	}

	public boolean switchCamera() {
		// Only mode 0 switches; a switch still in progress is refused until openCamera clears the
		// flag.
		if (handler == null || com.alvaza.recorder.RecorderManager.getInstance().getMode() != 0)
			return false;
		if (switchingCamera) {
			DebugLog.warn("RecorderCore(Preview)", "Camera switching...");
			return false;
		}

		switchingCamera = true;
		final int cameraId = (this.cameraId + 1) % getCameraCount();
		// The facing of the next camera is stored now, before the handler thread opens it.
		updateCameraFacing(cameraId);
		handler.obtainMessage(3).sendToTarget();
		return true;
	}

	public void autoFocusCenter() {
		// Focuses at the view center, for example (540, 960) on a 1080x1920 view.
		focusAt(true, getWidth() / 2, getHeight() / 2, null);
	}

	public boolean stopRecording() {
		double duration = 1;
		previewUtil.setRecordDuration(duration);
		// Message 5 with arg1 0 disables preview output.
		handler.sendEmptyMessage(5);
		if (getRecorderConfig().isEnableSimulateRecord()) {
			previewUtil.setSimulateRecording(false);
			com.alvaza.recorder.RecorderManager.getInstance().notifyRecordStopped(1, null);
			return true;
		}
		// Audio capture stops before the recorder so no more samples reach it during stop.
		if (audioRecorder != null) {
			audioRecorder.stop();
			audioRecorder = null;
		}
		return recorder.stop(true);
	}

	public void requestPreviewEnable() {
		handler.obtainMessage(5, 1, 0).sendToTarget();
	}

	public void releaseAll() {
		stopRecordingLocked();
		// quitSafely lets messages already due run, including the release queued just above,
		// before the thread ends; join waits for that.
		if (recorder != null)
			recorder.release();
		if (handlerThread != null) {
			handlerThread.quitSafely();
			try {
				handlerThread.join();
			} catch (InterruptedException ignored
			) {
			}
			handlerThread = null;
		}
		if (surfaceRenderer != null) {
			surfaceRenderer.release();
			surfaceRenderer = null;
		}
		// Releases any camera still open; after the queued release has run this does nothing.
		releaseCamera();
		if (previewUtil != null) {
			previewUtil.getBlendEffects().clear();
			previewUtil.release();
		}
	}

	public void requestPreviewRefresh() {
		handler.sendEmptyMessage(7);
	}

	public int getCameraOrientation() {
		// Reports 0 when no camera is open.
		if (cameraOpened && cameraInfo != null) {
			return cameraInfo.orientation;
		}
		return 0;
	}

	public Camera.Parameters getCameraParameters() {
		if (camera != null)
			return camera.getParameters();
		return null;
	}

	public void setSensorRotation(int rotation) {
		// The rotation can change only while not recording, so it stays fixed for a whole
		// recording; with no recorder it is ignored.
		if (recorder != null && !recorder.isRecording()) {
			if (sensorRotation != rotation)
				sensorRotation = rotation;
		}
	}

	public int getRecordRotation() {
		// Odd quarter turns are turned half a circle: 90 gives 270 and 270 gives 90, while 0 and
		// 180 are kept.
		int mRotation = sensorRotation % 360;
		if (mRotation % 180 != 0) {
			mRotation = (mRotation + 180) % 360;
		}
		return mRotation;
	}

	public boolean canStartRecording() {
		if (com.alvaza.recorder.RecorderManager.getInstance().getMode() == 3) {
			// Returns true when the preview is not fully up or the recorder is busy, and
			// startRecording then defers the start; mode 3 does not need an open camera.
			return !started || (recorder != null && recorder.isBusy());
		}
		return !(started && cameraOpened) || (recorder != null && recorder.isBusy());
	}


	public boolean isMediaReady() {
		if (previewUtil != null && started) {
			return previewUtil.getMediaObjects().clear();
		}
		return false;
	}

	public boolean isBlendReady() {
		if (previewUtil != null && started) {
			return previewUtil.getBlendEffects().clear();
		}
		return false;
	}

	public boolean isEffectReady() {
		if (previewUtil != null && started) {
			return previewUtil.getParticleEffects().clear() ;
		}
		return false;
	}

	public boolean isTrackReady() {
		if (previewUtil != null && started) {
			return  previewUtil.getFilterEffects().clear();
		}
		return false;
	}

	public RecorderPreviewUtil getPreviewUtil() {
		return previewUtil;
	}

	public MediaObject getMedia() {
		// Created lazily on first call around the filter frame and reused afterwards.
		if (cameraMedia == null)
			cameraMedia = new CameraMedia(previewUtil.getFilterFrame());
		return cameraMedia;
	}

	public synchronized boolean isShotInProgress() {
		return shotInProgress;
	}

	private void markShotReady() {
		// Only shots waiting for focus are marked; others already pass the render callbacks.
		synchronized (shotLock) {
			if (pendingShot != null) {
				if(pendingShot.waitForFocus) {
					pendingShot.ready = true;
				}
			}
		}
	}

	public boolean setTorch(boolean torch) {
		// Stored even without a camera so applyCameraParameters turns the torch on at the next
		// open.
		torchOn = torch;
		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				if (com.alvaza.recorder.util.CameraUtils.isSupported(Camera.Parameters.FLASH_MODE_TORCH, parameters.getSupportedFlashModes())) {
					parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
				}
				// Returns true when the parameters were set or the torch mode is unsupported;
				// false on an exception or when no camera is open.
				return true;
			} catch (Exception e) {
				DebugLog.error("RecorderCore" + "(Preview)", "setFlashMode->" + e.getMessage() + "..");
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	public boolean isRecordingActive() {
		return torchOn;
	}

	public boolean isRecordingActive2() {
		if (recorder != null) {
			return recorder.isStarted();
		}
		return false;
	}

	public Camera getCamera() {
		return camera;
	}

	public Recorder getRecorder() {
		return recorder;
	}

	public void setZoomHandler(ICameraZoomHandler zoomHandler) {
		this.zoomHandler = zoomHandler;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (this.camera != null) {
			// Raw frames go to the preview frame callback with the configured preview size; a null
			// buffer is passed as null with size 0x0.
			if (com.alvaza.recorder.RecorderManager.getInstance().getPreviewFrameCallback() != null) {
				com.alvaza.recorder.modal.VideoConfiguration config = getRecorderConfig().getVideoConfiguration();
				if (data != null)
					com.alvaza.recorder.RecorderManager.getInstance().getPreviewFrameCallback().onPreviewFrame(data, config.getPreviewWidth(),
							config.getPreviewHeight());
				else
					com.alvaza.recorder.RecorderManager.getInstance().getPreviewFrameCallback().onPreviewFrame(null, 0, 0);
			}
			synchronized (this) {
				// Each camera frame schedules one render on the handler thread, delayed once by
				// delayMs after a create call, unless frames are suspended.
				if (!suspendFrames) {
					if (delayMs > 0)
						handler.sendEmptyMessageDelayed(4, delayMs);
					else
						handler.sendEmptyMessage(4);
				}
			}

		}
	}

	public void applyFilter(String filterName) {
		if (previewUtil != null) {
			previewUtil.getFilterFrame().applyFilter(getContext(),filterName);
		}
	}

	public void setBeautyLevel(float value) {
		if (previewUtil != null) {
			previewUtil.getFilterFrame().setBeautyLevel(value);
		}
	}

	public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment adjustment) {
		VisualFilterConfig.FaceAdjustment faceAdjustment =adjustment;
		com.alvaza.recorder.modal.RecorderFrame.FilterFrame filterFrame = previewUtil.getFilterFrame();
		if (filterFrame != null) {
			filterFrame.setFaceAdjustment(faceAdjustment);
		}
	}

	public void setSkinBeauty(VisualFilterConfig.SkinBeauty beauty) {
		VisualFilterConfig.SkinBeauty skinBeauty =  beauty;
		com.alvaza.recorder.modal.RecorderFrame.FilterFrame filterFrame = previewUtil.getFilterFrame();
		// A null skin beauty is ignored, while setFaceAdjustment passes null through.
		if (filterFrame != null && skinBeauty != null) {
			filterFrame.setSkinBeauty(skinBeauty);
		}
	}

	public void setBeautyEnabled(boolean enabled) {
		boolean isEnable = enabled;
		com.alvaza.recorder.modal.RecorderFrame.FilterFrame filterFrame = previewUtil.getFilterFrame();
		if (filterFrame != null) {
			filterFrame.setBeautyEnabled(isEnable);
		}
	}

	public void setModeFlags(boolean resizeToFullSize, boolean keepEffectRatio) {
		previewUtil.getFilterFrame().setModeFlags(resizeToFullSize, keepEffectRatio);
	}

	@Override
	public boolean isRecording() {
		if (previewUtil != null) {
			return previewUtil.isRecording();
		}
		return false;
	}

	public void setMuted(boolean mute) {
		if (recorder != null) {
			recorder.setMute(mute);
		}
	}

	public boolean addFilterEffect(EffectInfo effectObject) {

		if (previewUtil != null && started) {
			return previewUtil.getFilterEffects().add(effectObject);
		}
		return false;
	}


	public synchronized boolean finishRecording(boolean clear) {
		if (previewUtil != null && started) {
			// Pending renders are dropped; with clear true, onPreviewFrame stops scheduling new
			// ones until a create call resumes them.
			handler.removeMessages(4);
			suspendFrames = clear;
			final com.alvaza.recorder.modal.RecorderFrame frame = previewUtil.getFilterFrame().getRecorderFrame();
			if (frame != null) {
				frame.setActive(false);
				if (cameraMedia != null)
					cameraMedia.refresh();
				// The camera is rebound on the handler thread using the current display
				// orientation.
				handler.post(new Runnable() {

					@Override
					public void run() {
						int degress =com.alvaza.recorder.util.CameraUtils.getDisplayOrientation(getContext(),cameraId);
						previewUtil.bindCamera(degress, cameraMedia);
					}
				});
			}
			// Returns what clearing the AE fragments returns.
			return previewUtil.getAEFragments().clear();
		}
		return false;
	}

	public boolean addMediaObject(MediaObject mediaObject) {
		if (previewUtil != null && started) {
			return previewUtil.getMediaObjects().add(mediaObject);
		}
		return false;
	}

	public boolean addParticleEffect(Particle effectObject) {
		if (previewUtil != null && started) {
			return previewUtil.getParticleEffects().add(effectObject);
		}
		return false;
	}

	public boolean addBlendEffect(BlendEffectObject effectObject) {
		if (previewUtil != null && started) {
			return previewUtil.getBlendEffects().add(effectObject);
		}
		return false;
	}

	@Override
	public void onAudioError() {
		// On a capture failure the recorder is marked without audio, deactivated and stopped, and
		// -3 is reported.
		recorder.setNoAudio(true);
		recorder.setActive(false);
		recorder.stop(false);
		audioRecorder = null;
		com.alvaza.recorder.RecorderManager.getInstance().notifyError(-3,
                "Audio recorder start failed,");
	}

	@Override
	public void onAudioStateChanged(boolean enabled) {
		recorder.setAudioState(enabled);
	}

	@Override
	public void onAudioData(short[] pcmBuf, int size) {
		// A zero or negative result from the encoder is passed to the error handler.
		int ret = recorder.audioEncodeAndTransmit(pcmBuf, size);
		if (ret <= 0)
			com.alvaza.recorder.RecordErrorHandler.onEncodeError(ret);
	}

	public void syncRecorderState() {
		if (recorder != null) {
			recorder.setMute(com.alvaza.recorder.RecorderManager.getInstance().isMute());
		}
	}

	public void applyRecorderSettings() {
		if (recorder != null) {
			// The recorder type is passed by enum ordinal, so the order of that enum's constants
			// matters.
			recorder.setRecorderType(com.alvaza.recorder.RecorderManager.getInstance().getRecorderType().ordinal());
			recorder.setRecorderOptions(com.alvaza.recorder.RecorderManager.getInstance().getRecorderOptions());
		}
	}

	public boolean isRecorderReady() {
		if (recorder != null) {
			return recorder.isReady();
		}
		return false;
	}

	public int getRecorderMode() {
		// Both return -1 when no recorder exists.
		return recorder != null ? recorder.getMode()  : -1;
	}

	public int getRecorderStatus() {
		return recorder != null ? recorder.getStatus()  : -1;
	}

	public boolean isFrontFacing() {
		return getRecorderConfig().getVideoConfiguration().isFrontFacing();
	}


	public void startRecording(String outPath, String notes, double duration) throws RecordException {

		// A recording already running is rejected with code -4.
		if (isRecording())
			throw new RecordException(-4, "Recording...");
		DebugLog.info("RecorderCore(Preview)", "startRecord(" + duration + "): " + outPath);
		previewUtil.setRecordDuration(duration);
		// Simulated recording only reports the start and flags previewUtil; no recorder or audio
		// is used.
		if (getRecorderConfig().isEnableSimulateRecord()) {
			com.alvaza.recorder.RecorderManager.getInstance().notifyRecordStarted(1, null);
			previewUtil.setSimulateRecording(true);
		} else {
			// When canStartRecording returns true the recorder is prepared and the start is left
			// to openCamera via pendingRecordStart; otherwise audio capture and recording begin
			// now.
			if (canStartRecording()) {
				recorder.prepare(outPath, notes, duration);
				recorder.setRotation(getRecordRotation());
				pendingRecordStart = true;
			} else {
				recorder.prepare(outPath, notes, duration);
				recorder.setRotation(getRecordRotation());
				startAudioRecording();
			}
		}
	}

	/**
	 * Creates audio capture only when an audio config exists and no capture is live. With audio, the
	 * recorder begins after capture has started. On failure the recorder is deactivated and stopped, and -3
	 * is reported. The pending flag is cleared on every path except a null recorder.
	 */
	private void startAudioRecording() {
		if (recorder == null)
			return;
		recorder.setNoAudio(com.alvaza.recorder.RecorderManager.getInstance().getConfig().getAudioConfig() == null);
		recorder.setActive(true);
		if (com.alvaza.recorder.RecorderManager.getInstance().getConfig().getAudioConfig() != null && audioRecorder == null) {
			try {
				audioRecorder = new AudioCapture(com.alvaza.recorder.RecorderManager.getInstance().getConfig().getAudioConfig(), this);
				audioRecorder.start();
				recorder.beginRecording();
			} catch (Exception e) {
				recorder.setActive(false);
				recorder.stop(false);
				audioRecorder = null;
				com.alvaza.recorder.RecorderManager.getInstance().notifyError(-3,"Audio recorder start failed," + e.getMessage());
				com.alvaza.recorder.util.RecorderLog.logException(e);
			}
		} else if (com.alvaza.recorder.RecorderManager.getInstance().getConfig().getAudioConfig() == null || (audioRecorder != null && audioRecorder.isRunning())) {
			try {
				recorder.beginRecording();
			} catch (RecordException e) {
				com.alvaza.recorder.RecorderManager.getInstance().notifyError(-4, "Audio recorder start failed," + e.getMessage());
			}
		}
		pendingRecordStart = false;
	}

	public RecorderMediaObjectCtrl createMediaObject(MediaObject mediaObject, boolean async) {
		if (previewUtil != null && started) {
			suspendFrames = false;
			// Resumes frame scheduling, drops queued renders and delays the next render by 100 ms;
			// createFilterEffect does none of this.
			handler.removeMessages(4);
			delayMs = 100;
			return previewUtil.getMediaObjects().create(mediaObject, async);
		}
		return null;
	}

	public RecorderBlendEffectCtrl createBlendEffect(BlendEffectObject effectObject) {

		if (previewUtil != null && started) {
			suspendFrames = false;
			handler.removeMessages(4);
			delayMs = 100;
			return previewUtil.getBlendEffects().create(effectObject);
		}

		return null;
	}

	public RecorderParticleEffectCtrl createParticleEffect(Particle fragmentObject) {

		if (previewUtil != null && started) {
			suspendFrames = false;
			handler.removeMessages(4);
			delayMs = 100;
			return previewUtil.getParticleEffects().create(fragmentObject);
		}
		return null;
	}

	public synchronized boolean addAEFragment(AEFragmentInfo fragmentObject) {
		if (previewUtil != null && started) {
			return previewUtil.getAEFragments().add(fragmentObject);
		}
		return false;
	}

	public synchronized RecorderAEFragmentCtrl applyAEFragment(AEFragmentInfo aeInfo,
			RecorderAEFragmentCtrl.Parameters parameters) {
		if (previewUtil != null && started) {
			suspendFrames = false;
			handler.removeMessages(4);
			delayMs = 100;
			RecorderAEFragmentCtrl fragmentCtrl = previewUtil.getAEFragments().create(getContext(), aeInfo, parameters);
			// The fragment duration in seconds becomes whole milliseconds: 2.5 gives 2500.
			previewUtil.setMinDuration((int) (aeInfo.getDuration() * 1000));
			return fragmentCtrl;
		}
		return null;
	}


	public RecorderFilterEffectCtrl createFilterEffect(EffectInfo effectObject, int param) {

		if (previewUtil != null && started) {
			return previewUtil.getFilterEffects().create(effectObject, param);
		}
		return null;
	}

	public void focusAt(boolean forcedFocus, int x, int y, final AutoFocusCallback focusCallback) {
		// Focus is only driven on a back camera; otherwise a waiting shot is marked ready at once.
		if (!isFrontFacing() && camera != null) {
			// A forced focus in auto mode runs a whole-frame autoFocus; any other case maps the
			// view point to the frame size through FocusHelper.
			if (forcedFocus && Camera.Parameters.FOCUS_MODE_AUTO.equals(camera.getParameters().getFocusMode())) {
				try {
					camera.autoFocus(new Camera.AutoFocusCallback() {

						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							if (focusCallback != null)
								focusCallback.onAutoFocus(success);
							markShotReady();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A 2000 ms timeout marks the shot ready even if the focus callback never arrives;
				// whichever comes first releases the shot.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						markShotReady();
					}
				}, 2000);
			} else {
				int width = getRecorderConfig().getFrameWidth();
				int height = getRecorderConfig().getFrameHeight();
				com.alvaza.recorder.util.FocusHelper.focusAt(camera, x, y, getWidth(), getHeight(),
						width, height, new AutoFocusCallback() {
							@Override
							public void onAutoFocus(boolean success) {
								if (focusCallback != null)
									focusCallback.onAutoFocus(success);
							markShotReady();
							}
						});
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						markShotReady();
					}
				}, 2000);
			}
		} else {
			markShotReady();
		}
	}

	public boolean requestShot(boolean waitForFocus, String filePath, int width, int height, int quality) {
		synchronized (shotLock) {
			// A second request while one is in progress is refused and returns false.
			if (shotInProgress) return false;
			pendingShot = new ShotRequest();
			if (waitForFocus) {
				pendingShot.waitForFocus = true;
				// With waitForFocus, frames are held back from the shot until focus finishes or 2
				// s pass.
				autoFocusCenter();
			} else {
				pendingShot.waitForFocus = false;
			}
			pendingShot.filePath = filePath;
			pendingShot.width = width;
			pendingShot.height = height;
			pendingShot.quality = quality;
			shotInProgress = true;
		}
		return true;
	}

	/**
	 * Works like the file variant, but hands the bitmap to the callback instead of saving a file,
	 * and ignores a request while one is in progress without reporting it.
	 */
	public void requestShot(boolean waitForFocus, ShotPictureCallBack callback) {
		synchronized (shotLock) {
			if (shotInProgress) return;
			pendingShot = new ShotRequest();
			if (waitForFocus) {
				pendingShot.waitForFocus = true;
				autoFocusCenter();
			} else {
				pendingShot.waitForFocus = false;
			}
			pendingShot.callback = callback;
			shotInProgress = true;
		}
	}

	void onShotBitmap(final Bitmap bitmap) {
		// Called from onBitmap while shotLock is held; the request is captured before pendingShot
		// is cleared so later frames do not start a second save.
		final ShotRequest request = pendingShot;
		if (request.height == 0 || request.width == 0) {
			request.width = bitmap.getWidth();
			request.height = bitmap.getHeight();
		}
		// Flipping, scaling and encoding run on a pool thread so the render callback returns
		// quickly.
		ThreadPoolUtils.executeEx(new Runnable() {
			@Override
			public void run() {
				saveShot(request, bitmap);
			}
		});
		pendingShot = null;
	}

	@SuppressLint("WrongThread")
	private void saveShot(ShotRequest request, Bitmap source) {
		Bitmap scaled = null;
		Bitmap flipped = source;
		try {
			Matrix matrix = new Matrix();
			// Rotating 180 degrees about the center, mirroring horizontally and shifting by the
			// width combine into a vertical flip: a point (x, y) ends at (x, h - y).
			matrix.postRotate(180,source.getWidth() / 2f,source.getHeight() / 2f);
			matrix.postScale(-1, 1);
			matrix.postTranslate(source.getWidth(), 0);
			flipped = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
			// The source is recycled once the flipped copy exists.
			source.recycle();
			if (request.callback != null) {
				// The callback receives and keeps the flipped bitmap; it is not recycled below
				// because scaled stays null on this path.
				request.callback.onShotPicture(flipped);
			} else {
				// When the requested size differs, the MiscUtils helper picks a source crop with
				// the target's aspect ratio, which is drawn filtered into a new bitmap of the
				// requested size.
				if (request.width != flipped.getWidth() || request.height != flipped
						.getHeight()) {
					scaled = Bitmap.createBitmap(request.width, request.height, flipped
							.getConfig());
					Canvas canvas = new Canvas(scaled);
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setFilterBitmap(true);
					Rect src = new Rect();
					float dstAspect = scaled.getWidth() / (float) scaled.getHeight();
					MiscUtils.fixClipRect(dstAspect, flipped.getWidth(), flipped
							.getHeight(), src);
					Rect dst = new Rect(0, 0, scaled.getWidth(), scaled.getHeight());
					canvas.drawBitmap(flipped, src, dst, paint);
				} else {
					scaled = flipped;
				}
				FileOutputStream out = new FileOutputStream(request.filePath);
				// Encodes JPEG at the requested quality straight to the file path, then reports 1
				// with the path.
				scaled.compress(Bitmap.CompressFormat.JPEG, request.quality, out);
				out.close();
				com.alvaza.recorder.RecorderManager.getInstance().notifyShotResult(1, request.filePath);
			}
		} catch (Exception | OutOfMemoryError e) {
			// Failures, including running out of memory, report -7 to the callback if there is
			// one, otherwise through the manager.
			if (request.callback != null)
				request.callback.onShotFailed(-7, e.getMessage());
			else
				com.alvaza.recorder.RecorderManager.getInstance().notifyShotResult(-7, e.getMessage());
		} finally {
			if (scaled != null){
				try {
					scaled.recycle();
				}catch (Exception ignored){
				}
			}
			// The flipped bitmap is recycled separately only when a scaled copy was made; when
			// they are the same object it was already recycled as scaled.
			if (request.callback == null && flipped != null && scaled != null && scaled != flipped) {
				try {
					flipped.recycle();
				} catch (Exception ignored) {
				}
			}
			pendingShot = null;
			// Clearing the flag here, after the save finishes or fails, is what allows the next
			// requestShot.
			shotInProgress = false;
		}
	}

	public void onRecordingUpdate(int status, int progress, double currentDuration) {
	}

}
