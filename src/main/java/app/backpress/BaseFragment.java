/*
 * Registers a multiple-permissions launcher in the constructor, as registration must happen before
 * the fragment is created, and handles its result only when the newest queued launch record names
 * this fragment's id. The result map is reduced to the denied names, and with none denied the
 * success callback runs.
 */
package app.backpress;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.O_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import app.security.compat.CaptureSurfaceCallbackSuccess;
import gallery.GalleryPicker;

/**
 * The app's base fragment: its permission requests go through its own launcher (the FragmentManager's
 * request-permissions launcher and launched-fragment queue, as CompatHelper reads them), and their outcome
 * arrives in onPermissionsResult.
 */
public class BaseFragment extends GalleryPicker {
    /** The request side: D launches, E remembers who launched with which code, v is the host. */
    public final class PermissionRequests {
        public ActivityResultLauncher<String[]> D;
        public final ArrayDeque<O_2> E = new ArrayDeque<>();
        public Object v;
    }

    /** Called when all permissions of a request are already held. */
    public CaptureSurfaceCallbackSuccess callback;
    /** This fragment's unique id. */
    public final String f = UUID.randomUUID().toString();
    private final PermissionRequests requests = new PermissionRequests();

    public BaseFragment() {
        requests.D = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::deliverPermissions);
    }

    public FragmentActivity g() {
        return requireActivity();
    }

    /** The host, or null when the fragment is not attached. */
    public Object getU() {
        return getHost();
    }

    public PermissionRequests k() {
        // Records the current host, null when detached, each time the request state is handed out.
        requests.v = getHost();
        return requests;
    }

    private void deliverPermissions(Map<String, Boolean> result) {
        // pollLast takes the newest record, so results pair with launches last-in first; a record
        // for another fragment is removed and the result dropped.
        O_2 info = requests.E.pollLast();
        if (info == null || !f.equals(info.mWho)) return;
        ArrayList<String> denied = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            // A false or null value counts as denied.
            if (!Boolean.TRUE.equals(entry.getValue())) denied.add(entry.getKey());
        }
        onPermissionsResult(denied.toArray(new String[0]));
    }

    /** The outcome of a permission request: the permissions still denied (empty when all granted). */
    public void onPermissionsResult(String[] denied) {
        // Any denial, or no callback set, leads to nothing here.
        if (denied.length == 0 && callback != null) callback.onSuccess();
    }
}
