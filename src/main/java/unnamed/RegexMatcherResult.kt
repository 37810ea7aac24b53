/*
 * Exposes a regex match as group views that read the Matcher on every access instead of copying
 * values. groupsView gives each group with its range, and getLabels gives each group's text. Both
 * count group 0, the whole match, plus every capture group.
 */
package unnamed

import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.text.MatchGroup

class RegexMatcherResult(
    private val matcher: Matcher,
    private val input: CharSequence
) : StringListSupplier {

    private val groupsView: MatchGroupCollection = object : AbstractCollection<MatchGroup?>(), MatchGroupCollection {
        override fun iterator(): Iterator<MatchGroup?> {
            return indices.asSequence().map { this[it] }.iterator()
        }

        // Never empty, since group 0 always exists for a successful match.
        override fun isEmpty(): Boolean {
            return false
        }

        override val size: Int
            get() = matchResult.groupCount() + 1

        // A group that took no part in the match has a negative start and yields null.
        override fun get(index: Int): MatchGroup? {
            val matchRange = matchResult.groupRange(index)
            return if (matchRange.start >= 0) {
                val groupValue = matchResult.group(index)
                MatchGroup(groupValue, matchRange)
            } else {
                null
            }
        }
    }

    private var groupValueList: List<String>? = null

    private val matchResult: MatchResult
        get() = matcher

    override fun getLabels(): List<String> {
        // Built once and kept; it stays live, so later matcher changes show through. For (a)|(b)
        // matching "b", the labels are ["b", "", "b"].
        if (groupValueList == null) {
            groupValueList = object : AbstractList<String>() {
                override val size: Int
                    get() = matchResult.groupCount() + 1

                override fun get(index: Int): String {
                    return matchResult.group(index) ?: ""
                }
            }
        }
        return groupValueList!!
    }
}
