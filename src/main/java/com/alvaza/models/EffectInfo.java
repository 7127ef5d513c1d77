/*
 * Holds one timed effect entry: an effect type, a filter given either as a bare id or as a
 * VisualFilterConfig, a start and end time and a duration in seconds, an apply range, an optional
 * picture-in-picture MediaObject, and two free slots for caller data and a tag. build() turns it
 * into VisualM.EffectParams for the editor. When a filter config is set, its id takes precedence
 * over the stored id in getFilterId, and its hash code takes precedence in getKey. Parceling
 * writes a version header first, so the Parcel constructor can read older layouts one field at a
 * time.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.EffectApplyRange;
import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.utils.MiscUtils;

import java.io.Serializable;

/**
 * 滤镜事件
 */
@Keep
public class EffectInfo implements Parcelable, EffectResourceStore {

	/**
	 * mFilterId starts with this value, and getKey and isValid treat a filter id of -1 as unset.
	 */
	public final static int Unknown = -1;

	public EffectInfo(EffectType effectType) {
		this.mEffectType = effectType;
	}

	public VisualM.EffectParams build() {
		VisualM.EffectParams params = new VisualM.EffectParams();
		params.filterId = getFilterId();
		// Duration is set on the params only when it is positive. Seconds become whole
		// milliseconds by truncation, e.g. 1.5005 s gives 1500.
		if (mDuration > 0)
			params.setDuration((int) (mDuration * 1000));
		params.setTimeline(MiscUtils.s2ms(getStartTime()), MiscUtils.s2ms(getEndTime()));
		return params;
	}

	public EffectInfo copy() {
		// Built with the no-arg constructor, so each field is overwritten below. The config is
		// replaced by the result of its own copy(), while data, tag and the PIP media object are
		// passed on as the same references.
		final EffectInfo effectInfo = new EffectInfo();
		effectInfo.nApplyRange = nApplyRange;
		if (getFilterConfig() != null)
			effectInfo.setFilterConfig(getFilterConfig().copy());
		// The id is read through getFilterId, so when a config is present the copy stores the
		// config's id rather than the raw mFilterId.
		effectInfo.setFilterId(getFilterId());
		effectInfo.setDuration(getDuration());
		effectInfo.setTimelineRange(getStartTime(), getEndTime());
		effectInfo.setEffectType(getEffectType());
		effectInfo.setData(getData());
		effectInfo.setTag(getTag());
		effectInfo.setPIPMediaobject(mPIPMediaobject);
		return effectInfo;
	}

	/**
	 * 获取应用范围
	 *
	 * @see #setApplyRange
	 */
	@EffectApplyRange
	public int getApplyRange() {
		return nApplyRange;
	}

	@Override
	public Object getData() {
		return mObject;
	}

	/**
	 * 获取滤镜显示时长
	 *
	 * @return 单位秒
	 */
	public float getDuration() {
		return mDuration;
	}

	public EffectType getEffectType() {
		return mEffectType;
	}

	/**
	 * 获得滤镜结束时间
	 *
	 * @return 单位秒
	 */
	public float getEndTime() {
		return mEndTime;
	}

	public VisualFilterConfig getFilterConfig() {
		return mFilterConfig;
	}

	public int getFilterId() {
		if (mFilterConfig != null)
			return mFilterConfig.getId();
		return mFilterId;
	}

	/**
	 * Key precedence is the config's hash code, then the filter id, then the effect type's ordinal
	 * when the id is Unknown; with no config and id -1, a type at ordinal 3 gives key 3.
	 */
	public int getKey() {
		if (getFilterConfig() != null)
			return getFilterConfig().hashCode();
		int filterId = getFilterId();
		if (filterId == Unknown)
			return getEffectType().ordinal();
		return filterId;
	}

	public MediaObject getPIPMediaobject() {
		return mPIPMediaobject;
	}

	public float getStartTime() {
		return mStartTime;
	}

	public Object getTag() {
		return mTag;
	}

	/**
	 * Any effect type other than null or NONE is valid on its own. Otherwise the entry needs a
	 * config with a positive id; a config with id 0 falls through to the check that the stored id
	 * is not -1.
	 */
	public boolean isValid() {
		if (mEffectType == null || mEffectType == EffectType.NONE) {
			if (mFilterConfig == null || mFilterConfig.getId() <= 0) {
				return mFilterId != -1;
			}
		}
		return true;
	}

	/**
	 * 偏移滤镜起止时间
	 *
	 * @param offsetSec 偏移时间，单位秒
	 */
	public void offset(float offsetSec) {
		// Both ends move by the same amount, so the length is kept, and mDuration is left
		// unchanged. Nothing clamps the result, so a negative offset can take the start below
		// zero.
		mStartTime += offsetSec;
		mEndTime += offsetSec;
	}

	/**
	 * 设置应用范围
	 *
	 * @param index 应用范围
	 */
	public void setApplyRange(@EffectApplyRange int index) {
		nApplyRange = index;
	}

	@Override
	public void setData(Object data) {
		mObject = data;
	}

	/**
	 * 设置滤镜显示时长
	 *
	 * @param duration 滤镜显示时长，单位秒
	 */
	public void setDuration(float duration) {
		mDuration = duration;
	}

	public void setEffectType(EffectType effectType) {
		this.mEffectType = effectType;
	}

	public EffectInfo setFilterConfig(VisualFilterConfig filterConfig) {
		this.mFilterConfig = filterConfig;
		return this;
	}

	/**
	 * 设置滤镜Id，此方法仅仅只设置了id,如要获取滤镜资源,需调用{@link #setFilterConfig(VisualFilterConfig)}
	 *
	 * @param filterId The effect item id.
	 */
	public void setFilterId(int filterId) {
		mFilterId = filterId;
	}

	public void setPIPMediaobject(MediaObject pipMediaobject) {
		this.mPIPMediaobject = pipMediaobject;
	}

	public void setTag(Object tag) {
		this.mTag = tag;
	}

	/**
	 * 设置应用滤镜的时间。
	 *
	 * @param start 开始时间
	 * @param end   结束时间
	 * @deprecated 请使用 {@link #setTimelineRange(float, float)}
	 */
	@Deprecated
	public EffectInfo setTimeRange(float start, float end) {
		return setTimelineRange(start, end);
	}

	/**
	 * 设置应用滤镜的时间。
	 *
	 * @param start 时间(单位：秒),开始时间
	 * @param end   时间(单位：秒),结束时间
	 */
	public EffectInfo setTimelineRange(float start, float end) {
		mStartTime = start;
		mEndTime = end;
		return this;
	}

	@Override
	public String toString() {
		return "EffectInfo{ " + "hash=" + hashCode() + " mEffectType=" + mEffectType + ", nFilterId=" + mFilterId + ", mTag="
				+ mTag + ", mObject=" + mObject + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(VER_TAG);
		dest.writeInt(ver);
		dest.writeFloat(mDuration);
		dest.writeParcelable(mPIPMediaobject, flags);
		dest.writeInt(nApplyRange);
		dest.writeValue(mFilterConfig);
		dest.writeInt(mFilterId);
		// Only Parcelable or Serializable tags are stored; any other tag is recorded as TAG_OTHER
		// and read back as null.
		if (mTag instanceof Parcelable) {
			dest.writeInt(TAG_PARCEL);
			dest.writeParcelable((Parcelable) mTag, flags);
		} else if (mTag instanceof Serializable) {
			dest.writeInt(TAG_SERIALIZABLE);
			dest.writeSerializable((Serializable) mTag);
		} else {
			dest.writeInt(TAG_OTHER);
		}
		// The type is stored as its ordinal, so reordering the EffectType constants changes the
		// meaning of existing parcels.
		dest.writeInt(mEffectType.ordinal());
		dest.writeFloat(mStartTime);
		dest.writeFloat(mEndTime);
	}

	/**
	 * The reader gates each optional field on v >= N, so a new field needs a higher number here
	 * and a matching branch in the constructor.
	 */
	private static final int ver = 5;//版本号
	private static final String VER_TAG = "181229EffectInfo";
	/**
	 * These markers are written before the tag to record how it was stored.
	 */
	private static final int TAG_PARCEL = -200;
	private static final int TAG_SERIALIZABLE = -201;
	private static final int TAG_OTHER = -202;

	private Object mTag;
	private Object mObject;
	private EffectType mEffectType = EffectType.NONE;
	private int mFilterId = Unknown; //滤镜id
	private VisualFilterConfig mFilterConfig;
	private MediaObject mPIPMediaobject;
	private float mDuration = 0;
	private float mStartTime = 0;
	/**
	 * The default timeline runs from 0 to 3 seconds.
	 */
	private float mEndTime = 3;
	@EffectApplyRange
	private int nApplyRange = 1; //应用范围

	public EffectInfo() {
	}

	/**
	 * 通过滤镜id构造
	 *
	 * @param filterId 滤镜id
	 */
	public EffectInfo(int filterId) {
		setFilterId(filterId);
	}

	public EffectInfo(VisualFilterConfig filterConfig) {
		setFilterConfig(filterConfig);
	}

	protected EffectInfo(Parcel in) {
		// The position is saved so that a parcel without the header can be rewound and read as the
		// unversioned layout of type, start and end only.
		int position = in.dataPosition();
		if (VER_TAG.equals(in.readString())) {
			int v = in.readInt();
			if (v >= 5) {
				mDuration = in.readFloat();
			}
			if (v >= 4) {
				mPIPMediaobject = in.readParcelable(MediaObject.class.getClassLoader());
			}
			if (v >= 3) {
				nApplyRange = in.readInt();
			}
			if (v >= 2) {
				mFilterConfig = (VisualFilterConfig) in.readValue(VisualFilterConfig.class.getClassLoader());
			}
			mFilterId = in.readInt();
			int tag = in.readInt();
			if (tag == TAG_PARCEL)
				mTag = in.readParcelable(getClass().getClassLoader());
			else if (tag == TAG_SERIALIZABLE)
				mTag = in.readSerializable();
			else
				mTag = null;
		} else {
			in.setDataPosition(position);
		}
		// This is read in both layouts; an ordinal outside the current EffectType values throws
		// ArrayIndexOutOfBoundsException.
		mEffectType = EffectType.values()[in.readInt()];
		mStartTime = in.readFloat();
		mEndTime = in.readFloat();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<EffectInfo> CREATOR = new Creator<EffectInfo>() {
		@Override
		public EffectInfo createFromParcel(Parcel in) {
			return new EffectInfo(in);
		}

		@Override
		public EffectInfo[] newArray(int size) {
			return new EffectInfo[size];
		}
	};

}
