/*
 * Keeps the local box table behind a lazily created singleton and holds the box in use in memory.
 * The DAO is taken from DaoManager on the first getInstance call, so the database session must
 * exist by then. currentBox is never persisted and stays null until setCurrentBox; UserManager
 * reads it through getCurrentBox.
 */
package com.elletra.akbox.manager;

import com.elletra.akbox.bean.Box;
import com.elletra.akbox.db.BoxDao;
import com.elletra.akbox.db.DaoManager;

import java.util.List;

public class BoxManager {

    private BoxDao boxDao;
    private Box currentBox;

    private BoxManager() {
        boxDao = DaoManager.getInstance().getDaoSession().getBoxDao();
    }

    private static class BoxManagerHolder {
        private static final BoxManager instance = new BoxManager();
    }

    public static BoxManager getInstance() {
        return BoxManagerHolder.instance;
    }

    // 根据boxType查询多少个box
    public long countBoxesByType(int boxType) {
        return boxDao.queryBuilder()
                .where(BoxDao.Properties.BoxType.eq(boxType))
                .count();
    }

    public Box getCurrentBox() {
        return currentBox;
    }

    /**
     * 根据id获取Box
     */
    public Box getBox(String boxId) {
        return boxDao.load(boxId);
    }

    /**
     * 获取整个boxDao数据表
     */
    public List<Box> getAllBoxes() {
        return boxDao.loadAll();
    }

    /**
     * 保存Box到boxDao
     */
    public void saveBox(Box boxEntity) {
        // Replaces any stored box that has the same key.
        boxDao.insertOrReplace(boxEntity);
    }


    public void setCurrentBox(Box currentBox) {
        this.currentBox = currentBox;
    }
}
