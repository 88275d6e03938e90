/*
 * Produces an object from a track selector through one of two static ExoPlayer.Builder calls,
 * chosen by builderKind each time get is called.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

/**
 * Supplies a value derived from the track selector, chosen by kind.
 */
public final class PlayerBuilderSupplier implements ObjectSupplier {
    public final int builderKind;
    public final TrackSelector trackSelector;

    public PlayerBuilderSupplier(TrackSelector trackSelector, int builderKind) {
        this.builderKind = builderKind;
        this.trackSelector = trackSelector;
    }

    @Override
    public final Object get() {
        // A builderKind of 0 routes to s, and every other value, including negatives, routes to m.
        switch (this.builderKind) {
            case 0:
                return ExoPlayer.Builder.s(this.trackSelector);
            default:
                return ExoPlayer.Builder.m(this.trackSelector);
        }
    }
}
