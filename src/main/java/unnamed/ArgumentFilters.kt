package unnamed

import androidx.navigation.NavArgument

/**
 * Returns the keys of the arguments that are neither nullable nor have a default value
 * and for which [isArgumentMissing] returns true.
 */
fun Map<String, NavArgument?>.missingRequiredArguments(
    isArgumentMissing: (String) -> Boolean
): List<String> {
    // An entry whose spec is null never counts as required.
    val requiredArgumentKeys = filter { (_, value) ->
        value != null && !value.isNullable && !value.isDefaultValuePresent
    }.keys
    return requiredArgumentKeys.filter { key -> isArgumentMissing(key) }
}
