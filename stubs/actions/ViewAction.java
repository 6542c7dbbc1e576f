// Stand-in for a renamed interface (ViewPager2 auto-advance): moves a pager on.
package actions;

import android.view.View;

public interface ViewAction {
    void advancePage(View pagerView);
}
