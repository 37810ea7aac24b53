/*
 * Holds typed references to the views of summary_layout, so callers need no lookups of their own.
 * inflate builds the view tree and hands it to bind. bind finds each required child by id and
 * either returns the filled binding or throws, naming the first id it could not find. The fields
 * are final and set once by the constructor, and getRoot returns the LinearLayout at the top of
 * the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the summary_layout layout: rank badge and name, then the best distance,
     duration and calories.
 */
public final class SummaryLayoutBinding implements ViewBinding {
  /**
   * The top of the layout. bind casts the view it is given to LinearLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final TextView rankName;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView caloriesText;

  /**
   * Stores the views exactly as passed and checks nothing, so a binding built by hand relies on
   * the caller passing the right views.
   */
  public SummaryLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView rankIcon,
      @NonNull TextView rankName, @NonNull TextView summaryTitle, @NonNull TextView distanceText,
      @NonNull TextView durationText, @NonNull TextView caloriesText) {
    this.rootView = rootView;
    this.rankIcon = rankIcon;
    this.rankName = rankName;
    this.summaryTitle = summaryTitle;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.caloriesText = caloriesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params of the
    // parent's type, while attaching is done as a separate step below.
    View root = inflater.inflate(R.layout.summary_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws only after the root may
    // already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static SummaryLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in layout order. For example, if rank_name is missing, rank_icon has
      // already been found and id holds R.id.rank_name when the block is left.
      id = R.id.rank_icon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.rank_name;
      TextView rankName = ViewBindings.findChildViewById(rootView, id);
      if (rankName == null) {
        break missingId;
      }

      id = R.id.summary_title;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.calories_text;
      TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      return new SummaryLayoutBinding((LinearLayout) rootView, rankIcon, rankName, summaryTitle,
          distanceText, durationText, caloriesText);
    }
    // getResourceName turns the int id into its full package:type/name form, so the message names
    // the missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
