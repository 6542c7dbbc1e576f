/*
 * Keeps a score for each host, built from a rolling history of Market records. Each added record
 * adjusts the weight, and the oldest record is dropped once there are more than 30. Hosts sort by
 * descending weight. toJson and fromJson round-trip the host, weight, total time and history under
 * short keys.
 */
package app.device;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HostStats implements Comparable {
    public String host;
    public final LinkedList history = new LinkedList();

    public int weight;

    public HostStats(String str, int i) {
        this.host = str;
        this.weight = i;
    }

    /**
     * Example: history ends +5, -2, -2 and a new -3 arrives. The record is appended first, so the
     * counted run is -3, -2, -2, i is 3, and weight drops by 9. A zero weight ends the run at once
     * and adds nothing.
     */
    public final synchronized void addRecord(Market market) {
        this.history.add(market);
        if (market.weight > 0) {
            this.weight += market.weight;
        } else {
            // a negative change is scaled by the length of the current run of negative records
            int i = 0;
            for (int size = this.history.size() - 1; size >= 0 && ((Market) this.history.get(size)).weight < 0; size--) {
                i++;
            }
            this.weight += market.weight * i;
        }
        // keep only the latest 30 records
        if (this.history.size() > 30) {
            // The evicted record's raw weight is subtracted, not the scaled amount it added.
            this.weight -= ((Market) this.history.remove()).weight;
        }
    }

    @Override
    public final int compareTo(Object obj) {
        HostStats hostStats = (HostStats) obj;
        // Higher weight sorts first; a null argument makes this object sort after it.
        return hostStats == null ? 1 : hostStats.weight - this.weight;
    }

    public final synchronized JSONObject toJson() throws JSONException {
        JSONObject jSONObject;
        jSONObject = new JSONObject();
        jSONObject.put("tt", this.totalTime);
        jSONObject.put("wt", this.weight);
        jSONObject.put("host", this.host);
        JSONArray jSONArray = new JSONArray();
        Iterator it = this.history.iterator();
        while (it.hasNext()) {
            jSONArray.put(((Market) it.next()).toJson());
        }
        jSONObject.put("ah", jSONArray);
        return jSONObject;
    }

    public final synchronized void fromJson(JSONObject jSONObject) throws JSONException {
        this.totalTime = jSONObject.getLong("tt");
        this.weight = jSONObject.getInt("wt");
        this.host = jSONObject.getString("host");
        JSONArray jSONArray = jSONObject.getJSONArray("ah");
        // Parsed records are appended to the existing history without clearing or trimming it.
        // Weight is taken as stored, not recomputed from them.
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
            LinkedList linkedList = this.history;
            Market market = new Market(0, 0L, 0L, null);
            market.fromJson(jSONObject2);
            linkedList.add(market);
        }
    }

    public long totalTime = 0;

    public final String toString() {
        return this.host + ":" + this.weight;
    }
}
