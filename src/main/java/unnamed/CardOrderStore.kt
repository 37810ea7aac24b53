/*
 * Holds the display order of health cards for the device identified by sn. Unless a non-empty list
 * is passed in, the order is built from two comma-separated id lists saved in SharedPreferences
 * under per-sn keys, applied to the local cards. clear deletes both saved lists.
 */
package unnamed

import android.content.SharedPreferences

class CardOrderStore(
    val sp: SharedPreferences,
    val sn: String,
    val flag: Boolean = true,
    cards: ArrayList<CardItem>? = null
) {
    var cards: ArrayList<CardItem> = arrayListOf()

    init {
        // A null or empty argument both lead to a rebuild from preferences. A non-empty one is
        // copied into the list as given.
        if (cards.isNullOrEmpty()) {
            buildOrder()
        } else {
            this.cards.addAll(cards)
        }
    }

    companion object {
        fun selectedKey(sn: String) = "sp_key_card_order_selected_$sn"
        fun unselectedKey(sn: String) = "sp_key_card_order_unselected_$sn"
    }

    fun buildOrder() {
        val selectedRaw   = selectedRaw()
        val unselectedRaw = unselectedRaw()

        val selectedIds   = parseIds(selectedRaw)
        val unselectedIds = parseIds(unselectedRaw)

        val record         = DeviceRecordStore.findByMac(sn)
        val deviceCardKeys = HealthCardConfig.parseCardTypes(HealthCardConfig.extractHealthCard(record))

        // Cards whose device key appears among the types parsed from the device record are left
        // out of every list.
        val allLocal = HealthCardConfig.getCards().filter {
            !deviceCardKeys.contains(it.deviceKey())
        }

        val merged      = allLocal.filter { unselectedIds.contains(it.cardId()) }.toMutableList()
        val pendingList = allLocal.filter { !unselectedIds.contains(it.cardId()) }.toMutableList()

        merged.forEach      { it.isPending = false }
        pendingList.forEach { it.isPending = true  }

        // Stored selected ids come first in their saved order, then the other pending cards, then the unselected ones
        val final = ArrayList<CardItem>().apply {
            // Example: selected "3,1", unselected "5", local ids 1,2,3,5 give the order 3,1,2,5,
            // with 3, 1 and 2 marked pending. Ids not found, or repeated, add nothing.
            for (id in selectedIds) {
                val idx = pendingList.indexOfFirst { it.cardId() == id }
                if (idx >= 0) add(pendingList.removeAt(idx))
            }
            addAll(pendingList)
            addAll(merged)
        }

        cards = final
    }

    /**
     * Blank and non-numeric parts are dropped, so "1,,x,2" gives [1, 2] and an empty string gives
     * an empty list.
     */
    fun parseIds(raw: String): List<Int> =
        raw.split(",")
            .filter { it.isNotEmpty() }
            .mapNotNull { it.toIntOrNull() }

    fun selectedRaw(): String = sp.getString(selectedKey(sn), "") ?: ""
    fun unselectedRaw(): String = sp.getString(unselectedKey(sn), "") ?: ""

    fun clear() {
        sp.edit()
            .remove(selectedKey(sn)).remove(unselectedKey(sn)).apply()
    }
}
