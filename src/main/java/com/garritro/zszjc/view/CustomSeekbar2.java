/*
 * Draws a step slider: a grey rounded track, a green fill up to the chosen step, a text label per
 * step and a draggable thumb bitmap. onMeasure and initData turn the width into perWidth, the
 * pixel gap between steps, which every drawing and hit calculation uses. responseTouch maps a
 * touch x to the nearest step. On release the listener gets the step and a 200 ms ValueAnimator
 * slides the thumb from its drag position to that step. While a finger is down the attached
 * ScrollView may not intercept touches.
 */
package com.garritro.zszjc.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.example.exploitlibrary.kit.DisplayUtils;
import com.garritro.zszjc.R;

import java.util.ArrayList;

public class CustomSeekbar2 extends View {
    /**
     * 痕迹
     */
    private Canvas canvas;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 触摸响应接口
     */
    private ResponseOnTouch responseOnTouch;
    /**
     * 不规则矩阵
     */
    private Bitmap bitmap;
    /**
     * 对seekbar关联的scrollview进行状态更改
     */
    private ScrollView scrollView;
    private int[] colors={0xffdf5600,0x33000000};
    private final String TAG = "CustomSeekbar";
    /**
     * 圆的半径
     */
    private int circleRadius;
    /**
     * 点击监听触发位置
     */
    private int downX=0,downY =0,upX =0,upY =0,moveX =0,moveY =0;
    /**
     * 上下文dp系数
     */
    private float scale = 0;
    /**
     * 每个会话之间的间隔
     */
    private int perWidth = 0,hotarea = 100;
    ///自定义控件的宽高属性
    private int width,height;
    /**
     * Only the bitmap changes: bitMapHeight and textMove keep values from the constructor's thumb,
     * and perWidth picks up the new width at the next onMeasure or initData.
     */
    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    /**
     * 滑动钮的Bitmap
     */
    private Bitmap thumb;
    /**
     * 当前的会话位置
     */
    private int cur_sections = 0;
    private int bitMapHeight = 62,textMove = 60;
    /**
     * 文字大小
     */
    private int textSize;
    /**
     * 滑动钮画笔
     */
    private Paint buttonPaint;
    /**
     * 文字画笔
     */
    private Paint mTextPaint;
    /**
     * 会话的实体
     */
    private ArrayList<String> section_title = new ArrayList<>();
    ///////////测量数据/////////
    private int widthSize;
    private int widthMode;
    private int heightSize;
    private int heightMode;
    /////////////运动平滑-线动画/////////////
    /**
     * 是否在移动中
     */
    private boolean isMoveUp = false;
    /**
     * 动画持续时间
     */
    private long mTransitionDuration = 200;
    /**
     * 动画
     */
    private ValueAnimator mRatioAnimator;
    /**
     * 当前动画进度值
     */
    private float mRatio;


    public CustomSeekbar2(Context context) {
        this(context, null, 0);
    }

    public CustomSeekbar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cur_sections = 0;
        //不规则矩阵初始化
        bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        //滑动块资源
        thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_downpayments);
        // Drawing the thumb at 2/3 of the height minus half its height centres it on the track;
        // labels sit another 22 px above its top edge.
        bitMapHeight = thumb.getHeight()/2;
        textMove = bitMapHeight + 22;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);// 设置是否抗锯齿
        mPaint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 6)); //线宽

        mTextPaint = new Paint(Paint.DITHER_FLAG);
        mTextPaint.setAntiAlias(true);// 设置是否抗锯齿
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xFFB5B5B4);

        buttonPaint = new Paint(Paint.DITHER_FLAG);
        buttonPaint.setAntiAlias(true);// 设置是否抗锯齿

        /////////////////线动画//////////////////
        if (mRatioAnimator == null) {
            mRatioAnimator = new ValueAnimator();
            mRatioAnimator.setDuration(mTransitionDuration);
        }
        mRatioAnimator.cancel();
        // Starting at 0.1 makes the first animated frame already cover 10% of the slide.
        mRatioAnimator.setFloatValues(0.1f, 1.0f);

        mRatioAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRatio = (float) animation.getAnimatedValue();
                // Redraws only during a release or setProgress slide, the only times isMoveUp is
                // set.
                if (isMoveUp) {
                    invalidate();
                }
            }
        });
        mRatioAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                isMoveUp = false;
                // Storing the landing spot in moveX keeps the thumb there once onDraw returns to
                // its static branch.
                moveX = cur_sections*perWidth;
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public CustomSeekbar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化会话实体
     */
    public void initData(ArrayList<String> section){
        if(section!=null){
            // The caller's list itself is kept, so later changes to it show at the next draw.
            section_title = section;
        }else{
            String [] str = {"低","中","高"};
            section_title = new ArrayList<>();
            for(int i =0;i<str.length;i++){
                section_title.add(str[i]);
            }
        }
        // Repeats the onMeasure geometry with the last measured width so perWidth reflects the new
        // title count.
        width = widthSize;
        float hs = widthSize/1080;
        float ws = heightSize/1920;
        scale = Math.max(hs,ws);
        height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, getResources().getDisplayMetrics());
        setMeasuredDimension(width, height);
        width = width-(bitMapHeight/2);
        perWidth = (width-thumb.getWidth())/(section_title.size()-1);
        hotarea = perWidth/2;
        invalidate();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        width = widthSize;
        float hs = widthSize/1080;
        float ws = heightSize/1920;
        scale = Math.max(hs,ws);
        // Height is fixed at 62 dp whatever the height spec says.
        height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, getResources().getDisplayMetrics());
        setMeasuredDimension(width, height);
        width = width-(bitMapHeight/2);
        // E.g. widthSize 1000 and an 80x80 thumb: bitMapHeight 40, width 1000 - 20 = 980, and with
        // 3 titles perWidth (980 - 80) / 2 = 450, hotarea 225.
        perWidth = (width-thumb.getWidth())/(section_title.size()-1);
        hotarea = perWidth/2;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);// 设置填充样式
        mPaint.setAlpha(0);
        // Drawn with alpha 0, so this fill leaves the canvas unchanged.
        canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),mPaint);
        canvas.drawBitmap(bitmap, 0, 0, null);

        mPaint.setAlpha(255);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_dddddd));
        // The track runs from the first step's centre (half a thumb width in) to the last step's
        // centre, 8 dp tall around 2/3 of the height.
        RectF r = new RectF(thumb.getWidth()/2, height*2/3-DisplayUtils.dip2px(getContext(),4), perWidth*(section_title.size()-1)+(thumb.getWidth()/2), height*2/3+DisplayUtils.dip2px(getContext(),4));
        canvas.drawRoundRect(r, 20,20, mPaint);

        for (int i =0;i<section_title.size();i++) {
            // The same green rectangle from track start to the selected step is painted once per
            // index below cur_sections; at step 0 no green shows.
            if(i<cur_sections){
                Log.d("CustomSeekbar2", "section:" + moveX);
                mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_60da9e));
                RectF rectForgang = new RectF(thumb.getWidth()/2, height*2/3-DisplayUtils.dip2px(getContext(),4), (thumb.getWidth()/2)+(cur_sections*perWidth), height*2/3+DisplayUtils.dip2px(getContext(),4));
                canvas.drawRoundRect(rectForgang, 20,20, mPaint);
            }
            if (i==cur_sections){
                mTextPaint.setColor(0xFF333333);
            }else {
                mTextPaint.setColor(0xFF999999);
            }
            // Each label starts textSize px left of its step centre, e.g. step 1, perWidth 450, 80
            // px thumb, textSize 30: x = 450 + 40 - 30 = 460.
            canvas.drawText(section_title.get(i), (perWidth*i)+(thumb.getWidth()/2)-textSize, height*2/3-textMove, mTextPaint);

        }

        // A thumb whose left edge is at cur_sections*perWidth has its centre on the step.
        // Mid-slide it moves from moveX by mRatio, e.g. moveX 100, target 450, mRatio 0.5 gives
        // 275.
        if (!isMoveUp) {
            canvas.drawBitmap(thumb, moveX, height*2/3-bitMapHeight, buttonPaint);
        } else {
            if ((cur_sections*perWidth) > moveX) {
                canvas.drawBitmap(thumb, (float) (moveX + (cur_sections*perWidth - moveX) * mRatio), height*2/3-bitMapHeight, buttonPaint);
            } else {
                canvas.drawBitmap(thumb, (float) (moveX - (moveX - cur_sections*perWidth) * mRatio), height*2/3-bitMapHeight, buttonPaint);
            }
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // scrollView and responseOnTouch are dereferenced here and on release, so both
                // must be set before the first touch.
                scrollView.requestDisallowInterceptTouchEvent(true);//通知scrollView
                // If a slide is running, cancel also fires onAnimationEnd, which clears isMoveUp
                // and snaps moveX to the current step.
                mRatioAnimator.cancel();

                downX = (int) event.getX();
                downY = (int) event.getY();
                responseTouch(downX,downY);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollView.requestDisallowInterceptTouchEvent(true);//通知scrollView
                // moveX follows the finger so the static thumb tracks the drag; touch-down leaves
                // moveX alone, so the thumb does not jump.
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                responseTouch(moveX,moveY);
                break;
            case MotionEvent.ACTION_UP:
                // Set before responseTouch so that call skips its invalidate; the animator's
                // updates redraw instead.
                isMoveUp = true;
                upX = (int) event.getX();
                upY = (int) event.getY();
                responseTouch(upX,upY);
                responseOnTouch.onTouchResponse(cur_sections);

                mRatioAnimator.start();

                scrollView.requestDisallowInterceptTouchEvent(false);//通知scrollView
                break;
            default:

                break;
        }
        return true;
    }
    /**
     * 响应手势引起的滑动块滑动
     */
    private void responseTouch(int s_x,int s_y){
        if(s_x<=width-thumb.getWidth()/2){
            // Rounds to the nearest step: with perWidth 450, x = 300 gives (300 + 225) / 450 = 1
            // and x = 200 gives 0. Beyond width minus half a thumb the last step is taken.
            cur_sections = Math.max(0, (s_x + (perWidth/2))/perWidth);
        }else{
            cur_sections = section_title.size()-1;
        }
        if(!isMoveUp) {
            invalidate();
        }
    }

    /**
     * 设置点击监听
     */
    public void setResponseOnTouch(ResponseOnTouch response){
        responseOnTouch = response;
    }
    public interface ResponseOnTouch{
        void onTouchResponse(int cur_sections);
    }

    /**
     * 直接设置进度
     */
    public void setProgress(int sec){
        // The slide starts from the current moveX and ends on the new step.
        cur_sections = sec;
        isMoveUp = true;
        mRatioAnimator.start();
        invalidate();
    }
    /**
     * 回收bitmap
     */
    public void memoryRecall(){
        // onDraw draws this bitmap on every frame, so this belongs after the view is no longer
        // drawn.
        if (bitmap!=null) {
            bitmap.recycle();
        }
    }

}
