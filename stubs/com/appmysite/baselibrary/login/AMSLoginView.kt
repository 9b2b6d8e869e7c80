// Stands in for the maker's library: the login form, an email field, then a password field once the email is checked, and an error line.
package com.appmysite.baselibrary.login

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.appmysite.baselibrary.R

class AMSLoginView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** What the form hands its screen: the email to check, then the email and password to sign in or register with. */
    interface Listener {
        fun onVerifyEmail(email: String)
        fun onSubmit(email: String, password: String, register: Boolean)
        fun onForgotPassword()
        fun onSkip()
    }

    var listener: Listener? = null
    private var register = false
    private val email = EditText(context).apply {
        setHint(R.string.ams_views_email)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }
    private val password = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        isVisible = false
    }
    private val errorLine = TextView(context).apply {
        setTextColor(Color.RED)
        isVisible = false
    }

    init {
        orientation = VERTICAL
        setPadding(48, 48, 48, 48)
        addView(email)
        addView(password)
        addView(errorLine)
        addView(Button(context).apply {
            setText(R.string.ams_views_continue)
            setOnClickListener {
                errorLine.isVisible = false
                val mail = email.text.toString().trim()
                if (password.isVisible) listener?.onSubmit(mail, password.text.toString(), register) else listener?.onVerifyEmail(mail)
            }
        })
        addView(Button(context).apply {
            setText(R.string.ams_views_forgot_password)
            setOnClickListener { listener?.onForgotPassword() }
        })
        addView(Button(context).apply {
            setText(R.string.ams_views_skip)
            setOnClickListener { listener?.onSkip() }
        })
    }

    /** The email was checked: asks for a new password when [register], else for the account's one. */
    fun onEmailVerified(register: Boolean) {
        this.register = register
        errorLine.isVisible = false
        password.setHint(if (register) R.string.ams_views_new_password else R.string.ams_views_password)
        password.isVisible = true
        password.requestFocus()
    }

    fun onErrorDisplay() = displayInvalidOTPError(context.getString(R.string.ams_app_wrong))

    fun displayInvalidOTPError(message: String) {
        errorLine.text = message
        errorLine.isVisible = true
    }
}
