/*
 * Stand-in for the Giphy Android SDK (com.giphy.sdk:ui, not served): the dialog settings; the app
 * only builds the default ones.
 */
package com.giphy.sdk.ui

class GPHSettings
