// Stand-in for androidx.preference's SummaryProvider (renamed).
package tracking;

import androidx.preference.Preference;

public interface Tracker {
    CharSequence getSummary(Preference preference);
}
