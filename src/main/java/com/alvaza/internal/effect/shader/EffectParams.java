/*
 * Holds the settings of one effect (layer, label, scale, source, identifier, tag, uniforms, float
 * arrays, textures, nested input specs, flags and pipeline) behind chainable setters, and flattens
 * them into bytes with toBytes. Uniforms are stored by name as a boolean plus an array of
 * UniformValue; the typed getters read only the first value of that array. toBytes writes the
 * fields in a fixed order, then the uniforms, the textures and the bytes of each nested spec
 * produced by its own toBytes, so any reader depends on that exact order.
 */
package com.alvaza.internal.effect.shader;

import android.renderscript.Matrix4f;

import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;
import com.alvaza.internal.editor.modal.EffectSpec;
import com.alvaza.internal.editor.utils.BinaryWriter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EffectParams implements EffectSpec {

    private String label;
    private float scale;
    private String identifier;
    private String tagName;
    private String source;
    /**
     * Starts at -1 until setLayer is called and is the first value toBytes writes.
     */
    private int layer = -1;
    private List<EffectSpec> inputParams, extraInputs;

    /**
     * While this stays 0, toBytes skips extraText entirely.
     */
    private int extraKind = 0;
    private String extraText;

    /**
     * Only setFlags changes this, and it can only add bits.
     */
    private int flags;

    /**
     * Pairs the boolean given to setUniforms with its values; writeUniforms writes the boolean
     * before the values.
     */
    private static class UniformEntry {
        public final boolean flag;
        public final UniformValue[] values;

        public UniformEntry(boolean flag, UniformValue[] values) {
            this.flag = flag;
            this.values = values;
        }
    }

    private Map<String, float[]> floatArrays;
    private Map<String, UniformEntry> uniforms;
    private TextureResource[] textures;

    /**
     * A new spec has one texture named "inputImageTexture", so toBytes writes one texture even if
     * none is ever set.
     */
    public EffectParams() {
        textures = new TextureResource[1];

        textures[0] = new TextureResource("inputImageTexture");

        floatArrays = new HashMap<>();
        uniforms = new HashMap<>();
    }

    /**
     * Per entry this writes the name and the boolean, then either the value count followed by
     * from, to, interpolation ordinal and value for each element, or -1 when the array is null or
     * empty.
     */
    private void writeUniforms(BinaryWriter dest) {
        dest.write(uniforms.size());
        for (Map.Entry<String, UniformEntry> entry : uniforms.entrySet()) {
            dest.write(entry.getKey());

            UniformEntry values = entry.getValue();
            UniformValue[] array = values.values;
            dest.write(values.flag);
            if (array != null && array.length > 0) {
                dest.write(array.length);
                for (UniformValue value : array) {
                    // A null element is written as UniformValue(0), so the number of records
                    // always matches the count written before them.
                    if (value == null) {
                        value = new UniformValue(0);
                    }
                    dest.write(value.getTimelineFrom());
                    dest.write(value.getTimelineTo());
                    // The interpolation is stored as its enum ordinal, so reordering that enum
                    // changes what the bytes mean.
                    dest.write(value.getInterpolation().ordinal());
                    dest.write(value.getValue());
                }
            } else {
                dest.write(-1);
            }
        }
    }

    private void writeTextures(BinaryWriter dest) {
        // -1 marks no textures, which is the state setTextureNames leaves after a null or empty
        // array.
        if (textures == null || textures.length <= 0) {
            dest.write(-1);
            return;
        }
        dest.write(textures.length);
        for (TextureResource item : textures) {
            item.writeParcel(dest);
        }
    }

    public EffectParams setLayer(int layer) {
        this.layer = layer;
        return this;
    }

    @Override
    public int getLayer() {
        return layer;
    }

    @Override
    public EffectSpec setLabel(String label) {
        this.label = label;
        return this;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public EffectSpec setScale(float scale) {
        this.scale = scale;
        return this;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public EffectSpec setIdentifier(String id) {
        identifier = id;
        return this;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public EffectSpec setTag(String tag) {
        this.tagName = tag;
        return this;
    }

    @Override
    public String getTag() {
        return tagName;
    }

    @Override
    public EffectSpec setSource(String input) {
        source = input;
        return this;
    }

    @Override
    public EffectSpec setExtraInputs(List<EffectSpec> inputs) {
        extraInputs = inputs;
        return this;
    }

    @Override
    public EffectSpec setInputs(List<EffectSpec> inputs) {
        this.inputParams = inputs;
        return this;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public EffectSpec setUniform(String field, int value) {
        // The int is wrapped in a one-element array and stored with the boolean false.
        return setUniforms(field, new UniformValue[]{
                new UniformValue(value)
        });
    }

    @Override
    public int getUniformInt(String field) {
        // Returns 0 when the field is missing or has no values.
        UniformValue[] array = getUniformValues(field);
        if (array != null && array.length > 0) {
            return array[0].getIntegerValue();
        }
        return 0;
    }

    @Override
    public EffectSpec setFloatArray(String field, float[] value) {
        floatArrays.put(field, value);
        return this;
    }

    @Override
    public float[] getUniformFloatArray(String field) {
        // Reads the uniforms map, not floatArrays; returns the first value's float array, or null
        // when the field is absent.
        UniformValue[] array;
        if (uniforms.containsKey(field)) {
            UniformEntry values = uniforms.get(field);
            if (values != null) {
                array = values.values;
                if (array.length > 0) {
                    return array[0].getFloatArrayValue();
                }
            }
        }

        return null;
    }

    @Override
    public EffectSpec setUniform(String field, Matrix4f value) {
        // The matrix is stored as the float array returned by getArray.
        return setUniforms(field, new UniformValue[]{
                new UniformValue(value.getArray())
        });
    }

    @Override
    public Matrix4f getUniformMatrix(String field) {
        UniformValue[] array = getUniformValues(field);
        if (array != null && array.length > 0) {
            return array[0].getMat4Value();
        }
        return null;
    }

    @Override
    public EffectSpec setUniform(String field, float[] value) {
        return setUniforms(field, new UniformValue[]{
                new UniformValue(value)
        });
    }

    @Override
    public float[] getFloatArray(String field) {
        // floatArrays is kept apart from the uniforms, and toBytes writes it as a whole map before
        // them.
        return floatArrays.get(field);
    }

    public EffectSpec setUniforms(String field, UniformValue[] values) {
        return setUniforms(field, values, false);
    }

    @Override
    public EffectSpec setUniforms(String field, UniformValue[] values, boolean flag) {
        // A null or empty array is ignored and leaves any earlier entry for the field in place; a
        // non-empty one replaces it.
        if (values != null && values.length > 0) {
            uniforms.put(field, new UniformEntry(flag, values));
        }
        return this;
    }

    @Override
    public EffectSpec setTextureNames(String[] inputs) {
        if (inputs != null && inputs.length > 0) {
            // Builds one TextureResource per name, in the order given.
            textures = new TextureResource[inputs.length];
            int i = 0;
            for (String input : inputs) {
                textures[i++] = new TextureResource(input);
            }
        } else {
            textures = null;
        }
        return this;
    }

    @Override
    public EffectSpec setTextures(TextureResource[] resources) {
        textures = resources;
        return this;
    }

    public void setExtra(int type, String param) {
        extraKind = type;
        extraText = param;
    }

    @Override
    public TextureResource[] getTextures() {
        return textures;
    }

    @Override
    public String[] getTextureNames() {
        // Names come back in texture order; null when there are no textures.
        if (textures != null && textures.length > 0) {
            String[] inputs = new String[textures.length];
            int i = 0;
            for (TextureResource item : textures) {
                inputs[i++] = item.getTextureName();
            }
            return inputs;
        }
        return null;
    }

    @Override
    public UniformValue[] getUniformValues(String field) {
        if (uniforms.containsKey(field)) {
            UniformEntry values = uniforms.get(field);
            if (values != null) {
                return values.values;
            }
        }

        return null;
    }

    @Override
    public byte[] toBytes() {
        BinaryWriter dest = BinaryWriter.obtain();
        try {
            // The write order below is the byte layout; changing or inserting a step shifts every
            // later field for readers.
            dest.write(layer);
            dest.write(label);
            dest.write(scale);
            dest.write(source);
            dest.write(identifier);
            dest.write(tagName);
            dest.write(extraKind);
            // extraText is present in the bytes only when extraKind is nonzero.
            if (extraKind != 0) {
                dest.write(extraText);
            }
            // The cast makes overload resolution choose the write variant that takes an Object for
            // the map.
            dest.write((Object) floatArrays);
            writeUniforms(dest);
            writeTextures(dest);

            // Each nested spec is written as its own byte array after a count; a null list writes
            // count 0, the same as an empty one.
            if (inputParams != null) {
                dest.write(inputParams.size());
                for (EffectSpec p : inputParams) {
                    dest.write(p.toBytes());
                }
            } else {
                dest.write(0);
            }
            if (extraInputs != null) {
                dest.write(extraInputs.size());
                for (EffectSpec p : extraInputs) {
                    dest.write(p.toBytes());
                }
            } else {
                dest.write(0);
            }
            // flags and pipeline close the record.
            dest.write(flags);
            dest.write(pipeline);
            return dest.toByteArray();
        } finally {
            dest.recycle();
        }
    }

    /**
     * Bits are ORed in and never cleared: from 0, setFlags(0x3, 0x1) gives 0x10003, then
     * setFlags(0x4, 0x2) gives 0x30007.
     */
    @Override
    public EffectSpec setFlags(int result, int mask) {
        // Low 16 bits take the result, the mask goes above them; earlier bits are kept.
        flags = (result & 0xffff) | flags | (mask << 16);
        return this;
    }

    /**
     * Declared here but written last by toBytes, after flags.
     */
    private String pipeline;

    @Override
    public EffectSpec setPipeline(String code) {
        pipeline = code;
        return this;
    }

    @Override
    public String getPipeline() {
        return pipeline;
    }
}
