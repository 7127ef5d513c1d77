/*
 * Picks an A/B variant at random, so that each entry's chance is its weight divided by the sum of
 * all weights.
 */
package app.subtitle4

import com.solnero.androidrecorder.network.beans.config.OnlineABTest

import java.util.Random

class AbTestPicker(private val mList: List<OnlineABTest>) {
    private val totalWeight = mList.map { it.weight.toInt() }.sum()

    @Synchronized
    fun pickAb(): String {
        if (mList.isEmpty() || totalWeight <= 0) {
            return "A"
        }
        val sourceList = mutableListOf<String>()
        // Each ab value is added weight times, so weights 3 and 1 give four slots, and the second
        // entry is picked one time in four.
        for (i in mList.indices) {
            for (j in 0 until mList[i].weight.toInt()) {
                sourceList.add(mList[i].ab)
            }
        }
        return sourceList[Random().nextInt(totalWeight)]
    }

}
