/*
 * Animates a chart with a platform ValueAnimator running from 0 to 1: each update frame sends the
 * animated fraction to the chart, the start event goes to listener c, and at the end the chart's
 * a() runs before the listener's b().
 */
package lecho.lib.hellocharts.a;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class c_2 implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, b_2 {
	private ValueAnimator b;
	private final lecho.lib.hellocharts.view.b_2 a;
	private a_2 c = new j();
	
	public c_2(lecho.lib.hellocharts.view.b_2 chart) {
		super();
		this.a = chart;
		
		this.b = ValueAnimator.ofFloat(0.0f, 1.0f);
		this.b.addListener(this);
		this.b.addUpdateListener(this);
	}
	
	@Override
	public void a(a_2 listener) {
		// A null listener is replaced by a new j, so the start and end callbacks never dereference
		// null.
		if(listener == null){
			this.c = new j();
		}else{
			this.c = listener;
		}
	}
	
	
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		a.a();
		c.b();
		
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		c.a();
		
	}
	
	// Passes the animation progress (0..1) on to the chart.
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		a.a(animator.getAnimatedFraction());
	}
	

}
