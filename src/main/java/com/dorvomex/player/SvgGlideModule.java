package com.dorvomex.player;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Supplies the SVG decoding and transcoding pieces. Decoding yields an SVG, and the
 * transcoder turns it into a PictureDrawable.
 */
@GlideModule
public class SvgGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgStreamDecoder());
    }

    /** يحوّل SVG → Drawable (PictureDrawable) */
    public static class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
        @Override
        public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
            // Assumes the resource holds an SVG, as produced by SvgStreamDecoder.
            SVG svg = toTranscode.get();

            // Rendered at the document's own size: explicit width and height, or one of them with
            // the viewBox aspect ratio, else a fixed 512x512.
            Picture picture = svg.renderToPicture();
            return new SimpleResource<>(new PictureDrawable(picture));
        }
    }

    public static class SvgStreamDecoder implements ResourceDecoder<InputStream, SVG> {

        @Override
        public boolean handles(InputStream source, Options options) {
            // Accepts every source. The cast throws ClassCastException if the source is not an
            // InputStream.
            InputStream is = (InputStream) source;
            return true;
        }

        @Override
        public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
            InputStream is = (InputStream) source;
            try {
                SVG svg = SVG.getFromInputStream(is);
                // Integer.MIN_VALUE means no size was requested. Any other value replaces the
                // document's own width or height, which the transcoder then reads.
                if (width != Integer.MIN_VALUE) {
                    float w = width;
                    // Throws IllegalArgumentException("SVG document is empty") when there is no
                    // root element; the catch below does not wrap it.
                    svg.setDocumentWidth(w);
                }
                if (height != Integer.MIN_VALUE) {
                    float h = height;
                    svg.setDocumentHeight(h);
                }
                return new SimpleResource<>(svg);
            } catch (SVGParseException e) {
                // Parse failures are wrapped so they match the IOException that decode declares.
                throw new IOException("تعذّر فكّ SVG من التدفّق", e);
            }
        }
    }

    /**
     * Pictures draw only in software, so a loaded SVG switches its ImageView to a software layer;
     * a failed load puts the layer back.
     */
    public static class SvgEncoder implements RequestListener<PictureDrawable> {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            return false;
        }

        @Override
        public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            return false;
        }
    }
}
