/*
 * Hosts the app's navigation graph, bottom navigation bar and custom action bar header, and lets
 * screens drive them through public helpers. onCreate wires each bottom tab to the NavController.
 * It installs a destination listener that resets the header, title and bottom-bar visibility on
 * every screen change. It then shows the checkout dialog, loads settings and routes any app link
 * in the launching intent. Screens register callbacks for navigation, back press and contact
 * picking in single fields that the activity calls later, so a newer registration replaces the
 * older one. Contact picking opens the system picker, and onActivityResult reads the chosen row
 * back.
 */
package com.selvoza.androidapp.ui.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.PartHeaderBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.utils.AbacusUtil;
import com.selvoza.androidapp.utils.DeeplinkUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.androidapp.utils.SettingsUtil;
import com.selvoza.core.Controller;

import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt injects into this activity; AppCompatActivity is named as the base because the class
 * extends Hilt_MainActivity instead.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class MainActivity extends Hilt_MainActivity {
    public static final float ACTIONBAR_ELEVATION = 10;
    /**
     * Request code that selectContact passes to startActivityForResult and onActivityResult
     * matches against.
     */
    public static final int REQUEST_PICK_CONTACT = 100;

    private Application app = Application.getInstance();
    private CoordinatorLayout _clMain;
    private NavController _navController;
    /**
     * When set, it takes over back handling completely, including the header's back arrow, which
     * calls onBackPressed.
     */
    private OnBackPressed _onBackPressed;
    /**
     * Inflated in onCreate before _initActionBar installs its root as the custom view, so
     * getCustomView lookups in the helpers reach these same views.
     */
    private PartHeaderBinding _headerBinding;
    private NavigationListener _navigationListener;
    /**
     * Set by selectContact and kept after a result arrives, so a later pick result goes to the
     * last registered listener.
     */
    private SelectContactListener _selectContactListener;

    public void setNavigationListener(NavigationListener listener) {
        _navigationListener = listener;
    }

    public PartHeaderBinding getHeaderBinding() {
        return _headerBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView because setSystemBarColors looks up R.id.f_view, which exists
        // only once the layout is set.
        setSystemBarColors(getWindow(), ResourceUtil.getColorFromAttr(R.attr.htt_ui));

        BottomNavigationView navView = findViewById(R.id.bnv_main);
        _navController = Navigation.findNavController(this, R.id.f_view);

        // A tab tap navigates directly; the highlighted tab is brought in line afterwards by the
        // destination listener.
        navView.findViewById(R.id.navigation_home).setOnClickListener(v -> {
            navigate(R.id.navigation_home);
        });
        navView.findViewById(R.id.navigation_favorites).setOnClickListener(v -> {
            navigate(R.id.navigation_favorites);
        });
        navView.findViewById(R.id.navigation_tickets).setOnClickListener(v -> {
            navigate(R.id.navigation_tickets);
        });
        navView.findViewById(R.id.navigation_account).setOnClickListener(v -> {
            navigate(R.id.navigation_account);
        });

        // Must come before _initActionBar, which reads this binding's root view.
        _headerBinding = PartHeaderBinding.inflate(getLayoutInflater());
        _initActionBar(_navController);

        _clMain = findViewById(R.id.cl_main);
        _clMain.requestDisallowInterceptTouchEvent(true);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setUserId(Application.getInstance().getUUID());
        firebaseAnalytics.setUserProperty("uid", Application.getInstance().getUUID());

        // Destinations that count as bottom-bar tabs; on these the back arrow is hidden.
        int[] navItemIds = new int[] { R.id.navigation_home, R.id.navigation_favorites, R.id.navigation_tickets, R.id.navigation_account };
        _navController.addOnDestinationChangedListener((navController, navDestination, bundle) -> {
            // Clears what the previous screen put in the header; the new screen can set its own
            // buttons afterwards, for example from onNavigate.
            resetActionBarLeft();
            resetActionBarRight();
            setActionBarElevation(0);

            String title = navDestination.getLabel() != null ? navDestination.getLabel().toString() : "";

            // Only the logged name gets the prefix: a label L is logged as "Settings L", while
            // setTitle below reads the plain label again.
            if (navDestination.getId() == R.id.navigation_settings_appearance)
                title = String.format("Settings %s", title);

            app.logScreen(title, title);
            // The home screen shows the logo instead of a title
            setTitle(navDestination.getId() != R.id.navigation_home
                    ? (navDestination.getLabel() != null ? navDestination.getLabel().toString() : "") : null);

            boolean isBottomNav = false;
            for (int id : navItemIds) {
                if (navDestination.getId() == id) {
                    isBottomNav = true;
                    break;
                }
            }

            // Keeps the highlighted tab in step when a tab is reached by other means, such as back
            // navigation or an app link.
            if (isBottomNav)
                navView.setSelectedItemId(navDestination.getId());

            // Relies on _initActionBar having installed the custom view; unlike the helper
            // methods, this has no null check.
            View view = getSupportActionBar().getCustomView();
            ImageView ivLeft = view.findViewById(R.id.iv_left);
            ImageView ivRight = view.findViewById(R.id.iv_right);

            if (isBottomNav) {
                ivLeft.setVisibility(View.INVISIBLE);
            } else {
                ivLeft.setVisibility(View.VISIBLE);
            }

            ivRight.setVisibility(View.INVISIBLE);

            // Hides the header's text buttons and centers the title, so a previous screen's layout
            // does not carry over.
            if (_headerBinding != null) {
                _headerBinding.tvLeft.setVisibility(View.GONE);
                _headerBinding.tvRight.setVisibility(View.GONE);

                _headerBinding.tvTitle.setGravity(Gravity.CENTER);
            }

            // Called after the header reset, so changes the listener makes to the header are kept.
            if (_navigationListener != null)
                _navigationListener.onNavigate(navDestination.getId());

            // The bottom bar is hidden only on the confirmation screen and shown on all others.
            boolean isConfirmation = (navDestination.getId() == R.id.navigation_confirmation);
            navView.setVisibility(isConfirmation ? View.GONE : View.VISIBLE);
        });


        Intent intent = getIntent();

        // The extra is removed so that later reads of this intent do not show the dialog again.
        if (intent.getBooleanExtra("checkout", false)) {
            intent.removeExtra("checkout");

            new Dialog.Builder()
                    .setTitle("Order Completed")
                    .addContent("Enjoy your event!")
                    .addOption(new Dialog.Option("View Tickets") {
                        @Override
                        public void onClick(Dialog dialog) {
                            _navController.navigate(R.id.navigation_tickets);
                            dialog.dismiss();
                        }
                    })
                    .closeOutside(true)
                    .build()
                    .show();
        }

        // Loaded before updateUI, which reads SettingsUtil.uiColor.
        SettingsUtil.load(this.getApplicationContext(), 1L);
        updateUI();

        Application.getInstance().checkForUpdate();

        // Sends the user to the error screen for any Controller error. NavController must be used
        // on the main thread, so the navigation is posted there.
        Controller.setDefaultErrorListener(err -> {
            runOnUiThread(() -> _navController.navigate(R.id.navigation_error));
        });

        // Runs last, after the destination listener is installed, so the header and bottom bar
        // update for the linked screen.
        handleAppLink();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from the background.
        AbacusUtil.INSTANCE.load(true);
    }

    @Override
    public void onBackPressed() {
        // A registered handler replaces the default entirely; super.onBackPressed is not called in
        // that case.
        if (_onBackPressed != null) _onBackPressed.onBack();
        else super.onBackPressed();
    }

    /**
     * Applies the saved UI color to the action bar and bottom bar; it is public so it can run
     * again after settings change.
     */
    public void updateUI() {
        int uiColor = SettingsUtil.uiColor;

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(uiColor));

        BottomNavigationView navView = findViewById(R.id.bnv_main);
        navView.setBackgroundColor(uiColor);

        navView.getChildAt(0);
    }

    /**
     * Restores the default back arrow, tinted with the title text color. The arrow calls
     * onBackPressed, so a registered OnBackPressed handler also applies to it.
     */
    public void resetActionBarLeft() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        View view = actionBar.getCustomView();
        if (view == null) return;
        ImageView ivLeft = view.findViewById(R.id.iv_left);
        ivLeft.setImageResource(R.drawable.ic_arrow_left);
        ivLeft.setImageTintList(ColorStateList.valueOf(ResourceUtil.getColorFromAttr(R.attr.htt_text_title)));
        ivLeft.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Hides the right icon and text and drops the text's click listener, so a handler left by a
     * previous screen cannot fire.
     */
    public void resetActionBarRight() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        View view = actionBar.getCustomView();
        if (view == null) return;
        ImageView ivRight = view.findViewById(R.id.iv_right);
        if (ivRight != null) {
            ivRight.setVisibility(View.GONE);
        }
        TextView tvRight = view.findViewById(R.id.tv_right);
        if (tvRight != null) {
            tvRight.setVisibility(View.GONE);
            tvRight.setText(null);
            tvRight.setOnClickListener(null);
        }
    }

    /**
     * Unlike setActionBarRight, a null contentDescription keeps whatever tooltip is already set.
     */
    public void setActionBarLeft(int iconId, String contentDescription, View.OnClickListener listener) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        View view = actionBar.getCustomView();
        if (view == null) return;
        ImageView ivLeft = view.findViewById(R.id.iv_left);
        if (contentDescription != null) {
            ivLeft.setTooltipText(contentDescription);
        }
        ivLeft.setImageResource(iconId);
        ivLeft.setOnClickListener(listener);
        ivLeft.setVisibility(View.VISIBLE);
    }

    /**
     * A null contentDescription clears the tooltip.
     */
    public void setActionBarRight(int iconId, String contentDescription, View.OnClickListener listener) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        View view = actionBar.getCustomView();
        if (view == null) return;
        ImageView ivRight = view.findViewById(R.id.iv_right);
        ivRight.setTooltipText(contentDescription);
        ivRight.setImageResource(iconId);
        ivRight.setOnClickListener(listener);
        ivRight.setVisibility(View.VISIBLE);
    }

    /**
     * This overloads Activity.setTitle(CharSequence); the destination listener passes a String, so
     * its calls reach this one. Null shows the logo in place of a text title, and text is limited
     * to one line with an ending ellipsis.
     */
    public void setTitle(String text) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        View view = actionBar.getCustomView();
        if (view == null) return;
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivLogo = view.findViewById(R.id.iv_logo);
        if (text != null) {
            tvTitle.setText(text);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setMaxLines(1);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            ivLogo.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.GONE);
            ivLogo.setVisibility(View.VISIBLE);
        }
    }

    public void setActionBarElevation(float dp) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setElevation(dp);
    }

    /**
     * Replaces the default title with the header layout, stretched to full width; elevation starts
     * at 0, as it is after each navigation.
     */
    private void _initActionBar(NavController navController) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;

        View view = _headerBinding.getRoot();
        actionBar.setCustomView(view, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setElevation(0);
    }

    private void handleAppLink() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data == null) return;

        String path = data.getPath();
        if (path == null) return;

        Map<String, String> queryParams = new HashMap<>();
        // A repeated parameter keeps only its first value, because getQueryParameter returns the
        // first occurrence.
        for (String paramName : data.getQueryParameterNames()) {
            String paramValue = data.getQueryParameter(paramName);
            queryParams.put(paramName, paramValue);
        }

        // Example: a link with ?link=tickets is matched as /tickets whatever its own path is; an
        // unknown link value leaves the URI path unchanged.
        String link = queryParams.get("link");
        if (link != null) {
            switch (link) {
                case "tickets": path = "/tickets"; break;
                case "explore": path = "/explore"; break;
                case "account": path = "/account"; break;
                case "favorites": path = "/favorites"; break;
            }
        }

        // When no route matches, no navigation happens.
        DeeplinkUtil.DeeplinkRoute route = DeeplinkUtil.matchRoute(path, queryParams);
        if (route != null)
            navigate(route.getDestination(), route.argsBundle());

        // The data is cleared so that later reads of this intent do not handle the link again.
        intent.setData(null);
        this.setIntent(intent);
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // The screen context wraps the base context before the superclass attaches it, so all
        // resources come through it.
        Context context = ScreenUtil.createScreenContext(baseContext);
        super.attachBaseContext(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_CONTACT) {
            Uri contactData = (data != null) ? data.getData() : null;
            if (contactData != null && _selectContactListener != null) {
                ContentResolver cr = getContentResolver();
                String[] projection = new String[]{
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.Data.CONTACT_ID };

                // Empty strings are what the listener receives for values that are not found. id
                // stays null when the pick query returns no row, which skips the email lookup.
                String id = null;

                String name = "";
                String phone = "";
                String email = "";

                // Only the first row of the picked entry is read.
                Cursor c = cr.query(contactData, projection, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        int nameIdx = c.getColumnIndex(projection[0]);
                        int phoneIdx = c.getColumnIndex(projection[1]);
                        int idIdx = c.getColumnIndex(projection[2]);

                        name = c.getString(nameIdx);
                        phone = c.getString(phoneIdx);
                        id = c.getString(idIdx);
                    }

                    c.close();
                }

                if (id != null) {
                    // A second query looks up email rows by contact id; only the first row's value
                    // is used.
                    Cursor crEmail = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            new String[]{ id }, null);

                    if (crEmail != null) {
                        if (crEmail.moveToFirst())
                            email = crEmail.getString(crEmail.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        crEmail.close();
                    }
                }

                // Called whenever a URI came back, even if no row was found, in which case the
                // values are empty strings.
                _selectContactListener.selected(name, phone, email);
            }
        }
    }

    /**
     * Stores the listener first, then opens the system picker filtered to phone entries; the
     * result arrives in onActivityResult.
     */
    public void selectContact(SelectContactListener listener) {
        _selectContactListener = listener;

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    public void hideKeyboard() {
        // The focused view may be null when nothing has focus.
        View currentFocus = getCurrentFocus();
        Application.getInstance().hideKeyboard(currentFocus, false);
    }

    public void hideKeyboard(View view, boolean visible) {
        Application.getInstance().hideKeyboard(view, false);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread.
     */
    public static void postDelayed(Runnable runnable, int delay) {
        new Handler().postDelayed(runnable, delay);
    }

    /**
     * Anchored to the coordinator layout with a long duration; the caller must call show().
     */
    public Snackbar createSnackBar(int resStringId) {
        return Snackbar.make(_clMain, resStringId, Snackbar.LENGTH_LONG);
    }

    public Snackbar createSnackBar(String text) {
        return Snackbar.make(_clMain, text, Snackbar.LENGTH_LONG);
    }

    public void navigate(int destination) {
        _navController.navigate(destination);
    }

    public void navigate(int destination, Bundle bundle) {
        _navController.navigate(destination, bundle);
    }

    public void setOnBackPressed(OnBackPressed listener) {
        _onBackPressed = listener;
    }

    /**
     * Pops each destination in order, inclusive, so the destination itself is removed too; an id
     * not on the back stack leaves the stack unchanged.
     */
    public void popBackStack(int[] graphs) {
        for (int graph : graphs) {
            _navController.popBackStack(graph, true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Told the id of each destination after the header has been reset for it.
     */
    public interface NavigationListener {
        void onNavigate(int destination);
    }

    /**
     * Replaces the activity's default back behavior while registered.
     */
    public interface OnBackPressed {
        void onBack();
    }

    /**
     * Receives empty strings for values the contact did not provide.
     */
    public interface SelectContactListener {
        void selected(String name, String phone, String email);
    }

    // Colors the status and navigation bars; on API 35+ this is done with scrim views
    private void setSystemBarColors(Window window, int color) {
        // The id that holds the NavHostFragment
        final View contentView = findViewById(R.id.f_view);

        // On API 35 and later, window bar colors are not applied, so colored views are drawn
        // behind the bars instead.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowCompat.setDecorFitsSystemWindows(window, true);

            window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                Insets status = insets.getInsets(WindowInsets.Type.statusBars());
                Insets nav = insets.getInsets(WindowInsets.Type.navigationBars());
                Insets all = insets.getInsets(WindowInsets.Type.systemBars());

                // Example: a 24px top inset plus a 56px action bar give the nav host a top padding
                // of 80px.
                int actionBarH = getActionBarHeightPx();
                contentView.setPadding(
                        all.left,
                        all.top + actionBarH,     // push content below status bar + action bar
                        all.right,
                        all.bottom
                );

                // Status bar scrim, inserted at index 1
                if (v.findViewById(R.id.statusBarScrim) == null) {
                    // Created only once; later inset passes find it by id and skip it, so its
                    // height stays at the status inset from the first pass.
                    View statusScrim = new View(v.getContext());
                    statusScrim.setId(R.id.statusBarScrim);
                    statusScrim.setBackgroundColor(color);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            status.top);
                    lp.topMargin = 0;
                    statusScrim.setLayoutParams(lp);
                    ((ViewGroup) v).addView(statusScrim, 1);
                }

                // Navigation bar scrim at the bottom
                if (v.findViewById(R.id.navigationBarScrim) == null) {
                    View navScrim = new View(v.getContext());
                    navScrim.setId(R.id.navigationBarScrim);
                    navScrim.setBackgroundColor(color);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            nav.bottom);
                    // Gravity pins the scrim to the bottom edge, where its height of nav.bottom
                    // covers the navigation bar.
                    lp.gravity = Gravity.BOTTOM;
                    navScrim.setLayoutParams(lp);
                    ((ViewGroup) v).addView(navScrim);
                }

                // The insets are returned unconsumed so child views still receive them.
                return insets;
            });
        } else {
            // Below API 35, the window colors both bars directly.
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        }
    }

    /**
     * Resolves actionBarSize from the theme into pixels and returns 0 when the theme does not
     * define it.
     */
    private int getActionBarHeightPx() {
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return 0;
    }
}
