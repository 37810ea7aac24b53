/*
 * Nineteen drawable ids, each a static mutable field for Java callers that starts at its
 * R.drawable id; assigning another id changes what every later reader gets.
 */
package unnamed

/**
 * Drawable resource ids of the health cards, the connect page, the ranking and the watch-face pages.
 * The fields are not final, like those of the other id holders.
 */
object DrawableRes {
    /**
     * Fields named after a metric drop the ic_ prefix of their resource; for example, bloodOxygen
     * starts at R.drawable.ic_blood_oxygen and womenHealth at R.drawable.ic_women_health.
     */
    @JvmField var bloodOxygen = R.drawable.ic_blood_oxygen
    @JvmField var bloodPressure = R.drawable.ic_blood_pressure
    @JvmField var bloodSugar = R.drawable.ic_blood_sugar
    @JvmField var heartRate = R.drawable.ic_heart_rate
    @JvmField var ic_blood_sugar_analysis = R.drawable.ic_blood_sugar_analysis
    @JvmField var ic_connect_failed = R.drawable.ic_connect_failed
    @JvmField var ic_connect_success = R.drawable.ic_connect_success
    @JvmField var ic_connecting = R.drawable.ic_connecting
    @JvmField var ic_default_face = R.drawable.ic_default_face
    @JvmField var ic_delete = R.drawable.ic_delete
    @JvmField var ic_phone = R.drawable.ic_phone
    @JvmField var ic_rank_default = R.drawable.ic_rank_default
    @JvmField var ic_rank_first = R.drawable.ic_rank_first
    @JvmField var ic_rank_second = R.drawable.ic_rank_second
    @JvmField var ic_rank_third = R.drawable.ic_rank_third
    @JvmField var ic_watch = R.drawable.ic_watch
    @JvmField var sleep = R.drawable.ic_sleep
    @JvmField var weight = R.drawable.ic_weight
    @JvmField var womenHealth = R.drawable.ic_women_health
}
