/*
 * Calls onComplete repeatedly on a Handler, one call per delay, until the repeat limit is passed,
 * then calls onFinish.
 */
package com.selvoza.androidapp.shared;

import android.os.Handler;

public abstract class Timer {
    public static final int ONCE = 0;
    public static final int INDEFINITE = -1;

    private final Handler _handler;

    private final Runnable _runnable;

    private int _ticks;

    private final int _delay;

    private final int _repeat;

    public Timer(int delay, int repeat) {
        // Bound to the looper of the constructing thread, which is where every tick runs.
        _handler = new Handler();
        _runnable = () -> {
            onComplete(this);
            _increment();
            if (isDone()) {
                onFinish();
            }
            else {
                start();
            }
        };
        _ticks = 0;
        _delay = delay;
        _repeat = repeat;
    }

    public void start() {
        _handler.postDelayed(_runnable, _delay);
    }

    public void stop() {
        _handler.removeCallbacks(_runnable);
    }

    public void restart() {
        stop();
        reset();
        start();
    }

    public void reset() {
        _ticks = 0;
    }

    public int getTicks() {
        return _ticks;
    }

    /**
     * ONCE gives one call to onComplete, because after one tick 1 > 0; a repeat of 2 gives three
     * calls. INDEFINITE never finishes.
     */
    public boolean isDone() {
        return _repeat != INDEFINITE && _ticks > _repeat;
    }

    public void onFinish() {

    }

    public abstract void onComplete(Timer timer);

    private void _increment() {
        _ticks++;
    }
}
