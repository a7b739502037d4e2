package com.dalvanex.utils;

import java.util.Arrays;
import java.util.List;

/**
 * 状态名称，下标为服务器返回的state
 */
public interface Constants {
    /** 账单状态：0 还款中，1 已还清，2 已逾期 */
    List<String> BILL_STATE = Arrays.asList("还款中", "已还清", "已逾期");
    /** 每期还款状态：0 待还款，1 已还款，2 已逾期，3 严重逾期，4 逾期已还，5 提前还款 */
    String[] PERIOD_PAY_STATE = {"待还款", "已还款", "已逾期", "严重逾期", "逾期已还", "提前还款"};
    /** 借款订单进度：0 提交申请，1 审核通过，2 已放款，3 还款中，4 已还清 */
    String[] ORDER_STATE = {"提交申请", "审核通过", "已放款", "还款中", "已还清"};
}
