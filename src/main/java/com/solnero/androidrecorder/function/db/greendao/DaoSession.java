/*
 * Holds one DAO per table for work against a single database. The constructor clones each DAO
 * config from the master's map and gives the copy an identity scope of the requested type. It then
 * builds the DAO on that copy and registers it under its entity class, so session calls that take
 * an entity find the right DAO. Cached entities live in these per-session copies, and clear
 * empties them.
 */
package com.solnero.androidrecorder.function.db.greendao;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.items.FileItem;
import com.solnero.androidrecorder.data.items.MusicBean;
import com.solnero.androidrecorder.data.items.ShotVoiceBean;
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean;
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SoundEffectListBean;
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SpeakerListBean;
import com.solnero.androidrecorder.network.beans.TransHistoryBean;

import app.subtitle3.SubtitleEntity;
import app.subtitle4.SubtitleLine;
import app.subtitle4.SubtitleSpeaker;

import scan.ScanFileBean;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDaoSession;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope, which
     * clear resets.
     */
    private final DaoConfig fileExtItemDaoConfig;
    private final DaoConfig fileItemDaoConfig;
    private final DaoConfig musicBeanDaoConfig;
    private final DaoConfig shotVoiceBeanDaoConfig;
    private final DaoConfig backgroundListBeanDaoConfig;
    private final DaoConfig soundEffectListBeanDaoConfig;
    private final DaoConfig speakerListBeanDaoConfig;
    private final DaoConfig scanFileBeanDaoConfig;
    private final DaoConfig mLineDaoConfig;
    private final DaoConfig mSpeakerDaoConfig;
    private final DaoConfig transHistoryBeanDaoConfig;
    private final DaoConfig subtitleEntityDaoConfig;

    /**
     * One DAO per table, each built on the matching config above and bound to this session.
     */
    private final FileExtItemDao fileExtItemDao;
    private final FileItemDao fileItemDao;
    private final MusicBeanDao musicBeanDao;
    private final ShotVoiceBeanDao shotVoiceBeanDao;
    private final BackgroundListBeanDao backgroundListBeanDao;
    private final SoundEffectListBeanDao soundEffectListBeanDao;
    private final SpeakerListBeanDao speakerListBeanDao;
    private final ScanFileBeanDao scanFileBeanDao;
    private final MLineDao mLineDao;
    private final MSpeakerDao mSpeakerDao;
    private final TransHistoryBeanDao transHistoryBeanDao;
    private final SubtitleEntityDao subtitleEntityDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // clone gives this session its own copy, so its identity scope is not shared with other
        // sessions from the same DaoMaster. A DAO class missing from daoConfigMap makes get return
        // null and this line throw.
        fileExtItemDaoConfig = daoConfigMap.get(FileExtItemDao.class).clone();
        // IdentityScopeType.Session gives the config a cache keyed by primary key; None gives it
        // no cache.
        fileExtItemDaoConfig.initIdentityScope(type);

        fileItemDaoConfig = daoConfigMap.get(FileItemDao.class).clone();
        fileItemDaoConfig.initIdentityScope(type);

        musicBeanDaoConfig = daoConfigMap.get(MusicBeanDao.class).clone();
        musicBeanDaoConfig.initIdentityScope(type);

        shotVoiceBeanDaoConfig = daoConfigMap.get(ShotVoiceBeanDao.class).clone();
        shotVoiceBeanDaoConfig.initIdentityScope(type);

        backgroundListBeanDaoConfig = daoConfigMap.get(BackgroundListBeanDao.class).clone();
        backgroundListBeanDaoConfig.initIdentityScope(type);

        soundEffectListBeanDaoConfig = daoConfigMap.get(SoundEffectListBeanDao.class).clone();
        soundEffectListBeanDaoConfig.initIdentityScope(type);

        speakerListBeanDaoConfig = daoConfigMap.get(SpeakerListBeanDao.class).clone();
        speakerListBeanDaoConfig.initIdentityScope(type);

        scanFileBeanDaoConfig = daoConfigMap.get(ScanFileBeanDao.class).clone();
        scanFileBeanDaoConfig.initIdentityScope(type);

        mLineDaoConfig = daoConfigMap.get(MLineDao.class).clone();
        mLineDaoConfig.initIdentityScope(type);

        mSpeakerDaoConfig = daoConfigMap.get(MSpeakerDao.class).clone();
        mSpeakerDaoConfig.initIdentityScope(type);

        transHistoryBeanDaoConfig = daoConfigMap.get(TransHistoryBeanDao.class).clone();
        transHistoryBeanDaoConfig.initIdentityScope(type);

        subtitleEntityDaoConfig = daoConfigMap.get(SubtitleEntityDao.class).clone();
        subtitleEntityDaoConfig.initIdentityScope(type);

        // Each DAO takes the config whose identity scope was set above, so the initIdentityScope
        // calls must stay before these lines.
        fileExtItemDao = new FileExtItemDao(fileExtItemDaoConfig, this);
        fileItemDao = new FileItemDao(fileItemDaoConfig, this);
        musicBeanDao = new MusicBeanDao(musicBeanDaoConfig, this);
        shotVoiceBeanDao = new ShotVoiceBeanDao(shotVoiceBeanDaoConfig, this);
        backgroundListBeanDao = new BackgroundListBeanDao(backgroundListBeanDaoConfig, this);
        soundEffectListBeanDao = new SoundEffectListBeanDao(soundEffectListBeanDaoConfig, this);
        speakerListBeanDao = new SpeakerListBeanDao(speakerListBeanDaoConfig, this);
        scanFileBeanDao = new ScanFileBeanDao(scanFileBeanDaoConfig, this);
        mLineDao = new MLineDao(mLineDaoConfig, this);
        mSpeakerDao = new MSpeakerDao(mSpeakerDaoConfig, this);
        transHistoryBeanDao = new TransHistoryBeanDao(transHistoryBeanDaoConfig, this);
        subtitleEntityDao = new SubtitleEntityDao(subtitleEntityDaoConfig, this);

        // Keys are entity classes, so session calls such as insert(entity) or load(Class, key)
        // resolve the DAO from the object's class.
        registerDao(FileExtItem.class, fileExtItemDao);
        registerDao(FileItem.class, fileItemDao);
        registerDao(MusicBean.class, musicBeanDao);
        registerDao(ShotVoiceBean.class, shotVoiceBeanDao);
        registerDao(BackgroundListBean.class, backgroundListBeanDao);
        registerDao(SoundEffectListBean.class, soundEffectListBeanDao);
        registerDao(SpeakerListBean.class, speakerListBeanDao);
        registerDao(ScanFileBean.class, scanFileBeanDao);
        // Entity and DAO names differ here: SubtitleLine rows go through MLineDao, and
        // SubtitleSpeaker rows through MSpeakerDao.
        registerDao(SubtitleLine.class, mLineDao);
        registerDao(SubtitleSpeaker.class, mSpeakerDao);
        registerDao(TransHistoryBean.class, transHistoryBeanDao);
        registerDao(SubtitleEntity.class, subtitleEntityDao);
    }
    
    /**
     * Empties every table's cache without touching the database, so later loads read the current
     * rows. Rows changed outside this session would otherwise still be returned from the cache
     * unchanged.
     */
    public void clear() {
        fileExtItemDaoConfig.clearIdentityScope();
        fileItemDaoConfig.clearIdentityScope();
        musicBeanDaoConfig.clearIdentityScope();
        shotVoiceBeanDaoConfig.clearIdentityScope();
        backgroundListBeanDaoConfig.clearIdentityScope();
        soundEffectListBeanDaoConfig.clearIdentityScope();
        speakerListBeanDaoConfig.clearIdentityScope();
        scanFileBeanDaoConfig.clearIdentityScope();
        mLineDaoConfig.clearIdentityScope();
        mSpeakerDaoConfig.clearIdentityScope();
        transHistoryBeanDaoConfig.clearIdentityScope();
        subtitleEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the life of the session, so all callers share
     * its cache.
     */
    public BackgroundListBeanDao getBackgroundListBeanDao() {
        return backgroundListBeanDao;
    }

    public FileExtItemDao getFileExtItemDao() {
        return fileExtItemDao;
    }

    public FileItemDao getFileItemDao() {
        return fileItemDao;
    }

    public MLineDao getMLineDao() {
        return mLineDao;
    }

    public MSpeakerDao getMSpeakerDao() {
        return mSpeakerDao;
    }

    public MusicBeanDao getMusicBeanDao() {
        return musicBeanDao;
    }

    public ScanFileBeanDao getScanFileBeanDao() {
        return scanFileBeanDao;
    }

    public ShotVoiceBeanDao getShotVoiceBeanDao() {
        return shotVoiceBeanDao;
    }

    public SoundEffectListBeanDao getSoundEffectListBeanDao() {
        return soundEffectListBeanDao;
    }

    public SpeakerListBeanDao getSpeakerListBeanDao() {
        return speakerListBeanDao;
    }

    public SubtitleEntityDao getSubtitleEntityDao() {
        return subtitleEntityDao;
    }

    public TransHistoryBeanDao getTransHistoryBeanDao() {
        return transHistoryBeanDao;
    }

}
