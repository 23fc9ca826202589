/*
 * Holds one fixed integer identifier as a compile-time constant for other code to reference.
 */
package resource.ids;

public final class LayoutIds {
    
    public static final int layoutId = 0x7f0400c5;

}
