/*
 * Exposes resource ids as mutable static fields that Java reads directly; each starts as its R
 * value when the object loads and may be reassigned, so readers get whatever was stored last.
 */
package unnamed

/**
 * View ids (and one string) of the blood-sugar chart, ranking, sport-record and watch-face pages.
 * The fields are not final, like those of the other id holders.
 */
object ResIds {
    @JvmField var chart_view = R.id.chart_view
    /**
     * container is initialised from login_container, not from an id named container.
     */
    @JvmField var container = R.id.login_container
    /**
     * The one string resource among these view ids.
     */
    @JvmField var delete_progress = R.string.delete_progress
    @JvmField var disclaimers_tv = R.id.disclaimers_tv
    @JvmField var iv_item_watch_img = R.id.iv_item_watch_img
    @JvmField var iv_item_watch_status = R.id.iv_item_watch_status
    @JvmField var layout_calender_selector = R.id.layout_calender_selector
    @JvmField var name_tv = R.id.name_tv
    @JvmField var rank_avatar_iv = R.id.rank_avatar_iv
    @JvmField var rank_index_tv = R.id.rank_index_tv
    @JvmField var rank_nickname_tv = R.id.rank_nickname_tv
    @JvmField var rank_value_tv = R.id.rank_value_tv
    @JvmField var rv_blood_sugar_analysis = R.id.rv_blood_sugar_analysis
    @JvmField var share_btn = R.id.share_btn
    @JvmField var sport_record_date_rv = R.id.sport_record_date_rv
    @JvmField var sport_record_title_layout = R.id.sport_record_title_layout
    @JvmField var sport_record_year_month_tv = R.id.sport_record_year_month_tv
    @JvmField var time_property_name_tv = R.id.time_property_name_tv
    @JvmField var tips_view = R.id.tips_view
    @JvmField var toggle_iv = R.id.toggle_iv
    @JvmField var tv_blood_sugar_range = R.id.tv_blood_sugar_range
    @JvmField var tv_date = R.id.tv_date
    @JvmField var tv_item_watch_btn = R.id.tv_item_watch_btn
    @JvmField var tv_item_watch_name = R.id.tv_item_watch_name
    @JvmField var view_bg_top = R.id.view_bg_top
}
