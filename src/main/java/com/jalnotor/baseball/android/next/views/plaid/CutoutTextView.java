/*
 * Draws its text as transparent holes punched into a solid fill colour. The constructor reads the
 * font, fill colour and text from XML attributes. On each size change the text is fitted and
 * centred, then drawn once into an offscreen ARGB bitmap with a CLEAR transfer mode, and onDraw
 * only copies that bitmap. Before Lollipop the fill stays white and a primary-colour background is
 * set behind it.
 */
package com.jalnotor.baseball.android.next.views.plaid;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jalnotor.baseball.android.next.activities.SportsBaseActivity;
import com.jalnotor.baseball.android.next.drawing.ViewUtils;
import com.jalnotor.football.android.next.R;

/**
 * A view that draws its text as a cut-out from a solid fill colour.
 */
public class CutoutTextView extends View {
    private final TextPaint textPaint;
    private String text;
    /**
     * White by default; the XML colour replaces it only on Lollipop or later.
     */
    private int fillColor = Color.WHITE;
    /**
     * Rebuilt on every size change; onDraw draws it directly, so the view must have been sized
     * before its first draw.
     */
    private Bitmap bitmap;
    private float textX;
    private float textY;
    private float defaultTextSize;

    public CutoutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.CutoutTextView, 0, 0);
        // A font resource that cannot be found is caught and printed, leaving the paint's default
        // typeface.
        if (typedArray.hasValue(R.styleable.CutoutTextView_cutoutFont)) {
            try {
                Typeface tf = ResourcesCompat.getFont(getContext(),
                        typedArray.getResourceId(R.styleable.CutoutTextView_cutoutFont, 0));
                if (tf != null) {
                    textPaint.setTypeface(tf);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        if (typedArray.hasValue(R.styleable.CutoutTextView_cutoutFillColor)
                && SportsBaseActivity.isLollipopOrLater()) {
            fillColor = typedArray.getColor(R.styleable.CutoutTextView_cutoutFillColor, fillColor);
        }
        if (typedArray.hasValue(R.styleable.CutoutTextView_cutoutText)) {
            text = typedArray.getString(R.styleable.CutoutTextView_cutoutText);
        }

        // Upper limit passed to the text-fitting step in layoutText.
        defaultTextSize = context.getResources()
                .getDimensionPixelSize(R.dimen.display_4_text_size);

        typedArray.recycle();

        // before Lollipop, fall back to a plain primary-colour background
        if (!SportsBaseActivity.isLollipopOrLater()) {
            setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.colorPrimary));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutText();
        renderCutout();
    }

    private void layoutText() {
        // text width is the view width divided by the golden ratio
        float maxTextWidth = getWidth() / 1.6182f;

        // The fitted size is set on the paint before measuring, so the centring below uses the
        // real drawn width. For example, a 1080 px wide view allows about 667 px of text.
        float textSize = ViewUtils.fitTextSize(text, textPaint, maxTextWidth, 0f, defaultTextSize,
                0.5f, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        // Centres the text horizontally: a 1080 px view with 600 px of text starts at x = 240.
        textX = (getWidth() - textPaint.measureText(text)) / 2f;

        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textHeight = textBounds.height();
        // drawText treats y as the baseline, so adding the bounds height to the view height and
        // halving roughly centres the glyphs. A 400 px view with 100 px bounds gives textY = 250.
        textY = (getHeight() + textHeight) / 2f;
    }

    /**
     * Renders the cutout to an in-memory bitmap.
     */
    private void renderCutout() {
        // Frees the previous bitmap's pixel memory before a replacement of the new size is
        // allocated.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(fillColor);
        // CLEAR makes every pixel under the glyphs fully transparent, so whatever lies behind the
        // view, including the pre-Lollipop background, shows through the letters.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawText(text, textX, textY, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // True makes the framework draw the view into an offscreen layer before applying alpha, so
        // the fill and holes fade as one image.
        return true;
    }
}
