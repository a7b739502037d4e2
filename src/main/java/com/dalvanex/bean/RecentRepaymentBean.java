/*
 * Plain holder for three lists of MXB entries: today, total and 7day. Each entry carries float
 * amounts, a repaytime string, a state code and a period.
 */
package com.dalvanex.bean;

import java.util.ArrayList;

public class RecentRepaymentBean {

    public ArrayList<MXB> list_today;
    public ArrayList<MXB> list_total;
    public ArrayList<MXB> list_7day;

    /**
     * This is a non-static inner class, so an MXB can only be created through an enclosing
     * RecentRepaymentBean instance.
     */
    public class MXB {

        public int mxb_id;
        public float repay_money;
        public float total_money;
        public float verify_money;
        public float fee_money;
        public String repaytime;
        public int state;
        public float penalty_money;
        public int period;
    }
}
