// Stand-in for carpet's settings class, the one rule the code reads (host API, not the product).
package carpet;

public class CarpetSettings {
    public static boolean creativeNoClip;
}
