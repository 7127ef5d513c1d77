/*
 * Pairs a mutable list of album images with a set of strings.
 */
package com.solnero.androidrecorder.data

class AlbumImageBean(
    val list: MutableList<AlbumImageItem>,
    val albumHashSet: HashSet<String>
)
