/*
 * Collects drawable resource ids in one Kotlin object. @JvmField exposes each id as a plain static
 * field, so Java code reads them without getters. Each field starts at its R value and keeps it
 * until something assigns another, and every reader gets the current value. By name prefix, the
 * ids fall into groups: blood-sugar periods, list backgrounds, countdown frames, selection and
 * avatar icons, messaging icons and map markers.
 */
package unnamed

/**
 * Image resource ids: blood-sugar time periods, list backgrounds, countdown frames, app icons and map markers.
 * The fields are not final, like those of the other id holders.
 */
object ImageRes {
    /**
     * Each blood-sugar period, from after-bedtime to ordinary, has a primary and a secondary icon,
     * kept side by side in pairs.
     */
    @JvmField var afterBedtimePrimary = R.drawable.ic_bs_after_bedtime_primary
    @JvmField var afterBedtimeSecondary = R.drawable.ic_bs_after_bedtime_secondary
    @JvmField var afterBreakfastPrimary = R.drawable.ic_bs_after_breakfast_primary
    @JvmField var afterBreakfastSecondary = R.drawable.ic_bs_after_breakfast_secondary
    @JvmField var afterDinnerPrimary = R.drawable.ic_bs_after_dinner_primary
    @JvmField var afterDinnerSecondary = R.drawable.ic_bs_after_dinner_secondary
    @JvmField var afterLunchPrimary = R.drawable.ic_bs_after_lunch_primary
    @JvmField var afterLunchSecondary = R.drawable.ic_bs_after_lunch_secondary
    @JvmField var beforeBedtimePrimary = R.drawable.ic_bs_before_bedtime_primary
    @JvmField var beforeBedtimeSecondary = R.drawable.ic_bs_before_bedtime_secondary
    @JvmField var beforeBreakfastPrimary = R.drawable.ic_bs_before_breakfast_primary
    @JvmField var beforeBreakfastSecondary = R.drawable.ic_bs_before_breakfast_secondary
    @JvmField var beforeDinnerPrimary = R.drawable.ic_bs_before_dinner_primary
    @JvmField var beforeDinnerSecondary = R.drawable.ic_bs_before_dinner_secondary
    @JvmField var beforeLunchPrimary = R.drawable.ic_bs_before_lunch_primary
    @JvmField var beforeLunchSecondary = R.drawable.ic_bs_before_lunch_secondary
    @JvmField var ordinaryPrimary = R.drawable.ic_bs_ordinary_primary
    @JvmField var ordinarySecondary = R.drawable.ic_bs_ordinary_secondary
    /**
     * Four list-item backgrounds, named for an item's place in a group: bottom, middle, single and
     * top.
     */
    @JvmField var bg_item_bottom = R.drawable.bg_item_bottom
    @JvmField var bg_item_middle = R.drawable.bg_item_middle
    @JvmField var bg_item_single = R.drawable.bg_item_single
    @JvmField var bg_item_top = R.drawable.bg_item_top
    /**
     * Countdown frames, one per name: start, three, two and one.
     */
    @JvmField var countdownOne = R.drawable.countdown_one
    @JvmField var countdownStart = R.drawable.countdown_start
    @JvmField var countdownThree = R.drawable.countdown_three
    @JvmField var countdownTwo = R.drawable.countdown_two
    @JvmField var icSelected = R.drawable.ic_selected
    @JvmField var ic_default_avatar = R.drawable.ic_default_avatar
    /**
     * Messaging and social app icons, one per service, plus ic_other.
     */
    @JvmField var ic_facebook = R.drawable.ic_facebook
    @JvmField var ic_instagram = R.drawable.ic_instagram
    @JvmField var ic_kakaotalk = R.drawable.ic_kakaotalk
    @JvmField var ic_line = R.drawable.ic_line
    @JvmField var ic_linkedin = R.drawable.ic_linkedin
    @JvmField var ic_messenger = R.drawable.ic_messenger
    @JvmField var ic_other = R.drawable.ic_other
    @JvmField var ic_qq = R.drawable.ic_qq
    @JvmField var ic_skype = R.drawable.ic_skype
    @JvmField var ic_sms = R.drawable.ic_sms
    @JvmField var ic_snapchat = R.drawable.ic_snapchat
    @JvmField var ic_twitter = R.drawable.ic_twitter
    @JvmField var ic_viber = R.drawable.ic_viber
    @JvmField var ic_wechat = R.drawable.ic_wechat
    @JvmField var ic_whatsapp = R.drawable.ic_whatsapp
    /**
     * Map marker icons: a default one, one for the latest location and a secondary one.
     */
    @JvmField var marker_default = R.drawable.marker_default
    @JvmField var marker_latest_location = R.drawable.marker_latest_location
    @JvmField var marker_secondary = R.drawable.marker_secondary
    @JvmField var placeholder = R.dimen.placeholder
}
