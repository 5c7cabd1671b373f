/*
 * Stand-in for the Giphy Android SDK (com.giphy.sdk:ui, not served): the long-press menu of a
 * GIF, holding the actions it offers (an empty array offers none).
 */
package com.giphy.sdk.ui.views

import android.content.Context

class GPHMediaActionsView(val context: Context?, val actions: Array<GPHActions>)
