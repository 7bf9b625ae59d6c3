/*
 * Runs a full-screen sign-in dialog in two steps: the user enters a phone number or email to
 * register, then types a six-character code to verify. Button taps copy input into the
 * ClerkLoginViewModel and queue REGISTER or VERIFY events. The view model's state stream decides
 * which step is shown, when the loading overlay appears, and when the dialog is dismissed after
 * VERIFIED. One countdown timer is restarted on each registration and on resend, shows the time
 * left on the verify step, and sends the user back to sign-up when it runs out. The terms, privacy
 * and help lines are built as clickable spans that open web pages.
 */
package com.selvoza.androidapp.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.FragmentLoginDialogBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.Timer;
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.SettingsUtil;

public class LoginDialogFragment extends DialogFragment {
    /**
     * Intent extra key read from the host activity's launch intent in _init; when its boolean is
     * true, an expiry alert is shown as the dialog is built.
     */
    public final static String EXTRA_EXPIRED = "expired";

    private Application app = Application.getInstance();

    private FragmentLoginDialogBinding _binding;
    /**
     * Used by the state handlers, the resend button and the back step. It is set to null once
     * verified, which is why every use checks for null first.
     */
    private Timer _verifyTimer;
    private String _phone;
    /**
     * While true, an expiring timer only sets _shouldReset instead of switching the dialog back to
     * sign-up.
     */
    private boolean _appInactive = false;
    private boolean _shouldReset = false;
    private boolean _isInitialized = false;

    /**
     * Optional callback from setOnDismissListener, forwarded in onDismiss so the host learns when
     * the dialog closes, whichever way it closes.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus the full-screen style makes the dialog cover the whole window.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _binding = FragmentLoginDialogBinding.inflate(getLayoutInflater());

        // Scoped to this fragment, so the view model lives as long as the fragment's view model
        // store does.
        ClerkLoginViewModel viewModel = new ViewModelProvider(this).get(ClerkLoginViewModel.class);

        // Creates the timer and listeners before observing, because the state handlers below use
        // _verifyTimer and the bound views.
        _init(viewModel);

        // Each state maps to one view change. INITIALIZED shows sign-up, LOADING shows the
        // overlay, REGISTERED switches to the code step and restarts the timer, VERIFIED stops the
        // timer and dismisses, and ERROR only hides the overlay so the current step stays
        // editable.
        viewModel.getState().observe(this, state -> {
            switch(state) {
                case INITIALIZED:
                    _initialized(viewModel);
                    break;
                case LOADING:
                    _loading(true);
                    break;
                case REGISTERED:
                    _registered(viewModel);
                    break;
                case VERIFIED:
                    _verified(viewModel);
                    break;
                case ERROR:
                    _loading(false);
                    break;
            }
        });

        return _binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        // Stopped before the views go away so the countdown does not keep updating a discarded
        // binding.
        if (_verifyTimer != null) _verifyTimer.stop();
        super.onDestroyView();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        onDismissListener = dismissListener;
    }

    private void _init(ClerkLoginViewModel viewModel) {
        // Outside production builds, a version and build label is made visible on the sign-in
        // screen.
        if (!Application.isProduction()) {
            _binding.tvVersion.setText(String.format("Version %s Build %d", "4.15.0", 811));
            _binding.tvVersion.setVisibility(View.VISIBLE);
        }

        // Counts down the 30 minute verification window
        _verifyTimer = new Timer(1000, 1800) {
            // Turns the tick count into an m:ss label. When getTicks() returns 0, s = 1800 - 1 - 0
            // = 1799 and the text reads 29:59; at 1799 ticks, s is 0 and it reads 0:00. The modulo
            // keeps the minutes below 30.
            @Override
            public void onComplete(Timer timer) {
                int s = 1800 - 1 - timer.getTicks();
                _binding.tvVerifyExpires.setText(String.format("%d:%02d", (s % 1800) / 60, s % 60));
            }

            // When the window runs out, the user is sent back to the sign-up form; while
            // _appInactive is set, it only records _shouldReset and leaves the views alone.
            @Override
            public void onFinish() {
                if (_appInactive) _shouldReset = true;
                else _onBackPressed();
            }
        };

        // Picks the logo drawable that matches the dark or light theme setting.
        _binding.ivLogo.setImageResource(SettingsUtil.isDark() ? R.drawable.ic_hometown : R.drawable.ic_hometown_light);

        // Sign Up
        // When text is changed, attempt to match the phone number or email pattern
        _binding.etPhoneEmail.addTextChangedListener(new TextWatcher() {
            // Phone is tested first and also needs at least 10 characters, so a short string the
            // phone pattern accepts keeps the button disabled. A phone match also hides the
            // keyboard, while an email match leaves it open. The matched identifier type is stored
            // on the view model before Register can be tapped.
            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                boolean phoneMatch = Patterns.PHONE.matcher(text).matches();
                boolean emailMatch = Patterns.EMAIL_ADDRESS.matcher(text).matches();

                if (phoneMatch && text.length() >= 10) {
                    viewModel.identifier = ClerkLoginViewModel.Identifier.PHONE;
                    Application.getInstance().hideKeyboard(_binding.etPhoneEmail, true);
                    _binding.bRegister.setEnabled(true);
                } else if (emailMatch) {
                    viewModel.identifier = ClerkLoginViewModel.Identifier.EMAIL;
                    _binding.bRegister.setEnabled(true);
                } else {
                    _binding.bRegister.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Resets the expiry label to the full window, hands the entered text to the view model and
        // queues REGISTER; the timer itself restarts when the REGISTERED state arrives.
        _binding.bRegister.setOnClickListener(view -> {
            _binding.tvVerifyExpires.setText("30:00");
            viewModel.phoneOrEmail = _binding.etPhoneEmail.getText().toString();
            viewModel.add(ClerkLoginViewModel.Event.REGISTER);
        });

        // Resend restarts the countdown at once and queues REGISTER again with the phoneOrEmail
        // already stored on the view model; the REGISTERED state that follows restarts the timer
        // again.
        _binding.bResend.setOnClickListener(view -> {
            _verifyTimer.restart();
            _binding.tvVerifyExpires.setText("30:00");
            viewModel.add(ClerkLoginViewModel.Event.REGISTER);
        });

        // Verify
        // Allow verify button when exactly 6 characters have been entered in the verification code
        _binding.etVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Runs after every edit, including the clearing in _onBackPressed, so Verify is
            // disabled whenever the length is not exactly 6.
            @Override
            public void afterTextChanged(Editable editable) {
                boolean match = editable.length() == 6;
                if (match) Application.getInstance().hideKeyboard(_binding.etVerify, true);
                _binding.bVerify.setEnabled(match);
            }
        });

        // Copies the code into the view model before queuing VERIFY; the VERIFIED state then stops
        // the timer and dismisses.
        _binding.bVerify.setOnClickListener(view -> {
            viewModel.code = _binding.etVerify.getText().toString();
            viewModel.add(ClerkLoginViewModel.Event.VERIFY);
        });

        // Back steps from verification to sign-up or closes the dialog; the close button always
        // dismisses.
        _binding.ibBack.setOnClickListener(view -> _onBackPressed());
        _binding.ibClose.setOnClickListener(view -> dismiss());

        // Uses the activity's launch intent, so the expiry alert appears each time this dialog is
        // built while that intent carries EXTRA_EXPIRED true.
        Intent intent = getActivity().getIntent();

        if (intent != null) {
            boolean expired = intent.getBooleanExtra(EXTRA_EXPIRED, false);

            if (expired) {
                Dialog.alert("Login session has expired.  Please log back in.", "Login Expired");
            }
        }

        // Records a screen view for the sign-up step.
        app.logScreen("Register", "Register");

        // The terms string marks the terms link between '*' characters and the privacy link
        // between '_' characters; the markers are stripped from the text shown.
        SpannableString terms = _termsHighlight(getString(R.string.login_terms_and_policy));
        _binding.tvTermsPolicy.setText(terms);

        // The help string marks its link with a pair of '*' characters; tapping it opens the
        // support page.
        SpannableString help = _highlight(getString(R.string.login_help_center), '*', new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                _open("https://www.vendor.example/fan-support/");
            }
        });
        _binding.tvHelp.setText(help);

        // LinkMovementMethod is what routes taps on a TextView to its ClickableSpans; without it
        // the links would draw but not respond.
        _binding.tvTermsPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        _binding.tvHelp.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows or hides the overlay that covers the form while a request runs.
     */
    private void _loading(boolean loading) {
        _binding.flLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the sign-up step with the back button hidden and the input editable.
     */
    private void _initialized(ClerkLoginViewModel viewModel) {
        _binding.llRegister.setVisibility(View.VISIBLE);
        _binding.llVerify.setVisibility(View.GONE);
        _binding.ibBack.setVisibility(View.GONE);
        _binding.etPhoneEmail.setEnabled(true);
    }

    /**
     * Switches to the code step, focuses the code field and restarts the countdown from the full
     * window.
     */
    private void _registered(ClerkLoginViewModel viewModel) {
        _binding.llRegister.setVisibility(View.GONE);
        _binding.llVerify.setVisibility(View.VISIBLE);
        _binding.ibBack.setVisibility(View.VISIBLE);
        _binding.etVerify.requestFocus();
        _loading(false);

        if (_verifyTimer != null) _verifyTimer.restart();
    }

    /**
     * Nulling the timer after stopping it makes the later null checks in onDestroyView and
     * _onBackPressed skip it.
     */
    private void _verified(ClerkLoginViewModel viewModel) {
        if (_verifyTimer != null) {
            _verifyTimer.stop();
            _verifyTimer = null;
        }

        _loading(false);
        dismiss();
    }

    /**
     * Highlight text between a character
     */
    private SpannableString _highlight(String str, char c, @Nullable ClickableSpan click) {
        // Removes the first and last occurrence of c, then colors and underlines the text that was
        // between them, and makes it clickable when a span is given. After the first marker is
        // deleted, the closing one sits one place to the left, hence the -1. Example: "Visit
        // *Help* now" gives first 6 and last 10, the result reads "Visit Help now", and the span
        // [6, 10) covers "Help".
        StringBuilder sb = new StringBuilder(str);
        int first = str.indexOf(c);
        int last = str.lastIndexOf(c) - 1;

        // With no marker, or only one (then last is first - 1), the string is returned unchanged.
        if (first == -1 || last < first) return new SpannableString(str);

        sb.deleteCharAt(first).deleteCharAt(last);

        SpannableString highlight = new SpannableString(sb);
        highlight.setSpan(new ForegroundColorSpan(ResourceUtil.getColorFromAttr(R.attr.htt_primary)), first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlight.setSpan(new UnderlineSpan(), first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (click != null) highlight.setSpan(click, first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return highlight;
    }

    private SpannableString _termsHighlight(String str) {
        // Uses the same technique as _highlight with two marker pairs, laid out with the '*' pair
        // before the '_' pair. Each later index is reduced by the number of markers deleted before
        // it. Example: "*Terms* and _Privacy_" gives 0, 5, 10 and 17, the text "Terms and
        // Privacy", and spans [0, 5) and [10, 17).
        StringBuilder sb = new StringBuilder(str);
        int firstStar = str.indexOf('*');
        int lastStar = str.lastIndexOf('*') - 1;
        int firstDash = str.indexOf('_') - 2;
        int lastDash = str.lastIndexOf('_') - 3;

        if (firstStar == -1 || lastStar == -1 || firstDash == -1 || lastDash == -1) return new SpannableString(str);

        // Removes from left to right; indices are shifted by the characters already removed
        sb.deleteCharAt(firstStar).deleteCharAt(lastStar).deleteCharAt(firstDash).deleteCharAt(lastDash);

        SpannableString highlight = new SpannableString(sb);

        // Set span on text between the stars
        highlight.setSpan(new ForegroundColorSpan(ResourceUtil.getColorFromAttr(R.attr.htt_primary)), firstStar, lastStar, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlight.setSpan(new UnderlineSpan(), firstStar, lastStar, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the terms span logs a screen view, then opens the terms page.
        highlight.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                app.logScreen("Terms of Service", "Terms of Service");

                _open("https://www.vendor.example/company/terms-of-service/");
            }
        }, firstStar, lastStar, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set span on text between the underscores
        highlight.setSpan(new ForegroundColorSpan(ResourceUtil.getColorFromAttr(R.attr.htt_primary)), firstDash, lastDash, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlight.setSpan(new UnderlineSpan(), firstDash, lastDash, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the privacy span logs a screen view, then opens the privacy policy page.
        highlight.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                app.logScreen("Privacy Policy", "Privacy Policy");
                _open("https://www.vendor.example/privacy-policy/");
            }
        }, firstDash, lastDash, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return highlight;
    }

    private void _open(String link) {
        // Hands the link to any app that handles ACTION_VIEW for that URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private void _onBackPressed() {
        // On the code step, this returns to sign-up: it stops the countdown, clears the code
        // (which disables Verify through its watcher) and turns off cancelling. On the sign-up
        // step it dismisses, but only while the fragment is resumed, so no dismiss is attempted
        // from a paused or stopped fragment.
        if (_binding.llVerify.getVisibility() == View.VISIBLE) {
            if (_verifyTimer != null) _verifyTimer.stop();
            setCancelable(false);
            _binding.ibBack.setVisibility(View.GONE);
            _binding.etVerify.setText(null);
            _binding.llVerify.setVisibility(View.GONE);
            _binding.llRegister.setVisibility(View.VISIBLE);
            _binding.etPhoneEmail.requestFocus();
        } else if (isResumed()) {
            dismiss();
        }
    }
}
