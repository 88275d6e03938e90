/*
 * Function whose behaviour is fixed by the variant given at construction: apply switches on it,
 * casts the input to the type that branch expects and either transforms it directly or delegates
 * to a helper, so a wrong input type throws ClassCastException. Variants 3, 4 and 5 fit together
 * for parsing key=value pairs, and 12 to 28 hand JSON objects, arrays, channel headers or strings
 * to YouTube extractor helpers.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.regex.Pattern;

import org.mozilla.javascript.NativeSymbol;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeDataView;
import org.schabi.newpipe.extractor.services.peertube.extractors.PeertubeStreamExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeChannelHelper;
import org.schabi.newpipe.extractor.services.youtube.YoutubeDescriptionHelper;
import org.schabi.newpipe.extractor.services.youtube.YoutubeMetaInfoHelper;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelTabExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeCommentsExtractor;

public final class ExtractorFunction2 implements Function {
    // Selects which function this instance applies.
    public final int variant;

    public ExtractorFunction2(int i) {
        this.variant = i;
    }

    @Override // java.util.function.Function
    public Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                return NativeDataView.k((Scriptable) obj);
            case 1:
                return NativeSymbol.m((Scriptable) obj);
            case 2:
                return ((ValueWrapper) obj).unwrap();
            case 3:
                // Splits on every '=': "a=b" gives ["a", "b"], while "a=b=c" gives three parts and
                // "a" alone gives one.
                return ((String) obj).split("=");
            case 4:
                return ((String[]) obj)[0];
            case 5: {
                // Takes only the part after the first '=' and URL-decodes it; for "a=b=c" that is
                // "b", and an input with no '=' throws ArrayIndexOutOfBoundsException here.
                String s = ((String[]) obj)[1];
                Pattern pattern = UrlPatterns.PATTERN;
                Charset charset = StandardCharsets.UTF_8;
                return UrlCodec.decode(s);
            }
            case 6:
                return PeertubeStreamExtractor.b((JsonObject) obj);
            case 7:
                return (String) ((Map.Entry) obj).getKey();
            case 8: {
                TextHolder holder = (TextHolder) obj;
                String s = StringConverter.convert(holder.value);
                // The holder is cleared after converting, so it no longer references the value
                // once this returns.
                holder.value = null;
                return s;
            }
            case 9: {
                ValueWrapper wrapper = (ValueWrapper) obj;
                // Variants 9 and 10 ignore their input and return a new empty map on every call.
                return new WeakHashMap();
            }
            case 10: {
                String s = (String) obj;
                return new HashMap();
            }
            case 11:
                // Compiles a new Pattern on every call; an invalid expression throws
                // PatternSyntaxException.
                return Pattern.compile((String) obj);
            case 12:
                return YoutubeChannelExtractor.h((YoutubeChannelHelper.ChannelHeader) obj);
            case 13:
                return YoutubeChannelExtractor.b((JsonObject) obj);
            case 14:
                return YoutubeChannelExtractor.g((YoutubeChannelHelper.ChannelHeader) obj);
            case 15:
                return YoutubeParsingHelper.getImagesFromThumbnailsArray((JsonArray) obj);
            case 16:
                // Class.cast lets null through and throws ClassCastException for anything that is
                // not a String.
                return (String) String.class.cast(obj);
            case 17:
                return YoutubeChannelHelper.j((JsonObject) obj);
            case 18:
                return YoutubeChannelHelper.f((JsonObject) obj);
            case 19:
                return YoutubeChannelHelper.b((YoutubeChannelHelper.ChannelHeader) obj);
            case 20:
                return YoutubeChannelHelper.e((JsonObject) obj);
            case 21:
                return YoutubeChannelHelper.c((JsonObject) obj);
            case 22:
                return YoutubeChannelHelper.a((JsonObject) obj);
            case 23:
                return YoutubeChannelHelper.k((JsonObject) obj);
            case 24:
                return YoutubeChannelHelper.h((JsonObject) obj);
            case 25:
                return YoutubeChannelTabExtractor.d((JsonObject) obj);
            case 26:
                return YoutubeChannelTabExtractor.b((JsonObject) obj);
            case 27:
                return YoutubeCommentsExtractor.a((JsonObject) obj);
            case 28:
                return YoutubeDescriptionHelper.a((String) obj);
            // Every variant outside 0 to 28, negatives included, ends up here.
            default:
                return YoutubeMetaInfoHelper.a(obj);
        }
    }
}
