// Stand-in for a renamed library interface (fragment-attach / configure callbacks) CompatHelper serves.
package market;

import androidx.fragment.app.FragmentActivity;

public interface Market {
    void onFragmentAttached(FragmentActivity owner);

    void onConfigure(ScheduledPool config);
}
