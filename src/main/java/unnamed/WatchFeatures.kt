/*
 * Lists sport types 1 to 38 as SportDesc singletons, each giving a type number, a name string
 * resource and icon resources through the SportDesc getters. Most use SimpleSportDesc, which
 * shares one alternate icon. Types 2, 3 and 4 are anonymous subclasses so that each can return its
 * own alternate icon. Declaration order is not numeric order.
 */
package unnamed

/**
 * All properties are created together, in declaration order, on first access to the object.
 */
object SportType {

    /**
     * Through SimpleSportDesc, typeEight returns 8 from getDefaultValue, sport_type_8 from
     * getMinValue and ic_sport_type_8 from getMaxValue.
     */
    val typeEight: SportDesc = SimpleSportDesc(8, R.string.sport_type_8, R.mipmap.ic_sport_type_8)

    val typeSix: SportDesc = SimpleSportDesc(6, R.string.sport_type_6, R.mipmap.ic_sport_type_6)

    val typeSeven: SportDesc = SimpleSportDesc(7, R.string.sport_type_7, R.mipmap.ic_sport_type_7)

    val typeThirteen: SportDesc = SimpleSportDesc(13, R.string.sport_type_13, R.mipmap.ic_sport_type_13)

    val typeFourteen: SportDesc = SimpleSportDesc(14, R.string.sport_type_14, R.mipmap.ic_sport_type_14)

    val typeSixteen: SportDesc = SimpleSportDesc(16, R.string.sport_type_16, R.mipmap.ic_sport_type_16)

    val typeSeventeen: SportDesc = SimpleSportDesc(17, R.string.sport_type_17, R.mipmap.ic_sport_type_17)

    val typeNine: SportDesc = SimpleSportDesc(9, R.string.sport_type_9, R.mipmap.ic_sport_type_9)

    /**
     * Type 1 is declared after type 9; the number comes from getDefaultValue, not from the
     * property's place in the list.
     */
    val typeOne: SportDesc = SimpleSportDesc(1, R.string.sport_type_1, R.mipmap.ic_sport_type_1)

    val typeEleven: SportDesc = SimpleSportDesc(11, R.string.sport_type_11, R.mipmap.ic_sport_type_11)

    /**
     * Uses the same getter mapping as SimpleSportDesc, but getStepCount returns an alternate icon
     * specific to type 2.
     */
    val typeTwo: SportDesc = object : SportDesc() {
        override fun getMinValue(): Int = R.string.sport_type_2

        override fun getMaxValue(): Int = R.mipmap.ic_sport_type_2

        override fun getStepCount(): Int = R.mipmap.ic_sport_type_2_alt

        override fun getDefaultValue(): Int = 2
    }

    /**
     * Same pattern for type 3, with its own alternate icon.
     */
    val typeThree: SportDesc = object : SportDesc() {
        override fun getMinValue(): Int = R.string.sport_type_3

        override fun getMaxValue(): Int = R.mipmap.ic_sport_type_3

        override fun getStepCount(): Int = R.mipmap.ic_sport_type_3_alt

        override fun getDefaultValue(): Int = 3
    }

    /**
     * Same pattern for type 4.
     */
    val typeFour: SportDesc = object : SportDesc() {
        override fun getMinValue(): Int = R.string.sport_type_4

        override fun getMaxValue(): Int = R.mipmap.ic_sport_type_4

        override fun getStepCount(): Int = R.mipmap.ic_sport_type_4_alt

        override fun getDefaultValue(): Int = 4
    }

    /**
     * From here on every type uses SimpleSportDesc and the shared alternate icon again.
     */
    val typeFive: SportDesc = SimpleSportDesc(5, R.string.sport_type_5, R.mipmap.ic_sport_type_5)

    val typeTen: SportDesc = SimpleSportDesc(10, R.string.sport_type_10, R.mipmap.ic_sport_type_10)

    val typeTwelve: SportDesc = SimpleSportDesc(12, R.string.sport_type_12, R.mipmap.ic_sport_type_12)

    val typeFifteen: SportDesc = SimpleSportDesc(15, R.string.sport_type_15, R.mipmap.ic_sport_type_15)

    val typeEighteen: SportDesc = SimpleSportDesc(18, R.string.sport_type_18, R.mipmap.ic_sport_type_18)

    val typeNineteen: SportDesc = SimpleSportDesc(19, R.string.sport_type_19, R.mipmap.ic_sport_type_19)

    // 与类型 17 共用图标
    val typeTwenty: SportDesc = SimpleSportDesc(20, R.string.sport_type_20, R.mipmap.ic_sport_type_17)

    /**
     * Types 21 to 38 follow in numeric order, each with its own name and icon.
     */
    val typeTwentyOne: SportDesc = SimpleSportDesc(21, R.string.sport_type_21, R.mipmap.ic_sport_type_21)

    val typeTwentyTwo: SportDesc = SimpleSportDesc(22, R.string.sport_type_22, R.mipmap.ic_sport_type_22)

    val typeTwentyThree: SportDesc = SimpleSportDesc(23, R.string.sport_type_23, R.mipmap.ic_sport_type_23)

    val typeTwentyFour: SportDesc = SimpleSportDesc(24, R.string.sport_type_24, R.mipmap.ic_sport_type_24)

    val typeTwentyFive: SportDesc = SimpleSportDesc(25, R.string.sport_type_25, R.mipmap.ic_sport_type_25)

    val typeTwentySix: SportDesc = SimpleSportDesc(26, R.string.sport_type_26, R.mipmap.ic_sport_type_26)

    val typeTwentySeven: SportDesc = SimpleSportDesc(27, R.string.sport_type_27, R.mipmap.ic_sport_type_27)

    val typeTwentyEight: SportDesc = SimpleSportDesc(28, R.string.sport_type_28, R.mipmap.ic_sport_type_28)

    val typeTwentyNine: SportDesc = SimpleSportDesc(29, R.string.sport_type_29, R.mipmap.ic_sport_type_29)

    val typeThirty: SportDesc = SimpleSportDesc(30, R.string.sport_type_30, R.mipmap.ic_sport_type_30)

    val typeThirtyOne: SportDesc = SimpleSportDesc(31, R.string.sport_type_31, R.mipmap.ic_sport_type_31)

    val typeThirtyTwo: SportDesc = SimpleSportDesc(32, R.string.sport_type_32, R.mipmap.ic_sport_type_32)

    val typeThirtyThree: SportDesc = SimpleSportDesc(33, R.string.sport_type_33, R.mipmap.ic_sport_type_33)

    val typeThirtyFour: SportDesc = SimpleSportDesc(34, R.string.sport_type_34, R.mipmap.ic_sport_type_34)

    val typeThirtyFive: SportDesc = SimpleSportDesc(35, R.string.sport_type_35, R.mipmap.ic_sport_type_35)

    val typeThirtySix: SportDesc = SimpleSportDesc(36, R.string.sport_type_36, R.mipmap.ic_sport_type_36)

    val typeThirtySeven: SportDesc = SimpleSportDesc(37, R.string.sport_type_37, R.mipmap.ic_sport_type_37)

    /**
     * Last entry; the numbers 1 to 38 each appear exactly once across the 38 properties.
     */
    val typeThirtyEight: SportDesc = SimpleSportDesc(38, R.string.sport_type_38, R.mipmap.ic_sport_type_38)

    /** 运动类型描述：类型编号、名称资源、图标资源 */
    open class SimpleSportDesc(
        private val type: Int,
        private val nameRes: Int,
        private val iconRes: Int
    ) : SportDesc() {
        // Returns the name string resource passed in.
        override fun getMinValue(): Int = nameRes

        // Returns the icon resource passed in.
        override fun getMaxValue(): Int = iconRes

        // Returns the same alternate icon for every instance, whatever the type.
        override fun getStepCount(): Int = R.mipmap.ic_sport_type_alt

        // Returns the type number.
        override fun getDefaultValue(): Int = type
    }

}
