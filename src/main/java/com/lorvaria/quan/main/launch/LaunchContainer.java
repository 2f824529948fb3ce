/*
 * A splash overlay that hides itself or hands off to a listener. Its handler and hide task are
 * created in the constructor, and once inflation finishes a hide task is posted to run after
 * DISPLAY_DURATION. The countdown is a loop: updateCountdown shows the remaining seconds and posts
 * MSG_COUNTDOWN, and LaunchHandler calls updateCountdown again while the container is visible. The
 * loop ends in hide() once the counter drops below zero. release() drops every pending message and
 * callback and detaches the listener.
 */
package com.lorvaria.quan.main.launch;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.quan.main.R;

public class LaunchContainer extends RelativeLayout {

    /**
     * Delay in milliseconds between inflation and the hide task, so 3000 means three seconds.
     */
    private static final long DISPLAY_DURATION = 3000;

    /**
     * Package-private so LaunchHandler can match the same message code.
     */
    static final int MSG_COUNTDOWN = 1;

    private ImageView adImage;

    private ImageView logoImage;

    private TextView countdownText;

    private View skipView;

    /**
     * Bound to the main looper, so countdown ticks and the hide task run on the UI thread that
     * owns these views.
     */
    private Handler handler;

    private Runnable hideRunnable;

    /**
     * Seconds still to show. It is read and then decremented on each tick, so starting at 3 the
     * text shows 3, 2, 1 and 0, and the fifth tick sees -1 and hides.
     */
    private int countdown;

    /**
     * When set, hide() delegates to this listener instead of setting the container GONE itself.
     */
    private Animator.AnimatorListener endListener;

    public LaunchContainer(Context context) {
        this(context, null);
    }

    public LaunchContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaunchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler and runnable must exist before onFinishInflate, which posts the hide task
        // through them.
        initComponents();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are only found after inflation, so binding must precede anything that touches
        // countdownText.
        bindViews();
        scheduleHide();
    }

    private void initComponents(){
        initHandler();
        initRunnable();
    }

    private void initHandler() {
        handler = new LaunchHandler(this, Looper.getMainLooper());
    }

    private void initRunnable() {
        hideRunnable = new LaunchHideTask(this);
    }

    private void bindViews() {
        adImage = findViewById(R.id.dk);
        logoImage = findViewById(R.id.dh);
        countdownText = findViewById(R.id.dl);
        skipView = findViewById(R.id.dg);
    }

    private void startCountdown(int seconds) {
        // The countdown only starts on a visible container. It cancels the pending timed hide so
        // the countdown alone decides when to hide.
        if (getVisibility() == VISIBLE) {
            handler.removeCallbacks(hideRunnable);
            countdown = seconds;
            updateCountdown();
            countdownText.setVisibility(View.VISIBLE);
        }
    }

    void updateCountdown() {
        if (countdown < 0) {
            hide();
        } else {
            // The current value goes into the format string before the decrement takes effect.
            String countdownContent = getResources().getString(R.string.aI, countdown--);
            SpannableString spannableString = new SpannableString(countdownContent);
            // The offsets are fixed character positions: index 1 is shrunk to 80% and everything
            // from index 2 on is white. They do not depend on how many digits the number has, so
            // the formatted text must be at least two characters long.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 2, countdownContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countdownText.setText(spannableString);
            // tick again in one second
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        }
    }

    void hide() {
        // countdownText stays null until onFinishInflate binds the views.
        if(countdownText != null){
            countdownText.setVisibility(GONE);
        }
        if (endListener != null) {
            // The listener receives null in place of an Animator, so it must not use its argument.
            endListener.onAnimationEnd(null);
        } else {
            setVisibility(GONE);
        }
    }

    private void scheduleHide() {
        // This is the only timed hide, and release() removes it together with any pending ticks.
        handler.postDelayed(hideRunnable, DISPLAY_DURATION);
    }

    public void setEndListener(Animator.AnimatorListener listener) {
        this.endListener = listener;
    }

    public void release() {
        // A null token removes every queued callback and message, so neither the hide task nor a
        // countdown tick fires after release.
        handler.removeCallbacksAndMessages(null);
        adImage = null;
        endListener = null;
    }

}
