/*
 * Renders one page of the family intro pager. Its page index and variant flag arrive in the
 * arguments bundle built by newInstance, so they are restored when the fragment is recreated.
 * onCreate copies them into fields. onViewCreated then picks the title, description and image for
 * that index: true selects the plain intro texts and false selects the join-group texts.
 */
package com.thoughtworks.ezlink.workflows.family.intro

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R

class FamilyIntroFragment : Fragment() {

    /**
     * The defaults apply only when the fragment is created without arguments: page 0, plain
     * variant.
     */
    private var position: Int = defaultPosition
    private var introType: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt and getBoolean return 0 and false for missing keys. A bundle lacking
        // "introType" therefore gives the join variant, unlike the field's default.
        arguments?.let {
            position = it.getInt("position")
            introType = it.getBoolean("introType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_family_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
        val image: ImageView = view.findViewById(R.id.imageIntro)

        // Lets a long description scroll inside its own TextView instead of stretching the page.
        description.movementMethod = ScrollingMovementMethod()

        // Positions outside 0 to 2 match no branch and keep whatever the layout shows.
        if (introType) {
            when (position) {
                0 -> {
                    title.text = getString(R.string.family_intro_title_one)
                    description.text = getString(R.string.family_intro_desc_one)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.family_intro_1
                        )
                    )
                }
                1 -> {
                    title.text = getString(R.string.family_intro_title_two)
                    description.text = getString(R.string.family_intro_desc_two)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.family_intro_2
                        )
                    )
                }
                2 -> {
                    title.text = getString(R.string.family_intro_title_three)
                    description.text = getString(R.string.family_intro_desc_three)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.family_intro_3
                        )
                    )
                }
            }
        } else {
            // The join variant reuses the first two intro images with its own strings. Its third
            // page uses a separate image.
            when (position) {
                0 -> {
                    title.text = getString(R.string.family_intro_join_title_one)
                    description.text = getString(R.string.family_intro_join_desc_one)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.family_intro_1
                        )
                    )
                }
                1 -> {
                    title.text = getString(R.string.family_intro_join_title_two)
                    description.text = getString(R.string.family_intro_join_desc_two)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.family_intro_2
                        )
                    )
                }
                2 -> {
                    description.text = getString(R.string.family_intro_join_desc_three)
                    // Colours the whole "coming soon" text, from index 0 to its length, with the
                    // link colour.
                    val comingSoon = SpannableString(getString(R.string.family_intro_coming_soon))
                    comingSoon.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.ewallet_blue_link)),
                        0, comingSoon.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    // The title is the plain title text, a space, then the coloured text. Only the
                    // part after the space is coloured, e.g. a 10-character title puts the colour
                    // start at index 11.
                    title.text =
                        SpannableStringBuilder().append(getString(R.string.family_intro_join_title_three))
                            .append(" ").append(comingSoon)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.family_intro_join_3
                        )
                    )
                }
            }
        }
    }

    companion object {
        private const val defaultPosition: Int = 0
        /**
         * Storing values in arguments rather than constructor parameters lets the system recreate
         * the fragment with the same page.
         */
        fun newInstance(position: Int, introType: Boolean) =
            FamilyIntroFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putBoolean("introType", introType)
                }
            }
    }
}
