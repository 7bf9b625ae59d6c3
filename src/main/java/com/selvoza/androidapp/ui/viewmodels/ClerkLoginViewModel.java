/*
 * Drives a sign-in flow through three events: INITIALIZE checks for a stored token, REGISTER sends
 * the phone or email to start sign-in or sign-up, and VERIFY submits the code the user received.
 * Each step sets LOADING, then does its network work on a new thread, which posts INITIALIZED,
 * REGISTERED, VERIFIED or ERROR. REGISTER must run before VERIFY because it fills sid and
 * isSignUp, which choose the verification call. A verified session is saved to shared preferences
 * and finished through login.
 */
package com.selvoza.androidapp.ui.viewmodels;

import android.content.SharedPreferences;
import android.util.Log;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.providers.LoginProvider;
import com.selvoza.androidapp.providers.UserProvider;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.ViewModel;
import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.androidapp.utils.FirebaseUtil;
import com.selvoza.fan.models.ClerkUser;
import com.selvoza.fan.models.Login;
import com.selvoza.fan.models.User;
import com.selvoza.fan.utils.ContactUtil;

public class ClerkLoginViewModel extends ViewModel<ClerkLoginViewModel.Event, ClerkLoginViewModel.State> {
	/**
	 * Must be set before REGISTER: PHONE makes _register normalize phoneOrEmail, and the value
	 * goes into every sign-in and verification call.
	 */
	public Identifier identifier;
	public String phoneOrEmail = "";
	public String sid;
	public String code;
	/**
	 * Set only when the sign-in response asks for sign-up; it makes _verify call
	 * attemptVerification instead of clerkAttemptFirstFactor.
	 */
	public boolean isSignUp = false;
	public Application app = Application.getInstance();
	private String _fanToken;
	private String _deviceId;
	private String _uuid;
	private final LoginProvider _provider;
	public String auth;
	public static final int SPLASH_DELAY = 500;

	public ClerkLoginViewModel() {
		_provider = LoginProvider.getInstance();
	}

	@Override
	public void add(Event event) {
		switch(event) {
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
			@Override
			public void run() {
				try {
					long now = System.currentTimeMillis();
					String token = Application.getInstance().getToken();
					if (token != null) {
						// The wait tops the step up to SPLASH_DELAY: if getToken took 120 ms, the
						// thread sleeps the remaining 380 ms before posting VERIFIED.
						long delta = System.currentTimeMillis() - now;
						if ( delta < SPLASH_DELAY) {
							try {
								// Keep the splash visible for at least SPLASH_DELAY
								this.sleep(SPLASH_DELAY - delta);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						_state.postValue(ClerkLoginViewModel.State.VERIFIED);
					} else {
						// Without a token, this blocks on the device token id; a failure here
						// reaches the catch below and shows the retry dialog.
						_deviceId = FirebaseUtil.getTokenId().get();
						long delta = System.currentTimeMillis() - now;
						if (delta < SPLASH_DELAY) {
							try {
								this.sleep(SPLASH_DELAY - delta);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						_state.postValue(ClerkLoginViewModel.State.INITIALIZED);

					}
				} catch (Exception e) {
					e.printStackTrace();
					// Retry re-sends INITIALIZE, which restarts the whole step, and the dialog
					// cannot be closed by tapping outside it.
					new Dialog.Builder()
							.setIcon(R.drawable.ic_error_24)
							.setTitle("Failed to Connect")
							.addContent("Could not connect to the server.  Please check your internet or data connection, and then click to retry.")
							.addOption(new Dialog.Option("Retry") {
								@Override
								public void onClick(Dialog dialog) {
									ClerkLoginViewModel.this.add(Event.INITIALIZE);
									dialog.dismiss();
								}
							})
							.closeOutside(false)
							.build()
							.show();
					_state.postValue(ClerkLoginViewModel.State.ERROR);
				}
			}
		}.start();
	}

	private void _register() {
		_state.setValue(State.LOADING);
		// identifier must not be null here; phone input is normalized before it is compared or
		// sent.
		if (identifier.equals(Identifier.PHONE)) {
			phoneOrEmail = ContactUtil.getPhone(phoneOrEmail);
		}

		// The fixed demo address skips the network, marks the app as demo and posts REGISTERED, so
		// _verify can accept the demo code locally.
		if (phoneOrEmail.equalsIgnoreCase("appreview@demo.example")) {
			app.isDemo = true;
			_state.postValue(State.REGISTERED);
			return;
		}

		new Thread() {
			@Override
			public void run() {
				try {
					Login response = _provider.clerkSignIn(phoneOrEmail, identifier).get();

					// A sign-up response starts a sign-up whose id becomes sid; an empty id is
					// thrown as a failure and ends in ERROR.
					if (response.signUp()) {
						sid = _provider.signUp(identifier, phoneOrEmail).get();
						isSignUp = true;

						if (!sid.isEmpty()) {
							_state.postValue(ClerkLoginViewModel.State.REGISTERED);
						} else {
							throw new Exception("Sign-up failed!");
						}
					}

					// An existing account gets its id straight from the sign-in response; if
					// neither branch applies, no state is posted after LOADING.
					if (response.response != null) {
						sid = response.response.id;
						_state.postValue(ClerkLoginViewModel.State.REGISTERED);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Dialog.alert("There was a problem with the registration.  Please try again.", null);
					_state.postValue(ClerkLoginViewModel.State.ERROR);
				}
			}
		}.start();
	}

	private void _verify() {
		_state.setValue(State.LOADING);
		// In demo mode only the fixed demo code is handled locally, storing placeholder profile
		// values and a demo token before login; any other code falls through to the network
		// verification below.
		if (app.isDemo) {
			if (code.equalsIgnoreCase("060199")) {
				SharedPreferences.Editor edit = Application.getPreferences().edit();
				edit.putString("token", "demo");
				edit.putString("auth", null);
				edit.putString("uuid", null);
				edit.putString("sid", null);
				edit.putString("deviceId", null);
				edit.putLong("expires", 0);
				edit.putString("phone", "");
				edit.putString("email", "appreview@demo.example");
				edit.putString("firstname", "Test");
				edit.putString("lastname", "User");
				edit.apply();
				User u = new User();
				u.firstName = "Test";
				u.lastName = "User";
				u.email = "appreview@demo.example";
				u.phone = "";
				Log.i("LOGIN SUCCESS", u.toString());
				login(u);
				return;
			}
		}

		new Thread() {
			@Override
			public void run() {
				try {
					Login login;

					// isSignUp from _register picks the call: new accounts verify the sign-up, and
					// existing ones attempt the first sign-in factor.
					if (isSignUp) {
						login = _provider.attemptVerification(sid, code, identifier).get();
					} else
						login = _provider.clerkAttemptFirstFactor(sid, code, identifier).get();

					// Only a response whose status is complete, in any letter case, counts;
					// anything else goes to the catch, which alerts and posts ERROR.
					if (login.response == null || !login.response.status.equalsIgnoreCase("complete")) {
						throw new Exception("Verification failed!");
					}

					// The first session of the returned client is used, so an empty session list
					// throws and ends in ERROR.
					Login.Session session = login.client.sessions.get(0);
					ClerkUser user = session.user;
					User u = User.fromClerkUser(user);

					// Token, auth, ids, expiry and profile fields are written in one batch and
					// applied together; deviceId is cleared.
					SharedPreferences.Editor edit = Application.getPreferences().edit();
					edit.putString("token", session.last_active_token.jwt);
					edit.putString("auth", _provider.getAuth());
					edit.putString("uuid", u.uuid);
					edit.putString("sid", session.id);
					edit.putString("deviceId", null);
					edit.putLong("expires", session.expire_at);
					edit.putString("phone", u.phone);
					edit.putString("email", u.email);
					edit.putString("firstname", u.firstName);
					edit.putString("lastname", u.lastName);
					edit.putString("zip", u.zip);
					edit.apply();

					FavoriteUtil.getInstance().saveFromClerk(user);

					app.isGuest = false;
					Log.i("LOGIN SUCCESS", u.toString());
					login(u);
				} catch (Exception e) {
					e.printStackTrace();
					Dialog.alert("There was a problem with the verification.  Please try again.", null);
					_state.postValue(ClerkLoginViewModel.State.ERROR);
				}
			}
		}.start();
	}

	/**
	 * Shared end of the demo and network paths: waits for app.login(), then passes the user to
	 * UserProvider and posts VERIFIED; a failed login alerts and posts ERROR.
	 */
	private void login(User user) {
		UserProvider provider = UserProvider.getInstance();

		app.login()
				.thenAccept(token -> {
					// Update user loaded after login
					provider.update(user);

					_state.postValue(ClerkLoginViewModel.State.VERIFIED);
				})
				.exceptionally(e -> {
					Dialog.alert("There was a problem with the verification.  Please try again.", null);
					_state.postValue(ClerkLoginViewModel.State.ERROR);
					return null;
				});
	}

	public enum Event {
		INITIALIZE, REGISTER, VERIFY
	}

	public enum State {
		INITIALIZED, REGISTERED, VERIFIED, LOADING, ERROR
	}

	public enum Identifier {
		EMAIL, PHONE
	}
}
