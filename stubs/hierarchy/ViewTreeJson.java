// Stand-in for the Facebook SDK's codeless ViewHierarchy.getDictionaryOfView: a view and its children as JSON.
package hierarchy;

import android.view.View;
import android.view.ViewGroup;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewTreeJson {
    /**
     * Only classname, id and childviews are written here, while the SDK also adds text, hint and
     * dimensions.
     */
    public static JSONObject describe(View view) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("classname", view.getClass().getCanonicalName());
        json.put("id", view.getId());
        JSONArray children = new JSONArray();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                children.put(describe(group.getChildAt(i)));
            }
        }
        json.put("childviews", children);
        return json;
    }
}
