/*
 * Gives download request code access to the app's LoginTypeStore.
 */
package downloadrequest

import app.prefs.LoginTypeStore

interface DownloadRequestSource {

    fun loginTypeStore(): LoginTypeStore
}
