/*
 * Walks a region hierarchy one level at a time. Each request loads the children of an id, the list
 * shows them, and a tap on an item reaches ComnSelectAtyHandler as message 0. The handler records
 * the item's remarks and id, then loads that item's children. mLevel counts loads; handleCities
 * returns the last tapped item through setResult once mLevel reaches 3 or a reply is empty. The
 * back area of the action bar climbs one level using the ppid of the shown rows, or finishes at
 * the top level.
 */
package cn.ixdador.kids.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.MyInfoAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.ComnSelectAdp;
import cn.ixdador.kids.databinding.AtyComnselectBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModComnSelect;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公共选择类,用于逐级选择城市
 * 选择结果（城市描述及城市id）返回给MyInfoAty
 */
public class ComnSelectAty extends BaseAty{

    /**
     * Shared with the adapter and refilled in place, so notifyDataSetChanged picks up the new
     * rows.
     */
    private List<ModComnSelect> mModComnSelects = new ArrayList<>();
    private ComnSelectAdp mComnSelectAdp;
    //tag选择的城市描述
    private String selectedStr = "";
    //tag选择的城市id
    private String selectedId = "";
    //当前层级
    private int mLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtyComnselectBinding binding = DataBindingUtil.setContentView(this, R.layout.aty_comnselect);
        init(binding);
    }

    private void init(final AtyComnselectBinding binding) {
        //acb使用
        rlAcbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //向上，判断上一项是否属于最上层item
                if(mModComnSelects.size()>=1){
                    // All shown rows share one parent, so the first row's ppid names the list to
                    // go back to; an empty ppid means the shown rows are already top level.
                    String ppid = mModComnSelects.get(0).getPpid();
                    if(StringUtil.isNullOrEmpty(ppid)){//上一层为最上层
                        finish();
                    }else{
                        // Going up loads the list under the grandparent, which holds the current
                        // parent and its siblings: one level above (getData counts one more).
                        mLevel -= 2;
                        // Net level change is minus one: from level 2, subtracting 2 and the
                        // increment in getData gives level 1.
                        getData("http://api.example:3000/cities/"+ppid+"/jurisdiction");
                    }
                }
            }
        });

        //init
        mComnSelectAdp = new ComnSelectAdp(new ComnSelectAtyHandler(this),mModComnSelects);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvDataList.setLayoutManager(linearLayoutManager);
        // Fixed size lets RecyclerView skip relayout of its own bounds when the rows change.
        binding.rvDataList.setHasFixedSize(true);
        binding.rvDataList.setAdapter(mComnSelectAdp);

        //get data,获取id为1的下级数据
        getData("http://api.example:3000/cities/1/jurisdiction");
    }

    //处理城市信息, mLevel 为 3 时返回选择结果
    private void handleCities(JSONArray cityJArray){
        // Trace: the first load makes mLevel 1, the first tap makes it 2, and the second tap makes
        // it 3, so the third reply is not shown and the second tapped item is returned. An empty
        // reply at any level also returns, with an empty string if nothing was tapped.
        if((cityJArray.length()>=1)&&(mLevel!=3)){
            mModComnSelects.clear();
            for (int i = 0; i < cityJArray.length(); i++) {
                JSONObject cityJObj = JsonUtil.getJObjFromJArray(cityJArray,i);
                ModComnSelect bean = new ModComnSelect();
                bean.setId(JsonUtil.getValueFromJObj(cityJObj,"id"));
                bean.setStrTxt(JsonUtil.getValueFromJObj(cityJObj,"name"));
                bean.setPpid(JsonUtil.getValueFromJObj(cityJObj,"ppId"));
                bean.setParCity(JsonUtil.getValueFromJObj(cityJObj,"parentName"));
                bean.setRemarks(JsonUtil.getValueFromJObj(cityJObj,"remarks"));
                mModComnSelects.add(bean);
            }
            if(mModComnSelects.size()>0){
                // The title shows the parent name carried by the rows.
                tvAcbTitle.setText(mModComnSelects.get(0).getParCity());
            }
            mComnSelectAdp.notifyDataSetChanged();
        }else{
            //选择结果后处理
            if(!StringUtil.isNullOrEmpty(selectedStr)){//去除掉‘中国’及符号','替换成' '
                // Drops every "中国" and turns commas into spaces, so remarks "中国,A,B" become " A B"
                // with a leading space.
                selectedStr = selectedStr.replace("中国","");
                selectedStr = selectedStr.replace(","," ");
            }
            //返回结果处理
            Intent intent = new Intent(this,MyInfoAty.class);
            intent.putExtra("myInfoInputEditTextHint",selectedStr);
            intent.putExtra("myInfoSelectedCityId",selectedId);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    /**
     * A static class holding a weak reference keeps pending messages from keeping a closed page
     * alive; messages that arrive after the page is collected are dropped.
     */
    private static class ComnSelectAtyHandler extends Handler{
        WeakReference<ComnSelectAty> reference;

        public ComnSelectAtyHandler(ComnSelectAty aty) {
            reference = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ComnSelectAty aty = reference.get();
            if(aty!=null){
                switch (msg.what){
                    // what 0 with a ModComnSelect in obj is the adapter's report of a tapped row.
                    case 0:
                        if(msg.obj!=null) {
                            ModComnSelect bean = (ModComnSelect) msg.obj;
                            aty.selectedStr = bean.getRemarks();
                            aty.selectedId = bean.getId();
                            //当前点击项的id
                            aty.getData("http://api.example:3000/cities/" + bean.getId() + "/jurisdiction");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void getData(String url){
        showProgressBar();
        // Incremented when the request is sent, not when the reply arrives, so handleCities
        // compares against the level being fetched.
        mLevel ++;
        SRUtil.getData(url, null, null, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("ComnSelectAty源数据",res);
                // The reply is expected as an object holding a "cities" array; unparseable text
                // becomes an empty object.
                JSONArray cityJArray = JsonUtil.getJArrayFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()),"cities");
                handleCities(cityJArray);
            }
        });
    }

}
