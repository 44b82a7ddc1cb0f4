package floating2

import android.view.View

import com.petterp.floatingx.view.FxViewHolder

/**
 * 悬浮窗的回调
 */
interface FloatingCallback {
  /** 创建回调 */
  fun onHolderCreated(holder: FxViewHolder) = Unit

  /** view已经添加到FxViewHolder */
  fun onViewAttached(view: View) = Unit

  /** 展示 */
  fun onShow() = Unit

  /** 悬浮窗位置改变 */
  fun onPositionChanged(position: Int) = Unit

  /** 隐藏 */
  fun onHide() = Unit

  /** 拖动中 */
  fun onDrag() = Unit

  /** 被点击时回调 */
  fun onClick() = Unit
}
