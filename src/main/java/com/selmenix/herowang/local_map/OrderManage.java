/*
 * Looks up an order status label by numeric status code.
 */
package com.selmenix.herowang.local_map;

import java.util.HashMap;
import java.util.Map;

public class OrderManage {
    private static final Map<Integer, String> orderManageStatusMap = new HashMap<>();


    public static String getOrderManagerStatus(int type) {
        // The map is cleared and refilled on every call. Codes with no entry, such as 0 or 7,
        // return null, because the value is a String and nothing is unboxed.
        orderManageStatusMap.clear();
        if (orderManageStatusMap.size() == 0)
            initOrderManagerStatusMap();
        return orderManageStatusMap.get(type);
    }


    private static void initOrderManagerStatusMap() {
        orderManageStatusMap.put(1, "待确认");
        orderManageStatusMap.put(2, "待支付");
        orderManageStatusMap.put(3, "待发货");
        orderManageStatusMap.put(4, "待收货");
        orderManageStatusMap.put(5, "待评价");
        orderManageStatusMap.put(6, "已完成");
        orderManageStatusMap.put(8, "已取消");
        orderManageStatusMap.put(9, "已关闭");
    }
}
