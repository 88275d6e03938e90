package unnamed;

/** Told when a full-screen ad is gone; callers hand in a DismissAction. */
public interface AdDismissListener {
}
