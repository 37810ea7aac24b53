package unnamed;

/**
 * Config options for a target's name and class, keyed by fixed string ids.
 */
public interface TargetConfig<T> extends ConfigBase {
    Config.Option<String> TARGET_NAME = Config.Option.create("camerax.core.target.name", String.class);
    Config.Option<Class<?>> TARGET_CLASS = Config.Option.create("camerax.core.target.class", Class.class);

    String resolveTargetName(String fallbackName);
}
