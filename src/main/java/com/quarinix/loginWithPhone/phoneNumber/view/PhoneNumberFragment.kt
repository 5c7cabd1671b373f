/*
 * Lets the user type or pick a phone number, confirm it in a dialog and see errors in the header.
 * initViews attaches a formatter and builds a Google credentials client. When the field is empty,
 * onStateChanged uses that client to launch the hint picker, and onActivityResult copies the
 * picked number back under the same request code. The continue button runs showVerifyDialog, which
 * validates through the view model before asking for confirmation. A single observer renders
 * errors from both view models, and the sign-in link opens the email and password login screen.
 */
package com.quarinix.loginWithPhone.phoneNumber.view

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialog.TypedEntry
import app.log.Logger
import app.phone.listener.PhoneNumberClickListener
import app.phone.viewmodel.PhoneNumberViewModel
import app.extensions.colorLast
import app.extensions.getText
import app.extensions.hideKeyboard
import butterknife.ButterKnife
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quarinix.R
import com.quarinix.loginExistingAccount.emailPass.EmailPasswordLoginActivity
import com.quarinix.loginWithPhone.base.BasePhoneLoginFragment
import kotlinx.android.synthetic.main.fragment_phone_number.*

class PhoneNumberFragment : BasePhoneLoginFragment<PhoneNumberViewModel>() {

    // Built in initViews with the Credentials API; the hint picker in onStateChanged uses it and
    // assumes it is already set.
    private var credentialsClient: GoogleApiClient? = null
    // Passed to colorLast with the sign-in text in initViews, so it has to be set before the views
    // are initialised.
    @JvmField var colorTheme = 0


    override fun createViewModel(): PhoneNumberViewModel {
        return ViewModelProvider(this).get(PhoneNumberViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_phone_number,
            container, false
        )
        ButterKnife.bind(this, view)
        return view
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // One observer serves both error streams, so whichever stream emits last decides the
        // header's text and colour.
        val errorObserver : Observer<TypedEntry> = Observer {
                entry ->
            numberHeader.setText(entry.code)
            numberHeader.setTextColor(getColor(entry.messageType))
        }
        getViewModel()?.errorMessage?.observe(this, errorObserver)
        getPhoneViewModel()?.phoneNumberError?.observe(this, errorObserver)
        // Shows the button's loading state while a phone number is being submitted.
        getPhoneViewModel()?.phoneSubmitting?.observe(this, Observer {
            continueButton.setLoading(it)
        })
    }

    override fun initViews() {
        // Formats the digits as they are typed, following the device's locale.
        phoneNumberField.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        context?.let {
            val gAPIBuilder =
                GoogleApiClient.Builder(it)
            gAPIBuilder.addApi(Auth.CREDENTIALS_API)
            credentialsClient = gAPIBuilder.build()
        }

        continueButton.setClickListener {
            showVerifyDialog(this)
        }
        // Uses the same rule as phoneNumberTextChanged, so the first state agrees with later
        // edits.
        continueButton.setButtonEnabled(phoneNumberField.text.toString().isNotEmpty())

        signInButton.text = colorLast(signInButton.text, colorTheme, "Sign In")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun clearPhoneNumber() {
        phoneNumberField.setText("")
    }

    override fun onStateChanged(state: Int) {
        super.onStateChanged(state)
        // With an empty field, offer the stored phone numbers through the hint picker
        if (phoneNumberField.text.isEmpty()) {
            val hintRequest = HintRequest.Builder()
                .setHintPickerConfig(
                    CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build()
                )
                .setPhoneNumberIdentifierSupported(true)
                .build()
            // Request code 101 must match the one checked in onActivityResult, where the chosen
            // number arrives.
            val intent = Auth.CredentialsApi.getHintPickerIntent(credentialsClient!!, hintRequest)
            try {
                startIntentSenderForResult(
                    intent.intentSender,
                    101
                    , null
                    , 0
                    , 0
                    , 0
                    , Bundle()
                )
            } catch (e: IntentSender.SendIntentException) {
                Logger.logError(e, "Could not start hint picker Intent")
            }
        } else if (getViewModel()?.isValidPhoneNumber(getText(phoneNumberField))==false)
            phoneNumberField.hideKeyboard()
    }

    fun onClickSignIn() {
        context?.let {
            it.startActivity(
                Intent(
                    it.applicationContext,
                    EmailPasswordLoginActivity::class.java
                )
            )
        }
    }

    fun phoneNumberTextChanged(s: CharSequence) {
        // Any edit clears a shown error before the button is re-evaluated.
        getViewModel()?.clearError()
        continueButton.setButtonEnabled(s.isNotEmpty())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful pick that carries data fills the field; cancelling the picker leaves
        // it empty.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            // For a phone number hint, the credential id holds the selected number.
            val credential = data.getParcelableExtra<Parcelable>(Credential.EXTRA_KEY) as Credential
            phoneNumberField.setText(credential.id)
        }
    }

    companion object {

        @JvmStatic
        fun getPhoneViewModel(fragment: PhoneNumberFragment) = fragment.getPhoneViewModel()

        fun showVerifyDialog(fragment: PhoneNumberFragment) {
            val activity = fragment.activity ?: return

            // Stops when validation fails. If the view model is null, the comparison with false is
            // false, so the dialog still appears.
            if ((fragment.getViewModel()?.validatePhoneNumber(fragment.phoneNumberField.text.toString())) == false)
                return
            val verifyMessage =
                fragment.getString(R.string.verify_phone_msg, fragment.phoneNumberField.text)

            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(R.string.verify_phone_title)
            builder.setMessage(verifyMessage)
            // Confirming hands the fragment to PhoneNumberClickListener; the negative button has
            // no listener and only closes the dialog.
            builder.setPositiveButton(
                R.string.confirm,
                PhoneNumberClickListener(
                    fragment
                )
            )
            builder.setNegativeButton(R.string.cancel, null)
            builder.show()
        }

    }
}
