/*
 * Loads the receipt list on a new background thread when given a LOAD event and keeps it for
 * getReceipts. Progress goes through the inherited _state: LOADING is set on the calling thread,
 * then COMPLETE is posted from the worker thread.
 */
package com.selvoza.androidapp.ui.viewmodels;

import com.selvoza.androidapp.models.Receipt;
import com.selvoza.androidapp.providers.ReceiptProvider;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.shared.ViewModel;
import com.selvoza.androidapp.shared.ViewState;

import java.util.List;
import java.util.concurrent.Future;

public final class OrdersViewModel extends ViewModel<ViewEvent, ViewState> {
  private final ReceiptProvider _provider;

  private List<Receipt> _receipts;
  public List<Receipt> getReceipts() {
    return _receipts;
  }

  public OrdersViewModel() {
    super();

    _provider = ReceiptProvider.getInstance();
  }

  @Override
  public void add(ViewEvent event) {
    switch (event) {
      case LOAD:
        _load();
        break;
    }
  }

  private void _load() {
    _state.setValue(ViewState.LOADING);
    new Thread() {
      public void run() {
        try {
          Future<List<Receipt>> future = _provider.getAll();
          _receipts = future.get();
          _state.postValue(ViewState.COMPLETE);
        } catch (Exception ex) {
          ex.printStackTrace();

          _state.postValue(ViewState.COMPLETE);
        }
      }
    }.start();
  }
}
