/*
 * Screen for nominating a replacement card while blocking the card passed in arguments, driven by
 * LiveData from BlockingNominateViewModel. onActivityCreated sets up the toolbar and intro text.
 * Its observers then turn view-model state into enabled buttons or into navigation to the success,
 * fail, list or list-full screens. A CAN returned from the list-full screen through
 * onActivityResult either goes to showInputCan, which stores it as editNominateCan and enables
 * confirm, or is kept as localCan. Confirm posts the block with editNominateCan when one is set.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alipay.iap.android.loglite.cardblocking4.NominateClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.BlockingNominateFragBinding
import com.thoughtworks.ezlink.models.card.CardEntity

class BlockingNominateFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding:BlockingNominateFragBinding

    /**
     * The factory lambda runs only on the first access of viewModel, so arguments must already
     * hold the card by then.
     */
    val viewModel by viewModels<BlockingNominateViewModel> {
        // The !! makes missing arguments or a missing card entity fail with NullPointerException
        // instead of building a view model.
        val cardEntity = arguments?.getParcelable<CardEntity>("EXTRA_CARD_ENTITY")!!
        // An absent key and absent arguments both end up as the empty subtype.
        val subType = arguments?.getString("EXTRA_SUBTYPE", "")?:""
        BlockingNominateVmFactory(requireContext(), cardEntity, subType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BlockingNominateFragBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val act = activity
        // The title and toolbar are set only when the host is an AppCompatActivity; other hosts go
        // straight to content setup.
        if (act is AppCompatActivity) {
            act.setTitle(R.string.label_block)
            val toolbar = binding.appbarContainer.findViewById<Toolbar>(R.id.toolbar)
            act.setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener {
                act.onBackPressed()
            }
        }
        // This is the first access of viewModel here, which creates it through the factory above.
        binding.introText.text = getString(R.string.blocking_nominate_intro, viewModel.cardEntity.can)
        // Either outcome replaces this activity with a result screen, and the success screen gets
        // both the nominated CAN and the blocked CAN to display.
        viewModel.canBlock.observe(viewLifecycleOwner, Observer { blockResult ->
            // manage the block result
            when (blockResult) {
                is BlockResult.Success -> {
                    val intent = Intent(requireActivity(), NominateSuccessActivity::class.java).apply {
                        putExtra("EXTRA_NOMINATED_CAN", viewModel.editNominateCan)
                        putExtra("EXTRA_BLOCK_CAN", viewModel.cardEntity.can)
                    }
                    startActivity(intent)
                    // Finishing after starting the next activity keeps back navigation from
                    // returning to this form.
                    requireActivity().finish()
                }
                is BlockResult.Fail -> {
                    val intent = Intent(requireActivity(), BlockingNominateFailActivity::class.java)
                    startActivity(intent)
                    requireActivity().finish()
                }
            }
        })
        // Only true navigates; null and false emissions are ignored.
        viewModel.navigateToList.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                val intent = Intent(requireActivity(), CanBlockListActivity::class.java).apply {
                    putExtra("EXTRA_BLOCK_CAN", viewModel.cardEntity.can)
                    // Passed on exactly as read, so it may be null here, unlike the empty-string
                    // default given to the view model.
                    putExtra("EXTRA_SUBTYPE", arguments?.getString("EXTRA_SUBTYPE"))
                }
                startActivity(intent)
                activity?.finish()
            }
        })
        viewModel.listFull.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                val intent = Intent(requireActivity(), NominateListFullActivity::class.java).apply {
                    putExtra("EXTRA_BLOCK_CAN", viewModel.cardEntity.can)
                }
                // Request code 1 matches the branch in onActivityResult that reads the CAN chosen
                // there, and this screen is not finished so it can receive that result.
                startActivityForResult(intent, 1)
            }
        })
        // Null counts as disabled, because only true enables the control.
        viewModel.showConfirmButton.observe(viewLifecycleOwner, Observer {
            binding.confirmText.isEnabled = it == true
        })
        viewModel.showAddBtn.observe(viewLifecycleOwner, Observer {
            binding.addTalritixButton.isEnabled = it == true
        })
        // A posted CAN becomes the one that confirm will submit, and it enables confirm regardless
        // of showConfirmButton's last value.
        viewModel.showInputCan.observe(viewLifecycleOwner, Observer {
            viewModel.editNominateCan = it
            binding.confirmText.isEnabled = true
        })
        binding.addTalritixButton.setOnClickListener(NominateClickListener(this, 0))
        // Nothing is posted while editNominateCan is null.
        binding.confirmText.setOnClickListener {
            viewModel.editNominateCan?.let { viewModel.goPostBlock(it) }
        }
    }

    /**
     * 添加卡返回的can
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent or extra becomes empty and is then ignored.
                    val can = data?.getStringExtra("result_can_added") ?: ""
                    if (can.isNotEmpty()) {
                        // A returned CAN that canAddNominate accepts goes to showInputCan and
                        // enables confirm. A rejected one is only stored in localCan, which leaves
                        // the form unchanged.
                        if (viewModel.canAddNominate(can)) {
                            viewModel.showInputCan.value = can
                        } else {
                            viewModel.localCan = can
                        }
                    }
                }
            }
        }
    }
}
