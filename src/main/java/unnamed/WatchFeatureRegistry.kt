/*
 * Provides WatchFeature values in two ways: a fixed default list of four features, and a lookup
 * from 1-based positions 1 to 38 to the SportType features. The lookup covers more features than
 * the default list. Any position outside that range falls back to the first feature.
 */
package unnamed

object WatchFeatureRegistry {
    /**
     * Features listed by default.
     */
    private val ITEMS: MutableList<WatchFeature> = mutableListOf(
        SportType.typeOne,
        SportType.typeTwo,
        SportType.typeThree,
        SportType.typeFour
    )

    /**
     * Maps a feature position to its feature; unknown positions fall back to the first one.
     */
    fun getItem(index: Int): WatchFeature {
        // Positions are 1-based: 1 maps to typeOne and 38 maps to typeThirtyEight.
        return when (index) {
            1 -> {
                SportType.typeOne
            }
            2 -> {
                SportType.typeTwo
            }
            3 -> {
                SportType.typeThree
            }
            4 -> {
                SportType.typeFour
            }
            // Positions from 5 upward can be reached only through this lookup; getItems never
            // includes them.
            5 -> {
                SportType.typeFive
            }
            6 -> {
                SportType.typeSix
            }
            7 -> {
                SportType.typeSeven
            }
            8 -> {
                SportType.typeEight
            }
            9 -> {
                SportType.typeNine
            }
            10 -> {
                SportType.typeTen
            }
            11 -> {
                SportType.typeEleven
            }
            12 -> {
                SportType.typeTwelve
            }
            13 -> {
                SportType.typeThirteen
            }
            14 -> {
                SportType.typeFourteen
            }
            15 -> {
                SportType.typeFifteen
            }
            16 -> {
                SportType.typeSixteen
            }
            17 -> {
                SportType.typeSeventeen
            }
            18 -> {
                SportType.typeEighteen
            }
            19 -> {
                SportType.typeNineteen
            }
            20 -> {
                SportType.typeTwenty
            }
            21 -> {
                SportType.typeTwentyOne
            }
            22 -> {
                SportType.typeTwentyTwo
            }
            23 -> {
                SportType.typeTwentyThree
            }
            24 -> {
                SportType.typeTwentyFour
            }
            25 -> {
                SportType.typeTwentyFive
            }
            26 -> {
                SportType.typeTwentySix
            }
            27 -> {
                SportType.typeTwentySeven
            }
            28 -> {
                SportType.typeTwentyEight
            }
            29 -> {
                SportType.typeTwentyNine
            }
            30 -> {
                SportType.typeThirty
            }
            31 -> {
                SportType.typeThirtyOne
            }
            32 -> {
                SportType.typeThirtyTwo
            }
            33 -> {
                SportType.typeThirtyThree
            }
            34 -> {
                SportType.typeThirtyFour
            }
            35 -> {
                SportType.typeThirtyFive
            }
            36 -> {
                SportType.typeThirtySix
            }
            37 -> {
                SportType.typeThirtySeven
            }
            38 -> {
                SportType.typeThirtyEight
            }
            else -> {
                // Zero, negative numbers and anything above 38 all land here. As a result, a
                // caller cannot tell an unknown position apart from position 1.
                SportType.typeOne
            }
        }
    }

    /**
     * This returns the private list itself rather than a copy. Nothing in this object changes that
     * list, so it holds the four default features.
     */
    fun getItems(): List<WatchFeature> = ITEMS

}
