/*
 * Carries AI-assistant text between the app and a connected device over a large-data channel.
 * Outgoing text from sendVoiceResult, sendAiResponse and sendAiError is framed by enqueueData, put
 * on sendQueue and sent one task at a time by startSendTask, whose stop callback removes the
 * finished task and starts the next. Incoming large data with op code 0x04 and command type 0x00
 * is decoded as text and handed to every registered AiResponseListener. The playing, awaitingVoice
 * and aiBusy flags are cleared together when the target device disconnects or fails to connect,
 * and when the timeout handler receives timeoutMessage.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jieli.component.utils.ValueUtil;
import com.jieli.jl_rcsp.impl.RcspOpImpl;
import com.jieli.jl_rcsp.interfaces.data.OnDataEventCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.data.SendParams;
import com.jieli.jl_rcsp.util.JL_Log;
import com.jieli.jl_rcsp.util.RcspUtil;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * AI助手与设备的交互操作类
 */
public class RcspAiuiWrapper {
    public final RcspManager rcspCore;
    public RcspOpImpl rcspOp;
    public final String logTag = "RCSPAIUIWrapper";


    public boolean playing = false;
    public boolean awaitingVoice = false;
    public boolean aiBusy = false;
    public final LinkedBlockingQueue<SendTask> sendQueue = new LinkedBlockingQueue<>();
    /**
     * True while a transfer is in flight; startSendTask checks it so that only one sendLargeData
     * call runs at a time.
     */
    public volatile boolean sending;
    public final ArrayList<AiResponseListener> listeners = new ArrayList<>();
    public final Handler timeoutHandler;
    public final OnWatchCallback watchCallback;
    /**
     * Message code that handleTimeout treats as the voice-data timeout; a message with any other
     * what value leaves the flags as they are.
     */
    public int timeoutMessage = 2;

    public RcspAiuiWrapper(RcspManager core) {
        this.rcspCore = core;
        this.rcspOp = rcspCore;
        this.timeoutHandler = new Handler(Looper.getMainLooper(), this::handleTimeout);
        this.watchCallback = new ConnectionCallback() {
            @Override
            public void onAppConnectionChanged(BluetoothDevice device, ConnectResult watchConnectionEvent) {
                switch (watchConnectionEvent) {
                    case Failed:
                    case Disconnect:
                        // Only events for the device that RcspManager currently targets reset the
                        // state; a disconnect of any other device is ignored.
                        if (RcspUtil.deviceEquals(device, RcspManager.getInstance().getTargetDevice())) {
                            aiBusy = false;
                            playing = false;
                            awaitingVoice = false;
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onBigDataError(BluetoothDevice device, BaseError error) {
                JL_Log.e(logTag, "onBigDataError >> " + error);
            }

            @Override
            public void onReceiveBigData(BluetoothDevice device, int opCode, byte[] data) {
                JL_Log.d(logTag, "onReceiveData >> " + opCode + ", data : " + (null == data ? 0 : data.length));
                if (null == data) return;
                switch (opCode) {
                    case 0x04:
                        handleBigData(data);
                        break;
                }
            }

            public final void handleBigData(byte[] data) {
                // A frame needs at least the command byte and the two length bytes before its
                // payload.
                if (data.length < 3) return;
                // Only the low four bits of the first byte select the command, so a first byte of
                // 0x10 also reaches case 0x00.
                int cmdType = data[0] & 0x0f;
                switch (cmdType) {
                    case 0x00:
                        int len = ValueUtil.bytesToInt(data[1], data[2]);
                        // Rejects frames whose declared length runs past the received bytes. For
                        // example, a length of 5 needs at least 8 bytes, 3 of header and 5 of
                        // text; any extra trailing bytes are ignored.
                        if (data.length < len + 3) {
                            JL_Log.e(logTag, "onReceiveBigData,Error data length is error.");
                            return;
                        }
                        byte[] bytes = new byte[len];
                        System.arraycopy(data, 3, bytes, 0, len);
                        String textMsg = new String(bytes);
                        for (AiResponseListener listener : listeners) {
                            listener.onResponse(textMsg);
                        }
                        break;
                }
            }
        };
        rcspOp.registerOnWatchCallback(watchCallback);
    }

    /**
     * 发送AI服务异常
     *
     * @param error    异常信息
     * @param callback 数据传输回调
     */
    public void sendAiError(String error, OnDataEventCallback callback) {
        Logger.init("Chat").log(Log.DEBUG, "发送AI异常 : " + error);
        enqueueData(0x02, error, callback);
    }

    /**
     * 发送语音识别结果
     *
     * @param result   语音识别结果
     * @param callback 数据传输回调
     */
    public void sendVoiceResult(String result, OnDataEventCallback callback) {
        Logger.init("Chat").log(Log.DEBUG, "发送语音识别结果 : " + result);
        enqueueData(0x00, result, callback);
    }

    /**
     * 发送AI响应结果
     *
     * @param response 响应结果
     * @param callback 数据传输回调
     */
    public void sendAiResponse(String response, OnDataEventCallback callback) {
        Logger.init("Chat").log(Log.DEBUG, "发送AI响应 : " + response);
        enqueueData(0x01, response, callback);
    }

    /**
     * 等待语音数据超时
     *
     * @param message msg
     * @return true(消息已处理)
     */
    public final boolean handleTimeout(Message message) {
        if (message.what == timeoutMessage) {
            Log.e(logTag, "等待录音数据超时: ");
            aiBusy = false;
            playing = false;
            awaitingVoice = false;
        }
        // Returning true marks every message as handled, so the Handler never passes it on to
        // handleMessage, and this includes messages other than timeoutMessage.
        return true;
    }

    /**
     * 发送数据入队
     *
     * @param type     发送类型
     * @param data     发送数据
     * @param callback 数据传输回调
     */
    public final void enqueueData(int type, String data, OnDataEventCallback callback) {
        // Builds a four-byte header before the payload: the type in the high nibble of byte 0, the
        // fixed value 1 in byte 1, and the payload length in bytes 2 and 3, high byte first. For
        // example, type 0x01 with the text "hi" gives 6 bytes: 0x10, 0x01, 0x00, 0x02, then the
        // two text bytes.
        byte[] msgData = data.getBytes();
        byte[] sendData = new byte[4 + msgData.length];
        sendData[0] = (byte) (((type & 0x0f) << 4) | 0);
        sendData[1] = (byte) 1;
        sendData[2] = (byte) ((msgData.length >> 8) & 0xff);
        sendData[3] = (byte) (msgData.length & 0xff);
        System.arraycopy(msgData, 0, sendData, 4, msgData.length);
        SendParams params = new SendParams(3, 0, 0x1000, 0x1000, sendData);
        try {
            // If the put is interrupted, the task is not queued and no send is started for it.
            sendQueue.put(new SendTask(params, callback, data));
            JL_Log.d(logTag, "writeAliIotData >> put task in queue...");
            // Starts transmission at once if nothing is being sent; otherwise this returns and the
            // new task waits until the running one stops.
            startSendTask();
        } catch (InterruptedException e) {
            JL_Log.d(logTag, "writeAliIotData >> InterruptedException");
        }
    }

    /**
     * 开始执行传输
     */
    public final void startSendTask() {
        if (sending) {
            JL_Log.d(logTag, "startSendTask >> task is running");
            return;
        }
        // Uses peek, not poll, so the task stays at the head and onStop can remove it after the
        // transfer ends.
        final SendTask task = sendQueue.peek();
        if (null == task) {
            JL_Log.d(logTag, "startSendTask >> SendTaskParam is null");
            return;
        }
        // Set before sendLargeData is called, so any startSendTask call made meanwhile returns
        // early instead of starting a second transfer.
        sending = true;
        JL_Log.d(logTag, "startSendTask >> sendLargeData >>> " + task);
        RcspManager.getInstance().sendLargeData(task.getParams(), new OnDataEventCallback() {
            @Override
            public void onBegin(int secret) {
                JL_Log.d(logTag, "startSendTask >> onBegin >>>");
                sending = true;
                // Forwarding to the caller's callback is skipped when that callback is null or the
                // task is cancelled; the transfer itself still runs.
                if (task.getCallback() != null && !task.isCancelled()) {
                    task.getCallback().onBegin(secret);
                }
            }

            @Override
            public void onProgress(float progress) {
                JL_Log.d(logTag, "startSendTask >> onProgress >>> " + progress);
                if (task.getCallback() != null && !task.isCancelled()) {
                    task.getCallback().onProgress(progress);
                }
            }

            @Override
            public void onError(BaseError error) {
                JL_Log.e(logTag, "startSendTask >> onError >>> " + error);
                sending = false;
                // An error drops the failed task and every task queued behind it. Only the failed
                // task's callback is told, and sending does not restart until the next
                // enqueueData.
                sendQueue.clear();
                if (task.getCallback() != null && !task.isCancelled()) {
                    task.getCallback().onError(error);
                }
            }

            @Override
            public void onStop(int offset, byte[] stoppedData) {
                JL_Log.i(logTag, "startSendTask >> onFinish >>> " + task.getText() + ", isCancel: " + task.isCancelled());
                sending = false;
                // Removes the finished task from the head. The recursive startSendTask call then
                // sends the next task, or logs and stops if the queue is empty.
                sendQueue.poll();
                if (task.getCallback() != null && !task.isCancelled()) {
                    task.getCallback().onStop(offset, stoppedData);
                }
                startSendTask();
            }
        });
    }

    /**
     * One queued send: the framed parameters, the optional caller callback, and the original text
     * kept for logging.
     */
    public static class SendTask {
        public final SendParams mParam;
        public final OnDataEventCallback mCallback;
        public final String text;
        public boolean cancelled = false;

        public SendTask(SendParams param, OnDataEventCallback callback, String text) {
            mParam = param;
            mCallback = callback;
            this.text = text;
        }

        public OnDataEventCallback getCallback() {
            return mCallback;
        }

        public SendParams getParams() {
            return mParam;
        }

        public String getText() {
            return text;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public String toString() {
            return "SendTaskParam{" +
                    "mParam=" + mParam +
                    ", mCallback=" + mCallback +
                    '}';
        }
    }
}
