package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.data.source.DataSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Card-detail work that outlives a view: dropping a removed card from the device. */
class AbtCardDetailViewModel(private val dataSource: DataSource) : ViewModel() {
    private val disposables = CompositeDisposable()

    /** Deletes the stored card; the result is true once it is gone, false if deleting failed. */
    fun removeLocalCard(can: String?): LiveData<Boolean> {
        val done = MutableLiveData<Boolean>()
        disposables.add(
            dataSource.removeLocalCard(can).subscribeOn(Schedulers.io())
                .subscribe({ done.postValue(true) }, { done.postValue(false) })
        )
        return done
    }

    override fun onCleared() {
        disposables.clear()
    }
}
