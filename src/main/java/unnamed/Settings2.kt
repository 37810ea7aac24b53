package unnamed

/**
 * The feature configuration FeatureFlags.getConfig() hands out; none is set in this app (it returns
 * null), so it carries no members.
 */
interface Settings2
