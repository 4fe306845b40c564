/*
 * Forwards each of Glide's module hooks to one SvgModule made in the constructor, so options,
 * component registration and the manifest parsing flag all come from it; the constructor's context
 * argument is not kept.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talrovan.magiceraser.module.SvgModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor writes for the app's module: Glide looks it up by this
 * name when it starts and lets SvgModule register the SVG decoder and transcoder.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final SvgModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new SvgModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module found through annotations is skipped.
        return Collections.emptySet();
    }
}
