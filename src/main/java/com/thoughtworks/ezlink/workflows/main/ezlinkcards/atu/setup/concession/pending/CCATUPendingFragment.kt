/*
 * Shows the pending concession ATU page with its own toolbar set as the support action bar. The
 * page adds a help menu item that opens ConcessionAtuHelpActivity. It also shows the ARN passed in
 * its arguments, formatted by CanUtils. The host, CCAtuStatusActivity, creates it with "ARG_ARN"
 * in its arguments.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.pending

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuHelpActivity

class CCATUPendingFragment : Fragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the help item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_help, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_cc_atu_pending, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.menu_help) {
            startActivity(Intent(context, ConcessionAtuHelpActivity::class.java))
            return true
        }
        // Other items, such as home, go to the default handling, so the host activity's own
        // handler can act on them.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(view.findViewById(R.id.toolbar))

        // A missing or null ARN leaves arnTv with the text from the layout.
        arguments?.getString("ARG_ARN")?.let {
            view.findViewById<TextView>(R.id.arnTv).text = CanUtils.formatCardNumber(it)
        }
    }
}
