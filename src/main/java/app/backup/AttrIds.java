/*
 * Exposes a single-element int array as a shared public constant.
 */
package app.backup;

public final class AttrIds {

    public static final int[] ATTRS = new int[]{
        2130968967
    };
}
