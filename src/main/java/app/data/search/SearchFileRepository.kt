package app.data.search

import com.solnero.androidrecorder.data.items.SearchFileItem
import io.reactivex.n_2

/**
 * Each search returns its matches as one list wrapped in n_2.
 */
interface SearchFileRepository {
    fun searchFiles(query: String): n_2<List<SearchFileItem>>
    fun searchRecentFiles(query: String): n_2<List<SearchFileItem>>
    fun searchFilesInDirectory(query: String, directoryPath: String): n_2<List<SearchFileItem>>
    fun searchFilesByKeyword(query: String, keyword: String): n_2<List<SearchFileItem>>
}
