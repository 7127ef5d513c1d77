package decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The line between the rows of a list (the folder picker's): a divider drawn after every row in the
 * given orientation, with the drawable set through setDrawable.
 */
class LineDividerDecoration(context: Context, orientation: Int) :
    DividerItemDecoration(context, orientation)
