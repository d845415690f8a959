package com.torbedor.ad.plugin.scene.impl.short_video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.torbedor.utils.Util;

/**
 * 支持设置边框及边框颜色的圆形 View
 */
public class CircleImageView extends ImageView {
    /**
     * Only CENTER_CROP is allowed, because updateShaderMatrix always scales the bitmap to fill the
     * circle and crops the overflow.
     */
    public static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final int DEFAULT_BORDER_WIDTH = Util.dipToPixel2(2);

    public final RectF mDrawableRect = new RectF();
    public final RectF mBorderRect = new RectF();
    public final Matrix mShaderMatrix = new Matrix();
    public final Paint mBitmapPaint = new Paint();
    public final Paint mBorderPaint = new Paint();
    public final Paint mCircleBackgroundPaint = new Paint();
    public int mBorderColor = Color.WHITE;
    public int mBorderWidth = DEFAULT_BORDER_WIDTH;
    public int mCircleBackgroundColor = Color.TRANSPARENT;
    public Bitmap mBitmap;
    public float mDrawableRadius;
    public float mBorderRadius;
    public ColorFilter mColorFilter;
    public int mAlpha = 255;
    public boolean mReady;
    public boolean mBorderOverlay;
    public boolean mDisableCircularTransformation;
    public Canvas mBitmapCanvas;
    public boolean mDrawableDirty;
    public boolean mShaderDirty;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * mReady stays false while the superclass constructor runs, so setters it calls only store
     * values. This method then applies the stored values to the paints.
     */
    public final void init() {
        mReady = true;
        // This calls super directly because the override below rejects every type except
        // SCALE_TYPE.
        super.setScaleType(SCALE_TYPE);
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setAlpha(mAlpha);
        mBitmapPaint.setColorFilter(mColorFilter);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mCircleBackgroundPaint.setStyle(Paint.Style.FILL);
        mCircleBackgroundPaint.setAntiAlias(true);
        mCircleBackgroundPaint.setColor(mCircleBackgroundColor);
        // The outline gives elevation shadows and outline clipping the same circle (see
        // OutlineProvider).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new OutlineProvider());
        }
    }

    /**
     * Returns the largest square centred inside the padding. Example: a 120×80 view with no
     * padding gives side 80, left 20, top 0.
     */
    public final RectF getContentSquare() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(availableWidth, availableHeight);
        float left = getPaddingLeft() + (availableWidth - side) / 2f;
        float top = getPaddingTop() + (availableHeight - side) / 2f;
        RectF square = new RectF(left, top, left + side, top + side);
        return square;
    }

    /**
     * Returns null for a null drawable or when rasterizing fails. A BitmapDrawable hands back its
     * own bitmap rather than a copy.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            // A ColorDrawable has no intrinsic size (-1), so a 2×2 bitmap is enough for the shader
            // to stretch a flat colour.
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // A non-positive intrinsic size makes createBitmap throw. The catch below then
                // turns that into a null result.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Before the first layout mBorderRect is empty, so every point counts as inside and touches
     * are not filtered.
     */
    public final boolean isInsideCircle(float x, float y) {
        if (mBorderRect.isEmpty()) {
            return true;
        }
        double inCircle = Math.pow(x - mBorderRect.centerX(), 2.0D) + Math.pow(y - mBorderRect.centerY(), 2.0D);
        double radiusSquare = Math.pow(mBorderRadius, 2.0D);
        return inCircle <= radiusSquare;
    }

    /**
     * mBitmapCanvas exists only for a mutable bitmap, so only those can be redrawn in place when
     * the drawable invalidates itself.
     */
    public final void updateSourceBitmap() {
        mBitmap = drawableToBitmap(getDrawable());
        if (mBitmap != null && mBitmap.isMutable()) {
            mBitmapCanvas = new Canvas(mBitmap);
        } else {
            mBitmapCanvas = null;
        }
        // During the superclass constructor the paints are not set up yet, so the shader work
        // waits.
        if (!mReady) {
            return;
        }
        if (mBitmap != null) {
            updateShaderMatrix();
        } else {
            mBitmapPaint.setShader(null);
        }
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public int getCircleBackgroundColor() {
        return mCircleBackgroundColor;
    }

    @Override
    public ColorFilter getColorFilter() {
        return mColorFilter;
    }

    @Override
    public int getImageAlpha() {
        return mAlpha;
    }

    // 标记 drawable 已变化，下次绘制时重新画入位图画布
    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        mDrawableDirty = true;
        invalidate();
    }

    public boolean isBorderOverlay() {
        return mBorderOverlay;
    }

    public boolean isDisableCircularTransformation() {
        return mDisableCircularTransformation;
    }

    @SuppressLint("CanvasSize")
    @Override
    public void onDraw(Canvas canvas) {
        if (mDisableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }
        // The background is drawn first so the bitmap and border cover it. A transparent
        // background skips the draw call entirely.
        if (mCircleBackgroundColor != Color.TRANSPARENT) {
            canvas.drawCircle(mDrawableRect.centerX(), mDrawableRect.centerY(), mDrawableRadius, mCircleBackgroundPaint);
        }
        if (mBitmap != null) {

            if (mDrawableDirty && mBitmapCanvas != null) {
                mDrawableDirty = false;
                Drawable drawable = getDrawable();
                drawable.setBounds(0, 0, mBitmapCanvas.getWidth(), mBitmapCanvas.getHeight());
                drawable.draw(mBitmapCanvas);
            }
            // The shader is rebuilt lazily, once per matrix or bitmap change, rather than on every
            // frame.
            if (mShaderDirty) {
                mShaderDirty = false;
                BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                bitmapShader.setLocalMatrix(mShaderMatrix);
                mBitmapPaint.setShader(bitmapShader);
            }
            canvas.drawCircle(mDrawableRect.centerX(), mDrawableRect.centerY(), mDrawableRadius, mBitmapPaint);
        }

        if (mBorderWidth > 0) {
            canvas.drawCircle(mBorderRect.centerX(), mBorderRect.centerY(), mBorderRadius, mBorderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCircleBounds();
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDisableCircularTransformation) {
            return super.onTouchEvent(event);
        }
        // Touches outside the circle return false, so they pass through to views underneath
        // instead of counting as clicks here.
        return isInsideCircle(event.getX(), event.getY()) && super.onTouchEvent(event);
    }

    public final void updateCircleBounds() {
        mBorderRect.set(getContentSquare());
        // The stroke is centred on the path, so half the width is taken off the radius to keep the
        // border inside the square. Example: side 100, width 4 gives radius 48, and the stroke
        // spans 46 to 50.
        mBorderRadius = Math.min((mBorderRect.height() - mBorderWidth) / 2.0f, (mBorderRect.width() - mBorderWidth) / 2.0f);
        mDrawableRect.set(mBorderRect);
        if (!mBorderOverlay && mBorderWidth > 0) {
            // The inset is one pixel less than the border, so the image slides under the border
            // and no gap shows. Example: side 100, width 4 gives a 94 square and drawable radius
            // 47.
            mDrawableRect.inset(mBorderWidth - 1.0f, mBorderWidth - 1.0f);
        }
        mDrawableRadius = Math.min(mDrawableRect.height() / 2.0f, mDrawableRect.width() / 2.0f);
        // Depends on mDrawableRect, so it must run after the rect is final.
        updateShaderMatrix();
    }

    /**
     * Center-crop mapping. Example: a 200×100 bitmap into a 50×50 rect gives scale 0.5 and dx =
     * (50 - 100)/2 = -25, which becomes (int)(-24.5) = -24.
     */
    public final void updateShaderMatrix() {
        if (mBitmap == null) {
            return;
        }
        // Resets to identity so the scale is not compounded with the previous one.
        mShaderMatrix.set(null);
        int bitmapHeight = mBitmap.getHeight();
        int bitmapWidth = mBitmap.getWidth();
        float scale;
        float dx = 0;
        float dy = 0;
        if (bitmapWidth * mDrawableRect.height() > mDrawableRect.width() * bitmapHeight) {
            scale = mDrawableRect.height() / (float) bitmapHeight;
            dx = (mDrawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = mDrawableRect.width() / (float) bitmapWidth;
            dy = (mDrawableRect.height() - bitmapHeight * scale) * 0.5f;
        }
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRect.left, (int) (dy + 0.5f) + mDrawableRect.top);
        mShaderDirty = true;
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            // Only true is rejected. False is accepted silently and never forwarded to super.
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void setBorderColor(@ColorInt int borderColor) {
        if (borderColor == mBorderColor) {
            return;
        }
        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == mBorderOverlay) {
            return;
        }
        mBorderOverlay = borderOverlay;
        updateCircleBounds();
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == mBorderWidth) {
            return;
        }
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(mBorderWidth);
        updateCircleBounds();
        invalidate();
    }

    public void setCircleBackgroundColor(@ColorInt int circleBackgroundColor) {
        if (circleBackgroundColor == mCircleBackgroundColor) {
            return;
        }
        mCircleBackgroundColor = circleBackgroundColor;
        mCircleBackgroundPaint.setColor(mCircleBackgroundColor);
        invalidate();
    }

    @Deprecated
    public void setCircleBackgroundColorResource(@ColorRes int circleBackgroundRes) {
        setCircleBackgroundColor(getContext().getResources().getColor(circleBackgroundRes));
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (colorFilter == mColorFilter) {
            return;
        }
        mColorFilter = colorFilter;
        if (mReady) {
            mBitmapPaint.setColorFilter(colorFilter);
            invalidate();
        }
    }

    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (disableCircularTransformation == mDisableCircularTransformation) {
            return;
        }
        mDisableCircularTransformation = disableCircularTransformation;
        // Dropping the bitmap and shader releases them while the plain ImageView drawing is used.
        // Re-enabling rebuilds both from the current drawable.
        if (disableCircularTransformation) {
            mBitmap = null;
            mBitmapCanvas = null;
            mBitmapPaint.setShader(null);
        } else {
            updateSourceBitmap();
        }
        invalidate();
    }

    @Override
    public void setImageAlpha(int alpha) {
        // Keeps only the low 8 bits, so 256 becomes 0 and -1 becomes 255.
        alpha &= 0xFF;
        if (alpha == mAlpha) {
            return;
        }
        mAlpha = alpha;
        if (mReady) {
            mBitmapPaint.setAlpha(mAlpha);
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateSourceBitmap();
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateSourceBitmap();
        invalidate();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        updateSourceBitmap();
        invalidate();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateSourceBitmap();
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        updateCircleBounds();
        invalidate();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateCircleBounds();
        invalidate();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any other type throws, including from XML attributes.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class OutlineProvider extends ViewOutlineProvider {

        private OutlineProvider() {}

        @Override
        public void getOutline(View view, Outline outline) {
            if (CircleImageView.this.isDisableCircularTransformation()) {
                BACKGROUND.getOutline(view, outline);
            } else {
                Rect bounds = new Rect();
                mBorderRect.roundOut(bounds);
                // A corner radius of half the width on a square rect produces a circle.
                outline.setRoundRect(bounds, bounds.width() / 2.0f);
            }
        }
    }
}
