/*
 * Keeps the state read by frame callback e: chart a, handler b bound to the constructing thread's
 * looper, interpolator c, start uptime d, duration f in milliseconds and running flag e.
 */
package lecho.lib.hellocharts.a;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class d_2 implements b_2 {
	final lecho.lib.hellocharts.view.b_2 a;
	long d;
	long f;

	final Interpolator c = new AccelerateDecelerateInterpolator();
	final Handler b;
	boolean e = false;

	// Frame callback posted to the handler while the animation runs.
	final Runnable g = new e(this);
	private a_2 h = new j();

	public d_2(lecho.lib.hellocharts.view.b_2 chart) {
		this.a = chart;
		this.b = new Handler();
	}

	@Override
	public void a(a_2 listener) {
		// Null falls back to a new j, so h is never null.
		if(listener == null){
			this.h = new j();
		}else{
			this.h = listener;
		}
	}
}
