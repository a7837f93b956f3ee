/*
 * Lays out radio buttons left to right and wraps to a new line when the next one would pass the
 * right edge. onMeasure sums line widths and heights to size the group. onLayout repeats the same
 * wrapping test to place each child, so the two must keep matching rules.
 */
package com.telribex.jiaozitool.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * 流式 流动式 排版的RadioGroup
 */
public class FlowRadioGroup extends RadioGroup {
    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Children are measured first because the loop below reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // wrap_content
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // The cast holds because RadioGroup's params extend margin params; margins count as
            // part of each child's width and height.
            ViewGroup.MarginLayoutParams clp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + clp.leftMargin + clp.rightMargin;
            int childHeight = child.getMeasuredHeight() + clp.topMargin + clp.bottomMargin;
            // Example with width 300 and no padding: children 120, 120 and 120 wide give a first
            // line of 240. The third would make 360, so it starts a new line, width becomes 240
            // and the first line's height is added.
            if (lineWidth + childWidth+getPaddingLeft()+getPaddingRight() > sizeWidth) {
                width = Math.max(lineWidth, width);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The last line never meets a wrap, so its height and width are added here; with no
            // children the size is just the padding.
            if (i == cCount - 1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }
        }

        width += getPaddingLeft()+getPaddingRight();
        height += getPaddingTop()+getPaddingBottom();


        setMeasuredDimension(
                modeWidth != MeasureSpec.EXACTLY ? width : sizeWidth,
                modeHeight != MeasureSpec.EXACTLY ? height : sizeHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cCount = getChildCount();
        int mLeft = getPaddingLeft(), mTop = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // Same wrap test as onMeasure, but against the actual width r - l.
            if (mLeft + child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + getPaddingRight() > r - l) {
                mLeft = getPaddingLeft();
                mTop += lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }

            int cl = mLeft + lp.leftMargin;
            int ct = mTop + lp.topMargin;
            int cr = cl + child.getMeasuredWidth();
            int cb = ct + child.getMeasuredHeight();
            child.layout(cl, ct, cr, cb);
            mLeft += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
        }
    }
}
