/*
 * Point-list shape whose node name is "polygon"; all point handling comes from PointListShape.
 */
package unnamed;

public final class PolygonShape
extends PointListShape {
    @Override
    public final String getNodeName() {
        return "polygon";
    }
}
