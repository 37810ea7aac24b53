/*
 * View binding for a layout whose root is a NestedScrollView holding a guideline, eight
 * AppCompatTextViews, a RecyclerView and two included layouts, each wrapped in its own binding.
 * inflate creates the layout detached from the parent, optionally adds it, and passes it to bind.
 * bind looks up each required child in a fixed order and stops at the first one missing, throwing
 * with that view's resource name. Otherwise it builds the binding, using the root itself as
 * rootScroll.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScrollBinding implements ViewBinding {

    /**
     * The root itself, obtained in bind by casting the passed view rather than by a lookup;
     * getRoot returns it.
     */
    @NonNull
    public final NestedScrollView rootScroll;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView valueView;

    @NonNull
    public final AppCompatTextView labelView;

    @NonNull
    public final AppCompatTextView unitView;

    @NonNull
    public final AppCompatTextView noteView;

    /**
     * Binding for an included layout. bind finds the include's root view by ID and hands it to
     * SummaryLayoutBinding.bind, so this field wraps that subtree rather than a single view.
     */
    @NonNull
    public final SummaryLayoutBinding summaryBinding;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final AppCompatTextView footerView;

    @NonNull
    public final AppCompatTextView hintView;

    /**
     * Built the same way as summaryBinding, from the view found under actionId and passed to
     * ActionLayoutBinding.bind.
     */
    @NonNull
    public final ActionLayoutBinding actionBinding;

    /**
     * Only stores the arguments; bind calls it only after every lookup has returned a non-null
     * view.
     */
    public DetailScrollBinding(@NonNull NestedScrollView rootScroll,
                                @NonNull Guideline guideline,
                                @NonNull AppCompatTextView titleView,
                                @NonNull AppCompatTextView subtitleView,
                                @NonNull AppCompatTextView valueView,
                                @NonNull AppCompatTextView labelView,
                                @NonNull AppCompatTextView unitView,
                                @NonNull AppCompatTextView noteView,
                                @NonNull SummaryLayoutBinding summaryBinding,
                                @NonNull RecyclerView itemList,
                                @NonNull AppCompatTextView footerView,
                                @NonNull AppCompatTextView hintView,
                                @NonNull ActionLayoutBinding actionBinding) {
        this.rootScroll = rootScroll;
        this.guideline = guideline;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.unitView = unitView;
        this.noteView = noteView;
        this.summaryBinding = summaryBinding;
        this.itemList = itemList;
        this.footerView = footerView;
        this.hintView = hintView;
        this.actionBinding = actionBinding;
    }

    @NonNull
    public static DetailScrollBinding bind(@NonNull View view) {
        // binderId is set to each ID just before its lookup and left unchanged when the lookup
        // returns null, so after the nested checks it names the first missing view. For example,
        // if guideline and titleView are found but subtitleView is not, the exception reports
        // subtitleViewId's resource name. Views after the first missing one are never looked up.
        int binderId = ResourceIds.guidelineId;
        // ViewBindings.findChildViewById searches the view's descendants but skips the view
        // itself, so the root cannot satisfy any of these IDs.
        Guideline guideline = ViewBindings.findChildViewById(view, binderId);
        if (guideline != null) {
            binderId = ResourceIds.titleViewId;
            AppCompatTextView titleView = ViewBindings.findChildViewById(view, binderId);
            if (titleView != null) {
                binderId = ResourceIds.subtitleViewId;
                AppCompatTextView subtitleView = ViewBindings.findChildViewById(view, binderId);
                if (subtitleView != null) {
                    binderId = ResourceIds.valueViewId;
                    AppCompatTextView valueView = ViewBindings.findChildViewById(view, binderId);
                    if (valueView != null) {
                        binderId = ResourceIds.labelViewId;
                        AppCompatTextView labelView = ViewBindings.findChildViewById(view, binderId);
                        if (labelView != null) {
                            binderId = ResourceIds.unitViewId;
                            AppCompatTextView unitView = ViewBindings.findChildViewById(view, binderId);
                            if (unitView != null) {
                                binderId = ResourceIds.noteViewId;
                                AppCompatTextView noteView = ViewBindings.findChildViewById(view, binderId);
                                if (noteView != null) {
                                    binderId = ResourceIds.summaryId;
                                    // The include is first found as a plain View and then its
                                    // children are bound. binderId moves on to itemListId only
                                    // after SummaryLayoutBinding.bind has returned.
                                    View summaryVal = ViewBindings.findChildViewById(view, binderId);
                                    if (summaryVal != null) {
                                        SummaryLayoutBinding summaryBinding = SummaryLayoutBinding.bind(summaryVal);
                                        binderId = ResourceIds.itemListId;
                                        RecyclerView itemList = ViewBindings.findChildViewById(view, binderId);
                                        if (itemList != null) {
                                            binderId = ResourceIds.footerViewId;
                                            AppCompatTextView footerView = ViewBindings.findChildViewById(view, binderId);
                                            if (footerView != null) {
                                                binderId = ResourceIds.hintViewId;
                                                AppCompatTextView hintView = ViewBindings.findChildViewById(view, binderId);
                                                if (hintView != null) {
                                                    binderId = ResourceIds.actionId;
                                                    View actionVal = ViewBindings.findChildViewById(view, binderId);
                                                    if (actionVal != null) {
                                                        ActionLayoutBinding actionBinding = ActionLayoutBinding.bind(actionVal);
                                                        // The cast requires the passed view to be a
                                                        // NestedScrollView, as the inflated layout's root
                                                        // is; any other type throws ClassCastException here.
                                                        return new DetailScrollBinding(
                                                                (NestedScrollView) view,
                                                                guideline,
                                                                titleView,
                                                                subtitleView,
                                                                valueView,
                                                                labelView,
                                                                unitView,
                                                                noteView,
                                                                summaryBinding,
                                                                itemList,
                                                                footerView,
                                                                hintView,
                                                                actionBinding
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns binderId into the
        // package:type/entry name of the missing view, which becomes the exception message.
        String resourceName = view.getResources().getResourceName(binderId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout parameters without
        // attaching the view. The view is added by hand only when requested, and always before it
        // is bound.
        View view = inflater.inflate(LayoutRes.detailScrollLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootScroll;
    }
}
