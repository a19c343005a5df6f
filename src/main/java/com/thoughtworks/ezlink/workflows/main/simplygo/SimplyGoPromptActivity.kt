/*
 * Shows a prompt that cannot be left with the back key, whose text comes from one of three sources
 * and whose controls lead on through routeToMainOrLogin. When isHuaweiWithoutGms is true, fixed
 * strings fill the layout and the download button is hidden. Otherwise an AppSunSetResponse passed
 * in the intent, or one fetched through MainViewModel.checkSunSetData, is rendered by
 * showResponse, and a failed fetch falls back to fixed strings. The dismiss text gets a
 * PromptClickListener, which calls back into routeToMainOrLogin to start MainActivity or
 * LoginActivityV2 and finish this screen.
 */
package com.thoughtworks.ezlink.workflows.main.simplygo

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.databinding.ActivitySimplyGoPromptBinding
import com.thoughtworks.ezlink.models.notification.NotificationData
import com.thoughtworks.ezlink.utils.isHuaweiWithoutGms
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.MainVMFactory
import com.thoughtworks.ezlink.workflows.main.MainViewModel
import org.jsoup.Jsoup

class SimplyGoPromptActivity : BaseActivity() {

  companion object {
    const val DEFAULT_CODE = 0
  }

  /**
   * Created on first access, which only happens in the non-Huawei path when the intent carries no
   * response; MainVMFactory gets this activity.
   */
  private val mainViewModel: MainViewModel by lazy {
    ViewModelProvider(this, MainVMFactory(this)).get(MainViewModel::class.java)
  }

  lateinit var binding: ActivitySimplyGoPromptBinding

  /**
   * Back is consumed without calling super, so the key does not finish this screen; the user must
   * go through the prompt's own controls.
   */
  override fun onBackPressed() {
    // do not allow return
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivitySimplyGoPromptBinding.inflate(layoutInflater)

    setContentView(binding.root)

    // Local copy of the lateinit property, captured by the observer lambda below.
    val binding = binding

    val isHuawei = isHuaweiWithoutGms(this)

    val downloadButton = binding.btnDownload

    // In this branch nothing is fetched and no click listener is attached to the download button,
    // which is hidden.
    if (isHuawei) {
      val message = getString(R.string.the_ez_link_app_is_no_longer_available)
      binding.tvFeedback.text = message
      downloadButton.visibility = View.GONE

      binding.group9.visibility = View.VISIBLE

      var text = getString(R.string.huawei_body_text)
      binding.textView37.text = text

      text = getString(R.string.huawei_body_text_description)
      binding.textView39.text = text

      // Footer divider, footer title, footer body container and the dismiss text are all hidden,
      // leaving the header, body and feedback form line.
      binding.view3.visibility = View.GONE
      binding.tvDismissableButton.visibility = View.GONE
      binding.tvPoint2.visibility = View.GONE

      binding.textView40.visibility = View.GONE

      // Create the spannable string with highlighted and clickable text
      val spannableString =
        SpannableStringBuilder(getString(R.string.drop_us_an_enquiry_via_e_feedback_form))

      // Highlight specific text
      spannableString.setSpan(
        ForegroundColorSpan(resources.getColor(R.color.lilac)),
        23,
        spannableString.length,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
      )

      // Make specific text clickable
      spannableString.setSpan(
        object : ClickableSpan() {
          override fun onClick(widget: View) {
          }

          override fun updateDrawState(ds: TextPaint) {
            // Ensure text is underlined when clickable
            ds.isUnderlineText = true
          }
        },
        23,
        spannableString.length,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
      )

      // Set the spannable string to TextView
      binding.textView42.text = spannableString
    } else {
      // A response handed over under the SunsetResponse key is shown as is, skipping the
      // checkSunSetData call.
      val sunSetResponse =
        intent.getParcelableExtra<AppSunSetResponse>("SunsetResponse") // get data frm intent
      if (sunSetResponse != null) {
        showResponse(sunSetResponse)
      } else {
        val returnLiveData = mainViewModel.checkSunSetData() // get fresh sunset data

        // Success renders the fetched data, Error shows fixed fallback strings, and any other
        // result value leaves the layout unchanged.
        returnLiveData.observe(this) { result ->
          run {
            if (result is Result.Success) {
              val sunSetData = result.data
              showResponse(sunSetData)
            }

            if (result is Result.Error) {
              binding.tvFeedback.text = getString(R.string.move_over_to_simplygo_app)

              var text = getString(R.string.sunset_body_text)
              binding.textView37.text = text

              text = getString(R.string.sunset_body_text_description)
              binding.textView39.text = text

              binding.view3.isVisible = true
              binding.tvDismissableButton.isVisible = true

              val footerText = getString(R.string.what_you_need_to_do)
              binding.tvDismissableButton.text = footerText

              text = getString(R.string.not_now)
              binding.textView40.text = text

              // On error the not-now text uses TYPE_LOGIN, whereas showResponse uses TYPE_DISMISS;
              // both kinds reach routeToMainOrLogin.
              binding.textView40.setOnClickListener(
                PromptClickListener(this, PromptClickListener.TYPE_LOGIN)
              )

              binding.cvPlaceHolder.isVisible = true
            }
          }
        }
      }

      // Attached in the non-Huawei path whether the data came from the intent or the view model;
      // the listener gets kind 2, the binding and this activity.
      binding.btnDownload.setOnClickListener(
        com.alipay.iap.android.loglite.ezlinkview.TalritixClickListener(2, binding, this)
      )
    }
  }

  /**
   * Copies the response fields into the views; header, body and description are set even when
   * null, which shows as empty text.
   */
  private fun showResponse(data: AppSunSetResponse) {
    val binding = binding

    val feedbackTitle = data.headerTitle
    val bodyText = data.bodyText
    val bodyTextDescription = data.bodyTextDescription // desc
    val footerBodyText = data.footerBodyText
    val footerTitle = data.footerTitle
    val dismissibleButtonName = data.dismissibleButtonName
    val dismissibleButtonOn = data.dismissibleButtonOn

    binding.tvFeedback.text = feedbackTitle
    binding.textView37.text = bodyText
    binding.textView39.text = bodyTextDescription

    // The footer shows when either footer field is non-empty: footerBodyText null and footerTitle
    // "Steps" gives 0 > 0 false and 5 > 0 true, so the divider and title appear and the plain-text
    // branch adds an empty row.
    if ((footerBodyText?.length ?: 0) > 0 || (footerTitle?.length ?: 0) > 0) {
      binding.view3.isVisible = true
      binding.tvDismissableButton.isVisible = true
      binding.tvDismissableButton.text = footerTitle

      // Check if footerBodyText contains list or other HTML tags
      if (
        footerBodyText?.contains("<ul>") == true ||
          footerBodyText?.contains("<li>") == true ||
          footerBodyText?.contains("<ol>") == true ||
          footerBodyText?.contains(Regex("<(/?)(\\w+)([^<>]*)>")) == true
      ) {
        // Any tag matched by the regex, such as <b>, reaches this parse; only <li> elements
        // produce rows, so markup with no list items adds nothing.
        val doc = Jsoup.parse(footerBodyText?.trim() ?: "")
        // One <ol> anywhere makes every item numbered, counting across all lists in the text.
        val isOrderedList = doc.select("ol").isNotEmpty()
        val listItems = doc.select("li").map { it.text() }

        listItems.forEachIndexed { index, listItem ->
          val textView = TextView(this)
          textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
          textView.setTextColor(
            ResourcesCompat.getColor(textView.resources, R.color.dark_grey_text, null)
          )
          textView.typeface = ResourcesCompat.getFont(this, R.font.montserrat_regular)

          // The third item of an ordered list gets "3. "; unordered items get a bullet character.
          val bullet = if (isOrderedList) "${index + 1}. " else "• "
          val spannableString = SpannableStringBuilder()
          spannableString.append(bullet)
          spannableString.append(listItem)
          // extra gap of about 1dp after the bullet
          val gap = (resources.displayMetrics.density + 0.5f).toInt()
          val bulletWidth = (textView.paint.measureText(bullet) + gap).toInt()
          // The first line starts at 0 so the bullet sits at the edge, and wrapped lines indent by
          // the bullet width plus gap so they line up with the item text.
          spannableString.setSpan(
            LeadingMarginSpan.Standard(0, bulletWidth),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )

          textView.text = spannableString
          // setPadding takes pixels, so the 16 is not scaled by density.
          textView.setPadding(16, 0, 0, 0) // Apply left padding to create the indentation
          // tvPoint2 is a container; each row is appended after any views it already holds.
          binding.tvPoint2.addView(textView)
        }
      } else {
        val textView = TextView(this)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.setTextColor(
          ResourcesCompat.getColor(textView.resources, R.color.dark_grey_text, null)
        )
        textView.typeface = ResourcesCompat.getFont(this, R.font.montserrat_regular)
        textView.text = footerBodyText
        textView.setPadding(16, 8, 16, 8) // Apply padding
        binding.tvPoint2.addView(textView)
      }
    }

    binding.textView40.text = dismissibleButtonName

    // Only an explicit true shows the dismiss text; false or null hides it.
    binding.textView40.isVisible = dismissibleButtonOn == true

    binding.textView40.setOnClickListener(
      PromptClickListener(this, PromptClickListener.TYPE_DISMISS)
    )
  }

  /**
   * When CommonUtils.isRooted(this) returns true, the screen only finishes and starts nothing.
   */
  fun routeToMainOrLogin() {
    val isRooted = CommonUtils.isRooted(this)

    if (isRooted) {
      finish()
      return
    }

    // Picks the next screen by whether accountUtil on the application's appComponent reports an
    // account; the cast requires the application to be TalriTixApplication.
    val isLoggedIn = (applicationContext as TalriTixApplication).appComponent.accountUtil.hasAccount()
    val intent =
      if (isLoggedIn) {
        Intent(this, MainActivity::class.java).apply {
          // Inside apply, intent resolves to this activity's launch intent, since Intent has no
          // intent property; its extras are forwarded only when NotificationData.getFromIntent
          // finds notification data in it.
          if (NotificationData.getFromIntent(this@SimplyGoPromptActivity.intent) != null) {
            intent?.extras?.let { extras -> putExtras(extras) }
          }
        }
      } else {
        Intent(this, LoginActivityV2::class.java)
      }

    startActivity(intent)

    // Finishing after startActivity removes this prompt from the back stack in both the main and
    // login cases.
    finish()
  }

}
