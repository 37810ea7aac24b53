/*
 * Resolves a version number from the registered VersionProvider if one exists, else from the
 * VersionInfo found through ResourceHub, else returns 3.
 */
package unnamed;

public class VersionResolver {
    public int resolveVersion(String string, ConfigSource configSource) {
        VersionProvider versionProvider = ServiceRegistry.get(VersionProvider.class);
        if (versionProvider != null) {
            return versionProvider.getVersion();
        }
        VersionInfo versionInfo = ResourceHub.open(string, configSource).find(VersionInfo.class);
        if (versionInfo != null) {
            return versionInfo.getVersion();
        }
        return 3;
    }
}
