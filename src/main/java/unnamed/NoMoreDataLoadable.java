/*
 * Refresh component interface that adds one boolean-returning call setting the no-more-data state.
 */
package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshComponent;

public interface NoMoreDataLoadable extends RefreshComponent {
    /**
     * 没有更多数据
     */
    boolean setNoMoreData(boolean noMoreData);
}
