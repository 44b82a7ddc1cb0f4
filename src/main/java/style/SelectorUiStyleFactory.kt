/*
 * Builds a new PictureSelectorStyle on every call and changes only the title bar and main list
 * styles, so every other part of the picker keeps the library's default style.
 */
package style

import android.content.Context
import androidx.core.content.ContextCompat
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle

/**
 * The picture picker's look inside a screen of the app: the screen's own title bar stands for the
 * picker's, and the grid has the screen's light background.
 */
object SelectorUiStyleFactory {
    fun create(context: Context): PictureSelectorStyle = PictureSelectorStyle().apply {
        titleBarStyle = TitleBarStyle().apply { isHideTitleBar = true }
        // The colour is read from the given context once, when the style is built, and stored as a
        // plain int, so later resource changes don't reach a style built earlier.
        selectMainStyle = SelectMainStyle().apply { mainListBackgroundColor = ContextCompat.getColor(context, android.R.color.white) }
    }
}
