package views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

// Stand-in art: LabelledImageView's word, on a button that its screen looks up as an ImageButton.
public class LabelledImageButton extends AppCompatImageButton {
    public LabelledImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the word sits on top of the button's own image.
        LabelledImageView.drawWord(this, canvas);
    }
}
