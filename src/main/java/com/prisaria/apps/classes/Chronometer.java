package com.prisaria.apps.classes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts up from a SystemClock.elapsedRealtime() base while started. The text is
 * minutes:seconds:hundredths ("MM:SS:cc"), with hours in front once an hour has passed.
 */
public class Chronometer extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long base = SystemClock.elapsedRealtime();
    private long timeElapsed;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, 10);
        }
    };

    public Chronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(format(0));
    }

    public void setBase(long base) {
        this.base = base;
        if (running)
            update();
    }

    public void start() {
        running = true;
        handler.removeCallbacks(tick);
        tick.run();
    }

    /** Holds the elapsed time and the text as they are at this moment. */
    public void stop() {
        if (running)
            update();
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Elapsed milliseconds; while stopped, the value at the stop. */
    public long getTimeElapsed() {
        return timeElapsed;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }

    private void update() {
        timeElapsed = SystemClock.elapsedRealtime() - base;
        setText(format(timeElapsed));
    }

    static String format(long ms) {
        String text = String.format(Locale.US, "%02d:%02d:%02d", ms / 60000 % 60, ms / 1000 % 60, ms / 10 % 100);
        return ms >= 3600000 ? String.format(Locale.US, "%02d:", ms / 3600000) + text : text;
    }
}
