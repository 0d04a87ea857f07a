/*
 * Holds Notify entries as LiveData; setData uses postValue, so it may run off the main thread and
 * observers get the list later.
 */
package com.alrinix.videosocialdownloader.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alrinix.videosocialdownloader.mutils.Notify

class NotifyViewModel : ViewModel() {
    var linkList:MutableLiveData<List<Notify>> = MutableLiveData()

    fun setData(list: List<Notify>){
        linkList.postValue(list)
    }
}
