/*
 * Base LinearLayout for these screens that owns one mainView child, either inflated from a layout
 * id or passed in, optionally below a header view. One constructor measures the inflated layout
 * without constraints and pads it down from the top of the display, roughly centring it
 * vertically. Subclasses implement onClick and may override stopSyncTask and canBack, which here
 * do nothing and return false.
 */
package com.ly.sdk.rating.realname;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ly.sdk.log.Log;

public abstract class BaseView extends LinearLayout implements View.OnClickListener {

	/**
	 * Content child; subclasses look up their widgets inside it after the superclass constructor
	 * returns.
	 */
	public View mainView;
	
	LayoutInflater inflater;

	public BaseView(Context context, int layoutId) {
		super(context);

		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so explicit MATCH_PARENT params are supplied.
		mainView = inflater.inflate(layoutId, null);
		mainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

	}

	public BaseView(Context context, int layoutId, int width, int height, int gravity) {

		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(layoutId, null);
		mainView.setLayoutParams(new LayoutParams(width, height));

		// UNSPECIFIED specs yield the layout's natural size. Top padding is added only when the
		// display is taller than that: gravity 0 uses the measured height and gravity 1 the height
		// argument, so a 1920 display with a measured 800 gives a pad of 560. Other gravity values
		// add none.
		int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		
		mainView.measure(widthSpec, heightSpec);
		
		int h = mainView.getMeasuredHeight();
		int w = mainView.getMeasuredWidth();

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int windowHeight = outMetrics.heightPixels;
		
		Log.e("real view data", width + "   .....   " + height );
		Log.e("measure data", w + "   :   " + h);
		
		if(windowHeight > h){
			if(gravity == 0){
				setPadding(0, (windowHeight - h)/2, 0, 0);
			}else if(gravity == 1){
				setPadding(0, (windowHeight - height)/2, 0, 0);
			}
		}

		Log.i("LYSDK","loginView - width="+w+",height="+h);
		addView(mainView);
	}
	
	public BaseView(Context context, View mainView) {
		super(context);
		
		this.mainView = mainView;
		
		mainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		addView(this.mainView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Appends the given WebView after any existing children in vertical order and makes it the new
	 * mainView.
	 */
	public void setMainViewAsWebView(WebView mainView) {
		setOrientation(VERTICAL);
		this.mainView = mainView;
		
		addView(this.mainView);
	}

	public BaseView(Context context, View header, View mainView) {

		super(context);

		setOrientation(VERTICAL);

		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		this.mainView = mainView;
		mainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		addView(this.mainView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

	}

	public void stopSyncTask(boolean finish){
		
	}

	public boolean canBack(){
		return false;
	}
	
	/**
	 * Leaves mainView null; a subclass must assign it or call setMainViewAsWebView before using
	 * it.
	 */
	public BaseView(Context context) {
		super(context);
	}
}
