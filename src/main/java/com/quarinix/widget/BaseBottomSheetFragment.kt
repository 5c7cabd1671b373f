/*
 * Base for bottom sheet dialogs whose subclasses supply a layout id. setupDialog inflates that
 * layout, sets it as the dialog content, binds it with ButterKnife, registers a
 * SheetHiddenCallback when the sheet uses a BottomSheetBehavior, and then calls onDialogReady.
 * Cancelling the dialog calls onDialogCancelled.
 */
package com.quarinix.widget

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.ui.decor.SheetHiddenCallback

import butterknife.ButterKnife

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = LayoutInflater.from(context)
                .inflate(getLayoutResId(), null, false)
        dialog.setContentView(contentView)
        ButterKnife.bind(this, contentView)

        // The inflated view's parent must have CoordinatorLayout.LayoutParams, because the casts
        // here throw for any other parent.
        val parent = contentView.parent as View
        var behavior = (parent.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(SheetHiddenCallback(this))
        }

        // Called last, so subclasses see bound views and a hide callback already attached.
        onDialogReady()
    }

    override fun onCancel(dialog: DialogInterface) {
        onDialogCancelled()
    }

    abstract fun onDialogCancelled()

    abstract fun onDialogReady()

    open fun clearViewCache() {}

    @LayoutRes
    abstract fun getLayoutResId(): Int
}
