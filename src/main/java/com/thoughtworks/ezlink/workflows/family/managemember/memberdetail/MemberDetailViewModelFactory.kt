/*
 * Builds a MemberDetailViewModel for any requested class, passing the DataSource read once from
 * the application's component at construction and a new MemberDetailRepository over that same
 * source.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource

class MemberDetailViewModelFactory(
    context: Context
) : ViewModelProvider.Factory {

    /**
     * Requires the application to be TalriTixApplication; any other application class makes
     * construction throw.
     */
    private val dataSource: DataSource =
        (context.applicationContext as TalriTixApplication).appComponent.dataSource

    /**
     * The cast is unchecked, so asking for any ViewModel class other than MemberDetailViewModel
     * ends in a ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MemberDetailViewModel(dataSource, MemberDetailRepository(dataSource)) as T
}
