/*
 * Collects a first name and a birthday for the phone login flow and passes both to the shared
 * phone view model. The birthday dialog is built once, and the date it reports reaches the private
 * setBirthday through applyBirthday. setBirthday builds the date, opens a blocking screen for
 * anyone under 18, then fills the field and stores the date either way. The continue button stays
 * disabled until both text fields hold text, and a click hands on the trimmed first name.
 */
package com.quarinix.loginWithPhone.bio.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.dialog.Position
import app.bio.callback.BioResultCallback
import app.bio.viewmodel.BioViewModel
import app.util.DateFormatter
import app.extensions.getText
import butterknife.ButterKnife
import com.quarinix.R
import com.quarinix.loginWithPhone.base.BasePhoneLoginFragment
import com.quarinix.underAgeBlock.Under18Activity
import com.quarinix.widget.BirthdaySelectionDialogFragment
import kotlinx.android.synthetic.main.fragment_bio.*
import org.joda.time.DateTime

class BioFragment : BasePhoneLoginFragment<BioViewModel>() {

    /**
     * Default offered by the dialog until a date is picked: the first day of the current month,
     * eighteen years before now.
     */
    private var birthday = DateTime().minusYears(18).withDayOfMonth(1)
    private var birthdayDialog: BirthdaySelectionDialogFragment? = null



    override fun createViewModel(): BioViewModel {
        return ViewModelProvider(this).get(BioViewModel::class.java)
    }

    override fun onStateChanged(state: Int) {
        super.onStateChanged(state)
        updateContinueButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_bio,
            container, false
        )
        ButterKnife.bind(this, view)
        return view
    }

    override fun initViews() {
            continueButton.setClickListener {

                    onContinueClick()

            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onContinueClick() {
        getPhoneViewModel()?.let {
            val firstName = getText(firstNameEt)
            it.setFirstName(firstName.trim())
        }
    }


    fun nameTextChanged(s: CharSequence) {
        updateContinueButton()
    }

    private fun updateContinueButton() {
        // The button is enabled only when both fields hold at least one character, and only
        // setBirthday fills the birthday field.
        val firstNameLength = firstNameEt.text.toString().length
        val birthdayLength = birthdayEt.text.toString().length
        continueButton.setButtonEnabled(firstNameLength > 0 && birthdayLength > 0)
    }

    fun onClickBirthday() {
        context ?: return

        // The dialog and its listener are created once and reused; the isAdded check keeps a
        // second tap from showing it again while it is already on screen.
        if (birthdayDialog == null) {
            birthdayDialog =
                BirthdaySelectionDialogFragment()
                    .setSelectionListener(BioResultCallback(this))
        }
        if ((birthdayDialog == null) || (!birthdayDialog!!.isAdded)) {
            birthdayDialog?.setDate(birthday)
            birthdayDialog?.show(parentFragmentManager, BirthdaySelectionDialogFragment::class.java.name)
        }
    }

    private fun setBirthday(date: Position?) {
        date?.let {
            // Position is read as month (first), day (second) and year (third); e.g. first=3,
            // second=14, third=2000 becomes withDate(2000, 3, 14).
            birthday = DateTime()
                .withDate(it.third, it.first, it.second)
            // Under 18 only starts the blocking screen; the steps below still run, so the field
            // and the view model receive the date in both cases.
            if (DateFormatter.INSTANCE.ageInYears(birthday) < 18) {
                context?.let {
                    it.startActivity(
                        Intent(
                            it.applicationContext,
                            Under18Activity::class.java
                        )
                    )
                }
            }
            birthdayEt.setText(birthday.toString("M/d/yyyy"))
            getPhoneViewModel()?.setBirthday(birthday)
            updateContinueButton()
        }
    }

    companion object {
        @JvmStatic
        fun applyBirthday(fragment: BioFragment, date: Position?) {
            fragment.setBirthday(date)
        }
    }
}
