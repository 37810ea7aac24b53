/*
 * Each rank pairs an icon resource with a display name. getRankList returns one fixed list per
 * RankType, ordered Bronze, Silver, Gold, so level 1 is Bronze and level 3 is Gold.
 */
package com.mivira.fit.bean.rank

import unnamed.R

/**
 * A sport level badge: level n of a ranking is entry n - 1 of [getRankList].
 */
class Rank(private val icon: Icon, private val name: String) {

    class Icon(val resId: Int)

    fun getIcon(): Icon = icon

    fun getName(): String = name

    companion object {
        enum class RankType { Distance }

        private val distanceRanks = listOf(
            Rank(Icon(R.drawable.ic_rank_third), "Bronze"),
            Rank(Icon(R.drawable.ic_rank_second), "Silver"),
            Rank(Icon(R.drawable.ic_rank_first), "Gold")
        )

        fun getRankList(type: RankType): List<Rank> = when (type) {
            RankType.Distance -> distanceRanks
        }
    }
}
