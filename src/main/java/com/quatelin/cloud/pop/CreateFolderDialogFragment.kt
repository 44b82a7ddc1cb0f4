/*
 * A bottom-anchored dialog takes a name and either creates a new folder or renames an existing
 * item, depending on whether setEditingItem was called before the view is built. A text watcher
 * checks each edit for a blank, unchanged or forbidden-character name, and switches the confirm
 * button and the tvRex message to match. Confirm sends the trimmed name to FolderDialogViewModel.
 * A rename that changes the text after the last dot asks for confirmation first. On success the
 * onFolderCreated callback gets the item and the dialog closes; on failure the dialog stays open
 * and the keyboard comes back.
 */
package com.quatelin.cloud.pop

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import app.binding.CreateFolderBinding
import app.common.ext.getStringSafe
import app.common.ext.setInvisible
import app.common.ext.setVisible
import app.mode.showTwoButtonDialog
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.viewmodel.FolderDialogViewModel
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libresource.R

class CreateFolderDialogFragment : AppCompatDialogFragment() {

    private var _binding: CreateFolderBinding? = null
    /**
     * This throws outside the onCreateView to onDestroyView window, so the delayed tasks check
     * _binding before using it.
     */
    private val binding get() = _binding!!
    private val viewModel by lazy { ViewModelProvider(this).get(FolderDialogViewModel::class.java) }

    /**
     * This matches any name containing / : ? " < > | or a backslash, for example "a:b", but not
     * "ab".
     */
    private val invalidCharRegex = ".*[/:?\"<>|\\\\].*".toRegex()

    /**
     * This is the name placed in the field, the reference for the unchanged-name check, and the
     * source of fileExtension.
     */
    private var defaultName = getStringSafe(R.string.new_folder)
    /**
     * Call this before the view is created, because prepareNameInput reads defaultName in
     * onViewCreated.
     */
    fun setNameAndType(name: String, type: Int) {
        defaultName = name
        folderType = type
    }

    /**
     * Stays -1 unless setNameAndType sets it, and is passed as is to createFolder.
     */
    private var folderType = -1
    private var editingItem: CloudItem? = null

    /**
     * The first change comes from prepareNameInput's setText, so single-line mode switches on
     * once, after the default text is in place.
     */
    private var singleLineApplied = false

    /**
     * Holds the text after the last dot of defaultName, or is empty when there is no dot.
     */
    private var fileExtension = ""

    /**
     * Holds the message returned by a failed rename, and is empty until then.
     */
    private var errorText = ""

    private var onFolderCreated: ((CloudItem?) -> Unit)? = null

    fun setOnFolderCreated(callback: ((CloudItem?) -> Unit)?) {
        onFolderCreated = callback
    }

    fun getOnFolderCreated() = onFolderCreated

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CreateFolderBinding.inflate(inflater, container, false)

        // Gives the dialog window a transparent, padding-free background with a slide animation,
        // so the layout shows as a full-width bottom sheet.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            val params = attributes
            params.gravity = Gravity.BOTTOM      // 底部对齐
            params.width = ViewGroup.LayoutParams.MATCH_PARENT  // 全屏宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度自适应
            params.windowAnimations = R.style.BottomAnimation
            attributes = params
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onFolderCreated = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.etFolderName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!singleLineApplied) {
                    binding.etFolderName.apply {
                        maxLines = 1
                        isSingleLine = true
                        ellipsize = TextUtils.TruncateAt.END
                    }
                    singleLineApplied = true
                    // prepareNameInput sets its own selection after setText returns, so its range
                    // replaces this caret position.
                    binding.etFolderName.setSelection(s?.length ?: 0)
                }

                val inputName = s.toString().trim()

                // The cut is taken from the trimmed text. The setText re-enters this watcher,
                // which then validates the shortened name. For example, 105 characters leave the
                // first 100.
                if (inputName.length > 100) {
                    binding.etFolderName.setText(inputName.substring(0, 100))
                    binding.etFolderName.setSelection(100)
                }

                when {
                    // The order matters here. An empty or unchanged name disables confirm without
                    // a message, even if it also has a forbidden character.
                    isBlankName(inputName) -> disableConfirm()
                    isUnchangedName(inputName) -> disableConfirm()
                    matchesInvalidChars(inputName) -> showInvalidNameError()
                    else -> enableConfirm()
                }
            }
        })

        //防点击
        binding.container.isEnabled = false

        // This runs after the watcher is attached, so the default name is validated at once.
        // updateErrorText then hides tvRex while errorText is still empty.
        prepareNameInput()
        updateErrorText()
        if (editingItem != null) {
            binding.textView2.text = getStringSafe(R.string.rename)
        } else {
            binding.textView2.text = getStringSafe(R.string.str_create_folder)
        }

        binding.ivClose?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                dismiss()
            }
        }

        binding.btnConfirm?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                if (editingItem != null) {
                    // Original "a.txt" with input "a.doc" compares "txt" to "doc" and asks. Input
                    // "a" compares "txt" to "" and also asks. An original with no dot never asks.
                    if (hasExtensionChanged(binding.etFolderName.text.toString().trim())) {
                        showTwoButtonDialog(
                            activity,
                            getStringSafe(R.string.str_tip_change_file_type_fail_title),
                            getStringSafe(R.string.str_tip_change_file_type_fail_content),
                            getStringSafe(R.string.cancel), getStringSafe(R.string.confirm)
                        ) {
                            // A result of 1 goes ahead with the rename. Any other result closes
                            // the whole dialog.
                            if (it == 1) {
                                renameFolder()
                            } else {
                                this.dismiss()
                            }
                        }
                    } else {
                        renameFolder()
                    }


                } else {
                    createFolder()
                }
            }
        }

        // The short delay lets the dialog show before the keyboard is requested.
        binding.root.postDelayed({
            if (_binding != null) {
                KeyboardUtils.showSoftInput(binding.etFolderName)
            }
        }, 200)
    }

    private fun prepareNameInput() {
        binding.etFolderName.setText(defaultName)

        // For "report.pdf", the extension is "pdf" and only "report" is selected, so typing
        // replaces just the base name.
        val lastDotIndex = defaultName.lastIndexOf('.')

        if (lastDotIndex != -1) {
            fileExtension = defaultName.substring(lastDotIndex + 1)
            binding.etFolderName.setSelection(0, lastDotIndex)

        } else {
            fileExtension = ""
            binding.etFolderName.setSelection(0, defaultName.length)
        }
    }

    private fun isUnchangedName(inputName: String): Boolean {
        // This applies only in rename mode, so creating a folder under the default name stays
        // allowed.
        return TextUtils.isEmpty(defaultName).not() && inputName == defaultName && editingItem != null
    }

    private fun createFolder() {
        showLoading()
        this.viewModel.createFolder(
            binding.etFolderName.text.toString().trim(),
            folderType
        ) { cloudItem ->
            dismissLoading()
            // A null item means creation failed. The dialog stays open so the user can edit the
            // name.
            if (cloudItem != null) {
                onFolderCreated?.invoke(cloudItem)
                dismiss()
            } else {
                binding.root.postDelayed({
                    if (_binding != null) {
                        KeyboardUtils.showSoftInput(binding.etFolderName)
                    }
                }, 200)
            }
        }
    }

    private fun renameFolder() {
        showLoading()
        viewModel.reNameFile(
            editingItem!!,
            binding.etFolderName.text.toString().trim()
        ) { success, item, msg ->
            dismissLoading()
            if (success) {
                onFolderCreated?.invoke(item)
                dismiss()
            } else {
                // The message stays on screen until the watcher next hides tvRex.
                errorText = msg
                updateErrorText()
                binding.root.postDelayed({
                    if (_binding != null) {
                        KeyboardUtils.showSoftInput(binding.etFolderName)
                    }
                }, 200)
            }
        }

    }

    private fun matchesInvalidChars(inputName: String): Boolean {
        return invalidCharRegex.containsMatchIn(inputName)
    }

    private fun isBlankName(inputName: String): Boolean {
        return inputName.replace("", "").isEmpty()
    }

    private fun enableConfirm() {
        setInvisible(binding.tvRex)
        binding.btnConfirm.isEnabled = true
        binding.btnConfirm.isSelected = true
    }

    private fun disableConfirm() {
        setInvisible(binding.tvRex)
        binding.btnConfirm.isEnabled = false
        binding.btnConfirm.isSelected = false
    }

    private fun hasExtensionChanged(inputName: String): Boolean {
        if (TextUtils.isEmpty(fileExtension).not()) {
            var newExtension = ""
            val dotIndex = inputName.lastIndexOf('.')
            if (dotIndex != -1) {
                newExtension = inputName.substring(dotIndex + 1)
            }
            return fileExtension != newExtension
        }
        return false
    }

    private fun showInvalidNameError() {
        setVisible(binding.tvRex)
        binding.tvRex.text = getStringSafe(R.string.str_create_folder_rex_des)
        binding.btnConfirm.isEnabled = false
        binding.btnConfirm.isSelected = false
    }

    private fun updateErrorText() {
        if (TextUtils.isEmpty(errorText)) {
            setInvisible(binding.tvRex)
        } else {
            binding.tvRex.text = errorText
            setVisible(binding.tvRex)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // This reads binding, so it must run while the view still exists.
        KeyboardUtils.hideSoftInput(binding.etFolderName)
    }

    fun setEditingItem(item: CloudItem) {
        this.editingItem = item
        this.defaultName = item.name ?: getStringSafe(R.string.new_folder)
    }

    /**
     * Does nothing when the host context is not a BaseActivity, which also applies to showLoading.
     */
    private fun dismissLoading() {
        (this.context as? BaseActivity<*>)?.dismissLoading()
    }

    private fun showLoading() {
        (this.context as? BaseActivity<*>)?.showLoading()
    }
}
