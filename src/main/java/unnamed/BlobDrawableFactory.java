package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/** Soft round blobs for the splash: a radial gradient from the colour to transparent. */
public class BlobDrawableFactory {
    public final Context context;

    public BlobDrawableFactory(Context context) {
        this.context = context;
    }

    /** rgb is 0xRRGGBB, alpha 0-255 at the centre. */
    public GradientDrawable createBlob(int rgb, int alpha) {
        GradientDrawable blob = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{(alpha << 24) | rgb, rgb & 0x00FFFFFF});
        blob.setShape(GradientDrawable.OVAL);
        blob.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        blob.setGradientRadius(context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        return blob;
    }
}
