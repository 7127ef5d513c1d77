/*
 * Keeps the user-adjustable parameters of one particle effect (size, speed, density, distance,
 * tone, a point list and a gravity or center point) together with a ParticleConfig and a timeline
 * range in seconds, and builds a ParticleEffect from them on demand. getEffect creates the effect
 * when it is missing, pushes the scaled settings through refreshConfig, and loads the saved
 * history bytes. recordHistory pulls those bytes back out, and recycle releases the effect. The
 * effect itself is transient and never parceled; copy() clones the rest by writing to a temporary
 * Parcel and reading it back.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.ParticleEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * 粒子特效
 */
public class Particle implements Parcelable {

	/**
	 * Null until getEffect and again after recycle; every method that forwards to it does nothing
	 * while it is null.
	 */
	public transient ParticleEffect mParticleEffect;

	private ParticleConfig particleConfig = new ParticleConfig();
	//相对于当前对象的时间线区间
	private float timelineStart;
	private float timelineEnd;

	/**
	 * When true, refreshConfig marks the effect as animated; the flag is parceled with the history
	 * bytes.
	 */
	private boolean historyEnabled = false;
	private byte[] historyData;

	public Particle() {
	}

	public byte[] getHistoryData() {
		return historyData;
	}

	/**
	 * History is captured only when an effect exists; otherwise historyData keeps its previous
	 * value.
	 */
	public void recordHistory() {
		if (mParticleEffect != null)
			historyData = mParticleEffect.saveHistory();
	}

	/**
	 * The config is applied before history is loaded, so the history bytes are restored onto an
	 * effect that already carries the current settings.
	 */
	private void prepareEffect() {
		if (mParticleEffect == null) {
			mParticleEffect = new ParticleEffect();
		}
		refreshConfig();//加载配置
		mParticleEffect.loadHistory(historyData);
	}

	public void recycle() {
		if (mParticleEffect != null)
			mParticleEffect.release();
		mParticleEffect = null;
	}

	/**
	 * The round trip through a Parcel gives the copy its own point list, PointF and config. The
	 * ParticleEffect is not carried over, so the copy starts without one.
	 */
	public Particle copy() {
		final Particle particle = new Particle();
		Parcel p = Parcel.obtain();
		writeToParcel(p, 0);
		p.setDataPosition(0);
		particle.readFromParcel(p);
		p.recycle();
		return particle;
	}

	public void enableEmit(boolean flag) {
		if (mParticleEffect != null)
			mParticleEffect.setEmitEnabled(flag);
	}

	public void enableHistory(boolean enable) {
		historyEnabled = enable;
	}

	public ParticleConfig getConfig() {
		return particleConfig;
	}

	/**
	 * 获取密度
	 */
	public float getDensity() {
		return density;
	}

	public float getDistance() {
		return distance;
	}

	/**
	 * Every call, not just the first, re-runs refreshConfig and reloads historyData.
	 */
	public ParticleEffect getEffect() {
		prepareEffect();
		return mParticleEffect;
	}

	/**
	 * ps.此对象对于不同的类型表示不同的含义
	 */
	public PointF getGravityOrCenterPoint() {
		return gravityOrCenterPoint;
	}

	/**
	 * 获取点列表
	 *
	 * @return list
	 */
	public ArrayList<PointF> getPointList() {
		return pointList;
	}

	public float getSize() {
		return size;
	}

	public float getSpeed() {
		return speed;
	}

	/**
	 * 获取色调
	 */
	public float getTone() {
		return this.tone;

	}

	public void refresh() {
		if (mParticleEffect != null)
			mParticleEffect.setNeedRefresh(true);
	}

	/**
	 * 开始更新粒子配置
	 */
	public void refreshConfig() {
		if (mParticleEffect == null) return;

		if (particleConfig == null) {
			particleConfig = new ParticleConfig();
		}

		ParticleEffect.ParticleSettings _settings = particleConfig.getConfig();

		// Speed is inverted as max(1 - speed, 0.01): speed 0.5 gives 0.5, and speed 1 or above
		// gives 0.01, which then multiplies the spawn rate and particle speed.
		final float reserSpeed = Math.max(1 - speed, 0.01f);

		// Density and size are multiplied by 2, so their default of 0.5 leaves the base values
		// unchanged; density 0.75 with a base count of 100 gives 150 particles, with the count
		// truncated to an int.
		_settings.setSpawnRate(_settings.getSpawnRate() * reserSpeed)
				.setSpeed(_settings.getSpeed() * reserSpeed)
				.setParticleCount((int) (_settings.getParticleCount() * density * 2))
				.setAlphaStep(_settings.getAlphaStep() * size * 2)
				.setStartSize(_settings.getStartSize() * size * 2)
				.setStartSizeVariance(_settings.getStartSizeVariance() * size * 2)
				.setEndSize(_settings.getEndSize() * size * 2);


		// Shape 2 takes its center from gravityOrCenterPoint, and shape 0 from the settings' own
		// center; both scale the outer and inner radius by distance. Shape 1 scales getRadiusLong,
		// getHeight, getInnerRadiusLong and getOffsetX by distance and passes them as long and
		// short radii. Any other shape type keeps its shape parameters.
		int shapeType = _settings.getShapeType();
		if (shapeType == 2) {
			final PointF center = gravityOrCenterPoint;
			final float outerRadius = _settings.getRadius() * distance;
			final float innerRadius = _settings.getInnerRadius() * distance;
			_settings.setStarParams(center,
					outerRadius,
					innerRadius,
					_settings.getRotation(),
					_settings.getSweep(),
					_settings.getDirAngle(),
					_settings.getRotationVariance());

		} else if (shapeType == 1) {
			final float radiusLong = _settings.getRadiusLong() * distance;
			final float radiusShort = _settings.getHeight() * distance;
			final float innerRadiusLong = _settings.getInnerRadiusLong() * distance;
			final float innerRadiusShort = _settings.getOffsetX() * distance;
			_settings.setCircleParams(radiusLong,
					radiusShort,
					innerRadiusLong,
					innerRadiusShort,
					_settings.getOffsetY(),
					_settings.getEllipseAngle());
		} else if (shapeType == 0) {
			final PointF center = _settings.getCenter();
			final float outerRadius = _settings.getRadius() * distance;
			final float innerRadius = _settings.getInnerRadius() * distance;
			_settings.setSquareParams(center,
					outerRadius,
					innerRadius,
					_settings.getRotation(),
					_settings.getSweep(),
					_settings.getDirAngle(),
					_settings.getRotationVariance(),
					_settings.isReverse());
		}

		// A non-empty point list takes priority; the config's source position variance is used
		// only when there are no points.
		if (pointList.size() > 0)
			_settings.setPointList(pointList);
		else if (particleConfig.getSourcePositionVar() != null)
			_settings.setSourcePosition(particleConfig.getSourcePositionVar());

		mParticleEffect.setSettings(_settings);
		// The range is handed over in milliseconds, truncated, so 1.2345 s becomes 1234.
		mParticleEffect.setTimelineRange(toMillis(timelineStart), toMillis(timelineEnd));
		mParticleEffect.setAnimated(historyEnabled);
		mParticleEffect.applyConfig();
	}

	/**
	 * 设置粒子配置与模式
	 *
	 * @param particleConfig 粒子配置
	 */
	public void setConfig(ParticleConfig particleConfig) {
		this.particleConfig = particleConfig;
	}

	/**
	 * 设置密度
	 *
	 * @param density 密度
	 */
	public void setDensity(float density) {
		this.density = density;
	}


	public void setDistance(float distance) {
		this.distance = distance;
	}

	/**
	 * 修改粒子位置
	 */
	public void setEmitPosition(PointF point) {
		if (mParticleEffect != null)
			mParticleEffect.setEmitPosition(point);
	}

	/**
	 * ps.此对象对于不同的类型表示不同的含义
	 */
	public void setGravityOrCenterPoint(PointF gravityOrCenterPoint) {
		// Null is ignored, and the existing PointF is updated in place, so the caller's object is
		// not retained.
		if (gravityOrCenterPoint != null) {
			this.gravityOrCenterPoint.set(gravityOrCenterPoint);
		}
	}

	public void setHistoryData(byte[] historyData) {
		this.historyData = historyData;
		if (mParticleEffect != null) {
			mParticleEffect.loadHistory(historyData);
		}
	}


	/**
	 * 设置点列表
	 *
	 * @param list 点列表
	 */
	public void setPointList(List<PointF> list) {
		// The list is replaced, not appended to, and null or empty input leaves it empty. The
		// PointF instances are the caller's own objects.
		pointList.clear();
		if (list != null && list.size() > 0) {
			pointList.addAll(list);
		}
	}

	public void setSize(float size) {
		this.size = size;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * 设置时间线区间
	 * 即时间线开始截止位置 0-总时长
	 *
	 * @param start 开始时间，单位秒
	 * @param end   结束时间，单位秒
	 */
	public void setTimeline(float start, float end) {
		timelineStart = start;
		timelineEnd = end;

		// A live effect gets the range at once; otherwise the range is applied on the next
		// refreshConfig.
		if (mParticleEffect != null)
			mParticleEffect.setTimelineRange(toMillis(timelineStart), toMillis(timelineEnd));
	}

	/**
	 * 设置色调
	 * 表示该粒子的色调系数
	 *
	 * @param tone 色调系数
	 */
	public void setTone(float tone) {
		this.tone = tone;
	}

	@Override
	public String toString() {
		return "Particle{" +
				"mParticleEffect=" + mParticleEffect +
				", mConfig=" + particleConfig +
				", mTimelineStart=" + timelineStart +
				", mTimelineEnd=" + timelineEnd +
				", mPointList=" + pointList +
				", mSize=" + size +
				", mSpeed=" + speed +
				", mDensity=" + density +
				", mCenterPointF=" + gravityOrCenterPoint +
				", mDistance=" + distance +
				", mTone=" + tone + '}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The layout must match readFromParcel: header and version, then the history bytes and
		// flag, then the fields of the unversioned layout.
		dest.writeString(VER_TAG);
		dest.writeInt(ver);

		dest.writeByteArray(historyData);
		dest.writeByte((byte) (historyEnabled ? 1 : 0));

		dest.writeParcelable(particleConfig, flags);

		dest.writeFloat(timelineStart);
		dest.writeFloat(timelineEnd);

		dest.writeTypedList(pointList);
		dest.writeFloat(size);
		dest.writeFloat(speed);
		dest.writeFloat(density);
		dest.writeParcelable(gravityOrCenterPoint, flags);
		dest.writeFloat(distance);
		dest.writeFloat(tone);
	}

	protected void readFromParcel(Parcel in) {
		final int position = in.dataPosition();
		// Without the header, the parcel is rewound and read as the unversioned layout, and
		// historyData and historyEnabled keep their current values.
		if (VER_TAG.equals(in.readString())) {
			int v = in.readInt();
			if (v >= 1) {
				historyData = in.createByteArray();
				historyEnabled = in.readByte() != 0;
			}
		} else {
			in.setDataPosition(position);
		}
		if ((particleConfig = in.readParcelable(ParticleConfig.class.getClassLoader())) == null) {
			particleConfig = new ParticleConfig();
		}

		timelineStart = in.readFloat();
		timelineEnd = in.readFloat();

		ArrayList<PointF> points = in.createTypedArrayList(PointF.CREATOR);
		if (points != null) {
			// Points are appended, so reading into a particle that already has points keeps the
			// old ones.
			pointList.addAll(points);
		}
		size = in.readFloat();
		speed = in.readFloat();
		density = in.readFloat();
		gravityOrCenterPoint = in.readParcelable(PointF.class.getClassLoader());
		distance = in.readFloat();
		tone = in.readFloat();
	}

	protected Particle(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * The reader accepts history for any v >= 1; a new field needs a higher number and a matching
	 * branch in readFromParcel.
	 */
	private final static int ver = 1;//版本号
	private final static String VER_TAG = "220426particle";

	private int toMillis(float time) {
		return (int) (time * 1000);
	}

	/**
	 * With the 0.5 defaults, refreshConfig leaves the size and density scaling neutral and halves
	 * the spawn rate and speed.
	 */
	private final ArrayList<PointF> pointList = new ArrayList<>();
	private float size = 0.5f;
	private float speed = 0.5f;
	private float density = 0.5f;
	private PointF gravityOrCenterPoint = new PointF();
	private float distance = 1f;
	private float tone = 0f;

	public static final Creator<Particle> CREATOR = new Creator<Particle>() {
		@Override
		public Particle createFromParcel(Parcel in) {
			return new Particle(in);
		}

		@Override
		public Particle[] newArray(int size) {
			return new Particle[size];
		}
	};

}
