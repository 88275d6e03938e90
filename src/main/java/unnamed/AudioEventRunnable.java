/*
 * Carries one audio decoder-counters event as a Runnable so it can be posted to another thread.
 * The constructor stores the dispatcher, the counters and a type code. run() passes the dispatcher
 * and counters to one of two static dispatcher helpers, chosen by that code.
 */
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioEventRunnable implements Runnable {

    public final int type;

    public final AudioRendererEventListener.EventDispatcher dispatcher;

    public final DecoderCounters counters;

    public AudioEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int type) {
        this.type = type;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        DecoderCounters decoderCounters = this.counters;
        AudioRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
        // Type 0 selects helper c. Every other value, negative ones included, falls to helper d.
        switch (type) {
            case 0:
                AudioRendererEventListener.EventDispatcher.c(dispatcher, decoderCounters);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.d(dispatcher, decoderCounters);
                return;
        }
    }
}
