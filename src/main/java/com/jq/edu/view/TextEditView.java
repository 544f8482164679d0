/*
 * Builds a one-line form row in code. A title TextView takes its text from the android:text
 * attribute, and an EditText fills the remaining width with android:hint as its prompt. setEdit
 * toggles whether the field can take focus, and touch interception then routes taps on a read-only
 * row to the row itself.
 */
package com.jq.edu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 表单行：左边标题（android:text），右边输入框（android:hint 为提示）。
 * setEdit(false) 时输入框不可编辑，点击整行交给行的点击事件（用于弹出选择）
 */
public class TextEditView extends LinearLayout {

    private final TextView mTitle;
    private final EditText mEdit;
    private boolean isEdit = true;

    public TextEditView(Context context) {
        this(context, null);
    }

    public TextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Indexes 0 and 1 of the result follow the order of this attribute array, text then hint;
        // either may be null.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence title = a.getText(0);
        CharSequence hint = a.getText(1);
        a.recycle();
        mTitle = new TextView(context);
        mTitle.setText(title);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEdit = new EditText(context);
        mEdit.setHint(hint);
        mEdit.setSingleLine(true);
        mEdit.setBackground(null);
        // Width 0 with weight 1 gives the field all the space the title leaves.
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // With focus off the field cannot be typed into; its value can still be changed through
        // setText.
        mEdit.setFocusable(edit);
        mEdit.setFocusableInTouchMode(edit);
        mEdit.setCursorVisible(edit);
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    public String getContent() {
        // Surrounding whitespace is trimmed, so a blank field yields an empty string.
        return mEdit.getText().toString().trim();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不可编辑时由整行处理点击
        return !isEdit || super.onInterceptTouchEvent(ev);
    }
}
