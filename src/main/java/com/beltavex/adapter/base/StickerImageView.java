package com.beltavex.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the photo's frame: the bitmap with its top-left corner at (x, y) and padding/2 of
 * room on each side for the border. While active, from its creation and again when touched, it
 * shows the border and follows the finger.
 */
public class StickerImageView extends ImageView {

    private final Paint borderPaint = new Paint();
    private Bitmap imageBitmap;
    private boolean active = true;
    private float touchX, touchY;

    public StickerImageView(Context context, int x, int y, Bitmap bitmap, int padding) {
        super(context);
        int half = padding / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth() + half * 2, bitmap.getHeight() + half * 2);
        params.leftMargin = x - half;
        params.topMargin = y - half;
        setLayoutParams(params);
        setPadding(half, half, half, half);
        setScaleType(ScaleType.FIT_XY);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Global.dpToPx(context, 2));
        borderPaint.setColor(Color.WHITE);
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    /**
     * Hides the border, so that a picture of the frame shows the sticker alone.
     */
    public void disableAll() {
        active = false;
        invalidate();
    }

    public void removeSticker() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active) {
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            active = true;
            touchX = event.getRawX() - getTranslationX();
            touchY = event.getRawY() - getTranslationY();
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(event.getRawX() - touchX);
            setTranslationY(event.getRawY() - touchY);
        }
        return true;
    }
}
