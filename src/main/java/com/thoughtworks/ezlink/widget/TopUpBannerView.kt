/*
 * Shows a banner that opens expanded with a bouncing entrance animation and an animated megaphone
 * icon, and that can be folded into a collapsed bar and reopened by tapping it. The view inflates
 * its layout into itself and sends clicks on the collapsed bar, the close icon and the link text
 * to one onClick handler, which tells them apart by view id. Each click swaps the visibility of
 * the expanded and collapsed layouts so that only one is shown. A link tap is only passed on to a
 * listener the host sets, and the setters replace the default title and description strings.
 */
package com.thoughtworks.ezlink.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.thoughtworks.ezlink.R

class TopUpBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.cardViewStyle
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var linkClickListener: OnClickLinkListener? = null
    private lateinit var expandedLayout: RelativeLayout
    private lateinit var collapsedLayout: RelativeLayout
    private lateinit var megaPhoneIc: LottieAnimationView
    private lateinit var closeBtn: AppCompatImageView
    private lateinit var tvTopupBannerShowMeHow: AppCompatTextView
    private lateinit var tvTopupBannerTitle: AppCompatTextView
    /**
     * Not private, so callers can change the description view directly as well as through
     * setDescriptionText.
     */
    lateinit var tvTopupBannerDescription: AppCompatTextView
    /**
     * One interpolator is shared by every animation loaded in init and onClick, so all the bounces
     * follow the same curve.
     */
    private val bounceInterpolator = CustomBounceInterpolator(amplitude = 0.15, frequency = 15.0)

    init {
        // Passing this with attachToRoot true adds the inflated children to this FrameLayout and
        // returns this, so the lookups below search those children.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_top_up_banner,
            this,
            true
        )
        expandedLayout = view.findViewById(R.id.expandedLayout)
        collapsedLayout = view.findViewById(R.id.collapsedLayout)
        megaPhoneIc = view.findViewById(R.id.megaPhoneIc)
        closeBtn = view.findViewById(R.id.ivClose)
        tvTopupBannerShowMeHow = view.findViewById(R.id.tvTopupBannerShowMeHow)
        tvTopupBannerTitle = view.findViewById(R.id.tvTopupBannerTitle)
        tvTopupBannerDescription = view.findViewById(R.id.tvTopupBannerDescription)
        // The banner itself is the listener for all three views.
        collapsedLayout.setOnClickListener(this)
        closeBtn.setOnClickListener(this)
        tvTopupBannerShowMeHow.setOnClickListener(this)
        tvTopupBannerTitle.text = context.getString(R.string.adding_a_concession_card) // Default title
        tvTopupBannerDescription.text =
            context.getString(R.string.add_card_via_simplygo_app) // default description
        // The banner starts expanded: the collapsed bar is hidden and one Animation object is
        // started on both the expanded layout and the icon.
        val animation = AnimationUtils.loadAnimation(context, R.anim.topup_banner_animation)
        collapsedLayout.visibility = View.GONE
        expandedLayout.visibility = View.VISIBLE
        megaPhoneIc.visibility = View.VISIBLE
        animation.interpolator = bounceInterpolator
        expandedLayout.startAnimation(animation)
        megaPhoneIc.startAnimation(animation)
        // This runs the Lottie animation, which is separate from the view animation started above.
        megaPhoneIc.playAnimation()
        megaPhoneIc.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Going back to frame 0 when the Lottie animation ends leaves the icon on its
                // first frame rather than its last.
                megaPhoneIc.setFrame(0)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * Each click loads a fresh animation with the shared interpolator; a null view or an unmatched
     * id changes nothing.
     */
    override fun onClick(v: View?) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.topup_banner_animation)
        animation.interpolator = bounceInterpolator
        when (v?.id) {
            R.id.collapsedLayout -> {
                collapsedLayout.visibility = View.GONE
                expandedLayout.visibility = View.VISIBLE
                expandedLayout.startAnimation(animation)
                megaPhoneIc.startAnimation(animation)
            }

            R.id.ivClose -> {
                // Clearing animations before hiding stops a bounce that is still running on the
                // expanded views.
                megaPhoneIc.clearAnimation()
                expandedLayout.clearAnimation()
                expandedLayout.visibility = View.GONE
                collapsedLayout.visibility = View.VISIBLE
            }

            R.id.tvTopupBannerShowMeHow -> {
                // If no listener has been set, the tap is ignored.
                linkClickListener?.onLinkClicked()
            }
        }
    }

    fun setTitleText(title: String) {
        this.tvTopupBannerTitle.text = title
    }

    fun setDescriptionText(description: String) {
        this.tvTopupBannerDescription.text = description
    }

    fun setOnLinkClickListener(onClickLinkListener: OnClickLinkListener) {
        this.linkClickListener = onClickLinkListener
    }
}
