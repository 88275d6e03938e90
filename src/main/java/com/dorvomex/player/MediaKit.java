package com.dorvomex.player;

/**
 * JNI bridge into libmediakit.so.
 *
 * {@link #ready} is false when the library could not be loaded.
 */
final class MediaKit {

    /**
     * Written once by the static initializer. A failed load stays false for the life of the
     * process.
     */
    private static boolean sReady;

    static {
        boolean ok = false;
        try {
            // Throwable is caught because a missing or incompatible library raises
            // UnsatisfiedLinkError, which is an Error. The native methods also fail that way when
            // ready() is false.
            System.loadLibrary("mediakit");
            ok = true;
        } catch (Throwable t) {
            // Library could not be loaded.
        }
        sReady = ok;
    }

    private MediaKit() {
    }

    public static boolean ready() {
        return sReady;
    }

    public static native String att();

    public static native void clearSession();

    public static native byte[] decrypt(String envelopeBase64);

    public static native boolean hasSession();

    public static native boolean hsCommit(String nonceB64, long deviceId);

    public static native byte[] hsPrepare();

    public static native String[] netcfg();

    public static native int selfState();

    public static native String[] sign(String method, String path, byte[] body);

}
