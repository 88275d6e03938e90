/*
 * A Runnable that calls one of two static FirebaseMessaging methods on the stored instance, chosen
 * by the action code given at construction.
 */
package unnamed;

public final class FirebaseMessagingTask implements java.lang.Runnable {
    public final int action;
    public final com.google.firebase.messaging.FirebaseMessaging messaging;

    public FirebaseMessagingTask(com.google.firebase.messaging.FirebaseMessaging firebaseMessaging, int action) {
        this.action = action;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        int action = this.action;
        com.google.firebase.messaging.FirebaseMessaging firebaseMessaging = this.messaging;
        // Action 0 selects c; every other value, including negatives, selects i.
        switch (action) {
            case 0:
                com.google.firebase.messaging.FirebaseMessaging.c(firebaseMessaging);
                return;
                
            default:
                com.google.firebase.messaging.FirebaseMessaging.i(firebaseMessaging);
                return;
        }
    }
}
