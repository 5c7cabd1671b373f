/*
 * Runs the SMS code step of phone login. A hidden EditText collects the code, and textChanged
 * mirrors each edit into a PinNumberView; six characters submit the code through viewModel2. The
 * page's view model runs a countdown that fills the sms-sent line and, on timeout, swaps it for
 * the resend prompt. Observers and the text handler share inProgress, showingError and lastText:
 * inProgress makes textChanged ignore input, and showingError makes the next edit or delete wipe
 * the digits.
 */
package com.quarinix.loginWithPhone.verificationCode.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.verification.task.ResendEnabler
import app.verification.viewmodel.VerificationCodeViewModel
import app.gender.ResultType
import app.extensions.hide
import app.extensions.setVisible
import app.extensions.show
import butterknife.ButterKnife
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quarinix.R
import com.quarinix.loginWithPhone.base.BasePhoneLoginFragment
import com.quarinix.widget.ButtonWithProgress
import com.quarinix.widget.PinNumberView

class VerificationCodeFragment : BasePhoneLoginFragment<VerificationCodeViewModel>() {

    /**
     * Set when a code error is shown and cleared by the next textChanged; while it is set, the
     * delete key resets all digits.
     */
    private var showingError = false
    /**
     * While true, textChanged returns at once; it is JVM-visible so code outside this class can
     * set it.
     */
    @JvmField var inProgress = false
    /**
     * Previous text of the hidden field; only its length is compared, to tell typing from
     * deleting.
     */
    private var lastText: CharSequence = ""
    /** The page's own view model, which runs the resend countdown. */
    private val timerViewModel get() = viewModel

    /**
     * Action 0 (positive button) calls resendCode; action 1 (change-number button) calls
     * requestResend and cancels the countdown; any other value does nothing.
     */
    class ResendDialogListener(private val action: Int, private val fragment: VerificationCodeFragment) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            when (action) {
                0 -> {
                    fragment.viewModel2?.resendCode()
                }
                1 -> {
                    fragment.viewModel2?.requestResend()
                    fragment.timerViewModel?.cancelTimer()
                }
            }
        }
    }

    override fun createViewModel(): VerificationCodeViewModel? {
        return ViewModelProvider(this).get(VerificationCodeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_verification_code, container, false)
        ButterKnife.bind(this@VerificationCodeFragment, view)
        return view
    }

    override fun observeViewModel() {
        super.observeViewModel()
        timerViewModel?.secondsRemaining?.observe(this) {
            showSmsSentInfo(it!!)
        }
        // On timeout the countdown line is hidden and the resend prompt takes its place.
        timerViewModel?.timeoutEvent?.observe(this) {
            requireView().findViewById<TextView>(R.id.smsSentTv).hide()
            requireView().findViewById<TextView>(R.id.resendText).show()
        }
        viewModel2?.getVerifying()?.observe(this) {
            requireView().findViewById<ButtonWithProgress>(R.id.continueButton).isLoading = it!!
            // While verifying, inProgress blocks textChanged; when verifying ends, a ResendEnabler
            // for this fragment is posted to the main thread to run 1000 ms later, and inProgress
            // is not reset here.
            if (it) inProgress = true else Handler(Looper.getMainLooper()).postDelayed(ResendEnabler(this), 1000)
        }
        viewModel2?.codeError?.observe(this) {
            requireView().findViewById<TextView>(R.id.errorMessageTv).setText(it!!.code)
            // The message text is always set, but it is shown only for ERROR results.
            requireView().findViewById<TextView>(R.id.errorMessageTv).setVisible(it.messageType == ResultType.ERROR)
            if (it.messageType == ResultType.ERROR) {
                // Because inProgress is raised around the clear, any textChanged it triggers
                // returns early, so the wrong digits stay visible until the next edit. lastText is
                // reset so that the next keystroke counts as an addition at index 0.
                inProgress = true
                requireView().findViewById<EditText>(R.id.hiddenEt).setText("")
                inProgress = false
                showingError = true
                lastText = ""
            }
        }
    }

    private fun showSmsSentInfo(seconds: Long) {
        val infoString = getString(R.string.sms_sent_info, viewModel2?.phoneNumber, seconds)
        requireView().findViewById<TextView>(R.id.smsSentTv).text = infoString
    }

    override fun initViews() {
        requireView().findViewById<ButtonWithProgress>(R.id.continueButton).setClickListener { submitCode() }
        // 67 is the delete key code
        requireView().findViewById<EditText>(R.id.hiddenEt).setOnKeyListener { _, index, _ ->
            if (showingError && index == 67) {
                // Returning true consumes the delete, so the boxes are cleared while the hidden
                // field's text stays untouched.
                requireView().findViewById<PinNumberView>(R.id.smsCodeEt).resetDigits()
                true
            } else false
        }
        // The button starts enabled only if the hidden field already holds text.
        requireView().findViewById<ButtonWithProgress>(R.id.continueButton).buttonEnabled =
                requireView().findViewById<EditText>(R.id.hiddenEt).text.toString().isNotEmpty()
    }

    /**
     * Sends whatever the field holds, even a partial code.
     */
    fun submitCode() {
        viewModel2?.apply {
            verifyCode(requireView().findViewById<EditText>(R.id.hiddenEt).text.toString())
        }
    }

    /**
     * When this page becomes visible, the code field is focused, the keyboard is raised and the
     * countdown starts.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        onClickSmsCode()
        timerViewModel?.startTimer()
    }

    fun onClickResendText() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.didnt_get_text_title)
            setMessage(getString(R.string.didnt_get_text_msg, viewModel2?.phoneNumber))
            setPositiveButton(R.string.send_text_again, ResendDialogListener(0, this@VerificationCodeFragment))
            setNegativeButton(R.string.change_number, ResendDialogListener(1, this@VerificationCodeFragment))
            setNeutralButton(R.string.cancel, null)
            show()
        }
    }

    fun onClickSmsCode() {
        requireView().findViewById<EditText>(R.id.hiddenEt).requestFocus()
        val hiddenEt = requireView().findViewById<EditText>(R.id.hiddenEt)
        val inputMethodManager = hiddenEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(hiddenEt, InputMethodManager.SHOW_IMPLICIT)
    }

    fun textChanged(text: CharSequence) {
        if (inProgress) return
        // The first edit after an error clears every digit and hides the message before the new
        // text is drawn.
        if (showingError) {
            requireView().findViewById<PinNumberView>(R.id.smsCodeEt).resetDigits()
            showingError = false
            requireView().findViewById<TextView>(R.id.errorMessageTv).hide()
        }
        // Only lengths are compared. Going from "12" to "123" puts '3' in box 2 and highlights it;
        // going from "123" to "12" resets box 2 to '0' and unhighlights it. Equal lengths take the
        // delete branch.
        if (text.length > lastText.length) {
            val lastChar = text.last()
            requireView().findViewById<PinNumberView>(R.id.smsCodeEt).setDigit(lastChar, text.length - 1)
            requireView().findViewById<PinNumberView>(R.id.smsCodeEt).setBorderHighlight(true, text.length - 1)
        } else {
            requireView().findViewById<PinNumberView>(R.id.smsCodeEt).setDigit('0', text.length)
            requireView().findViewById<PinNumberView>(R.id.smsCodeEt).setBorderHighlight(false, text.length)
        }
        lastText = text.toString()
        // Six characters submit at once and leave the button state unchanged; shorter text enables
        // the button only when it is non-empty.
        if (text.length == 6) {
            submitCode()
        } else {
            requireView().findViewById<ButtonWithProgress>(R.id.continueButton).buttonEnabled = text.isNotEmpty()
        }
    }

}
