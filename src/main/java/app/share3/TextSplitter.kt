/*
 * Breaks a string into FileExtra pieces, turning each separator's extra text into the separator
 * object itself, placed between the plain-text pieces. The separators are applied in turn, and
 * each pass re-splits only pieces whose isExtra is false.
 */
package app.share3

import com.solnero.androidrecorder.data.items.FileExtra

//文字拆分类
object TextSplitter {
    //对单个fileExtra进行拆分
    private fun splitExtra(old:FileExtra, splitStr:FileExtra):List<FileExtra>{
        if(old.isExtra){
            return listOf(old)//如果数据是独立项，是扩展的，直接返回
        }
        val re = ArrayList<FileExtra>()
        // Empty parts from adjacent separators are dropped, but a separator is still added between
        // every pair of parts, so "a,,b" gives a, sep, sep, b.
        val olds = old.original.split(splitStr.extra)
        olds.forEachIndexed { index, s ->
            if(s.isNotEmpty()){
                re.add(FileExtra("", s))
            }
            // No separator follows the last part, so "a," splits into "a" and "" and gives a, sep.
            if(index!=olds.size-1){
                re.add(splitStr)
            }
        }
        return re
    }
    //对整个数组进行拆分
    private fun splitEach(old:List<FileExtra>, splitStr:FileExtra):List<FileExtra>{
        val re = ArrayList<FileExtra>()
        old.forEach {
            re.addAll(splitExtra(it, splitStr))
        }
        return re
    }

    //对文字进行拆分，把需要分割的部分提前从文字中唯一，分割后再重新放进去！
    fun splitText(text:String, splitStr:List<FileExtra>):List<FileExtra>{
        // Starts with one plain piece that holds the whole text, and each separator splits the
        // result of the previous one.
        var old = listOf(FileExtra("", text))
        splitStr.forEach {
            old = splitEach(old, it)
        }
        return old
    }
}
