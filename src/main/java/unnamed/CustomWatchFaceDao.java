/*
 * Stores, removes and looks up custom watch faces, each identified by a watchSn and faceUuid pair.
 */
package unnamed;

import com.mivira.sdk.bean.face.CustomWatchFace;

/**
 * Access to the custom_watch_face table; implemented by WatchFaceDaoImpl.
 */
public interface CustomWatchFaceDao {
    long insert(CustomWatchFace customWatchFace);

    void deleteByWatchSnAndFaceUuid(String watchSn, String faceUuid);

    CustomWatchFace findByWatchSnAndFaceUuid(String watchSn, String faceUuid);
}
