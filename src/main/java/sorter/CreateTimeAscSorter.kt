package sorter

import scan.ScanFileBean

/** Orders scanned audio files by modification time, oldest first (the import list's sort styles). */
class CreateTimeAscSorter : Comparator<ScanFileBean> {
    override fun compare(a: ScanFileBean, b: ScanFileBean): Int = a.lastModified.compareTo(b.lastModified)
}
