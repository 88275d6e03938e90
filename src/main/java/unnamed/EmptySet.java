package unnamed;

import java.util.Collections;
import java.util.Set;

/** Kotlin's shared empty set under the app's name. */
public final class EmptySet {
    private EmptySet() {}

    public static final Set<Object> INSTANCE = Collections.emptySet();
}
