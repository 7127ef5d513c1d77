package sorter

import scan.ScanFileBean

/** Orders scanned audio files by modification time, newest first (the import list's sort styles). */
class CreateTimeDescSorter : Comparator<ScanFileBean> {
    override fun compare(a: ScanFileBean, b: ScanFileBean): Int = -(a.lastModified.compareTo(b.lastModified))
}
