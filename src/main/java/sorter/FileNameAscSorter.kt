package sorter

import scan.ScanFileBean

/** Orders scanned audio files by name, A to Z (case-insensitive) (the import list's sort styles). */
class FileNameAscSorter : Comparator<ScanFileBean> {
    override fun compare(a: ScanFileBean, b: ScanFileBean): Int = a.fileName.orEmpty().compareTo(b.fileName.orEmpty(), ignoreCase = true)
}
