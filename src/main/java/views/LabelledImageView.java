package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

// Stand-in art: an image button whose icon is missing shows a plain shape, and this view writes its content
// description on it as a word, so the button can be told from the others.
public class LabelledImageView extends AppCompatImageView {
    public LabelledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWord(this, canvas);
    }

    // The word across the middle of the view, made smaller to fit its width; white with a dark edge, so that it
    // reads on any shape.
    static void drawWord(View view, Canvas canvas) {
        CharSequence word = view.getContentDescription();
        if (word == null) return;
        float density = view.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        // The room is 4dp less than the width, leaving a margin. For example, 80px of text in 60px
        // of room scales the size by 0.75.
        float room = view.getWidth() - 4 * density, width = paint.measureText(word, 0, word.length());
        if (width > room) paint.setTextSize(paint.getTextSize() * room / width);
        // The scroll offsets keep the word on the visible area when the view is scrolled.
        float x = view.getScrollX() + view.getWidth() / 2f;
        // ascent is negative, so subtracting ascent plus descent centres the glyphs vertically on
        // the baseline.
        float y = view.getScrollY() + (view.getHeight() - paint.ascent() - paint.descent()) / 2f;
        // The stroke is drawn first and the fill over it, so the dark edge does not cover the
        // white letters.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.BLACK);
        canvas.drawText(word, 0, word.length(), x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(word, 0, word.length(), x, y, paint);
    }
}
