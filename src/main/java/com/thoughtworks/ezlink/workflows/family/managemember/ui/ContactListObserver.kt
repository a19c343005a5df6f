/*
 * Adapts a Kotlin function into a LiveData Observer that passes each emitted contact list to the
 * handler.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.workflows.family.managemember.model.ContactItem
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ContactListObserver(private val handler: Function1<List<ContactItem>, Unit>) :
    Observer<List<ContactItem>>, FunctionAdapter {
    override fun onChanged(value: List<ContactItem>) {
        handler.invoke(value)
    }

    /**
     * Equality and hash code follow the wrapped handler, so two such observers around the same
     * handler are equal; LiveData relies on this when it looks up or removes an observer.
     */
    override fun equals(other: Any?): Boolean {
        val shouldCompare = other is Observer<*> && other is FunctionAdapter
        return if (shouldCompare) handler == (other as FunctionAdapter).getFunctionDelegate() else false
    }

    override fun hashCode(): Int {
        return handler.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return handler
    }
}
