/*
 * TextView that draws its text twice per frame to give it an outline. The first pass strokes the
 * glyphs in strokeColor, and the second fills them in the normal text colors on top. applyStroke
 * sets the outline. Before it is called, the stroke is 1px wide in color 0, which as an ARGB int
 * is fully transparent.
 */
package imagic.mobile.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * represents a TextView whose text is drawn with an outline stroke
 */
public class MagicTextView extends TextView {

    private float strokeWidth = 1.0f;
    private Integer strokeColor = 0;
    private Paint.Join strokeJoin = Paint.Join.ROUND;
    private float strokeMiter = 5.0f;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void applyStroke(int strokeColor, Paint.Join strokeJoin) {
        // Width is a fifth of the text size, twice the button's ratio: 40px text gives 8px, and
        // any text under 5px is held at 1px.
        this.strokeWidth = 4.0f * getTextSize() / 20.0f;
        if (strokeWidth < 1.0f) {
            strokeWidth = 1.0f;
        }
        this.strokeColor = strokeColor;
        this.strokeJoin = strokeJoin;
        this.strokeMiter = 5.0f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Saved before the stroke color is swapped in, so the fill pass can put back the normal
        // colors, including their state-dependent variants.
        ColorStateList originalTextColor = this.getTextColors();
        TextPaint paint = this.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(this.strokeJoin);
        paint.setStrokeMiter(this.strokeMiter);
        this.setTextColor(this.strokeColor);
        paint.setStrokeWidth(this.strokeWidth);
        // Outline pass; the stroke straddles each glyph edge, so the fill pass below covers its
        // inner half and the outline shows outside the letters.
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        this.setTextColor(originalTextColor);
        // Fill pass in the restored colors, drawn over the outline.
        super.onDraw(canvas);
    }

}
