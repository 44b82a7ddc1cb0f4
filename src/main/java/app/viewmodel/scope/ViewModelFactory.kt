package app.viewmodel.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * PublishedApi lets public inline functions reference this internal object.
 */
@PublishedApi
internal object ViewModelFactory : ViewModelProvider.Factory {
    /**
     * 创建给定类的新 ViewModel 的实例。
     *
     * @param modelClass  `VM` 的类型。
     * @param extras      包含此 ViewModel 特有环境信息的额外信息。
     *
     * @return 给定类的视图模型。
     */
    override fun <VM : ViewModel> create(modelClass: KClass<VM>, extras: CreationExtras): VM {
        // extras is not passed on; the instance depends only on modelClass.
        return ViewModelCreator.create(modelClass.java)
    }
}
