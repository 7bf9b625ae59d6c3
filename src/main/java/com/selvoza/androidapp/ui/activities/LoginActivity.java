/*
 * Runs a two-step phone login: the user enters a phone number to register, then a code to verify,
 * with the work done through LoginViewModel. Each button copies its text into a field on the view
 * model (phone or code) and posts an event to it. The activity observes the view model's state and
 * reacts: it swaps between the register and verify panels, shows or hides a loading overlay, and
 * opens MainActivity in a new task once the state is VERIFIED. Pressing back from the verify panel
 * returns to the register panel instead of leaving the screen.
 */
package com.selvoza.androidapp.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.ui.viewmodels.LoginViewModel;
import com.selvoza.androidapp.utils.SettingsUtil;

public class LoginActivity extends AppCompatActivity {
    // Public constants
    public static final String EXTRA_EXPIRED  = "expired";

    // Other
    private Application       app             = Application.getInstance();

    /**
     * On the verify panel, back clears the typed code, shows the register panel again and focuses
     * the phone field. On any other panel it uses the default back behaviour. The on-screen back
     * button also routes here.
     */
    @Override
    public void onBackPressed() {
        LinearLayout llRegister = findViewById(R.id.ll_register);
        LinearLayout llVerify   = findViewById(R.id.ll_verify);

        if (llVerify.getVisibility() == View.VISIBLE) {
            TextInputEditText etVerify = llVerify.findViewById(R.id.et_verify);
            // Clearing the text leaves a length of 0, so the verify button's watcher disables the
            // button until a 4-character code is typed again.
            etVerify.setText(null);
            llVerify.setVisibility(View.GONE);
            llRegister.setVisibility(View.VISIBLE);
            TextInputEditText etPhone = llRegister.findViewById(R.id.et_phone);
            etPhone.requestFocus();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // ViewModelProvider scopes the view model to this activity, so the same instance and its
        // phone and code fields survive configuration changes.
        LoginViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // Listeners are wired before the observer is attached and before INITIALIZE is posted, so
        // every state change finds the views ready.
        _init(viewModel);

        viewModel.getState().observe(this, new Observer<LoginViewModel.State>() {
            @Override
            public void onChanged(LoginViewModel.State state) {
                // ERROR only hides the loading overlay and leaves the current panel and its input
                // in place, so the user can retry.
                switch (state) {
                    case ERROR:       LoginActivity.this._loading(false);             break;
                    case LOADING:     LoginActivity.this._loading(true);              break;
                    case INITIALIZED: LoginActivity.this._initialized(viewModel);     break;
                    case REGISTERED:  LoginActivity.this._registered(viewModel);      break;
                    case VERIFIED:    LoginActivity.this._verified(viewModel);        break;
                }
            }
        });

        // INITIALIZE is posted only after the observer exists, so the resulting state reaches
        // _initialized and the register panel is shown.
        viewModel.add(LoginViewModel.Event.INITIALIZE);
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        Context context = baseContext;

        // From API N on, if the current density differs from the device's stable density, a
        // context is built with the stable density. Layouts then ignore the user's display-size
        // setting. For example, a stable density of 420 with a current density of 480 gives a
        // configuration reset to 420.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DisplayMetrics  dMetrics = baseContext.getResources().getDisplayMetrics();
            Configuration   fontSize = baseContext.getResources().getConfiguration();

            if (dMetrics.densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
                fontSize.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
                context = baseContext.createConfigurationContext(fontSize);
            }
        }

        super.attachBaseContext(context);
    }

    private void _init(LoginViewModel viewModel) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Set the version name
        if (!Application.isProduction()) {
            TextView tvVersion = findViewById(R.id.tv_version);
            tvVersion.setText(String.format("Version %s Build %d", "2.6.0", 203));
            tvVersion.setVisibility(View.VISIBLE);
        }

        // Get the logo image view and set the image resource based on whether or not the app is in dark mode
        ImageView ivLogo = findViewById(R.id.iv_logo);
        // The logo drawable is chosen by the app's dark-mode setting rather than by the system
        // theme.
        int       id     = SettingsUtil.isDark() ? R.drawable.img_hometown_logo_secondary_white : R.drawable.img_hometown_logo_secondary_color;
        ivLogo.setImageResource(id);

        // Get the phone number editor and register button
        TextInputEditText phoneInput   = findViewById(R.id.et_phone);
        Button            bRegister    = findViewById(R.id.b_register);

        // Set the register button to enabled if the phone number editor is a valid phone number
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs on every edit against the text as it currently reads, so the
                // button follows whatever the field holds right now.
                if (Patterns.PHONE.matcher(s).matches()) {
                    bRegister.setEnabled(true);
                } else {
                    bRegister.setEnabled(false);
                }
            }
        });

        // Set the click listener for the register button
        bRegister.setOnClickListener(view -> {
            // The text is read as shown, including any formatting characters the phone watcher
            // inserted.
            viewModel.phone = phoneInput.getText().toString();

            // When maskData returns true, the typed number is discarded and a fixed number is sent
            // instead.
            if (Application.maskData()) {
                viewModel.phone = "5555550100";
            }

            viewModel.add(LoginViewModel.Event.REGISTER);
        });

        // Get the verification code editor and verify button
        final TextInputEditText etVerify = findViewById(R.id.et_verify);
        final Button bVerify = findViewById(R.id.b_verify);

        // Set the verify button to enabled if the verify code editor has a 4-digit code
        etVerify.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // The button is enabled only at exactly 4 characters; 3 or 5 characters disable it.
            @Override public void afterTextChanged(Editable s) { bVerify.setEnabled(s.length() == 4); }
        });

        // Set the click listener for the verify button
        bVerify.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            viewModel.code = etVerify.getText().toString();
            viewModel.add(LoginViewModel.Event.VERIFY);
        }});

        // Get the back button and set the click listener
        Button bBack = findViewById(R.id.b_back);
        bBack.setOnClickListener(view -> onBackPressed());

        // Check if expired was added as an intent extra
        Intent intent = getIntent();

        // The extra defaults to false when absent, so the alert appears only when the caller set
        // it to true. It shows again on each onCreate while the intent keeps the extra.
        if ((intent != null) && intent.getBooleanExtra(EXTRA_EXPIRED, false)) {
            Dialog.alert("Login session has expired.  Please log back in.", "Login Expired");
        }

        // Log the screen view
        app.logScreen("Register", "Register");
    }

    /**
     * The overlay is visible only between LOADING and the next result state; each result handler
     * hides it.
     */
    private void _loading(boolean visible) {
        FrameLayout flLoading = findViewById(R.id.fl_loading);

        if (visible) {
            flLoading.setVisibility(View.VISIBLE);
        } else {
            flLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Re-enables the phone field and shows the register panel. This is the starting layout after
     * INITIALIZE.
     */
    private void _initialized(LoginViewModel viewModel) {
        LinearLayout llRegister = findViewById(R.id.ll_register);
        LinearLayout llVerify   = findViewById(R.id.ll_verify);

        llRegister.setVisibility(View.VISIBLE);
        llVerify.setVisibility(View.GONE);

        TextInputEditText etPhone = llRegister.findViewById(R.id.et_phone);
        etPhone.setEnabled(true);

        _loading(false);
    }

    private void _registered(LoginViewModel viewModel) {
        LinearLayout llRegister = findViewById(R.id.ll_register);
        LinearLayout llVerify   = findViewById(R.id.ll_verify);

        llRegister.setVisibility(View.GONE);
        llVerify.setVisibility(View.VISIBLE);

        TextInputEditText etVerify = llVerify.findViewById(R.id.et_verify);
        // Focus moves to the code field so the user can type the code at once.
        etVerify.requestFocus();

        _loading(false);
    }

    private void _verified(LoginViewModel viewModel) {
        _loading(false);

        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity from the task, so back from
        // MainActivity does not return to the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
