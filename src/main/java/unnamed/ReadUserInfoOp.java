/*
 * Reacts to connection events. When watch system init reports function code 0 and no OTA is
 * running, it asks the connected device for its health settings with the value 4095 and logs
 * success or failure. When the app connection result is anything but OK, it clears all pending
 * work on the main-thread handler.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_rcsp.impl.HealthOpImpl;
import com.jieli.jl_rcsp.interfaces.OnOperationCallback;
import com.jieli.jl_rcsp.model.base.BaseError;

public class ReadUserInfoOp extends ConnectionCallback {
    /**
     * Gives the anonymous callback below access to the outer instance's logger.
     */
    public static Logger2.Logger getLogger(ReadUserInfoOp op) { return op.logger; }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HealthOpImpl healthOp;
    public final Logger2.Logger logger = Logger.create("ReadUserInfo");

    public ReadUserInfoOp(RcspManager manager) {
        healthOp = new HealthOpImpl(manager);
    }

    @Override
    public void onAppConnectionChanged(BluetoothDevice device, ConnectResult appConnection) {
        if (appConnection != ConnectResult.OK) {
            // A null token removes every pending callback and message on this handler.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onWatchSystemInit(int functionCode) {
        // Checked first, so during OTA nothing is read and the init log line is skipped.
        if (RcspManager.getInstance().isOtaRunning()) {
            logger.log(4, "ReadUserInfoTask when OTA, return");
            return;
        }
        logger.log(4, "ReadUserInfoTask.onWatchSystemInit");
        if (functionCode == 0) {
            logger.log(4, "已连接, 读取数据");
            healthOp.readHealthSettings(healthOp.getConnectedDevice(),
                    4095,
                    new OnOperationCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean message) {
                            getLogger(ReadUserInfoOp.this).log(4, "readHealthSettings.onSuccess : " + message);
                        }

                        @Override
                        public void onFailed(BaseError error) {
                            getLogger(ReadUserInfoOp.this).log(4, "readHealthSettings.onFailed : " + error);
                        }
                    });
        }
    }
}
