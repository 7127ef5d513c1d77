/*
 * Drives a native particle emitter, whose state lives mainly on the native side and is changed by
 * sending byte payloads. ParticleSettings gathers emitter parameters through chained setters.
 * serialize() packs them in a fixed order, and setSettings forwards that as sub-command 0 through
 * sendData. setPosition and clearData use sub-commands 1 and 2. sendData wraps all three in one
 * native_setData call under key 131073, while setPositionAndScale sends a rect under key 14 and
 * marks the dirty flags. Time ranges, effects and quads are not supported here and only log a
 * warning; parcel state is the superclass state followed by the native blob under key 0.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.BinaryWriter;
import com.alvaza.internal.editor.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class ParticleEffect extends VisualM {

    /**
     * Rebuilds instances through the private Parcel constructor, which restores the emitter only
     * from the native blob.
     */
    public static final Parcelable.Creator<ParticleEffect> CREATOR = new Parcelable.Creator<ParticleEffect>() {
        @Override
        public ParticleEffect createFromParcel(Parcel source) {
            return new ParticleEffect(source);
        }

        @Override
        public ParticleEffect[] newArray(int size) {
            return new ParticleEffect[size];
        }
    };
    /**
     * Holds the object last passed to setSettings by reference, not a copy, so later edits to that
     * object reach native code only when setSettings is called again.
     */
    private ParticleSettings settings;
    /**
     * Java-side position used by setPositionAndScale; setPosition(x, y) sends a position to native
     * code without updating this field.
     */
    private PointF position;
    /**
     * Stored after clamping, so it never exceeds 32.
     */
    private float scale;

    /**
     * position must exist before readFromParcel runs; settings stays null and scale 0, because
     * only the native blob is restored.
     */
    private ParticleEffect(Parcel src) {
        position = new PointF();
        readFromParcel(src);
    }

    /**
     * Deep-copies settings through the ParticleSettings copy constructor and copies position by
     * value, so the copy and the source can be edited independently.
     */
    public ParticleEffect(ParticleEffect src) {
        super(src);
        position = new PointF();
        this.settings = src.settings == null ? null : new ParticleSettings(src.settings);
        position = new PointF(src.position.x, src.position.y);
        this.scale = src.scale;
    }

    /**
     * Scale 1 differs from the initial 0, so the early return in setPositionAndScale is skipped
     * and a 1000 by 1000 rect at (0, 0) is sent. Resetting the dirty flags afterwards keeps this
     * initial state from counting as a pending change.
     */
    public ParticleEffect() {
        position = new PointF();
        setPositionAndScale(null, 1.0f);
        dirtyFlags.reset();
    }

    // Sends a typed sub-command and its payload to the native object.
    private void sendData(int type, byte[] data) {
        // The writer is pooled: the payload is taken with toByteArray before recycling, and the
        // finally block returns the writer even if native_setData throws.
        BinaryWriter writer = BinaryWriter.obtain();
        try {
            writer.write(type);
            writer.write(data);
            native_setData(131073, writer.toByteArray());
        } finally {
            writer.recycle();
        }
    }

    @Override
    public MediaObject2 copy() {
        return new ParticleEffect(this);
    }

    /**
     * Toggles flag bit 1 (value 2) and returns this for chaining; setFrozen uses bit 0 in the same
     * way.
     */
    public ParticleEffect setAnimated(boolean animate) {
        if (animate) {
            setFlag(1 << 1);
        } else {
            clearFlag(1 << 1);
        }

        return this;
    }

    @Override
    protected int getObjectType() {
        return 0x9;
    }

    public void setData(byte[] data) {
        // Writes native key 65547 directly, without the sub-command header that sendData adds;
        // getData reads back the same key.
        native_setData(65547, data);
    }

    public byte[] getData() {
        return native_getByteArray(65547);
    }

    @Override
    public boolean setTimeRange(int start, int end) {
        DebugLog.w("AlvaZa(MediaObject)", "Not support!");
        return false;
    }

    public void clearData() {
        // Sub-command 2 carries no payload.
        sendData(2, (byte[]) null);
    }

    public ParticleEffect setFrozen(boolean freeze) {
        if (freeze) {
            setFlag(1 << 0);
        } else {
            clearFlag(1 << 0);
        }
        return this;
    }

    @Override
    public VisualM applyEffect(int type, EffectParams params, boolean isFirst) {
        DebugLog.w("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    @Override
    public VisualM commitEffects(boolean stay) {
        DebugLog.w("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    @Override
    public void update(int previousTime, int nextTime, EnhanceVideoEditor editor) {

    }

    @Override
    public void setQuad(Quad2 dest, int startTime, int endTime) {
        DebugLog.w("AlvaZa(MediaObject)", "Particle quad2 not support!");
    }

    /**
     * Sends the two floats as sub-command 1. Unlike setPositionAndScale, it leaves this.position
     * and the dirty flags unchanged.
     */
    public ParticleEffect setPosition(float x, float y) {
        BinaryWriter writer = BinaryWriter.obtain();
        writer.write(x);
        writer.write(y);
        sendData(1, writer.toByteArray());
        writer.recycle();
        return this;
    }

    public ParticleEffect setPosition(PointF position) {
        // A null argument throws NullPointerException when position.x is read.
        return setPosition(position.x, position.y);
    }

    /**
     * Returns early only when both the position and the scale match the stored values. A null
     * position keeps the stored point, but the scale is still applied. The stored scale is the
     * clamped one, so a request of 50 is stored as 32 and every later call with 50 passes the
     * check and resends.
     */
    public void setPositionAndScale(PointF position, float scale) {
        if (this.position.equals(position) && (this.scale == scale)) {
            return;
        }

        if (position != null) {
            this.position = new PointF(position.x, position.y);
        }

        // Sets an upper bound only: 50 becomes 32, and negative or zero values pass unchanged.
        this.scale = Math.min(32, scale);
        // The rect's right and bottom carry size, not coordinates. For position (0.3, 0.4) and
        // scale 2 it is (0.3, 0.4, 2000, 2000); for scale 50 the clamp gives 32000.
        native_setData(14,
                toNativeRect(new RectF(this.position.x,
                        this.position.y,
                        this.scale * 1000,
                        this.scale * 1000)));

        // Marks dirty bit 1 so the change is picked up as pending; the default constructor clears
        // it again.
        dirtyFlags.mark(1L);
    }

    /**
     * A null argument is ignored and keeps the previous settings. Otherwise the settings are
     * serialized and sent at once, so changes made to the object later need another call.
     */
    public ParticleEffect setSettings(ParticleSettings settings) {
        if (settings != null) {
            this.settings = settings;
            sendData(0, settings.serialize());
        }
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    protected void readFromParcel(Parcel src) {
        super.readFromParcel(src);
        native_setData(0, src.createByteArray());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(native_getByteArray(0));
    }

    /**
     * Builder for emitter parameters. shapeType picks which geometry block serialize() writes:
     * ring fields for types 0 and 2, box fields for type 1.
     */
    public static class ParticleSettings {

        private int renderMode;

        private String texture;
        private String maskPath;
        private boolean maskInvert;

        private int count = 100;
        private float spawnRate = 0.5f;
        private float speed;
        private float spread;
        private float startSize;
        private float gravity = -1.0f;
        private float alphaStep = 0.05f;
        private int mode;
        private float endSize;
        private float lifetime;
        private float windSpeed = -1.0f;
        /**
         * setPoint copies the given point into a new PointF; setPoints copies the list but shares
         * the caller's PointF instances.
         */
        private List<PointF> points = new ArrayList<>();

        private int loopCount = -1;
        private int blendMode;
        private int layer;
        private int colorIndex;
        private float rotationSpeed;
        private float fadeIn;
        private float fadeOut;
        private float delay;
        private boolean autoRotate;

        // 0: ring with flipped y origin, 1: rect, 2: ring
        private int shapeType = 2;

        /**
         * Kept by value and changed only through set(), so the copy constructor and the ring
         * setters never share this instance.
         */
        private PointF origin = new PointF();
        private float radius;
        private float innerRadius;
        private float outerRadius;
        private float sweep;
        private float dirAngle;
        private float phase;
        private boolean reverse;

        private float extentX, extentY, depth;
        private float offsetX, offsetY, extentZ;

        public ParticleSettings() {

        }

        /**
         * Copies field by field. points becomes a new list holding the same PointF objects; origin
         * is copied by value.
         */
        public ParticleSettings(ParticleSettings src) {

            count = src.count;
            spawnRate = src.spawnRate;
            speed = src.speed;
            spread = src.spread;
            startSize = src.startSize;
            gravity = src.gravity;
            alphaStep = src.alphaStep;

            mode = src.mode;
            endSize = src.endSize;
            lifetime = src.lifetime;
            windSpeed = src.windSpeed;
            points = new ArrayList<>(src.points);
            loopCount = src.loopCount;

            shapeType = src.shapeType;
            blendMode = src.blendMode;
            layer = src.layer;
            colorIndex = src.colorIndex;
            rotationSpeed = src.rotationSpeed;
            fadeIn = src.fadeIn;
            fadeOut = src.fadeOut;
            delay = src.delay;

            origin.set(src.origin);
            radius = src.radius;
            innerRadius = src.innerRadius;
            outerRadius = src.outerRadius;
            sweep = src.sweep;
            dirAngle = src.dirAngle;
            phase = src.phase;
            reverse = src.reverse;

            extentX = src.extentX;
            extentY = src.extentY;
            depth = src.depth;
            offsetX = src.offsetX;
            offsetY = src.offsetY;
            extentZ = src.extentZ;

            autoRotate = src.autoRotate;
            texture = src.texture;

            renderMode = src.renderMode;

            this.maskInvert = src.maskInvert;
            this.maskPath = src.maskPath;
        }

        public float getRenderOuterRadius() {
            return outerRadius;
        }

        public float getLifetime() {
            return lifetime;
        }

        public ParticleSettings setCount(int count) {
            this.count = count;
            return this;
        }

        public ParticleSettings setSpawnRate(float rate) {
            this.spawnRate = rate;
            return this;
        }

        public ParticleSettings setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public ParticleSettings setTexture(String texture) {
            this.texture = texture;
            return this;
        }

        public ParticleSettings setStartSize(float startSize) {
            this.startSize = startSize;
            return this;
        }

        public ParticleSettings setSpread(float spread) {
            this.spread = spread;
            return this;
        }

        public ParticleSettings setGravity(float gravity) {
            this.gravity = gravity;
            return this;
        }

        public ParticleSettings setAutoRotate(boolean autoRotate) {
            this.autoRotate = autoRotate;
            return this;
        }

        public ParticleSettings setFadeIn(float fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        public ParticleSettings setFadeOut(float fadeOut) {
            this.fadeOut = fadeOut;
            return this;
        }

        public ParticleSettings setAlphaStep(float alphaStep) {
            this.alphaStep = alphaStep;
            return this;
        }

        public ParticleSettings setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public ParticleSettings setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public ParticleSettings setEndSize(float endSize) {
            this.endSize = endSize;
            return this;
        }

        public ParticleSettings setLifetime(float lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public ParticleSettings setWindSpeed(float windSpeed) {
            this.windSpeed = windSpeed;
            return this;
        }

        public ParticleSettings setDelay(float delay) {
            this.delay = delay;
            return this;
        }

        public ParticleSettings setLayer(int layer) {
            this.layer = layer;
            return this;
        }

        public ParticleSettings setColorIndex(int index) {
            this.colorIndex = index;
            return this;
        }

        public ParticleSettings setRotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public ParticleSettings setBlendMode(int blendMode) {
            this.blendMode = blendMode;
            return this;
        }

        public ParticleSettings setRenderMode(int mode) {
            this.renderMode = mode;
            return this;
        }

        public ParticleSettings setPoint(PointF origin) {
            // Replaces the whole list with a single copied point.
            this.points.clear();
            points.add(new PointF(origin.x, origin.y));
            return this;
        }

        public ParticleSettings setPoints(List<PointF> list) {
            points = new ArrayList<>(list);
            return this;
        }

        /**
         * Sets shape 0 and stores origin y negated: (10, 20) is stored as (10, -20), and getOrigin
         * returns (10, 20). Only this setter writes reverse.
         */
        public ParticleSettings setRingShapeFlipped(PointF origin, float radius,
                                                    float innerRadius, float outerRadius,
                                                    float sweep, float dir, float phase, boolean reverse) {
            this.shapeType = 0;
            this.origin.set(origin.x, -origin.y);
            this.radius = radius;
            this.innerRadius = innerRadius;
            this.outerRadius = outerRadius;
            this.sweep = sweep;
            this.dirAngle = dir;
            this.phase = phase;
            this.reverse = reverse;
            return this;
        }

        /**
         * Leaves reverse as it was, so a value set earlier by setRingShapeFlipped is still
         * serialized.
         */
        public ParticleSettings setRingShape(PointF origin, float radius,
                                             float innerRadius, float outerRadius,
                                             float sweep, float dir, float phase) {
            this.shapeType = 2;
            this.origin.set(origin.x, origin.y);
            this.radius = radius;
            this.innerRadius = innerRadius;
            this.outerRadius = outerRadius;
            this.sweep = sweep;
            this.dirAngle = dir;
            this.phase = phase;
            return this;
        }

        public ParticleSettings setMask(String path, boolean invert) {
            maskPath = path;
            maskInvert = invert;
            return this;
        }

        /**
         * ed is stored as depth and oz as extentZ. Ring fields are left untouched but are not
         * serialized while shape 1 is active.
         */
        public ParticleSettings setRectShape(float ex, float ey, float ed, float ox, float oy, float oz) {

            this.shapeType = 1;
            this.extentX = ex;
            this.extentY = ey;
            this.depth = ed;
            this.offsetX = ox;
            this.offsetY = oy;
            this.extentZ = oz;
            return this;
        }


        public int getShapeType() {
            return shapeType;
        }

        /**
         * Returns a new PointF each time, so callers cannot change the stored origin.
         */
        public PointF getOrigin() {
            // Shape type 0 stores the origin with a flipped y axis.
            if (shapeType == 0) {
                return new PointF(origin.x, -origin.y);
            }
            return new PointF(origin.x, origin.y);
        }

        /**
         * Field order is fixed: common fields first, then shapeType, then the shape block.
         * renderMode, maskPath and maskInvert are written only for ring shapes (0 and 2). Any
         * other shape value writes no block, but the setters only ever set 0, 1 or 2.
         */
        protected byte[] serialize() {
            BinaryWriter writer = BinaryWriter.obtain();
            try {
                writer.write(count);
                writer.write(spawnRate);
                writer.write(speed);
                writer.write(spread);
                writer.write(startSize);
                writer.write(gravity);
                writer.write(mode);
                writer.write(alphaStep);

                writer.write(endSize);
                writer.write(windSpeed);
                writer.write(lifetime);
                // The cast selects the writer's Object overload for the list.
                writer.write((Object) points);
                writer.write(loopCount);

                writer.write(blendMode);
                writer.write(layer);
                writer.write(colorIndex);
                writer.write(rotationSpeed);
                writer.write(fadeIn);
                writer.write(fadeOut);
                writer.write(delay);

                writer.write(autoRotate);
                writer.write(texture);

                // Written ahead of the shape block so that the block that follows can be told
                // apart.
                writer.write(shapeType);

                switch (shapeType) {
                    case 0:
                    case 2:
                        writer.write(origin);
                        writer.write(radius);
                        writer.write(innerRadius);
                        writer.write(outerRadius);
                        writer.write(sweep);
                        writer.write(dirAngle);
                        writer.write(phase);
                        writer.write(reverse);
                        writer.write(renderMode);
                        writer.write(maskPath);
                        writer.write(maskInvert);
                        break;
                    case 1:
                        writer.write(extentX);
                        writer.write(extentY);
                        writer.write(depth);
                        writer.write(offsetX);
                        writer.write(offsetY);
                        writer.write(extentZ);
                        break;
                }
                return writer.toByteArray();
            } finally {
                // Returns the pooled writer even if a write throws.
                writer.recycle();
            }
        }

        public int getCount() {
            return count;
        }

        public float getSpawnRate() {
            return spawnRate;
        }

        public float getSpeed() {
            return speed;
        }

        /**
         * Returns extentY, the box extent set by setRectShape.
         */
        public float getHeight() {
            return extentY;
        }

        public float getAlphaStep() {
            return alphaStep;
        }

        public float getEndSize() {
            return endSize;
        }

        public float getWindSpeed() {
            return windSpeed;
        }

        public float getRadius() {
            return radius;
        }

        public float getInnerRadius() {
            return innerRadius;
        }

        public float getSweep() {
            return sweep;
        }

        public float getDirAngle() {
            return dirAngle;
        }

        public boolean isReverse() {
            return reverse;
        }

        public float getPhase() {
            return phase;
        }

        public float getDepth() {
            return depth;
        }

        public float getOffsetX() {
            return offsetX;
        }

        public float getOffsetY() {
            return offsetY;
        }

        public float getExtentZ() {
            return extentZ;
        }

        public float getExtentX() {
            return extentX;
        }
    }
}
