/*
 * Custom view that draws a full ring in the background color, with an arc over it in one color or
 * a sweep gradient. start animates the arc from 0 to a target angle; each frame stores
 * mCurrentAngle and invalidates, so onDraw repaints at the new sweep. Thickness and colors come
 * from XML attributes and can be replaced by setters. The setters do not redraw, so changes appear
 * on the next draw.
 */
package cn.valvovik.lib.ui.view.ring;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import cn.valvovik.lib.R;

public class LibChangeColorRingView extends View {

  private Paint mPaint;

  //背景圆环的颜色
  private int mRingBackGroundColor = Color.BLUE;

  //前景圆环的颜色
  private int[] mColors = new int[]{Color.RED};

  //动画执行的时间 ms
  private int mAnimateTime = 3000;

  //当前View可用的高度
  private int mViewHeight;

  //当前View可用的宽度
  private int mViewWidth;

  //环形的粗细
  private int mThickness;
  private float mTargetAngle = 0;
  private RectF mRectF;
  private float mCurrentAngle = 0;


  public LibChangeColorRingView(Context context) {
    this(context, null);
  }

  public LibChangeColorRingView(Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    int defaultBorderThickness = getResources()
        .getDimensionPixelSize(R.dimen.default_dimen_size);
    // Default thickness is ten times default_dimen_size, replaced by border_thickness when that
    // attribute is set.
    mThickness = defaultBorderThickness * 10;

    TypedArray typedArray = getContext()
        .obtainStyledAttributes(attrs, R.styleable.ChangeColorRingView);
    mThickness = typedArray.getDimensionPixelOffset(
        R.styleable.ChangeColorRingView_border_thickness, mThickness);
    mRingBackGroundColor = typedArray.getColor(R.styleable.ChangeColorRingView_backgroundColor,
        mRingBackGroundColor);
    // The foreground defaults to the background color, and mColors changes only when they differ.
    // A foreground equal to the background therefore leaves red.
    int color = typedArray.getColor(R.styleable.ChangeColorRingView_foregroundColor,
        mRingBackGroundColor);

    if (color != mRingBackGroundColor) {
      mColors = new int[]{color};
    }
    typedArray.recycle();
    mPaint = new Paint();


  }

  public void start(int angle) {
    mTargetAngle = angle;
    mCurrentAngle = 0;
    // Each call restarts the arc from 0. mAnimateTime is read here, so setAnimateTime affects only
    // later calls.
    ValueAnimator animator = ValueAnimator.ofFloat(mCurrentAngle, mTargetAngle);
    animator.setDuration(mAnimateTime);
    animator.setInterpolator(new Interpolator() {
      @Override
      public float getInterpolation(float x) {
        // Ease-out cubic. At half the duration x is 0.5 and the result is 0.875, so a 360 target
        // already shows 315 degrees.
        return (float) (1 - (1 - x) * (1 - x) * (1 - x));
      }
    });
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        mCurrentAngle = (float) valueAnimator.getAnimatedValue();
        invalidate();
      }
    });
    animator.start();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    mViewWidth = getWidth();
    mViewHeight = getHeight();
    super.onDraw(canvas);
    // Centers the largest square in the view, inset by half the thickness so the stroke stays
    // inside. A 300 by 200 view with thickness 20 gives 60, 10, 240, 190: a 180-pixel square.
    mRectF = new RectF(
        (mViewWidth > mViewHeight ? Math.abs(mViewWidth - mViewHeight) / 2 : 0) + mThickness / 2,
        (mViewHeight > mViewWidth ? Math.abs(mViewHeight - mViewWidth) / 2 : 0) + mThickness / 2,
        mViewWidth - (mViewWidth > mViewHeight ? Math.abs(mViewWidth - mViewHeight) / 2 : 0)
            - mThickness / 2,
        mViewHeight - (mViewHeight > mViewWidth ? Math.abs(mViewHeight - mViewWidth) / 2 : 0)
            - mThickness / 2);
    // The background is drawn first so the foreground arc paints over it.
    drawRingBackground(canvas, mPaint, mViewWidth, mViewHeight, mThickness, mRingBackGroundColor,
        mRectF);
    drawRingForeGround(canvas, mPaint, mViewWidth, mViewHeight, mThickness, mColors, mRectF,
        (int) mCurrentAngle);
  }

  private void drawRingForeGround(Canvas canvas, Paint mPaint, int mViewWidth, int mViewHeight,
      int mThickness, int mColors[], RectF mRectF, int angle) {
    // Both draw methods share one Paint, so reset clears the shader or color left by the other.
    mPaint.reset();
    mPaint.setAntiAlias(true);
    // The -90 rotation puts angle 0 at the top. The gradient is drawn under the same rotation, so
    // its start lines up with the arc's start.
    canvas.rotate(-90, mViewWidth / 2, mViewHeight / 2);//头部的角度
    mPaint.setStrokeWidth(mThickness);
    mPaint.setStyle(Paint.Style.STROKE);
    if (mColors.length > 1) {
      SweepGradient sweepGradient = new SweepGradient(mViewWidth / 2, mViewHeight / 2, mColors,
          null);
      mPaint.setShader(sweepGradient);
    } else {
      mPaint.setColor(mColors[0]);
    }

    canvas.drawArc(mRectF, 0, angle, false, mPaint);
  }

  private void drawRingBackground(Canvas canvas, Paint mPaint, int mViewWidth, int mViewHeight,
      int mThickness, int mRingBackGroundColor, RectF mRectF) {
    mPaint.reset();
    mPaint.setAntiAlias(true);
    mPaint.setStrokeWidth(mThickness);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setColor(mRingBackGroundColor);
    mPaint.setAntiAlias(true);
    canvas.drawArc(mRectF, 0, 360, false, mPaint);
  }

  /**
   * 设置圆环的颜色
   */
  public void setColors(int[] colors) {
    // Null or empty arrays are ignored, which keeps mColors[0] valid for drawRingForeGround.
    if (colors != null && colors.length != 0) {
      mColors = colors;
    }
  }

  public void setAnimateTime(int animateTime) {
    if (animateTime > 0) {
      mAnimateTime = animateTime;
    }
  }

  public void setRingBackGroundColor(int ringBackGroundColor) {
    mRingBackGroundColor = ringBackGroundColor;
  }

  public void setThickness(int thickness) {
    if (thickness > 0) {
      mThickness = thickness;

    }
  }

  public void initRingParams(int thickness, int ringBackGroundColor, int[] ringForeGroundColors,
      int animateTime) {
    setThickness(thickness);
    setRingBackGroundColor(ringBackGroundColor);
    setColors(ringForeGroundColors);
    setAnimateTime(animateTime);
  }


}
