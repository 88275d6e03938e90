/*
 * Sorts match maps first by a status rank and then by start time, ascending.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/** Orders matches: live first, then not started, then ended; within each by start time. */
public class MatchComparator implements Comparator<Map<String, Object>> {
    public final Object owner;

    public MatchComparator(Object owner) {
        this.owner = owner;
    }

    /**
     * One status string ranks 2 and another ranks 1; any other value, including a missing status,
     * ranks 0 and sorts first.
     */
    static int rank(Map<String, Object> match) {
        Object status = match.get("status");
        if ("انتهت".equals(status)) return 2;
        if ("لم تبدأ".equals(status)) return 1;
        return 0;
    }

    static double start(Map<String, Object> match) {
        try {
            // A missing key becomes the text "null", fails to parse and gives 0, so that match
            // comes first within its rank.
            return Double.parseDouble(String.valueOf(match.get("start_time_unix")));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int compare(Map<String, Object> a, Map<String, Object> b) {
        // Example: rank 0 starting at 200 comes before rank 1 starting at 100.
        int byRank = Integer.compare(rank(a), rank(b));
        return byRank != 0 ? byRank : Double.compare(start(a), start(b));
    }
}
