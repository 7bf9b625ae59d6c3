/*
 * Holds one User for a profile screen, fetching it on LOAD and sending it back on SAVE. Each runs
 * on a new background thread that replaces _user with the provider's result. Both set LOADING
 * first and post COMPLETE whether the call succeeds or throws, so the state alone does not report
 * failure. Changes made to the object returned by getUser are what SAVE sends.
 */
package com.selvoza.androidapp.ui.viewmodels;

import com.selvoza.androidapp.models.User;
import com.selvoza.androidapp.providers.UserProvider;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.shared.ViewModel;
import com.selvoza.androidapp.shared.ViewState;

import java.util.concurrent.Future;

public class ProfileViewModel extends ViewModel<ViewEvent, ViewState> {
  private final UserProvider _provider;
  private User _user;
  public User getUser() {
    return _user;
  }

  public ProfileViewModel() {
    super();

    _provider = UserProvider.getInstance();
    _user = new User();
  }

  @Override
  public void add(ViewEvent event) {
    switch (event) {
      case LOAD:
        _load();
        break;
      case SAVE:
        _save();
        break;
    }
  }

  private void _load() {
    _state.setValue(ViewState.LOADING);
    new Thread() {
      public void run() {
        try {
          Future<User> future = _provider.getUser(false);
          _user = future.get();
          // A null result is replaced with an empty User, so getUser does not return null after a
          // load.
          if (_user == null) {
            _user = new User();
          }
          _state.postValue(ViewState.COMPLETE);
        } catch (Exception ex) {
          ex.printStackTrace();

          _state.postValue(ViewState.COMPLETE);
        }
      }
    }.start();
  }

  private void _save() {
    _state.setValue(ViewState.LOADING);
    new Thread() {
      public void run() {
        try {
          Future<User> future = _provider.update(_user);
          _user = future.get();
          _state.postValue(ViewState.COMPLETE);
        } catch (Exception ex) {
          ex.printStackTrace();

          _state.postValue(ViewState.COMPLETE);
        }
      }
    }.start();
  }
}
