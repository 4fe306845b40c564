package com.talrovan.magiceraser.module;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import decoders.SvgStreamDecoder;

import loading.BaseGlideModule;

import transcoders.SvgDrawableTranscoder;

import svg.SvgDocument;

/**
 * Glide module that adds SVG support to Glide's registry.
 */
public class SvgModule extends BaseGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Without this transcoder Glide has no path from a parsed SvgDocument to a drawable it can
        // display.
        registry.register(SvgDocument.class, PictureDrawable.class, new SvgDrawableTranscoder());
        registry.a(new SvgStreamDecoder(1), InputStream.class, SvgDocument.class, "legacy_append");
    }
}
