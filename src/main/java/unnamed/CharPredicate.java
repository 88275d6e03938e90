/*
 * Character matcher that tests a char against one stored target, as equality in mode 0 and
 * inequality in any other mode. negate and toString follow the same mode split.
 */
package unnamed;

public final class CharPredicate
extends SimpleMatcher {
    public final int mode;
    public final char target;

    public CharPredicate(char target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean matches(char value) {
        // Mode 0 tests for equality; every other mode value falls through to the inequality test
        // below.
        switch (this.mode) {
            case 0: {
                char expected = this.target;
                boolean same = value == expected;
                return same;
            }
        }
        char expected = this.target;
        boolean different = value != expected;
        return different;
    }

    @Override
    public final CharTest negate() {
        // Flips the test: mode 0 gives mode 1, and any other mode gives mode 0. For example,
        // is('a') negates to isNot('a').
        switch (this.mode) {
            case 0: {
                CharPredicate inverse = new CharPredicate(this.target, 1);
                return inverse;
            }
        }
        CharPredicate inverse = new CharPredicate(this.target, 0);
        return inverse;
    }

    @Override
    public final String toString() {
        int mode = this.mode;
        char value = this.target;
        switch (mode) {
            case 0: {
                // CharTest.describe renders the char, so 'a' in mode 0 prints as
                // CharMatcher.is('<describe(a)>').
                String shown = CharTest.describe(value);
                return "CharMatcher.is('" + shown + "')";
            }
        }
        String shown = CharTest.describe(value);
        return "CharMatcher.isNot('" + shown + "')";
    }
}
