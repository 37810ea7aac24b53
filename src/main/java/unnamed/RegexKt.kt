/*
 * Matcher and MatchResult helpers: a successful find from startIndex is wrapped in
 * RegexMatcherResult, and no match gives null.
 */
package unnamed

import java.util.regex.MatchResult
import java.util.regex.Matcher

fun Matcher.findOrNull(
    startIndex: Int,
    input: CharSequence
): StringListSupplier? {
    return findAt(startIndex, input)
}

internal fun Matcher.findAt(startIndex: Int, input: CharSequence): StringListSupplier? {
    return if (find(startIndex)) RegexMatcherResult(this, input) else null
}

fun MatchResult.groupRangeOf(groupIndex: Int): IntRange = groupRange(groupIndex)

/**
 * The range excludes the end; an unmatched group reports -1 for both ends, which gives an empty
 * range.
 */
internal fun MatchResult.groupRange(groupIndex: Int): IntRange = this.start(groupIndex) until this.end(groupIndex)
