/*
 * Shows a list of message bars inside a parent ViewGroup. Each show call first removes the view
 * found by the class's canonical-name tag. It then adds a fresh NotificationBarsView with a
 * NotificationBarsAdapter over the messages, a staggered layout animation and the requested bottom
 * padding. Error and success bars go away after six seconds, while bars of any other layout stay
 * until closed or replaced. Each instance lays out a vertical RecyclerView, spaces its rows with
 * SpaceItemDecoration and brings itself to the front after layout changes.
 */
package com.thoughtworks.ezlink.ui.notification

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.dpToPx
import com.thoughtworks.ezlink.ui.databinding.NotificationBarsLayoutBinding
import java.util.HashMap

class NotificationBarsView : RelativeLayout {


    val binding: NotificationBarsLayoutBinding

    companion object {
        /**
         * These layout resource ids double as the adapter's view types, so they also decide which
         * layout a row inflates.
         */
        @JvmField
        val errorLayoutRes =
            R.layout.toast_error_message_layout
        @JvmField
        val successLayoutRes =
            R.layout.toast_success_message_layout
        @JvmField
        val snackbarLayoutRes =
            R.layout.snackbar_message_layout
        /** The layout showMessagesWithDismiss uses when none is given. */
        val DEFAULT_TYPE = snackbarLayoutRes
        /**
         * Bottom padding presets from dpToPx applied to 64, 128 and 16; smallOffset is the default
         * for showMessagesWithDismiss.
         */
        @JvmField
        val mediumOffset = dpToPx(64)
        @JvmField
        val largeOffset = dpToPx(128)
        @JvmField
        val smallOffset = dpToPx(16)
        /**
         * Replaces any tagged bar view with an empty one that has no adapter, so nothing is shown
         * but the tag lookup still finds a view to remove next time.
         */
        fun clearMessages(parent: ViewGroup) {
            val previous =
                parent.findViewWithTag<View>(NotificationBarsView::class.java.canonicalName)
            if (previous != null) {
                parent.removeView(previous)
            }
            val notificationBarsView = NotificationBarsView(parent.context)
            notificationBarsView.tag = NotificationBarsView::class.java.canonicalName
            notificationBarsView.binding.notificationBarRecyclerView.adapter = null
            parent.addView(notificationBarsView)
        }

        /*
        Shows the messages as snackbar bars inside the parent.
         */
        @JvmStatic
        fun showSnackbarMessages(parent: ViewGroup, messages: Array<String>) {
            // Uses the default snackbar layout and smallOffset padding, so these bars are not
            // removed on a timer.
            showMessagesWithDismiss(
                parent,
                messages
            )
        }

        /*
        Shows the messages as error bars inside the parent.
         */
        @JvmStatic
        fun showErrorMessages(parent: ViewGroup, messages: Array<String>) {
            // Error bars are removed by the six-second timer in showMessagesWithDismiss.
            showMessagesWithDismiss(
                parent,
                messages,
                errorLayoutRes
            )
        }

        /*
        Shows the messages with the given layout and bottom padding inside the parent.
         */
        @JvmStatic
        fun showMessages(
            parent: ViewGroup,
            messages: Array<String>,
            @LayoutRes layoutRes: Int,
            offset: Int
        ) {
            // offset becomes the bottom padding of the bar view.
            showMessagesWithDismiss(
                parent,
                messages,
                layoutRes,
                offset
            )
        }

        /**
         * Builds the rows and swaps in a new bar view, with messages in their given order. For
         * error or success layouts it also schedules the view's removal after 6000 ms.
         */
        fun showMessagesWithDismiss(parent: ViewGroup, messages: Array<String>, @LayoutRes layoutRes: Int = snackbarLayoutRes, bottomPadding: Int = smallOffset) {
            if (messages.isEmpty()) {
                return
            }

            // Duplicate messages collapse into one row because they are map keys; for example,
            // ["A", "B", "A"] gives two rows, A then B, kept in first-seen order by LinkedHashMap.
            val dictionary = LinkedHashMap<String, Int>()
            messages.indices.forEach {
                dictionary[messages[it]] = layoutRes
            }
            if (dictionary.isEmpty()) {
                return
            }
            // Every entry holds layoutRes, so the value read from the first key is the layout of
            // the whole batch.
            val key = dictionary.keys.toTypedArray()[0]
            val value = dictionary[key]
            // Removing the earlier view means a new call replaces every bar currently shown rather
            // than adding to them.
            val previous =
                parent.findViewWithTag<View>(NotificationBarsView::class.java.canonicalName)
            if (previous != null) {
                parent.removeView(previous)
            }
            val notificationBarsView = NotificationBarsView(parent.context)
            notificationBarsView.tag = NotificationBarsView::class.java.canonicalName
            notificationBarsView.binding.notificationBarRecyclerView.adapter =
                NotificationBarsAdapter(notificationBarsView.context, dictionary)
            val animation = AnimationUtils.loadAnimation(
                notificationBarsView.context, R.anim.notification_bars_anim
            )
            // Each row's animation starts 0.3 of the animation's duration after the previous
            // row's, in list order.
            val controller = LayoutAnimationController(animation)
            controller.order = LayoutAnimationController.ORDER_NORMAL
            controller.delay = 0.3f
            notificationBarsView.layoutAnimation = controller
            parent.addView(notificationBarsView)
            // Only error and success bars time out; the removal uses whatever parent the view has
            // when the timer fires and does nothing if it was already removed.
            if (value != null && (value == errorLayoutRes || value == successLayoutRes)) {
                notificationBarsView.postDelayed({
                    // dismiss the bars after the delay
                    (notificationBarsView.parent as? ViewGroup)?.removeView(notificationBarsView)
                },
                    6000
                )
            }
            // bottomPadding reserves space below the list inside the bar view.
            notificationBarsView.setPadding(0, 0, 0, bottomPadding)
        }

        /**
         * Follows the same steps as showMessagesWithDismiss, but when the timer fires the view is
         * only set to GONE. It therefore stays in the parent with its tag until the next show or
         * clearMessages call removes it.
         */
        fun showMessagesWithCallback(parent: ViewGroup, messages: Array<String>, @LayoutRes layoutRes:Int, bottomPadding: Int) {
            if (messages.isEmpty()) {
                return
            }

            val dictionary = LinkedHashMap<String, Int>()
            messages.indices.forEach {
                dictionary[messages[it]] = layoutRes
            }
            if (dictionary.isEmpty()) {
                return
            }
            val key = dictionary.keys.toTypedArray()[0]
            val value = dictionary[key]
            val previous =
                parent.findViewWithTag<View>(NotificationBarsView::class.java.canonicalName)
            if (previous != null) {
                parent.removeView(previous)
            }
            val notificationBarsView = NotificationBarsView(parent.context)
            notificationBarsView.tag = NotificationBarsView::class.java.canonicalName
            notificationBarsView.binding.notificationBarRecyclerView.adapter =
                NotificationBarsAdapter(notificationBarsView.context, dictionary)
            val animation = AnimationUtils.loadAnimation(
                notificationBarsView.context, R.anim.notification_bars_anim
            )
            val controller = LayoutAnimationController(animation)
            controller.order = LayoutAnimationController.ORDER_NORMAL
            controller.delay = 0.3f
            notificationBarsView.layoutAnimation = controller
            parent.addView(notificationBarsView)
            if (value != null && (value == errorLayoutRes || value == successLayoutRes)) {
                notificationBarsView.postDelayed({
                    // hide the bars after the delay
                    notificationBarsView.visibility = View.GONE
                },
                    6000
                )
            }
            notificationBarsView.setPadding(0, 0, 0, bottomPadding)
        }
    }

    /**
     * Builds a view with no XML attributes and no default style, as the companion methods do.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {

        val view = LayoutInflater.from(context)
            .inflate(com.thoughtworks.ezlink.ui.R.layout.notification_bars_layout, this, false)
        addView(view)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.notification_bar_recycler_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.notification_bar_recycler_view))
        binding = NotificationBarsLayoutBinding(recyclerView)
        // Rows stack top to bottom in message order.
        binding.notificationBarRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // With no item animator, the refresh after a dismissal redraws the list without change
        // animations.
        binding.notificationBarRecyclerView.itemAnimator = null
        // Checks on every layout change; bringToFront is skipped when this view is already the
        // parent's last child, which is drawn last.
        this.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            // keep the bars above the other children of the parent
            val container = parent as? ViewGroup
            if (container != null && container.indexOfChild(this) != container.childCount - 1) {
                bringToFront()
            }
        }

        // Spacing between rows comes from the toast_message_margin_s dimension, in pixels.
        val margin = resources.getDimensionPixelSize(R.dimen.toast_message_margin_s)
        binding.notificationBarRecyclerView.addItemDecoration(SpaceItemDecoration(margin))
    }

    class SpaceItemDecoration(private val spacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every row with a layout position, the first included, gets the spacing above it; a
            // view at -1 gets no offset.
            val layoutPosition = parent.getChildLayoutPosition(view)
            if (layoutPosition != -1) {
                outRect.top =
                    spacing
            }
        }

    }
}
