/*
 * Shows a list-based editor for the user's profile. onViewCreated takes the view model's user info
 * into a local MiviRaUserInfo, fills defaults for unset fields, attaches the base class's adapter
 * and renders every row through refreshDisplay. Each row click opens a picker, a dialog, the
 * avatar picker or a nickname screen; its result is written into userInfo and only that row is
 * refreshed. Save calls userViewModel.updateUserInfo when the adapter reports a change, otherwise
 * it opens the main activity at once. stateLiveData then shows a loading dialog for state 0 and
 * opens the main activity on 1 or 2.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jieli.healthaide.ui.ContentActivity
import com.mivira.sdk.bean.user.MiviRaUserInfo

/**
 * 用户信息界面
 */
class UserInfoFragment : BaseUserInfoFragment() {
    /**
     * Set in onCreateView; reading it before that throws, since it is lateinit.
     */
    private lateinit var binding: FragmentUserInfoBinding
    /**
     * Created on the first state 0 and reused after that; dismissed and set back to null on state
     * 1 or 2.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Working copy that every picker callback edits. onViewCreated replaces it with the result of
     * userViewModel.copyUserInfo when that result is not null.
     */
    private var userInfo: MiviRaUserInfo = MiviRaUserInfo()
    /**
     * Registered while the fragment is being constructed, as registerForActivityResult requires.
     */
    private val nicknameLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onNicknameResult(it)
        }

    /**
     * The chosen image path goes straight to userViewModel.uploadHeadImg; userInfo is not changed.
     */
    private val avatarPicker = AvatarPicker(this) { path -> userViewModel.uploadHeadImg(path) }

    private fun onNicknameResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val data = result.data
        // A cancelled screen, or one that returns no Intent, leaves the nickname unchanged. A
        // result without the "nickname" extra sets it to null.
        if (resultCode != Activity.RESULT_OK || data == null) return
        userInfo.nickName = data.getStringExtra("nickname")
        updateNickNameItem(userInfo)
    }

    fun onSaveClick(view: View?) {
        // With no edits, updateUserInfo is never called and the screen goes straight to the main
        // activity.
        if (getInfoAdapter().isChanged()) {
            userViewModel.updateUserInfo(userInfo)
        } else {
            AvatarLoader.openMainActivity(requireActivity())
        }
    }

    override fun onBirthdayClicked() {
        showBirthdayPicker(userInfo, { year: Int, month: Int, day: Int -> this.onBirthdaySet(year, month, day) })
    }

    private fun onBirthdaySet(year: Int, month: Int, day: Int) {
        userInfo.birthYear = year
        userInfo.birthMonth = month
        userInfo.birthDay = day
        updateBirthdayItem(userInfo)
    }

    override fun onHeightClicked() {
        // The picker starts from the height as a double but returns whole centimetres.
        showHeightPicker(userInfo.height.toDouble(), { cm: Int -> this.onHeightSet(cm) })
    }

    private fun onHeightSet(cm: Int) {
        userInfo.height = cm
        updateHeightItem(userInfo)
    }

    override fun onNickNameClicked() {
        // ContentActivity receives NicknameEditFragment's name in fragment_tag and the current
        // nickname in the fragment_data bundle; onNicknameResult reads the "nickname" extra back.
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra("fragment_tag", NicknameEditFragment::class.java.getCanonicalName())
        val bundle = Bundle()
        bundle.putString("nickname", userInfo.nickName)
        intent.putExtra("fragment_data", bundle)
        nicknameLauncher.launch(intent)
    }

    override fun onGenderClicked() {
        showGenderDialog(userInfo.gender, { gender: String -> this.onGenderSet(gender) })
    }

    private fun onGenderSet(gender: String) {
        // Only the exact gender_one string maps to 1; every other string maps to 0.
        if (gender == getString(BloodPressureLayoutIds.gender_one)) {
            userInfo.gender = 1
        } else {
            userInfo.gender = 0
        }
        updateGenderItem(userInfo)
    }

    override fun onTargetClicked() {
        showTargetPicker(userInfo.stepOrDefault, { step: Int -> this.onStepSet(step) })
    }

    private fun onStepSet(step: Int) {
        userInfo.step = step
        updateTargetItem(userInfo)
    }

    override fun onWeightClicked() {
        showWeightPicker(userInfo.weight.toDouble(), { weight: Int -> this.onWeightSet(weight) })
    }

    private fun onWeightSet(weight: Int) {
        // The picker gives whole numbers, stored as a float, so 65 becomes 65.0.
        userInfo.weight = weight.toFloat()
        updateWeightItem(userInfo)
    }

    override fun onExtraItemClicked() {
        avatarPicker.pick()
    }

    override fun createItems(): List<UserInfoItem> {
        return UserInfoItemProvider.createItems()
    }

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUserInfoBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the view model returns null, the empty MiviRaUserInfo built at construction is
        // kept.
        val news: MiviRaUserInfo? = userViewModel.copyUserInfo()
        if (news != null) {
            userInfo = news
        }
        // The defaults give the pickers a start value: height 170, weight 60 and gender 0. The
        // birthday becomes 2001-1-1 if any of year, month or day is 0.
        if (userInfo.height <= 0) {
            userInfo.height = 170
        }
        if (userInfo.weight <= 0) {
            userInfo.weight = 60f
        }
        if (userInfo.gender == -1) {
            userInfo.gender = 0
        }
        if (userInfo.birthYear == 0 || userInfo.birthMonth == 0 || userInfo.birthDay == 0) {
            userInfo.birthYear = 2001
            userInfo.birthMonth = 1
            userInfo.birthDay = 1
        }
        val decoration: DividerItemDecoration = DividerItemDecoration(
            requireContext(), LinearLayoutManager.VERTICAL
        )
        decoration.setDrawable(
            resources.getDrawable(BloodPressureDrawableIds.divider_line, requireActivity().theme)
        )
        // RecyclerView
        val recyclerView: RecyclerView = binding.recyclerView
        recyclerView.adapter = getInfoAdapter()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(decoration)
        val animator = recyclerView.itemAnimator
        // This turns off the cross-fade RecyclerView plays when a single item is changed.
        if (animator is SimpleItemAnimator) {
            val itemAnimator = animator as SimpleItemAnimator
            itemAnimator.setSupportsChangeAnimations(false)
        }
        val panel: ThreeTextBinding = binding.titleBar
        // The title goes in thirdText and firstText is hidden.
        panel.thirdText.setText(BloodPressureLayoutIds.user_info_title)
        panel.firstText.setVisibility(View.GONE)

        binding.saveButton.setOnClickListener { view: View? -> this.onSaveClick(view) }

        // Rows are filled only after the adapter is attached and userInfo has its defaults.
        refreshDisplay()

        // Observed with the view's lifecycle, so updates stop once the view is destroyed. A null
        // state and any value other than 0, 1 or 2 are ignored.
        userViewModel.stateLiveData.observe(getViewLifecycleOwner()) { integer: Int? ->
            if (integer == null) return@observe
            if (integer == 0) {
                if (dialog == null) {
                    dialog = LoadingDialog()
                }
                dialog!!.show(
                    getChildFragmentManager(),
                    LoadingDialog::class.java.getCanonicalName()
                )
                return@observe
            }
            if (integer == 1 || integer == 2) {
                // States 1 and 2 lead to the same place: the main activity opens and any loading
                // dialog is closed.
                AvatarLoader.openMainActivity(requireActivity())
                if (dialog != null) {
                    dialog!!.dismiss()
                    dialog = null
                }
                return@observe
            }
        }
    }

    /**
     * Redraws all six rows from the current userInfo.
     */
    fun refreshDisplay() {
        updateNickNameItem(userInfo)
        updateGenderItem(userInfo)
        updateBirthdayItem(userInfo)
        updateHeightItem(userInfo)
        updateWeightItem(userInfo)
        updateTargetItem(userInfo)
    }
}
