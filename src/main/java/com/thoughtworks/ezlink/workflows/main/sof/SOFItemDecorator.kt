package com.thoughtworks.ezlink.workflows.main.sof

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** A divider line between the rows of a vertical list of sources of funds. */
class SOFItemDecorator(context: Context) : DividerItemDecoration(context, VERTICAL)
