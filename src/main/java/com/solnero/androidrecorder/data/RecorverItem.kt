/*
 * Mutable data holder pairing two Int fields, speakersplit and speakernumber.
 */
package com.solnero.androidrecorder.data

data class RecorverItem(
    var speakersplit : Int,
    var speakernumber : Int,
)
