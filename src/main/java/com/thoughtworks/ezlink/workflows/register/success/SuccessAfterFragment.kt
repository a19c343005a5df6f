/*
 * A plain fragment that only inflates the fragment_register_to_tfa layout;
 * SuccessFragment.finishWithResult swaps it in shortly before the activity closes.
 */
package com.thoughtworks.ezlink.workflows.register.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R

class SuccessAfterFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_register_to_tfa, container, false);
    }
}
