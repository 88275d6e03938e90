/*
 * Resolves a typeface for a font request, first from a shared cache keyed by cacheKey and
 * otherwise by fetching font files. It then maps the fetch status and each file's result to one
 * code and builds the typeface from the files. Successful typefaces are cached, and every failure
 * comes back as a TypefaceResult holding a code instead of a typeface. The static executor runs at
 * most one worker thread, which may exit after ten idle seconds.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    public static final TypefaceCache cache;
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final tl1 requestExecutor;

    static {
        cache = new TypefaceCache(16);
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(2);
        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();
        executor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, workQueue, namedThreadFactory);
        executor.allowCoreThreadTimeOut(true);
        lock = new Object();
        requestExecutor = new tl1(0);
    }

    public static TypefaceResult loadFont(String cacheKey, Context context, RequestBuilder requestBuilder, int biasPriority) {
        TypefaceCache cache3 = cache;
        Typeface cached = (Typeface) cache3.get(cacheKey);
        if (cached != null) {
            return new TypefaceResult(cached);
        }
        FontFamilyResult result;
        try {
            result = TypefaceReceiver.fetch(requestBuilder, context);
        } catch (PackageManager.NameNotFoundException e) {
            // A font provider package that cannot be found maps to -1.
            return new TypefaceResult(-1);
        }
        FontFile[] fonts = (FontFile[]) result.fonts;
        int statusCode = result.statusCode;
        // Codes: status 1 gives -2, and any other non-zero status gives -3. Status 0 with no files
        // gives 1; otherwise the result is the first non-zero file code, with negatives collapsed
        // to -3. For example, file codes [0, 2, -1] give 2.
        int resultCode = -3;
        if (statusCode == 0) {
            if (fonts == null || fonts.length == 0) {
                resultCode = 1;
            } else {
                resultCode = 0;
                FontFile[] fontFiles = fonts;
                int i = 0;
                while (true) {
                    if (i < fontFiles.length) {
                        int rc = fontFiles[i].resultCode;
                        if (rc != 0) {
                            if (rc < 0) {
                                resultCode = -3;
                                break;
                            }
                            resultCode = rc;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
        } else if (statusCode != 1) {
            resultCode = -3;
        } else {
            resultCode = -2;
        }
        if (resultCode != 0) {
            return new TypefaceResult(resultCode);
        }

        Typeface typeface = TypefaceFactory.instance.createFromFonts(context, fonts, biasPriority);
        // A null typeface is reported as -3 and not cached, so a later call tries again.
        if (typeface != null) {
            cache3.put(cacheKey, typeface);
            return new TypefaceResult(typeface);
        }
        return new TypefaceResult(-3);
    }
}
