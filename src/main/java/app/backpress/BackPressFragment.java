/*
 * A picker page that reads its state from arguments, shows either a blank View or its subclass's
 * layout, and closes on either picker outcome; with items it first publishes their paths as a
 * fragment result. onDestroy calls A before the superclass's own teardown.
 */
package app.backpress;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import picker.PickedItem;

/**
 * A picker page: its state (mode and media kind) comes from the arguments "mode" and "kind". The picked
 * items are handed back as a fragment result under RESULT_KEY ("uris": the picked Uri strings), then the
 * page closes; closing also happens when nothing is picked.
 */
public class BackPressFragment extends BaseFragment {
    public static final String RESULT_KEY = "media_picker_result";

    public static final class State {
        public int mode;
        public int kind;
    }

    /** Set once the page is being torn down. */
    public boolean G;
    public final State state = new State();

    /** Called when the page is destroyed; subclasses release what they registered. */
    public void A() {
        G = true;
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt gives 0 for a missing key, so absent arguments leave mode and kind at
            // 0.
            state.mode = args.getInt("mode");
            state.kind = args.getInt("kind");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutId();
        // getLayoutId returns 0 here, so only a subclass that overrides it gets inflated content.
        return layout == 0 ? new View(inflater.getContext()) : inflater.inflate(layout, container, false);
    }

    @Override
    public void onDestroy() {
        A();
        super.onDestroy();
    }

    public Context i() {
        return requireContext();
    }

    public Context Z() {
        return requireContext();
    }

    public String n(int resId) {
        return getString(resId);
    }

    /** Clears the selection of an earlier pick. */
    public void resetPickerState() {
        // Only the shared selection list is emptied; mode and kind keep their values.
        selection.items.clear();
    }

    @Override
    public void onItemsAdded() {
        super.onItemsAdded();
        ArrayList<String> uris = new ArrayList<>();
        // Paths go out in selection order; an empty selection still sends an empty list and
        // closes.
        for (PickedItem item : selection.items) uris.add(item.path);
        Bundle result = new Bundle();
        result.putStringArrayList("uris", uris);
        getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
        finishPicker();
    }

    @Override
    public void onNothingPicked() {
        super.onNothingPicked();
        finishPicker();
    }

    /** Closes the page. */
    public void finishPicker() {
        // Skipped when detached or after state is saved, since committing then throws; the page
        // then stays open.
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
