package sorter

import scan.ScanFileBean

/** Orders scanned audio files by size, largest first (the import list's sort styles). */
class FileSizeDescSorter : Comparator<ScanFileBean> {
    override fun compare(a: ScanFileBean, b: ScanFileBean): Int = -(a.fileSize.compareTo(b.fileSize))
}
