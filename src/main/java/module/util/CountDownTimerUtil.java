/*
 * Counts down a fixed duration, calling onTick at regular intervals and onFinish at the end.
 * Messages to a Handler drive it, and that Handler is bound to the Looper of the thread that
 * builds the object. start fixes an end time on elapsedRealtime. Each message recomputes the time
 * left and schedules the next one. cancel sets a flag and drops pending messages.
 */
package module.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimerUtil {

	private final long mMillisInFuture;
	private final long mCountdownInterval;
	private long mStopTimeInFuture;
	private boolean mCancelled = false;

	public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public final synchronized void cancel() {
		mCancelled = true;
		mHandler.removeMessages(MSG);
		// Does nothing by default; subclasses may override it.
		onCancel();
	}

	public void onCancel() {

	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	private static final int MSG = 1;

	public final synchronized CountDownTimerUtil start() {
		mCancelled = false;
		// A non-positive duration finishes at once, without scheduling any message.
		if (mMillisInFuture <= 0) {
			onFinish();
			return this;
		}
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		mHandler.sendMessage(mHandler.obtainMessage(MSG));
		return this;
	}
	
	public boolean isFinished(){
		// Returns true unless cancel was called after the last start.
		return !mCancelled;
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Shares the object's lock with start and cancel, so a tick cannot interleave with
			// them.
			synchronized (CountDownTimerUtil.this) {
				if (mCancelled) {
					return;
				}

				final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinish();
				} else if (millisLeft < mCountdownInterval) {
					// last tick, then wait for the remaining time
					onTick(millisLeft);
					sendMessageDelayed(obtainMessage(MSG), millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);
					// This subtracts the time onTick took. If onTick overran, whole intervals are
					// skipped. For example, with an interval of 1000 and a 2500 ms tick, -1500
					// becomes 500.
					long delay = lastTickStart + mCountdownInterval
							- SystemClock.elapsedRealtime();
					while (delay < 0)
						delay += mCountdownInterval;
					sendMessageDelayed(obtainMessage(MSG), delay);
				}
			}
		}
	};
}
