/*
 * @JvmField turns each property into a static field on the class, so Java code reads the ids
 * directly; a reassignment changes what every later reader gets.
 */
package unnamed

/**
 * Layout resource ids.
 * The fields are not final, like those of the other id holders.
 */
object LayoutIds {
    /**
     * Field names do not always follow the layout names: d1 holds fragment_host and
     * datePickerDialog holds date_picker. When renaming a layout, search by the R.layout
     * reference.
     */
    @JvmField var M0 = R.layout.list_item
    @JvmField var activity_login = R.layout.activity_login
    @JvmField var d1 = R.layout.fragment_host
    @JvmField var datePickerDialog = R.layout.date_picker
    @JvmField var dialog_install_watch_face = R.layout.dialog_install_watch_face
    @JvmField var dialog_watch_face_operation = R.layout.dialog_watch_face_operation
    @JvmField var geofencingActivity = R.layout.activity_geofencing
    @JvmField var itemCategory = R.layout.item_category
    @JvmField var itemMediaPreview = R.layout.item_media_preview
    @JvmField var item_contact = R.layout.item_contact
    @JvmField var item_contact_header = R.layout.item_contact_header
    @JvmField var item_watch_stock = R.layout.item_watch_stock
    @JvmField var layout_notification_sport = R.layout.layout_notification_sport
    @JvmField var layout_notification_step = R.layout.layout_notification_step
    @JvmField var listDialog = R.layout.list_dialog
    @JvmField var pagerWithTabs = R.layout.pager_with_tabs
    @JvmField var previewFragment = R.layout.fragment_preview
}
