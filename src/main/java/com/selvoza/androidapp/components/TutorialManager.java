/*
 * Runs a guided tutorial overlay that walks through several screens of the main activity, using
 * demo data parsed from raw JSON resources by the getters. show() opens a full-screen popup
 * holding a TutorialView and navigates to START_ROUTE with the tutorial flag. Each time a
 * navigation lands, the activity's navigation listener blurs a capture of the window and calls
 * _next. _next asks the current screen, a Subject, for its Targets and highlights them one by one
 * with an animated circular cut-out and caption, then moves to the screen's next route or, at END,
 * closes. Closing dismisses the popup and navigates to the exit route; once that navigation
 * arrives, _dispose clears cached data and the singleton. _allowContinue, _targetIndex and
 * _shouldClose are shared by the manager and its inner view and gate button clicks.
 */
package com.selvoza.androidapp.components;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.PartTutorialBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.utils.BitmapUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.core.Model;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Entity;
import com.selvoza.fan.models.Event;
import com.selvoza.fan.models.UnifiedEntity;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorialManager {

    public static final boolean BLUR_BACKGROUND = true;

    /**
     * Bundle key for the boolean that marks a navigation as part of the tutorial; isTutorial reads
     * it back.
     */
    public static final String KEY_TUTORIAL = "tutorial";
    public static final int START_ROUTE = R.id.navigation_home;
    public static final int STEP_LAST = 5;

    /**
     * Milliseconds: _animate uses ENTER_DURATION for a growing circle and EXIT_DURATION for a
     * shrinking one, and the navigation listener waits EXIT_DURATION before showing a new screen's
     * first target.
     */
    public static final int ENTER_DURATION = 350;
    public static final int EXIT_DURATION = 200;
    /**
     * Delay before _next after Next is tapped, and before the popup is dismissed once a closing
     * navigation lands.
     */
    public static final int LOAD_DELAY = 25;
    public static final int EXTRA_DURATION = 25;

    /**
     * Created lazily by getInstance and reset to null by _dispose, so the next getInstance after a
     * finished tutorial builds fresh state, including a cleared _tutorialHasStarted.
     */
    private static TutorialManager _instance;

    public static TutorialManager getInstance() {
        if (_instance == null) {
            _instance = new TutorialManager();
        }
        return _instance;
    }

    /**
     * A null bundle or a missing key both yield false.
     */
    public static boolean isTutorial(Bundle args) {
        return args != null && args.getBoolean(KEY_TUTORIAL);
    }

    //region Instance Variables
    private final Handler _handler = new Handler();
    private TutorialView _view;
    private PopupWindow _window;
    private Subject _subject;
    private List<Target> _targets;
    /**
     * Index of the next target to show on the current screen; _next advances it and
     * TutorialView.clear resets it to 0 when moving to another screen.
     */
    private int _targetIndex;
    private List<Event> _events;
    private List<Entity> _entities;
    private List<Detail> _details;
    /**
     * 0 means no exit route was set, and the closing paths then fall back to navigation_account.
     */
    private int _exitRoute = 0;
    /**
     * Gates the Next button: set false while the circle animates and back to true after a delay.
     */
    private boolean _allowContinue = false;
    private boolean _tutorialHasStarted = false;
    /**
     * Once true, the next navigation-listener callback dismisses the popup instead of advancing
     * the tutorial.
     */
    private boolean _shouldClose = false;
    private List<UnifiedEntity> _unifiedEntities;
    //endregion

    //region Events

    public void setExitRoute(int route) {
        _exitRoute = route;
    }

    //endregion

    //region Getters
    public List<Event> getEvents() {
        // Parsed once from a raw resource and cached until _dispose.
        if (_events == null) {
            _events = Model.initList(_readRawFile(R.raw.v2_events), Event.class);
        }
        return _events;
    }

    public List<Entity> getEntities() {
        if (_entities == null) {
            _entities = Model.initList(_readRawFile(R.raw.v1_search_entities), Entity.class);

            // Only the first entity is flagged as favorite; an empty list is left as is.
            if (_entities.size() > 0) {
                _entities.get(0).isFavorite = true;
            }
        }
        return _entities;
    }

    public List<Detail> getDetails() {
        if (_details == null) {
            // The raw file wraps the list in an object under "data", so the array is re-serialized
            // and handed to Model.initList. On a JSONException _details stays null, so every call
            // parses again and returns null.
            String data = _readRawFile(R.raw.v2_fan_customers_1_events);

            try {
                JSONObject object = new JSONObject(data);
                JSONArray array = object.getJSONArray("data");
                data = array.toString();
                _details = Model.initList(data, Detail.class);
            } catch (JSONException ex) {
            }
        }

        return _details;
    }
    //endregion

    //region Public Methods
    public void preload() {
        // fetch loads each of the six images into Picasso's cache without showing them.
        Picasso.get().load(R.drawable.tutorial_1).fetch();
        Picasso.get().load(R.drawable.tutorial_2).fetch();
        Picasso.get().load(R.drawable.tutorial_3).fetch();
        Picasso.get().load(R.drawable.tutorial_4).fetch();
        Picasso.get().load(R.drawable.tutorial_5).fetch();
        Picasso.get().load(R.drawable.tutorial_6).fetch();
    }

    public void show() {
        // Show runs at most once per instance; after _dispose a new instance from getInstance can
        // show again.
        if (_tutorialHasStarted) { return; }
        _tutorialHasStarted = true;
        preload();
        MainActivity activity = (MainActivity) Application.getActivity();

        _view = new TutorialView(activity);
        _window = new PopupWindow(_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // On dismissal, installs a one-shot listener that disposes once the exit navigation
        // arrives and then removes itself, and only then starts that navigation.
        _window.setOnDismissListener(() -> {
            activity.setNavigationListener(route -> {
                _dispose();
                activity.setNavigationListener(null);
            });
            activity.navigate(_exitRoute != 0 ? _exitRoute : R.id.navigation_account);
            activity.popBackStack(new int[]{R.id.navigation_home, R.id.navigation_entity, R.id.navigation_detail});
        });
        _window.showAtLocation(_view, Gravity.CENTER, 0, 0);

        // Set before the navigate below so that the landing on START_ROUTE already triggers it.
        // When closing, it dismisses the popup, which runs the dismiss listener above; otherwise
        // it waits for the shrink, blurs a new background and shows the next target.
        activity.setNavigationListener(route -> {
            if (_shouldClose) {
                _handler.postDelayed(() -> _window.dismiss(), LOAD_DELAY);
            } else {
                // Perform animations
                _handler.postDelayed(() -> {
                    _allowContinue = true;
                    _view.updateBg(activity);
                    _next(activity);
                }, EXIT_DURATION);
            }
        });

        // Destination screens can detect tutorial mode from this flag through isTutorial.
        Bundle args = new Bundle();
        args.putBoolean(KEY_TUTORIAL, true);
        activity.navigate(START_ROUTE, args);
    }

    /**
     * Closes the tutorial from outside and lands on exitRoute, where 0 means navigation_account.
     * After 50 ms it removes the popup's dismiss listener before dismissing, so the popup does not
     * navigate a second time, and disposes directly.
     */
    public void dismiss(int exitRoute) {
        if (exitRoute == 0) {
            exitRoute = R.id.navigation_account;
        }
        final int screen = exitRoute;
        MainActivity activity = (MainActivity) Application.getActivity();
        // Prevent navigation listener from figuring out next route
        activity.setNavigationListener(null);
        activity.navigate(screen);

        _handler.postDelayed(() -> {
            if (_window != null) {
                _window.setOnDismissListener(null);
                _window.dismiss();
            }
            _window = null;
            _dispose();
        }, 50);
    }

    /**
     * Goes through the popup's dismiss listener, which navigates to the exit route and disposes
     * afterwards; show must have run first so that _window is set.
     */
    public void dismiss() {
        _window.dismiss();
    }
    //endregion

    //region Private Methods
    private static String _readRawFile(int id) {
        final InputStream is = Application.getInstance().getResources().openRawResource(id);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return writer.toString();
    }

    private TutorialManager() {
    }

    /**
     * Removing every pending handler callback stops delayed _next, unlock or dismiss steps from
     * firing after the tutorial ends. Clearing _instance makes getInstance build a new manager
     * next time.
     */
    private void _dispose() {
        _handler.removeCallbacksAndMessages(null);

        _entities = null;
        _events = null;
        _details = null;

        _subject = null;
        _targets = null;
        _instance = null;
    }

    /**
     * Treats the first child fragment of the primary navigation fragment as the current screen. It
     * returns null when no primary fragment exists or the child is not a Subject, and the result
     * is cached until clear() runs on a screen change.
     */
    private Subject _getSubject() {
        if (_subject == null) {
            MainActivity activity = (MainActivity) Application.getActivity();
            Fragment fragment = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
            if (fragment == null) { return null; }

            FragmentManager manager = fragment.getChildFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            Fragment subject = fragments.get(0);

            try {
                _subject = (Subject) subject;
            } catch (ClassCastException ex) {
                _subject = null;
            }
        }

        return _subject;
    }

    /**
     * The target list is cached per screen; a null subject leaves the cache null, so the lookup is
     * retried on the next call.
     */
    private List<Target> _getTargets(Subject subject) {
        if (_targets == null) {
            _targets = null == subject ? null : subject.getTutorialTargets();
        }

        return _targets;
    }

    /**
     * Each call shows one target. For example, on a screen with three targets, calls with index 0,
     * 1 and 2 highlight them, and the fourth call (index 3) moves on to the next screen.
     */
    private void _next(MainActivity activity) {
        Subject subject = _getSubject();
        if (null == subject) { return; } // May just be finished

        List<Target> targets = _getTargets(subject);
        if (null == targets || _targetIndex < 0) { return; }

        int route = subject.getTutorialNextRoute();

        // When all targets have been shown, clear() resets the index, subject and targets so that
        // the next screen is looked up again. At END the close flag makes the listener dismiss the
        // popup when the navigation to home lands. Otherwise navigating with the tutorial flag
        // makes the listener call _next again on the new screen.
        if (_targetIndex >= targets.size()) {
            _view.clear();

            if (route == Subject.END) {
                // Close down
                _shouldClose = true;
                _exitRoute = R.id.navigation_home;
                activity.navigate(R.id.navigation_home);
                return;
            }

            // Take to next fragment
            Bundle args = new Bundle();
            args.putBoolean(KEY_TUTORIAL, true);
            activity.navigate(route, args);
            return;
        }

        // On the final target of the final screen, the close button is hidden and Next is
        // relabeled as finish.
        if (_targetIndex == targets.size() - 1 && route == Subject.END) {
            // Last step
            _view._binding.bClose.setVisibility(View.GONE);
            _view._binding.bNext.setText(R.string.tutorial_finish);
        }

        Target target = targets.get(_targetIndex);
        // A null entry shows nothing new but still uses up one step.
        if (target != null) {
            _view.update(activity, target);
        }

        ++_targetIndex;

        // Prevent duplicate clicks
        _handler.postDelayed(() -> _allowContinue = true, ENTER_DURATION + 200);
    }
    //endregion

    //region Subclasses
    public final static class Target {
        public final View view;
        public final float x;
        public final float y;
        public final float r;
        public final TextAlign textAlign;
        public final String title;
        public final String message;

        public Target(View view, float x, float y, float r, TextAlign textAlign, String title, String message) {
            this.view = view;
            this.x = x;
            this.y = y;
            this.r = r;
            this.textAlign = textAlign;
            this.title = title;
            this.message = message;
        }
    }

    /**
     * Implemented by tutorial screens. getTutorialNextRoute returns END on the final screen;
     * otherwise _next navigates to its value as a route.
     */
    public interface Subject {
        int CLOSE = -2;
        int END = -1;

        List<Target> getTutorialTargets();
        int getTutorialNextRoute();
    }

    /**
     * RIGHT puts the caption at the right edge with opposite alignment; LEFT puts it at the left
     * padding.
     */
    public enum TextAlign { LEFT, RIGHT }

    // Overlay view that highlights the current tutorial target
    private final class TutorialView extends ConstraintLayout {

        //region Instance Variables
        private final Path _path = new Path();
        private final Paint _paintClip = new Paint();
        private final TextPaint _textPaint = new TextPaint();
        private final PartTutorialBinding _binding;

        private final int _colorBg;
        private final float _textPadding;
        private final int _textWidth;

        /**
         * Current circle; _r is animated while _x and _y are set by update.
         */
        private float _x;
        private float _y;
        private float _r;

        private StaticLayout _textLayout;
        private float _textX;
        private float _textY;

        /**
         * _frame is computed once by updateBg and stretches the bitmap from the status bar height
         * above the view's top to the navigation bar height below its bottom.
         */
        private Bitmap _blurredBg;
        private Rect _frame;

        /**
         * Holds the running circle animation so that a new one can cancel it.
         */
        private ValueAnimator animator;
        //endregion

        //region Societal
        public TutorialView(MainActivity activity) {
            super(activity);

            setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            setBackgroundColor(Color.TRANSPARENT);

            View view = inflate(activity, R.layout.part_tutorial, null);
            _binding = PartTutorialBinding.bind(view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(view);

            _binding.bClose.setOnClickListener(v -> {
                _allowContinue = false;
                _shouldClose = true;
                activity.navigate(_exitRoute != 0 ? _exitRoute : R.id.navigation_account);
            });

            _binding.bNext.setOnClickListener(v -> {
                if (!_allowContinue) { return; }
                // Shrink the frame
                _animate(_r, false);

                // Wait for animation
                _handler.postDelayed(() -> {
                    _next(activity);
                }, LOAD_DELAY);
            });

            // A fully transparent paint, so drawCircle in onDraw leaves no visible mark.
            _paintClip.setColor(Color.TRANSPARENT);
            _paintClip.setStrokeWidth(10);

            _colorBg = ResourceUtil.getColor(R.color.htt_tutorial_bg);

            _textPaint.setAntiAlias(true);
            // Converts dp to pixels by density; for example, at density 2.0 this is 36 px.
            _textPaint.setTextSize(18 * getResources().getDisplayMetrics().density); // 18 dp
            _textPaint.setTypeface(ResourcesCompat.getFont(activity, R.font.roboto_500));
            _textPaint.setColor(getResources().getColor(R.color.htt_tutorial_fg));

            _textPadding = ScreenUtil.convertToPx(TypedValue.COMPLEX_UNIT_DIP, 25);
            _textWidth = ScreenUtil.convertToPx(TypedValue.COMPLEX_UNIT_DIP, 300);

            update(activity, null);
        }
        //endregion

        //region Events
        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            canvas.drawCircle(_x, _y, _r, _paintClip);
            if (_r != 0) {
                canvas.clipPath(_path);
            }

            if (null != _blurredBg) {
                canvas.drawBitmap(_blurredBg, null, _frame, null);
            }
            canvas.drawColor(_colorBg);

            canvas.save();
            canvas.translate(_textX, _textY);

            if (null != _textLayout) {
                _textLayout.draw(canvas);
            }
            canvas.restore();
        }
        //endregion

        //region Public Methods
        public void clear() {
            _blurredBg = null;
            _targetIndex = 0;
            _targets = null;
            _subject = null;
            _allowContinue = true;
        }

        public void update(MainActivity activity, Target target) {
            if (target == null) { return; }

            // Clamps the centre so the circle's bottom stays 50 dp above the view's bottom. For
            // example, with height 2000, 50 dp = 150 px and r = 100, maxY is 1750, so a target.y
            // of 1900 becomes 1750.
            int maxY = Math.round(getHeight() - ScreenUtil.convertToPx(TypedValue.COMPLEX_UNIT_DIP, 50) - target.r);
            _x = target.x;
            _y = target.y > maxY ? maxY : target.y;

            // Update text layout
            _updateText(target);

            activity.runOnUiThread(() -> _animate(target.r, true));
        }

        public void updateBg(MainActivity activity) {
            if (_frame == null) {
                int heightStatus = ScreenUtil.getStatusBarHeight();
                int heightNav = ScreenUtil.getNavigationBarHeight();
                _frame = new Rect(0, -heightStatus, ScreenUtil.getWidth(), this.getBottom() + heightNav);
            }

            // Captures the window on the UI thread, the only one its views (Compose's too) may draw
            // on, and blurs it on a worker thread from a new pool per call, scaled to 1/4 with
            // radius 8. Redraw is posted back to the UI thread.
            View view = activity.getWindow().getDecorView().getRootView();
            view.setDrawingCacheEnabled(true);
            Bitmap capture = view.getDrawingCache();
            Executors.newCachedThreadPool().execute(() -> {
                int scale = 4;
                int radius = 8;
                _blurredBg = BitmapUtil.fastblur(capture, 1 / (float) scale, radius);
                activity.runOnUiThread(() -> {
                    view.setDrawingCacheEnabled(false);
                    invalidate();
                });
            });
        }
        //endregion

        //region Private Methods
        private void _animate(float r, boolean growing) {
            _allowContinue = false;

            int d = growing ? ENTER_DURATION : EXIT_DURATION;

            if (animator != null) {
                animator.cancel();
            }

            animator = growing ? ValueAnimator.ofFloat(0, r) : ValueAnimator.ofFloat(r, 0);
            animator.setDuration(d);
            animator.setInterpolator(growing ? new AccelerateInterpolator() : new DecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                _r = (Float) animation.getAnimatedValue();

                // Caption alpha follows the radius: with r = 120 and _r = 60 it is 128. A zero r
                // gives NaN, which Math.round turns into 0.
                int alpha = Math.round(_r / r * 255);
                alpha = alpha < 0 ? 0 : alpha > 255 ? 255 : alpha;

                _textPaint.setAlpha(alpha);

                _updatePath();
                postInvalidateOnAnimation();
            });
            animator.start();

            // Re-enables Next once the animation's duration has passed.
            _handler.postDelayed(() -> _allowContinue = true, d);
        }

        private void _updatePath() {
            _path.reset();
            // INVERSE_EVEN_ODD makes the path cover everything outside the circle, which onDraw
            // uses as its clip.
            _path.addCircle(_x, _y, _r, Path.Direction.CW);
            _path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        /**
         * Builds "title\n\nmessage" with a 22 sp title that is bold from API 28 on, where
         * TypefaceSpan accepts a Typeface. The two newlines are shrunk to half size, which narrows
         * the gap. A null title or message becomes empty.
         */
        private void _updateText(Target target) {
            String title = target.title != null ? target.title : "";
            String message = target.message != null ? target.message : "";
            SpannableString str = new SpannableString(String.format("%s\n\n%s", title, message));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                str.setSpan(new TypefaceSpan(getContext().getResources().getFont(R.font.roboto_700)), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            str.setSpan(new AbsoluteSizeSpan(ScreenUtil.convertToPx(TypedValue.COMPLEX_UNIT_SP, 22)), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str.setSpan(new RelativeSizeSpan(0.5f), title.length(), title.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            int width = ScreenUtil.convertToPx(TypedValue.COMPLEX_UNIT_DIP, 300);

            float spacing = ScreenUtil.convertToPx(TypedValue.COMPLEX_UNIT_DIP, 3);
            Layout.Alignment align = target.textAlign == TextAlign.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
            _textLayout = new StaticLayout(str, _textPaint, width, align, 1, spacing, false);

            // Position the text beside the highlighted circle
            _textX = target.textAlign == TextAlign.RIGHT ? getWidth() - _textPadding - _textWidth : _textPadding;
            // A target in the upper half gets its text below the circle, otherwise above it, using
            // the clamped _y. For example, with height 2000, y 400, r 100 and padding 75, the text
            // starts at 575.
            _textY = target.y < getHeight() / 2f ? _y + target.r + _textPadding : _y - target.r - _textPadding - _textLayout.getHeight();
        }

        //endregion

    }
    //endregion

}
