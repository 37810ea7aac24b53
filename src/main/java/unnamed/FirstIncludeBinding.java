/*
 * Finds the four ranking-row views once and keeps them in final fields; inflate builds the layout
 * and hands it to bind, which looks up each id in order and throws on the first one that is
 * absent.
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
 * Binding of the first_include layout: one ranking row (rank, avatar, nickname, value).
 */
public final class FirstIncludeBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView rankIndexTv;

  @NonNull
  public final ImageView rankAvatarIv;

  @NonNull
  public final TextView rankNicknameTv;

  @NonNull
  public final TextView rankValueTv;

  /**
   * inflate and bind call this only after every view was found.
   */
  public FirstIncludeBinding(@NonNull LinearLayout rootView, @NonNull TextView rankIndexTv,
      @NonNull ImageView rankAvatarIv, @NonNull TextView rankNicknameTv,
      @NonNull TextView rankValueTv) {
    this.rootView = rootView;
    this.rankIndexTv = rankIndexTv;
    this.rankAvatarIv = rankAvatarIv;
    this.rankNicknameTv = rankNicknameTv;
    this.rankValueTv = rankValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself rather than the parent; the row is
    // then added by hand if asked, and attaching with a null parent throws.
    View root = inflater.inflate(R.layout.first_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstIncludeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order only decides the error: with rank_index_tv and rank_value_tv both absent, the
      // message names rank_index_tv.
      id = R.id.rank_index_tv;
      TextView rankIndexTv = ViewBindings.findChildViewById(rootView, id);
      if (rankIndexTv == null) {
        break missingId;
      }

      id = R.id.rank_avatar_iv;
      ImageView rankAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (rankAvatarIv == null) {
        break missingId;
      }

      id = R.id.rank_nickname_tv;
      TextView rankNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (rankNicknameTv == null) {
        break missingId;
      }

      id = R.id.rank_value_tv;
      TextView rankValueTv = ViewBindings.findChildViewById(rootView, id);
      if (rankValueTv == null) {
        break missingId;
      }

      // Reached only when all four lookups found their view.
      return new FirstIncludeBinding((LinearLayout) rootView, rankIndexTv, rankAvatarIv,
          rankNicknameTv, rankValueTv);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
