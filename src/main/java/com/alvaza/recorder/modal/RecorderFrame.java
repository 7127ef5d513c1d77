/*
 * Wraps a native visual layer for the recorder preview and provides factories for plain,
 * effect-fragment, blend, particle and watermark layers. Every setter that changes the layer goes
 * through post. post runs the change at once on the preview handler's thread, or queues it there
 * from any other thread, so callers cannot assume the change has happened when the call returns.
 * FilterFrame keeps an ordered list of filter configs and sends a copy of it to the layer after
 * each edit. The first entry becomes the main effect and the rest become effect parameters.
 */
package com.alvaza.recorder.modal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.RecorderCore;
import com.alvaza.recorder.RecorderPreviewUtil;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.utils.internal.WatermarkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RecorderFrame {
    protected final VisualM internalFrame;
    protected final RecorderPreviewUtil previewUtil;
    private float progress;
    private FrameParent frameParent;

    protected RecorderFrame(VisualM frame, RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
        this.internalFrame = frame;
        // An empty crop is replaced with the full configured video size. Like other setters, this
        // goes through post.
        if (internalFrame.getCropRect().isEmpty()) {
            setCrop(new Rect(0, 0, getConfig().getVideoWidth(), getConfig().getVideoHeight()));
        }
    }
    

    /**
     * create AE fragment layer
     *
     * @param width
     * @param height
     * @param previewUtil
     */
    public static AEFragmentFrame createAEFragmentFrame(int width, int height,
                                                        RecorderPreviewUtil previewUtil) {
        // The effect-fragment frame turns on auto-rotate and looping for this layer in its own
        // constructor.
        ImageObject fragment = new ImageObject(2000, width, height);
        return new AEFragmentFrame(fragment, previewUtil);
    }


    /**
     * create blank frame
     *
     * @param width       width
     * @param height      height
     * @param previewUtil preview util
     * @return frame
     */
    public static RecorderFrame createFrame(int width, int height,
                                            RecorderPreviewUtil previewUtil) {
        ImageObject imageObject = new ImageObject(0, width, height);
        return new RecorderFrame(imageObject, previewUtil);
    }

    /**
     * get Frame layer
     *
     * @return layer index
     */
    public int getLayerIndex() {
        return internalFrame.getLayerIndex();
    }

    public VisualM getInternalFrame() {
        return internalFrame;
    }

    public float getProgress() {
        return progress;
    }

    public boolean hasContent() {
        return internalFrame.hasContent();
    }

    /**
     * release internal frame
     */
    public void releaseInternalFrame() {
        if (null != internalFrame)
            internalFrame.release();
    }

    /**
     * Unlike detach, this also releases the native layer.
     */
    public void dispose() {
        previewUtil.removeFrame(this);
        releaseInternalFrame();
    }

    public int getSuperWidth() {
        return internalFrame.getSuperWidth();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releases the native layer when the wrapper is collected, even if dispose was never
            // called.
            internalFrame.release();
        } finally {
            super.finalize();
        }
    }

    /**
     * Removes the frame from the preview but keeps the native layer.
     */
    public void detach() {
        previewUtil.removeFrame(this);
    }

    public int getCallId() {
        return internalFrame.getCallId();
    }

    @Override
    public String toString() {
        return "Frame{" +
                "mProgress=" + progress +
                ", previewUtil=" + previewUtil +

                ", mFrameParent=" + frameParent +
                ", mInternalFrame=" + internalFrame +
                '}';
    }

    /**
     * create blend frame
     *
     * @param blendMode   blend mode
     * @param blendArg1   blend argument
     * @param blendColor  blend color
     * @param previewUtil previewUtil
     */
    public static RecorderFrame createBlendFrame(int blendMode, int blendArg1, int blendColor,
                                                 RecorderPreviewUtil previewUtil) {
        BlendVisualM blendVisualM = new BlendVisualM(0, blendMode);
        blendVisualM.setBlendArg(blendArg1);
        blendVisualM.setColorKey(blendColor);
        return new RecorderFrame(blendVisualM, previewUtil);
    }

    /**
     * set frame content rectangle
     *
     * @param rect content
     * @return reference
     */
    public RecorderFrame setRect(final Rect rect) {
        // The rect is captured by reference, not copied, so changing it before a queued run
        // changes what is applied.
        post(new Runnable() {
            @Override
            public void run() {
                internalFrame.setRect(rect, null);
            }
        });
        return this;
    }

    /**
     * @param filters filter list
     * @return reference
     */
    protected RecorderFrame setFilters(final List<VisualFilterConfig> filters) {
        // The copy isolates the queued work from later edits to the FilterFrame list on the
        // caller's thread.
        final List<VisualFilterConfig> snapshot = filters == null ? null : new ArrayList<VisualFilterConfig>(filters);
        post(new Runnable() {
            @Override
            public void run() {
                // A null or empty list resets the effect type to 0. Otherwise the first config
                // sets the effect and each later one adds its parameters on top.
                if (snapshot != null && snapshot.size() > 0) {
                    internalFrame.setEffect(snapshot.get(0).getId(), snapshot.get(0).build(), true);
                    for (int i = 1; i < snapshot.size(); i++) {
                        internalFrame.setEffectParams(snapshot.get(i).getId(), snapshot.get(i).build());
                    }
                    internalFrame.enableReverse();
                } else {
                    internalFrame.setEffectType(0);
                }
            }
        });
        return this;
    }

    /**
     * create particle frame
     */
    public static RecorderFrame createParticleFrame(ParticleEffect particleEffect,
                                                    RecorderPreviewUtil previewUtil) {
        return new RecorderFrame(particleEffect, previewUtil);
    }

    /**
     * create watermark frame
     *
     * @param context
     * @param wm
     * @param previewUtil
     */
    public static RecorderFrame createWatermarkFrame(Context context, Watermark wm,
                                                     RecorderPreviewUtil previewUtil) {
        InputStream is = null;
        try {
            is = EnhanceVideoEditor.openInputStream(context, wm.getPath());
            Bitmap watermarkBitmap = BitmapFactory.decodeStream(is);
            if (watermarkBitmap != null) {
                try {
                    // Pixels are copied into a heap buffer the size of the bitmap, so the bitmap
                    // can be recycled after the layer is built.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(watermarkBitmap.getByteCount());
                    watermarkBitmap.copyPixelsToBuffer(byteBuffer);
                    ImageObject layer = new ImageObject(1004,
                            byteBuffer.array(), watermarkBitmap.getWidth(), watermarkBitmap.getHeight());
                    BaseVirtual.Size superSize = new BaseVirtual.Size(RecorderCore.getInstance().getConfig().getVideoWidth(),
                            RecorderCore.getInstance().getConfig().getVideoHeight());
                    // Position and size are laid out against the configured video size, not the
                    // preview size.
                    WatermarkUtils.applyLayout(wm, superSize, watermarkBitmap.getWidth(), watermarkBitmap.getHeight(), layer);
                    return new RecorderFrame(layer, previewUtil);
                } finally {
                    watermarkBitmap.recycle();
                }
            }
            is.close();
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    protected void setFrameParent(FrameParent GLFilterFrame) {
        this.frameParent = GLFilterFrame;
    }

    private RecorderConfig getConfig() {
        RecorderCore core = RecorderCore.getInstance();
        return core.getConfig();
    }

    /**
     * get parent
     *
     * @return {@link FrameParent}
     */
    public FrameParent getFrameParent() {
        return frameParent;
    }

    /**
     * set frame crop rectangle
     *
     * @param rect content
     * @return reference
     */
    public RecorderFrame setCrop(final Rect rect) {
        post(new Runnable() {
            @Override
            public void run() {
                internalFrame.setCrop(rect, null);
            }
        });
        return this;
    }

    /**
     * set rotation angle
     *
     * @param angle angle
     * @return reference
     */
    public RecorderFrame setRotationAngle(final int angle) {
        post(new Runnable() {
            @Override
            public void run() {
                internalFrame.setAngle(angle);
            }
        });
        return this;
    }

    /**
     * @param superWidth  superWidth
     * @param superHeight superHeight
     */
    public RecorderFrame setSize(final int superWidth, final int superHeight) {
        post(new Runnable() {
            @Override
            public void run() {
                internalFrame.setSize(superWidth, superHeight);
            }
        });
        return this;
    }

    /**
     * flip Frame
     *
     * @param flip flip
     * @return reference
     */
    public RecorderFrame setFlip(final boolean flip) {
        post(new Runnable() {
            @Override
            public void run() {
                internalFrame.setFlip(flip);
            }
        });
        return this;
    }

    /**
     * set progress
     *
     * @param progress
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // Stores the value before notifying, so the preview reads the new progress.
        previewUtil.onFrameProgressChanged(this);
    }

    /**
     * run on the preview handler's thread
     *
     * @param runnable runnable
     */
    protected void post(Runnable runnable) {
        // Comparing loopers decides whether this thread is the handler's thread. Queued runnables
        // run in posting order.
        if (previewUtil.getHandler().getLooper() == Looper.myLooper()) {
            runnable.run();
        } else
            previewUtil.getHandler().post(runnable);
    }

    /**
     * frame holding the skin beauty, face adjustment and filter configs
     */
    public static class FilterFrame extends RecorderFrame {
        private List<VisualFilterConfig> filterList = new ArrayList<VisualFilterConfig>();
        private VisualFilterConfig.FaceAdjustment faceAdjustment;
        private VisualFilterConfig.SkinBeauty skinBeauty;
        private VisualFilterConfig filter;

        /**
         * The size is queued through post, but auto-rotate is set on the layer directly.
         */
        FilterFrame(final VisualM frame, final RecorderPreviewUtil previewUtil) {
            super(frame, previewUtil);
            setSize(RecorderCore.getInstance().getSuperWidth(), RecorderCore.getInstance().getSuperHeight());
            frame.setAutoRotate(true);
        }

        /**
         * create media object
         *
         * @param previewUtil previewUtil
         */
        public static FilterFrame createBeautyFrame(int width, int height, RecorderPreviewUtil previewUtil) {
            ImageObject object = new ImageObject(1006, width, height);
            return new FilterFrame(object, previewUtil);
        }

        /**
         * update skin beauty values, only when skin beauty is enabled
         */
        public FilterFrame setSkinBeauty(final VisualFilterConfig.SkinBeauty beauty) {
            // Values are only copied while skin beauty is enabled. Otherwise the call is ignored.
            if (skinBeauty != null) {
                skinBeauty.copyValue(beauty);
                setFilters(filterList);
            }
            return this;
        }

        public FilterFrame setSkinBeautyEnabled(boolean enable) {
            if (enable) {
                if (skinBeauty == null) {
                    skinBeauty = new VisualFilterConfig.SkinBeauty();
                    // Inserted at the front. For example, enabling beauty gives [beauty], adding a
                    // face adjustment gives [face, beauty], and setting a filter path gives [face,
                    // beauty, filter]. Whichever entry is first becomes the main effect.
                    filterList.add(0, skinBeauty);
                }
            } else {
                if (skinBeauty != null) {
                    filterList.remove(skinBeauty);
                    skinBeauty = null;
                } else {
                    // Disabling when already disabled skips sending the list again.
                    return this;
                }
            }
            setFilters(filterList);
            return this;
        }

        public FilterFrame setFaceAdjustment(final VisualFilterConfig.FaceAdjustment adjustment) {
            // A null adjustment removes the current one. The list is only sent again if something
            // was removed.
            if (null == adjustment) {
                if (null != faceAdjustment) {
                    filterList.remove(faceAdjustment);
                    faceAdjustment = null;
                    setFilters(filterList);
                }
                return this;
            }

            if (faceAdjustment != null) {
                faceAdjustment.copyValue(adjustment);
                // Adds the held adjustment back at the front if it is missing from the list.
                if (filterList.indexOf(faceAdjustment) == -1) {
                    filterList.add(0, faceAdjustment);
                }
            } else {
                // A copy is stored, so later changes to the caller's object have no effect until
                // it is passed in again.
                faceAdjustment = adjustment.copy();
                filterList.add(0, faceAdjustment);
            }
            setFilters(filterList);
            return this;
        }

        public void setFilterValue(float value) {
            // Ignored until setFilterPath has created a filter.
            if (filter != null) {
                filter.setDefaultValue(value);
                setFilters(filterList);
            }
        }

        public void setFilterPath(Context context, String filterPath) {
            // An existing path creates the filter or updates it. A missing path removes any
            // current filter. Either way the list is sent again.
            if (FileUtils.isExist(context, filterPath)) {
                if (filter != null) {
                    filter.setFilterFilePath(filterPath);
                } else {
                    filter = new VisualFilterConfig(filterPath);
                    filterList.add(filter);
                }
            } else {
                if (filter != null) {
                    filterList.remove(filter);
                    filter = null;
                }
            }
            setFilters(filterList);
        }

        public FilterFrame setOption(final boolean flipHorizontal,
                                     final boolean maintain) {
            // Queued like the other setters.
            post(new Runnable() {
                @Override
                public void run() {
                    internalFrame.setOption(flipHorizontal, maintain);
                }
            });
            return this;
        }
    }
}
