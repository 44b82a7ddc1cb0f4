/*
 * Shows a plain-text file, named by the "path" extra, in a TxtReaderView, with a top bar showing
 * the file name and a popup menu for opening with another app or sharing. Reader settings are
 * saved through TxtConfig before the file is loaded. When no path extra is present, nothing is set
 * up, including the back and more buttons. A banner ad is attached on each resume.
 */
package com.fs.file.manager.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity

import com.bifan.txtreaderlib.bean.TxtMsg
import com.bifan.txtreaderlib.interfaces.ILoadListener
import com.bifan.txtreaderlib.main.TxtConfig
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.OpenFiles
import com.fs.base_lib.utils.ShareUtils
import com.blankj.utilcode.util.SizeUtils
import com.fs.base_lib.utils.dp2px
import com.quatelin.libbase.common.setClick
import com.fs.file.manager.R
import com.fs.file.manager.databinding.ActivityTxtReaderBinding
import com.fs.file.manager.dialog.MusicMorePop
import com.fs.libapplovin.ApplovinUtils

import java.io.File

class TxtReaderActivity :
    BaseViewBindingActivity<ActivityTxtReaderBinding>(ActivityTxtReaderBinding::inflate) {

    var path: String? = null
    private var morePop: MusicMorePop? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The safe call tolerates a null intent; a null path skips the whole setup block below.
        path = intent?.getStringExtra("path")

        path?.let { path ->
            val file = File(path)
            binding.tvName.text = file.name

            //设置文字大小，单位px
            TxtConfig.saveTextSize(this, SizeUtils.dp2px(18f))
            //设置是否竖屏模式
            TxtConfig.saveIsOnVerticalPageMode(this, false)
            //设置文字颜色
            TxtConfig.saveTextColor(this, resources.getColor(R.color.text_main))
            //设置是否显示特殊符号
            TxtConfig.saveIsShowSpecialChar(this, false)


            // Text size (18dp in px), horizontal paging, colour and special-character hiding are
            // saved just before this, ahead of loadTxtFile.
            binding.txtReaderView.setPageSwitchByTranslate()
            // All three callbacks are empty, so success, failure and messages cause no visible
            // change.
            binding.txtReaderView.loadTxtFile(path, object : ILoadListener {
                override fun onSuccess() {
                    //文件加载成功
                }

                override fun onFail(txtMsg: TxtMsg?) {
                    //文件加载失败
                }

                override fun onMessage(message: String?) {
                    //异常信息
                }
            })

            binding.ivBack.setClick {
                finish()
            }
            binding.ivMore.setClick {
                showMusicMorePop()
            }
        }

    }

    /**
     * There is no child-count guard here, so each resume clears the container and re-adds whatever
     * banner is returned.
     */
    override fun onResume() {
        super.onResume()
        val bannerAdView = ApplovinUtils.instance.getBannerAd()
        bannerAdView?.let {
            binding.fileManageBanner.layoutParams.height =
                ApplovinUtils.instance.mBannerHeight.dp2px()
            binding.fileManageBanner.removeAllViews()
            binding.fileManageBanner.addView(it)
        }
    }

    fun showMusicMorePop() {
        // The popup is created once and reused, but its listener is reassigned on every call.
        // Rename does nothing.
        if (morePop == null) morePop = MusicMorePop(this,false)
        morePop?.listener = object : MusicMorePop.OnEditSubmitListener {
            override fun onRename() {

            }

            override fun onOpenWith() {
                path?.let {
                    startActivity(OpenFiles.getTextIntent(it, this@TxtReaderActivity))
                }
            }

            override fun onShare() {
                path?.let {
                    ShareUtils.shareBySystem(
                        this@TxtReaderActivity,
                        mutableListOf(it)
                    )
                }
            }
        }
        // Anchored at ivMore at bottom-start, shifted 45dp right and 15dp up.
        morePop?.setPopupGravity(Gravity.BOTTOM or Gravity.START)
        morePop?.setOffsetX(SizeUtils.dp2px(45f))
        morePop?.setOffsetY(-SizeUtils.dp2px(15f))
        morePop?.setBackground(null)
        morePop?.showPopupWindow(binding.ivMore)
    }

    companion object {
        /**
         * The empty bundle adds no extras; only "path" is read by initView.
         */
        fun intentFor(context: Context, path: String) {
            val intent = Intent(context, TxtReaderActivity::class.java)
            val bundle = Bundle()
            intent.putExtra("path", path)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
