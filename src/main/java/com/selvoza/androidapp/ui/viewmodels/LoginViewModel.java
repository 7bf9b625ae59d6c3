/*
 * Runs a phone sign-in flow in three steps, each on a background thread that posts LOADING first
 * and then one result state. INITIALIZE either logs in from stored credentials or gets a Firebase
 * instance id and an access token from the provider. REGISTER sends the phone number and registers
 * the device; VERIFY checks the code and saves the tokens to preferences. The steps share
 * _deviceId, _fanToken and _uuid, so they must run in the order INITIALIZE, REGISTER, VERIFY, with
 * phone and code set by the screen before the step that reads them.
 */
package com.selvoza.androidapp.ui.viewmodels;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.providers.LoginProvider;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.ViewModel;

import java.util.concurrent.Future;

public class LoginViewModel extends ViewModel<LoginViewModel.Event, LoginViewModel.State> {
    /**
     * Set by the screen before REGISTER reads phone and before VERIFY reads code.
     */
    public String phone, code;

    private final LoginProvider _provider = LoginProvider.getInstance();
    /**
     * Filled by INITIALIZE and REGISTER for use by the later steps, which keep no other copy.
     */
    private String _deviceId;
    private String _fanToken;
    private String _uuid;

    public enum State {
        INITIALIZED,
        REGISTERED,
        VERIFIED,
        LOADING,
        ERROR
    }

    public enum Event {
        INITIALIZE,
        REGISTER,
        VERIFY
    }

    @Override
    public void add(Event event) {
        switch (event) {
            case INITIALIZE:
                _initialize();
                break;

            case REGISTER:
                _register();
                break;

            case VERIFY:
                _verify();
                break;
        }
    }

    private void _initialize() {
        _state.setValue(State.LOADING);

        new Thread() {
            public void run() {
                try {
                    String uuid = Application.getInstance().getUUID();
                    String token = Application.getInstance().getToken();
                    long expires = Application.getInstance().getExpires();

                    // A stored session counts only when uuid and token exist and the expiry, in
                    // milliseconds, is still ahead of the current time.
                    if (uuid != null && token != null && expires > System.currentTimeMillis()) {
                        Application.getInstance().login();

                        _state.postValue(LoginViewModel.State.VERIFIED);
                    } else {
                        // Both requests start before the wait, so they overlap; Tasks.await blocks
                        // this worker, which is why the step runs off the main thread.
                        Task<InstanceIdResult> iTask = FirebaseInstanceId.getInstance().getInstanceId();
                        Future<JsonObject> future = _provider.authorize();

                        Tasks.await(iTask);

                        InstanceIdResult iResult = iTask.getResult();

                        if (iResult == null) throw new Exception("Firebase failed to retrieve token.");

                        JsonObject result = future.get();

                        // A response without "result" gives null here, and the call on it throws
                        // into the same catch.
                        if (!result.get("result").getAsString().equals("success"))
                            throw new Exception("Result unsuccessful!");

                        _deviceId = iResult.getToken();

                        _fanToken = result.get("access_token").getAsString();

                        _state.postValue(LoginViewModel.State.INITIALIZED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // The Retry option adds INITIALIZE again, restarting the whole step, and the
                    // dialog cannot be dismissed by tapping outside it.
                    new Dialog.Builder()
                            .setIcon(R.drawable.ic_error_24)
                            .setTitle("Failed to Connect")
                            .addContent("Could not connect to the server.  Please check your internet or data connection, and then click to retry.")
                            .addOption(new Dialog.Option("Retry") {
                                @Override
                                public void onClick(Dialog d) {
                                    add(Event.INITIALIZE);
                                    d.dismiss();
                                }
                            })
                            .closeOutside(false)
                            .build()
                            .show();

                    _state.postValue(LoginViewModel.State.ERROR);
                }
            }
        }.start();
    }

    private void _register() {
        _state.setValue(State.LOADING);

        new Thread() {
            public void run() {
                try {
                    // Everything but digits is removed, so "+1 (555) 010-0199" becomes
                    // "15550100199".
                    String cleanPhone = phone.replaceAll("[^0-9]", "");
                    JsonObject result = _provider.register(cleanPhone, _fanToken).get();

                    // _uuid is kept even if the device registration below fails, and VERIFY sends
                    // it.
                    _uuid = result.get("customer_id").getAsString();

                    result = _provider.registerDevice(_uuid, _deviceId, _fanToken).get();

                    if (!result.get("result").getAsString().equals("success"))
                        throw new Exception("Device registration failed!");

                    _state.postValue(LoginViewModel.State.REGISTERED);
                } catch (Exception e) {
                    e.printStackTrace();

                    Dialog.alert("There was a problem with the registration.  Please try again.", null);

                    _state.postValue(LoginViewModel.State.ERROR);
                }
            }
        }.start();
    }

    private void _verify() {
        _state.setValue(State.LOADING);

        new Thread() {
            public void run() {
                try {
                    JsonObject result = _provider.verify(_uuid, _deviceId, code, _fanToken).get();

                    if (!result.get("result").getAsString().equals("success"))
                        throw new Exception("Verification failed!");

                    String gateToken = result.get("access_token").getAsString();
                    // expires_t is in seconds and is scaled to milliseconds to match
                    // System.currentTimeMillis in _initialize; for example 3600 becomes 3,600,000.
                    long gateExpires = result.get("expires_t").getAsLong() * 1000L;
                    String altuuid = result.get("customer_id").getAsString();

                    // These keys hold the gate token, the access token from INITIALIZE, the
                    // customer id from REGISTER, the device id and the expiry; apply updates the
                    // preferences in memory at once and writes them to disk later.
                    SharedPreferences.Editor editor = Application.getPreferences().edit();

                    editor.putString("gate_token", gateToken);
                    editor.putString("token", _fanToken);
                    editor.putString("uuid", _uuid);
                    editor.putString("deviceId", _deviceId);
                    editor.putLong("expires", gateExpires);

                    editor.apply();

                    Application.getInstance().login();

                    _state.postValue(LoginViewModel.State.VERIFIED);
                } catch (Exception e) {
                    e.printStackTrace();

                    Dialog.alert("There was a problem with the verification.  Please try again.", null);

                    _state.postValue(LoginViewModel.State.ERROR);
                }
            }
        }.start();
    }
}
