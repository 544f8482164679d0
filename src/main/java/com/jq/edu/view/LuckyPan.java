/*
 * Prize wheel drawn on a SurfaceView by a background thread. When the surface is created, the
 * paints and the drawing square are built from the sizes set in onMeasure and the thread starts;
 * it redraws about every 50 ms until surfaceDestroyed clears the running flag. Each frame paints
 * the background and one colored sector and label per item, then advances the start angle by the
 * current speed. luckyStart picks a speed, and luckyEnd resets the angle and makes the speed drop
 * by one each frame, so the wheel comes to rest inside the chosen item.
 */
package com.jq.edu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jq.edu.R;

/**
 * 大转盘自定义SurfaceView
 */
public class LuckyPan extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    //奖项文字
    private String[] mStrs = new String[]{"", "", "", ""};

    //每个item背景颜色数组（根据item数量）
    private int[] mColor = new int[]{Color.parseColor("#b895fd"), Color.parseColor("#5021aa"),
            Color.parseColor("#b895fd"), Color.parseColor("#5021aa")};

    //绘制的背景Bitmap
    private Bitmap mBgBitmap;

    //每个item的图片
    private Bitmap[] mImgsBitmap;

    //选项数量
    private int mItemCount = 4;

    private Paint mArcPaint; //绘制扇形paint
    private Paint mTextPanit; //绘制文字paint
    private Canvas mCanvas; //画布
    private RectF mRange = new RectF(); //扇形绘制范围

    private int mRadius; //正方形的直径


    private Thread t; //绘制线程
    private boolean isRuning; //是否运行绘制

    private double mSpeed = 0;//滚动速度
    private volatile float mStartAngle = 0; //起始角度
    private boolean isShouldEnd;//是否需要停止

    private int mCenter; //中心点
    private int mPadding; //内边距

    private float mTextSize; //字体大小 sp

    private SurfaceHolder mHolder;

    public LuckyPan(Context context) {
        this(context, null);
    }


    public LuckyPan(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        mHolder = getHolder();
        mHolder.addCallback(this);
        //设置焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        //保持屏幕常亮
        setKeepScreenOn(true);
        //拿到背景图片
        mBgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.yuanhuan);
        // 16 sp converted to pixels with the screen's display metrics.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //非正方形情况 直径取最小的宽度或者高度
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        mPadding = getPaddingLeft();
        mRadius = width - mPadding * 2;
        mCenter = width / 2;
        setMeasuredDimension(width, width);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setDither(true);

        // 初始化文字画笔
        mTextPanit = new Paint();
        mTextPanit.setColor(Color.WHITE);
        mTextPanit.setTextSize(mTextSize);
        mTextPanit.setFakeBoldText(true);
        // Built here because onMeasure has already set mPadding and mRadius; every sector and text
        // path uses this square.
        mRange = new RectF(mPadding, mPadding, mPadding + mRadius, mPadding + mRadius);

        // 开启线程
        isRuning = true;
        t = new Thread(this);
        t.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isRuning = false;
    }

    @Override
    public void run() {
        // Each frame takes at least 50 ms, about 20 per second; a frame that took 20 ms sleeps 30
        // ms, and one that took 50 ms or more does not sleep.
        while (isRuning) {

            long start = System.currentTimeMillis();
            draw();
            long end = System.currentTimeMillis() - start;
            if (end < 50) {
                try {
                    Thread.sleep(50 - end);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 绘制
     */
    private void draw() {
        try {
            //获得canvas
            mCanvas = mHolder.lockCanvas();
            if (mCanvas != null) {
                //draw背景
                drawBg();

                //绘制扇形
                float tmp = mStartAngle;

                // 360 / mItemCount is int division, so 4 items give 90 degrees each and 7 items
                // give 51.
                float sweepAngle = 360 / mItemCount;
                for (int i = 0; i < mItemCount; i++) {
                    //设置扇形颜色
                    mArcPaint.setColor(mColor[i]);
                    mCanvas.drawArc(mRange, tmp, sweepAngle, true, mArcPaint);


                    //绘制文本内容
                    drawText(tmp, sweepAngle, mStrs[i]);

                    tmp += 360 / mItemCount;
                }

                //旋转
                synchronized (this) {
                    mStartAngle += mSpeed;

                    //让停下来
                    if (isShouldEnd) {
                        mSpeed -= 1;
                    }
                    if (mSpeed <= 0) {
                        mSpeed = 0;
                        isShouldEnd = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mCanvas != null) {
                //释放画布
                mHolder.unlockCanvasAndPost(mCanvas);
            }

        }
    }


    /**
     * 开始抽奖
     */
    public void luckyStart(int position) { //position为中奖项的下标
        //计算每一项角度
        float angle = 360 / mItemCount;
        //计算每一项中奖的范围
        float form = 270 - (position + 1) * angle;
        // Item p starts at the start angle plus p*angle, so it sits under 270 degrees, the top of
        // the wheel, once the wheel has turned between 270-(p+1)*angle and 270-p*angle; four extra
        // full turns are added. With 4 items and position 0 this range is 1620 to 1710.
        form += 360 * 4;
        float to = form + angle;

        //速度（飞行的速度+偏移量）
        float speed1 = (float) ((-1 + Math.sqrt(1 + 8 * form)) / 2);
        // A start speed v that drops by 1 per frame covers about v(v+1)/2 degrees, so v = (-1 +
        // sqrt(1 + 8d)) / 2 for a distance d; 1620 and 1710 give about 56.4 and 58.0, and the
        // random pick between them sets where inside the item the wheel lands.
        float speed2 = (float) ((-1 + Math.sqrt(1 + 8 * to)) / 2);
        double speed = speed1 + Math.random() * (speed2 - speed1);
        mSpeed = speed;
        // The end flag stays false, so the wheel spins at this constant speed until luckyEnd is
        // called.
        isShouldEnd = false;

    }

    /**
     * 设置奖项的内容颜色
     *
     * @param mColor
     */
    public void setColor(int[] mColor) {
        this.mColor = mColor;
    }

    /**
     * 设置奖项的内容文字
     *
     * @param mStrs
     */
    public void setDiploma(String[] mStrs) {
        this.mStrs = mStrs;
    }

    /**
     * 设置现在有几个选项
     *
     * @param mItemCount
     */
    public void setItemCount(int mItemCount) {
        this.mItemCount = mItemCount;
    }


    /**
     * 开始减速停止
     */
    public synchronized void luckyEnd() {
        // Resets the angle to 0 so the travel computed in luckyStart is measured from the starting
        // layout; the wheel jumps back before it slows.
        mStartAngle = 0;
        isShouldEnd = true;
    }

    /**
     * 转盘是否在旋转
     *
     * @return
     */
    public boolean isRuning() {
        // True while the speed is nonzero, which covers both the constant spin and the slowdown.
        return mSpeed == 0 ? false : true;
    }

    public boolean isShoundEnd() {
        return isShouldEnd;
    }

    /**
     * 绘制icon
     *
     * @param mStartAngle
     */
    private void drawIcon(float mStartAngle, Bitmap bitmap) {
        //设置图片的宽度为直径的1/8
        int imgWidth = mRadius / 8;
        float angle = (float) ((mStartAngle + (360 / mItemCount) / 2) * Math.PI / 180);
        int x = (int) (mCenter + mRadius / 2 / 2 * Math.cos(angle));
        int y = (int) (mCenter + mRadius / 2 / 2 * Math.sin(angle));
        //确定绘制图区域
        Rect targetRect = new Rect(x - imgWidth / 2, y - imgWidth / 2, x + imgWidth / 2, y + imgWidth / 2);

    }

    /**
     * 绘制文本
     *
     * @param startAngle
     * @param sweepAngle
     * @param string
     */
    private void drawText(float startAngle, float sweepAngle, String string) {
        Path path = new Path();
        path.addArc(mRange, startAngle, sweepAngle);

        float textWidth = mTextPanit.measureText(string);

        // Centers the label along the sector's arc: mRange is mRadius wide, so the arc is
        // mRadius*π/mItemCount long and the offset is half of that minus half the text width.
        int hOffest = (int) ((mRadius * Math.PI / mItemCount / 2 - textWidth / 2));
        int vh = mRadius / 2 / 6;
        // Labels longer than 6 characters are split after the seventh; the rest is drawn 50 px
        // further from the arc, and both lines shift 20 px along it.
        if (string.length() > 6) {
            mCanvas.drawTextOnPath(addSpaces(string.substring(0, 7)), path, hOffest + 20, vh + 10, mTextPanit);

            Log.e("mCanvasmCanvas", string.substring(7));
            mCanvas.drawTextOnPath(addSpaces(string.substring(7)), path, hOffest + 20, vh + 60, mTextPanit);

        } else {
            mCanvas.drawTextOnPath(addSpaces(string), path, hOffest, vh + 10, mTextPanit);
        }
    }

    /**
     * 绘制背景
     */
    private void drawBg() {
        mCanvas.drawColor(getResources().getColor(R.color.colorzise));
        // The ring image is stretched over a rectangle reaching 30 px beyond half the padding on
        // each side.
        mCanvas.drawBitmap(mBgBitmap, null, new Rect(mPadding / 2 - 30, mPadding / 2 - 30, getMeasuredWidth() - mPadding / 2 + 30, getMeasuredHeight() - mPadding / 2 + 30), null);
    }

    /**
     * 每个字后面加一个空格
     *
     * @param str
     * @return
     */
    private String addSpaces(String str) {
        // Puts a space after every character, so "ab" becomes "a b ".
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            result.append(str.charAt(i)).append(" ");
        }
        return result.toString();
    }
}
