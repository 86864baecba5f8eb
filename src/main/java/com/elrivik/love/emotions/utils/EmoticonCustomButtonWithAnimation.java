/*
 * A Button that rocks back and forth without stopping and takes one of five sticker drawables as
 * its background. Each constructor ends in initView, which starts the rotation and reads a counter
 * from the default SharedPreferences. It shows the sticker for that counter, then writes the next
 * value back. Because the counter persists, each new button, even in a later run of the app, shows
 * the next sticker in turn.
 */
package com.elrivik.love.emotions.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.RotateAnimation;
import android.widget.Button;

import com.elrivik.love.emotions.R;

import java.util.Random;

public class EmoticonCustomButtonWithAnimation extends Button {
	private Context context;
	private SharedPreferences sharedPreferences;
	private static final String MOREAPPICONCOUNT="moreappiconcount";
	public EmoticonCustomButtonWithAnimation(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	public EmoticonCustomButtonWithAnimation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initView();
	}
	public EmoticonCustomButtonWithAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
	}
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
	}
	private void initView()
	{
		// This must run before getCurentIconCount, which reads through sharedPreferences.
		sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
		// The pivot is the view's own centre (0.5 of its width and height), and the swing runs
		// from -30 to +30 degrees.
		RotateAnimation mRotateAnimation = new RotateAnimation(-30.0f, 30.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Specifies how long the animation will take place
		mRotateAnimation.setDuration(1000);
		// REVERSE together with INFINITE repeats the one-second swing forward and then back
		// forever.
		mRotateAnimation.setRepeatMode(RotateAnimation.REVERSE);
		mRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		this.startAnimation(mRotateAnimation);
		// Cycle through the five icons, one step per created button
		int count=getCurentIconCount();
		setImage(count);
		// For example, a stored 3 shows sticker 3 and stores 4, while a stored 5 shows sticker 5
		// and wraps the stored value to 1.
		if(count==5)
		{
			count=1;
		}
		else
		{
			count=count+1;
		}
		updateIconCount(count);
    }
	private void setImage(int count) {
		// A count outside 1 to 5 matches no case and leaves the background unchanged.
		switch (count) {
		case 1:
			this.setBackgroundResource(R.drawable.moreapp_sticker_1);
			break;
		case 2:
			this.setBackgroundResource(R.drawable.moreapp_sticker_2);
			break;
		case 3:
			this.setBackgroundResource(R.drawable.moreapp_sticker_3);
			break;
		case 4:
			this.setBackgroundResource(R.drawable.moreapp_sticker_4);
			break;
		case 5:
			this.setBackgroundResource(R.drawable.moreapp_sticker_5);
			break;

		}
	}
	private int getRandom()
	{
		Random rand = new Random();
		// nextInt(5) yields 0 to 4, so the result lies in 1 to 5.
		int randomNum = rand.nextInt((5 - 1) + 1) + 1;
		return randomNum;
	}
	public void append(CharSequence text, int start, int end) {
		super.append(text, start, end);
	}
	public void cancelLongPress() {
		super.cancelLongPress();
	}

	public int getCompoundPaddingBottom() {
		return super.getCompoundPaddingBottom();
	}
	public int getImeActionId() {
		return super.getImeActionId();
	}
	public int getCurentIconCount()
    {
		// The counter starts at 1 when the key has never been written.
		return sharedPreferences.getInt(MOREAPPICONCOUNT, 1);
    }
    public void updateIconCount(int count)
    {
    	SharedPreferences.Editor statusEditor=sharedPreferences.edit();
    	statusEditor.putInt(MOREAPPICONCOUNT, count);
    	// commit writes synchronously before it returns, so the next button built reads the
    	// updated counter.
    	statusEditor.commit();
    }
}
