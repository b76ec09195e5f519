package cn.ixdador.kids.model;

/**
 * 成长页推送的活动
 */
public class ModGrowUpPushAty {
}
