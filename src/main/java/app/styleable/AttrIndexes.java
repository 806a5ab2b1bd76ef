/*
 * Groups integer attribute-id arrays with named positions into them. The index constants are plain
 * array offsets: the six-value sets 0 to 5 match the six entries of colorAttrs and
 * backgroundAttrs. Reordering an array silently changes what each index selects.
 */
package app.styleable;

/** Attribute id arrays and the index of each attribute within them. */
public final class AttrIndexes {
    /**
     * These offsets run 0 through 5 and stay in range only for arrays with at least six entries.
     */
    public static final int firstIndex = 0;
    public static final int secondIndex = 1;
    public static final int thirdIndex = 2;
    public static final int fourthIndex = 3;
    public static final int fifthIndex = 4;
    public static final int sixthIndex = 5;
    /**
     * Mode and state offsets restart at 0, so each set applies to its own array.
     */
    public static final int modeIndexA = 0;
    public static final int modeIndexB = 1;
    public static final int stateIndexA = 0;
    public static final int stateIndexB = 1;
    public static final int stateIndexC = 2;
    public static final int stateIndexD = 3;

    /**
     * Holds the same six values, in the same order, as backgroundAttrs.
     */
    public static final int[] colorAttrs = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] sizeAttrs = {
            16842960, 16843161
    };
    public static final int[] paddingAttrs = {
            16843161, 16843849, 16843850, 16843851
    };
    public static final int[] layoutAttrs = {
            16843173, 16843551, 16844359, 2130968621, 2130969098
    };
    public static final int[] fontAttrs = {
            2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011
    };
    public static final int[] marginAttrs = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969003, 2130969012, 2130969013, 2130969014, 2130969625
    };
    public static final int[] textAttrs = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };
    public static final int[] dimensionAttrs = {
            16843173, 16844052
    };
    public static final int[] backgroundAttrs = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] orientationAttrs = {
            16843161
    };
}
