/*
 * Quantity stepper that inflates a layout holding a minus button, a count text and a plus button,
 * and keeps an int count in step with the shown text. The constructor inflates the layout, looks
 * up the children, sets the button images and a starting count of 0, then registers itself as
 * click listener. The steps run in that order because each one needs the views found by the step
 * before. Clicks move the count by one within 1 to 16 and report each change to an optional
 * listener.
 */
package com.jq.edu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jq.edu.R;

/**
 * 描述：自定义购物车数量加减控件
 */
public class CircleAddAndSubView extends LinearLayout implements View.OnClickListener {

    public interface OnNumChangeListener {
        /**
         * Called after each accepted click with the inflated root view, TYPE_ADD or TYPE_SUBTRACT,
         * and the count read back from the text.
         */
        void onNumChange(View view, int type, int num);
    }

    private OnNumChangeListener mOnNumChangeListener;
    private ImageView mBtnAdd, mBtnSub;
    private TextView mTvCount;

    //商品数量
    private int mNum;
    //默认商品数量
    private static final int DEFAULT_NUM = 0;

    /**
     * 加
     */
    public static final int TYPE_ADD = 1;
    /**
     * 减
     */
    public static final int TYPE_SUBTRACT = 0;

    /**
     * 设置该监听
     *
     * @param mOnNumChangeListener
     */
    public void setOnNumChangeListener(OnNumChangeListener mOnNumChangeListener) {
        this.mOnNumChangeListener = mOnNumChangeListener;
    }

    private Context mContext;
    private View mLayoutView;

    public CircleAddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mLayoutView = LayoutInflater.from(context).inflate(R.layout.add_sub_view, this);
        mContext = context;
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mBtnAdd = mLayoutView.findViewById(R.id.btn_add);
        mBtnSub = mLayoutView.findViewById(R.id.btn_sub);
        mTvCount = mLayoutView.findViewById(R.id.tv_count);
        this.setPadding(1, 1, 1, 1);
        //确保宽度等于高度
        setViewSize(mBtnAdd);
        setViewSize(mBtnSub);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        setAddBtnImageResource(R.drawable.goods_add_btn);
        setSubBtnImageResource(R.drawable.goods_sub_btn);
        mNum = DEFAULT_NUM;
        setNum(mNum);
    }


    private void setListener() {
        mBtnAdd.setOnClickListener(this);
        mBtnSub.setOnClickListener(this);
    }

    /**
     * Posts the work so it runs after layout, when width and height are known, then shrinks the
     * larger side to the smaller one; for a 40x56 button the height becomes 40. The cast requires
     * the button's layout params to be LinearLayout.LayoutParams.
     */
    private void setViewSize(final View view) {
        view.post(new Runnable() {

            @Override
            public void run() {
                int width = view.getWidth();
                int height = view.getHeight();
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                if (width < height) {
                    layoutParams.height = width;
                } else if (width > height) {
                    layoutParams.width = height;
                }
                view.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Blank count text resets the count to 0 and ignores this click, so an empty display never
        // reaches the add or subtract path.
        if (TextUtils.isEmpty(mTvCount.getText().toString())) {
            mNum = 0;
            mTvCount.setText(String.valueOf(mNum));
            return;
        }
        switch (view.getId()) {
            case R.id.btn_add:
                // Adding stops at 16 and subtracting at 1, so clicks keep the count within 1..16;
                // from the starting 0 only the plus button works, taking it to 1.
                if(mNum >= 16 ){
                    return;
                }
                mNum++;
                setNum(mNum);
                if (mOnNumChangeListener != null) {
                    mOnNumChangeListener.onNumChange(mLayoutView, TYPE_ADD, getNum());
                }
                break;
            case R.id.btn_sub:
                if (mNum <= 1) {
                    return;
                }
                mNum--;
                setNum(mNum);
                if (mOnNumChangeListener != null) {
                    mOnNumChangeListener.onNumChange(mLayoutView, TYPE_SUBTRACT, getNum());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置中间文字的内边距
     *
     * @param padding
     */
    public void setMiddleDistance(int padding) {
        mTvCount.setPadding(padding, 0, padding, 0);
    }

    /**
     * 设置数字数量
     *
     * @param num
     */
    public void setNum(int num) {
        // Writes both the field and the text, which onClick and getNum rely on agreeing; no range
        // check is done here.
        mNum = num;
        mTvCount.setText(String.valueOf(mNum));

    }

    /**
     * 获取数字数量
     *
     * @return
     */
    public int getNum() {
        // Reads the count from the text rather than the field and returns 0 for blank text;
        // Integer.parseInt throws NumberFormatException if the text is not a whole number.
        String result = mTvCount.getText().toString().trim();
        if (TextUtils.isEmpty(result)) {
            return DEFAULT_NUM;
        }
        return Integer.parseInt(result);
    }

    /**
     * @param addBtnResource +背景
     */
    public void setAddBtnImageResource(int addBtnResource) {
        mBtnAdd.setImageResource(addBtnResource);

    }

    /**
     * @param subBtnResource -背景
     */
    public void setSubBtnImageResource(int subBtnResource) {
        mBtnSub.setImageResource(subBtnResource);
    }

    /**
     * @param addBtnBgColor
     * @param subBtnBgColor
     */
    public void setButtonBgColor(int addBtnBgColor, int subBtnBgColor) {
        mBtnAdd.setBackgroundColor(addBtnBgColor);
        mBtnSub.setBackgroundColor(subBtnBgColor);
    }
}
