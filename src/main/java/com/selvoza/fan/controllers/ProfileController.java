/*
 * Loads a user profile from the remote user service, falling back to the local database, and
 * submits edits through the user provider. Loading and submitting each run on a new background
 * thread and report progress through the inherited state. A copy of the last loaded or saved user
 * is the baseline for hasChanges, and each fetched or saved user is also cached locally.
 */
package com.selvoza.fan.controllers;

import com.google.gson.JsonObject;
import com.selvoza.core.Application;
import com.selvoza.core.Controller;
import com.selvoza.core.Model;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.User;
import com.selvoza.fan.providers.UserProvider;
import com.selvoza.fan.shared.Database;
import com.selvoza.fan.shared.FanServices;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

public class ProfileController extends Controller<Controller.Event, Controller.State> {
    private final UserProvider _provider = Provider.get(UserProvider.class);

    private User _initialUser;

    public String uuid;
    public User user;

    public String url;

    /**
     * True when user or the baseline is missing, or when email, first name, last name or zip
     * differs. Changing only the zip gives true, and identical fields give false.
     */
    public boolean hasChanges() {
        return
            user == null ||
            _initialUser == null ||
            !user.email.equals(_initialUser.email) ||
            !user.firstName.equals(_initialUser.firstName) ||
            !user.lastName.equals(_initialUser.lastName) ||
            !user.zip.equals(_initialUser.zip);
    }

    @Override
    public void add(final Controller.Event event) {
        switch (event) {
            case LOAD:
                _load();
                break;
            case SUBMIT:
                _submit();
                break;
        }
    }

    private void _load() {
        _state.setValue(State.LOADING);

        Executors.newCachedThreadPool().execute(() -> {
            var currentUser = (User) Application.get().getCurrentUser();
            // A signed-in user's uuid takes precedence over the uuid field.
            var identifier = currentUser != null
                ? currentUser.uuid
                : this.uuid;

            if (identifier == null) {
                _onError(new com.selvoza.core.Error(0));
                return;
            }

            try {
                var token = Application.get().getToken();

                user = FanServices
                    .get()
                    .userService
                    .get(identifier, token, "live")
                    .execute()
                    .body();

                if (user != null) {
                    // A blank zip from the service is filled from the zip stored locally for that
                    // uuid before caching, so a locally known zip is kept.
                    if (user.zip == null || user.zip.isEmpty())
                        user.zip = Database.get().userDao().getZip(user.uuid);

                    Database
                        .get()
                        .userDao()
                        .insert(user);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached when the request threw or returned no body.
            if (user == null) {
                user = Database
                    .get()
                    .userDao()
                    .getById(identifier);
            }

            // With no record anywhere, a User carrying only the uuid is created. An empty
            // identifier skips this and ends in FAILED.
            if (user == null && !identifier.isEmpty()) {
                user = new User();
                user.uuid = identifier;
            }

            // A separate User built from user's string form, so later edits to user can be
            // compared against it.
            _initialUser = user != null ?
                Model.init(user.toString(), User.class) :
                null;

            _state.postValue(user != null ? State.LOADED : State.FAILED);
        });
    }

    private void _submit() {
        _state.setValue(State.SUBMITTING);

        // Without a loaded user, a non-empty uuid field yields a stub to submit. Otherwise the
        // error is raised after SUBMITTING was already set.
        if (user == null && this.uuid != null && !this.uuid.isEmpty()) {
            user = new User();
            user.uuid = this.uuid;
        } else if (user == null) {
            _onError(new com.selvoza.core.Error(0));
            return;
        }

        Executors.newCachedThreadPool().execute(() -> {
            try {
                // get() blocks this background thread until the update finishes; failures are
                // logged and posted as FAILED.
                user = _provider
                    .update(user)
                    .get();

                // The returned user becomes the new baseline, so hasChanges compares against the
                // saved values.
                _initialUser = user != null ?
                    Model.init(user.toString(), User.class) :
                    null;

                Database
                    .get()
                    .userDao()
                    .insert(user);

                _state.postValue(State.SUBMITTED);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                _state.postValue(State.FAILED);
            }
        });
    }

    /**
     * Fetches a sign-in token object and stores its url with a redirect parameter. A null
     * response, or one without url, becomes a RuntimeException and ends in FAILED.
     */
    private void _unifiedLoad() {
        _state.setValue(State.LOADING);

        Executors.newCachedThreadPool().execute(() -> {
            try {
                JsonObject response = _provider
                    .getClerkSignInToken()
                    .get();

                if (response == null)
                    throw new RuntimeException();
                else if (!response.has("url"))
                    throw new RuntimeException();

                // The suffix is joined with &, and %2F decodes to a slash, so the redirect target
                // is /account.
                this.url = response.get("url").getAsString() + "&redirect_url=%2Faccount";
                _state.postValue(State.LOADED);
            } catch (ExecutionException | InterruptedException | RuntimeException e) {
                e.printStackTrace();
                _state.postValue(State.FAILED);
            }
        });
    }
}
