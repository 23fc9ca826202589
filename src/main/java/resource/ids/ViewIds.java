/*
 * Holds one fixed integer identifier as a compile-time constant for other code to reference.
 */
package resource.ids;

public final class ViewIds {
    
    public static final int viewId = 0x7f090073;

}
