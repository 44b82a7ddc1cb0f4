package com.quatelin.cloud.pop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.UploadConfirmationTipBinding
import app.common.ext.getStringSafe
import app.functional.Callback2
import app.preference.OkPreferences
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quatelin.libbase.common.setClick
import com.quatelin.libresource.R
import router.CommonRouter

/**
 * Bottom-sheet tip shown before a share or move. The caller's callback runs only when the user
 * taps continue; cancel and outside dismissal skip it. Constructor arguments are not saved in
 * arguments: every one has a default, so the fragment manager can recreate the sheet with its
 * empty constructor, and a recreated sheet has no callback to run.
 */
class ShareTipDialogFragment constructor(
    private val moveMode: Boolean = false,
    private val tipId: Int = -100,
    private val callBack: Callback2<Unit> = Callback2 { }
) :
    BottomSheetDialogFragment() {

    private lateinit var binding: UploadConfirmationTipBinding

    private fun bindClicks() {
        binding.run {
            cancelButton?.setClick {
                dismiss()
            }

            manageSharingButton?.setClick {
                CommonRouter.openMySharing(context, tipId, 1)
            }

            continueButton?.setClick {
                // Stores the tip flag for tipId. The third argument is true when the check icon is
                // not selected, so ticking the box passes false.
                OkPreferences.setFolderFlag(tipId, moveMode.not(), checkIcon.isSelected.not())
                // Dismissal comes before the callback, so the callback runs with the sheet already
                // closing.
                dismiss()
                callBack()
            }

            checkLayout?.setClick {
                checkIcon.isSelected = checkIcon.isSelected.not()
            }

            if (moveMode) {
                titleText.text = getStringSafe(R.string.str_tip_move_title)
                subtitleText.text = getStringSafe(R.string.str_tip_move_title_content)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UploadConfirmationTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the default bottom-sheet container background lets the layout's own background
        // show.
        val bottomSheet: View? =
            dialog?.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.run {
            setBackgroundResource(android.R.color.transparent)
        }

        bindClicks()
    }

}
