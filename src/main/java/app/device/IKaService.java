/*
 * Binder interface with four no-argument callbacks: start, stop, error and retry.
 */
package app.device;

import android.os.IInterface;

public interface IKaService extends IInterface {
	void onStart();
	void onStop();
	void onError();
	void onRetry();
}
