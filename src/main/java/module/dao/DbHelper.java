/*
 * Static entry point to the walk table. init opens main.db and stores a session, and every query,
 * insert and delete goes through that session's walk DAO.
 */
package module.dao;

import android.content.Context;

import java.util.List;

public class DbHelper {


    public static DaoSession session;


    /**
     * Must run before any other method. If opening fails, the error is only printed and session
     * stays null, so later calls throw NullPointerException.
     */
    public static void init(Context context){
        try {
            DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context, "main.db");
            DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDb());
            session = daoMaster.newSession();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static long queryWalkCount(){
      return   session.getWalkDaoBeanDao().count();
    }

    public static WalkDaoBean queryWalkBean(long at){
       // start_at is the primary key, so at most one row matches; unique() gives null when none
       // does.
       return session.getWalkDaoBeanDao().queryBuilder().where(WalkDaoBeanDao.Properties.Start_at.eq(at)).unique();
    }

    public static List<WalkDaoBean> queryWalkList(){
        return session.getWalkDaoBeanDao().queryBuilder().list();
    }

    public static void insertOrReplaceWalk(WalkDaoBean walkDaoBean){
        session.getWalkDaoBeanDao().insertOrReplace(walkDaoBean);
    }

    public static void deleteWalkBean(long at){
        session.getWalkDaoBeanDao().deleteByKey(at);
    }


}
