/*
 * A Predicate that accepts a WatchFace only when getLocalStatus() equals 3; a null argument throws
 * NullPointerException.
 */
package unnamed;

import com.mivira.sdk.bean.face.WatchFace;

/**
 * 表盘状态过滤
 */
public class WatchFaceStatusFilter implements java.util.function.Predicate<WatchFace> {
    @Override
    public boolean test(WatchFace watchFace) {
        return (watchFace.getLocalStatus() == 3);
    }
}
