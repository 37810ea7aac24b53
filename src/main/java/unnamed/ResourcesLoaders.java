/*
 * Creates a new ResourcesLoader that has no providers added yet.
 */
package unnamed;

import android.content.res.loader.ResourcesLoader;

public final class ResourcesLoaders {

    public static ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }
}
