/*
 * Holds one shared instance built from a single-space string and seven two-element string arrays,
 * all handed unchanged to LocaleUnitNames; it adds no state or behavior.
 */
package unnamed;

public final class KannadaTimeUnits extends LocaleUnitNames {
    /**
     * The role of each array and entry is fixed by the LocaleUnitNames constructor, so edits must
     * keep its parameter order.
     */
    public static final KannadaTimeUnits INSTANCE = new KannadaTimeUnits(" ", new String[]{"\u0CB8\u0CC6\u0C95\u0CC6\u0C82\u0CA1\u0CC1\u0C97\u0CB3", "\u0CB8\u0CC6\u0C95\u0CC6\u0C82\u0CA1\u0CCD"}, new String[]{"\u0CA8\u0CBF\u0CAE\u0CBF\u0CB7\u0C97\u0CB3", "\u0CA8\u0CBF\u0CAE\u0CBF\u0CB7\u0CA6"}, new String[]{"\u0C97\u0C82\u0C9F\u0CC6\u0C97\u0CB3", "\u0C97\u0C82\u0C9F\u0CC6\u0CAF"}, new String[]{"\u0CA6\u0CBF\u0CA8\u0C97\u0CB3", "\u0CA6\u0CBF\u0CA8\u0CA6"}, new String[]{"\u0CB5\u0CBE\u0CB0\u0C97\u0CB3", "\u0CB5\u0CBE\u0CB0\u0CA6"}, new String[]{"\u0CA4\u0CBF\u0C82\u0C97\u0CB3", "\u0CA4\u0CBF\u0C82\u0C97\u0CB3\u0CC1\u0C97\u0CB3"}, new String[]{"\u0CB5\u0CB0\u0CCD\u0CB7\u0C97\u0CB3", "\u0CB5\u0CB0\u0CCD\u0CB7\u0CA6"});

    public KannadaTimeUnits(String str, String[] strArr, String[] strArr2, String[] strArr3, String[] strArr4, String[] strArr5, String[] strArr6, String[] strArr7) {
        super(str, strArr, strArr2, strArr3, strArr4, strArr5, strArr6, strArr7);
    }
}
