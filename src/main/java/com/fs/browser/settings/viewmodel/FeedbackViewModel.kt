package com.fs.browser.settings.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fs.base_lib.base.BaseViewModel
import com.fs.browser.net.getSettingApi
import com.fs.browser.net.request
import com.fs.browser.utils.BaseRepository
import com.fs.net.core.ResultState

class FeedbackViewModel(app: Application) :  BaseViewModel(app){
    val feedbackData = MutableLiveData<ResultState<String>>()
    fun feedback(star:String,type:String,content:String){
        // The keys content, star and type become the request body fields, so renaming one changes
        // what the server receives.
        val params = HashMap<String,String>()
        params["content"] = content
        params["star"] = star
        params["type"] = type
        val body = BaseRepository.createRequestBody(params)
        // Posts the result of the feedback call into feedbackData, so observers of that LiveData
        // see the outcome of each submission.
        request(feedbackData) {
            getSettingApi().feedback(body)
        }
    }
}
