/*
 * Time-unit names in Cyrillic script for LocaleUnitNames. The shared RUSSIAN instance passes a
 * single-space separator and, for each unit from second to year, a two-element array: the first
 * entry is the singular form and the second the plural. The constructor forwards all eight
 * arguments unchanged and in order.
 */
package unnamed;

public final class RussianTimeUnits extends LocaleUnitNames {
    public static final RussianTimeUnits RUSSIAN = new RussianTimeUnits(
            " ",
            new String[]{"секунда", "секунди"},
            new String[]{"минута", "минути"},
            new String[]{"час", "часа"},
            new String[]{"ден", "дни"},
            new String[]{"седмица", "седмици"},
            new String[]{"месец", "месеца"},
            new String[]{"година", "години"}
    );

    public RussianTimeUnits(String separator, String[] secondUnits, String[] minuteUnits, String[] hourUnits,
                     String[] dayUnits, String[] weekUnits, String[] monthUnits, String[] yearUnits) {
        super(
                separator, secondUnits, minuteUnits, hourUnits, dayUnits, weekUnits, monthUnits,
                yearUnits
        );
    }
}
