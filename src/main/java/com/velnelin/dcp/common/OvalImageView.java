/*
 * Draws an ImageView's drawable clipped to a circle, a rounded rectangle, an oval, or a rounded
 * rectangle whose height is fixed at 9/16 of its padded width, with an optional stroked border.
 * XML attributes set the shape, border and corner radii. onMeasure squares the view for the circle
 * and fixes the 16:9 height, and onSizeChanged builds the inset rect used by the path and the
 * oval. On every draw, setUpShader turns the drawable into a bitmap and wraps it in a BitmapShader
 * scaled and centred to cover the shape. The shape is then filled with that shader and stroked
 * with the border paint. The setters return this for chaining and only act when the value changes.
 */
package com.velnelin.dcp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.velnelin.dcp.R;

/**
 * 多样式的 image view
 * 支持圆形，圆角，椭圆
 */

public class OvalImageView extends AppCompatImageView {
    public final static int TYPE_CIRCLE = 0;    // 圆形
    public final static int TYPE_ROUND = 1;     // 圆角
    public final static int TYPE_OVAL = 2;      // 椭圆
    /**
     * Drawn exactly like TYPE_ROUND; only onMeasure treats it differently, by fixing the height to
     * 9/16 of the padded width.
     */
    public final static int TYPE_ROUNDS = 3;      // 圆角矩形-16:9

    private Paint mBitmapPaint;
    private Paint mBorderPaint;
    private float mBorderWidth;
    private BitmapShader mBitmapShader;
    private Matrix mMatrix;

    /**
     * Side of the square in px. It is set only in onMeasure for TYPE_CIRCLE and read by
     * setUpShader for the circle scale.
     */
    private int mWidth;
    /**
     * Circle radius in px, shrunk by half the border so the centred stroke stays inside the
     * square.
     */
    private float mRadius;
    private int type;
    private Path mRoundPath;
    private RectF mRoundRect;

    /**
     * Used only while all four per-corner radii are 0. One non-zero corner switches setRoundPath
     * to the per-corner values, leaving the unset corners square.
     */
    private float mCornerRadius;    // 四个角的圆角半径
    private float mLeftTopCornerRadius;
    private float mLeftBottomCornerRadius;
    private float mRightTopCornerRadius;
    private float mRightBottomCornerRadius;
    private int mBorderColor;


    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OvalImageView, defStyleAttr, 0);
        type = ta.getInt(R.styleable.OvalImageView_type, TYPE_OVAL);
        mBorderColor = ta.getColor(R.styleable.OvalImageView_border_color, Color.WHITE);
        mBorderWidth = ta.getDimension(R.styleable.OvalImageView_border_width, 0);
        // The uniform radius defaults to 10dp in px. The per-corner radii default to 0, so the
        // uniform one applies unless a corner is set.
        mCornerRadius = ta.getDimension(R.styleable.OvalImageView_corner_radius, dp2px(10));
        mLeftTopCornerRadius = ta.getDimension(R.styleable.OvalImageView_left_top_corner_radius, 0);
        mLeftBottomCornerRadius = ta.getDimension(R.styleable.OvalImageView_left_bottom_corner_radius, 0);
        mRightTopCornerRadius = ta.getDimension(R.styleable.OvalImageView_right_top_corner_radius, 0);
        mRightBottomCornerRadius = ta.getDimension(R.styleable.OvalImageView_right_bottom_corner_radius, 0);
        // Called after all reads; the TypedArray must not be used afterwards.
        ta.recycle();
        init();
    }

    /**
     * The paints and path are created once and reused by every draw; the border paint strokes only
     * the outline.
     */
    private void init() {
        mRoundPath = new Path();
        mMatrix = new Matrix();
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);    // 抗锯齿

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // Takes the smaller of the spec sizes, not the measured ones. Example: a 300x200 spec
            // with a 4px border gives mWidth 200 and mRadius 100 - 2 = 98. mWidth / 2 is integer
            // division, so an odd 201 also gives 100.
            mWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            mRadius = mWidth / 2 - mBorderWidth / 2;
            setMeasuredDimension(mWidth, mWidth);
        } else if (type == TYPE_ROUNDS) {
            // Integer arithmetic on the measured width minus horizontal padding. Example: 1080
            // wide with no padding gives 1080 * 9 / 16 = 607 (607.5 truncated).
            int size = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * 9 / 16;
            setMeasuredDimension(getMeasuredWidth(), size);
        }

    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rect is inset by half the border because a stroke is centred on the path edge. The
        // circle type draws from mRadius instead, but the rect is built for it too, for a later
        // setType that keeps the size.
        mRoundRect = new RectF(
                mBorderWidth / 2,
                mBorderWidth / 2,
                w - mBorderWidth / 2,
                h - mBorderWidth / 2);
    }

    protected void onDraw(Canvas canvas) {
        // The border paint is refreshed on each draw, so the setters only need to invalidate.
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        Drawable drawable = getDrawable();
        // With no drawable nothing is drawn, not even the border.
        if (drawable == null) {
            return;
        }
        // The shader is rebuilt on every draw from the current drawable and view size.
        setUpShader();
        if (type == TYPE_ROUND || type == TYPE_ROUNDS) {
            setRoundPath();
            canvas.drawPath(mRoundPath, mBitmapPaint);
            canvas.drawPath(mRoundPath, mBorderPaint);
        } else if (type == TYPE_CIRCLE) {
            // The centre is mRadius plus half the border, about mWidth / 2. With the 200/98
            // example above, the centre is (100, 100).
            canvas.drawCircle(mRadius + mBorderWidth / 2, mRadius + mBorderWidth / 2, mRadius, mBitmapPaint);
            canvas.drawCircle(mRadius + mBorderWidth / 2, mRadius + mBorderWidth / 2, mRadius, mBorderPaint);
        } else {
            // TYPE_OVAL and any other type value fall through to the oval inscribed in mRoundRect.
            canvas.drawOval(mRoundRect, mBitmapPaint);
            canvas.drawOval(mRoundRect, mBorderPaint);
        }
    }


    private void setRoundPath() {
        mRoundPath.reset();
        if (mLeftTopCornerRadius != 0 || mLeftBottomCornerRadius != 0 || mRightTopCornerRadius != 0 || mRightBottomCornerRadius != 0) {
            // Path.addRoundRect takes x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left.
            mRoundPath.addRoundRect(mRoundRect, new float[]{
                    mLeftTopCornerRadius, mLeftTopCornerRadius,
                    mRightTopCornerRadius, mRightTopCornerRadius,
                    mRightBottomCornerRadius, mRightBottomCornerRadius,
                    mLeftBottomCornerRadius, mLeftBottomCornerRadius
            }, Path.Direction.CW);
        } else {
            mRoundPath.addRoundRect(mRoundRect, new float[]{
                    mCornerRadius, mCornerRadius,
                    mCornerRadius, mCornerRadius,
                    mCornerRadius, mCornerRadius,
                    mCornerRadius, mCornerRadius
            }, Path.Direction.CW);
        }
    }

    private void setUpShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bmp = drawableToBitamp(drawable);
        mBitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);//使用图形着色器
        float scale = 1.0f;
        // Centre-crop for the circle: the shorter bitmap side is scaled to mWidth and the overflow
        // on the longer side is split evenly. Example: a 400x300 bitmap with mWidth 150 gives
        // scale 0.5, dx (200 - 150) / 2 = 25 and dy 0.
        if (type == TYPE_CIRCLE) {
            // 拿到bitmap宽或高的小值
            int bSize = Math.min(bmp.getWidth(), bmp.getHeight());
            scale = mWidth * 1.0f / bSize;

            float dx = (bmp.getWidth() * scale - mWidth) / 2;
            float dy = (bmp.getHeight() * scale - mWidth) / 2;

            mMatrix.setTranslate(-dx, -dy);

        } else if (type == TYPE_ROUND || type == TYPE_OVAL || type == TYPE_ROUNDS) {
            // When the bitmap already matches the view size, scale stays 1 and no new translation
            // is set.
            if (bmp.getWidth() != getWidth() || bmp.getHeight() != getHeight()) {
                float sx = getWidth() * 1.0f / bmp.getWidth();
                float sy = getHeight() * 1.0f / bmp.getHeight();
                // The larger of the two ratios makes the bitmap cover the whole view. Example: a
                // 600x300 bitmap in a 300x200 view gives sx 0.5 and sy 0.667, so scale is 0.667,
                // dx (400 - 300) / 2 = 50 and dy 0.
                scale = Math.max(sx, sy);

                float dx = ((bmp.getWidth() * scale) - getWidth()) / 2;
                float dy = ((bmp.getHeight() * 1.0f * scale) - getHeight()) / 2;

                mMatrix.setTranslate(-dx, -dy);
            }
        }
        // Because preScale comes after setTranslate, bitmap points are scaled first and then
        // shifted by the translation.
        mMatrix.preScale(scale, scale);
        mBitmapShader.setLocalMatrix(mMatrix);
        mBitmapShader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(mBitmapShader);
    }

    private Bitmap drawableToBitamp(Drawable drawable) {
        // A BitmapDrawable's own bitmap is used directly; any other drawable is drawn once into a
        // new ARGB_8888 bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Needs a positive intrinsic width and height, since Bitmap.createBitmap rejects sizes of
        // 0 or less.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Values outside the four TYPE_ constants become TYPE_OVAL. It calls requestLayout rather than
     * invalidate because the circle and 16:9 types change the measured size.
     */
    public OvalImageView setType(int type) {
        if (this.type != type) {
            this.type = type;
            if (this.type != TYPE_ROUND && this.type != TYPE_CIRCLE && this.type != TYPE_OVAL && this.type != TYPE_ROUNDS) {
                this.type = TYPE_OVAL;
            }
            requestLayout();
        }
        return this;
    }

    /**
     * The dp value is converted to whole px before it is compared with the stored float. Example:
     * at density 2.75, 10dp becomes 27 (27.5 truncated), so a second call with 10 changes nothing.
     */
    public OvalImageView setCornerRadius(int cornerRadius) {
        cornerRadius = dp2px(cornerRadius);
        if (this.mCornerRadius != cornerRadius) {
            this.mCornerRadius = cornerRadius;
            invalidate();
        }
        return this;
    }

    public OvalImageView setLeftTopCornerRadius(int leftTopCornerRadius) {
        leftTopCornerRadius = dp2px(leftTopCornerRadius);
        if (this.mLeftTopCornerRadius != leftTopCornerRadius) {
            this.mLeftTopCornerRadius = leftTopCornerRadius;
            invalidate();
        }
        return this;
    }

    public OvalImageView setRightTopCornerRadius(int rightTopCornerRadius) {
        rightTopCornerRadius = dp2px(rightTopCornerRadius);
        if (this.mRightTopCornerRadius != rightTopCornerRadius) {
            this.mRightTopCornerRadius = rightTopCornerRadius;
            invalidate();
        }
        return this;
    }

    public OvalImageView setLeftBottomCornerRadius(int leftBottomCornerRadius) {
        leftBottomCornerRadius = dp2px(leftBottomCornerRadius);
        if (this.mLeftBottomCornerRadius != leftBottomCornerRadius) {
            this.mLeftBottomCornerRadius = leftBottomCornerRadius;
            invalidate();
        }
        return this;
    }

    public OvalImageView setRightBottomCornerRadius(int rightBottomCornerRadius) {
        rightBottomCornerRadius = dp2px(rightBottomCornerRadius);
        if (this.mRightBottomCornerRadius != rightBottomCornerRadius) {
            this.mRightBottomCornerRadius = rightBottomCornerRadius;
            invalidate();
        }
        return this;
    }

    /**
     * Only invalidates. mRoundRect and mRadius keep the values computed from the previous width
     * until onSizeChanged or onMeasure runs again.
     */
    public OvalImageView setBorderWidth(int borderWidth) {
        borderWidth = dp2px(borderWidth);
        if (this.mBorderWidth != borderWidth) {
            this.mBorderWidth = borderWidth;
            invalidate();
        }
        return this;
    }

    public OvalImageView setBorderColor(int borderColor) {
        if (this.mBorderColor != borderColor) {
            this.mBorderColor = borderColor;
            invalidate();
        }
        return this;
    }

    /**
     * The cast truncates toward zero, so fractional px are dropped.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}
