/*
 * Holds a fixed set of blood sugar time ranges, each pairing one BloodSugarTimeProperty with a
 * primary and a secondary ImageRes image, and gathers all nine into one list.
 */
package unnamed

import com.mivira.sdk.bean.health.BloodSugarTimeProperty

object BloodSugarTimeRanges {

    val ordinaryRange = BloodSugarTimeRange(BloodSugarTimeProperty.Ordinary,
            ImageRes.ordinaryPrimary, ImageRes.ordinarySecondary)

    val beforeBreakfastRange = BloodSugarTimeRange(BloodSugarTimeProperty.BeforeBreakfast,
            ImageRes.beforeBreakfastPrimary, ImageRes.beforeBreakfastSecondary)
    val afterBreakfastRange = BloodSugarTimeRange(BloodSugarTimeProperty.AfterBreakfast,
            ImageRes.afterBreakfastPrimary, ImageRes.afterBreakfastSecondary)

    val beforeLunchRange = BloodSugarTimeRange(BloodSugarTimeProperty.BeforeLunch,
            ImageRes.beforeLunchPrimary, ImageRes.beforeLunchSecondary)
    val afterLunchRange = BloodSugarTimeRange(BloodSugarTimeProperty.AfterLunch,
            ImageRes.afterLunchPrimary, ImageRes.afterLunchSecondary)

    val beforeDinnerRange = BloodSugarTimeRange(BloodSugarTimeProperty.BeforeDinner,
            ImageRes.beforeDinnerPrimary, ImageRes.beforeDinnerSecondary)
    val afterDinnerRange = BloodSugarTimeRange(BloodSugarTimeProperty.AfterDinner,
            ImageRes.afterDinnerPrimary, ImageRes.afterDinnerSecondary)

    val beforeBedtimeRange = BloodSugarTimeRange(BloodSugarTimeProperty.BeforeBedtime,
            ImageRes.beforeBedtimePrimary, ImageRes.beforeBedtimeSecondary)
    val afterBedtimeRange = BloodSugarTimeRange(BloodSugarTimeProperty.AfterBedtime,
            ImageRes.afterBedtimePrimary, ImageRes.afterBedtimeSecondary)

    /**
     * Order is ordinary first, then before/after pairs for breakfast, lunch, dinner and bedtime;
     * being a shared ArrayList, any change made by one caller is seen by all.
     */
    val allRanges = arrayListOf(ordinaryRange, beforeBreakfastRange, afterBreakfastRange, beforeLunchRange,
    afterLunchRange, beforeDinnerRange, afterDinnerRange, beforeBedtimeRange, afterBedtimeRange)
}
