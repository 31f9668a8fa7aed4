/*
 * Window helpers for an Activity: cached screen size, dp conversion, dialog window sizing, soft
 * keyboard control, visible frame height and a reflective status bar height lookup. Both size
 * getters fill the same two static caches.
 */
package com.base.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

public class ScreenUtil {

	
	public static float dialogRatio = 0.9f;//弹框拉伸长度系数
	
	/**
	 * Cached in pixels. Both values are refilled together, but only while width is under 200 or
	 * height under 400 and an Activity is passed, so once filled they are not refreshed.
	 */
	private static int screenWidth = 0;
	
	private static int screenHeight = 0;
	
	/**
	 * Scales by display density: 10 dp at density 2.0 gives 20 px.
	 */
	public static float dpToPx(Context context, float dp) {
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		// A non-Activity context passed before the cache is filled gets 0.
		if (screenWidth < 200 && context instanceof Activity) {
			Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		return screenWidth;
	}
	
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context context) {
		if (screenHeight < 400 && context instanceof Activity) {
			Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		return screenHeight;
	}
	
	/**
	 * Sizes the Activity's own window as fractions of the display pixels and centers it. A ratio
	 * of 0 or less leaves that dimension unchanged, and 0.5 on a 1920 px display height gives 960
	 * px.
	 */
	public static Window setDialogSize(Activity context,float w_ratio,float h_ratio){
		
		Window window = context.getWindow();
		
		 DisplayMetrics dm = new DisplayMetrics();
		 Display disp = context.getWindowManager().getDefaultDisplay();
		 disp.getMetrics(dm);
		 
		 WindowManager.LayoutParams lp = window.getAttributes();
		  if(h_ratio > 0){
			  lp.height = (int)(dm.heightPixels*h_ratio);
			  Logger.info("test","dm.heightPixels===========" + dm.heightPixels);
		  }
		  if(w_ratio > 0){
			  lp.width = (int)(dm.widthPixels*w_ratio);
			  Logger.info("test","dm.widthPixels===========" + dm.widthPixels);
		  }
		  window.setGravity(Gravity.CENTER);
		  window.setAttributes(lp);
		  return window;
	}
	
	/**
	 * 隐藏输入法
	 */
	public static void hideKeyboard(Activity context){
	    // peekDecorView returns null when the window has no decor yet. The soft input mode is
	    // still set, so the keyboard stays hidden afterwards.
	    View view = context.getWindow().peekDecorView();
	    if (view != null) {
	        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
	    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * 显示输入法
	 */
	public static void showKeyboard(Activity context,EditText view){
		if(view != null){
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);   
			view.requestFocus();
			// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}
	
	/**
	 * 获取当前设备的可视区域高度，用来判断软件盘的弹出
	 */
	public static int getVisibleHeight(Activity context){
		Rect r = new Rect();   
		// The visible frame excludes areas such as the status bar and any soft keyboard covering
		// the window.
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);   
		return r.height(); 
	}
	
	/**获取StatusBar的高度*/  
	public static int getStatusBarHeight(Context context) {   
	    Class<?> c = null;   
	    Object obj = null;  
	    Field field = null;    
	    int x = 0, statusBarHeight = 0;   
	    try {
	        // Reads the internal status_bar_height resource id by reflection. Any failure leaves
	        // the result 0.
	        c = Class.forName("com.android.internal.R$dimen");  
	        obj = c.newInstance();  
	        field = c.getField("status_bar_height");  
	        x = Integer.parseInt(field.get(obj).toString());    
	        statusBarHeight = context.getResources().getDimensionPixelSize(x);   
	    } catch (Exception e) { 
	    	e.printStackTrace();
	    }   
	    return statusBarHeight;  
	}   
	
	/**
	 * Same as showKeyboard but without the null check, so v must be non-null.
	 */
	public static void focusAndShowKeyboard(Activity context,EditText v){
		InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		v.requestFocus();
		im.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}
	
}
