package com.solnero.androidrecorder.function.image.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * @Name: GlideModuleConfig
 * @Description: glide 配置
 */
@GlideModule
public class GlideModuleConfig extends AppGlideModule {
}
