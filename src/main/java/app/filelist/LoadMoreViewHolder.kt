/*
 * Drives the footer row under a paged list from a single load-state integer. setLoadState first
 * cancels any running spinner, then sets the text, colour, icon visibility, enabled flag and row
 * visibility for that state. Only the loading state starts a new rotation, so at most one animator
 * from this holder is running after a valid state change.
 */
package app.filelist

import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.HeaderItemBinding
import com.solnero.androidrecorder.data.enums.LoadStates

class LoadMoreViewHolder(private val itemLoadMoreBinding: HeaderItemBinding) :
    RecyclerView.ViewHolder(itemLoadMoreBinding.root) {

    companion object {
        private const val TAG = "LoadMoreViewHolder"
    }

    /**
     * Kept so the next setLoadState call can cancel the spinner; each startLoadingAnimation call
     * replaces it.
     */
    private var loadingAnimator: ObjectAnimator? = null

    private fun startLoadingAnimation() {
        // One turn per second, repeating forever; ending at 359 instead of 360 keeps the last
        // frame from matching the first when the loop restarts.
        val animator = ObjectAnimator.ofFloat(itemLoadMoreBinding.imageView, "rotation", 0f, 359f)
        loadingAnimator = animator
        animator.duration = 1000
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
        animator.setInterpolator(LinearInterpolator())
    }

    fun setLoadState(@LoadStates loadState: Int) {
        // Values outside 0..4 skip the cancel and fall to the logging branch, which leaves the row
        // and any spinner as they were.
        if (loadState in 0..4) loadingAnimator?.cancel()
        when (loadState) {
            0 -> {
                itemView.isEnabled = false
                itemView.visibility = View.GONE
            }
            1 -> {
                startLoadingAnimation()
                itemLoadMoreBinding.textView.apply {
                    text = itemView.context.getString(R.string.loading_hint)
                    setTextColor(ContextCompat.getColor(itemView.context, R.color.colorDivier))
                }
                itemLoadMoreBinding.imageView.visibility = View.VISIBLE
                itemView.isEnabled = false
                itemView.visibility = View.VISIBLE
            }
            2 -> {
                itemLoadMoreBinding.textView.apply {
                    text = itemView.context.getString(R.string.no_more)
                    setTextColor(ContextCompat.getColor(itemView.context, R.color.colorDivier))
                }
                itemLoadMoreBinding.imageView.visibility = View.GONE
                itemView.isEnabled = false
                itemView.visibility = View.VISIBLE
            }
            // The error state is the only visible state that leaves the row enabled, and it uses
            // the accent colour instead of the divider colour.
            4 -> {
                itemLoadMoreBinding.textView.apply {
                    text = itemView.context.getString(R.string.load_error)
                    setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            com.mobile.auth.R.color.colorAccent
                        )
                    )
                }
                itemView.isEnabled = true
                itemLoadMoreBinding.imageView.visibility = View.GONE
                itemView.visibility = View.VISIBLE
            }
            3 -> {
                itemView.isEnabled = true
                itemView.visibility = View.GONE
            }
            else -> {
                Log.d(TAG, "LoadMoreViewHolder setLoadState: un-know load state")
            }
        }
    }
}
