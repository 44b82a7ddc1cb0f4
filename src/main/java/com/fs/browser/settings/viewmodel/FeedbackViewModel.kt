package com.fs.browser.settings.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fs.base_lib.base.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.fs.net.core.CoreApiException
import com.fs.net.core.ResultState
import com.quatelin.libhttp.api.OkRepository
import kotlinx.coroutines.launch

class FeedbackViewModel(app: Application) :  BaseViewModel(app){
    val feedbackData = MutableLiveData<ResultState<String>>()
    fun feedback(star:String,type:String,content:String){
        // The app's backend takes the feedback as one text (the chosen option codes, then the
        // written text) and the sender's e-mail, which this screen does not ask for.
        viewModelScope.launch {
            val result = OkRepository.feedback("$type|$content", "")
            // Posts the result of the feedback call into feedbackData, so observers of that
            // LiveData see the outcome of each submission.
            feedbackData.value = if (result.isSuccess) ResultState.isSuccess(content)
            else ResultState.isError(CoreApiException(result.code.toString(), result.msg))
        }
    }
}
