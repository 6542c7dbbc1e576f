/*
 * Tracks time since creation on the elapsed-realtime clock and reports expiry after more than 3000
 * ms.
 */
package util.time;

import android.os.SystemClock;

public final class ElapsedTimer
{

	public long startTime;

	public ElapsedTimer()
	{
		this.startTime = SystemClock.elapsedRealtime();
	}

	public boolean isExpired()
	{
		return (SystemClock.elapsedRealtime() - this.startTime) > 3000;
	}

	// Leaves the start time at zero.
	public ElapsedTimer(int unused)
	{
	}

}
