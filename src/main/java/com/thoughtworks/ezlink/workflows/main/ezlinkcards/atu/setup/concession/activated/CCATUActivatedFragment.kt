/*
 * Shows the activated concession auto top-up screen for the CAN id passed in its arguments.
 * onCreate reads that id. onCreateView inflates the binding and creates the view model through its
 * factory. onViewCreated installs the toolbar, hides the bottom container and attaches
 * CcAtuObserver instances with indices 0, 1 and 2 to the view model's loading, ATU info and status
 * LiveData. It then starts the fetch with getSof, so results flow from the view model into those
 * observers. The help menu item opens ConcessionAtuHelpActivity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.activated

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.alipay.iap.android.loglite.atu.CcAtuObserver
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.databinding.FragmentCcAtuActivatedBinding
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuHelpActivity

class CCATUActivatedFragment : Fragment(), OnBackPressedListener {

    lateinit var canId: String

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments. A missing key gives an empty
        // id, which is still passed to getSof.
        canId = requireArguments().getString("arg_can_id") ?: ""
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This runs only because setHasOptionsMenu(true) is called in onViewCreated.
        inflater.inflate(R.menu.toolbar_help, menu)
    }

    lateinit var binding: FragmentCcAtuActivatedBinding

    /**
     * The delegate is lazy, so the factory is built and the model created or reused on first
     * access. requireContext means that access must come after the fragment is attached.
     */
    private val viewModel: CCATUActivatedViewModel by viewModels {
        CCATUActivatedViewModelFactory(
            requireContext()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_cc_atu_activated,
            container,
            false
        )
        // Creates the view model before the binding is set up.
        viewModel
        // The layout's bindings reach this fragment through the fragment variable. The lifecycle
        // owner lets them follow LiveData.
        binding.setFragment(this)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId  == R.id.menu_help) {
            startActivity(
                Intent(
                    context,
                    ConcessionAtuHelpActivity::class.java
                )
            )
            // Returning true marks the help item as handled, so it does not reach the superclass.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // The menu is requested after the toolbar becomes the support action bar, so the help item
        // appears on this toolbar.
        setHasOptionsMenu(true)
        // The bottom container starts hidden whenever the view is created.
        binding.bottomContainer.visibility = View.GONE
        // Observers are tied to the view's lifecycle, so each set is removed when the view is
        // destroyed.
        viewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            CcAtuObserver(this, 0)
        )
        viewModel.atuInfoLiveData.observe(
            viewLifecycleOwner,
            CcAtuObserver(this, 1)
        )
        viewModel.statusLiveData.observe(
            viewLifecycleOwner,
            CcAtuObserver(this, 2)
        )
        // The fetch runs after all three observers are attached. Every view re-creation, such as a
        // return from the back stack, fetches again.
        viewModel.getSof(canId)
    }

    /**
     * Always returns false and does nothing else on back.
     */
    override fun onBackPressed(): Boolean = false
}
