/*
 * Position selector printed as :first-of-type; its constructor arguments pass unchanged to
 * NthPositionSelector.
 */
package unnamed;

public final class ArrowOfTypeSelector extends NthPositionSelector {
    @Override
    public final String toString() {
        return ":first-of-type";
    }
    public ArrowOfTypeSelector(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
