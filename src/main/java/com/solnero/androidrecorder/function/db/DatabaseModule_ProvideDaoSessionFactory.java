/*
 * Supplies a DaoSession for dependency injection. create returns one shared factory, and each get
 * or provideDaoSession call asks DatabaseModule.INSTANCE for a session and throws if the result is
 * null.
 */
package com.solnero.androidrecorder.function.db;

import com.solnero.androidrecorder.function.db.greendao.DaoSession;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class DatabaseModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
    public static DatabaseModule_ProvideDaoSessionFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DaoSession provideDaoSession() {
        return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideDaoSession());
    }

    @Override
    public DaoSession get() {
        return provideDaoSession();
    }

    /**
     * Class initialization builds the single factory only when create first reads INSTANCE, and
     * the JVM makes that lazy creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final DatabaseModule_ProvideDaoSessionFactory INSTANCE = new DatabaseModule_ProvideDaoSessionFactory();
    }
}
