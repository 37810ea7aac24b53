/*
 * @JvmField exposes each property to Java as a static field, read without a getter.
 */
package unnamed

/**
 * Layout resource ids.
 * The fields are not final, like those of the other id holders.
 */
object LayoutRes {
    /**
     * Some names differ from their layouts, such as calendarDialogLayout for calendar_dialog and
     * fullPermissionLayout for dialog_permission_full, so look up usages by the R.layout
     * reference.
     */
    @JvmField var calendarDialogLayout = R.layout.calendar_dialog
    @JvmField var detailScrollLayout = R.layout.detail_scroll
    @JvmField var fragment_blood_sugar_chart = R.layout.fragment_blood_sugar_chart
    @JvmField var fullPermissionLayout = R.layout.dialog_permission_full
    @JvmField var item_app = R.layout.item_app
    @JvmField var item_sport_record_detail = R.layout.item_sport_record_detail
    @JvmField var item_sport_record_month = R.layout.item_sport_record_month
    @JvmField var item_sport_record_simple = R.layout.item_sport_record_simple
    @JvmField var item_user_rank = R.layout.item_user_rank
    @JvmField var item_watch_face = R.layout.item_watch_face
    @JvmField var simplePermissionLayout = R.layout.dialog_permission_simple
}
