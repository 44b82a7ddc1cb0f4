/*
 * Shows the router test layout and tags its root view with a shared-element transition name,
 * postponing the enter transition until that name is set and then releasing it.
 */
package com.fs.media

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.fs.media.databinding.ActivityRouterTestBinding

class RouterTestActivity : AppCompatActivity() {
    lateinit var viewBind: ActivityRouterTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBind = ActivityRouterTestBinding.inflate(layoutInflater)
        setContentView(viewBind.root)
        postponeEnterTransition()
        ViewCompat.setTransitionName(viewBind.root, "IMG_TRANSITION")
        startPostponedEnterTransition()
    }
}
