/*
 * Stand-in for the Giphy Android SDK (com.giphy.sdk:ui, not served): a GifView with an
 * attribution flag and an actions menu; both are kept as given.
 */
package com.giphy.sdk.ui.views

import android.content.Context
import android.util.AttributeSet

class GPHMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GifView(context, attrs, defStyleAttr) {

    var showAttribution: Boolean = true

    var mediaActionsView: GPHMediaActionsView? = null
}
