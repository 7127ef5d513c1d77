/*
 * Builds a ConcatAdapter around one fixed content adapter, which init adds first, and lets
 * adapters be appended after it or removed again. When a footer listener is set, it stays on
 * whichever adapter ends the chain, and a header listener stays on whichever adapter begins it.
 * addAfter and removeAdapter shift these listeners as the chain changes. Instances come only from
 * the nested Builder.
 */
package app.adapter2

import adapter.BaseRecyclerAdapter
import androidx.recyclerview.widget.ConcatAdapter
import app.ui.adapter.ViewHolderAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import java.util.Collections

class ConcatAdapterBuilder private constructor(
    private val contentAdapter: BaseQuickAdapter<*, *>,
    headerAdapter: BaseRecyclerAdapter<*>?,
    footerAdapter: ViewHolderAdapter<*>?,
    config: ConcatAdapter.Config
) {

    /**
     * Adapters placed before and after the content adapter, in chain order; the first and last
     * entries decide where the header and footer listeners sit.
     */
    private val beforeAdapters = ArrayList<BaseQuickAdapter<*, *>>(0)
    private val afterAdapters = ArrayList<BaseQuickAdapter<*, *>>(0)

    private var headerListener: BaseQuickAdapter.OnViewAttachStateChangeListener? = null
    private var footerListener: BaseQuickAdapter.OnViewAttachStateChangeListener? = null

    /**
     * Chain order as built here is the content adapter first, then each adapter that addAfter got
     * accepted, in call order.
     */
    val concatAdapter: ConcatAdapter = ConcatAdapter(config)

    init {
        concatAdapter.addAdapter(contentAdapter)
    }

    /**
     * Appends an adapter to the end of the chain and returns this for chaining; with no earlier
     * appended adapter, the content adapter counts as the current end.
     */
    fun addAfter(adapter: BaseQuickAdapter<*, *>): ConcatAdapterBuilder {
        // Move the footer listener from the current last adapter to the new one
        footerListener?.let { footerListener ->
            if (afterAdapters.isEmpty()) {
                contentAdapter.removeOnViewAttachStateChangeListener(footerListener)
            } else {
                afterAdapters.last().removeOnViewAttachStateChangeListener(footerListener)
            }
            adapter.addOnViewAttachStateChangeListener(footerListener)
        }

        // ConcatAdapter returns false when it refuses an adapter, and only accepted adapters are
        // recorded, so afterAdapters stays in step with the chain.
        if (concatAdapter.addAdapter(adapter)) {
            afterAdapters.add(adapter)
        }

        return this
    }

    fun getAfterAdapters(): List<BaseQuickAdapter<*, *>> {
        // Returns a read-only view, not a copy, so later addAfter or removeAdapter calls show
        // through it.
        return Collections.unmodifiableList(afterAdapters)
    }

    fun removeAdapter(adapter: BaseQuickAdapter<*, *>): ConcatAdapterBuilder {
        // The content adapter is never removed, so the chain always keeps it.
        if (adapter != contentAdapter) {
            concatAdapter.removeAdapter(adapter)
            beforeAdapters.remove(adapter)
            afterAdapters.remove(adapter)
            headerListener?.let { headerListener ->
                adapter.removeOnViewAttachStateChangeListener(headerListener)
                if (beforeAdapters.isEmpty()) {
                    contentAdapter.addOnViewAttachStateChangeListener(headerListener)
                } else {
                    beforeAdapters.first().addOnViewAttachStateChangeListener(headerListener)
                }
            }
            // For example, removing the only appended adapter leaves afterAdapters empty, so the
            // footer listener goes back to contentAdapter.
            footerListener?.let { footerListener ->
                adapter.removeOnViewAttachStateChangeListener(footerListener)
                if (afterAdapters.isEmpty()) {
                    contentAdapter.addOnViewAttachStateChangeListener(footerListener)
                } else {
                    afterAdapters.last().addOnViewAttachStateChangeListener(footerListener)
                }
            }
        }
        return this
    }

    class Builder(
        private val contentAdapter: BaseQuickAdapter<*, *>
    ) {
        /**
         * Read only by build(), so set it before calling build; later changes don't reach an
         * instance that was already built.
         */
        var concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
        fun build(): ConcatAdapterBuilder {
            return ConcatAdapterBuilder(
                contentAdapter = contentAdapter,
                headerAdapter = null,
                footerAdapter = null,
                config = concatConfig
            )
        }
    }

}
