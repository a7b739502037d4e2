/*
 * Holds float totals for one repayment plus mxb_list, a list of MXB entries. Each entry has its
 * own amounts, a repaytime string, a numeric state paired with a state_desc text, and a period.
 */
package com.dalvanex.bean;

import java.util.ArrayList;

public class RepaymentDetailBean {

    public int repayment_id;
    public float loan_money;
    public float other_money;
    public float total_money;
    public float interest_money;
    public float fee_money;
    public float repayed_money;
    public float unrepay_money;
    public float verify_money;

    public ArrayList<MXB> mxb_list;

    /**
     * This is a non-static inner class, so building an MXB by hand needs an enclosing
     * RepaymentDetailBean.
     */
    public class MXB {

        public int mxb_id;
        public float repay_money;
        public float total_money;
        public float verify_money;
        public float fee_money;
        public String repaytime;
        public int state;
        public String state_desc;
        public float penalty_money;
        public int period;
    }
}
