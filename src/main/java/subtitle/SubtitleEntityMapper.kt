/*
 * Converts between database subtitle entities and in-memory entries. Start and end times are
 * stored through toString and read back with SrtTime.parse. The text lines are stored as a Gson
 * JSON string array, and the entity id is kept as the entry's entryId.
 */
package subtitle

import app.subtitle3.SrtTime
import app.subtitle3.SubtitleEntity
import app.subtitle3.SubtitleEntry
import com.google.gson.Gson

class SubtitleEntityMapper {
    fun toSubtitleEntry(entity: SubtitleEntity): SubtitleEntry {
        return SubtitleEntry(entity.index, SrtTime.parse(entity.startTime),
            SrtTime.parse(entity.endTime),
            Gson().fromJson(entity.text, Array<String>::class.java).toList(),
            entryId = entity.id)
    }

    fun toSubtitleEntity(entry: SubtitleEntry): SubtitleEntity {
        return SubtitleEntity().apply {
            id = entry.entryId
            index = entry.index
            startTime = entry.startTime.toString()
            endTime = entry.endTime.toString()
            text = Gson().toJson(entry.text)
        }
    }
}
