/*
 * Base for selectors, holding a media type and a file limit that defaults to type.getMaxCount().
 */
package app.picker

import app.media.MediaType

abstract class BaseFileSelector(private val type: MediaType, private var maxFiles: Int = type.getMaxCount()) {


}
