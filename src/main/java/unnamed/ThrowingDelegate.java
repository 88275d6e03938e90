/*
 * One class implements several unrelated media, Firebase and task callbacks plus a set of static
 * throw helpers. Only evaluate, then and extract read variant to pick a target; the other
 * interface methods delegate the same way for every instance. Each throw helper builds a message
 * by concatenating its arguments and always throws, so its void return never happens.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.Metadata;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.MediaSession;

import com.google.android.gms.common.server.response.FastParser;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.util.UUID;

public final class ThrowingDelegate implements DefaultMediaNotificationProvider.NotificationIdProvider, TrackSelector.Factory,
        TextOutput, MetadataOutput, DrmSessionManager.DrmSessionReference, Continuation,
        LibraryVersionComponent.VersionExtractor, ExoMediaDrm.Provider, Id3Decoder.FramePredicate {
    // Selects which behaviour the shared callbacks delegate to.
    public final int variant;

    public ThrowingDelegate(int i) {
        this.variant = i;
    }

    @Override
    public int getNotificationId(MediaSession mediaSession) {
        return DefaultMediaNotificationProvider.Builder.b(mediaSession);
    }

    /**
     * Message is str, then the previous parent's toString, then the fixed suffix.
     */
    public static void throwAlreadyAttached(androidx.fragment.app.n previousParent, String str) {
        throw new IllegalStateException(str + previousParent.toString() + " is already attached to a FragmentManager.");
    }

    public static void throwIllegalArgumentQuoted(Object toExplain, String fieldName) {
        // The closing quote is added after the value, so a fieldName ending in an opening quote
        // yields the value in quotes.
        throw new IllegalArgumentException(fieldName + toExplain + '"');
    }

    public static void throwIllegalArgumentWithIndex(int index, String sizeMismatchMessage) {
        throw new IllegalArgumentException(sizeMismatchMessage + index);
    }

    public static void throwIllegalArgumentWithSuffix(Object obj, String str) {
        throw new IllegalArgumentException(str + obj);
    }

    public static void throwIllegalArgumentWithValue(Object obj, String str) {
        throw new IllegalArgumentException(str + obj);
    }

    public static void throwIllegalStateWithCause(String str, Throwable th) {
        // Keeps th as the cause so its stack trace stays attached.
        throw new IllegalStateException(str, th);
    }

    public static void throwIllegalStateWithFourValues(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalStateException(str + obj + obj2 + obj3 + obj4);
    }

    public static void throwIllegalStateWithIndex(int index, String uninitializedFieldMessage) {
        throw new IllegalStateException(uninitializedFieldMessage + index);
    }

    public static void throwIllegalStateWithSuffix(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalStateWithTwoValues(String str, Object obj, Object obj2) {
        throw new IllegalStateException(str + obj + obj2);
    }

    public static void throwIndexOutOfBounds(int i, StringBuilder sb) {
        // Appends the index to the caller's builder, so the builder passed in is changed before
        // the throw.
        sb.append(i);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    // Throws the checked IOException without declaring it.
    public static void throwIoException(String str) {
        // The IOException is caught at once and rethrown through rethrowUnchecked, so it leaves
        // this method undeclared and callers need no throws clause.
        try {
            throw new IOException(str);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwParseError(int i, int i2, Object obj) throws FastParser.ParseException {
        // i only sets the builder's initial capacity; the message is obj followed by i2 taken as a
        // single character code.
        char c = (char) i2;
        StringBuilder sb = new StringBuilder(i);
        sb.append(obj);
        sb.append(c);
        throw new FastParser.ParseException(sb.toString());
    }

    public static void throwRuntimeWithCause(Throwable cause) {
        throw new RuntimeException(cause);
    }

    @Override // androidx.media3.exoplayer.drm.ExoMediaDrm.Provider
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        return FrameworkMediaDrm.b(uuid);
    }

    @Override // androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public void release() {
        DrmSessionManager.DrmSessionReference.a();
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.Factory
    public TrackSelector createTrackSelector(Context context) {
        // Builds a new DefaultTrackSelector on every call.
        return new DefaultTrackSelector(context);
    }

    @Override // androidx.media3.exoplayer.metadata.MetadataOutput
    public void onMetadata(Metadata metadata) {
        DefaultRendererCapabilitiesList.Factory.a(metadata);
    }

    @Override // androidx.media3.exoplayer.text.TextOutput
    public void onCues(CueGroup cueGroup) {
        DefaultRendererCapabilitiesList.Factory.b(cueGroup);
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        switch (this.variant) {
            // Variant 25 picks Id3Decoder.a; any other value picks b.
            case 25:
                return Id3Decoder.a(i, i2, i3, i4, i5);
            default:
                return Id3Decoder.b(i, i2, i3, i4, i5);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        switch (this.variant) {
            // Variant 10 picks d; any other value picks c.
            case 10:
                return FcmBroadcastProcessor.d(task);
            default:
                return FcmBroadcastProcessor.c(task);
        }
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object obj) {
        int variant = this.variant;
        Context context = (Context) obj;
        switch (variant) {
            // Variants 12, 13 and 14 pick c, b and d; any other value falls to a.
            case 12:
                return FirebaseCommonRegistrar.c(context);
            case 13:
                return FirebaseCommonRegistrar.b(context);
            case 14:
                return FirebaseCommonRegistrar.d(context);
            default:
                return FirebaseCommonRegistrar.a(context);
        }
    }

    /**
     * Casting to the type parameter is unchecked and erased, so the throw passes any Throwable,
     * checked or not, without a throws clause; the RuntimeException return type only lets callers
     * write throw before the call, and it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
