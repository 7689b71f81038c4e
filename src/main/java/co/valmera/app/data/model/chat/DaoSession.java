/*
 * Session over the chat database that owns one DAO for each of the four entity types. The
 * constructor copies each DAO's config from the DaoMaster map, gives the copy its own identity
 * scope, builds the DAO on it and registers it by entity class. Entity-level calls inherited from
 * AbstractDaoSession then route to the matching DAO, and clear() empties the per-session caches.
 */
package co.valmera.app.data.model.chat;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dbMessageDaoConfig;
    private final DaoConfig dbParticipantDaoConfig;
    private final DaoConfig dbConversationFlagsDaoConfig;
    private final DaoConfig dbConversationDaoConfig;

    private final DbMessageDao dbMessageDao;
    private final DbParticipantDao dbParticipantDao;
    private final DbConversationFlagsDao dbConversationFlagsDao;
    private final DbConversationDao dbConversationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session; initialising the shared map
        // entry instead would let sessions from the same DaoMaster share cached entities. get
        // returns null for a DAO class that DaoMaster did not register, and clone would then
        // throw.
        dbMessageDaoConfig = daoConfigMap.get(DbMessageDao.class).clone();
        dbMessageDaoConfig.initIdentityScope(type);

        dbParticipantDaoConfig = daoConfigMap.get(DbParticipantDao.class).clone();
        dbParticipantDaoConfig.initIdentityScope(type);

        dbConversationFlagsDaoConfig = daoConfigMap.get(DbConversationFlagsDao.class).clone();
        dbConversationFlagsDaoConfig.initIdentityScope(type);

        dbConversationDaoConfig = daoConfigMap.get(DbConversationDao.class).clone();
        dbConversationDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has an identity scope, because the DAO takes
        // that config at construction.
        dbMessageDao = new DbMessageDao(dbMessageDaoConfig, this);
        dbParticipantDao = new DbParticipantDao(dbParticipantDaoConfig, this);
        dbConversationFlagsDao = new DbConversationFlagsDao(dbConversationFlagsDaoConfig, this);
        dbConversationDao = new DbConversationDao(dbConversationDaoConfig, this);

        registerDao(DbMessage.class, dbMessageDao);
        registerDao(DbParticipant.class, dbParticipantDao);
        registerDao(DbConversationFlags.class, dbConversationFlagsDao);
        registerDao(DbConversation.class, dbConversationDao);
    }
    
    /**
     * Empties each DAO's identity scope so later loads read fresh rows instead of cached
     * instances. The rows in the database are not touched.
     */
    public void clear() {
        dbMessageDaoConfig.clearIdentityScope();
        dbParticipantDaoConfig.clearIdentityScope();
        dbConversationFlagsDaoConfig.clearIdentityScope();
        dbConversationDaoConfig.clearIdentityScope();
    }

    public DbMessageDao getDbMessageDao() {
        return dbMessageDao;
    }

    public DbParticipantDao getDbParticipantDao() {
        return dbParticipantDao;
    }

    public DbConversationFlagsDao getDbConversationFlagsDao() {
        return dbConversationFlagsDao;
    }

    public DbConversationDao getDbConversationDao() {
        return dbConversationDao;
    }

}
