/*
 * Map key that pairs a Resources object with an optional Theme, using value equality on both
 * parts.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object object) {
        notEqual : {
            equal : {
                if (this == object) break equal;
                if (object == null) break notEqual;
                Class otherClass = object.getClass();
                Class ownClass = ResourcesKey.class;
                // Requires the exact same class, so a subclass instance never equals a
                // ResourcesKey.
                if (ownClass != otherClass) break notEqual;
                ResourcesKey resourcesKey = (ResourcesKey)object;
                // resources must be non-null, or this comparison throws NullPointerException.
                if (!this.resources.equals(resourcesKey.resources)) break notEqual;
                Resources.Theme otherTheme = resourcesKey.theme;
                // theme may be null; Objects.equals treats two null themes as equal.
                if (!Objects.equals(theme, otherTheme)) break notEqual;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, which keeps equal keys in the same hash
        // bucket.
        return Objects.hash(resources, theme);
    }
}
