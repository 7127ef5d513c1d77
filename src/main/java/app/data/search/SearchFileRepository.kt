package app.data.search

import com.solnero.androidrecorder.data.items.SearchFileItem
import io.reactivex.Observable

/**
 * Each search returns its matches as one list wrapped in Observable.
 */
interface SearchFileRepository {
    fun searchFiles(query: String): Observable<out List<SearchFileItem>>
    fun searchRecentFiles(query: String): Observable<out List<SearchFileItem>>
    fun searchFilesInDirectory(query: String, directoryPath: String): Observable<out List<SearchFileItem>>
    fun searchFilesByKeyword(query: String, keyword: String): Observable<out List<SearchFileItem>>
}
