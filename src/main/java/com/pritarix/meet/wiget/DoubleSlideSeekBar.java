/*
 * Provides a horizontal range slider with two draggable thumbs that select a sub-range between
 * smallValue and bigValue. The constructor reads XML attributes, and init builds the thumb bitmaps
 * at one common size and reserves top space for the labels. Each width measure then recomputes the
 * track geometry (lineStart, lineEnd, lineLength), and onDraw renders from that geometry. Touch
 * handling moves the thumbs in pixels, and updateRange maps pixels linearly to values and reports
 * them to the listener. Thumb positions, values and the moved flag are saved to and restored from
 * a Bundle.
 */
package com.pritarix.meet.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.pritarix.lib.utils.DensityUtil;
import com.pritarix.meet.R;

public class DoubleSlideSeekBar extends View {

    private Paint linePaint;
    private Paint bitmapPaint;
    private Paint textPaint;
    private Paint paintRule;

    /**
     * Field initializers run after the View superclass constructor has stored the context, so
     * getContext() is already usable here.
     */
    private int lineWidth = dip2px(getContext(), 6);

    private int lineY;
    /**
     * lineLength, lineStart and lineEnd are placeholders that the first width measure replaces.
     */
    private int lineLength = 400;
    private int textHeight;
    private int textSize = DensityUtil.INSTANCE.dip2px(getContext(), 10);
    private int textColor = Color.parseColor("#ffe2e6ec");
    private int inColor = Color.parseColor("#FEF103");
    private int outColor = Color.parseColor("#EFEFEF");
    private int ruleColor = 0xFF0000FF;
    private int ruleTextColor = 0xFF0000FF;

    private int paddingLeft = 100;
    private int paddingRight = 100;
    private int paddingTop = 50;
    private int paddingBottom = 0;

    private int lineStart = 100;
    private int lineEnd = lineLength + 100;
    /**
     * These bounds are the values mapped to lineStart and lineEnd respectively.
     */
    private int bigValue = 50;
    private int smallValue = 18;

    private boolean isLowerMoving;
    private boolean isUpperMoving;

    /**
     * Thumb centres as x pixel coordinates on the track.
     */
    private int slideLowX;
    private int slideBigX;

    /**
     * Current selected values. init sets them to the bounds, and updateRange recomputes them after
     * each thumb move.
     */
    private float smallRange = 18;
    private float bigRange = 38;

    private String unit = " ";

    /**
     * Receives the unrounded float values. Only the drawn labels are rounded.
     */
    public interface OnRangeListener {
        void onRange(float smallRange, float bigRange);
    }

    private OnRangeListener onRangeListener;

    /**
     * Requested number of rule intervals, used as the divisor for the tick step in drawRule.
     */
    private int equal = 20;
    private boolean hasRule;
    private String ruleUnit = " ";
    private int ruleTextSize = 20;

    private int ruleLineHeight = 20;
    /**
     * Stays false until the first drag or tap jump, and is kept across a restore. Until then, every
     * measure pass snaps both thumbs to the line ends.
     */
    boolean thumbsMoved = false;


    private int imageWidth;
    private int imageHeight;
    private Bitmap bitmapLow;
    private Bitmap bitmapBig;
    private int bitmapHeight;
    private int bitmapWidth;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getIndexCount only counts attributes that actually have a value, so the switch below
        // sees just those. Any attribute not set keeps its field initializer value rather than the
        // default passed to the getter.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DoubleSlideSeekBar, defStyleAttr, 0);
        int len = typedArray.getIndexCount();
        for (int i = 0; i < len; i++) {
            int attr = typedArray.getIndex(i);
            // indices into R.styleable.DoubleSlideSeekBar
            switch (attr) {

                // The R.styleable constants follow any renumbering of the declaration.
                case R.styleable.DoubleSlideSeekBar_bigValue: {
                    bigValue = typedArray.getInteger(attr, 50);
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_equal: {
                    equal = typedArray.getInt(attr, 10);
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_hasRule: {
                    hasRule = typedArray.getBoolean(attr, false);
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_imgBig: {
                    int resourceId = typedArray.getResourceId(attr, 0);
                    bitmapBig = BitmapFactory.decodeResource(getResources(), resourceId);
                    break;
                }
                case R.styleable.DoubleSlideSeekBar_imgLow: {
                    int resourceId = typedArray.getResourceId(attr, 0);
                    bitmapLow = BitmapFactory.decodeResource(getResources(), resourceId);
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_imgSizeHeight: {
                    imageHeight = (int) typedArray.getDimension(attr, dip2px(getContext(), 19));
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_imgSizeWidth: {
                    imageWidth = (int) typedArray.getDimension(attr, dip2px(getContext(), 19));
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_inColor: {
                    inColor = typedArray.getColor(attr, Color.parseColor("#FEF103"));
                    break;
                }


                case R.styleable.DoubleSlideSeekBar_lineWidth: {
                    lineWidth = (int) typedArray.getDimension(attr, dip2px(getContext(), 6));
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_outColor: {
                    outColor = typedArray.getColor(attr, Color.parseColor("#EFEFEF"));
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_ruleColor: {
                    ruleColor = typedArray.getColor(attr, 0xFF0000FF);
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_ruleLineHeight: {
                    ruleLineHeight = (int) typedArray.getDimension(attr, dip2px(getContext(), 10));
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_ruleTextColor: {
                    ruleTextColor = typedArray.getColor(attr, 0xFF0000FF);
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_ruleTextSize: {
                    ruleTextSize = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_ruleUnit: {
                    ruleUnit = typedArray.getString(attr);
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_smallValue: {
                    smallValue = typedArray.getInteger(attr, 18);
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_textColor: {
                    textColor = typedArray.getColor(attr, Color.parseColor("#ffe2e6ec"));
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_textSize: {
                    textSize = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
                    break;
                }

                case R.styleable.DoubleSlideSeekBar_unit: {
                    unit = typedArray.getString(attr);
                    break;
                }

            }
        }

        // Recycled before init, because init only needs the fields copied out of the array.
        typedArray.recycle();
        init();
    }

    private void init() {
        Log.i("seekbar", "init");

        // Both thumbs are normalised to 21dp square, whether they come from image resources or the
        // drawn fallback.
        int targetWidth = DensityUtil.INSTANCE.dip2px(getContext(),21);
        int targetHeight = DensityUtil.INSTANCE.dip2px(getContext(),21);
        //创建bitmap
        if (bitmapLow == null) {
            bitmapLow = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas lowCanvas = new Canvas(bitmapLow);
            Paint lowPaint = new Paint();
            lowPaint.setColor(Color.WHITE);
            lowPaint.setAntiAlias(true);
            lowCanvas.drawCircle(targetWidth / 2f, targetHeight / 2f, targetWidth / 2f, lowPaint);
        }

        if (bitmapBig == null) {
            bitmapBig = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bitmapBig);
            Paint bigPaint = new Paint();
            bigPaint.setColor(Color.WHITE);
            bigPaint.setAntiAlias(true);
            bigCanvas.drawCircle(targetWidth / 2f, targetHeight / 2f, targetWidth / 2f, bigPaint);
        }


        bitmapHeight = bitmapLow.getHeight();
        bitmapWidth = bitmapLow.getWidth();
        // bitmapLow is scaled to the target size, and bitmapBig is then scaled to bitmapLow's new
        // size, so both thumbs end up the same size whatever their sources.
        float scaleX = targetWidth / (float) bitmapWidth;
        float scaleY = targetHeight / (float) bitmapHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        bitmapLow = Bitmap.createBitmap(bitmapLow, 0, 0,
                bitmapWidth, bitmapHeight,matrix,true);
        bitmapBig = Bitmap.createScaledBitmap(bitmapBig, bitmapLow.getWidth(), bitmapLow.getHeight(), true);
        // The final scaled size drives measurement, drawing offsets and touch hit tests from here
        // on.
        bitmapHeight = bitmapLow.getHeight();
        bitmapWidth = bitmapLow.getWidth();
        // Start with the thumbs at the track ends and the values at the bounds. The measure pass
        // later moves the pixel positions to the real line ends.
        slideLowX = lineStart;
        slideBigX = lineEnd;
        smallRange = smallValue;
        bigRange = bigValue;
        // Extra top space for the value labels, or for the taller of the labels and the rule ticks
        // plus rule text. With the rule on, paddingTop becomes 50 + max(textSize, ruleLineHeight +
        // ruleTextSize).
        if (hasRule) {
            paddingTop += Math.max(textSize, ruleLineHeight + ruleTextSize);
        } else {
            paddingTop += textSize;
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured first because getMyMeasureWidth also sets the track geometry, and the
        // thumb reset depends on it.
        int widthSize = getMyMeasureWidth(widthMeasureSpec);
        int heightSize = getMyMeasureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * In EXACTLY mode the result is at least the content height, even beyond the given size. In
     * AT_MOST mode it takes the smaller of the two, and in UNSPECIFIED mode the content height.
     */
    private int getMyMeasureHeight(int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        if (heightModel == MeasureSpec.EXACTLY) {
            heightSize = Math.max(heightSize, paddingBottom + paddingTop + bitmapHeight);
        } else if (heightModel == MeasureSpec.AT_MOST) {
            heightSize = Math.min(heightSize, paddingBottom + paddingTop + bitmapHeight);
        } else {
            heightSize = paddingBottom + paddingTop + bitmapHeight;
        }
        return heightSize;
    }

    /**
     * Besides returning the width, this recomputes the track so its ends sit half a thumb inside
     * the padding. Example: width 1080, bitmapWidth 63 and padding 100 on each side give
     * lineLength = 1080 - 200 - 63 = 817, lineStart = 100 + 31 = 131 and lineEnd = 100 + 817 + 31
     * = 948.
     */
    private int getMyMeasureWidth(int widthMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        //默认两个imageWidth
        if (widthModel == MeasureSpec.EXACTLY) {
            // In EXACTLY mode, the width is never smaller than the padding plus two thumb widths.
            widthSize = Math.max(widthSize, paddingLeft + paddingRight + 2 * bitmapWidth);
        } else if (widthModel == MeasureSpec.AT_MOST) {
            widthSize = Math.min(widthSize, paddingLeft + paddingRight + 2 * bitmapWidth);
        } else {
            widthSize = paddingLeft + paddingRight + 2 * bitmapWidth;
        }

        lineLength = widthSize - paddingLeft - paddingRight - bitmapWidth;
        lineEnd = paddingLeft + lineLength + bitmapWidth / 2;
        lineStart = paddingLeft + bitmapWidth / 2;
        Log.i("seekbar", "getMyMeasureWidth");
        // After a drag or tap jump, pixel positions are kept as they are and are not rescaled to a
        // new width.
        if (!thumbsMoved) {
            slideBigX = lineEnd;
            slideLowX = lineStart;
        }

        return widthSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track's vertical centre is derived from the laid-out height, and the thumbs, labels
        // and rule are all positioned relative to it.
        lineY = getHeight() / 2 - paddingBottom - bitmapHeight / 2;
        // Baseline for the two value labels, near the track's vertical centre.
        textHeight = bitmapHeight / 2 + lineY - textSize / 2;
        if (hasRule) {
            drawRule(canvas);
        }

        if (linePaint == null) {
            linePaint = new Paint();
        }
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // The gradient spans only the selected segment between the two thumbs, and it is recreated
        // on every draw so it follows them.
        Shader shader = new LinearGradient(
                slideLowX,
                lineY,
                slideBigX,
                lineY,
                Color.parseColor("#986EFF"),
                Color.parseColor("#6D5CFF"),
                Shader.TileMode.CLAMP
        );
        linePaint.setShader(shader);
        canvas.drawLine(slideLowX, lineY, slideBigX, lineY, linePaint);

        // The shader is cleared so the two unselected outer segments draw in plain outColor.
        linePaint.setShader(null);
        linePaint.setColor(outColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(lineStart, lineY, slideLowX, lineY, linePaint);
        canvas.drawLine(slideBigX, lineY, lineEnd, lineY, linePaint);

        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
        }

        // The bitmaps are offset by half their size so each thumb is centred on its slide position
        // and on lineY.
        canvas.drawBitmap(bitmapLow, slideLowX - bitmapWidth / 2, lineY - bitmapHeight / 2, bitmapPaint);
        canvas.drawBitmap(bitmapBig, slideBigX - bitmapWidth / 2, lineY - bitmapHeight / 2, bitmapPaint);


        if (textPaint == null) {
            textPaint = new Paint();
        }

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);
        // The small value is drawn left of the track starting at x = bitmapWidth / 2. The big
        // value is drawn about 20px past the right end of the track, at paddingLeft + lineLength +
        // bitmapWidth + 20.
        canvas.drawText(String.valueOf(Math.round(smallRange)), bitmapWidth/2, textHeight, textPaint);
        canvas.drawText(String.valueOf(Math.round(bigRange)), paddingLeft + lineLength + bitmapWidth + 20, textHeight, textPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every event, including ACTION_DOWN, so this view keeps receiving
        // the MOVE, UP and CANCEL events of the same gesture.
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean onY = false;
                boolean onSlideLow = false;
                boolean onSlideBig = false;

                // A touch hits a thumb when it lies within half a thumb of lineY vertically and
                // within half a thumb of that thumb's x horizontally.
                if (Math.abs(y - lineY) < bitmapHeight / 2) {
                    onY = true;
                }
                if (Math.abs(x - slideLowX) < bitmapWidth / 2) {
                    onSlideLow = true;
                }
                if (Math.abs(x - slideBigX) < bitmapWidth / 2) {
                    onSlideBig = true;
                }

                // The low thumb is tested first, so when both thumbs are under the finger the low
                // one is picked.
                if (onY && onSlideLow) {
                    isLowerMoving = true;
                } else if (onY && onSlideBig) {
                    isUpperMoving = true;
                } else if (x >= lineStart && x <= (slideLowX - bitmapWidth / 2) && onY) {
                    slideLowX = (int) x;
                    updateRange();
                    postInvalidate();
                    thumbsMoved = true;
                } else if (x <= lineEnd && x >= (slideBigX + bitmapWidth / 2) && onY) {
                    slideBigX = (int) x;
                    updateRange();
                    postInvalidate();
                    thumbsMoved = true;
                }


                break;
            case MotionEvent.ACTION_MOVE:
                if (isLowerMoving) {
                    // The low thumb must stay at least one full thumb width left of the big thumb.
                    // Positions down to half a thumb before lineStart are accepted and then
                    // clamped to lineStart. Moves outside this window are ignored, so the thumb
                    // stays at its last accepted spot. Example: with slideBigX 500 and bitmapWidth
                    // 63, the low thumb can go no further right than 437.
                    if (x <= (slideBigX - bitmapWidth) && x >= (lineStart - bitmapWidth / 2)) {
                        slideLowX = (int) x;
                        if (slideLowX < lineStart) {
                            slideLowX = lineStart;
                        }
                        updateRange();
                        postInvalidate();
                        thumbsMoved = true;
                    }
                } else if (isUpperMoving) {
                    // This mirrors the low-thumb rule. The big thumb stays at least one thumb
                    // width right of the low thumb, and overshoot past lineEnd is clamped to
                    // lineEnd.
                    if (x >= (slideLowX + bitmapWidth) && x <= (lineEnd + bitmapWidth / 2)) {
                        slideBigX = (int) x;
                        if (slideBigX > lineEnd) {
                            slideBigX = lineEnd;
                        }
                        updateRange();
                        postInvalidate();
                        thumbsMoved = true;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending or cancelling the gesture releases the drag, so later MOVE events are
                // ignored until a new DOWN hits a thumb.
                isLowerMoving = false;
                isUpperMoving = false;
                break;
        }

        return true;
    }

    /**
     * Both values are recomputed and the listener is notified on every accepted move or tap jump,
     * not only at the end of a gesture.
     */
    private void updateRange() {
        smallRange = computeRange(slideLowX);
        bigRange = computeRange(slideBigX);
        if (onRangeListener != null) {
            onRangeListener.onRange(smallRange, bigRange);
        }
    }

    /**
     * Maps a pixel position linearly from lineStart..lineStart+lineLength onto
     * smallValue..bigValue. Example: with the defaults 18..50 and lineLength 817, an offset of 408
     * gives 408 * 32 / 817 + 18 ≈ 33.98, which the label rounds to 34.
     */
    private float computeRange(float px) {

        float offset = px - lineStart;
        return (offset * (bigValue - smallValue)) / lineLength + smallValue;
    }

    public int dip2px(Context context, float dpValue) {
        return DensityUtil.INSTANCE.dip2px(context, dpValue);
    }

    /**
     * Draws one tick for each stepped value, from the track up by ruleLineHeight, with that value
     * and ruleUnit centred on the tick's top end.
     */
    protected void drawRule(Canvas canvas) {
        if (paintRule == null) {
            paintRule = new Paint();
        }
        paintRule.setStrokeWidth(1f);
        paintRule.setTextSize(ruleTextSize);
        paintRule.setTextAlign(Paint.Align.CENTER);
        paintRule.setAntiAlias(true);
        // The step is integer division, at least 1 so the loop always advances. The defaults give
        // 32 / 20 = 1, which is 33 ticks.
        for (int i = smallValue; i <= bigValue; i += Math.max(1, (bigValue - smallValue) / equal)) {
            // The product and division here are integer arithmetic, converted to float only
            // afterwards, so tick positions are truncated to whole pixels. Example: i = 34 gives
            // 817 * 16 / 32 = 408, so x = 408 + 131 = 539.
            float x = (lineLength * (i - smallValue)) / (bigValue - smallValue) + lineStart;
            int ruleY = lineY - ruleLineHeight;
            paintRule.setColor(ruleColor);
            canvas.drawLine(x, lineY, x, ruleY, paintRule);
            paintRule.setColor(ruleTextColor);
            canvas.drawText(String.valueOf(i) + ruleUnit, x, ruleY, paintRule);

        }

    }

    /**
     * Only one listener is held, so a new call replaces the previous one, and null stops
     * notifications.
     */
    public void setOnRangeListener(DoubleSlideSeekBar.OnRangeListener listener) {
        onRangeListener = listener;
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Log.i("seekbar", "onSaveInstanceState");
        // Thumb pixel positions, the range values and thumbsMoved are saved.
        Bundle bundle = new Bundle();
        // Superclass state is nested under "super_data" so onRestoreInstanceState can hand it back
        // to View. The keys used here must match the ones read there.
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        bundle.putInt("slideBigX", slideBigX);
        bundle.putInt("slideLowX", slideLowX);
        bundle.putFloat("smallRange", smallRange);
        bundle.putFloat("bigRange", bigRange);
        bundle.putBoolean("flag", thumbsMoved);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on state being the Bundle that onSaveInstanceState built.
        Bundle bundle = ((Bundle) state);
        Log.i("seekbar", "onSaveInstanceState");
        Parcelable parcelable = bundle.getParcelable("super_data");
        slideBigX = bundle.getInt("slideBigX");
        slideLowX = bundle.getInt("slideLowX");
        smallRange = bundle.getFloat("smallRange");
        bigRange = bundle.getFloat("bigRange");
        // A restored true flag stops the next measure pass from snapping the thumbs back to the
        // line ends. A restored false flag lets that pass reset them.
        thumbsMoved = bundle.getBoolean("flag");
        super.onRestoreInstanceState(parcelable);
        // 重绘 View
        postInvalidate();

    }
}
