/*
 * Holds a named path as an array of PathNode. It makes a deep copy of the nodes when built from
 * another holder, and also in setPathData whenever the new nodes don't fit the current array. When
 * they do fit, setPathData writes the new values into the existing nodes.
 */
package unnamed;

public abstract class PathDataHolder extends VectorStateBase
{
    public int changingConfigurations;
    public PathNode[] pathData;
    public String pathName;

    public PathDataHolder() {
        this.pathData = null;
        this.changingConfigurations = 0;
    }

    /**
     * Each node is copied through PathNode's copy constructor, so the two holders share no node
     * objects.
     */
    public PathDataHolder(final PathDataHolder pathDataHolder) {
        this.pathData = null;
        this.changingConfigurations = 0;
        this.pathName = pathDataHolder.pathName;
        final PathNode[] source = pathDataHolder.pathData;
        final PathNode[] copy = new PathNode[source.length];
        for (int i = 0; i < source.length; ++i) {
            copy[i] = new PathNode(source[i]);
        }
        this.pathData = copy;
    }

    public PathNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    /**
     * The new data fits only when both arrays exist, have the same length, and at each position
     * share the node type and the params length.
     */
    public void setPathData(final PathNode[] array) {
        final PathNode[] pathData = this.pathData;
        final int n = 0;
        boolean b2;
        final boolean b = b2 = false;
        if (pathData != null) {
            if (array != null) {
                b2 = b;
                if (pathData.length == array.length) {
                    b2 = true;
                    for (int i = 0; i < pathData.length; ++i) {
                        final PathNode pathNode = pathData[i];
                        final char type = pathNode.type;
                        final PathNode pathNode2 = array[i];
                        if (type != pathNode2.type) {
                            b2 = false;
                            break;
                        }
                        if (pathNode.params.length != pathNode2.params.length) {
                            b2 = false;
                            break;
                        }
                    }
                }
            }
        }
        if (!b2) {
            // shapes differ, so replace the nodes with a deep copy
            final PathNode[] copy = new PathNode[array.length];
            for (int i = 0; i < array.length; ++i) {
                copy[i] = new PathNode(array[i]);
            }
            this.pathData = copy;
            return;
        }
        // When the data fits, values are copied into the existing nodes and their params arrays,
        // so no new arrays are allocated.
        final PathNode[] pathData2 = this.pathData;
        for (int j = 0; j < array.length; ++j) {
            pathData2[j].type = array[j].type;
            int k = n;
            while (true) {
                final float[] params = array[j].params;
                if (k < params.length) {
                    pathData2[j].params[k] = params[k];
                    ++k;
                }
                else {
                    break;
                }
            }
        }
    }
}
