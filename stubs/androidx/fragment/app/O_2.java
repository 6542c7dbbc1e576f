// Stand-in for androidx FragmentManager.LaunchedFragmentInfo (shortened name): who launched, with which request code.
package androidx.fragment.app;

public class O_2 {
    public final String mWho;
    public final int mRequestCode;

    public O_2(String who, int requestCode) {
        this.mWho = who;
        this.mRequestCode = requestCode;
    }
}
