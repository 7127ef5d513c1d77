/*
 * Response body carrying a remark and a FileExtItem; each field defaults to an empty string or a
 * fresh item.
 */
package app.subtitle.span

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * Description:
 * - file info
 * */
class FileResponse: BaseResponse() {

    private var fileName: String = ""

    var remark: String = ""

    var fileItem: FileExtItem = FileExtItem()

}
