/*
 * Copies the hosts returned by HostRegistry.instance.getHosts() into a set once, when the class
 * loads.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class AllowedHosts {
    public static final HashSet allowedHosts;
    static {
        allowedHosts = new HashSet(Arrays.asList(HostRegistry.instance.getHosts()));
    }
}
