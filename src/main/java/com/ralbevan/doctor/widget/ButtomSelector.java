/*
 * Two-segment selector drawn by hand: the view is split at half its width, the chosen half is
 * filled with the primary color and the other half is left outlined. Touch down and move pick a
 * half from the x position and redraw at once, and touch up reports the current choice through the
 * nested listener. Sizes come from onMeasure and are reused by drawing and touch handling, so both
 * depend on a measure having run.
 */
package com.ralbevan.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralbevan.doctor.R;

/**
 * 底部选择
 */
public class ButtomSelector extends View {

    private int mHeight;
    private int mWidth;
    private Paint layoutPaint;
    private int colorPrimary;
    private Paint mTextPaint;
    //默认选中
    private int selectNum = 1;
    private OnClickListener listener;

    public ButtomSelector(Context context) {
        this(context, null);
    }

    public ButtomSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtomSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    /**
     * 设置颜色和样式
     */
    private void initUI() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        //边框
        layoutPaint = new Paint();
        layoutPaint.setAntiAlias(true);
        layoutPaint.setStrokeWidth(2);
        layoutPaint.setStrokeCap(Paint.Cap.BUTT);
        layoutPaint.setColor(colorPrimary);
        layoutPaint.setStyle(Paint.Style.STROKE);
        //文字
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(colorPrimary);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_larger));
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获取宽、高的值
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Any mode other than EXACTLY, including AT_MOST, falls back to the fixed dimension
        // resources instead of the parent's limit.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            mWidth = getResources().getDimensionPixelSize(R.dimen.buttom_selector_width);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            mHeight = getResources().getDimensionPixelSize(R.dimen.buttom_selector_height);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLayout(canvas);
        drawText(canvas);
    }

    /**
     * 边框绘制
     *
     * @param canvas 画布
     */
    private void drawLayout(Canvas canvas) {
        canvas.save();
        // The arrays are RoundRectShape outer radii given as x,y pairs for top-left, top-right,
        // bottom-right and bottom-left. The left fill therefore rounds only its outer left corners
        // and the right fill only its outer right corners, matching the outline.
        int buttomRadius = getResources().getDimensionPixelSize(R.dimen.buttom_selector_radius);
        //四个角度
        float[] outLeftArray = new float[]{buttomRadius, buttomRadius, 0.0f, 0.0f, 0.0f, 0.0f, buttomRadius, buttomRadius,};
        float[] outRightArray = new float[]{0.0f, 0.0f, buttomRadius, buttomRadius, buttomRadius, buttomRadius, 0.0f, 0.0f,};

        // Inset by one pixel to match the outline rect, which is drawn with a stroke width of 2.
        // In a 400 by 80 view the halves are (1,1,200,79) and (200,1,399,79).
        Rect leftRect = new Rect(1, 1, mWidth / 2, mHeight - 1);
        Rect rightRect = new Rect(mWidth / 2, 1, mWidth - 1, mHeight - 1);

        // The fill is drawn before the outline, so the border stays visible on top of it.
        switch (selectNum) {
            case 1:
                drawSelected(outLeftArray, leftRect, canvas);
                break;
            case 2:
                drawSelected(outRightArray, rightRect, canvas);
                break;
        }

        //绘制边框
        RectF rect = new RectF(1, 1, mWidth - 1, mHeight - 1);
        canvas.drawRoundRect(rect, buttomRadius, buttomRadius, layoutPaint);
        canvas.restore();
    }

    /**
     * 绘制选择文字
     *
     * @param canvas 画布
     */
    private void drawText(Canvas canvas) {
        canvas.save();
        String leftText = getResources().getString(R.string.login_left);
        String rightText = getResources().getString(R.string.login_right);
        Rect rect = new Rect();
        mTextPaint.getTextBounds(leftText, 0, leftText.length(), rect);
        float textWidth = rect.right - rect.left;
        float textHeight = rect.bottom - rect.top;
        // The text paint is shared, so its color is set before each label: white over the filled
        // half, primary color over the empty one.
        if (selectNum == 1) {
            mTextPaint.setColor(Color.WHITE);
        } else {
            mTextPaint.setColor(colorPrimary);
        }
        // Centers the label on the quarter-width point using its bounds. A 60 px wide label in a
        // 400 px view starts at 100 - 30 - 1 = 69, and the baseline sits half the text height
        // below the middle.
        canvas.drawText(leftText, mWidth / 4 - textWidth / 2 - 1, mHeight / 2 + textHeight / 2 - 1, mTextPaint);

        mTextPaint.getTextBounds(rightText, 0, rightText.length(), rect);
        textWidth = rect.right - rect.left;
        textHeight = rect.bottom - rect.top;
        if (selectNum == 2) {
            mTextPaint.setColor(Color.WHITE);
        } else {
            mTextPaint.setColor(colorPrimary);
        }
        canvas.drawText(rightText, mWidth / 4 * 3 - textWidth / 2, mHeight / 2 + textHeight / 2 - 1, mTextPaint);
        canvas.restore();
    }

    /**
     * 绘制选择区域
     *
     * @param outArray 四个角度
     * @param rect    绘制的矩形
     * @param canvas  画布
     */
    private void drawSelected(float[] outArray, Rect rect, Canvas canvas) {
        RoundRectShape roundRectShape = new RoundRectShape(outArray, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(getResources().getColor(R.color.colorPrimary));
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // mWidth / 2 is integer division, so a touch exactly on the midline, or anywhere
                // left of it, selects the left half.
                if (x > mWidth / 2) {
                    selectNum = 2;
                } else {
                    selectNum = 1;
                }
                invalidate();
                return true;

            // performClick is called only inside the listener check, so without a listener a
            // release just repaints.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onSelected(selectNum);
                    performClick();
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Takes the nested OnClickListener, so it overloads rather than replaces
     * View.setOnClickListener. Only a listener set here receives onSelected.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 接口配置
     */
    public interface OnClickListener {
        /**
         * 选择器选中事件
         *
         * @param select 1 左侧，2 右侧
         */
        void onSelected(int select);
    }
}
