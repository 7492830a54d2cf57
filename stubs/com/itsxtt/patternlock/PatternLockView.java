// Stand-in for itsxtt's pattern-lock view (com.itsxtt:pattern-lock, not served): a 3x3 grid of dots the user
// draws across; the ids (0..8, row by row) of the dots crossed go to the OnPatternListener.
package com.itsxtt.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Turns touches into an ordered list of dot ids on a fixed 3x3 grid, a dot counting once the touch
 * is within an eighth of the view's shorter side of its center. Listeners get copies of the list.
 * When onComplete returns false, the pattern stays drawn in red until the next touch.
 */
public class PatternLockView extends View {
    public interface OnPatternListener {
        void onStarted();

        void onProgress(ArrayList<Integer> ids);

        boolean onComplete(ArrayList<Integer> ids);
    }

    private final ArrayList<Integer> selected = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private boolean error;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    private int cellAt(float x, float y) {
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        if (column < 0 || column > 2 || row < 0 || row > 2) return -1;
        float centerX = (column + 0.5f) * getWidth() / 3, centerY = (row + 0.5f) * getHeight() / 3;
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        return Math.hypot(x - centerX, y - centerY) <= radius ? row * 3 + column : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                error = false;
                if (listener != null) listener.onStarted();
                // fall through: the first touch may already be on a dot
            case MotionEvent.ACTION_MOVE:
                int cell = cellAt(event.getX(), event.getY());
                if (cell >= 0 && !selected.contains(cell)) {
                    selected.add(cell);
                    if (listener != null) listener.onProgress(new ArrayList<>(selected));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!selected.isEmpty() && listener != null) error = !listener.onComplete(new ArrayList<>(selected));
                if (!error) selected.clear();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int cell = 0; cell < 9; cell++) {
            paint.setColor(selected.contains(cell) ? (error ? Color.RED : Color.CYAN) : Color.GRAY);
            canvas.drawCircle((cell % 3 + 0.5f) * getWidth() / 3, (cell / 3 + 0.5f) * getHeight() / 3, Math.min(getWidth(), getHeight()) / 16f, paint);
        }
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1), to = selected.get(i);
            canvas.drawLine((from % 3 + 0.5f) * getWidth() / 3, (from / 3 + 0.5f) * getHeight() / 3,
                    (to % 3 + 0.5f) * getWidth() / 3, (to / 3 + 0.5f) * getHeight() / 3, paint);
        }
    }
}
