/*
 * Keeps a visual media item's settings in step with a native object: each setter stores a
 * Java-side copy where one is needed, encodes the value into a long or a BinaryWriter byte array,
 * writes it under a numeric key with native_setData or native_setArrayData, and usually calls
 * notifier.notifyChange(1L). The anchor depends on motion state: applyAnimation stores the
 * MotionParams, then refreshAnchor re-derives the adjusted anchor sent to native code. Effects
 * pass through setEffects, insertEffect, storeEffect, applyEffect, mergeEffect and
 * writeEffectValues, which build one byte stream under key 65537 and record effect types in
 * frameIndices. updateFrameIndex copies the first recorded type into the low half of param 4. The
 * nested EffectParams, EffectValue holders, KeyFrame and CropInfo serialize their fields into the
 * same BinaryWriter format.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.BinaryWriter;
import com.alvaza.internal.editor.utils.DebugLog;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.BlendParameters;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses inherit the native handle, the flag helpers and the notifier from M; this class adds
 * geometry, anchor, animation, crop and effect state on top.
 */
public abstract class VisualM extends M implements Playable,
        Editable {

    /**
     * Written with level and anchor under key 65541; kept so refreshAnchor can rewrite the same
     * values.
     */
    private int orientation;
    /**
     * Holds the anchor as the caller gave it, before MotionParams adjustment, so every refresh
     * starts again from this value.
     */
    private PointF anchor;
    private int level;
    protected boolean fixedSize;
    /**
     * While true, setMode and setRects ignore their input, and setOutputRect returns early unless
     * reached from applyOutputRectangle; initPath sets it when it swaps in the default media.
     */
    protected boolean locked;
    private MotionParams motionParams;
    private MGroup group;
    private BlendParameters blendParameters;
    /**
     * Starts at 1 and reaches native param 1 only through setMode.
     */
    private int mode = 1;
    /**
     * When true, insertEffect stores effect type 0 in place of the requested type.
     */
    private boolean staticRender;
    /**
     * When false, applyEffect writes even types of 512 and above directly, without splitting their
     * adjustment values into a leading type-0 entry.
     */
    private boolean batched = true;
    /**
     * Effect types in write order; the first one is stored in the frame index param.
     */
    private List<Integer> frameIndices = new ArrayList<>();
    /**
     * Last crop written; setCrop compares against it to skip rewriting an unchanged crop.
     */
    private CropInfo cropInfo;

    /**
     * Pushes a complete default state to native code: no group, flag 64 on, flag 1 off, mode 1,
     * centered anchor, and param 2 set to 0.
     */
    public VisualM() {
        setGroup(null);
        initPath((String) null);
        updateFlag64(true, false);
        setFlag1(false);
        setMode(getMode());
        updateAnchor(0, 0, new PointF(0.5f, 0.5f), false);
        setParam(2, 0L);
        // Must come before setTimedValue, which only writes when flag 256 is set; in the other
        // order the 0.45 default would be dropped and the call would return false.
        setSmooth(true);
        setTimedValue(65547, 0.45f);
    }

    /**
     * Field initializers run after super(obj) returns, so getMode() gives 1 here; anchor stays
     * null until updateAnchor runs, and updateAnchor treats null as the center.
     */
    public VisualM(M obj) {
        super(obj);
        setMode(getMode());
    }

    /**
     * Writes level, orientation, anchor x and anchor y, in that order, as one blob under key
     * 65541; only a true rotation argument triggers a change notification.
     */
    private void updateAnchor(int level, int orientation, PointF anchor,
            boolean rotation) {
        // A fresh PointF is built in both branches, so later changes to the caller's point do not
        // reach the stored anchor.
        if (null == anchor)
            this.anchor = new PointF(0.5f, 0.5f);
        else
            this.anchor = new PointF(anchor.x, anchor.y);

        PointF A = this.anchor;
        final MotionParams mp = motionParams;
        // The adjusted anchor goes to a separate PointF; the anchor field stays unadjusted, so
        // calling refreshAnchor repeatedly never stacks adjustments.
        if (null != mp) {
            A = new PointF(this.anchor.x, this.anchor.y);
            mp.adjustAnchor(A, getRect14(), getRect15());
        }

        this.level = level;
        this.orientation = orientation;
        BinaryWriter objOfBuf = BinaryWriter.obtain();
        objOfBuf.write(level);
        objOfBuf.write(orientation);
        objOfBuf.write(A.x);
        objOfBuf.write(A.y);

        native_setData(65541, objOfBuf.toByteArray());
        objOfBuf.recycle();
        if (rotation)
            notifier.notifyChange(1L);
    }

    /**
     * The interpolation comes from the explicit argument, else from mp, else LINER.
     */
    private void applyAnimation(AnimationType2 type, InterpolationType ItpT,
            MotionParams mp) {
        if (ItpT == null && null != mp)
            ItpT = mp.getInterpolation();
        // Interpolation ordinal goes in the high 32 bits and animation type ordinal in the low
        // bits; ZOOM_IN (2) with DECELERATE (3) gives 0x0000000300000002, and getAnimationType
        // reads back the low 16 bits.
        long fg = 0;
        fg |= (((long) (ItpT != null ? ItpT : InterpolationType.LINER)
                .ordinal()) << 32);

        fg |= (type.ordinal());
        native_setData(13, fg);
        // A null mp writes null under key 65539 and clears motionParams.
        native_setData(65539, null != mp ? mp.toBytes() : null);
        motionParams = mp;
        notifier.notifyChange(1L);
        // Runs after motionParams is assigned, so the anchor is re-adjusted with the new motion
        // params, or left unadjusted when they were cleared.
        refreshAnchor();
    }

    private void refreshAnchor() {
        updateAnchor(level, orientation, anchor, false);
    }

    /**
     * Adds or clears flag 64 only when its state differs; the second argument is not read.
     */
    private VisualM updateFlag64(boolean on, boolean isFlush) {
        if (isFlag64() != on) {
            if (on) {
                addFlag(64L);
            } else {
                clearFlag(64L);
            }
        }
        return this;
    }

    /**
     * Returns the index from applyEffect; the stream under key 65537 is rebuilt on every call.
     */
    private int storeEffect(int index, EffectParams params, boolean isFirst) {
        final BinaryWriter objOfBuf = BinaryWriter.obtain();
        try {
            // A first effect empties the stored stream; any later effect first copies the existing
            // bytes so its data is appended after them.
            if (isFirst) {
                native_setData(65537, null);
            } else {
                final byte[] buf = native_getByteArray(65537);
                if (null != buf && buf.length > 0) {
                    objOfBuf.write(buf, 0, buf.length);
                }
            }
            return applyEffect(index, params, objOfBuf, isFirst);
        } finally {

            native_setData(65537, objOfBuf.toByteArray());
            objOfBuf.recycle();
        }
    }

    /**
     * The group's native handle goes into slot 0 of array 2, and 0 when the group is null; no
     * notification is sent.
     */
    protected VisualM setGroup(MGroup mGroup) {
        this.group = mGroup;
        native_setArrayData(2, 0,
                null == mGroup ? 0L : mGroup.m_lNativeHandle);
        return this;
    }

    public MGroup getGroup() {
        return group;
    }

    public VisualM setBlendParameters(BlendParameters be) {
        // Compares references, so a different object with equal contents is still rewritten and
        // notified.
        if (be != blendParameters) {
            blendParameters = be;
            if (be == null) {
                native_setData(65540, null);
            } else {
                native_setData(65540, be.marshall());
            }
            notifier.notifyChange(1L);
        }
        return this;
    }

    /**
     * Path and crop are written together, and only when either differs from the stored values: the
     * path into string param 1, the crop bytes under key 65546.
     */
    public VisualM setCrop(String path, int w, int h, Rect rect) {
        final CropInfo ci = new CropInfo(w, h, rect);
        if (!EditorUtils.isEqual(path, getPath())
                || !EditorUtils.isEqual(cropInfo, ci)) {

            setParam(1, 0L, path);
            // A second CropInfo is built for storage, separate from the one just compared.
            cropInfo = new CropInfo(ci);
            native_setData(65546, cropInfo.toBytes());
            notifier.notifyChange(1L);
        }

        return this;
    }

    /**
     * Uses the rect in param 16 when it is non-empty, otherwise the rotation-aware size; a
     * 1920x1080 rect gives 1.777. Float division means a zero height yields Infinity or NaN, not
     * an exception.
     */
    public float getAspectRatio() {

        final Rect rect = getBounds();
        if (rect.isEmpty()) {
            return (float) getWidth() / getHeight();
        }
        return rect.width() / (float) rect.height();
    }

    /**
     * Mode 0 with a non-empty rect in param 14 uses that rect's ratio; every other case falls back
     * to getAspectRatio.
     */
    @Override
    public float getDisAspectRatio(float ratio) {
        final Rect rect = getRect14();
        if (getMode() == 0 && !rect.isEmpty())
            return rect.width() / (float) rect.height();
        else
            return getAspectRatio();
    }

    protected String getPath() {
        return getStringParam(1);
    }

    public void setAutoRotate(boolean autoRotate) {
        setFlag512(autoRotate, true);
    }

    /**
     * Clears arrays 5 and 6 first because the three-argument setQuad appends; passing mode -1
     * leaves array 6 empty.
     */
    public void setQuad(Quad2 quad) {
        clearQuad();
        setQuad(quad, -1, 0);
    }

    @Deprecated
    public void clearQuad() {
        native_removeArrayData(5);
        native_removeArrayData(6);
    }

    /**
     * Appends four packed corners to array 5 in the order left-top, right-top, left-bottom,
     * right-bottom, or four zeros for a null quad; it does not clear earlier entries, so repeated
     * calls grow the array.
     */
    @Deprecated
    public void setQuad(Quad2 quad, int mode, int style) {
        long a = 0;
        if (quad != null) {
            native_setArrayData(5, -1, quad.getPackedLeftTop());
            native_setArrayData(5, -1, quad.getPackedRightTop());
            native_setArrayData(5, -1, quad.getPackedLeftBottom());
            a = quad.getPackedRightBottom();
        } else {
            native_setArrayData(5, -1, 0L);
            native_setArrayData(5, -1, 0L);
            native_setArrayData(5, -1, 0L);
        }
        native_setArrayData(5, -1, a);

        // Array 6 is written only for a non-negative mode, with mode in the low half and style in
        // the high half; mode 2 with style 1 packs to 0x0000000100000002.
        if (mode >= 0)
            native_setArrayData(6, -1, mode | (((long) style) << 32));
        notifier.notifyChange(1L);
    }

    /**
     * 
     * @param isFlag512
     * @param uc
     *            whether to notify the change.
     */
    protected void setFlag512(boolean isFlag512, boolean uc) {
        // Does nothing when the flag already matches, so no notification is sent for a repeated
        // value.
        if (isFlag512() != isFlag512) {
            if (isFlag512) {
                addFlag(512L);
            } else {
                clearFlag(512L);
            }
            if (uc)
                notifier.notifyChange(1L);
        }
    }

    public boolean isFlag512() {
        return hasFlag(512L);
    }

    public void setFlag1(boolean on) {
        if (on) {
            addFlag(1L);
        } else {
            clearFlag(1L);
        }
    }

    /**
     * Unlike the constructor's call, this passes true as the second argument, which updateFlag64
     * does not read.
     */
    public VisualM setFlag64(boolean on) {
        return updateFlag64(on, true);
    }

    public boolean isFlag64() {
        return hasFlag(64L);
    }

    public void setLooped(boolean on) {

        if (on)
            addFlag(128L);
        else
            clearFlag(128L);
    }

    /**
     * Only sets flag 16384; the fixedSize field is left unchanged, and updateSourceSize resets
     * that field to false.
     */
    public VisualM setFixedSize(boolean on) {
        if (on)
            addFlag(16384L);
        else
            clearFlag(16384L);
        return this;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Low 32 bits of param 4; updateFrameIndex writes the same low half with the leading effect
     * type.
     */
    protected int getFlagBits() {
        return (int) (native_getLong(4) & 0xFFFFFFFFL);
    }

    @Override
    public boolean updateSourceSize(int srcWidth, int srcHeight) {
        fixedSize = false;
        return super.updateSourceSize(srcWidth, srcHeight);
    }

    /**
     * The parameter name is kept as it stands; width and height go to the inherited setters, which
     * store the size before rotation.
     */
    public void setSize(int width, int heigth) {
        setWidth(width);
        setHeight(heigth);
    }

    public void setSmooth(boolean on) {
        if (on)
            addFlag(256L);
        else
            clearFlag(256L);
    }

    /**
     * Start and end transforms live in params 11 and 12 as the value of T.
     */
    int getTransformStart() {
        return native_getInteger(11);
    }

    void setTransformStart(T trans) {
        native_setData(11, trans.getValue());
    }

    int getTransformEnd() {
        return native_getInteger(12);
    }

    void setTransformEnd(T trans) {
        native_setData(12, trans.getValue());
    }

    public void setAnimation(AnimationType2 type) {
        setAnimation(type, InterpolationType.LINER);
    }

    public void setAnimation(AnimationType2 type, InterpolationType tp) {
        applyAnimation(type, tp, null);
    }

    public void setAnimation(AnimationType2 type, MotionParams mp) {

        applyAnimation(type, null, mp);
    }

    /**
     * An out-of-range stored value maps to STATIC through AnimationType2.valueOf(int).
     */
    public AnimationType2 getAnimationType() {
        return AnimationType2.valueOf(native_getInteger(13) & 0xFFFF);
    }

    public int getMode() {
        return mode;
    }

    /**
     * When locked, both the field and native param 1 stay as they were.
     */
    public void setMode(int mode) {
        if (!locked) {
            this.mode = mode;
            setParam(1, mode);
        }
    }

    public Rect getRect14() {
        return toRect(native_getLong(14));
    }

    public Rect getRect15() {
        return toRect(native_getLong(15));
    }

    protected Rect getBounds() {
        return getRect16();
    }

    /**
     * Integer division truncates toward zero to a multiple of 90: 135 becomes 90 and -100 becomes
     * -90. The high half of param 20 is kept and the low half replaced.
     */
    public void setRotationAngle(int degrees) {
        degrees = degrees / 90 * 90;
        long id = native_getLong(20);
        id = (id & 0xFFFFFFFF00000000L) | (degrees & 0xFFFFFFFFL);
        native_setData(20, id);
        notifier.notifyChange(1L);
    }

    public int getRotationDegrees() {
        return native_getInteger(20);
    }

    /**
     * When locked, both rects become null, so params 16 and 17 are both written as 0.
     */
    public void setRects(Rect rect, Rect endRect) {
        if (locked) {
            rect = endRect = null;
        }
        native_setData(16, rect != null ? toLong(rect) : 0L);
        // Any animation other than STATIC needs an end rect: a non-empty start with a missing or
        // empty end gets a copy of the start, so the animation starts and ends at the same rect.
        if (getAnimationType().ordinal() > AnimationType2.STATIC.ordinal()
                && rect != null && !rect.isEmpty()
                && (endRect == null || endRect.isEmpty()))
            endRect = new Rect(rect);
        native_setData(17, endRect != null ? toLong(endRect) : 0L);
        notifier.notifyChange(1L);
    }

    public Rect getRect16() {
        return toRect(native_getLong(16));
    }

    public int getStatus() {
        return native_getInteger(21);
    }

    public void setStatus(int state) {
        native_setData(21, state);
        notifier.notifyChange(1L);
    }

    /**
     * Only calls updateFrameIndex(true): it rewrites the leading effect type into param 4 and
     * notifies.
     */
    public VisualM enableReverse() {
        final VisualM mo = updateFrameIndex(true);
        return mo;
    }

    /**
     * Keeps the high half of param 4 and replaces the low half with the first entry of
     * frameIndices, or 0 when the list is empty; after setEffects records types [3, 65555], the
     * low half becomes 3.
     */
    public VisualM updateFrameIndex(boolean tf) {

        native_setData(
                4,
                ((native_getLong(4) & 0xFFFFFFFF00000000L) | ((frameIndices
                        .size() > 0) ? frameIndices.get(0) : 0)));
        if (tf)
            notifier.notifyChange(1L);
        return this;
    }

    /**
     * Writes string param 1 directly, without the fallback checks of initPath and without
     * notifying.
     */
    public void setPath(String path) {
        setParam(1, 0L, path);
    }

    public void setRect(Rect rect) {
        setRects(rect, null);
    }

    /**
     * Forwards with the trailing true, which the single-call setter always passes.
     */
    public void setFrameRange(int first, int last, int total) {
        super.setFrameRange(first, last, total, true);
    }

    /**
     * 
     * @param last
     *            last frame index.
     */
    public void setFrameRangeEnd(int last) {
        // Calls the three-argument setFrameRange with -1 for first and last and with last as the
        // third argument.
        setFrameRange(-1, -1, last);
    }

    /**
     * Called on attach: writes the frame index without notifying, then re-derives the anchor from
     * the current motion params and rects.
     */
    @Override
    public void onAttach(int what, int extra, EnhanceVideoEditor editor) {
        updateFrameIndex(false);
        refreshAnchor();
    }

    /**
     * @see #addEffect(int, EffectParams)
     * @see #setEffectType(int)
     * @param type
     *            effect type
     * @param p
     *            null will use default params.
     * @param keepPrev
     *            true clears previous effects, false merges with them.
     */
    public VisualM insertEffect(int type, EffectParams p, boolean keepPrev) {
        final int pre = storeEffect(staticRender ? 0 : type, p, keepPrev);
        if (keepPrev) {
            frameIndices.add(0, pre);
        }
        return this;
    }

    /**
     * @see #setEffects(List)
     * @param type
     *            effect type
     * @param p
     *            null will use default params.
     * @return
     */
    public VisualM setEffectParams(int type, EffectParams p) {

        return insertEffect(type, p, false);
    }

    /**
     * With addToHeap the type is written first and recorded in frameIndices; without it only the
     * params are written, because the caller has already written or recorded the type.
     */
    private EffectParams mergeEffect(int type, EffectParams p,
            BinaryWriter objOfBuf, boolean addToHeap) {
        if (addToHeap) {
            objOfBuf.write(type);
            frameIndices.add(type);
        }
        // A null p is replaced with an empty set, and that set is returned, so writeEffectValues
        // never receives null.
        if (p == null)
            p = new EffectParams();

        // types above 512 drop the adjustment params.
        if (type > 512)
            p.removeAdjustments();

        // Types above 512 lose their adjustment keys before writing; 512 itself keeps them here.
        p.write(objOfBuf);
        return p;
    }

    /**
     * Apply EffectParams to inside effects.
     * 
     * @param index
     *            effect index.
     * @param params
     *            params
     * @param objOfBuf
     *            Stream data
     * @param keepPrev
     *            clear previous effects.
     * @see #insertEffect(int, VisualM.EffectParams, boolean)
     * @see #setEffects(List)
     * @return effect index.
     */
    protected int applyEffect(int index, EffectParams params,
            BinaryWriter objOfBuf, boolean keepPrev) {
        // Tracing setEffects with [type 3, type 600]: the first call clears frameIndices and, as 3
        // is below 512, writes type 3's params plus any adjustment sub-effects and returns 3. The
        // second call appends 600, records it and writes type 600's params without adjustments.
        int result;
        if (keepPrev) {
            // clear prev.
            frameIndices.clear();
            if (!batched || index < 512) {
                // the leading effect type is kept by updateFrameIndex, not in the stream
                result = index;
                writeEffectValues(index, mergeEffect(index, params, objOfBuf, false), objOfBuf);
                return result;
            }
            // For a batched type of 512 or more, the adjustment keys are split off. A copy that
            // keeps only those keys goes through a recursive call as type 0, then the full type is
            // written with its adjustments removed. frameIndices ends up with 0 at the front.
            EffectParams base = null;
            if (params != null) {
                base = params.copy();
                base.keepAdjustments();
            }
            applyEffect(0, base, objOfBuf, true);
            result = 0;
        } else {
            result = index;
        }

        // A negative index is written and recorded as 0, while result keeps the original value; -1
        // writes 0 and returns -1.
        if (index < 0)
            index = 0;
        objOfBuf.write(index);// current effect type
        frameIndices.add(index);
        final EffectParams out = mergeEffect(index, params, objOfBuf,
                false);
        writeEffectValues(index, out, objOfBuf);

        return result;
    }

    /**
     * @see #applyEffect(int, VisualM.EffectParams, BinaryWriter, boolean)
     * @param effectType
     */
    public void setEffectType(int effectType) {

        addEffect(effectType, null);
    }

    /**
     * An empty or null list becomes setEffectType(0), which calls back here with a one-item list,
     * so the recursion stops after one step.
     */
    public void setEffects(List<EffectParams> list) {
        if (null == list || list.size() == 0) {
            setEffectType(0);
            return;
        }
        for (int i = 0, j = list.size(); i < j; i++) {
            // Each item's own type field selects its effect; only the first item clears the
            // stream, the others append.
            insertEffect(list.get(i).type, list.get(i), i == 0);
        }
        // Notification happens once, after every effect has been stored.
        updateFrameIndex(true);
    }

    /**
     * Below 512, each present adjustment adds a sub-effect with its own type and a single value,
     * written with its type and recorded in frameIndices. getFloat returns negative infinity for
     * missing keys, so only stored float values pass the thresholds.
     */
    protected void writeEffectValues(int currentPos, EffectParams params,
            BinaryWriter outStream) {
        if (currentPos < 512) {
            float value = params.getFloat("sharpen");
            if (value > 0) {
                mergeEffect(65555,
                        new EffectParams(value), outStream, true);
            }
            value = params.getFloat("highlights");
            // Zero and values down to -1 pass here, so a highlights value of 0 still adds type 4;
            // sharpen and fadeColor need a value above 0.
            if (value >= -1) {
                mergeEffect(4,
                        new EffectParams(value), outStream, true);
            }
            value = params.getFloat("lightsensation");
            if (value >= -1) {
                mergeEffect(5,
                        new EffectParams(value), outStream, true);
            }
            value = params.getFloat("fadeColor");
            if (value > 0) {
                mergeEffect(6,
                        new EffectParams(value), outStream, true);
            }
        }
    }

    /**
     * Sets the type field on the caller's object, which therefore keeps resId after the call.
     */
    public void addEffect(int resId, EffectParams effect) {
        if (effect == null) {
            effect = new EffectParams();
        }
        effect.type = resId;
        setEffects(Collections.<EffectParams> singletonList(effect));
    }

    /**
     * Sets flag 2048, then writes paramType as four little-endian bytes under key 0, so 1 becomes
     * 01 00 00 00; key 1 is written only when data has at least one byte.
     */
    protected void setRawData(int paramType, byte[] data) {
        addFlag(2048L);
        final ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.LITTLE_ENDIAN).rewind();
        buf.putInt(paramType);
        native_setData(0, buf.array());
        if (null != data && data.length > 0)
            native_setData(1, data);
    }

    /**
     * Affects only effects inserted after this call; stored effects are unchanged.
     */
    public void setStaticRender(boolean staticRender) {
        this.staticRender = staticRender;
    }

    /**
     * Uses level for both level and orientation.
     */
    public void setAnchorAt(int level, PointF anchor) {
        setAnchorAt(level, level, anchor);
    }

    /**
     * Specifies the position of the anchor point for this VisualM.
     */
    public void setAnchorAt(int level, int orientation, PointF anchor) {
        updateAnchor(level, orientation, anchor, true);
    }

    @Override
    public void setRectF(RectF rect, RectF endRect) {
        super.setRectF(rect, endRect);
        notifier.notifyChange(1L);
    }

    public void setRectF(RectF rect) {
        setRectF(rect, null);
    }

    public void setOutputRect(Rect rect) {
        setOutputRect(rect, null);
    }

    /**
     * While locked, this returns early unless EditorUtils.isCalledFrom reports
     * applyOutputRectangle; otherwise it notifies and re-derives the anchor after the rect
     * changes.
     */
    @Override
    public void setOutputRect(Rect rect, Rect endRect) {
        if (locked && !EditorUtils.isCalledFrom("applyOutputRectangle")) {
            return;
        }
        super.setOutputRect(rect, endRect);
        notifier.notifyChange(1L);
        refreshAnchor();
    }

    /**
     * Reads in the order writeToParcel writes: superclass data, mode, then anchor. When locked,
     * setMode discards the mode, but the int is still read so the anchor read stays aligned.
     */
    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        setMode(parcel.readInt());
        // Level and orientation are not in the parcel, so the current field values are used.
        updateAnchor(level, orientation,
                (PointF) parcel.readValue(PointF.class.getClassLoader()), false);
    }

    /**
     * Passes degrees as both level and orientation, with the anchor centered.
     */
    public void setRotation(int degrees) {
        setAnchorAt(degrees, new PointF(0.5f, 0.5f));
    }

    public void setAnchorCenter(int level, int degrees) {
        setAnchorAt(level, degrees, new PointF(0.5f, 0.5f));
    }

    /**
     * A rotation of 90 or 270, or -90 since -90 % 180 is not 0, swaps width and height;
     * getSuperWidth gives the size before rotation.
     */
    @Override
    public int getWidth() {
        if (getRotationDegrees() % 180 == 0)
            return getSuperWidth();
        else
            return getSuperHeight();
    }

    @Override
    public int getHeight() {
        if (getRotationDegrees() % 180 == 0)
            return getSuperHeight();
        else
            return getSuperWidth();
    }

    /**
     * Null paths, paths starting with "main" in any case, and existing paths pass to super
     * unchanged; a missing path is also kept when the default media does not exist either.
     */
    @Override
    protected void initPath(String path) {
        if (path != null) {
            if (path.toLowerCase().startsWith("main")) {

            } else if (EnhanceVideoEditor.exists(path)) {

            } else if (EnhanceVideoEditor.exists(EnhanceVideoEditor
                    .getDefaultMediaPath())) {
                // Takes its size from the default media so layout matches the substituted file.
                final MediaSize size = new MediaSize();
                EnhanceVideoEditor.readMediaSize(EnhanceVideoEditor
                        .getDefaultMediaPath(), size, null);
                setWidth(size.getWidth());
                setHeight(size.getHeight());
                // setMode and setRect run before locked is set, because both ignore their input
                // once the item is locked.
                if (getObjectType() != 5)
                    setMode(1);
                DebugLog.warn("AlvaZa(MediaObject)", "Media path " + path
                        + " not exists.");
                setRect((Rect) null);
                locked = true;
                path = EnhanceVideoEditor.getDefaultMediaPath();

            }
        }
        super.initPath(path);
    }

    /**
     * Flag 1048576 is set only together with 524288; turning off clears both. A change
     * notification is sent in every case.
     */
    public void setExtraFlags(boolean on, boolean extra) {
        if (on) {
            addFlag(524288L);
            if (extra) {
                addFlag(1048576L);
            } else {
                clearFlag(1048576L);
            }
        } else {
            clearFlag(524288L);
            clearFlag(1048576L);
        }
        notifier.notifyChange(1L);
    }

    public void setExtraFlag(boolean on) {
        setExtraFlags(on, true);
    }

    /**
     * Same pairing as setExtraFlags: 131072 can only be set alongside 65536.
     */
    public void setFlag65536(boolean on, boolean extra) {
        if (on) {
            addFlag(65536L);
            if (extra) {
                addFlag(131072L);
            } else {
                clearFlag(131072L);
            }
        } else {
            clearFlag(65536L);
            clearFlag(131072L);
        }
        notifier.notifyChange(1L);
    }

    public void setFlag65536(boolean on) {
        setFlag65536(on, true);
    }

    /**
     * Writes only when flag 256 is set and type is 65547 or 65548; otherwise nothing changes and
     * false is returned. Shift binds tighter than |, so 0.45 packs as 45 << 32 | 65547, and NaN is
     * treated as 0.45.
     */
    public boolean setTimedValue(int type, float value) {
        if (hasFlag(256L) && (type == 65547 || type == 65548)) {
            setParam(2, type | (long) ((Float.isNaN(value) ? 0.45f : value) * 100.0f) << 32);
            // Rewrites param 4 with its high half kept and its low half taken from getFlagBits.
            native_setData(4, native_getLong(4) & ~0xffffffffL | getFlagBits());
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // Leaves the group before the native object is released.
        if (null != group)
            group.remove(this);
        super.release();
    }

    public VisualM setBatched(boolean batched) {
        this.batched = batched;
        return this;
    }

    /**
     * Stores the unadjusted anchor, not the motion-adjusted point sent to native code;
     * readFromParcel must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mode);
        dest.writeValue(anchor);
    }

    public int getSuperHeight() {
        return super.getHeight();
    }

    public int getSuperWidth() {
        return super.getWidth();
    }

    /**
     * Collects keyed values for one effect, plus string resources, a flag word, an id and a size.
     * write serializes them into the effect stream.
     */
    public static final class EffectParams {

        private HashMap<String, EffectValue<?>> values = new HashMap<String, EffectValue<?>>();
        private HashMap<String, String> strings = new HashMap<String, String>();
        private int flags;
        private int width;
        private int height;
        public int type;
        private int id;

        public EffectParams() {
            // put ignores a NaN start value, so this builds an empty set.
            this(Float.NaN);
        }

        public EffectParams(float value) {
            this(value, value, InterpolationType.LINER);
        }

        public EffectParams(float value, float endValue, InterpolationType tp) {
            put(value, endValue, tp);
        }

        /**
         * Stores an integer pair under "default"; the width and height fields stay 0.
         */
        public EffectParams(int width) {
            this(width, width);
        }

        public EffectParams(int width, int height) {
            put("default", width, height);
        }

        public EffectParams(RectF r) {
            put("default", r);
        }

        /**
         * Both maps are new, but the value holders are shared with p; removeAdjustments and
         * keepAdjustments replace the map and leave the original's entries in place.
         */
        public EffectParams(EffectParams p) {
            this();
            values.putAll(p.values);// shallow copy
            strings.putAll(p.strings);
            width = p.width;
            height = p.height;
            flags = p.flags;
            id = p.id;
            type = p.type;
        }

        public EffectParams put(float startValue) {
            return put(startValue, startValue, InterpolationType.LINER);
        }

        public EffectParams put(float startValue, float endValue,
                InterpolationType interpolationType) {
            return put("default", startValue, endValue, interpolationType);
        }

        public EffectParams setId(int id) {
            this.id = id;
            return this;
        }

        /**
         * ORs into existing flags and never clears them: flags 0x3 with styleBit 1 adds 0x10003.
         * Only flags is masked to 16 bits.
         */
        public EffectParams setFlags(int flags, int styleBit) {
            this.flags |= (flags & 0xffff) | (styleBit << 16);
            return this;
        }

        public EffectParams put(String key, float value) {
            return put(key, value, value, InterpolationType.LINER);
        }

        public EffectParams put(String key, float startValue, float value) {
            return put(key, startValue, value, InterpolationType.LINER);
        }

        /**
         * NaN start values are ignored; a NaN end value falls back to the start value.
         */
        public EffectParams put(String key, float startValue, float value,
                InterpolationType tp) {
            if (!Float.isNaN(startValue)) {
                if (Float.isNaN(value)) {
                    value = startValue;
                }
                values.put(key, new FloatPairHolder(startValue, value, tp));
            }
            return this;
        }

        public EffectParams put(String key, int intValue) {
            return put(key, intValue, intValue, InterpolationType.LINER);
        }

        public EffectParams put(String key, int intValue, int endValue) {
            return put(key, intValue, endValue, InterpolationType.LINER);
        }

        /**
         * Writes an IntPairHolder with type 0, while putInt writes an IntHolder with type 1, so
         * the same numbers carry different type tags in the stream.
         */
        public EffectParams put(String key, int intValue, int endValue,
                InterpolationType tp) {
            values.put(key, new IntPairHolder(intValue, endValue, tp));
            return this;
        }

        public EffectParams put(String key, Point value) {
            return put(key, value, null, InterpolationType.LINER);
        }

        public EffectParams put(String key, Point value, Point endValue,
                InterpolationType tp) {
            values.put(key, new PointHolder(value, endValue, tp));
            return this;
        }

        public EffectParams put(String key, PointF value) {
            return put(key, value, null, InterpolationType.LINER);
        }

        public EffectParams put(String key, PointF value, PointF endValue) {
            return put(key, value, endValue, InterpolationType.LINER);
        }

        public EffectParams put(String key, PointF value, PointF endValue,
                InterpolationType tp) {
            values.put(key, new PointFHolder(value, endValue, tp));
            return this;
        }

        public EffectParams put(String key, Rect r) {
            return put(key, r, null, InterpolationType.LINER);
        }

        public EffectParams put(String key, Rect value, Rect endValue,
                InterpolationType tp) {
            values.put(key, new RectHolder(value, endValue, tp));
            return this;
        }

        public EffectParams put(String key, RectF r) {
            return put(key, r, null, InterpolationType.LINER);
        }

        public EffectParams put(String key, RectF rect, RectF endRect,
                InterpolationType tp) {
            values.put(key, new RectFHolder(rect, endRect, tp));
            return this;
        }

        /**
         * Strings are serialized only through getPathResource, which reads four fixed keys.
         */
        public EffectParams put(String key, String v) {
            strings.put(key, v);
            return this;
        }

        public EffectParams put(String key, byte[] values) {
            this.values.put(key, new ByteHolder(values));
            return this;
        }

        public EffectParams put(String key, PointF[] points) {
            this.values.put(key, new PointFArrayHolder(points));
            return this;
        }

        public EffectParams setFlag16(boolean gray) {
            if (gray)
                addFlags(16);
            else
                removeFlags(16);
            return this;
        }

        public EffectParams addFlags(int flags) {
            this.flags |= (flags & 0xffff);
            return this;
        }

        /**
         * Unlike addFlags, the argument is not masked, so any bit can be cleared.
         */
        public EffectParams removeFlags(int flags) {
            this.flags &= (~flags);
            return this;
        }

        public EffectParams setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EffectParams putInt(String key, int intValue) {
            return putInt(key, intValue, intValue, null);
        }

        public EffectParams putInt(String key, int intValue, int endValue) {
            return putInt(key, intValue, endValue, null);
        }

        /**
         * A null interpolation is written as ordinal 0.
         */
        public EffectParams putInt(String key, int intValue, int endValue,
                InterpolationType tp) {
            values.put(key, new IntHolder(intValue, endValue, tp));
            return this;
        }

        EffectParams copy() {

            return new EffectParams(this);
        }

        /**
         * Returns the start value of a float pair; a missing key, or a non-float holder such as an
         * integer under "sharpen", gives negative infinity.
         */
        private float getFloat(String key) {
            final boolean inside = !values.containsKey(key);
            if (inside
                    || !(values.get(key) instanceof FloatPairHolder))
                return Float.NEGATIVE_INFINITY;
            return ((FloatPairHolder) values.get(key)).getValue();
        }

        /**
         * remove adjustments params.
         */
        void removeAdjustments() {
            // A new map is filled and swapped in, so the loop never removes entries from the map
            // it iterates.
            final HashMap<String, EffectValue<?>> newValues = new HashMap<String, EffectValue<?>>();
            for (String key : values.keySet()) {
                if (key.equals("brightness")
                        || key.equals("contrast")
                        || key.equals("exposure")
                        || key.equals("saturation")
                        || key.equals("temperature")
                        || key.equals("tint")
                        || key.equals("feather")
                        || key.equals("sharpen")
                        || key.equals("highlights")
                        || key.equals("lightsensation")
                        || key.equals("fadeColor"))
                    continue;

                newValues.put(key, values.get(key));
            }
            values = newValues;
        }

        /**
         * remove effect params.only keep adjustments params.
         */
        void keepAdjustments() {
            // Keeps the eleven keys that removeAdjustments drops, and also zeroes the size and
            // clears the strings; flags, id and type stay.
            final HashMap<String, EffectValue<?>> newValues = new HashMap<String, EffectValue<?>>();
            for (String key : values.keySet()) {
                if (key.equals("brightness")
                        || key.equals("contrast")
                        || key.equals("exposure")
                        || key.equals("saturation")
                        || key.equals("temperature")
                        || key.equals("tint")
                        || key.equals("sharpen")
                        || key.equals("highlights")
                        || key.equals("lightsensation")
                        || key.equals("fadeColor")
                        || key.equals("feather")) {

                } else
                    continue;

                newValues.put(key, values.get(key));
            }
            setSize(0, 0);
            values = newValues;
            strings.clear();
        }

        /**
         * Writes a header of flags, id, width, height and entry count, then a key and holder per
         * entry, then the path resource. HashMap iteration order is unspecified, so entries are
         * not written in insertion order.
         */
        public void write(BinaryWriter objOfBuf) {

            objOfBuf.write(flags);
            objOfBuf.write(id);
            objOfBuf.write(width);
            objOfBuf.write(height);
            objOfBuf.write(values.size());
            for (String key : values.keySet()) {
                final EffectValue<?> value = values.get(key);
                if (value != null) {
                    objOfBuf.write(key);
                    value.write(objOfBuf);
                } else {
                    // A null holder is written as a null key with a zero float pair, so the number
                    // of entries still matches the count written above.
                    objOfBuf.write((String) null);// key
                    new FloatPairHolder(0, 0, InterpolationType.LINER).write(objOfBuf);
                }
            }
            objOfBuf.write(getPathResource());
        }

        /**
         * The first of the four keys found in strings wins, checked in the order shown; with none
         * present null is written.
         */
        private String getPathResource() {
            String acvfilterpath = "acvfitlerpath";
            if (!strings.containsKey(acvfilterpath)) {
                acvfilterpath = "lookupfilterpath";
                if (!strings.containsKey(acvfilterpath)) {
                    acvfilterpath = "path_resource";
                    if (!strings.containsKey(acvfilterpath)) {
                        acvfilterpath = "stringshader";
                        if (!strings.containsKey(acvfilterpath)) {
                            return null;
                        }
                    }
                }
            }
            return strings.get(acvfilterpath);
        }
    }

    public static enum AnimationType2 {
        STATIC, MOVE, ZOOM_IN, ZOOM_OUT, FADE_IN, FADE_OUT, EXPAND, SCROLL, SHAKE, STRETCH;

        /**
         * Overloads the built-in valueOf(String); any index outside the constants returns STATIC.
         */
        public static AnimationType2 valueOf(int type) {
            final AnimationType2[] values = values();

            if (type < 0 || type >= values.length)
                return STATIC;
            return values[type];
        }
    }

    /**
     * Parcels time, value, flag, position, rect, bounds, the two enum ordinals and quad; scale and
     * point are not in the parcel, so a recreated frame has them at their defaults.
     */
    public static class KeyFrame implements Parcelable {
        private long time;
        private int value;
        private PointF position = new PointF(0.5f, 0.5f);
        private PointF point = new PointF();
        private float scale = Float.NaN;
        private int flag;
        private RectF rect;
        private RectF bounds;
        private AnimationType2 animationType = AnimationType2.MOVE;
        private InterpolationType interpolation = InterpolationType.LINER;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The four-argument constructor assigns null as position, replacing the centered default.
         */
        public KeyFrame(long time, RectF bounds, int flag) {
            this(time, bounds, flag, null);
        }

        protected KeyFrame(Parcel in) {
            time = in.readLong();
            value = in.readInt();
            flag = in.readInt();
            position = in.readParcelable(PointF.class.getClassLoader());
            rect = in.readParcelable(RectF.class.getClassLoader());
            bounds = in.readParcelable(RectF.class.getClassLoader());
            animationType = AnimationType2.valueOf(in.readInt());
            interpolation = InterpolationType.valueOf(in.readInt());
            this.quad = in
                    .readParcelable(Quad2.class.getClassLoader());
        }

        public KeyFrame(long time, PointF position, float scale) {
            this.time = time;
            setPointAndScale(position, scale);
        }

        public KeyFrame(long time, Quad2 quad) {
            this.time = time;
            setQuad(quad);
        }

        public KeyFrame(long time, RectF bounds,
                int flg,
                PointF anc) {
            this.time = time;
            this.bounds = bounds;
            flag = flg;
            position = anc;
        }

        public float getScale() {
            return scale;
        }

        /**
         * Returns early when both point and a non-NaN scale are unchanged; a null center keeps the
         * previous point.
         */
        public KeyFrame setPointAndScale(PointF center, float scale) {
            if (point.equals(center) && this.scale == scale
                    && !Float.isNaN(this.scale)) {
                return this;
            }
            if (center != null)
                this.point = new PointF(center.x, center.y);
            // scale is capped at 32
            this.scale = Float.isNaN(scale) ? Float.NaN : Math.min(
                    32.0f, scale);

            if (null == bounds) {
                bounds = new RectF();
            }
            // RectF.set takes left, top, right and bottom, so point (0.2, 0.3) with scale 1.5
            // gives (0.2, 0.3, 1500, 1500); scale 40 is capped to 32, giving 32000. A NaN scale
            // leaves bounds as they were.
            if(!Float.isNaN(this.scale))
                bounds.set(point.x, point.y, this.scale * 1000, this.scale * 1000);

            return this;
        }

        public KeyFrame setQuad(Quad2 quad) {
            this.quad = new Quad2(quad);
            return this;
        }

        /**
         * A null quad writes a single null point after the enum ordinals, while a quad writes four
         * corner points, so the record length depends on whether a quad is set.
         */
        protected void write(BinaryWriter objOfBuf) {

            objOfBuf.write(time);
            objOfBuf.write(value);
            objOfBuf.write(flag);
            objOfBuf.write(position);
            objOfBuf.write(rect);
            objOfBuf.write(bounds);
            objOfBuf.write(animationType.ordinal());
            objOfBuf.write(interpolation.ordinal());
            final Quad2 q = quad;
            PointF last;
            if (q == null) {
                last = null;
            } else {
                objOfBuf.write(q.getLeftTop());
                objOfBuf.write(quad.getRightTop());
                objOfBuf.write(quad.getLeftBottom());
                last = quad.getRightBottom();
            }
            objOfBuf.write(last);
        }

        public KeyFrame setValue(int value) {
            this.value = value;
            return this;
        }

        public KeyFrame setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(time);
            dest.writeInt(value);
            dest.writeInt(this.flag);
            dest.writeParcelable(position, flags);
            dest.writeParcelable(rect, flags);
            dest.writeParcelable(bounds, flags);
            dest.writeInt(animationType.ordinal());
            dest.writeInt(interpolation.ordinal());
            dest.writeParcelable(this.quad, flags);
        }

        public static final Creator<KeyFrame> CREATOR = new Creator<KeyFrame>() {
            @Override
            public KeyFrame createFromParcel(Parcel in) {
                return new KeyFrame(in);
            }

            @Override
            public KeyFrame[] newArray(int size) {
                return new KeyFrame[size];
            }
        };

        private Quad2 quad;
    }

    /**
     * Crop record: source width, height and crop rect, serialized in that order for key 65546.
     */
    private static class CropInfo {
        private Rect rect;
        private int width, height;

        public CropInfo(int w, int h, Rect rect) {
            width = w;
            height = h;
            this.rect = new Rect(rect);
        }

        public CropInfo(CropInfo info) {
            this(info.width, info.height, info.rect);
        }

        byte[] toBytes() {

            final BinaryWriter objOfBuf = BinaryWriter.obtain();
            try {
                objOfBuf.write(width);
                objOfBuf.write(height);
                objOfBuf.write(rect);
                return objOfBuf.toByteArray();
            } finally {
                objOfBuf.recycle();
            }
        }

        @Override
        public boolean equals(Object o) {
            // Identity matches return true at once; otherwise the class, rect, width and height
            // must all match.
            final boolean equals = super.equals(o);
            if (equals)
                return true;

            if (null == o || getClass() != o.getClass())
                return false;
            final CropInfo info = (CropInfo) o;

            return EditorUtils.isEqual(info.rect, rect)
                    && (info.width == width) && (info.height == height);
        }
    }

    /**
     * Type tag 1 separates these values from IntPairHolder entries, which keep tag 0.
     */
    private static class IntHolder extends EffectValue<Integer> {

        IntHolder(int intValue1, int intValue2, InterpolationType interpolationType) {
            super(intValue1, intValue2, interpolationType);
            setType(1);
        }
    }

    private static class PointHolder extends EffectValue<Point> {

        PointHolder(Point intValue1, Point intValue2, InterpolationType interpolationType) {
            super(intValue1, intValue2, interpolationType);
        }
    }

    private static class RectHolder extends EffectValue<Rect> {

        RectHolder(Rect r, Rect r2, InterpolationType interpolationType) {
            super(r, r2, interpolationType);
        }
    }

    private static class RectFHolder extends EffectValue<RectF> {

        RectFHolder(RectF r, RectF r2, InterpolationType interpolationType) {
            super(r, r2, interpolationType);
        }
    }

    private static class PointFHolder extends EffectValue<PointF> {

        PointFHolder(PointF value, PointF value2, InterpolationType interpolationType) {
            super(value, value2, interpolationType);
        }
    }

    private static class IntPairHolder extends EffectValue<Integer> {

        IntPairHolder(int intValue1, int intValue2,
                InterpolationType interpolationType) {
            super(intValue1, intValue2, interpolationType);
        }
    }

    private static class FloatPairHolder extends EffectValue<Float> {

        FloatPairHolder(float floatValue1, float floatValue2,
                InterpolationType interpolationType) {
            super(floatValue1, floatValue2, interpolationType);
        }
    }

    /**
     * Byte and point-array holders have no end value and no interpolation, so write emits null and
     * ordinal 0 for them.
     */
    private static class PointFArrayHolder extends EffectValue<PointF[]> {

        PointFArrayHolder(PointF[] points) {
            super(points, null, null);
        }
    }

    private static class ByteHolder extends EffectValue<byte[]> {

        ByteHolder(byte[] values) {
            super(values, null, null);
        }
    }

    private static class EffectValue<T> {
        private T value;
        private T secondValue;

        /**
         * @see #setType(int)
         */
        private int type;

        private InterpolationType interpolation;

        EffectValue(T value, T endValue, InterpolationType interpolationType) {
            this.interpolation = interpolationType;
            this.value = value;
            this.secondValue = endValue;

        }

        public EffectValue<T> setType(int type) {
            this.type = type;
            return this;
        }

        public T getValue() {
            return value;
        }

        /**
         * Each holder writes start value, end value, interpolation ordinal (0 when null, the same
         * as LINER) and type tag, in that order.
         */
        public void write(BinaryWriter objOfBuf) {

            objOfBuf.write(value);
            objOfBuf.write(secondValue);
            objOfBuf.write(interpolation != null ? interpolation.ordinal() : 0);
            objOfBuf.write(type);
        }
    }

    /**
     * Default is LINER.
     */
    public static enum InterpolationType {
        LINER,
        ACCELERATE_DECELERATE,
        ACCELERATE,
        DECELERATE,
        CYCLE;

        /**
         * Any index outside the constants returns LINER, as the class comment states.
         */
        public static InterpolationType valueOf(int index) {
            final InterpolationType[] types = values();
            if (index < 0 || index >= types.length) {
                return LINER;
            }
            return types[index];
        }
    }
}
