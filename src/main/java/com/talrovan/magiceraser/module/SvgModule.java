package com.talrovan.magiceraser.module;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import decoders.SvgStreamDecoder;

import com.bumptech.glide.module.AppGlideModule;

import transcoders.SvgDrawableTranscoder;

import com.caverock.androidsvg.SVG;

/**
 * Glide module that adds SVG support to Glide's registry.
 */
public class SvgModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Without this transcoder Glide has no path from a parsed SVG to a drawable it can
        // display.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
        registry.append(InputStream.class, SVG.class, new SvgStreamDecoder());
    }
}
