/*
 * Shows a feedback screen with a title, a vertical list of messaging apps and an email row that
 * opens a mail composer. initView runs setup in a fixed order. First it builds the RecyclerView
 * and its adapter, then attaches listeners to that adapter, then submits data to it. Because the
 * later steps use null-safe calls on adapter, running them before initRecyclerView would silently
 * do nothing.
 */
package com.fs.xdm.feedback.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.RecyclerViewAnimUtil
import com.fs.base_lib.utils.dp2px
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.textFix
import com.fs.widget.decoration.CommonItemDecoration
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityFeekbackBinding
import com.fs.xdm.feedback.adapter.FeedbackAppAdapter
import com.fs.xdm.feedback.bean.FeedbackAppBean

class FeedbackActivity :
    BaseViewBindingActivity<ActivityFeekbackBinding>(ActivityFeekbackBinding::inflate) {

    val email = "feedback@app.example"
    private var adapter: FeedbackAppAdapter? = null
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        textFix(binding.title.tvTitle, getString(R.string.feedback))
        initRecyclerView()
        initListeners()
        initData()
    }

    /**
     * Adds 16dp spacing through three of the decoration's arguments and turns off the default item
     * animator before attaching the adapter.
     */
    private fun initRecyclerView() {

        //初始化RecyclerView
        binding.recyclerViewApps.addItemDecoration(
            CommonItemDecoration(
                0,
                16.dp2px(),
                0,
                16.dp2px(),
                0,
                16.dp2px(),
            )
        )
        binding.recyclerViewApps.layoutManager = LinearLayoutManager(this)
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.recyclerViewApps)
        adapter = FeedbackAppAdapter()

        binding.recyclerViewApps.adapter = adapter
    }

    private fun initListeners() {
        // 设置点击事件
        binding.title.ivBack.setOnClickListener {
            finish()
        }
        // Looks up the tapped row's FeedbackAppBean by adapter position.
        adapter?.addOnItemChildClickListener(R.id.clContent) { baseQuickAdapter, view, i ->
            val item = baseQuickAdapter.getItem(i) as FeedbackAppBean
        }
        setClick(binding.clEmail) {
            sendEmail(email, "", "")
        }

    }

    /**
     * Builds the rows in display order WhatsApp, Line, Telegram. Each bean pairs a drawable id and
     * a name with a link and an Android package name.
     */
    private fun initData() {
        val whatsApp = FeedbackAppBean(
            R.drawable.ic_logo_whatsapp,
            "WhatsApp",
            "https://chat.whatsapp.com/EXAMPLE_INVITE_CODE",
            "com.whatsapp"
        )
        val line = FeedbackAppBean(
            R.drawable.ic_logo_line,
            "Line",
            "",
            "jp.naver.line.android"
        )
        val telegram = FeedbackAppBean(
            R.drawable.ic_logo_telegram,
            "Telegram",
            "",
            "org.telegram.messenger"
        )

        val listOf = mutableListOf<FeedbackAppBean>()
        listOf.add(whatsApp)
        listOf.add(line)
        listOf.add(telegram)

        adapter?.submitList(listOf)

        // The same email constant feeds both this label and the mailto intent.
        textFix(binding.tvEmail, email)
    }

    /**
     * Puts subject and body into the mailto query and asks any ACTION_VIEW handler to open it. If
     * no app handles it, the exception is only logged, so the tap has no visible effect.
     */
    fun sendEmail(recipientEmail: String, subject: String, message: String) {
        val intent =
            Intent(Intent.ACTION_VIEW)
                .setData(
                    Uri.parse("mailto:$recipientEmail?subject=$subject&body=$message")
                )
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

}
