/*
 * Holds History entries as LiveData; setData uses postValue, so it may run off the main thread and
 * observers get the list later.
 */
package com.alrinix.videosocialdownloader.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alrinix.videosocialdownloader.mutils.History

class HistoryViewModel : ViewModel(){
    var linkList:MutableLiveData<List<History>> = MutableLiveData()

    fun setData(list: List<History>){
        linkList.postValue(list)
    }
}
