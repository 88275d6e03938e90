package com.dorvomex.player;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import java.io.IOException;
import java.io.InputStream;

import unnamed.DecodeOptions;
import unnamed.ImageEncoder;
import unnamed.ImageModule;
import unnamed.ImageResource;
import unnamed.ImageTranscoder;
import unnamed.SimpleResource;
import unnamed.SourceDecoder;
import unnamed.SvgDocument;
import unnamed.SvgLength;
import unnamed.SvgParseException;
import unnamed.SvgRoot;
import unnamed.ViewBox;

/**
 * Supplies the SVG decoding and transcoding pieces. Decoding yields an SvgDocument, and the
 * transcoder turns it into a PictureDrawable.
 */
public class SvgGlideModule implements ImageModule {

    /** يحوّل SvgDocument → Drawable (PictureDrawable) */
    public static class SvgDrawableTranscoder implements ImageTranscoder {
        @Override
        public ImageResource transcode(ImageResource toTranscode, DecodeOptions options) {
            // Assumes the resource holds an SvgDocument, as produced by SvgStreamDecoder.
            SvgDocument svg = (SvgDocument) toTranscode.get();

            Picture picture;
            ViewBox vb = svg.rootElement.viewBox;
            SvgLength w  = svg.rootElement.width;
            SvgLength h  = svg.rootElement.height;

            // الأبعاد الصريحة تُستخدم ما لم تكن وحدتها 9
            if (w != null && w.unit != 9
                    && h != null && h.unit != 9) {
                float fw = w.floatValue(); float fh = svg.rootElement.height.floatValue();
                // The size is rounded up, so a width of 100.2 renders 101 pixels wide.
                picture = svg.renderToPicture((int) Math.ceil(fw), (int) Math.ceil(fh));
            } else if (w != null && vb != null) {
                float fw = w.floatValue();
                // Height follows the viewBox aspect ratio. For example, width 200 with a viewBox
                // of 100x50 gives a height of 100.
                float fh = fw * vb.height / vb.width;
                picture = svg.renderToPicture((int) Math.ceil(fw), (int) Math.ceil(fh));
            } else if (h != null && vb != null) {
                float fh = h.floatValue();
                // Width follows the viewBox aspect ratio. For example, height 60 with a viewBox of
                // 100x50 gives a width of 120.
                float fw = fh * vb.width / vb.height;
                picture = svg.renderToPicture((int) Math.ceil(fw), (int) Math.ceil(fh));
            } else {
                // With no usable size and no viewBox, the picture is rendered at a fixed 512x512.
                picture = svg.renderToPicture(512, 512);
            }
            return new SimpleResource(new PictureDrawable(picture));
        }
    }

    public static class SvgStreamDecoder implements SourceDecoder {

        @Override
        public boolean handles(Object source, DecodeOptions options) {
            // Accepts every source. The cast throws ClassCastException if the source is not an
            // InputStream.
            InputStream is = (InputStream) source;
            return true;
        }

        @Override
        public ImageResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
            InputStream is = (InputStream) source;
            try {
                SvgDocument svg = SvgDocument.fromStream(is);
                // Integer.MIN_VALUE means no size was requested. Any other value replaces the
                // document's own width or height, which the transcoder then reads.
                if (width != Integer.MIN_VALUE) {
                    float w = width;
                    SvgRoot d = svg.rootElement;
                    if (d == null) {
                        // Thrown as IllegalArgumentException rather than IOException, and the
                        // catch below does not wrap it.
                        throw new IllegalArgumentException("SVG document is empty");
                    } else {
                        d.width = new SvgLength(w);
                    }

                }
                if (height != Integer.MIN_VALUE) {
                    float h = height;
                    SvgRoot d = svg.rootElement;
                    if (d == null) {
                        throw new IllegalArgumentException("SVG document is empty");
                    } else {
                        d.height = new SvgLength(h);
                    }
                }
                return new SimpleResource(svg);
            } catch (SvgParseException e) {
                // Parse failures are wrapped so they match the IOException that decode declares.
                throw new IOException("تعذّر فكّ SVG من التدفّق", e);
            }
        }
    }

    public static class SvgEncoder implements ImageEncoder {
    }
}
