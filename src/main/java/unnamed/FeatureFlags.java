/*
 * Process-wide switch defaulting to true; getConfig always returns null.
 */
package unnamed;

public class FeatureFlags {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static Settings2 getConfig() {
        return null;
    }
}
