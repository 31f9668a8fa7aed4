/*
 * TaskAction that inserts each OrderBean of the list given at construction through the order DAO
 * in doWork. All inserts share one try, so the first failure prints its trace and skips the
 * remaining beans.
 */
package com.master.vhunter.ui.myorder.cache;

import com.base.library.net.TaskAction;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.myorder.bean.OrderBean;

import java.util.List;

class OrderSaveCallback implements TaskAction {

    private final List orders;

    OrderSaveCallback(List orders) {
        this.orders = orders;
    }

    @Override
    public Object doWork(Object result, int returnCode) {
        try {
            // The raw list is cast unchecked, so an element that is not an OrderBean throws
            // ClassCastException inside the loop, and the catch below handles it.
            for (OrderBean bean : (List<OrderBean>) orders) {
                OrmLiteHelper.getInstance().getOrderDao().create(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onWorkDone(Object result, int returnCode) {
    }
}
