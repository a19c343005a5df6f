/*
 * Lets the user edit either a group's name or their own name shown to the group, chosen by the
 * arguments that newInstance builds. onCreate copies those arguments into originalName and the
 * fragment-scoped view model. onViewCreated fills the field and keeps viewModel.displayName equal
 * to the trimmed text, so the save button and the back handling both compare it with originalName.
 * Save calls the view model's group or display name update and observes the result with
 * UpdateGroupNameCallback or UpdateDisplayNameCallback, which call back into setLoading,
 * showSavedNotification and exitPage. Leaving with edited or blank text asks for confirmation
 * first.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo.editname

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.FragmentEditNameBinding
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.managemember.AddMemberSharedViewModel

class EditNameFragment : Fragment() {
    private lateinit var binding: FragmentEditNameBinding

    /**
     * Created lazily on first access, which is the arguments block in onCreate when arguments
     * exist. It is scoped to this fragment, unlike sharedViewModel, which is shared with the host
     * activity, so the values the callbacks write there outlive this fragment.
     */
    internal val viewModel: EditNameViewModel by lazy {
        val factory = EditNameViewModelFactory(requireContext())

        ViewModelProvider(this, factory)[EditNameViewModel::class.java]
    }

    /**
     * The name passed in at creation; it is compared with the trimmed edited text to decide
     * whether anything changed.
     */
    internal var originalName: String = DEFAULT
    private lateinit var firebaseHelper: FirebaseHelper

    internal val sharedViewModel: AddMemberSharedViewModel by activityViewModels<AddMemberSharedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseHelper = (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper

        arguments?.let {
            // A missing name falls back to an empty string and a missing flag falls back to true,
            // so the group name is edited by default. These keys must match the ones written in
            // newInstance.
            originalName = it.getString(ARG_NAME, DEFAULT)
            viewModel.isGroupName = it.getBoolean(ARG_IS_GROUP_NAME, true)
            viewModel.groupId = it.getString("groupId", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditNameBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back Button Works
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // Extra Protection on Keyboard Hidden
            UiUtils.hideSoftInput(requireContext(), view.findViewById<TextInputEditText>(R.id.edit_name))

            // Goes through the activity's back dispatcher, so the toolbar arrow reaches
            // backPressedCallback and gets the same unsaved-changes check as system back.
            requireActivity().onBackPressed()
        }

        // Tied to the view lifecycle, so the callback is removed when this view is destroyed and
        // registered again with each new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        binding.editName.apply {
            setText(originalName)
            // Set by hand because setText runs before the watcher is added. The initial value is
            // not trimmed, so an untouched field always compares equal to originalName.
            viewModel.displayName = originalName

            updateSaveButton()

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Trimmed, so surrounding spaces are ignored: with originalName "Tan Family",
                    // typing " Tan Family " counts as unchanged and keeps save disabled.
                    viewModel.displayName = s.toString().trim()
                    updateSaveButton()
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })

            requestFocus()
        }

        setupKeyboardDismiss(binding.constraintLayout)

        view.findViewById<TextView>(R.id.save_text)
            .setOnClickListener {
                // Each tap calls the update again and adds another observer to the returned
                // result. The flag read in onCreate picks both the request and the callback.
                if (viewModel.isGroupName) {
                    viewModel.updateGroupName(viewModel.groupId).observe(viewLifecycleOwner, UpdateGroupNameCallback(this, view))
                } else {
                    viewModel.updateDisplayName(viewModel.groupId).observe(viewLifecycleOwner, UpdateDisplayNameCallback(this, view))
                }
            }

        view.findViewById<TextView>(R.id.edit_name_label)
            .setText(getString(if (viewModel.isGroupName) R.string.group_name else R.string.your_name_shown_to_group))

        view.findViewById<TextView>(R.id.header_text)
            .setText(getString(if (viewModel.isGroupName) R.string.edit_group_name else R.string.edit_name))

        // Pads the root by the system bar insets so the content is not drawn under the status or
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    private fun updateSaveButton() {
        // Enabled only when the trimmed text differs from originalName and is not blank; for
        // example, text "  " is blank, so save stays disabled. The safe call makes this do nothing
        // once the view is gone.
        view?.findViewById<TextView>(R.id.save_text)?.isEnabled =
            viewModel.displayName != originalName && !viewModel.displayName.isBlank()
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Extra Protection on Keyboard Hidden
            UiUtils.hideSoftInput(context, view?.findViewById<TextInputEditText>(R.id.edit_name))

            // Exits at once only when nothing changed and the name is not blank. An edited name,
            // or an unchanged blank one such as an empty originalName, shows the leave dialog.
            when {
                viewModel.displayName == originalName
                        && !viewModel.displayName.isBlank() -> exitPage()
                else -> showLeaveDialog()
            }
        }
    }

    private fun setupKeyboardDismiss(view: View) {
        // Walks the whole view tree recursively. Only ConstraintLayout and Toolbar views get the
        // listener, which hides the keyboard on ACTION_DOWN and returns false so the touch is not
        // consumed.
        if (view is ConstraintLayout || view is Toolbar) {
            view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    UiUtils.hideSoftInput(requireContext(), binding.editName)
                }

                false
            }
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setupKeyboardDismiss(view.getChildAt(i))
            }
        }
    }

    internal fun setLoading(loading: Boolean) {
        UiUtils.setProgressVisible(requireActivity(), loading)
    }

    internal fun showSavedNotification() {
        // Attached to the activity's content view rather than to this fragment's view, so it is
        // not tied to the fragment; both callbacks call exitPage right after this.
        val rootView = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        NotificationBarsView.showMessages(
            rootView!!,
            arrayOf(getString(R.string.changes_saved)),
            NotificationBarsView.successLayoutRes,
            NotificationBarsView.smallOffset
        )
    }

    internal fun exitPage() {
        // Must be disabled first, otherwise onBackPressed would reach this same callback again and
        // show the leave dialog instead of leaving.
        backPressedCallback.isEnabled = false
        requireActivity().onBackPressed()
    }

    internal fun showLeaveDialog() {
        // Stay has an empty handler, so only Leave acts, by calling exitPage.
        val builder = CustomDialog.Builder(requireContext(), 0)
        builder.setTitle(requireContext().getString(R.string.leave_page_without_saving))
        builder.setPositiveButton(R.string.stay) { _, _ ->
            // Empty
        }
        builder.setNegativeButton(R.string.leave) { _, _ -> exitPage() }
        builder.negativeColor = R.color.emergency
        builder.build().show()
    }

    companion object {
        private const val ARG_NAME = "name"
        private const val ARG_IS_GROUP_NAME = "isGroupName"
        private const val DEFAULT = ""

        fun newInstance(name: String, id: String, isGroupName: Boolean) =
            EditNameFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_NAME, name)
                    putBoolean(ARG_IS_GROUP_NAME, isGroupName)
                    // Stored under a literal key that onCreate reads back with the same literal;
                    // the id is then passed to both update calls.
                    putString("groupId", id)
                }
            }
    }
}
