/*
 * Wraps the third_include layout, whose three podium slots each include the same rank_top_item
 * layout. bind finds each slot's root by its include id and builds a RankTopItemBinding from it.
 * So first, second and third place are reached through separate bindings that share the same inner
 * ids. A missing slot stops bind with an exception naming that slot's id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the third_include layout: the three podium slots, each an included rank_top_item.
 */
public final class ThirdIncludeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RankTopItemBinding rankFirst;

  @NonNull
  public final RankTopItemBinding rankSecond;

  @NonNull
  public final RankTopItemBinding rankThird;

  public ThirdIncludeBinding(@NonNull LinearLayout rootView, @NonNull RankTopItemBinding rankFirst,
      @NonNull RankTopItemBinding rankSecond, @NonNull RankTopItemBinding rankThird) {
    this.rootView = rootView;
    this.rankFirst = rankFirst;
    this.rankSecond = rankSecond;
    this.rankThird = rankThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.third_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdIncludeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rank_first;
      // Looked up as a plain View; only the RankTopItemBinding built from it in the next step
      // gives typed access to the views inside.
      View rankFirst = ViewBindings.findChildViewById(rootView, id);
      if (rankFirst == null) {
        break missingId;
      }
      // The slot's inner binding is made before the next slot is looked up, so first place is
      // already bound when rank_second turns out to be missing.
      RankTopItemBinding binding_rankFirst = RankTopItemBinding.bind(rankFirst);

      id = R.id.rank_second;
      View rankSecond = ViewBindings.findChildViewById(rootView, id);
      if (rankSecond == null) {
        break missingId;
      }
      RankTopItemBinding binding_rankSecond = RankTopItemBinding.bind(rankSecond);

      id = R.id.rank_third;
      View rankThird = ViewBindings.findChildViewById(rootView, id);
      if (rankThird == null) {
        break missingId;
      }
      RankTopItemBinding binding_rankThird = RankTopItemBinding.bind(rankThird);

      // The root view is cast to LinearLayout; a root of any other type fails here with
      // ClassCastException.
      return new ThirdIncludeBinding((LinearLayout) rootView, binding_rankFirst, binding_rankSecond,
          binding_rankThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
