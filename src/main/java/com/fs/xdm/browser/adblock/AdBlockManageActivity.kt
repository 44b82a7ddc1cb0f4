/*
 * Lists the ad blocker's blocked-URL map in a vertical RecyclerView. initView reads the "url"
 * extra, wires the back button and builds the adapter, then fills it once through
 * updateRecyclerView, which can also be called later to reload the whole list.
 */
package com.fs.xdm.browser.adblock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.LogUtils
import com.fs.xdm.databinding.ActivityAdBlockManageBinding
import jp.syvozo.yuzubrowser.adblock.AdBlocker

class AdBlockManageActivity :
    BaseViewBindingActivity<ActivityAdBlockManageBinding>(ActivityAdBlockManageBinding::inflate) {

    companion object {
        /**
         * Starts the activity itself instead of returning the Intent; the url defaults to an empty
         * string and travels in the "url" extra read back in initView.
         */
        fun intentFor(context: Context, url: String = "") {
            val intent = Intent(context, AdBlockManageActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    lateinit var recyclerViewAdapter: BlockedListAdapter
    var mCurUrl: String? = null
    override fun initView(savedInstanceState: Bundle?) {
        mCurUrl = intent?.getStringExtra("url")
        intent.getSerializableExtra("blockingInfo")
        binding.ivBack.setOnClickListener { finish() }

        val layoutInflater = LayoutInflater.from(this)
        recyclerViewAdapter = BlockedListAdapter(layoutInflater)
        binding.recyclerView2.adapter = recyclerViewAdapter
        binding.recyclerView2.layoutManager = LinearLayoutManager(this)
        // Must come after the adapter is assigned, because updateRecyclerView uses the lateinit
        // recyclerViewAdapter and would throw if it were still unset.
        updateRecyclerView()
    }

    fun updateRecyclerView() {
        LogUtils.eTag("adblock", "updateRecyclerView: ${AdBlocker.instance.blockUrlList}")
        recyclerViewAdapter.data = AdBlocker.instance.blockUrlList
        // No per-item change is computed, so every row is rebound after each reload.
        recyclerViewAdapter.notifyDataSetChanged()
    }
}
