/*
 * Lists the voice and reverb sound filter types and maps an integer index back to a type in
 * declaration order, so the index is the enum ordinal. The nested MusicReverbOption is a
 * parcelable pair of a delay in seconds and an attenuation factor, which converts to an
 * AudioObject.CurveSettings.CurvePoint.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.AudioObject;

/**
 * 声音滤镜类型。
 */
public enum MusicFilterType {
	/**
	 * 不加声音特效
	 */
	MUSIC_FILTER_NORMAL,
	/**
	 * 大叔音
	 */
	MUSIC_FILTER_BOY,
	/**
	 * 萝莉音
	 */
	MUSIC_FILTER_GIRL,
	/**
	 * 怪兽音
	 */
	MUSIC_FILTER_MONSTER,
	/**
	 * 卡通音
	 */
	MUSIC_FILTER_CARTOON,
	/**
	 * 混响
	 */
	MUSIC_FILTER_REVERB,
	/**
	 * 回声
	 */
	MUSIC_FILTER_ECHO,
	/**
	 * 回声2
	 */
	MUSIC_FILTER_ECHO2,
	/**
	 * 回声3
	 */
	MUSIC_FILTER_ECHO3,
	/**
	 * 回声4
	 */
	MUSIC_FILTER_ECHO4,
	/**
	 * 房间
	 */
	MUSIC_FILTER_ROOM,
	/**
	 * 舞台
	 */
	MUSIC_FILTER_DANCE,
	/**
	 * 卡拉OK。
	 */
	MUSIC_FILTER_KTV,
	/**
	 * 工厂。
	 */
	MUSIC_FILTER_FACTORY,
	/**
	 * 体育馆。
	 */
	MUSIC_FILTER_ARENA,
	/**
	 * 电音。
	 */
	MUSIC_FILTER_ELECTRI,

	/**
	 * 自定义
	 */
	MUSIC_FILTER_CUSTOM;


	/**
	 * 通过声音滤镜索引获取对应的声音滤镜类型
	 *
	 * @param index 索引
	 * @return 声音滤镜类型
	 */
	public static MusicFilterType valueOf(int index) {
		// An index out of range falls back to MUSIC_FILTER_NORMAL instead of throwing. With the 17
		// constants (ordinals 0 to 16), both -1 and 17 give NORMAL. This overload takes an int, so
		// the built-in valueOf(String) is unaffected.
		if (index < 0 || index >= values().length) {
			return MUSIC_FILTER_NORMAL;
		}
		return values()[index];
	}

	/**
	 * 音效衰减点
	 */
	public static class MusicReverbOption implements Parcelable {

		/**
		 * 延迟时间s
		 */
		private float delaySecond;
		/**
		 * 衰减系数
		 */
		private float attenuation;

		public float getAttenuation() {
			return attenuation;
		}

		public float getDelaySecond() {
			return delaySecond;
		}

		public MusicReverbOption(float delaySecond, float attenuation) {
			this.delaySecond = delaySecond;
			this.attenuation = attenuation;
		}

		/**
		 * Delay and attenuation are passed straight through, in that order, as the curve point's
		 * two arguments.
		 */
		public AudioObject.CurveSettings.CurvePoint toReverOption() {
			return new AudioObject.CurveSettings.CurvePoint(delaySecond, attenuation);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order, delay then attenuation, must match the Parcel constructor's read
			// order.
			dest.writeFloat(delaySecond);
			dest.writeFloat(attenuation);
		}

		protected MusicReverbOption(Parcel in) {
			delaySecond = in.readFloat();
			attenuation = in.readFloat();
		}

		public static final Creator<MusicReverbOption> CREATOR = new Creator<MusicReverbOption>() {
			@Override
			public MusicReverbOption createFromParcel(Parcel in) {
				return new MusicReverbOption(in);
			}

			@Override
			public MusicReverbOption[] newArray(int size) {
				return new MusicReverbOption[size];
			}
		};
	}
}
