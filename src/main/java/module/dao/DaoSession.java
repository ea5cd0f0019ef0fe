/*
 * Holds one database session for walk records. The constructor copies the shared DAO configuration
 * and gives the copy its own entity cache of the requested scope type. It then builds the walk DAO
 * on that copy and registers it under WalkDaoBean, so generic session calls reach it.
 */
package module.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig walkDaoBeanDaoConfig;

    private final WalkDaoBeanDao walkDaoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        walkDaoBeanDaoConfig = daoConfigMap.get(WalkDaoBeanDao.class).clone();
        walkDaoBeanDaoConfig.initIdentityScope(type);

        walkDaoBeanDao = new WalkDaoBeanDao(walkDaoBeanDaoConfig, this);

        registerDao(WalkDaoBean.class, walkDaoBeanDao);
    }

    public void clear() {
        // Empties the cached walk entities, so later reads go to the database.
        walkDaoBeanDaoConfig.clearIdentityScope();
    }

    public WalkDaoBeanDao getWalkDaoBeanDao() {
        return walkDaoBeanDao;
    }

}
