// Stands in for Alibaba ANet's request statistic.
package anet.channel.statist;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestStatistic {
    public long connWaitTime;
    public boolean spdyRequestSend;
    public long rspCbStart;
    public long rspCbEnd;
    public long lastProcessTime;
    public long rspEnd;
    public long retryCostTime;
    public long oneWayTime;
    public long start;
    public long callbackTime;
    public String traceId;
    public long sinceInitTime;
    public int startType;
    public long sinceLastLaunchTime;
    public int deviceLevel;
    public int isFromExternal;
    public int speedBucket;
    public String abTestBucket;
    public long serializeTransferTime;
    public long reqServiceTransmissionEnd;
    public long netReqStart;
    public String userInfo;
    public String host;
    public String ip;
    public JSONObject extra;

    public void putExtra(String key, Object value) {
        try {
            if (extra == null) {
                extra = new JSONObject();
            }
            extra.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
