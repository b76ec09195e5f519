/*
 * Static store, shared by all code in the process, for the logged-in account's children, tests,
 * test name/id lookups and per-test task lists. Any code can read or fill these collections, and
 * clear resets all five at once.
 */
package cn.ixdador.kids.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  包含了当前登陆账号的所有宝贝实例、所有测评项目实例
 */

public class ModGrowUpFrgmt {
    public static final List<ModChild>GFB_ALL_CHILDS=new ArrayList<>();
    public static final List<ModTest>GFB_ALL_TESTS=new ArrayList<>();
    public static final Map<String,String>GFB_TEST_NAME_ID=new HashMap<>();   //测评名称-id键值对
    public static final Map<String,String>GFB_TEST_ID_NAME=new HashMap<>();   //测评id-名称键值对
    public static final List<List<ModTask>>GFB_ALL_TASKS=new ArrayList<>();

    /**
     * Empties the contents rather than replacing the collections. The fields are final, so other
     * code may hold references to them and will see them empty.
     */
    public static void clear(){
        GFB_ALL_CHILDS.clear();
        GFB_ALL_TESTS.clear();
        GFB_TEST_NAME_ID.clear();
        GFB_TEST_ID_NAME.clear();
        GFB_ALL_TASKS.clear();
    }


}
