/*
 * Represents one text label for the video editor. Its setters record text, font, colour, shadow,
 * gradient, alignment and animation settings in a LabelStyle and raise update flag 7. When
 * update() runs, or when prepare() forces it, saveStyle encodes the whole style with BinaryWriter
 * and passes the bytes to the native side under key 65543. Position and size travel separately
 * through setPosition, as a rectangle under key 14 with flag 1. getFontSize reads a float back
 * from the stored style bytes on demand. The nested value classes (colour stops, fills, effects,
 * shadow layers) are what the style encoder walks, and for Parcel transport the base state goes
 * first, followed by the style as one Serializable.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.BinaryWriter;
import com.alvaza.internal.editor.utils.DebugLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 文字标签对象
 */
public class LabelObject extends SEO {
	/**
	 * Rebuilds a label through the Parcel constructor, so the default constructor's native setup
	 * steps do not run on unparceling.
	 */
	public static final Parcelable.Creator<LabelObject> CREATOR = new Parcelable.Creator<LabelObject>() {

		@Override
		public LabelObject createFromParcel(Parcel ps) {
			return new LabelObject(ps);
		}

		@Override
		public LabelObject[] newArray(int size) {
			return new LabelObject[size];
		}
	};

	/**
	 * Holds every setting that saveStyle encodes; readFromParcel replaces it with the deserialized
	 * copy.
	 */
	private LabelStyle style = new LabelStyle();
	/**
	 * Created by the first loadCache call and holds the float read back from the native style
	 * bytes.
	 */
	private LabelCache cache;
	/**
	 * Set by saveStyle and invalidate, and cleared by loadCache after it re-reads key 65543.
	 */
	private boolean dirty;
	/**
	 * Last size sent by setPosition, capped at 32; it starts at 0, so the constructor's call with
	 * size 1 differs and sends.
	 */
	private float fontSize;
	private PointF position = new PointF();
	private VisualM visualM;

	public LabelObject() {
		setObjectType(0);
		setOptions(true, false);
		setEnabled(true);
		native_removeArrayData(3);
		setLocked(true);

		// With position (0, 0) and size 1, this sends the rectangle (0, 0, 1000, 1000) under key
		// 14.
		setPosition(position, 1);

		// Drops the flags raised during construction, including bit 1 from setPosition, so a fresh
		// label has nothing pending.
		updateFlags.clear();
	}

	public LabelObject(Parcel parcel) {
		readFromParcel(parcel);
	}

	/**
	 * The cache starts at the current lineSpacing (60 by default) and refreshes from native bytes
	 * only when dirty, so a lineSpacing change is not seen here until saveStyle has run.
	 */
	private void loadCache() {
		if (cache == null) {
			cache = new LabelCache();
			cache.fontSize = style.lineSpacing;
		}

		if (dirty) {
			// Falls back to the line spacing whenever the native side returns null or an empty
			// array for key 65543. Otherwise the line spacing read back from the returned style
			// bytes wins; writeTo puts three ints and the text ahead of it.
			cache.fontSize = style.lineSpacing;
			byte[] fontSize = native_getByteArray(65543);
			if (fontSize != null && fontSize.length > 0) {
				// The skip is tied to writeTo's field order: adding or reordering any field before
				// lineSpacing there shifts what readFloat returns.
				BinaryWriter writer = BinaryWriter.obtain();
				writer.wrap(fontSize, 0, fontSize.length);
				writer.readInt();
				writer.readInt();
				writer.readInt();
				writer.readString();
				cache.fontSize = writer.readFloat();
				writer.recycle();
			}
			dirty = false;
		}
	}

	/**
	 * With force true the flag check is bypassed; this method does not clear flag 7 itself.
	 */
	private void saveStyle(boolean force) {
		// 7：标签样式的更新标记
		if (force || updateFlags.isSet(7)) {
			BinaryWriter writer = BinaryWriter.obtain();
			// The timestamp is stamped just before encoding so the bytes carry the value current
			// at save time.
			style.timestamp = getTimestamp(0);
			style.writeTo(writer);

			native_setData(65543, writer.toByteArray());
			writer.recycle();

			// The native bytes have just changed, so the next getFontSize must re-read them.
			dirty = true;
		}
	}

	/**
	 * 设置入场动画
	 */
	public LabelObject setEnterAnimation(int duration) {
		// Sets the marker so the encoder writes a 1 byte before the duration; style flag 7 is
		// raised unconditionally.
		style.enterAnimSet = true;
		style.enterAnimation = duration;
		updateFlags.set(7L);
		return this;
	}

	/**
	 * 标签对齐方式
	 * 
	 * @param alignH
	 *            水平方向的对齐参数（0~2）
	 * @param alignV
	 *            垂直方向上的对齐参数（0~2）
	 * @return LabelObject
	 * 
	 */
	public LabelObject setAlignment(int alignH, int alignV) {
		// Each axis is checked on its own and an out-of-range value is ignored, e.g.
		// setAlignment(5, 1) keeps alignH and raises flag 7 only if alignV was not already 1.
		boolean changed = false;
		if (alignH >= 0 && alignH <= 2) {
			changed = (style.alignH != alignH);
			style.alignH = alignH;
		}

		if (alignV >= 0 && alignV <= 2) {
			changed = changed || (style.alignV != alignV);
			style.alignV = alignV;
		}

		if (changed) {
			updateFlags.set(7L);
		}
		return this;
	}

	/**
	 * 设置或清除标签的样式标记
	 */
	public LabelObject setFlagEnabled(boolean enabled) {
		if (enabled) {
			// Bit 8 is kept in the base-class flags, not in LabelStyle, yet flag 7 is raised even
			// when the bit did not change.
			setFlag(8L);
		} else {
			clearFlag(8L);
		}

		updateFlags.set(7L);
		return this;
	}

	/**
	 * 设置字体大小
	 */
	public void setOffset(float fontSize) {
		// Keeps the current position and only passes the size to setPosition.
		setPosition(position, fontSize);
	}

	/**
	 * 标签边缘描边
	 * 
	 */
	public LabelObject setBorder(int borderColor, float borderWidth) {
		// borderEnabled is only ever set to true in this class.
		style.borderEnabled = true;
		style.borderColor = borderColor;
		style.borderWidth = borderWidth;
		updateFlags.set(7L);
		return this;
	}

	/**
	 * 阴影参数
	 * 
	 * @param shadowColor
	 *            颜色
	 * @param shadowDx
	 *            水平偏移量（限制在0~1）
	 * @param shadowDy
	 *            垂直偏移量（限制在0~1）
	 * @param shadwRadius
	 *            标签阴影半径
	 * @return this
	 */
	public LabelObject setShadowParams(int shadowColor, float shadowDx, float shadowDy,
			float shadwRadius) {

		style.shadowEnabled = true;
		// The offsets are clamped to 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0; the radius is
		// stored unclamped.
		style.shadowDx = Math.min(1, Math.max(0, shadowDx));
		style.shadowDy = Math.min(1, Math.max(0, shadowDy));
		style.shadowRadius = shadwRadius;
		style.shadowColor = shadowColor;
		updateFlags.set(7L);
		return this;
	}

	/**
	 * 颜色，多层轮廓和多层阴影
	 */
	public LabelObject setShadowEffects(ShadowEffects shadowEffects) {
		// Stores the caller's object, not a copy, so edits made to it before the next saveStyle
		// are encoded too.
		style.shadowEffects = shadowEffects;
		updateFlags.set(7L);
		return this;
	}

	/**
	 * 设置三元组文字显示控制
	 */
	public LabelObject setIntTriple(IntTriple intTriple) {
		style.intTriple = intTriple;
		updateFlags.set(7L);
		return this;
	}

	public LabelObject setText(CharSequence text) {
		// style.text stays null only while setText has never been called.
		style.text = TextUtils.isEmpty(text) ? "" : text.toString();
		updateFlags.set(7L);
		return this;
	}

	/**
	 * 设置字体
	 */
	public LabelObject setFont(String fontPath, boolean bold, boolean italic,
			boolean underline) {
		style.fontPath = fontPath;
		style.bold = bold;
		style.italic = italic;
		style.underline = underline;

		updateFlags.set(7L);
		return this;
	}

	/**
	 * 设置关键帧
	 * 
	 */
	public LabelObject setKeyFrames(List<VisualM.KeyFrame> keyframes) {
		// The whole list is scanned first: one NaN value logs an error and returns, leaving the
		// earlier key frames in place. A null list skips the scan and goes straight to the base
		// class.
		if (keyframes != null) {
			for (VisualM.KeyFrame keyFrame : keyframes) {
				if (Float.isNaN(keyFrame.getValue())) {
					DebugLog.error("AlvaZa(MediaObject)", "LabelObject got invalid keyframe");
					return this;
				}
			}
		}
		super.setKeyFrameList(keyframes);
		return this;
	}

	@Override
	public void prepare(int outWidth, int outHeight, EnhanceVideoEditor elem) {
		// Runs the base preparation first, then forces a style write so the native side has a
		// style even if no setter ran.
		super.prepare(outWidth, outHeight, elem);
		saveStyle(true);
	}

	/**
	 * 设置Label的坐标和字体大小
	 * 
	 * @param pt
	 *            坐标
	 * @param fontSize
	 *            字体大小（最大32）
	 */
	public void setPosition(PointF pt, float fontSize) {

		// The size check compares the raw argument with the stored, capped value, so a request
		// above 32 never matches and is resent on every call.
		if (!position.equals(pt) || this.fontSize != fontSize) {
			if (pt != null) {
				position = new PointF(pt.x, pt.y);
			}
			// Only an upper bound applies, e.g. 40 becomes 32; a null pt keeps the old position
			// but still updates the size.
			this.fontSize = Math.min(32, fontSize);

			// Left and top carry the position, while right and bottom carry the size times 1000,
			// e.g. size 1.5 gives 1500.
			native_setData(
					14,
					toRectData(new RectF(position.x, position.y, this.fontSize * 1000,
							this.fontSize * 1000)));
			// Bit 1 marks a geometry change, separate from style bit 7.
			updateFlags.set(1L);
		}

	}

	public void setPosition(PointF pt) {
		setPosition(pt, fontSize);
	}

	@Override
	public void setClipRectangle(Rect showRect, Rect originRect) {
		DebugLog.warn("AlvaZa(MediaObject)", "LabelObject not support setClipRectangle");
	}

	@Override
	public void setShowRectangle(RectF showRect, RectF originRect) {
		DebugLog.warn("AlvaZa(MediaObject)", "LabelObject not support setShowRectangle");
	}

	@Override
	protected void readFromParcel(Parcel parcel) {
		// Must read in the same order writeToParcel writes: base state first, then the style.
		super.readFromParcel(parcel);
		style = (LabelStyle) parcel.readSerializable();
	}

	/**
	 * LabelObject不支持修改视频数据源路径
	 * 
	 */
	@Override
	public boolean addMediaFilePath(long s, String e) {
		// Reports failure with false, so callers can detect that the path was not added.
		DebugLog.warn("AlvaZa(MediaObject)", "LabelObject not support addMediaFilePath");
		return false;
	}

	@Override
	public void invalidate() {
		// Only marks the cache stale; no native call happens until getFontSize.
		dirty = true;
	}

	@Override
	public boolean setTimeRange(int s, int e) {
		// Reports failure with false, leaving any existing time range unchanged.
		DebugLog.warn("AlvaZa(MediaObject)", "LabelObject not support setTimeRange");
		return false;
	}

	/**
	 * 描边字体样式
	 * 
	 * @param outlined
	 *            是否开启描边字体
	 * @return LabelObject
	 * 
	 */
	public LabelObject setOutlined(boolean outlined) {
		// Object flag 4 is toggled, and style flag 7 raised, only when the requested state differs
		// from the current one.
		if (outlined != hasFlag(4L)) {
			if (outlined) {
				setFlag(4L);
			} else {
				clearFlag(4L);
			}
			updateFlags.set(7L);
		}
		return this;
	}

	@Override
	public void setIntrinsicSize(int width, int height) {
		DebugLog.warn("AlvaZa(MediaObject)", "setIntrinsicSize not support. ");
	}

	/**
	 * 设置文字描边的厚度
	 * 
	 */
	public LabelObject setThickness(float thickness) {
		// An exact float comparison decides whether flag 7 is raised.
		if (thickness != style.thickness) {
			style.thickness = thickness;
			updateFlags.set(7L);
		}
		return this;
	}

	public LabelObject setMaxLines(int maxLines) {
		// Stored without range checks; the default is -1.
		style.maxLines = maxLines;
		updateFlags.set(7L);
		return this;
	}

	public LabelObject setGradientRange(int gradientStart, int gradientEnd) {
		// A start greater than 0 with end 0 selects mode 3, e.g. (5, 0); both greater than 0
		// select mode 1, e.g. (5, 10). Any other pair, e.g. (0, 10), selects mode 0 and zeroes
		// both bounds, so repeating (0, 10) counts as a change again.
		if (style.gradientStart != gradientStart
				|| style.gradientEnd != gradientEnd) {
			style.gradientStart = gradientStart;
			style.gradientEnd = gradientEnd;
			if (gradientStart > 0 && gradientEnd == 0) {
				style.gradientMode = 3;
			} else if (gradientStart > 0 && gradientEnd > 0) {
				style.gradientMode = 1;
			} else {
				style.gradientMode = 0;
				style.gradientStart = 0;
				style.gradientEnd = 0;
			}
			updateFlags.set(7L);
		}
		return this;
	}

	/**
	 * LabelObject不支持循环播放
	 */
	@Override
	public void enableRepeat(boolean enable) {
		DebugLog.warn("AlvaZa(MediaObject)", "LabelObject not support enableRepeat");
	}

	public float getFontSize() {
		// The value returned is the float that writeTo stores right after the text, i.e. the
		// lineSpacing that was last saved.
		loadCache();
		return cache.fontSize;
	}

	@Override
	public M update(boolean reset) {
		// The style is pushed before the base update runs, and the base update gets the same reset
		// argument.
		if (visualM != null) {
			visualM.update(false);
		}
		saveStyle(false);
		return super.update(reset);
	}

	/**
	 * 设置文字旋转度
	 * 
	 * @param rotation
	 *            旋转的角度
	 * @return LabelObject
	 * 
	 */
	public LabelObject setRotation(float rotation) {
		if (rotation != style.rotation) {
			style.rotation = rotation;
			updateFlags.set(7L);
		}
		return this;
	}

	/**
	 * 设置文字方向
	 * 
	 * @param orientation
	 *            方向（0或1）
	 * @return LabelObject
	 * 
	 */
	public LabelObject setOrientation(int orientation) {
		if (orientation >= 0 && orientation <= 1) {
			if (orientation != style.orientation) {
				style.orientation = orientation;
				updateFlags.set(7L);
			}
		}
		return this;
	}

	/**
	 * 设置行间距
	 * 
	 * @param lineSpacing
	 *            行间距
	 * @return LabelObject
	 * 
	 */
	public LabelObject setLineSpacing(float lineSpacing) {
		// This value is also what getFontSize reports once it has been saved.
		style.lineSpacing = lineSpacing;
		updateFlags.set(7L);
		return this;
	}

	@Override
	public SEO setKeyFrameList(List list) {
		// Routes the raw list through the NaN check in setKeyFrames.
		return setKeyFrames(list);
	}

	@Override
	public void release() {
		// The native array entry is cleared before the base release runs.
		visualM = null;
		native_setArrayData(2, 1, 0L);

		super.release();
	}

	@Override
	public void setShowRectangle(Rect showRect, Rect originRect) {
		DebugLog.warn("AlvaZa(MediaObject)", "LabelObject not support setShowRectangle");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match readFromParcel.
		super.writeToParcel(dest, flags);
		dest.writeSerializable(style);
	}

	/**
	 * 颜色定义
	 * 
	 * 
	 */
	public static class ColorStop implements Serializable {
		public final int color;
		/**
		 * 颜色所在的位置比率
		 */
		public final float factor;

		/**
		 * A single-colour stop sits at factor 0.
		 */
		public ColorStop(int color) {
			this.color = color;
			this.factor = 0;
		}

		public ColorStop(int color, float factor) {
			this.color = color;
			this.factor = factor;
		}

		/**
		 * Used by ColorFill.copyFrom so that copies share no stop objects.
		 */
		private ColorStop(ColorStop c) {
			this.color = c.color;
			this.factor = c.factor;
		}
	}

	/**
	 * 颜色填充
	 * 
	 * 
	 */
	public static class ColorFill implements Serializable {
		public final List<ColorStop> colors = new ArrayList<ColorStop>();
		public boolean gradient = true;
		/**
		 * After construction it always holds three entries (angle, factorX, factorY), and
		 * writeColorFill writes them in that order.
		 */
		private Vector<Float> angleFactors = new Vector<Float>(3);
		/**
		 * 文字的描边宽度
		 */
		public float outlineWidth = 0.2f;

		/**
		 * The default fill has no colour stops, only angle 0 with factors 0.5 and 0.5.
		 */
		public ColorFill() {
			setColorAngleFactor(0.f, 0.5f, 0.5f);
		}

		public ColorFill(int normalColor) {
			this(normalColor, 0.2f);
		}

		public ColorFill(int normalColor, float outlineWidth) {
			this(normalColor, outlineWidth, 0.f);
		}

		/**
		 *
		 * @param normalColor
		 *            正常颜色
		 * @param outlineWidth
		 *            文字的描边宽度
		 * @param angle
		 *            渐变角度
		 */
		public ColorFill(int normalColor, float outlineWidth, float angle) {
			colors.add(new ColorStop(normalColor, 0));
			this.outlineWidth = outlineWidth;
			setColorAngleFactor(angle, 0.5f, 0.5f);
		}

		protected ColorFill copyFrom(ColorFill r) {
			// Deep-copies the stops and replaces this fill's list and settings with r's.
			colors.clear();
			for (ColorStop color : r.colors) {
				colors.add(new ColorStop(color));
			}
			gradient = r.gradient;
			setColorAngleFactor(r.angleFactors.get(0), r.angleFactors.get(1),
					r.angleFactors.get(2));
			outlineWidth = r.outlineWidth;
			return this;
		}

		/*
		 * 添加一个颜色
		 */
		public ColorFill addColor(int color, float factor) {
			colors.add(new ColorStop(color, factor));
			return this;
		}

		/**
		 * 设置颜色（清除已有颜色）
		 */
		public ColorFill setColor(int color) {
			// Replaces every stop with one stop at factor 0.
			colors.clear();
			addColor(color, 0);
			return this;
		}

		/**
		 *
		 * 设置渐变角度
		 *
		 * @param angle
		 *            角度
		 */
		public ColorFill setColorAngleFactor(float angle) {
			setColorAngleFactor(angle, 0.5f, 0.5f);
			return this;
		}

		/**
		 * Clears the vector and re-adds all three values, so the count stays at three.
		 */
		public ColorFill setColorAngleFactor(float angle, float factorX, float factorY) {
			angleFactors.clear();
			angleFactors.add(angle);
			angleFactors.add(factorX);
			angleFactors.add(factorY);
			return this;
		}

		/**
		 * 设置颜色是否渐变
		 * 
		 * @param enabled
		 *            是否渐变
		 */
		public ColorFill setGradient(boolean enabled) {
			gradient = enabled;
			return this;
		}

		/**
		 * 设置描边宽
		 */
		public ColorFill setOutlineWidth(float width) {
			outlineWidth = width;
			return this;
		}
	}

	/**
	 * 文字效果设置
	 *
	 */
	public static class TextEffects implements Serializable {
		/**
		 * 内文颜色（单色或多种渐变色）
		 */
		public final ColorFill normal = new ColorFill();
		/**
		 * 描边颜色（单色、多色或多层轮廓颜色渲染）
		 */
		public final List<ColorFill> outlines = new ArrayList<ColorFill>();
		/**
		 * 图片替代填充
		 */
		public LayerConfig diffConfig;

		public TextEffects() {
		}

		/**
		 * The normal fill starts empty, so this leaves exactly one stop.
		 */
		public TextEffects(int normalColor) {
			normal.colors.add(new ColorStop(normalColor, 0));
		}

		/**
		 * Deep copy used by ShadowLayer. Copying a ShadowEffects this way keeps only its
		 * TextEffects parts, not its layers.
		 */
		private TextEffects(TextEffects effects) {
			normal.copyFrom(effects.normal);
			outlines.clear();
			for (ColorFill outline : effects.outlines) {
				outlines.add(new ColorFill().copyFrom(outline));
			}
			if (effects.diffConfig != null) {
				diffConfig = new LayerConfig(effects.diffConfig);
			}
		}
	}

	public static class LayerConfig implements Serializable {
		public final String path;
		/**
		 * The (1, 1) default is always overwritten by the constructor. PointF is not
		 * serializable, so writeObject and readObject carry its x and y.
		 */
		public transient PointF offset = new PointF(1, 1);
		public float scale;
		private int flags;

		/**
		 * Used by the TextEffects copy constructor to deep-copy the offset.
		 */
		private LayerConfig(LayerConfig src) {
			this(src.path, src.offset.x, src.offset.y, src.flags, src.scale);
		}

		/**
		 *
		 * @param path
		 *            图片地址
		 * @param offsetX
		 *            X轴偏移
		 * @param offsetY
		 *            Y轴偏移
		 */
		public LayerConfig(String path, float offsetX, float offsetY, int flags, float cellScale) {
			this.path = path;
			this.scale = cellScale;
			this.flags = flags;
			offset.set(offsetX, offsetY);
		}

		/**
		 * x is written before y, and readObject must read them in the same order.
		 */
		private void writeObject(ObjectOutputStream out) throws IOException {
			out.defaultWriteObject();
			out.writeFloat(offset.x);
			out.writeFloat(offset.y);
		}

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			offset = new PointF(in.readFloat(), in.readFloat());
		}
	}

	/**
	 * 文字阴影定义（支持多层阴影）
	 */
	public static class ShadowEffects extends TextEffects {
		/**
		 * 阴影层
		 */
		private final List<ShadowLayer> layers = new ArrayList<ShadowLayer>();

		public ShadowEffects() {
			super();
		}

		public ShadowEffects(int normalColor) {
			super(normalColor);
		}

		/**
		 * A null effects argument gives a layer that writeShadowLayer marks with a false flag.
		 */
		public ShadowEffects addShadowLayer(float radius, float dx, float dy) {
			return addShadowLayer(radius, dx, dy, null);
		}

		/**
		 * 增加阴影层
		 * 
		 * @param radius
		 *            阴影半径
		 * @param dx
		 *            X轴偏移
		 * @param dy
		 *            Y轴偏移
		 * @param effects
		 *            该阴影层的文字效果，可为null
		 */
		public ShadowEffects addShadowLayer(float radius, float dx, float dy,
				TextEffects effects) {
			layers.add(new ShadowLayer(radius, dx, dy, effects));
			return this;
		}

		/**
		 * 关闭阴影
		 */
		public ShadowEffects disableShadow() {
			layers.clear();
			return this;
		}

		public ShadowEffects setShadowLayer(float radius, float dx, float dy) {
			return setShadowLayer(radius, dx, dy, null);
		}

		/**
		 * Replaces every existing layer with this single one.
		 */
		public ShadowEffects setShadowLayer(float radius, float dx, float dy,
				TextEffects effects) {
			layers.clear();
			layers.add(new ShadowLayer(radius, dx, dy, effects));
			return this;
		}
	}

	/**
	 * Serializable for Parcel transport; writeTo defines the byte layout the native side reads
	 * under key 65543.
	 */
	private static class LabelStyle implements Serializable {
		int alignH, alignV;
		float shadowDx, shadowDy, shadowRadius;
		
		long timestamp;
		boolean bold;
		boolean underline;
		boolean italic;
		boolean shadowEnabled;
		int shadowColor;
		
		boolean borderEnabled;
		int borderColor;
		float borderWidth;
		
		String fontPath;
		boolean enterAnimSet;
		int enterAnimation;
		
		private IntTriple intTriple;
		private ShadowEffects shadowEffects;

		int orientation;
		float rotation;
		float lineSpacing = 60.0f;
		float thickness;
		int gradientEnd;
		int gradientStart;
		int gradientMode;
		String text;
		int maxLines = -1;

		protected LabelStyle() {

		}

		/**
		 * Writes the radius, dx and dy floats, then a presence flag for the effects. The effects
		 * use the same fill, outline and diffConfig layout as writeTo, without nested layers.
		 */
		private void writeShadowLayer(BinaryWriter writer, ShadowLayer layer) {
			writer.writeFloat(layer.radius);
			writer.writeFloat(layer.dx);
			writer.writeFloat(layer.dy);

			if (layer.effects != null) {
				writer.writeBoolean(true);

				writeColorFill(writer, layer.effects.normal);

				writer.writeInt(layer.effects.outlines.size());
				for (ColorFill outline : layer.effects.outlines) {
					writeColorFill(writer, outline);
				}

				writer.writeBoolean(layer.effects.diffConfig != null);
				if (layer.effects.diffConfig != null) {
					writeLayerConfig(writer, layer.effects.diffConfig);
				}
			} else {
				writer.writeBoolean(false);
			}
		}

		/**
		 * Layout: stop count, then an int colour and a float factor per stop, the gradient flag,
		 * three angle floats and the outline width.
		 */
		private void writeColorFill(BinaryWriter writer, ColorFill fill) {
			writer.writeInt(fill.colors.size());
			for (ColorStop color : fill.colors) {
				writer.writeInt(color.color);
				writer.writeFloat(color.factor);
			}
			writer.writeBoolean(fill.gradient);
			// Falls back to 0.5 for all three values when the vector holds fewer than three
			// entries.
			if (fill.angleFactors.size() >= 3) {
				writer.writeFloat(fill.angleFactors.get(0));
				writer.writeFloat(fill.angleFactors.get(1));
				writer.writeFloat(fill.angleFactors.get(2));
			} else {
				writer.writeFloat(0.5f);
				writer.writeFloat(0.5f);
				writer.writeFloat(0.5f);
			}
			writer.writeFloat(fill.outlineWidth);
		}

		private void writeLayerConfig(BinaryWriter writer, LayerConfig config) {
			writer.writeString(config.path);
			writer.writeFloat(config.offset.x);
			writer.writeFloat(config.offset.y);
			writer.writeFloat(config.scale);
			writer.writeInt(config.flags);
		}

		/**
		 * Field order is the wire format: loadCache relies on the first five fields, so any
		 * insertion must keep both sides in step.
		 */
		protected void writeTo(BinaryWriter writer) {
			writer.writeInt(gradientMode);
			writer.writeInt(gradientStart);
			writer.writeInt(gradientEnd);
			writer.writeString(text);
			writer.writeFloat(lineSpacing);
			writer.writeInt(maxLines);

			writer.writeString(fontPath);
			// The plain style booleans are written as bytes, while the optional-section markers
			// below use writeBoolean.
			writer.writeByte((byte) (bold ? 1 : 0));
			writer.writeByte((byte) (italic ? 1 : 0));
			writer.writeByte((byte) (underline ? 1 : 0));

			writer.writeByte((byte) (borderEnabled ? 1 : 0));
			writer.writeInt(borderColor);
			writer.writeFloat(borderWidth);

			writer.writeByte((byte) (shadowEnabled ? 1 : 0));
			writer.writeFloat(shadowDx);
			writer.writeFloat(shadowDy);
			writer.writeFloat(shadowRadius);
			writer.writeInt(shadowColor);

			writer.writeByte((byte) (enterAnimSet ? 1 : 0));
			writer.writeInt(enterAnimation);

			writer.writeInt(orientation);
			writer.writeInt(alignH);
			writer.writeInt(alignV);
			writer.writeFloat(rotation);
			writer.writeFloat(thickness);

			writer.writeLong(timestamp);

			// If this flag is false, the whole shadow section is omitted and the next value read
			// is the intTriple flag.
			writer.writeBoolean(shadowEffects != null);
			
			if (shadowEffects != null) {
				writeColorFill(writer, shadowEffects.normal);

				writer.writeInt(shadowEffects.outlines.size());
				for (ColorFill outline : shadowEffects.outlines) {
					writeColorFill(writer, outline);
				}

				writer.writeBoolean(shadowEffects.diffConfig != null);
				if (shadowEffects.diffConfig != null) {
					writeLayerConfig(writer, shadowEffects.diffConfig);
				}

				// Layers come last in the shadow section, after the normal fill, the outlines and
				// diffConfig.
				writer.writeInt(shadowEffects.layers.size());
				for (ShadowLayer layer : shadowEffects.layers) {
					writeShadowLayer(writer, layer);
				}
			}
			
			// The three ints follow only when the flag is true, in the order first, second, third.
			writer.writeBoolean(intTriple == null ? false : true);
			
			if (intTriple != null) {
				writer.writeInt(intTriple.first);
				writer.writeInt(intTriple.second);
				writer.writeInt(intTriple.third);
			}
		}
	}

	/**
	 * Holds the single float that getFontSize returns.
	 */
	private static class LabelCache implements Serializable {
		private float fontSize;
	}

	public static class IntTriple implements Serializable {
		private int first, second, third;
		
		public IntTriple(int first, int second, int third) {
			this.first = first;
			this.second = second;
			this.third = third;
		}
	}

	private static class ShadowLayer implements Serializable {
		private float radius, dx, dy;
		private TextEffects effects;

		/**
		 * Copies the effects at construction, so later edits to the caller's TextEffects do not
		 * reach this layer.
		 */
		public ShadowLayer(float radius, float dx, float dy, TextEffects effects) {
			this.radius = radius;
			this.dx = dx;
			this.dy = dy;
			if (effects != null) {
				this.effects = new TextEffects(effects);
			}
		}
	}
}
