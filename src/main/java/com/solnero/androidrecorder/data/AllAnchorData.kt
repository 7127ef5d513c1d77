/*
 * Process-wide in-memory cache of speaker data. Classify lists are stored once. Speaker lists are
 * filled once per key and also appended to one flat list, which label collection, search and
 * play-state reset all read.
 */
package com.solnero.androidrecorder.data

import android.text.TextUtils
import com.solnero.androidrecorder.network.repository.SpeakerClassify
import com.solnero.androidrecorder.network.repository.SpeakerNewBean

/**
 * 全局设置在内存中的数据
 */
object AllAnchorData {


    var mSpeakerNewBeanList = ArrayList<SpeakerNewBean>()
    var mSpeakerClassifyList = ArrayList<SpeakerClassify>()
    var mAnchorMaps = HashMap<String, List<SpeakerNewBean>>()


    /**
     * Labels are cut to four characters before deduplication, so "ABCDEF" and "ABCDXY" give one
     * entry "ABCD". The order follows first appearance.
     */
    fun getAllAnchorLabel(): ArrayList<String> {
        val list = ArrayList<String>()
        mSpeakerNewBeanList.forEach {
            val appvoicetag = it.appvoicetag
            if (!appvoicetag.isNullOrEmpty()) {
                appvoicetag.forEach {
                    var newName = it
                    if (newName.length > 4) {
                        newName = newName.substring(0, 4)
                    }
                    if (!list.contains(newName)) {
                        list.add(newName)
                    }
                }
            }
        }
        return list
    }


    /**
     * Clears isPlaying through both the per-key lists and the flat list.
     */
    fun resetAllIsPlaying() {
        for (entry in mAnchorMaps.entries) {
            val value = entry.value
            value.forEach {
                it.isPlaying = false
            }
        }
        mSpeakerNewBeanList.forEach {
            it.isPlaying = false
        }
    }


    fun saveSpeakerClassifyList(responseList: List<SpeakerClassify>?) {
        // Only the first non-null response is kept. Later calls are ignored while the list is
        // non-empty.
        if (responseList != null && mSpeakerClassifyList.size == 0) {
            mSpeakerClassifyList.clear()
            mSpeakerClassifyList.addAll(responseList)
        }
    }


    fun saveSpeakerNewBeanList(key: String, responseList: List<SpeakerNewBean>?) {
        val list = mAnchorMaps[key]
        // A key whose list is missing or empty gets filled. Key "-1000" and null responses are
        // skipped.
        if ((list?.size ?: 0) == 0) {
            if (key != "-1000" && responseList != null) {
                mAnchorMaps[key] = responseList!!
                mSpeakerNewBeanList.addAll(responseList!!)
            }
        }
    }

    fun searchByWords(words: String): ArrayList<SpeakerNewBean> {
        val newBeanList = ArrayList<SpeakerNewBean>()
        // Blank input or input containing a comma returns an empty list. Otherwise the match is a
        // case-sensitive substring check.
        if (!words.contains(",") && !TextUtils.isEmpty(words.trim())) {
            mSpeakerNewBeanList.forEach {
                if (it.getStringForSearch().contains(words)) {
                    newBeanList.add(it)
                }
            }
        }
        return newBeanList
    }


}
