/*
 * Runnable that acts on one cookie text, chosen by mode. Mode 0 refreshes PageDots with the text.
 * Any other mode looks in the text for the cookie that CookieHelper is monitoring and saves it.
 */
package app.device;

import anet.channel.util.ALog;

import java.net.HttpCookie;

import cookie.CookieHelper;

public final class CookieTask implements Runnable {
    public final int mode;
    public final String cookieText;

    public CookieTask(String str, int i) {
        this.mode = i;
        this.cookieText = str;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                PageDots.getInstance().refresh(this.cookieText, true);
                return;
            default:
                String str = this.cookieText;
                // If no cookie is being monitored, the task does nothing.
                if (CookieHelper.monitorCookie != null) {
                    try {
                        // HttpCookie.parse throws on malformed text; the catch logs it, and
                        // nothing is saved.
                        for (HttpCookie httpCookie : HttpCookie.parse(str)) {
                            if (httpCookie.getName().equals(CookieHelper.monitorCookie.name)) {
                                CookieHelper.monitorCookie.cookieText = httpCookie.toString();
                                CookieHelper.monitorCookie.domain = httpCookie.getDomain();
                                CookieHelper.monitorCookie.rawHeader = str;
                                CookieHelper.monitorCookie.save();
                                // Only the first cookie whose name matches is stored, together
                                // with the whole raw header text.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        ALog.e("anet.CookieManager", "cookieMonitorSave error.", null, e, new Object[0]);
                    }
                }
                return;
        }
    }
}
