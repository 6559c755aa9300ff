/*
 * Holds twelve integer ids in one fixed array, so code that reads them by index depends on this
 * order.
 */
package app.theme;

public abstract class ThemeAttrIds {
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969218, 2130969499, 2130969553, 2130969559};
}
