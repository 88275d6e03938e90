/*
 * Runs one of two static FirebaseInstallations methods as a Runnable, passing the stored instance
 * and force flag.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
    public final int mode;
    public final FirebaseInstallations installations;
    public final boolean force;

    public InstallationsRunnable(FirebaseInstallations firebaseInstallations, boolean force, int mode) {
        this.mode = mode;
        this.installations = firebaseInstallations;
        this.force = force;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FirebaseInstallations firebaseInstallations = this.installations;
        boolean force = this.force;
        // Mode 0 calls c; every other value, negative ones included, calls b.
        switch (mode) {
            case 0:
                FirebaseInstallations.c(firebaseInstallations, force);
                return;
            default:
                FirebaseInstallations.b(firebaseInstallations, force);
                return;
        }
    }
}
