/*
 * Registers an empty AppGlideModule so Glide's annotation processor generates the app's default
 * setup.
 */
package com.beltatra.myfarmer.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {}
