package sorter

import scan.ScanFileBean

/** Orders scanned audio files by size, smallest first (the import list's sort styles). */
class FileSizeAscSorter : Comparator<ScanFileBean> {
    override fun compare(a: ScanFileBean, b: ScanFileBean): Int = a.fileSize.compareTo(b.fileSize)
}
