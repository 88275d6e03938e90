/*
 * Groups several independent helpers in one class. The interface methods are empty or return new
 * objects, while the static methods decode hex strings, base64 image data URLs and UTF-8 text into
 * ByteData or streams. forName and createCipherSuite share the CipherSuiteInfo.instances map as a
 * registry keyed by suite name. createStyle reads a calendar item style from theme attributes,
 * checks the four padding values of its rectangle, and returns a new instance built with 4.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

public class NetworkUtils
implements HostResolver,
FileCache,
ObjectFactory,
ActivityHook,
ValueSupplier,
BitmapSink,
RefreshAction {
    /**
     * Set only by the constructor; createStyle passes 4.
     */
    public final int value;

    public NetworkUtils(int value) {
        this.value = value;
    }

    private final void noOp(Object o) {
    }

    @Override
    public List lookup(String host) {
        // Throws NullPointerException for a null host before any lookup is tried.
        host.getClass();
        try {
            try {
                InetAddress[] addresses = InetAddress.getAllByName(host);
                addresses.getClass();
                return ArrayHelper.toList((Object[]) addresses);
            } catch (NullPointerException e) {
                UnknownHostException unknownHost = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(host));
                unknownHost.initCause(e);
                throw unknownHost;
            }
        } catch (Throwable thrown) {
            // rethrow lets the checked UnknownHostException reach callers even though lookup
            // declares no throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static NetworkUtils createStyle(Context context, int styleResId) {
        // A style ID of 0 fails checkArgument before any attributes are read.
        boolean validId = styleResId != 0;
        WindowInsetsHelper2.checkArgument(validId, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, StyleableAttributes.calendarItemStyle);
        // The Rect constructor takes left, top, right, bottom, so attribute index 0 gives left, 2
        // gives top, 1 gives right and 3 gives bottom.
        Rect rect = new Rect(obtainStyledAttributes.getDimensionPixelOffset(0, 0), obtainStyledAttributes.getDimensionPixelOffset(2, 0), obtainStyledAttributes.getDimensionPixelOffset(1, 0), obtainStyledAttributes.getDimensionPixelOffset(3, 0));
        AttributeReader.read(context, obtainStyledAttributes, 4);
        AttributeReader.read(context, obtainStyledAttributes, 9);
        AttributeReader.read(context, obtainStyledAttributes, 7);
        obtainStyledAttributes.getDimensionPixelSize(8, 0);
        ShapeModel.builder(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0), new FixedCorner(0.0f)).build();
        // The TypedArray must be recycled only after its last read, which is the ShapeModel build
        // above.
        obtainStyledAttributes.recycle();
        NetworkUtils styleObj = new NetworkUtils(4);
        // Each side of the padding rectangle is checked after the attributes are released, and the
        // four checks run in the order left, top, right, bottom.
        WindowInsetsHelper2.checkDimension(rect.left);
        WindowInsetsHelper2.checkDimension(rect.top);
        WindowInsetsHelper2.checkDimension(rect.right);
        WindowInsetsHelper2.checkDimension(rect.bottom);
        return styleObj;
    }

    @Override
    public void put(CacheKey key, CacheWriter writer) {
    }

    @Override
    public void attach(FragmentActivity fragmentActivity) {
    }

    @Override
    public File getFile(CacheKey key) {
        // Always reports that no file is cached for the key.
        return null;
    }

    @Override
    public void refresh() {
    }

    @Override
    public Object create() {
        // Returns a new empty ArrayList on each call.
        return new ArrayList();
    }

    @Override
    public void accept(ImageTarget target, Bitmap bitmap) {
    }

    @Override
    public Object get() {
        // Each call creates its own single-thread executor, so every call starts a separate worker
        // thread.
        return new ExecutorHolder(Executors.newSingleThreadExecutor(), 1);
    }

    /**
     * Synchronized so that lookup and insertion into the shared instances map happen as one step
     * per caller of this instance.
     */
    public synchronized CipherSuiteInfo forName(String name) {
        name.getClass();
        LinkedHashMap map = CipherSuiteInfo.instances;
        CipherSuiteInfo suite = (CipherSuiteInfo)map.get(name);
        if (suite == null) {
            // Fall back to the same suite registered under the other TLS_/SSL_ prefix.
            String alias = name;
            if (StringChecks.startsWith((String)alias, (String)"TLS_", (boolean)false)) {
                String rest = name.substring(4);
                alias = "SSL_".concat(rest);
            } else {
                boolean sslPrefix = StringChecks.startsWith((String)alias, (String)"SSL_", (boolean)false);
                if (sslPrefix) {
                    String rest = name.substring(4);
                    alias = "TLS_".concat(rest);
                }
            }
            // For example, a missing "TLS_X" is looked up as "SSL_X"; if neither key exists, a new
            // suite named with the requested name is created.
            suite = (CipherSuiteInfo)map.get(alias);
            if (suite == null) {
                suite = new CipherSuiteInfo(name);
            }
            // The entry is stored under the requested name even when it was found under the alias,
            // so the next lookup of that name hits directly.
            map.put(name, suite);
        }
        return suite;
    }

    public static ByteData decodeHex(String hex) {
        // Each byte needs two characters, so a string of odd length is logged and yields null; an
        // empty string yields empty ByteData.
        boolean even = hex.length() % 2 == 0;
        if (even) {
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];
            int index = 0;
            while (true) {
                if (index >= bytes.length) {
                    ByteData data = new ByteData(bytes);
                    return data;
                }
                int position = index * 2;
                int high = HexDigits.digitValue(hex.charAt(position));
                high <<= 4;
                int low = HexDigits.digitValue(hex.charAt(position + 1));
                // The first char of each pair is the high nibble. For example, digit values 1 and
                // 15 give (1 << 4) + 15 = 31.
                bytes[index] = (byte)(high + low);
                ++index;
            }
        }
        IoUtils.logError("Unexpected hex string: ".concat(hex));
        return null;
    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures field read here; an
        // unknown package throws NameNotFoundException.
        return packageManager.getPackageInfo((String)packageName, (int)64).signatures;
    }

    public static ByteArrayInputStream decodeDataUrl(String url) {
        boolean isImage = url.startsWith("data:image");
        if (isImage) {
            // 44 is ','
            int comma = url.indexOf(44);
            if (comma != -1) {
                String header = url.substring(0, comma);
                // For "data:image/png;base64,AAAA" the header is "data:image/png;base64" and the
                // payload after the comma is "AAAA".
                boolean isBase64 = header.endsWith(";base64");
                if (isBase64) {
                    comma++;
                    String payload = url.substring(comma);
                    // Flag 0 is Base64.DEFAULT; malformed base64 makes Base64.decode throw
                    // IllegalArgumentException instead of returning null.
                    byte[] bytes = Base64.decode((String)payload, (int)0);
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    return stream;
                }
                IoUtils.logWarning("Not a base64 image data URL.");
                return null;
            }
            IoUtils.logWarning("Missing comma in data URL.");
            return null;
        }
        IoUtils.logWarning("Not a valid image data URL.");
        return null;
    }

    public static ByteData encodeUtf8(String text) {
        text.getClass();
        byte[] bytes = text.getBytes(CharsetConstants.UTF_8);
        ByteData data = new ByteData(Objects.requireNonNull((byte[])bytes));
        // Keeps the source string on the result, so its text form does not have to be decoded from
        // the bytes again.
        data.text = text;
        return data;
    }

    public static CipherSuiteInfo createCipherSuite(String name) {
        CipherSuiteInfo suite = new CipherSuiteInfo(name);
        // Replaces any suite already registered under the same name, unlike forName, which reuses
        // existing entries.
        CipherSuiteInfo.instances.put(name, suite);
        return suite;
    }

    @Override
    public void clear() {
    }
}
