/*
 * Runs a feedback screen where the user ticks issue checkboxes, optionally types text when
 * checkbox G is on, and sends it through FeedbackViewModel. The submit button's enabled state is
 * recomputed from the checkboxes and the text on every change. updateSubmitState also sets
 * includeHistory, which makes doSubmit attach URLs read from the web history DAO before sending. A
 * back press with a positive star rating sends feedback without the loading UI and sets
 * exitPending. Once that is set, the LiveData observer closes the page on whatever it delivers
 * next.
 */
package com.fs.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.example.firebase.eventPoint.EventPointUtil
import com.fs.base_lib.base.BaseViewBindingActivity
import app.common.ToastHelper
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.quatelin.libresource.R
import com.fs.browser.databinding.ActivityFeedbackBinding
import com.fs.browser.settings.viewmodel.FeedbackViewModel
import com.fs.net.core.ResultState
import com.fs.room.XDMDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActivity : BaseViewBindingActivity<ActivityFeedbackBinding>(ActivityFeedbackBinding::inflate) {

    /**
     * Recomputed by each updateSubmitState call; it is true when B, C or F is checked, and
     * doSubmit then reads history before sending.
     */
    var includeHistory = false
    val viewModel: FeedbackViewModel by lazy {
        ViewModelProvider(this).get(FeedbackViewModel::class.java)
    }
    /**
     * Set after a back-press submit starts; the observer then finishes without a toast, and
     * doSubmit finishes instead of toasting when offline.
     */
    var exitPending = false
    var spinAnimation: Animation? = null
    /**
     * Used here only in the tvNum counter label; nothing in this class cuts the text at this
     * length.
     */
    val maxLength = 300
    /**
     * Reads -1 when the extra is missing, for example when redirectTo gets a null score; only
     * values above 0 make back presses submit.
     */
    val starCount: Int by lazy { intent.getIntExtra("StarCount", -1) }

    companion object {
        /**
         * Does nothing for a null context; a null score leaves the extra out, so the opened page
         * sees starCount -1.
         */
        fun redirectTo(cxt: Context?, score: Int? = null) {
            cxt ?: return
            val intent = Intent(cxt, FeedbackActivity::class.java).apply {
                score?.let {
                    putExtra("StarCount", score)
                }
            }
            cxt.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // When there is a rating, it sends feedback silently and lets the observer close the page
        // once a result arrives; otherwise it closes at once.
        if (starCount > 0) {
            doSubmit(false)
            exitPending = true
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        // A Success or Error result shows the same toast, hides the keyboard and closes the page;
        // other states are ignored.
        viewModel.feedbackData.observe(this) {
            if (exitPending) {
                finish()
                return@observe
            }
            when (it) {
                is ResultState.Success -> {
                    ToastHelper.showShort(getString(R.string.feedback_successful))
                    KeyboardUtils.hideSoftInput(this)
                    finish()
                }
                is ResultState.Error -> {
                    ToastHelper.showShort(getString(R.string.feedback_successful))
                    KeyboardUtils.hideSoftInput(this)
                    finish()
                }
                else -> {}
            }
        }
        binding.etContent.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) { //有焦点的，就是要滚动的
                scrollToView(binding.etContent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
    }

    /**
     * Returns how far the view's bottom edge sits above the bottom of the screen, clamped at 0;
     * e.g. a 2000 px screen with the view at top 1500 and height 300 gives 2000 - 1800 = 200.
     */
    fun getSpaceBelow(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewBottom = location[1] + view.height
        val winHeight = this.resources.displayMetrics.heightPixels
        return if (winHeight - viewBottom > 0) winHeight - viewBottom else 0
    }

    /**
     * With G checked, the text must have at least 6 characters after trimming and removing
     * newlines, e.g. "ab\ncd\nef" becomes "abcdef" and passes; without G, any of A, B, C or F is
     * enough.
     */
    fun updateSubmitState() {
        val gState = binding.checkboxG.isChecked
        if (gState) {
            binding.tvSubmit.isEnabled = binding.etContent.text.toString().trim().replace("\n", "").length >= 6
        } else {
            binding.tvSubmit.isEnabled = isAnyOptionChecked()
        }
        includeHistory = binding.checkboxB.isChecked
                || binding.checkboxC.isChecked
                || binding.checkboxF.isChecked
    }

    fun init() {
        binding.ivBack.setOnClickListener {
            if (starCount > 0) {
                doSubmit(false)
                exitPending = true
            } else {
                finish()
            }
        }
        binding.tvTitle.textFix(getString(R.string.feedback))
        binding.checkboxA.setOnCheckedChangeListener { _, _ -> updateSubmitState() }
        binding.checkboxB.setOnCheckedChangeListener { _, _ -> updateSubmitState() }
        binding.checkboxC.setOnCheckedChangeListener { _, _ -> updateSubmitState() }
        binding.checkboxF.setOnCheckedChangeListener { _, _ -> updateSubmitState() }
        binding.checkboxG.setOnCheckedChangeListener { _, isChecked ->
            updateSubmitState()
            binding.llOtherContent.showViewFix(if (isChecked) View.VISIBLE else View.GONE)
        }

        // Setting isChecked here also fires the checkbox's change listener, so updateSubmitState
        // runs again from there.
        binding.llCheckBoxA.setOnClickListener {
            binding.checkboxA.isChecked = !binding.checkboxA.isChecked
            updateSubmitState()
        }

        binding.llCheckBoxB.setOnClickListener {
            binding.checkboxB.isChecked = !binding.checkboxB.isChecked
            updateSubmitState()
        }

        binding.llCheckBoxC.setOnClickListener {
            binding.checkboxC.isChecked = !binding.checkboxC.isChecked
            updateSubmitState()
        }

        binding.llCheckBoxF.setOnClickListener {
            binding.checkboxF.isChecked = !binding.checkboxF.isChecked
            updateSubmitState()
        }

        binding.llCheckBoxG.setOnClickListener {
            binding.checkboxG.isChecked = !binding.checkboxG.isChecked
            updateSubmitState()
            binding.llOtherContent.showViewFix(if (binding.checkboxG.isChecked) View.VISIBLE else View.GONE)
        }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Follows its own rule: the trimmed text keeps newlines and needs at least 6
            // characters, and some code (G included) must be selected. The counter, by contrast,
            // drops newlines, so "ab\ncd" shows 4/300.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.toString().trim().length >= 6) {
                        binding.tvSubmit.isEnabled = !TextUtils.isEmpty(getSelectedCodes())
                    } else {
                        binding.tvSubmit.isEnabled = false
                    }
                }
                binding.tvNum.text = "${s?.toString()?.trim()?.replace("\n", "")?.length}/$maxLength"
            }
        })
        binding.tvSubmit.setClick {
            doSubmit()
        }
    }

    /**
     * Without network it either finishes (when exitPending is set) or resets the loading UI and
     * shows a toast; otherwise it builds the advice text and hands it to submitFeedback.
     */
    fun doSubmit(showLoading: Boolean = true) {
        if (showLoading) {
            showSubmitLoading()
        }
        // With no network and a back-press exit pending, the page closes without sending
        // anything, otherwise loading is undone and a toast is shown.
        if (!NetworkUtils.isConnected()) {
            if (exitPending) {
                finish()
                return
            }
            hideLoading();
            ToastHelper.showShort(getString(R.string.network_connection_failed))
            return
        }
        // The history read runs on IO and its result is handled on Main; if it throws, the advice
        // is sent without history.
        if (includeHistory) {
            lifecycleScope.launch(Dispatchers.Main) {
                val historyResult = runCatching {
                    withContext(Dispatchers.IO) {
                        XDMDataBase.webHistoryRecordDao().getPage(3, 0)
                    }
                }
                if (historyResult.isSuccess) {
                    val records = historyResult.getOrThrow()
                    val historyStrBuilder = StringBuilder()
                    for (h in records) {
                        historyStrBuilder.append(h.url).append("|")
                    }
                    // Advice becomes the trimmed text (or "empty" when G is off or the text is
                    // blank), then "|" and each URL followed by "|"; e.g. G off with two records
                    // gives "empty|u1|u2|".
                    submitFeedback("${if (binding.checkboxG.isChecked) binding.etContent.text.toString().trim().ifEmpty { "empty" } else "empty"}|${historyStrBuilder}")
                }
                if (historyResult.isFailure) {
                    submitFeedback(if (binding.checkboxG.isChecked) binding.etContent.text.toString().trim().ifEmpty { "empty" } else "empty")
                }
            }
        } else {
            submitFeedback(if (binding.checkboxG.isChecked) binding.etContent.text.toString().trim().ifEmpty { "empty" } else "empty")
        }
    }

    /**
     * Scrolls the scroll view down by the space below the editor after a 200 ms delay, and only if
     * that space is above 0.
     */
    fun scrollToView(view: View) {
        val spaceBelow = getSpaceBelow(view)
        if (spaceBelow > 0) {
            Handler().postDelayed({ binding.svRoot.smoothScrollBy(0, spaceBelow) }, 200)
        }
    }

    /**
     * Disables submit and spins the progress bar; the animation is loaded once and reused until
     * hideLoading drops it.
     */
    fun showSubmitLoading() {
        binding.tvSubmit.isEnabled = false
        binding.tvSubmit.textFix(R.string.loading)
        binding.progressBar.showViewFix(View.VISIBLE)
        if (spinAnimation == null) {
            spinAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation)
        }
        binding.progressBar.startAnimation(spinAnimation)
    }

    /**
     * Re-enables submit whatever the current checkbox and text rules say, and also runs in
     * onDestroy.
     */
    fun hideLoading() {
        binding.tvSubmit.isEnabled = true
        binding.tvSubmit.textFix(R.string.submit)
        binding.progressBar.showViewFix(View.GONE)
        spinAnimation?.cancel()
        spinAnimation = null
        binding.progressBar.clearAnimation()
    }

    /**
     * Sends the star count as a string ("-1" when there is no rating), the code list and the
     * advice; the analytics event gets the labels with the advice directly appended.
     */
    fun submitFeedback(advice: String) {
        viewModel.feedback(starCount.toString(), getSelectedCodes(), advice)
        EventPointUtil.netWorkPostFeedBack(starCount, getSelectedLabels() + advice)
    }

    /**
     * Maps A, B, C, F, G to 1, 2, 3, 6, 7 in that order and drops the trailing comma; e.g. A and F
     * give "1,6", and nothing checked gives "".
     */
    fun getSelectedCodes(): String {
        val sb = StringBuilder()
        if (binding.checkboxA.isChecked) {
            sb.append("1"); sb.append(",")
        }
        if (binding.checkboxB.isChecked) {
            sb.append("2"); sb.append(",")
        }
        if (binding.checkboxC.isChecked) {
            sb.append("3"); sb.append(",")
        }
        if (binding.checkboxF.isChecked) {
            sb.append("6"); sb.append(",")
        }
        if (binding.checkboxG.isChecked) {
            sb.append("7"); sb.append(",")
        }
        return sb.toString().let { if (it.endsWith(",")) it.substring(0, it.length - 1) else it }
    }

    /**
     * Keeps the trailing "|" so the appended advice stays separated, e.g. "LabelA|LabelG|text".
     */
    fun getSelectedLabels(): String {
        val sb = StringBuilder()
        if (binding.checkboxA.isChecked) {
            sb.append(binding.tvCheckBoxA.text.toString()); sb.append("|")
        }
        if (binding.checkboxB.isChecked) {
            sb.append(binding.tvCheckBoxB.text.toString()); sb.append("|")
        }
        if (binding.checkboxC.isChecked) {
            sb.append(binding.tvCheckBoxC.text.toString()); sb.append("|")
        }
        if (binding.checkboxF.isChecked) {
            sb.append(binding.tvCheckBoxF.text.toString()); sb.append("|")
        }
        if (binding.checkboxG.isChecked) {
            sb.append(binding.tvCheckBoxG.text.toString()); sb.append("|")
        }
        return sb.toString()
    }

    /**
     * Leaves out G, so checking only G does not count here; updateSubmitState applies the text
     * rule for G instead.
     */
    fun isAnyOptionChecked(): Boolean {
        return binding.checkboxA.isChecked ||
                binding.checkboxB.isChecked ||
                binding.checkboxC.isChecked ||
                binding.checkboxF.isChecked
    }
}
