// Stand-in for the unserved com.chad.library 2.x adapter library: a small working replacement written from this app's calls.
package com.chad.library.adapter.base;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the click listeners added with recyclerView.addOnItemTouchListener. A tap on a row, or on
 * a child given to addOnClickListener, clicks that view; the adapter's click handler then calls the
 * listeners. The tap is taken from the row, so the view does not click a second time.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;
    private RecyclerView recyclerView;
    private View tapped;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    tapped = tapTarget(recyclerView, ev.getX(), ev.getY());
                    return tapped != null;
                }
            });
        }
        tapped = null;
        detector.onTouchEvent(e);
        if (tapped == null) {
            return false;
        }
        tapped.performClick();
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** The row or registered child under the point; null when the app's own view takes the tap. */
    private static View tapTarget(RecyclerView rv, float x, float y) {
        View item = rv.findChildViewUnder(x, y);
        if (item == null || !(rv.getChildViewHolder(item) instanceof BaseViewHolder)) {
            return null;
        }
        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(item);
        View hit = clickableUnder(item, x - item.getX(), y - item.getY());
        if (hit == null || !hit.isEnabled()) {
            return null;
        }
        return hit == item || holder.childClickViewIds.contains(hit.getId()) ? hit : null;
    }

    private static View clickableUnder(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getX();
                float cy = y + group.getScrollY() - child.getY();
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    View hit = clickableUnder(child, cx, cy);
                    if (hit != null) {
                        return hit;
                    }
                }
            }
        }
        return view.isClickable() ? view : null;
    }
}
