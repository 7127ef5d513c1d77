/*
 * Stores subtitle entities through a greenDAO session and returns them in the order in which they
 * were last saved.
 */
package subtitle

import app.subtitle3.SubtitleEntity
import com.solnero.androidrecorder.function.db.greendao.DaoSession
import com.solnero.androidrecorder.function.db.greendao.SubtitleEntityDao

class SubtitleDbManager(
    private val daoSession: DaoSession,
) {
    /**
     * The DAO is fetched from the session on first use only.
     */
    private val lazyDao = lazy { daoSession.subtitleEntityDao }
    private val subtitleDao: SubtitleEntityDao
        get() = lazyDao.value

    fun saveSubtitles(entities: List<SubtitleEntity>) {
        // In one transaction, each sortIndex becomes the entity's list position, and stored rows
        // whose ids are not in the list are deleted. For example, stored ids 1, 2 and 3 with list
        // ids 3 and 1 delete row 2, and row 3 gets index 0.
        daoSession.runInTx {
            entities.forEachIndexed { index, entity -> entity.sortIndex = index }
            val existingIds = subtitleDao.loadAll().map { it.id }
            val newIds = entities.map { it.id }.toSet()
            val idsToDelete = existingIds.filter { it !in newIds }
            subtitleDao.deleteByKeyInTx(idsToDelete)
            subtitleDao.insertOrReplaceInTx(entities)
        }
    }

    fun getSortedSubtitles(): List<SubtitleEntity> {
        return subtitleDao.queryBuilder().orderAsc(SubtitleEntityDao.Properties.SortIndex).list()
    }

    fun clearAll() {
        subtitleDao.deleteAll()
    }
}
