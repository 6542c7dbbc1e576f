// Stand-in access to androidx.fragment's package-private launch bookkeeping (FragmentManager.mLaunchedFragments,
// LaunchedFragmentInfo.mWho/mRequestCode, FragmentStore.findFragmentByWho), which FragmentManager's own
// activity-result callback reads and code outside the package cannot.
package androidx.fragment.app;

public final class LaunchedFragments {
    private LaunchedFragments() {}

    /** Takes and removes the most recent launch; null when none is pending. */
    public static Object pollLast(FragmentManager fragmentManager) {
        return fragmentManager.mLaunchedFragments.pollLast();
    }

    public static String who(Object info) {
        return ((FragmentManager.LaunchedFragmentInfo) info).mWho;
    }

    public static int requestCode(Object info) {
        return ((FragmentManager.LaunchedFragmentInfo) info).mRequestCode;
    }

    public static Fragment findFragmentByWho(FragmentManager fragmentManager, String who) {
        return fragmentManager.getFragmentStore().findFragmentByWho(who);
    }
}
