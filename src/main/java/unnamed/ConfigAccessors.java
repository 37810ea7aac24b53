/*
 * Static helpers that each take a ReadableConfig, call getConfig on it and forward to one Config
 * method, returning that method's result. The comments below give the call each helper actually
 * makes.
 */
package unnamed;

import java.util.Set;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

public final class ConfigAccessors {

    public static boolean containsKey(@NonNull ReadableConfig config, @NonNull Config.Option key) {
        return config.getConfig().containsOption(key);
    }

    /**
     * Hands the key string and matcher to Config.findOptions and returns nothing; no value is
     * written.
     */
    public static void putValue(@NonNull ReadableConfig config, String key, @NonNull Config.OptionMatcher value) {
        config.getConfig().findOptions(key, value);
    }

    public static Config.OptionPriority getValueState(@NonNull ReadableConfig config, @NonNull Config.Option key) {
        return config.getConfig().getOptionPriority(key);
    }

    /**
     * Returns the set from getPriorities for the key, that is, the priorities it is stored at.
     */
    public static Set getValues(@NonNull ReadableConfig config, @NonNull Config.Option key) {
        return config.getConfig().getPriorities(key);
    }

    public static Set getAllKeys(@NonNull ReadableConfig config) {
        return config.getConfig().listOptions();
    }

    /**
     * retrieveOption throws IllegalArgumentException when the key is absent; getValueOrDefault
     * returns def in that case instead.
     */
    public static Object getValue(@NonNull ReadableConfig config, @NonNull Config.Option key) {
        return config.getConfig().retrieveOption(key);
    }

    public static Object getValueOrDefault(@NonNull ReadableConfig config,
                                    @NonNull Config.Option key,
                                    Object def) {
        return config.getConfig().retrieveOption(key, def);
    }

    public static Object replaceValueState(@NonNull ReadableConfig config,
                                    @NonNull Config.Option key,
                                    @NonNull Config.OptionPriority valueState) {
        // Reads the value stored for the key at the given priority through
        // retrieveOptionWithPriority; the config is not changed.
        return config.getConfig().retrieveOptionWithPriority(key, valueState);
    }
}
