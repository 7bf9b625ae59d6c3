/*
 * Prepares the web page for an event. LOAD fetches a browser token on a background thread only
 * when loggedIn is set, then posts UPDATED. constructEventWebUrl builds the page address from the
 * event's source fields in one of two shapes, one for source ts and one for every other source. It
 * returns an empty string when a needed field is null or empty.
 */
package com.selvoza.androidapp.ui.viewmodels;

import com.google.gson.JsonObject;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.ViewModel;
import com.selvoza.androidapp.shared.ViewState;
import com.selvoza.fan.models.Detail;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PurchaseViewModel extends ViewModel<PurchaseViewModel.PurchaseEvent, ViewState> {
	public enum PurchaseEvent {
		LOAD,
		FETCH
	}

	public com.selvoza.fan.models.Event event;
	public JsonObject jsResponse;
	public String browserToken;
	public boolean loggedIn;
	private Detail _detail;

	@Override
	public void add(PurchaseEvent event) {
		switch (event) {
			case LOAD: _load(); break;
		}
	}

	private void _load() {
		_state.setValue(ViewState.LOADING);
		ExecutorService executor = Executors.newCachedThreadPool();
		executor.execute(() -> {
			if (this.loggedIn) {
				browserToken = Application.getInstance().getBrowserToken();
			}
			_state.postValue(ViewState.UPDATED);
		});

	}

	public String constructEventWebUrl(com.selvoza.fan.models.Event event, String browserToken, String htubGo) {
		if (event.source == null || event.source.isEmpty()) return "";
		// The version literal has no hyphen, so split gives one part: version is 4.15.0, build
		// falls back to prod, and app_version becomes v4.15.0b811eprod.
		String[] vParts = "4.15.0".split("-");
		String version = (vParts.length > 0) ? vParts[0] : "";
		String build = (vParts.length > 1) ? vParts[1] : "prod";
		String url = String.format("app=1&app_platform=android&app_version=%s&entry=1", String.format("v%sb%de%s", version, 811, build));
		if (event.source.equalsIgnoreCase("ts")) {
			if (event.accountSourceUUID == null || event.accountSourceUUID.isEmpty()) return "";
			if (event.sourceUUID == null || event.sourceUUID.isEmpty()) return "";
			String src = String.format("%s/agency/%s/events/%s", "https://my.fanportal.example", event.accountSourceUUID, event.sourceUUID);
			// With a redirect base, only the query is URL-encoded so that it survives inside
			// redirect_url; an encoding failure leaves it unencoded.
			if (htubGo != null && !htubGo.isEmpty()) {
				try {
					url = URLEncoder.encode(url, StandardCharsets.UTF_8.toString());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return String.format("%s&redirect_url=%s?%s", htubGo, src, url);
			} else
				return String.format("%s?%s", src, url);
		} else {
			if (event.instanceId == null || event.instanceId.isEmpty()) return "";
			if (event.sourceId == null || event.sourceId.isEmpty()) return "";
			// Other sources build the host from instanceId and repeat it as instance_id; the
			// autofill token is added only for a non-empty browserToken.
			String src = String.format("https://%s%s/embed/event/%s", event.instanceId, ".fanportal.example", event.sourceId);
			url = String.format("%s?%s&instance_id=%s", src, url, event.instanceId);
			if (browserToken != null && !browserToken.isEmpty()) return url + "&htAutoFillToken=" + browserToken;
		}
		return url;
	}
}
