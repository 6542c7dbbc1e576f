/*
 * A host access record that can be written to a JSON object and rebuilt from one. The error keeps
 * only the exception's simple class name.
 */
package app.device;

import org.json.JSONException;
import org.json.JSONObject;

/** One access record of a host: its weight, cost and time, and the error if it failed. */
public final class Market {
    public int weight;
    public long cost;
    public long time;
    public String error;

    public Market(int weight, long cost, long time, Exception e) {
        this.weight = weight;
        this.cost = cost;
        this.time = time;
        // For example, a SocketTimeoutException is kept as SocketTimeoutException; no exception
        // gives null.
        this.error = e == null ? null : e.getClass().getSimpleName();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("cost", cost);
        // weight is written twice, under size and wt, and fromJson reads back only wt.
        object.put("size", weight);
        object.put("ts", time);
        object.put("wt", weight);
        object.put("expt", error);
        return object;
    }

    /**
     * Overwrites this record's fields and returns this record, so new Market(0, 0, 0,
     * null).fromJson(object) builds one in a single expression.
     */
    public Market fromJson(JSONObject object) throws JSONException {
        cost = object.getLong("cost");
        time = object.getLong("ts");
        weight = object.getInt("wt");
        // A missing expt key leaves error null instead of throwing, unlike the cost, ts and wt
        // reads above.
        error = object.optString("expt", null);
        return this;
    }
}
