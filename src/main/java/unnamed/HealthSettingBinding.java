/*
 * Binds the health setting screen, looking up eleven required children under the root in the order
 * of the fields. They are an included title bar wrapped in LayoutTitleBinding, the three option
 * labels, three rows with their time or period text views, and the action label. inflate builds
 * the tree unattached, attaches it by hand when asked and calls bind. bind stops at the first
 * missing id and throws a NullPointerException with its resource name. Otherwise it casts the root
 * to LinearLayout and stores everything in final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the health_setting layout: off / all day / custom time options, start and end time,
     period and the action button.
 */
public final class HealthSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the included title layout; callers reach the title's views through it rather than
   * through a View.
   */
  @NonNull
  public final LayoutTitleBinding titleBar;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvAllDay;

  @NonNull
  public final TextView tvCustomTime;

  /**
   * Row container for the start time; tvStartTime is a separate field, so the row and its text are
   * distinct views.
   */
  @NonNull
  public final RelativeLayout rlStartTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final RelativeLayout rlEndTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final RelativeLayout rlPeriod;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvAction;

  public HealthSettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBinding titleBar,
      @NonNull TextView tvClose, @NonNull TextView tvAllDay, @NonNull TextView tvCustomTime,
      @NonNull RelativeLayout rlStartTime, @NonNull TextView tvStartTime,
      @NonNull RelativeLayout rlEndTime, @NonNull TextView tvEndTime,
      @NonNull RelativeLayout rlPeriod, @NonNull TextView tvPeriod, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvClose = tvClose;
    this.tvAllDay = tvAllDay;
    this.tvCustomTime = tvCustomTime;
    this.rlStartTime = rlStartTime;
    this.tvStartTime = tvStartTime;
    this.rlEndTime = rlEndTime;
    this.tvEndTime = tvEndTime;
    this.rlPeriod = rlPeriod;
    this.tvPeriod = tvPeriod;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout's own root, the view bind casts; attaching
    // follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.health_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapped immediately, so the title layout's own checks run before tv_close is looked up.
      LayoutTitleBinding binding_titleBar = LayoutTitleBinding.bind(titleBar);

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_all_day;
      TextView tvAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDay == null) {
        break missingId;
      }

      id = R.id.tv_custom_time;
      TextView tvCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTime == null) {
        break missingId;
      }

      // Each row is found by its own id, independently of the text view found next; both must
      // exist.
      id = R.id.rl_start_time;
      RelativeLayout rlStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.rl_end_time;
      RelativeLayout rlEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.rl_period;
      RelativeLayout rlPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rlPeriod == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      // Last id checked: a missing tv_action is only reported when all earlier views were found.
      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // Many arguments share the TextView type, so a swap in this positional list would still
      // compile and bind the wrong views.
      return new HealthSettingBinding((LinearLayout) rootView, binding_titleBar, tvClose, tvAllDay,
          tvCustomTime, rlStartTime, tvStartTime, rlEndTime, tvEndTime, rlPeriod, tvPeriod,
          tvAction);
    }
    // Builds the message from the id left by the failed check, for example package:id/tv_period
    // when every earlier view exists and tv_period does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
