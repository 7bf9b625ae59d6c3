package com.selvoza.androidapp.shared;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.adzerk.android.sdk.AdzerkSdk;
import com.adzerk.android.sdk.rest.Content;
import com.adzerk.android.sdk.rest.Decision;
import com.adzerk.android.sdk.rest.DecisionResponse;
import com.adzerk.android.sdk.rest.FirePixelResponse;
import com.adzerk.android.sdk.rest.Placement;
import com.adzerk.android.sdk.rest.Request;
import com.adzerk.android.sdk.rest.User;
import com.google.gson.Gson;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.UserDB;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import java9.util.concurrent.CompletableFuture;

/**
 * Requests ads for one zone from the ad server and shows them in an image view or a popup. One
 * instance serves one request: its future completes from the SDK's success or error callback.
 */
public class
Advertisement implements AdzerkSdk.DecisionListener {

  private static AdzerkSdk _sdk;

  private static final int _BANNER_ZONE_ID_DEV = 247751;
  private static final int _POPUP_ZONE_ID_DEV = 247750;
  private static final int _OFFERS_ZONE_ID_DEV = 247763;

  private static final int _BANNER_ZONE_ID_PROD = 247737;
  private static final int _POPUP_ZONE_ID_PROD = 247739;
  private static final int _OFFERS_ZONE_ID_PROD = 247738;

  // Use this to set the ad type for banners and the offers page.
  // Use the page value in the popup method for popups.
  public static final int TYPE_BANNER_960X150 = 850;
  public static final int TYPE_PAGE_960X1440 = 4011;

  // Developer Only
  private static final long _NETWORK_ID_DEV = 10589;
  private static final long _SITE_ID_DEV = 1136892;

  // Production Only
  private static final long _NETWORK_ID_PROD = 10625;
  private static final long _SITE_ID_PROD = 1140232;


  // User's data.
  private User _user;

  /**
   * Holds exactly one zone ID after construction, because _setZone clears the set before adding.
   */
  private Set<Integer> _zone = new HashSet<>();

  // Request data.
  private final int _size;
  private final boolean _locate;
  private final int _count;
  /**
   * Completed in success() and failed in error(). Every call to request() returns this same future,
   * so only the first response reaches callers.
   */
  private final CompletableFuture<Response> _response;

  /**
   * PopUp and POPUP_SEARCH resolve to the same zone, as do Banner and BANNER, and Offers_Page and
   * OFFERS.
   */
  public enum
  Zone {
    Banner,
    Offers_Page,
    PopUp,

    BANNER,
    OFFERS,
    POPUP_FAVORITES,
    POPUP_LANDING,
    POPUP_PURCHASE,
    POPUP_SEARCH,
  }

  public
  Advertisement(int size, boolean locate, Zone zone) {
    _size     = size;
    _locate   = locate;
    // Asks for a single ad per placement.
    _count    = 1;
    _response = new CompletableFuture<>();
    _setZone(zone);
  }

  public
  Advertisement(int size, boolean locate, int count, Zone zone) {
    _size     = size;
    _locate   = locate;
    _count    = count;
    _response = new CompletableFuture<>();
    _setZone(zone);
  }

  // Load the first ad into the imageView.
  public void
  requestInto(ImageView imageView) {
    // Runs only after success() completes the future. An empty result list leaves the view as it
    // was.
    this.request().thenAccept(r -> {
      if (r.results.isEmpty()) {
        return;
      }
      Result result = r.results.get(0);
      loadInto(result, imageView);
    });
  }

  public static void
  loadInto(Result result, ImageView imageView) {

    // Load the image into the imageView.
    Picasso.get().load(result.image).into(imageView);

    // Track the impression.
    result.impression();

    // Open into browser on tap.
    @SuppressWarnings("deprecation")
    View.OnClickListener onClick = v -> {

      // Make the URI
      Uri uri = Uri.parse(result.url);

      // Launch the browser.
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      // Launch it.
      Activity activity = Application.getActivity();
      // If there is no current activity when the ad is tapped, the tap does nothing.
      if (activity != null) {
        activity.startActivity(intent);
      }
    };

    imageView.setOnClickListener(onClick);

    // Done.
  }

  public static void
  popup(Zone zone, PopupWindow.OnDismissListener onDismiss) {

    // Create a new instance.
    Advertisement instance = new Advertisement(TYPE_PAGE_960X1440, true, 1, zone);

    // Request and add to popup.
    instance.request().thenAccept(r -> {

      // Check if there is results.
      if (r.results.size() <= 0) {
        return;
      }

      // Blocks while the user's record is fetched. Returns null when every result's flight has two
      // or more recorded views, or when the lookup throws.
      Advertisement.Result result = instance.getResult(r);
      if (result == null) {
        return;
      }

      // Show the popup and get the window.
      PopupWindow popup = instance.show(result);

      // Set the dismiss listener, if needed.
      if (onDismiss != null) {
        popup.setOnDismissListener(onDismiss);
      }

      // Done.
    });
  }

  /**
   * Each call starts a new thread and sends a new placement request, then returns the shared
   * future at once, before any response arrives.
   */
  public CompletableFuture<Response>
  request() {

    // Request for ad.
    new Thread() {
      @Override
      public void run() {
        
        // Get the user.
        String user = Application.getInstance().getUUID();
        // Stored before the request is sent so getResult can later read the user key from it.
        Advertisement.this._user = new User(user);
    
        // Build the request.
        Placement placement = new Placement("div1", Advertisement._getSiteId(), new int[] { Advertisement.this._size });
        placement.setCount(Advertisement.this._count);
        placement.setZoneIds(Advertisement.this._zone);
        Request.Builder builder = new Request.Builder().addPlacement(placement).setUser(Advertisement.this._user);
    
        _getSdk().requestPlacement(builder.build(), Advertisement.this);
      }
    }.start();

    return _response;
  }

  private static final class
  ZoneProd {
    static final int BANNER         = 247737;
    static final int OFFERS         = 247738;
    static final int POPUP_SEARCH   = 247739;
    static final int POPUP_LANDING  = 249705;
    static final int POPUP_FAVORITE = 249706;
    static final int POPUP_PURCHASE = 249707;
  }

  private static final class
  ZoneDev {
    static final int BANNER         = 247751;
    static final int OFFERS         = 247763;
    static final int POPUP_SEARCH   = 247750;
    static final int POPUP_LANDING  = 249711;
    static final int POPUP_FAVORITE = 249712;
    static final int POPUP_PURCHASE = 249713;
  }

  /**
   * Maps the enum to the production or development zone ID, chosen by Application.isProduction()
   * at construction time.
   */
  private void
  _setZone(Zone zone) {
    int zoneInt = 0;
    switch (zone) {
      case Banner:
      case BANNER:
        zoneInt = Application.isProduction() ? ZoneProd.BANNER : ZoneDev.BANNER;
        break;
      case Offers_Page:
      case OFFERS:
        zoneInt = Application.isProduction() ? ZoneProd.OFFERS : ZoneDev.OFFERS;
        break;
      case PopUp:
      case POPUP_SEARCH:
        zoneInt = Application.isProduction() ? ZoneProd.POPUP_SEARCH : ZoneDev.POPUP_SEARCH;
        break;
      case POPUP_LANDING:
        zoneInt = Application.isProduction() ? ZoneProd.POPUP_LANDING : ZoneDev.POPUP_LANDING;
        break;
      case POPUP_FAVORITES:
        zoneInt = Application.isProduction() ? ZoneProd.POPUP_FAVORITE : ZoneDev.POPUP_FAVORITE;
        break;
      case POPUP_PURCHASE:
        zoneInt = Application.isProduction() ? ZoneProd.POPUP_PURCHASE : ZoneDev.POPUP_PURCHASE;
        break;
      default:
        zoneInt = 0;
        break;
    }

    this._zone.clear();
    this._zone.add(zoneInt);
  }

  private static long
  _getSiteId() {
    return Application.isProduction() ? _SITE_ID_PROD : _SITE_ID_DEV;
  }

  /**
   * Built lazily on first use with the network ID of the current environment, then reused for the
   * rest of the process.
   */
  private static AdzerkSdk
  _getSdk() {
    if (_sdk == null) {
      long networkId = Application.isProduction() ? _NETWORK_ID_PROD : _NETWORK_ID_DEV;
      _sdk = new AdzerkSdk.Builder().networkId(networkId).build();
    }
    return _sdk; 
  }

  @Override
  public void
  success(DecisionResponse decisionResponse) {
    _response.complete(new Response(decisionResponse));
  }

  @Override
  public void
  error(com.adzerk.android.sdk.AdzerkSdk.AdzerkError adzerkError) {
    _response.completeExceptionally(new Exception("Ad request failed"));
  }

  /**
   * Returns the first result whose flight the user has viewed fewer than two times. For example, a
   * flight with one recorded view time is returned, and one with two is skipped. A flight with no
   * entry counts as unviewed.
   */
  public Result
  getResult(Response response) {

    try {

      // Get the user's data.
      UserDB user = _getUser(_user.getKey()).get();

      // Check each advertisement.
      for (int i = 0; i < response.results.size(); ++i) {

        // Get the flight ID.
        int flightId = response.results.get(i).decision.getFlightId();

        // Get the view times of this flight.
        List<String> eventTimes = user.flightViewTimes.get(String.valueOf(flightId));

        // Skip flights that were already viewed twice.
        if ((eventTimes == null) || (eventTimes.size() < 2)) {

          // Return this ad because it has been found.
          return response.results.get(i);
        }
      }

    } catch (ExecutionException | InterruptedException ex) {
      ex.printStackTrace();
    }

    return null;
  }

  /**
   * Builds a centered popup showing the ad, reports an impression, and dims the content behind it.
   * The close button becomes visible once the image loads.
   */
  public PopupWindow
  show(Result result) {

    // Create our custom window here.
    LayoutInflater inflater = (LayoutInflater) Application.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.dialog_ad, null);
    // The true argument makes the popup focusable, so it receives key events such as back.
    PopupWindow popup = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

    // Get our controls.
    ImageView imageView = v.findViewById(R.id.iv_ad);
    FrameLayout close = v.findViewById(R.id.fl_close);

    @SuppressWarnings("deprecation") Callback callback = new Callback() {
      @Override
      public void onSuccess() { close.setVisibility(View.VISIBLE); }

      @Override
      public void onError(Exception ex) { }
    };

    // Load the image into the imageView.
    Picasso.get().load(result.image).into(imageView, callback);

    // Report ad impression here.
    result.impression();

    // Raise the popup above the content.
    popup.setElevation(10);

    // Show the popup window here.
    popup.showAtLocation(v, Gravity.CENTER, 0, 0);

    // Attach to the ad action.
    View.OnClickListener onClick = view -> {

      // Make the URI
      Uri uri = Uri.parse(result.url);

      // Launch the browser.
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      // Launch it.
      Activity activity = Application.getActivity();
      if (activity != null) {
        activity.startActivity(intent);
      }
    };
    imageView.setOnClickListener(onClick);

    // Allow an easy close.
    View.OnClickListener onDismiss = view -> popup.dismiss();
    close.setOnClickListener(onDismiss);

    // Dim the content behind the popup.
    _dimBehind(popup);

    // Done.
    return popup;
  }

  /**
   * Fetches the user's record from the ad server's user database on a newly created single-thread
   * pool and parses the JSON into UserDB with Gson.
   */
  private Future<UserDB>
  _getUser(String uuid) {
    ExecutorService executor = Executors.newFixedThreadPool(1);
    Future<UserDB> future = executor.submit(new Callable<UserDB>() {
      @Override
      public UserDB
      call() throws Exception {

        // Build the http client.
        final long networkId = Application.isProduction() ? _NETWORK_ID_PROD : _NETWORK_ID_DEV;
        final String url = Provider.api(String.format("https://e-%s.adzerk.net/udb/%s/read?userKey=%s", networkId, networkId, uuid));
        Http http = new Http(url);
        http.addHeader("content-type", "application/x-www.form-urlencoded");

        String json = http.get().get().body().string();

        Gson gson = new Gson();
        return gson.fromJson(json, UserDB.class);
      }
    });
    executor.shutdown();
    return future;
  }

  /**
   * Must run after showAtLocation: the root view holds WindowManager.LayoutParams only once the
   * popup is in a window. A dimAmount of 0.75 darkens the content behind by three quarters.
   */
  private void _dimBehind(PopupWindow popupWindow) {
    View container = popupWindow.getContentView().getRootView();
    Context context = popupWindow.getContentView().getContext();
    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    WindowManager.LayoutParams p = (WindowManager.LayoutParams)container.getLayoutParams();
    p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    p.dimAmount = 0.75f;
    wm.updateViewLayout(container, p);
  }

  public static class
  Response {

    private
    Response(DecisionResponse decisionResponse) {
      this.decisionResponse = decisionResponse;
      this.results = new ArrayList<>();
      // A null decision list gives an empty results list, never null.
      List<Decision> decisions = decisionResponse.getDecisions("div1");

      if (decisions != null) {
        for (Decision decision : decisions) {
          this.results.add(new Result(decision));
        }
      }
    }

    public final DecisionResponse decisionResponse;
    public final List<Result>     results;
  }

  public static class
  Result {

    /**
     * A null decision yields a Result with all fields null, and impression() then does nothing.
     * Only the first content's image URL is used.
     */
    private
    Result(Decision decision) {
      if (decision == null) {
        this.decision = null;
        this.image    = null;
        this.url      = null;
      }
      else {
        this.decision = decision;
        this.image    = decision.getContents().get(0).getImageUrl();
        this.url      = decision.getClickUrl();
      }
    }

    /**
     * Sends the impression pixel without waiting, and ignores both success and error.
     */
    public void
    impression() {

      // Make sure we have all of our data.
      if (this.decision == null) {
        return;
      }
      if (this.decision.getImpressionUrl() == null) {
        return;
      }

      // Fire the impression pixel.
      Advertisement._getSdk().firePixel(this.decision.getImpressionUrl(), new AdzerkSdk.FirePixelListener() {
        @Override
        public void success(FirePixelResponse response) { }
        @Override
        public void error(AdzerkSdk.AdzerkError adzerkError) { }
      });
    }

    public final Decision decision;
    public final String   image;
    public final String   url;
  }
}
