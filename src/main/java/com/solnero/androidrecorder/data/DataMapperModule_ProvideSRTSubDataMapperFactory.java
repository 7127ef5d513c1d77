/*
 * Supplies a SubtitleEntityMapper as a dependency-injection Factory by calling
 * provideSRTSubDataMapper on the DataMapperModule singleton for every get.
 * Preconditions.checkNotNullFromProvides throws if the module returns null.
 */
package com.solnero.androidrecorder.data;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import subtitle.SubtitleEntityMapper;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DataMapperModule_ProvideSRTSubDataMapperFactory implements Factory<SubtitleEntityMapper> {
  @Override
  public SubtitleEntityMapper get() {
    return provideSRTSubDataMapper();
  }

  public static DataMapperModule_ProvideSRTSubDataMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubtitleEntityMapper provideSRTSubDataMapper() {
    return Preconditions.checkNotNullFromProvides(DataMapperModule.INSTANCE.provideSRTSubDataMapper());
  }

  // Holder idiom: the JVM creates INSTANCE lazily and once, on the first call to create.
  private static final class InstanceHolder {
    private static final DataMapperModule_ProvideSRTSubDataMapperFactory INSTANCE = new DataMapperModule_ProvideSRTSubDataMapperFactory();
  }
}
