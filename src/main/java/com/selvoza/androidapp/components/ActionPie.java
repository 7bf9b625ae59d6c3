/*
 * Draws a filled circle, a ring just inside its edge and a pie wedge that sweeps clockwise from
 * the top, and animates the wedge from empty to full after start(). run() is reposted on the
 * view's Handler every ANIMATION_DELAY ms. Each tick goes through _update(), which advances
 * _arcPercent and rebuilds the drawing rectangles. Once the fraction passes 1, the view switches
 * to its activated colors and notifies the Listener. stop() and reset() cancel the pending tick
 * and restore idle or disabled colors, while complete() and error() jump straight to the finished
 * look without animating or calling the listener.
 */
package com.selvoza.androidapp.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.utils.ResourceUtil;

public class ActionPie extends View implements Runnable {

    public static final float ANIMATION_START = -90;
    public static final int ANIMATION_DELAY = 20;
    public static final float ANIMATION_INCREMENT = 0.01f;
    public static final boolean ANIMATION_FILL = true;

    public static final int STROKE_WIDTH = 15;

    public static final int DURATION_DEFAULT = 2000;

    private final Handler _arcHandler = new Handler();

    // Styles
    private int _bg = Color.LTGRAY;
    private int _bgActivating = Color.WHITE;
    private int _bgActivated = Color.DKGRAY;
    private int _fill = Color.GRAY;
    private int _fillActivating = Color.GRAY;
    private int _fillActivated = Color.DKGRAY;
    private int _fillError = Color.DKGRAY;


    // States
    private boolean _isComplete = false;
    private boolean _isStarted = false;
    private boolean _isDisabled = false;

    private RectF _bgRect;
    private RectF _fillRect;

    private Rect _container;
    private Size _size;

    private float _arcPercent = 0;
    private float _arcEnd = 0;

    private Paint _bgPaint;
    private Paint _strokePaint;
    private Paint _arcPaint;

    private Listener _listener;

    /**
     * While the view is attached, _update() also runs before every frame; because it advances
     * _arcPercent whenever _isStarted is true, redrawn frames add progress on top of the handler
     * ticks.
     */
    private final ViewTreeObserver.OnPreDrawListener _preDrawListener = () -> {
        _update();
        return true;
    };

    public ActionPie(Context context) {
        this(context, null);
    }

    public ActionPie(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionPie(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.ActionPie,
                defStyle, 0);

        // Attributes are read by position in R.styleable.ActionPie, so these indices must follow
        // that array's order; an attribute that is not set keeps the field's default.
        _bg = a.getColor(0, _bg);
        _bgActivating = a.getColor(2, _bgActivating);
        _bgActivated = a.getColor(1, _bgActivated);
        _fill = a.getColor(7, _fill);
        _fillActivating = a.getColor(9, _fillActivating);
        _fillActivated = a.getColor(8, _fillActivated);
        _fillError = a.getColor(10, _fillError);

        a.recycle();

        _bgPaint = new Paint();
        _bgPaint.setStyle(Paint.Style.FILL);
        _bgPaint.setColor(_bg);

        _strokePaint = new Paint();
        _strokePaint.setStyle(Paint.Style.STROKE);
        _strokePaint.setStrokeWidth(STROKE_WIDTH);
        _strokePaint.setColor(_fill);

        _arcPaint = new Paint();
        _arcPaint.setStyle(Paint.Style.FILL);
        _arcPaint.setColor(_fill);

    }


    /**
     * One animation tick: at 0.01 per step and 20 ms between posts, the wedge fills after roughly
     * 100 ticks, about two seconds, minus any extra steps from pre-draw; the loop ends simply by
     * not reposting.
     */
    @Override
    public void run() {
        _update();

        if (_arcPercent < 0 || _arcPercent > 1) {
            _complete();
            if (_listener != null) {
                _listener.onActivated();
            }
            return;
        }

        _arcHandler.postDelayed(this, ANIMATION_DELAY);
    }


    /**
     * Ignored while _isStarted is true, which also stays true after complete() or error(), so only
     * reset() or stop() rearms it; _update() runs before the flag is set, so this first call does
     * not advance the arc.
     */
    public void start() {
        if (_isStarted) {
            return;
        }

        _update();

        _bgPaint.setColor(_bgActivating);

        _isStarted = true;

        if (_listener != null) {
            _listener.onActivating();
        }

        run();
    }

    public void stop() {
        reset();

        if (_listener != null) {
            _listener.onCancel();
        }
    }

    public void reset() {
        // Removing the posted tick first keeps a pending run() from advancing the arc after it is
        // zeroed.
        _arcHandler.removeCallbacks(this);

        _arcPercent = 0;
        _isComplete = false;
        _isStarted = false;

        if (_isDisabled) {
            int disabledColor = ResourceUtil.getColorFromAttr(R.attr.htt_disabled);
            // Keeps the disabled color's RGB and forces alpha to 0x40, about a quarter opacity,
            // for both fill areas, while the ring uses the opaque color.
            int disabledAlpha = (disabledColor & 0x00FFFFFF) | 0x40000000;
            _bgPaint.setColor(disabledAlpha);
            _strokePaint.setColor(disabledColor);
            _arcPaint.setColor(disabledAlpha);
        } else {
            _bgPaint.setColor(_bg);
            _strokePaint.setColor(_fill);
            _arcPaint.setColor(_fill);
        }

        _update();
    }

    public void complete() {
        _isStarted = true;
        _arcPercent = 1;
        _complete();
    }

    public void error() {
        _isStarted = true;
        _arcPercent = 1;
        _error();
    }

    public void setListener(Listener listener) {
        _listener = listener;
    }

    public boolean isComplete() {
        return _isComplete;
    }

    public boolean isDisabled() {
        return _isDisabled;
    }

    /**
     * Only stores the flag; the disabled colors are applied by the next reset().
     */
    public void setDisabled(boolean value) {
        _isDisabled = value;
    }


    public void setBg(int value) {
        this._bg = value;
        // Repainted right away only when idle; otherwise the stored color waits for the next
        // reset().
        if (!_isStarted && !_isComplete && !_isDisabled) {
            _bgPaint.setColor(value);
            invalidate();
        }
    }

    public void setBgActivated(int value) {
        this._bgActivated = value;
    }

    public void setBgActivating(int value) {
        this._bgActivating = value;
    }

    public void setFill(int value) {
        this._fill = value;
        if (!_isStarted && !_isComplete && !_isDisabled) {
            _strokePaint.setColor(value);
            _arcPaint.setColor(_fill);
            invalidate();
        }
    }

    public void setFillActivated(int value) {
        this._fillActivated = value;
    }

    public void setFillActivating(int value) {
        this._fillActivating = value;
    }

    public void setFillError(int value) {
        this._fillError = value;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        getViewTreeObserver().addOnPreDrawListener(_preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getViewTreeObserver().removeOnPreDrawListener(_preDrawListener);

        _arcHandler.removeCallbacks(this);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (_bgRect != null && _bgPaint != null) {
            canvas.drawOval(_bgRect, _bgPaint);
        }

        if (_fillRect != null && _strokePaint != null) {
            canvas.drawOval(_fillRect, _strokePaint);
        }

        // The wedge is hidden once complete, leaving the oval in the activated or error color.
        if (!_isComplete && _fillRect != null && _arcPaint != null) {
            canvas.drawArc(_fillRect, ANIMATION_START, _arcEnd, ANIMATION_FILL, _arcPaint);
        }
    }



    private void _update() {
        if (_isStarted) {
            _arcPercent += (1 * ANIMATION_INCREMENT);
        }

        // This Rect holds the four paddings rather than real edges; only its left and top are
        // used, as the content origin.
        _container = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        _size = new Size(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        _bgRect = new RectF(_container.left, _container.top, _container.left + _size.getWidth(), _container.top + _size.getHeight());

        // Integer division gives 7, insetting the ring by about half the 15 px stroke so the
        // stroke, centered on _fillRect, stays close to the background's edge.
        int strokeWidth = STROKE_WIDTH / 2;
        _fillRect = new RectF(_bgRect.left + strokeWidth, _bgRect.top + strokeWidth, _bgRect.right - strokeWidth, _bgRect.bottom - strokeWidth);
        // Example: _arcPercent 0.25 gives a 90 degree sweep from the top (-90) round to the right
        // side.
        _arcEnd = (_arcPercent * 360) + 0;

        invalidate();
        requestLayout();
    }

    private void _complete() {
        _isComplete = true;
        _bgPaint.setColor(_bgActivated);
        _strokePaint.setColor(_fillActivated);
        _update();
    }

    /**
     * Both background and ring take the error color; _arcPaint is left alone because the wedge is
     * not drawn once complete.
     */
    private void _error() {
        _isComplete = true;
        _bgPaint.setColor(_fillError);
        _strokePaint.setColor(_fillError);
        _update();
    }

    public interface Listener {
        void onActivating();
        void onActivated();
        void onCancel();
    }
}
