package base

import androidx.lifecycle.ViewModel

/** The common parent of the app's view models; requests run in its viewModelScope. */
open class BaseViewModel : ViewModel()
