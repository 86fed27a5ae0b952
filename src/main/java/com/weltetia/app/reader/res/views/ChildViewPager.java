package com.weltetia.app.reader.res.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager nested in another swiping parent (the given view group, e.g. a drawer): keeps that
 * parent from taking its horizontal swipes. Swiping can be switched off with setSlide(false).
 */
public class ChildViewPager extends ViewPager {
    private ViewGroup viewGroup;
    private boolean slide = true;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewGroup parent = viewGroup != null ? viewGroup : (getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null);
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
