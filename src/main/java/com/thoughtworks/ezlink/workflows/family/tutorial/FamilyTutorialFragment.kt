/*
 * Shows a tutorial as a full-screen dialog with no frame, with an image and a next button, and
 * hides the system bars while it is up. onCreate picks the style before the dialog exists.
 * onCreateView hands this fragment and both views to the button's listener. onStart and
 * onViewCreated then size the window and colour its status bar.
 */
package com.thoughtworks.ezlink.workflows.family.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.alipay.iap.android.loglite.memberdetail.FamilyTutorialNextClickListener
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R

class FamilyTutorialFragment : DialogFragment() {

    /**
     * Starts at 1 and is public and mutable, so code given this fragment, like the listener built
     * in onCreateView, can read or change it.
     */
    var step: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TalriTixDialogTheme_FullScreen)
        (requireActivity().applicationContext as TalriTixApplication).appComponent.userProfileDataSource
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.family_tutorial_fullscreen, null)
        val image = view.findViewById<ImageView>(R.id.family_tutorial_image)
        val button = view.findViewById<Button>(R.id.button_next)
        button.setOnClickListener(FamilyTutorialNextClickListener(1, this, image, button))
        return view
    }

    /**
     * The window exists by now, so the size and the system UI flags are applied here, and again on
     * each start.
     */
    override fun onStart() {
        super.onStart()
        // Make the dialog full-screen.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // Hide the system bars.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this flag the status bar colour set on the next line is not drawn.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.window?.statusBarColor = resources.getColor(R.color.family_tutorial_background)
    }
}
