/*
 * Shows the user's ad-block exception list of site hosts and lets them add or remove entries. Rows
 * come from ExceptionListViewModel's siteAdblockLiveData and are pushed into ExceptionListAdapter.
 * A row is removed either through its arrow view or through a swipe-out delete menu; both call
 * AdBlocker.instance.deleteSiteAdBlock and then drop the row locally. New hosts come from a dialog
 * opened by the title bar's right icon, built on first use and reused. Every insert or delete
 * callback posts MsgToIncognitoEvent(2) on the default EventBus.
 */
package com.fs.xdm.browser.adblock.settings

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.KeyboardUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.utils.ext.visible
import com.fs.base_lib.widget.dialog.CusDialogBuilder
import com.fs.browser.event.MsgToIncognitoEvent
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityExceptionListBinding
import com.fs.xdm.databinding.DialogAddExceptionListBinding
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import org.greenrobot.eventbus.EventBus

class ExceptionListActivity :
    BaseViewBindingActivity<ActivityExceptionListBinding>(ActivityExceptionListBinding::inflate) {

    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this activity and outlives
     * configuration changes.
     */
    private val viewModel: ExceptionListViewModel by lazy {
        ViewModelProvider(this)[ExceptionListViewModel::class.java]
    }
    private val excludedAdapter by lazy {
        ExceptionListAdapter()
    }

    /**
     * Stays null until the first showAddExceptionPop call builds it; after that the same dialog
     * and binding are reused.
     */
    var editDialog: CusDialogBuilder? = null
    var dialogAddExceptionListBinding: DialogAddExceptionListBinding? = null


    companion object {
        /**
         * Starts the activity straight from the given context instead of returning an Intent.
         */
        fun intentFor(context: Context) {
            context.startActivity(Intent(context, ExceptionListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.topLayout.apply {
            ivBack.setOnClickListener { finish() }
            tvTitle.text = getString(R.string.exception_list)
        }

        // Each row gets one right-side delete item, 74 dp wide and as tall as the row; position is
        // ignored, so every row looks the same.
        val mSwipeMenuCreator =   SwipeMenuCreator { _, rightMenu, position ->
            val deleteItem = SwipeMenuItem(this)
                .setText(getString(R.string.delete))
                .setTextColor(Color.WHITE)
                .setBackgroundColor(Color.parseColor("#E82C3F"))
                .setWidth(SizeUtils.dp2px(74f))
                .setHeight(MATCH_PARENT)
            rightMenu.addMenuItem(deleteItem)
        }


        // The row is removed right away, without waiting for the delete callback. If getItem
        // returns null, only removeAt runs and the AdBlocker entry is left alone.
        excludedAdapter.addOnItemChildClickListener(R.id.arrow){_, view, position->
            excludedAdapter.getItem(position)?.apply {
                AdBlocker.instance.deleteSiteAdBlock(host) {
                    EventBus.getDefault().post(MsgToIncognitoEvent(2))
                }
            }
            excludedAdapter.removeAt(position)
        }


        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ExceptionListActivity)
            setSwipeMenuCreator(mSwipeMenuCreator)
            setOnItemMenuClickListener { menuBridge: SwipeMenuBridge, adapterPosition: Int ->
                menuBridge.closeMenu()
                // adapterPosition indexes items directly. The menu is closed first so the swiped
                // row does not stay open while it is removed.
                val item = excludedAdapter.items[adapterPosition]
                AdBlocker.instance.deleteSiteAdBlock(item.host) {
                    EventBus.getDefault().post(MsgToIncognitoEvent(2))
                }
                // Removes by item rather than by position, after the host was read from it.
                excludedAdapter.remove(item)
                ToastUtils.showShort(getString(R.string.deleted))
            }
            adapter = excludedAdapter
        }
        // Puts the add icon in the title bar before the list data starts arriving.
        showAddException()


        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog so its window does not outlive the activity.
        editDialog?.dismiss()
    }

    fun showAddException() = with(binding.topLayout) {
        ivTitleRight.visible()
        ivTitleRight.setImageResource(R.drawable.icon_popups_more)
        ivTitleRight.setOnClickListener { showAddExceptionPop() }
    }

    fun showAddExceptionPop() {
        // The build runs only once, so the text watcher and click listeners below are attached a
        // single time.
        if (editDialog == null) {

            dialogAddExceptionListBinding = DialogAddExceptionListBinding.inflate(layoutInflater)

            dialogAddExceptionListBinding?.defTitle?.text =  this.resources.getString(R.string.add_to_exception_list)

            dialogAddExceptionListBinding?.editDomain?.label?.text = this.resources.getString(R.string.exception_domain)
            dialogAddExceptionListBinding?.editDomain?.labelEdit?.hint =  this.resources.getString(R.string.exception_domain_hint)

            val builder = CusDialogBuilder(this)
            dialogAddExceptionListBinding?.root?.let { builder.setLayoutView(it) }
            builder.create(0.9f, 0f)
            builder.setOnShowListener {
                dialogAddExceptionListBinding?.editDomain?.labelEdit?.let {
                    // Focus and the soft keyboard are requested 200 ms after the dialog reports it
                    // is shown.
                    it.postDelayed({ focusAndShowKeyboard(it) }, 200)
                }
            }
            editDialog = builder

            dialogAddExceptionListBinding?.editDomain?.labelEdit?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Submit is enabled only while the field holds at least one character.
                    dialogAddExceptionListBinding?.defSubmit?.isEnabled = s.toString().isNotEmpty()
                }
            })

                dialogAddExceptionListBinding?.defCancel?.setClick {
                    editDialog?.dismiss()
                }

                dialogAddExceptionListBinding?.defSubmit?.setClick {
                    // Dismisses, then adds the trimmed text, then clears the field. Clearing fires
                    // afterTextChanged, which disables submit, so the next opening starts empty
                    // and disabled.
                    editDialog?.dismiss()
                    addException(dialogAddExceptionListBinding?.editDomain?.labelEdit?.text.toString().trim())
                    dialogAddExceptionListBinding?.editDomain?.labelEdit?.textFix("")
                }

        }
        editDialog?.show()
    }


    private fun focusAndShowKeyboard(text: EditText) {
        try {
            text.requestFocus()
            this.let {
                // Puts the cursor at the end of the text, or at 0 when the text is null.
                text.setSelection(text.text?.length ?: 0)
                KeyboardUtils.showSoftInput(text)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the icon and swaps its click for a no-op, so the add dialog can no longer be opened
     * from the title bar.
     */
    fun dismissAddException() = with(binding.topLayout) {
        ivTitleRight.setImageDrawable(null)
        ivTitleRight.setClick {  }
    }

    fun addException(string: String) {
        // An existing host only shows a toast: nothing is inserted and no event is posted.
        if (AdBlocker.instance.isExistsSiteAdBlock(string)) {
            ToastUtils.showShort(getString(R.string.already_exists))
        } else {
            AdBlocker.instance.insertSiteAdBlock(string) {
                EventBus.getDefault().post(MsgToIncognitoEvent(2))
            }
        }
    }

    fun initData() {
        // Observation follows this activity's lifecycle. Each emission replaces the adapter
        // contents with a new mutable copy made by toMutableList.
        viewModel.siteAdblockLiveData.observe(this) { items ->
            excludedAdapter.submitList(items.toMutableList())
        }
    }
}
