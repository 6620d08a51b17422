/*
 * Holds one DAO per entity for a single unit of work over a shared database. The constructor
 * copies each config from the master's map, gives the copy its own identity scope of the requested
 * type, builds the DAO on it and registers it under its entity class. That registration lets the
 * base session's generic entity methods route each entity to its DAO.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core;

import android.database.sqlite.SQLiteDatabase;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Cat;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.CatDao;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Question;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.QuestionDao;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Test;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.TestDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig catConfig;
    private final DaoConfig testConfig;
    private final DaoConfig questionConfig;

    private final CatDao catDao;
    private final TestDao testDao;
    private final QuestionDao questionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; a class missing from the map makes get return null, and the clone call then
        // throws NullPointerException.
        catConfig = daoConfigMap.get(CatDao.class).clone();
        catConfig.initIdentityScope(type);

        testConfig = daoConfigMap.get(TestDao.class).clone();
        testConfig.initIdentityScope(type);

        questionConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionConfig.initIdentityScope(type);

        catDao = new CatDao(catConfig, this);
        testDao = new TestDao(testConfig, this);
        questionDao = new QuestionDao(questionConfig, this);

        registerDao(Cat.class, catDao);
        registerDao(Test.class, testDao);
        registerDao(Question.class, questionDao);
    }

    /**
     * Empties the cached entities of all three DAOs, so later loads read rows back from the
     * database instead of returning objects held in memory.
     */
    public void clearIdentityScopes() {
        catConfig.getIdentityScope().clear();
        testConfig.getIdentityScope().clear();
        questionConfig.getIdentityScope().clear();
    }

    public CatDao getCatDao() {
        return catDao;
    }

    public TestDao getTestDao() {
        return testDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

}
