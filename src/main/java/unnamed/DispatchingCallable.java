package unnamed;

import android.net.Uri;

import androidx.media3.session.SimpleBitmapLoader;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Callable that chooses one of three static calls by kind and returns that call's result: 0 passes
 * payload as a FirebaseInstallations, 1 passes it as a Uri, and any other value passes it as a
 * byte array. A payload of the wrong type for its kind throws ClassCastException in call.
 */
public final class DispatchingCallable implements Callable {
    public final int kind;
    public final Object payload;
    @Override
    public final Object call() throws FirebaseInstallationsException, IOException {
        return switch (this.kind) {
            case 0 -> FirebaseInstallations.a((FirebaseInstallations) this.payload);
            case 1 -> SimpleBitmapLoader.a((Uri) this.payload);
            default -> SimpleBitmapLoader.b((byte[]) this.payload);
        };
    }
    public DispatchingCallable(Object obj, int i) {
        this.payload = obj;
        this.kind = i;
    }
}
