package sorter

import scan.ScanFileBean

/** Orders scanned audio files by name, Z to A (case-insensitive) (the import list's sort styles). */
class FileNameDescSorter : Comparator<ScanFileBean> {
    override fun compare(a: ScanFileBean, b: ScanFileBean): Int = -(a.fileName.orEmpty().compareTo(b.fileName.orEmpty(), ignoreCase = true))
}
