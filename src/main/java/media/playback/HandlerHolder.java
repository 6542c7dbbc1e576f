/*
 * Mutable pair holding an Android Handler and an associated token.
 */
package media.playback;

import android.os.Handler;

public final class HandlerHolder {
  public Handler handler;
  public Object token;
}
