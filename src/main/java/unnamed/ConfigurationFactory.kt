/*
 * Builds a DefaultConfiguration by passing along the context, name, callback, no-backup-directory
 * and data-loss-on-recovery settings from the given params.
 */
package unnamed

class ConfigurationFactory : Configuration.Factory {
    override fun create(configuration: Configuration.Params): Configuration {
        return DefaultConfiguration(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }
}
