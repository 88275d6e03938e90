/*
 * Element condition that holds only when none of its selectors match the element, which implements
 * a CSS-style not() over a list of selectors.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class NotPredicate
implements ElementCondition {
    public List predicates;

    @Override
    public final boolean matches(DocumentNode element) {
        // predicates must be set before this call; with an empty list no selector can match, so
        // the result is true.
        Iterator iterator = predicates.iterator();
        while (iterator.hasNext()) {
            Selector selector = (Selector)iterator.next();
            boolean matched = SelectorMatcher.matches(selector, element);
            // Stops at the first matching selector, so the selectors after it are not evaluated.
            if (!matched) continue;
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        List list = predicates;
        return "not(" + list + ")";
    }
}
