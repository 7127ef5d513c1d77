/*
 * Loads background-sound categories from the repository into LiveData and looks up a category's
 * sounds by id, or reads local database rows for the local id. getVoicesById returns an empty list
 * until doRequest has set voicesLiveData, even for the local id.
 */
package com.solnero.androidrecorder.module.record.presenter

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solnero.androidrecorder.function.db.utils.BackgroundListBeanDbUtil
import com.solnero.androidrecorder.module.record.activity.BaseViewModel2
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.BackGroundVoiceData
import com.solnero.androidrecorder.network.repository.net.HttpRepository

//获取背景音
class BackGroundVoiceViewModel(private val repository: HttpRepository) : BaseViewModel2() {
    /**
     * Stays null until doRequest sets it from the fetched categories.
     */
    val voicesLiveData = MutableLiveData<List<BackGroundVoiceData>>()


    fun doRequest() {
        launch {
            call(true) { repository.bgmusic() }.map {
                voicesLiveData.value = it
            }
        }
    }

    fun getVoicesById(id :String) : List<BackGroundVoice> {
        if(voicesLiveData.value == null ){
            return  ArrayList()
        }
        val ret : List<BackGroundVoice>
        // 本地保存的背景音
        if( id == "-1000"){
            val list = BackgroundListBeanDbUtil.loadAll()
            val blist = ArrayList<BackGroundVoice>()
            for ( index in list .indices) {
                // Each row stores its voice as JSON in background, which Gson parses into a
                // BackGroundVoice.
                val backGroundVoice = Gson().fromJson(list[index].background, BackGroundVoice::class.java)
                // Rows with no save time are always kept; expired rows are deleted from the
                // database during this lookup.
                if(list[index].localSaveTime != null){
                    // 保存超过一周的删除
                    if(System.currentTimeMillis() - list[index].localSaveTime.toLong() < 604800000L) {
                        blist.add(backGroundVoice)
                    }else {
                        BackgroundListBeanDbUtil.deleteOne(list[index])
                    }
                }else {
                    blist.add(backGroundVoice)
                }
            }
            ret = blist
        }else {
            // Uses the list of the first category whose id matches; no match or a null list gives
            // an empty list.
            ret =  voicesLiveData.value?.find { it.id == id }?.list
                ?: ArrayList()
        }
        return ret
    }

}
