/*
 * Checks whether a birth date chosen by the user puts the child's age between 3 and 6 by comparing
 * year, then month, then day against today. Each rejected date gets a toast explaining why, and
 * only accepted dates return true.
 */
package cn.ixdador.kids.utils;

import cn.ixdador.kids.activity.base.BaseAty;

import java.util.Calendar;

public final class CountUtil {
    /**
     * 验证所选择的日期是否合理 - 年龄范围
     * @param aty
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static boolean isSelectedDateInRange(BaseAty aty, int year, int month, int day) {
        Calendar cd = Calendar.getInstance();
        int currYear = cd.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to compare with a 1-based month argument.
        int currMonth = cd.get(Calendar.MONTH) + 1;
        int currDay = cd.get(Calendar.DATE);

        if (year > currYear) {
            ToastUtil.showNormalTst(aty,"亲，小朋友还没出生呢！");
        } else if (year == currYear){
            if (month > currMonth){
                ToastUtil.showNormalTst(aty,"亲，小朋友还没出生呢！");
            } else if (month == currMonth){
                if(day > currDay){
                    ToastUtil.showNormalTst(aty,"亲，小朋友还没出生呢！");
                } else {
                    // Any date in the current year that is not in the future is too young.
                    ToastUtil.showNormalTst(aty,"本应用只针对3~6岁小朋友");
                }
            } else{
                ToastUtil.showNormalTst(aty,"本应用只针对3~6岁小朋友");
            }

        } else{
            //满6岁的年份，按月日判断
            if ((currYear - year == 6)) {
                if (currMonth > month) {
                    ToastUtil.showNormalTst(aty, "本应用只针对3~6岁小朋友");
                } else if (currMonth == month) {
                    if (currDay > day) {
                        ToastUtil.showNormalTst(aty, "本应用只针对3~6岁小朋友");
                    } else
                        return true;
                } else
                    return true;

            } else if ((currYear - year > 6)) {
                ToastUtil.showNormalTst(aty, "本应用只针对3~6岁小朋友");

            } else if ((currYear - year == 3)) {
                if (currMonth < month) {
                    ToastUtil.showNormalTst(aty, "本应用只针对3~6岁小朋友");
                } else if (currMonth == month) {
                    if (currDay < day) {
                        ToastUtil.showNormalTst(aty, "本应用只针对3~6岁小朋友");
                    } else
                        return true;
                } else
                    return true;

            } else if ((currYear - year < 3)) {
                ToastUtil.showNormalTst(aty, "本应用只针对3~6岁小朋友");
            } else
                return true;
        }
        return false;
    }
}
