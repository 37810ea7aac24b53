/*
 * Inspects the children a LinearLayoutManager currently holds. areChildrenContiguous measures each
 * child's margin-inclusive span along the manager's orientation and checks that the spans touch
 * end to end. isChangingLayout and hasChangingChild search children and their descendants for a
 * LayoutTransition that is changing layout. isLayoutInvalid combines both results, and every
 * instance method reads the single layoutManager field.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

public final class LinearChildLayoutChecker {
    public static final ViewGroup.MarginLayoutParams EMPTY_MARGINS;

    static {
        // Used for children whose params carry no margins. Only its margins, all zero, are ever
        // read, so the -1 sizes have no effect.
        EMPTY_MARGINS = new ViewGroup.MarginLayoutParams(-1, -1);
        LinearChildLayoutChecker.EMPTY_MARGINS.setMargins(0, 0, 0, 0);
    }

    public LinearLayoutManager layoutManager;

    public LinearChildLayoutChecker(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * 判断View是否正在做布局移动的动画
     *
     * @param view view
     * @return result
     */
    public static boolean isChangingLayout(View view) {
        // Searches depth-first. A non-ViewGroup, including null, yields false. A ViewGroup returns
        // true as soon as its own transition or any descendant's is changing layout.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            LayoutTransition transition = group.getLayoutTransition();

            if (transition != null && transition.isChangingLayout()) {
                return true;
            }

            int childCount = group.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                if (LinearChildLayoutChecker.isChangingLayout(group.getChildAt(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断recycleView所有子View是否都是靠在一起（没有留空区域）
     *
     * @return result
     */
    public final boolean areChildrenContiguous() {
        int count = this.layoutManager.getChildCount();
        if (count == 0) {
            return true;
        } else {
            boolean horizontal = this.layoutManager.getOrientation() == RecyclerView.HORIZONTAL;
            int[][] bounds = new int[count][2];

            int k;
            int l;
            for (k = 0; k < count; ++k) {
                View view = this.layoutManager.getChildAt(k);
                if (view == null) {
                    throw new IllegalStateException("null view contained in the view hierarchy");
                }

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginParams = LinearChildLayoutChecker.EMPTY_MARGINS;
                }

                // Example, vertical: top 100, bottom 250 and margins of 8 and 8 give the span [92,
                // 258].
                bounds[k][0] = (horizontal ? view.getLeft() - marginParams.leftMargin : view.getTop() - marginParams.topMargin);
                bounds[k][1] = (horizontal ? view.getRight() + marginParams.rightMargin : view.getBottom() + marginParams.bottomMargin);
            }

            // 区间排序
            Arrays.sort(bounds, new Comparator<int[]>() {
                public int compare(int[] o1, int[] o2) {
                    return o1[0] - o2[0];
                }
            });

            // Example: [0,100],[100,200] passes. [0,100],[110,200] fails because of the gap, and
            // [0,100],[90,200] fails because of the overlap.
            for (k = 1; k < count; ++k) {
                if (bounds[k - 1][1] != bounds[k][0]) {
                    return false;
                }
            }

            l = bounds[0][1] - bounds[0][0];
            // l is the first span's length. With [-20,80],[80,180], l is 100, and since -20 is at
            // most 0 and 180 is at least 100 the result is true. A single child at [10,110] gives
            // false.
            return bounds[0][0] <= 0 && bounds[count - 1][1] >= l;
        }
    }

    /**
     * 判断RecycleView的子View是否正在做布局移动的动画
     *
     * @return result
     */
    public final boolean hasChangingChild() {
        int k = this.layoutManager.getChildCount();

        for (int l = 0; l < k; ++l) {
            if (LinearChildLayoutChecker.isChangingLayout(this.layoutManager.getChildAt(l))) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断当前布局是否无效
     *
     * @return result
     */
    public boolean isLayoutInvalid() {
        // hasChangingChild runs only when the left side is true. One child that is changing layout
        // gives true, while two or more contiguous children always give false.
        return (!areChildrenContiguous() || this.layoutManager.getChildCount() <= 1) && hasChangingChild();
    }
}
