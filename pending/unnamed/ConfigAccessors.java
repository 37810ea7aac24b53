package unnamed;

import java.util.Set;

import androidx.annotation.NonNull;

/**
 * Static accessors that forward every call to the config returned by config.getConfig().
 */
public final class ConfigAccessors {

    public static boolean containsKey(@NonNull ConfigBase config, @NonNull Config.Option key) {
        return config.getConfig().containsKey(key);
    }

    public static void putValue(@NonNull ConfigBase config, String key, @NonNull Config.Value value) {
        config.getConfig().putValue(key, value);
    }

    public static Config.ValueState getValueState(@NonNull ConfigBase config, @NonNull Config.Option key) {
        return config.getConfig().getValueState(key);
    }

    public static Set getValues(@NonNull ConfigBase config, @NonNull Config.Option key) {
        return config.getConfig().getValues(key);
    }

    public static Set getAllKeys(@NonNull ConfigBase config) {
        return config.getConfig().getAllKeys();
    }

    public static Object getValue(@NonNull ConfigBase config, @NonNull Config.Option key) {
        return config.getConfig().getValue(key);
    }

    /**
     * Returns def when the key has no value, as decided by the underlying config.
     */
    public static Object getValueOrDefault(@NonNull ConfigBase config,
                                    @NonNull Config.Option key,
                                    Object def) {
        return config.getConfig().getValueOrDefault(key, def);
    }

    /**
     * Passes the value state straight to the underlying config and returns whatever it returns.
     */
    public static Object replaceValueState(@NonNull ConfigBase config,
                                    @NonNull Config.Option key,
                                    @NonNull Config.ValueState valueState) {
        return config.getConfig().replaceValueState(key, valueState);
    }
}
