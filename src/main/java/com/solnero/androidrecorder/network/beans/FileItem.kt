/*
 * Describes one file or directory entry with its id, name, path and image.
 */
package com.solnero.androidrecorder.network.beans

data class FileItemKt(var id: Int, var name: String, var path: String, var isDirectory:Boolean, var image:Int)
