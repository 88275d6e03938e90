/*
 * Holds fixed arrays of attribute ids for styleable lookups. Each array lists its ids in ascending
 * order, so a value's position within its array is fixed.
 */
package unnamed;

/**
 * Attribute id arrays used for styleable lookups.
 */
public abstract class AttrIds {

    public static final int[] KEY_ATTR_IDS = {
            16843173, 16843551, 16844359, 2130968627, 2130969214
    };
    public static final int[] SPACE_STYLE_IDS = {
            2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109
    };
    public static final int[] FONT_STYLE_IDS = {
            16844082, 16844083, 16844095, 16844143, 16844144,
            2130969101, 2130969110, 2130969111, 2130969112, 2130969854
    };
    public static final int[] KEY_COMMON_ATTRS_WITHOUT_TYPEFACE = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };
    /**
     * Shares its first id with KEY_ATTR_IDS.
     */
    public static final int[] KEY_COMMON_ATTRS = {
            16843173, 16844052
    };
}
