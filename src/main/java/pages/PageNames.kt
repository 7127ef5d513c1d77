package pages

/**
 * Name of the page the user is on, for analytics events that report where they happened. A
 * screen sets it when it comes to the front; it is empty until one does.
 */
object PageNames {

    @Volatile
    private var currentPage: String = ""

    @JvmStatic
    fun getCurrentPage(): String = currentPage

    @JvmStatic
    fun setCurrentPage(page: String?) {
        currentPage = page ?: ""
    }
}
