/*
 * Runs one frame: past duration f it clears the running flag and calls the chart's a(); otherwise
 * it sends the eased fraction to the chart and reposts itself.
 */
package lecho.lib.hellocharts.a;

import android.os.SystemClock;

class e implements Runnable {

	final d_2 a;

	e(d_2 animator) {
		super();
		this.a = animator;
	}

	@Override
	public void run() {
		long timestamp = SystemClock.uptimeMillis();
		long ellapsed = (timestamp - this.a.d);

		if (ellapsed > this.a.f) {
			this.a.e = false;
			this.a.b.removeCallbacks(this.a.g);
			this.a.a.a();
		} else {
			// For example, 300 ms into a 600 ms run gives scale 0.5, which the
			// accelerate-decelerate curve maps to 0.5.
			float scale = (float) ellapsed / this.a.f;
			float value = Math.min(
					this.a.c.getInterpolation(scale), 1.0f);
			this.a.a.a(value);
			// Next frame in about 16 ms.
			this.a.b.postDelayed(this, 16);
		}
	}
}
