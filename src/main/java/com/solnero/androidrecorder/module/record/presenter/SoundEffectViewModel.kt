/*
 * Loads sound-effect categories and their effects from HttpRepository and publishes them to
 * observers through LiveData. requestAllSoundEffect fetches the categories, then starts one
 * coroutine per category, gathering every loaded effect into the shared soundEffects list. The
 * other two methods each post a single request's result.
 */
package com.solnero.androidrecorder.module.record.presenter

import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.module.record.activity.BaseViewModel2
import com.solnero.androidrecorder.network.repository.SoundEffect
import com.solnero.androidrecorder.network.repository.SoundEffectClassify
import com.solnero.androidrecorder.network.repository.net.HttpRepository

class SoundEffectViewModel(private val mHttpRepository: HttpRepository):BaseViewModel2(){
    val classifyLiveData = MutableLiveData<List<SoundEffectClassify>>()
    val soundEffectLiveData = MutableLiveData<List<SoundEffect>>()
    val allSoundEffectLiveData = MutableLiveData<List<SoundEffect>>()
    /**
     * Shared accumulator for requestAllSoundEffect, cleared at its start; the value posted to
     * allSoundEffectLiveData is this same list object.
     */
    val soundEffects = mutableListOf<SoundEffect>()

    fun requestAllSoundEffect() {
        soundEffects.clear()
        launch {
            val result = call(true) {
                mHttpRepository.requestSoundEffectClassify()
            }
            result.map { ids ->
                var completeCount = 0
                ids.forEach { soundEffectClassify->
                    launch {
                        val effectsResult = call {
                            mHttpRepository.requestSoundEffect(soundEffectClassify.classifyid)
                        }
                        effectsResult.map {
                            // Counts categories whose effects reached this block; with three
                            // categories, the list is posted only when the third one arrives, and
                            // an empty category list posts nothing.
                            completeCount++
                            soundEffects.addAll(it)
                            // publish once every classify has delivered its effects
                            if (completeCount == ids.size) {
                                allSoundEffectLiveData.postValue(soundEffects)
                            }

                        }
                    }

                }
            }
        }

    }

    /**
     * Posts one category's effects to soundEffectLiveData, leaving the aggregate list untouched.
     */
    fun requestSoundEffect(classid:String) {
        launch {
            val result = call {
                mHttpRepository.requestSoundEffect(classid)
            }
            result.map {
                soundEffectLiveData.postValue(it)
            }
        }
    }

    fun requestSoundEffectClassify() {
        launch {
            val result = call(true) {
                mHttpRepository.requestSoundEffectClassify()
            }
            result.map {
                classifyLiveData.postValue(it)
            }
        }
    }

}
