/*
 * Declares CameraX config options for a target name and a target class under fixed keys, plus a
 * name lookup that takes a fallback.
 */
package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

public interface TargetConfig<T> extends ReadableConfig {
    Config.Option<String> TARGET_NAME = Config.Option.create("camerax.core.target.name", String.class);
    Config.Option<Class<?>> TARGET_CLASS = Config.Option.create("camerax.core.target.class", Class.class);

    String resolveTargetName(String fallbackName);
}
