package r;

import android.os.Bundle;

/** Stands in for the shortened androidx.browser EngagementSignalsCallback. */
public interface u_2 {
    void onGreatestScrollPercentageIncreased(int scrollPercentage, Bundle extras);
}
