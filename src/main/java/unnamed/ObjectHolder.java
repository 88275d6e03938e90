/*
 * Serializable pair of an int kind and a value. The list constructor gives kind 0 holding the
 * list, and the int constructor with kind 2 stores a compiled pattern for colon-separated hex or
 * dotted-digit text. toString formats the value according to kind.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public final class ObjectHolder implements Serializable {
    public final int kind;
    public Object value;

    public ObjectHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                // The first alternative matches text that contains a colon, and the second matches
                // runs of digits and dots.
                this.value = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
                return;
            default:
                return;
        }
    }

    public String toString() {
        switch (this.kind) {
            case 1:
                return String.valueOf(this.value);
            case 2:
                return ((Pattern) this.value).toString();
            default:
                return super.toString();
        }
    }

    public ObjectHolder(List<String> list) {
        this.kind = 0;
        this.value = list;
    }
}
