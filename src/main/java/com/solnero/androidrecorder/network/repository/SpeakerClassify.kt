/*
 * Serializable speaker category with an id, a name and an orderno integer.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class SpeakerClassify(val classifyid:String,val classifyname:String, val orderno:Int):Serializable{

}
