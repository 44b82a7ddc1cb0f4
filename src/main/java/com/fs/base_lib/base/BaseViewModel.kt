package com.fs.base_lib.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * View model base of the older screens; subclasses reach the application and viewModelScope.
 */
open class BaseViewModel(app: Application) : AndroidViewModel(app)
