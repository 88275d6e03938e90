/*
 * Dependency node whose type is 2 for a horizontal widget run and 3 otherwise.
 */
package unnamed;

import java.util.ArrayList;

public class StateNotifier extends DependencyNode {
    public int mCount;

    public StateNotifier(WidgetRun l) {
        super(l);
        if (!(l instanceof HorizontalWidgetRun)) {
            this.type = 3;
        } else {
            this.type = 2;
        }
    }

    @Override
    public final void resolve(int i) {
        // Only the first call takes effect: later values are ignored, and dependencies are updated
        // once.
        if (!this.resolved) {
            this.resolved = true;
            this.value = i;
            for (Dependency dependency : (ArrayList<Dependency>) this.dependencies) {
                dependency.update(dependency);
            }
        }
    }
}
