/*
 * Threading helper holding a fixed pool of four threads made by WorkerThreadFactory, a lock object
 * and a volatile Handler field, plus a factory for asynchronous handlers.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadHelper extends WindowInsetsHelper2 {
    public final Object lock = new Object();

    public final ExecutorService diskIo;
    public volatile Handler mainHandler;

    public ThreadHelper() {
        super(0);
        this.diskIo = Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    // Creates an asynchronous handler; before API 28 via the hidden constructor.
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlerApi28.createAsync(looper);
        }
        try {
            return (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            // If reflection fails the result is an ordinary synchronous Handler, so callers still
            // get a working handler, just without asynchronous messages.
            return new Handler(looper);
        } catch (InvocationTargetException unused2) {
            return new Handler(looper);
        }
    }
}
