package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

/**
 * 捕获缓存丢失事件分发器
 */
public class CaptureBufferLostDispatcher {

    /**
     * 将捕获缓存丢失事件显式转发至对应的方法
     *
     * @param callback  捕获回调
     * @param session   相机捕获会话
     * @param request   捕获请求
     * @param target    Surface
     * @param frameId   帧 ID
     */
    public static void dispatchBufferLost(
            CameraCaptureSession.CaptureCallback callback,
            CameraCaptureSession session,
            CaptureRequest request,
            Surface target,
            long frameId) {
        // Forwards all arguments unchanged to the callback; frameId is not altered.
        callback.onCaptureBufferLost(session, request, target, frameId);
    }

}
