/*
 * Draws a vertical column of index letters, one per ITEM_HEIGHT row, and reports which row a
 * finger is on. setLetters copies the list and asks for a new measure and draw. onMeasure makes
 * the height the row count times ITEM_HEIGHT, and onDraw centres each letter in its row and paints
 * the selected one red. Touch down and move map y to a row and call the listener only when the row
 * changes. Touch up calls onTouchReleased, and selectLetter lets other code move the highlight.
 */
package com.lorvaria.quan.main.businessman.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.business.state.GlobalSwitch;

import java.util.ArrayList;
import java.util.List;

//自适应高度的侧边栏
public class QuickIndexBar extends View {
    private static final boolean DEBUG = GlobalSwitch.isEnabled();
    private static final String TAG = "QuickIndexBar";
    private static final String INDEX_MARK = "#";
    private static final int GRAY = 0xFF909090;
    private static final int RED = 0xFFFF4468;

    private static final int TEXT_SIZE = ScreenUtils.dpToPx(10f);
    private static final int ITEM_HEIGHT = ScreenUtils.dpToPx(15.7f);

    private List<String> letters = new ArrayList<>();
    private Paint paint;
    private int width;
    private Rect bounds;
    private OnIndexChangeListener listener;
    /**
     * -1 means nothing is highlighted; releasing a touch does not clear it.
     */
    int selectedIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(GRAY);
        paint.setTextSize(TEXT_SIZE);
        paint.setTypeface(Typeface.DEFAULT);
        bounds = new Rect();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height ignores the height spec and padding: with 27 letters it is 27 * ITEM_HEIGHT.
        // Width is 30 px only for an UNSPECIFIED spec, otherwise the spec's size.
        int height = 0;
        for (int i = 0; i < letters.size(); i++) {
            height += ITEM_HEIGHT;
        }
        setMeasuredDimension(getDefaultSize(30, widthMeasureSpec), height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            // width comes from onSizeChanged, so it stays 0 until the first layout has set it.
            final int x = (int) (width / 2f - paint.measureText(letter) / 2f);
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            // Baseline sits half the text height below the row centre: with ITEM_HEIGHT 40 and
            // text height 20, row 2 gives 10 + 20 + 80 = 110.
            final int y = (int) (bounds.height() / 2f + ITEM_HEIGHT / 2f + ITEM_HEIGHT * i);
            paint.setColor(selectedIndex == i ? RED : GRAY);
            canvas.drawText(letter, x, getPaddingTop() + y, paint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Integer division picks the row: with ITEM_HEIGHT 40, y = 95 gives row 2. Top
                // padding is not subtracted, and y from -39 up to 0 truncates to row 0.
                int index = ((int) (event.getY())) / ITEM_HEIGHT;
                if (index >= 0 && index < letters.size()) {
                    if (index != selectedIndex) {
                        if (listener != null) {
                            // top is the row's offset from the view top, without padding.
                            int top = index * ITEM_HEIGHT;
                            listener.onLetterSelected(letters.get(index), top);
                        }
                        if (DEBUG) Log.d(TAG, "onTouchEvent: " + letters.get(index));
                        selectedIndex = index;
                    }
                }
                break;
            // Repeats the down mapping, so sliding fires the listener once per newly entered row.
            case MotionEvent.ACTION_MOVE:
                index = ((int) (event.getY())) / ITEM_HEIGHT;
                if (index >= 0 && index < letters.size()) {
                    if (index != selectedIndex) {
                        if (listener != null) {
                            int top = index * ITEM_HEIGHT;
                            listener.onLetterSelected(letters.get(index), top);
                        }
                        if (DEBUG) Log.d(TAG, "onTouchEvent: " + letters.get(index));
                        selectedIndex = index;
                    }
                }
                break;
            // Only notifies the listener; the highlight stays on the last row.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchReleased();
                }
                break;
        }
        // Redraws after every event so colour changes show, and returning true keeps this
        // gesture's move and up events coming here.
        invalidate();
        return true;
    }

    /**
     * Highlights the first entry equal to str without calling the listener; null or no match
     * leaves the selection unchanged.
     */
    public synchronized void selectLetter(String str) {
        if (str == null) {
            return;
        }
        for (int i = 0; i < letters.size(); i++) {
            if (letters.get(i).equals(str)) {
                selectedIndex = i;
                invalidate();
                return;
            }
        }
    }

    /**
     * Copies entries, so later changes to the caller's list do not reach the bar. selectedIndex is
     * kept as is.
     */
    public void setLetters(List<String> letters) {
        this.letters.clear();
        for (String letter : letters) {
            this.letters.add(letter);
        }
        // Needed because the measured height depends on the letter count.
        requestLayout();
        invalidate();
    }

    public interface OnIndexChangeListener {
        void onLetterSelected(String letter, int top);

        void onTouchReleased();
    }

    public OnIndexChangeListener getListener() {
        return listener;
    }

    public void setListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }
}
