// Stands in for a shrunk filter chip view of the filter row.
package widget

import android.content.Context
import android.widget.FrameLayout

class FilterItemView(context: Context) : FrameLayout(context)
