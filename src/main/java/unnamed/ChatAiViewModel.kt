package unnamed

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jieli.component.thread.ThreadManager
import com.jieli.healthaide.R
import com.jieli.jl_audio_decode.callback.OnDecodeStreamCallback
import com.jieli.jl_audio_decode.opus.OpusManager
import com.jieli.jl_rcsp.impl.RecordOpImpl
import com.jieli.jl_rcsp.interfaces.data.OnDataEventCallback
import com.jieli.jl_rcsp.interfaces.record.OnRecordStateCallback
import com.jieli.jl_rcsp.model.RecordState
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.chat.RecordStatus
import com.mivira.sdk.bean.ui.action.MiviRaAction
import java.io.File
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * AI Chat ViewModel for the chat dialogue flow.
 *
 * Responsibilities:
 * 1. Drive AI chat from device recording or manual input.
 * 2. Manage recording, speech recognition, and network transfer.
 * 3. Manage TTS playback and SSE streaming response.
 */
class ChatAiViewModel(application: Application) : AndroidViewModelBase(application) {

    /**
     * Device recording state callback.
     */
    private val recordStateCallback = object : OnRecordStateCallback {
        override fun onStateChange(device: BluetoothDevice?, state: RecordState?) {
            if (state == null) {
                return
            }
            val status = RecordStatus()
                .setState(state.state)
                .setReason(state.reason)
                .setMessage(state.message)
                .setVoiceDataBlock(state.voiceDataBlock)
                .setVoiceData(state.voiceData)
            state.recordParam?.let {
                status.setRecordParam(
                    RecordStatus.Param(
                        it.voiceType,
                        it.sampleRate,
                        it.vadWay
                    )
                )
            }
            handleRecordStatusInternal(status)
            recordStatusLiveData.postValue(status)
        }
    }

    /**
     * RCSP connection callback.
     */
    private val rcspCallback = object : ConnectionCallback() {
        override fun onAppConnectionChanged(
            device: BluetoothDevice,
            appConnection: ConnectResult
        ) {
            if (appConnection == ConnectResult.Disconnect) {
                stopCurrentChat()
            }
        }
    }

    /**
     * Speech recognition callback.
     */
    private val recognizerCallback = object : SpeechRecognizerHelper.ResultListener {
        override fun onRecognizeResult(requestId: Int, result: String) {
            AppLogger.getInstance().log(Log.DEBUG, "收到语音识别结果 : $result")
            // Results for an unknown or cancelled dialogue are dropped, so a late result from an
            // earlier recording cannot start a new AI request.
            val chatObject = chatManager?.getChatObject(requestId) ?: return
            if (chatObject.isCancelled) {
                return
            }
            chatObject.appendAudioText(result)
            // The empty result is appended to the dialogue before the check, and then it goes down
            // the error path with code 1. onRecognizeError turns code 1 into the empty-voice hint.
            if (result.isEmpty()) {
                onRecognizeError(
                    requestId,
                    ExtraBundleException(1, "未识别到语音")
                )
                return
            }
            val tempValue = ChatTempValue(
                requestId,
                OwnerType.Me,
                StringBuilder(result)
            )
            // setValue is used here, which requires the main thread, while most other updates use
            // postValue.
            meChatLiveData.value = tempValue
            updateMeChat(tempValue)
            // The order matters. The recognized text goes to the device and is marked finished,
            // the waiting hint is shown, and only then is the AI request started, so the hint
            // comes before any streamed text.
            sendTextToAi("语音识别", result)
            aiResponseLiveData.postValue(MiviRaAction.Success(result))
            chatObject.finishAudioText()
            showWaitingResponse(chatObject.id)
            chatManager?.requestAiResponse(
                chatObject,
                sseAiResponseWrapper
            )
        }

        override fun onRecognizeError(requestId: Int, bundle: ExtraBundleException) {
            val context = AppHolder.getAppContext()
            val errorText = if (bundle.code == 1) {
                context.getString(R.string.chat_hint_empty_voice)
            } else {
                bundle.message.orEmpty()
            }
            val tempValue = ChatTempValue(
                requestId,
                OwnerType.Me,
                StringBuilder(errorText)
            )
            meChatLiveData.value = tempValue
            updateMeChat(tempValue)
            aiResponseLiveData.postValue(MiviRaAction.Failure(bundle))
            onRecognizeFailed()
        }
    }

    /**
     * AI response sentence speaker callback.
     */
    private val sentenceSpeakerCallback = object : SentenceSpeaker.SpeakListener {
        override fun onSpeakBegan(sentenceInfo: Sentence) {
            AppLogger.getInstance().log(Log.DEBUG, "语音播报开始 : $sentenceInfo")
            broadcastStateLiveData.postValue(MiviRaAction.Start)
        }

        override fun onSpeakCompleted(sentenceInfo: Sentence) {
            AppLogger.getInstance().log(Log.DEBUG, "语音播报完成 : $sentenceInfo")
            onSpeakDone(sentenceInfo)
            broadcastStateLiveData.postValue(MiviRaAction.Success(""))
        }

        override fun onSpeakFailed(sentenceInfo: Sentence, e: Exception) {
            AppLogger.getInstance().log(Log.DEBUG, "语音播报异常 : $sentenceInfo : ${e.message}")
            onSpeakDone(sentenceInfo)
            broadcastStateLiveData.postValue(MiviRaAction.Failure(e))
        }

        override fun onSentenceQueued(sentenceInfo: Sentence) {
            AppLogger.getInstance().log(Log.DEBUG, "准备播报 : $sentenceInfo")
            val sentence = sentenceInfo.text
            ttsManager.sendAiResponse(
                sentence,
                TransferLogListener("AI回复", sentence)
            )
        }

        /**
         * Speech playback completion handler.
         * @param sentenceInfo sentence tagged with chat ID
         */
        private fun onSpeakDone(sentenceInfo: Sentence) {
            val chatObject = chatManager?.getChatObject(sentenceInfo.key) ?: return
            val cancelled = chatObject.isCancelled
            val finished = chatObject.isResponseDone
            val index = sentenceInfo.index
            val total = chatObject.sentenceList.size
            // The response can still be streaming when a sentence finishes speaking, so index ==
            // total - 1 alone is not enough; new sentences may still be appended.
            val isLatestOrStopped =
                cancelled || finished
            AppLogger.getInstance().log(
                Log.DEBUG,
                "语音播报Done : cancelled ? $cancelled, responseDone ? " +
                    "$finished, index = $index, size = $total"
            )
            // Only the last sentence of a response that is finished or cancelled triggers the
            // finish notice; earlier sentences finishing never do. Example: with 3 sentences, only
            // index 2 notifies, and only once isResponseDone or isCancelled is set.
            if (isLatestOrStopped && index == total - 1) {
                notifyAiFinish()
            }
        }
    }

    /**
     * SSE AI response callback.
     */
    private val sseAiResponseWrapper = object : AiChatStream.ChatCallback {
        override fun onStart3(chatObject: ChatDialogue) {
            AppLogger.getInstance().log(Log.DEBUG, "SseAiResponse onStart")
            aiResponseStateLiveData.postValue(MiviRaAction.Start)
            val tempValue = ChatTempValue(
                chatObject.id,
                OwnerType.Other,
                chatObject.content
            )
            otherChatLiveData.postValue(tempValue)
            updateOtherChat(tempValue)
        }

        override fun onMessage(chatObject: ChatDialogue, data: String, response: String) {
            // Cancelled dialogues still log incoming sentences but update neither the UI nor
            // speech playback.
            val cancelled = chatObject.isCancelled
            if (!response.isNullOrEmpty()) {
                AppLogger.getInstance().log(
                    Log.DEBUG,
                    "id=${chatObject.id}${if (cancelled) "[cancelled]" else ""} " +
                        "收到新的句子 : $response"
                )
            }
            if (cancelled) {
                return
            }
            val tempValue = ChatTempValue(
                chatObject.id,
                OwnerType.Other,
                chatObject.content
            )
            otherChatLiveData.postValue(tempValue)
            updateOtherChat(tempValue)
            onTextChunk(data)
            sentenceSpeaker?.let { player ->
                if (!response.isNullOrEmpty()) {
                    player.enqueue(
                        chatObject.id,
                        chatObject.sentenceList.size - 1,
                        response
                    )
                }
            }
        }

        override fun onError2(chatObject: ChatDialogue, e: Exception) {
            AppLogger.getInstance().log(Log.DEBUG, "SseAiResponse onFailure : $e")
            // Marks the response done before any notice is sent, so a sentence still being spoken
            // sees the dialogue as finished in onSpeakDone. Cancelled dialogues send no notice.
            chatObject.isResponseDone = true
            if (chatObject.isCancelled) {
                return
            }
            // Network-level exceptions map to 11, an ExtraBundleException keeps its own code, and
            // anything else, including a null exception, maps to 12.
            val errorCode = when {
                e is SocketTimeoutException ||
                    e is SocketException ||
                    e is UnknownHostException -> 11
                e is ExtraBundleException -> e.code
                else -> 12
            }
            val errorString =
                if (chatObject.content.isNotEmpty()) {
                    chatObject.content.toString()
                } else {
                    val stringResId = when (errorCode) {
                        11 -> R.string.chat_error_network
                        12 -> R.string.chat_error_response
                        13 -> R.string.chat_error_data_parse
                        10017 -> R.string.chat_error_timeout
                        else -> 0
                    }
                    if (stringResId != 0) {
                        AppHolder.getAppContext().getString(stringResId)
                    } else {
                        ""
                    }
                }
            ttsManager.sendAiError(errorString, null)
            val tempValue = ChatTempValue(
                chatObject.id,
                OwnerType.Other,
                StringBuilder(errorString)
            )
            otherChatLiveData.postValue(tempValue)
            updateOtherChat(tempValue)
            aiResponseStateLiveData.postValue(
                MiviRaAction.Failure(
                    ExtraBundleException(
                        errorCode,
                        errorString
                    )
                )
            )
            sendAiFailedNotice()
        }

        override fun onComplete2(chatObject: ChatDialogue) {
            // Set before the content is read, so any sentence that finishes playing after this
            // point can send the finish notice.
            chatObject.isResponseDone = true
            val chatId = chatObject.id
            var chatResponse = chatObject.content
            val result = chatResponse.toString()
            // An empty reply counts as an error. The UI shows the generic response error, but the
            // Success state still carries the empty result.
            val isError = result.isEmpty()
            if (isError) {
                chatResponse = StringBuilder()
                chatResponse.append(
                    AppHolder.getAppContext().getString(
                        R.string.chat_error_response
                    )
                )
            }
            val tempValue = ChatTempValue(
                chatId,
                OwnerType.Other,
                chatResponse
            )
            otherChatLiveData.postValue(tempValue)
            updateOtherChat(tempValue)
            aiResponseStateLiveData.postValue(MiviRaAction.Success(result))
            AppLogger.getInstance().log(Log.DEBUG, "SseAiResponse onStop : $result")
            if (isError) {
                val errorText = chatResponse.toString()
                ttsManager.sendAiError(
                    errorText,
                    TransferLogListener("AI异常", errorText)
                )
            }
        }
    }

    /**
     * Current chat dialogue.
     */
    private var currentDialogue: ChatDialogue? = null

    /**
     * Main-thread handler for delayed tasks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Speech recognition engine.
     */
    private var recognizer: SpeechRecognizerHelper? = null

    /**
     * AI sentence speech output.
     */
    private var sentenceSpeaker: SentenceSpeaker? = null

    /**
     * Back-end AI chat manager.
     */
    private var chatManager: ChatManager? = null

    /**
     * Sends AI response content to the device for broadcast.
     */
    private val ttsManager: RcspAiuiWrapper

    /**
     * Opus manager for recording streams and decoding.
     */
    private var opusManager: OpusManager? = null

    /**
     * SDK recording operation.
     */
    private var recordOp: RecordOpImpl? = null

    /**
     * LiveData for device recording state.
     */
    private val recordStatusLiveData = MutableLiveData<RecordStatus>()

    /**
     * LiveData for the storage permission state.
     */
    private val hasPermissionLiveData = MutableLiveData<Boolean?>(null)

    /**
     * LiveData for the chat list.
     */
    private val chatListLiveData = MutableLiveData(ArrayList<ChatContent>())

    /**
     * LiveData for current user chat text.
     */
    private val meChatLiveData = MutableLiveData<ChatTempValue>()

    /**
     * LiveData for AI chat text.
     */
    private val otherChatLiveData = MutableLiveData<ChatTempValue>()

    /**
     * LiveData for AI response state.
     */
    private val aiResponseStateLiveData = MutableLiveData<MiviRaAction<String>>(MiviRaAction.Idle)
    private val aiResponseLiveData = MutableLiveData<MiviRaAction<String>>(MiviRaAction.Idle)

    /**
     * LiveData for AI response broadcast state.
     */
    private val broadcastStateLiveData = MutableLiveData<MiviRaAction<String>>(MiviRaAction.Idle)

    /**
     * Receiver for chat cancel and quit broadcasts.
     */
    private var actionReceiver: ChatActionReceiver? = null

    init {
        // Initialize device broadcast command manager.
        ttsManager = RcspAiuiWrapper(WatchManager.getInstance())
        // An OpusManager failure is logged and the ViewModel keeps running. Recording then has no
        // effect, because handleRecordStatusInternal returns early.
        try {
            opusManager = OpusManager()
        } catch (e: Exception) {
            e.printStackTrace()
            // Log the error and continue without Opus decoding.
            AppLogger.getInstance().log(Log.ERROR, "OpusManager error : ${e.message}")
        }
        // Initialize recording operation.
        recordOp = RecordOpImpl(WatchManager.getInstance())
        recordOp?.addOnRecordStateCallback(
            recordStateCallback
        )
        recordOp?.rcspOp?.registerOnRcspCallback(
            rcspCallback
        )
        // Initialize speech recognition engine according to storage permission.
        val hasStoragePermission = PermissionChecks.hasStoragePermission(application)
        AppLogger.getInstance().log(Log.ERROR, "hasStoragePermission ? $hasStoragePermission")
        // Without storage permission the speech engines are not created here. ensureSpeechEngines
        // can create them later.
        if (hasStoragePermission) {
            initSpeechEngines(application)
        }
        // Initialize chat manager.
        chatManager = ChatManager(opusManager)
        registerQuitReceiver()
    }

    /**
     * Handles device recording state changes.
     */
    private fun handleRecordStatusInternal(status: RecordStatus) {
        // Without an Opus manager, which can fail to construct in init, recording state changes
        // are still posted to LiveData but are otherwise ignored.
        val manager = opusManager ?: return
        when (status.state) {
            // A device state of 1 starts a new dialogue. resetChatState cancels the previous one
            // first, so its late callbacks are dropped by the isCancelled checks.
            1 -> {
                // Start recording
                resetChatState()
                val objectChat = chatManager ?: return
                val chatObject = objectChat.createChatObject(getDeviceSn())
                chatObject.createPcmFile()
                chatObject.createOpusFile()
                currentDialogue = chatObject
                manager.startDecodeStream(
                    DecodeStreamListener(
                        chatObject
                    )
                )
            }

            0 -> {
                // Stop recording
                AppLogger.getInstance().log(Log.DEBUG, "录音结束")
                // Closes the dialogue's media streams before the decoder is stopped, so the
                // recorded files are complete when decoding finishes.
                chatManager?.closeMediaStreams(currentDialogue)
                if (manager.isDecodeStream()) {
                    manager.stopDecodeStream()
                }
            }

            2 -> {
                // Continuous recording
                val bytes = status.voiceDataBlock
                if (bytes == null) {
                    return
                }
                chatManager?.writeVoiceData(
                    currentDialogue,
                    bytes
                )
                if (manager.isDecodeStream()) {
                    manager.writeAudioStream(bytes)
                }
            }
        }
    }

    /**
     * Initialize speech engines.
     * @param context context
     */
    fun initSpeechEngines(context: Context) {
        AppLogger.getInstance().log(Log.ERROR, "initIFlyTek")
        // iFlyTek speech recognition
        val speechRecognizer = SpeechRecognizerHelper(
            context,
            recognizerCallback
        )
        // Engine init runs on a worker thread, but the engine is stored at once, so it may be used
        // before init has finished.
        ThreadManager.getInstance().postRunnable {
            logRecognizerInit(speechRecognizer)
        }
        recognizer = speechRecognizer
        // iFlyTek AI response speech output
        val sentenceSpeaker = SentenceSpeaker(
            context,
            sentenceSpeakerCallback
        )
        ThreadManager.getInstance().postRunnable {
            logSentenceSpeakerInit(
                sentenceSpeaker
            )
        }
        this.sentenceSpeaker = sentenceSpeaker
    }

    /**
     * Log speech recognition engine initialization result.
     * @param recognizer speech recognition engine
     */
    private fun logRecognizerInit(recognizer: SpeechRecognizerHelper) {
        val result = recognizer.init()
        AppLogger.getInstance().log(
            Log.INFO,
            "recognizer = $recognizer, initRecognizerResult = $result"
        )
    }

    /**
     * Log sentence speech output initialization result.
     * @param speaker sentence speech output
     */
    private fun logSentenceSpeakerInit(speaker: SentenceSpeaker) {
        val result = speaker.init()
        AppLogger.getInstance().log(
            Log.INFO,
            "sentencesSpeech = $speaker, initSentencesSpeakerResult = $result"
        )
    }

    /**
     * Gets the device SN.
     * @return device SN, empty if unavailable.
     */
    private fun getDeviceSn(): String {
        val device = DeviceRecordStore.getLatestRecord()?.device
        return device?.sn ?: ""
    }

    /**
     * Registers broadcast for quit action.
     */
    private fun registerQuitReceiver() {
        if (actionReceiver == null) {
            val receiver = ChatActionReceiver()
            actionReceiver = receiver
            val intentFilter = IntentFilter().apply {
                addAction("action_quit_chat")
                addAction("action_cancel_chat")
            }
            LocalBroadcastManager.getInstance(getApplication())
                .registerReceiver(receiver, intentFilter)
        }
    }

    /**
     * Returns the live data for current user AI chat text.
     * @return ChatTempValue live data
     */
    fun getMeChatState(): MutableLiveData<ChatTempValue> {
        return meChatLiveData
    }

    /**
     * Returns the live data for AI chat text.
     * @return ChatTempValue live data
     */
    fun getOtherChatState(): MutableLiveData<ChatTempValue> {
        return otherChatLiveData
    }

    /**
     * Returns the AI chat list.
     * @return ChatContent list live data
     */
    fun getChatListState(): MutableLiveData<ArrayList<ChatContent>> {
        return chatListLiveData
    }

    /**
     * Returns the live data for the storage permission state.
     * @return permission live data
     */
    fun getPermissionState(): MutableLiveData<Boolean?> {
        return hasPermissionLiveData
    }

    fun getAiResponseState(): MutableLiveData<MiviRaAction<String>> {
        return aiResponseStateLiveData
    }

    fun getAiResponseLiveDataState(): MutableLiveData<MiviRaAction<String>> {
        return aiResponseLiveData
    }

    /**
     * Returns the live data for AI response broadcast state.
     * @return broadcast state live data
     */
    fun getBroadcastState(): MutableLiveData<MiviRaAction<String>> {
        return broadcastStateLiveData
    }

    /**
     * Returns the live data for device recording state.
     * @return recording state live data
     */
    fun getRecordStatusState(): MutableLiveData<RecordStatus> {
        return recordStatusLiveData
    }

    /**
     * Ensures speech recognition and AI text speech output engines are ready.
     */
    fun ensureSpeechEngines() {
        // Recreates both engines if either is missing, replacing one that already exists.
        if (recognizer == null || sentenceSpeaker == null) {
            val application = getApplication<Application>()
            initSpeechEngines(application)
        }
    }

    /**
     * Starts a new dialogue and its speech recognition.
     */
    fun switchDialogue() {
        resetChatState()
        val chatObject = chatManager?.createChatObject(getDeviceSn())
        currentDialogue = chatObject
        if (chatObject != null) {
            recognizer?.startVoiceInput(chatObject.id)
        }
    }

    /**
     * Phone sends manually typed text to AI.
     * @param text text
     */
    fun sendManualText(text: String) {
        resetChatState()
        val objectChat = chatManager ?: return
        val chatObject = objectChat.createChatObject(getDeviceSn())
        chatObject.appendAudioText(text)
        val tempValue = ChatTempValue(
            chatObject.id,
            OwnerType.Me,
            StringBuilder(text)
        )
        meChatLiveData.value = tempValue
        updateMeChat(tempValue)
        currentDialogue = chatObject
        // Empty typed text is still added to the chat list, but no AI request is made and nothing
        // is sent to the device.
        if (!TextUtils.isEmpty(text)) {
            currentDialogue?.let { dialogue ->
                showWaitingResponse(dialogue.id)
                objectChat.requestAiResponse(
                    dialogue,
                    sseAiResponseWrapper
                )
            }
            sendTextToAi("手动输入", text)
        }
    }

    /**
     * Returns whether speech recognition is running.
     */
    fun isRecognizing(): Boolean {
        return recognizer?.isListening() ?: false
    }

    /**
     * Stops current speech recognition task.
     */
    fun stopRecognition() {
        currentDialogue?.let { dialogue ->
            recognizer?.stopVoiceInput(dialogue.id)
        }
    }

    override fun onCleared() {
        super.onCleared()
        AppLogger.getInstance().log(Log.INFO, "ChatAiViewModel.onCleared()")
        // The chat is cancelled and SDK callbacks are removed before the handler and receiver are
        // cleared, so no callback reaches a released engine.
        stopCurrentChat()
        releaseResources()
        handler.removeCallbacksAndMessages(null)
        actionReceiver?.let {
            LocalBroadcastManager.getInstance(getApplication())
                .unregisterReceiver(it)
        }
        actionReceiver = null
        recognizer?.let {
            it.destroy()
            recognizer = null
        }
        sentenceSpeaker?.let {
            it.release()
            sentenceSpeaker = null
        }
        // The chat manager is released but kept as a reference.
        chatManager?.release()
    }

    // -------------------Internal Methods-------------------

    /**
     * Refreshes permission state below Android 13.
     */
    fun refreshPermissionState() {
        // Permission is checked only below Android 13. On newer versions the permission LiveData
        // keeps its last value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val application = getApplication<Application>()
            hasPermissionLiveData.postValue(PermissionChecks.hasStoragePermission(application))
        }
    }

    /**
     * Releases SDK callback and audio resources.
     */
    fun releaseResources() {
        recordOp?.let { op ->
            op.removeOnRecordStateCallback(
                recordStateCallback
            )
            op.rcspOp.unregisterOnRcspCallback(
                rcspCallback
            )
            op.release()
        }
        recordOp = null
        opusManager?.let { manager ->
            manager.release()
        }
        opusManager = null
    }

    /**
     * Tells connected AI device that recognition failed.
     */
    private fun onRecognizeFailed() {
        CommandSender.sendCommand(
            "Chat-识别失败",
            ChatCommand.recognizeFailed()
        )
    }

    /**
     * Tells connected AI device that AI reply finished.
     */
    private fun notifyAiFinish() {
        sendAiStatusCommand("Chat-AI结束")
    }

    /**
     * Tells connected AI device that AI reply failed.
     */
    private fun sendAiFailedNotice() {
        sendAiStatusCommand("Chat-AI失败")
    }

    /**
     * Sends AI status command after a short delay.
     * @param logPrefix log prefix
     */
    fun sendAiStatusCommand(logPrefix: String) {
        viewModelScope.launch {
            // Waits 2 seconds before sending. Both finish and failure send the same aiFinished
            // command and differ only in the log prefix.
            delay(2000)
            AppLogger.getInstance().log(Log.DEBUG, "$logPrefix sendCommand")
            CommandSender.sendCommand(
                logPrefix,
                ChatCommand.aiFinished()
            )
        }
    }

    /**
     * Sends chat text to the device for broadcast.
     *
     * @param desc broadcast text type
     * @param text broadcast content
     */
    private fun sendTextToAi(desc: String, text: String) {
        ttsManager.sendVoiceResult(text, TransferLogListener(desc, text))
    }

    /**
     * Hook for streamed AI text chunks; does nothing.
     * @param responseText AI response text
     */
    private fun onTextChunk(responseText: String) {
    }

    /**
     * Shows the waiting hint as the AI's reply.
     * @param index dialogue index
     */
    private fun showWaitingResponse(index: Int) {
        val hintText = getApplication<Application>()
            .getString(R.string.ai_response_waiting)
        aiResponseStateLiveData.postValue(
            MiviRaAction.Start
        )
        val tempValue = ChatTempValue(
            index,
            OwnerType.Other,
            StringBuilder(hintText)
        )
        otherChatLiveData.setValue(tempValue)
        updateOtherChat(tempValue)
    }

    /**
     * Clears current chat and TTS state.
     */
    fun resetChatState() {
        // Every new dialogue cancels the current one and stops speech playback first.
        stopCurrentChat()
        refreshPermissionState()
    }

    /**
     * Cancels the current dialogue and stops speech playback.
     */
    fun stopCurrentChat() {
        chatManager?.cancelChat(currentDialogue)
        sentenceSpeaker?.stop()
    }

    /**
     * Adds the user's chat text to the chat list if it is not there yet.
     * @param tempValue temporary chat value
     */
    private fun updateMeChat(tempValue: ChatTempValue) {
        viewModelScope.launch {
            // Both updaters run on the main thread through viewModelScope, so list changes are
            // made one at a time. A user entry is added once and never updated.
            val chatContentArrayList = chatListLiveData.value ?: ArrayList()
            val findResult = chatContentArrayList.find {
                it.id == tempValue.id &&
                    it.chatUser == tempValue.user
            }
            if (findResult == null) {
                chatContentArrayList.add(
                    ChatContent(
                        tempValue.id,
                        tempValue.user,
                        tempValue.content.toString()
                    )
                )
            }
            chatListLiveData.value = chatContentArrayList
        }
    }

    /**
     * Adds or updates AI response text in UI.
     * @param tempValue temporary chat value
     */
    private fun updateOtherChat(tempValue: ChatTempValue) {
        viewModelScope.launch {
            val chatContentArrayList = chatListLiveData.value ?: ArrayList()
            val findResult = chatContentArrayList.find {
                it.id == tempValue.id &&
                    it.chatUser == tempValue.user
            }
            // One entry is kept per id and owner. Later chunks replace its content, so the waiting
            // hint gets overwritten by the streamed reply.
            if (findResult == null) {
                chatContentArrayList.add(
                    ChatContent(
                        tempValue.id,
                        tempValue.user,
                        tempValue.content.toString()
                    )
                )
            } else {
                findResult.content = tempValue.content.toString()
            }
            chatListLiveData.value = chatContentArrayList
        }
    }

    // -------------------Monitor AI Chat Activity's Exit-------------------

    /**
     * Receiver for chat cancel and quit broadcasts.
     */
    private inner class ChatActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            when {
                // Quit and cancel both only stop the current chat. The receiver stays registered
                // until onCleared.
                action == null -> {
                    // No-op for empty broadcast actions.
                }

                action == "action_cancel_chat" -> {
                    AppLogger.getInstance().log(Log.DEBUG, "广播取消对话")
                    stopCurrentChat()
                }

                action == "action_quit_chat" -> {
                    AppLogger.getInstance().log(Log.DEBUG, "广播退出页面.viewModel")
                    stopCurrentChat()
                }
            }
        }
    }

    /**
     * Logs the events of a data transfer to the device.
     */
    internal class TransferLogListener(
        private val desc: String,
        private val text: String
    ) : OnDataEventCallback {
        override fun onBegin(totalSize: Int) {
            AppLogger.getInstance().log(Log.DEBUG, "$desc 开始 : $text")
        }

        override fun onProgress(progress: Float) {
            // Progress changes are not logged.
        }

        override fun onStop(errCode: Int, errMsg: ByteArray?) {
            AppLogger.getInstance().log(Log.DEBUG, "$desc 结束 : $errCode : $text")
        }

        override fun onError(error: BaseError?) {
            AppLogger.getInstance().log(Log.DEBUG, "$desc 异常 : $error : $text")
        }
    }

    /**
     * Opus decode stream callback.
     */
    internal inner class DecodeStreamListener(private val dialogue: ChatDialogue) :
        OnDecodeStreamCallback {
        override fun onStart() {
            AppLogger.getInstance().log(Log.DEBUG, "开始编码--------->>>")
        }

        override fun onDecodeStream(bytes: ByteArray?) {
        }

        override fun onError(errCode: Int, errMsg: String?) {
            AppLogger.getInstance().log(Log.DEBUG, "编码异常: $errCode, $errMsg")
        }

        override fun onComplete(filePath: String?) {
            AppLogger.getInstance().log(Log.DEBUG, "编码完成<<<--------- : $filePath")
            // Recognition starts 1 second after decoding completes. It runs on the main-thread
            // handler, so onCleared removes it if the ViewModel goes away.
            handler.postDelayed({
                chatManager?.recognizeOpusStream(
                    dialogue,
                    PcmPlaybackListener()
                )
            }, 1000)
        }
    }

    /**
     * Callback for the recorded audio conversion; hands the PCM file to the recognizer.
     */
    internal inner class PcmPlaybackListener : OpusDecoder.DecodeListener {
        override fun onDecodeStart(chatObject: ChatDialogue) {
            aiResponseLiveData.postValue(MiviRaAction.Start)
        }

        override fun onDecodeError(chatObject: ChatDialogue, e: Exception) {
            // A null exception is replaced by one with an empty message, so observers always get a
            // Failure with a non-null exception.
            val exception = e ?: RuntimeException("")
            aiResponseLiveData.postValue(MiviRaAction.Failure(exception))
        }

        override fun onDecodeComplete(chatObject: ChatDialogue, pcmFile: File) {
            recognizer?.let {
                it.startRecognizeFile(chatObject.id, pcmFile)
            }
        }
    }
}
