package unnamed

open class CharUtil : CharUtilBase() {
    companion object {

        /**
         * 比较两个字符是否相等
         *
         * @param a 字符1
         * @param b 字符2
         * @param ignoreCase `true` 忽略大小写
         * @return true：相等；false：不相等
         */
        @JvmStatic
        fun charsEqual(a: Char, b: Char, ignoreCase: Boolean): Boolean {
            // Identical characters match whatever ignoreCase says, so the case conversions below
            // only run for differing characters.
            if (a == b) return true
            if (!ignoreCase) return false

            // If characters don't match but case may be ignored,
            // try converting both characters to uppercase.
            // If the results match, the characters are equal.
            val uca = a.uppercaseChar()
            val ucb = b.uppercaseChar()
            // The lowercase pass still matters because some characters share a lowercase form but
            // not an uppercase one.
            if (uca == ucb) return true

            // Otherwise compare the lowercase forms of the uppercase results.
            return uca.lowercaseChar() == ucb.lowercaseChar()
        }

    }
}
