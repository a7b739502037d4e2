package com.dalvanex.bean;

/**
 * Whether cash or dis_money caps the deduction depends on type: cash for 0, dis_money for 1.
 */
public class CouponBean {

    public Integer id;
    public String title;
    public Integer type;//0, "现金", 1, "折扣"
    public Double cash; //现金抵扣券金额 设置的面额也是最高抵扣额
    public Double dis_money; //折扣抵扣券 根据还款计算的抵扣最高额
    public Double discount;
    public int state; //状态（0:未启用 1:启用中 2:已作废）
    public String activetimee_format; //结束日期
    public String activetimes_format; //开始日期
    public String description;
    public String addtime_format; //取得此优惠券的时间
    public int scope; //使用范围（0:全平台 1:单笔 2:公共代码）
}
