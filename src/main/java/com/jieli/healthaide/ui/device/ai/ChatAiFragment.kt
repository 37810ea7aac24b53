/*
 * Hosts a chat screen that passes typed text or press-and-hold voice input to ChatAiViewModel and
 * shows the chat list that the view model publishes. onViewCreated first sets up the views and
 * then registers the LiveData observers. Only after that does it ask the view model to refresh its
 * permission state. The observers show or hide a wave animation from the record status, log
 * recognition, AI response and broadcast results, and diff each new chat list into the adapter.
 * Audio permission is asked for when the record button is pressed without it. Storage permission
 * is asked for when the view model reports it as not granted, and a grant is written back to that
 * same LiveData.
 */
package com.jieli.healthaide.ui.device.ai

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivira.sdk.bean.chat.RecordStatus
import com.mivira.sdk.bean.ui.action.MiviRaAction
import unnamed.AppHolder
import unnamed.AppLogger
import unnamed.BaseFragment
import unnamed.ChatAdapter
import unnamed.ChatAiViewModel
import unnamed.ChatContent
import unnamed.DensityUtils
import unnamed.DeviceViewModel2
import com.permissionx.guolindev.request.ForwardScope
import unnamed.FragmentChatAiBinding
import unnamed.Logger
import com.permissionx.guolindev.PermissionX
import unnamed.PermissionChecks
import com.permissionx.guolindev.dialog.DefaultDialog
import unnamed.PermissionHelper
import com.permissionx.guolindev.request.ExplainScope
import unnamed.StringRes

/**
 * 聊天Fragment
 */
class ChatAiFragment : BaseFragment() {

    /**
     * View binding, inflated in onCreateView. It must not be read before that point, or the
     * lateinit access throws.
     */
    private lateinit var binding: FragmentChatAiBinding
    private lateinit var activityViewModel: DeviceViewModel2
    /**
     * Obtained from AppHolder rather than through a ViewModelProvider, so it is not scoped to this
     * fragment. requestStoragePermissions reads the permission state through AppHolder in the same
     * way.
     */
    private lateinit var chatAiViewModel: ChatAiViewModel
    /**
     * Created in setupViews and read by the chat list observer, so setupViews must run before
     * observeViewModel2.
     */
    private lateinit var chatAdapter: ChatAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentChatAiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the hosting activity, so other fragments of the same activity get this same
        // instance.
        activityViewModel = ViewModelProvider(requireActivity())[DeviceViewModel2::class.java]
        chatAiViewModel = AppHolder.getInstance().getChatAiViewModel()
        setupViews()
        observeViewModel2()
        // Called after the observers are attached, so a false result reaches the permission
        // observer and opens the storage request.
        chatAiViewModel.refreshPermissionState()
    }

    private fun closeActivity(view: View) {
        activity?.finish()
    }

    /**
     * ==============================================================
     * 初始化
     * ==============================================================
     */

    @SuppressLint("ClickableViewAccessibility")
    fun setupViews() {
        // 标题栏设置
        binding.titleBar.titleText.setText(StringRes.chat_ai_title)
        // Back finishes the whole host activity, not just this fragment.
        binding.titleBar.backButton.setOnClickListener { view: View -> closeActivity(view) }

        // RecyclerView配置
        DensityUtils.adapt(binding.chatRecyclerView)
        // Change animations are turned off by the next statement. Without that, an item whose text
        // changes would crossfade between old and new views on every list update.
        chatAdapter = ChatAdapter(requireContext())
        (binding.chatRecyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations =
            false
        binding.chatRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.chatRecyclerView.adapter = chatAdapter

        // 语音/文字切换
        binding.showVoiceButton.setOnClickListener { view: View -> showVoiceInput(view) }
        binding.showTextButton.setOnClickListener { view: View -> showTextInput(view) }
        binding.sendButton.setOnClickListener { view: View -> sendText(view) }

        // VoiceRecord Button TouchListener
        binding.voiceRecordButton.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            onVoiceTouch(
                view,
                motionEvent
            )
        }
    }

    fun observeViewModel2() {
        // Only an explicit false starts a storage request; null and true do nothing.
        // onStorageRequestResult and the pre-Tiramisu shortcut only ever write true, so they do
        // not start this request again.
        chatAiViewModel.getPermissionState().observe(viewLifecycleOwner) { granted: Boolean? ->
            if (granted != null && !granted) {
                requestStoragePermissions()
            }
        }
        chatAiViewModel.getRecordStatusState().observe(viewLifecycleOwner) { status: RecordStatus? ->
            if (status == null) return@observe
            // State 0 hides the wave and state 1 shows it. Any other state value is ignored, and
            // the wave keeps whatever visibility it had.
            when (status.state) {
                0 -> {
                    AppLogger.getLogger().log(Log.DEBUG, "RecordState Idle")
                    stopWaveAnimation()
                }

                1 -> {
                    AppLogger.getLogger().log(Log.DEBUG, "RecordState Start")
                    startWaveAnimation()
                }
            }
        }
        // Success and Failure are logged, then the LiveData is reset to Idle. A LiveData hands its
        // latest value to each new observer, so the reset keeps a finished result from being
        // replayed when the view is created again. The reset itself comes back here as Idle and is
        // only logged.
        chatAiViewModel.getAiResponseLiveDataState().observe(viewLifecycleOwner) { action: MiviRaAction<String?>? ->
            if (action == null) return@observe
            if (action == MiviRaAction.Idle) {
                AppLogger.getLogger().log(Log.DEBUG, "文字识别 idle")
            } else if (action == MiviRaAction.Start) {
                AppLogger.getLogger().log(Log.DEBUG, "文字识别 start")
            } else if (action is MiviRaAction.Success) {
                AppLogger.getLogger().log(Log.DEBUG, "文字识别 success : " + action.result)
                chatAiViewModel.getAiResponseLiveDataState().setValue(MiviRaAction.Idle)
            } else if (action is MiviRaAction.Failure) {
                AppLogger.getLogger().log(Log.DEBUG, "文字识别 failure : " + action.error)
                chatAiViewModel.getAiResponseLiveDataState().setValue(MiviRaAction.Idle)
            }
        }
        // Same handling as the recognition state: terminal results are logged and then reset to
        // Idle.
        chatAiViewModel.getAiResponseState().observe(viewLifecycleOwner) { action: MiviRaAction<String?>? ->
            if (action == null) return@observe
            if (action == MiviRaAction.Idle) {
                AppLogger.getLogger().log(Log.DEBUG, "AI响应 Idle")
            } else if (action == MiviRaAction.Start) {
                AppLogger.getLogger().log(Log.DEBUG, "AI响应 Start")
            } else if (action is MiviRaAction.Success) {
                AppLogger.getLogger().log(Log.DEBUG, "AI响应 Success : " + action.result)
                chatAiViewModel.getAiResponseState().setValue(MiviRaAction.Idle)
            } else if (action is MiviRaAction.Failure) {
                AppLogger.getLogger().log(Log.DEBUG, "AI响应 Failure : " + action.error)
                chatAiViewModel.getAiResponseState().setValue(MiviRaAction.Idle)
            }
        }
        // Same log-and-reset-to-Idle handling for the broadcast state.
        chatAiViewModel.getBroadcastState().observe(viewLifecycleOwner) { action: MiviRaAction<String?>? ->
            if (action == null) return@observe
            if (action == MiviRaAction.Idle) {
                AppLogger.getLogger().log(Log.DEBUG, "文字播报 idle")
            } else if (action == MiviRaAction.Start) {
                AppLogger.getLogger().log(Log.DEBUG, "文字播报 start")
            } else if (action is MiviRaAction.Success) {
                AppLogger.getLogger().log(Log.DEBUG, "文字播报 success : " + action.result)
                chatAiViewModel.getBroadcastState().setValue(MiviRaAction.Idle)
            } else if (action is MiviRaAction.Failure) {
                AppLogger.getLogger().log(Log.DEBUG, "文字播报 failure : " + action.error)
                chatAiViewModel.getBroadcastState().setValue(MiviRaAction.Idle)
            }
        }
        // The whole update is wrapped in try/catch, so an exception is logged and the observer
        // stays registered for later lists.
        chatAiViewModel.getChatListState().observe(viewLifecycleOwner) { list: ArrayList<ChatContent> ->
            try {
                val current = chatAdapter.items
                // Diffs the adapter's current items against the new list. detectMoves is false, so
                // an item that changes position is reported as a removal plus an insertion.
                val diffResult = DiffUtil.calculateDiff(
                    ChatHistoryDiffCallback(
                        current, list
                    ),
                    false
                )
                // The change notifications are sent before the backing list below is replaced.
                // Both steps run in this same callback, so the RecyclerView processes them
                // together on its next layout pass.
                diffResult.dispatchUpdatesTo(chatAdapter)

                // 更新到列表
                chatAdapter.items.apply {
                    clear()
                    addAll(
                        try {
                            // Each item is copied, so later changes the view model makes to its
                            // own objects do not alter what the adapter holds. If copying throws,
                            // the original items are stored instead.
                            list.map { it.copy() }
                        } catch (e: Exception) {
                            list
                        }
                    )
                }

                // 滚动到最后一个item
                chatAdapter.items.lastIndex
                    .takeIf { it >= 0 && it < chatAdapter.items.size }
                    ?.let {
                        // lastIndex is -1 for an empty list, and takeIf drops that value. For
                        // example, with 3 items lastIndex is 2, so the list scrolls to position 2,
                        // the newest message.
                        binding.chatRecyclerView.scrollToPosition(it)
                    }
            } catch (e: Exception) {
                AppLogger.getLogger().log(Log.ERROR, "更新列表异常", e)
            }
        }
    }

    /**
     * ==============================================================
     * 语音/文字切换
     * ==============================================================
     */
    private fun showVoiceInput(view: View) {
        binding.textInputLayout.visibility = View.GONE
        binding.voiceInputLayout.visibility = View.VISIBLE
    }

    private fun showTextInput(view: View) {
        binding.voiceInputLayout.visibility = View.GONE
        binding.textInputLayout.visibility = View.VISIBLE
    }


    /**
     * ==============================================================
     * 文本输入
     * ==============================================================
     */
    private fun sendText(view: View) {
        // A null Editable becomes an empty string.
        val text = binding.inputEditText.text?.toString() ?: ""
        // Blank text such as "  " is not sent, but the field is cleared below in every case.
        if (!text.isBlank()) {
            chatAiViewModel.sendManualText(text)
        }
        binding.inputEditText.setText(null)
    }


    /**
     * ==============================================================
     * 语音输入
     * ==============================================================
     */

    private fun onVoiceTouch(view: View, motionEvent: MotionEvent): Boolean {
        // The handler returns true for every event. A touch listener must consume ACTION_DOWN to
        // receive the later ACTION_UP or ACTION_CANCEL.
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!PermissionChecks.isGranted(
                        requireContext(),
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    // Without RECORD_AUDIO the press only starts the permission flow. Recording
                    // does not begin, and the user must press again after granting.
                    requestRecordPermission()
                } else {
                    binding.voiceRecordButton.setText(StringRes.voice_record_pressed)
                    // The dialogue is only switched on when recognition is not already running, so
                    // a repeated press does not start it a second time.
                    if (!chatAiViewModel.isRecognizing()) {
                        chatAiViewModel.switchDialogue()
                    }
                    // The wave is shown right away on press, so it appears before the record
                    // status observer reports state 1.
                    startWaveAnimation() // 开始显示波纹动画
                }
            }

            // ACTION_CANCEL is handled like release, so a gesture taken over by a parent view
            // still stops recognition and resets the button label.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.voiceRecordButton.setText(StringRes.voice_record_idle)
                // The stop is sent only while recognition is running. This covers a press that
                // never started one because permission was missing.
                if (chatAiViewModel.isRecognizing()) {
                    chatAiViewModel.stopRecognition()
                }
                stopWaveAnimation()
            }
        }
        return true
    }

    // 启动波纹动画
    fun startWaveAnimation() {
        binding.waveContainer.visibility = View.VISIBLE
        // The cast yields null when the image holds no AnimationDrawable. In that case only the
        // container visibility changes.
        val drawable = binding.waveImage.drawable as? AnimationDrawable
        // The isRunning check lets this be called from both the press handler and the status
        // observer without restarting the animation.
        if (drawable != null && !drawable.isRunning) {
            drawable.start()
        }
    }

    // 停止波纹动画
    fun stopWaveAnimation() {
        binding.waveContainer.visibility = View.GONE
        val drawable = binding.waveImage.drawable as? AnimationDrawable
        // Mirrors startWaveAnimation: it stops the animation only if it is running.
        if (drawable != null && drawable.isRunning) {
            drawable.stop()
        }
    }

    fun requestRecordPermission() {
        val positiveBtnText = getString(StringRes.app_confirm)
        val negativeBtnText = getString(StringRes.cancel)
        // explainReasonBeforeRequest shows the reason dialog before the system prompt.
        // onForwardToSettings handles the case where the system will no longer show a prompt.
        PermissionX.init(this)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                showRecordRationale(positiveBtnText, negativeBtnText, scope, deniedList)
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                showRecordSettingsRationale(positiveBtnText, negativeBtnText, scope, deniedList)
            }
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                logSportPermissionResult(allGranted, grantedList, deniedList)
            }
    }

    /**
     * Builds the reason dialog for the denied audio permissions. The confirm and cancel labels are
     * passed in from requestRecordPermission.
     */
    private fun showRecordRationale(
        positiveBtnText: String,
        negativeBtnText: String,
        scope: ExplainScope,
        deniedList: List<String>
    ) {
        val explain = getString(StringRes.permission_tip_chat_need_record)
        scope.showRequestReasonDialog(
            DefaultDialog(requireContext(), deniedList, explain, positiveBtnText, negativeBtnText, -1, -1)
        )
    }

    private fun showRecordSettingsRationale(
        positiveBtnText: String,
        negativeBtnText: String,
        scope: ForwardScope,
        deniedList: List<String>
    ) {
        // Nests two formats: the app name fills the settings path string, and that string then
        // fills the record tip.
        val forwardToSettings = getString(
            StringRes.record_permission_settings_tip,
            getString(StringRes.settings_path_format, getString(StringRes.app_name))
        )
        scope.showForwardToSettingsDialog(
            DefaultDialog(requireContext(), deniedList, forwardToSettings, positiveBtnText, negativeBtnText, -1, -1)
        )
    }

    /**
     * Only logs the audio request result; whether it was granted is checked again on the next
     * press.
     */
    private fun logSportPermissionResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        Log.d("Permission", "startSportPreCheck requestCallback : " + allGranted + " : " + grantedList + " : " + deniedList)
    }

    private fun requestStoragePermissions() {
        // Returns without doing anything once the fragment is detached and has no context.
        val tempContext = context ?: return
        // This is the same LiveData that observeViewModel2 watches, so writing true here does not
        // start another request.
        val permissionState: MutableLiveData<Boolean?> = AppHolder.getInstance().getChatAiViewModel().getPermissionState()

        // 若为低版本，则检测低版本权限是否已经得到授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && PermissionChecks.isStorageGranted(
                tempContext
            )
        ) {
            permissionState.setValue(true)
            return
        }
        val permissionDesText = getString(StringRes.storage_permission_tip)
        val forwardToSettingsText = getString(StringRes.storage_permission_settings_tip, getString(
            StringRes.settings_path_format,
            getString(StringRes.app_name)
        ))
        val positiveBtnText = getString(StringRes.app_confirm)
        val negativeBtnText = getString(StringRes.cancel)

        // Both read and write external storage are requested in one batch, and allGranted is true
        // only if both are granted.
        val permissions: MutableList<String> = ArrayList<String>()
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PermissionX.init(this)
            .permissions(permissions)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                onExplainRequestReason(
                    tempContext,
                    permissionDesText,
                    positiveBtnText,
                    negativeBtnText,
                    scope,
                    deniedList
                )
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                onForwardToSettings(
                    tempContext,
                    forwardToSettingsText,
                    positiveBtnText,
                    negativeBtnText,
                    scope,
                    deniedList
                )
            }
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                onStorageRequestResult(
                    permissionState,
                    allGranted,
                    grantedList,
                    deniedList
                )
            }
    }

    /**
     * Logs the denied list and shows the reason dialog. Its confirm button lets PermissionX
     * continue the request for those permissions.
     */
    private fun onExplainRequestReason(
        tempContext: Context,
        permissionDesText: String, positiveBtnText: String,
        negativeBtnText: String, scope: ExplainScope, deniedList: List<String>
    ) {
        Logger.tag("Permission").log(
            Log.DEBUG, "ChatGPT Fragment onExplainRequestReason : " + deniedList
        )
        scope.showRequestReasonDialog(
            DefaultDialog(
                tempContext,
                deniedList,
                permissionDesText,
                positiveBtnText,
                negativeBtnText,
                -1,
                -1
            )
        )
    }

    /**
     * Shows the dialog that points to the app's system settings for permissions the system will no
     * longer prompt for.
     */
    private fun onForwardToSettings(
        tempContext: Context,
        forwardToSettingsText: String,
        positiveBtnText: String,
        negativeBtnText: String,
        scope: ForwardScope,
        deniedList: List<String>
    ) {
        Logger.tag("Permission").log(Log.DEBUG, "ChatGPT Fragment onForwardToSettings : " + deniedList)
        scope.showForwardToSettingsDialog(
            DefaultDialog(
                tempContext,
                deniedList,
                forwardToSettingsText,
                positiveBtnText,
                negativeBtnText,
                -1,
                -1
            )
        )
    }

    /**
     * Only a full grant writes true and runs PermissionHelper's follow-up. A partial or full
     * denial leaves the state unchanged.
     */
    private fun onStorageRequestResult(
        permissionState: MutableLiveData<Boolean?>, allGranted: Boolean, grantedList: List<String>,
        deniedList: List<String>
    ) {
        Logger.tag("Permission").log(
            Log.DEBUG,
            "ChatGPT Fragment requestCallback : " + allGranted + " : " + grantedList + " : " + deniedList
        )
        if (allGranted) {
            permissionState.setValue(true)
            //申请好了权限后，回调处理逻辑
            PermissionHelper.onStoragePermissionGranted()
        }
    }

    /**
     * Compares chat items for DiffUtil. Identity depends on id and chatUser, and content depends
     * only on the content field.
     */
    class ChatHistoryDiffCallback(
        private val oldList: ArrayList<ChatContent>, private val newList: ArrayList<ChatContent>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // An out-of-range position gives false rather than throwing, so that pair counts as
            // different items.
            val oldItem = oldList.getOrNull(oldItemPosition) ?: return false
            val newItem = newList.getOrNull(newItemPosition) ?: return false
            // Matching ids from different chatUser values are separate items. For example, a user
            // message and an AI message that share id 5 are not matched.
            return oldItem.id == newItem.id && oldItem.chatUser == newItem.chatUser
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition) ?: return false
            val newItem = newList.getOrNull(newItemPosition) ?: return false
            // Only the text is compared. For example, an item whose content grows from "Hi" to "Hi
            // there" is reported as changed and redrawn in place, while changes to other fields
            // are not detected.
            return oldItem.content.contentEquals(newItem.content)
        }
    }
}
