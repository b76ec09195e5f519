/*
 * Lists the account's children and opens a detail screen for the child tapped. The list is the
 * static ModGrowUpFrgmt.GFB_ALL_CHILDS, shared with other screens and given directly to the
 * adapter. On each resume, the children are fetched from the server and the list is rebuilt. When
 * the server returns none, a prompt is shown and the layout is centered.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.MyChildAdp;
import cn.ixdador.kids.databinding.AtyMykidBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SRUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的孩子信息界页面
 */
public class MyKidAty extends BaseAty implements AdapterView.OnItemClickListener {

    private MyChildAdp mMyChildAdp;
    private AtyMykidBinding mAtyMykidBinding;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the shared static list, the same list the adapter shows.
        ModChild modChild = ModGrowUpFrgmt.GFB_ALL_CHILDS.get(position);
        Bundle childBundle = new Bundle();
        childBundle.putSerializable("myKidBean", modChild);
        startActivity(new Intent(this, ChildDetailsInfoAty.class).putExtras(childBundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyMykidBinding = DataBindingUtil.setContentView(this, R.layout.aty_mykid);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so a child added in AddChildAty shows up on return.
        getAllChilds();
    }

    /**
     * 初始化界面
     */
    private void init() {
        mMyChildAdp = new MyChildAdp(this, ModGrowUpFrgmt.GFB_ALL_CHILDS);
        mAtyMykidBinding.lvChilds.setAdapter(mMyChildAdp);

        mAtyMykidBinding.lvChilds.setOnItemClickListener(this);
    }

    /**
     * 添加孩子
     *
     * @param view
     */
    public void addChild(View view) {
        //添加孩子
        startActivity(new Intent(this, AddChildAty.class));

    }


    private void handleChilds(JSONArray childJArray) {

        // An empty array shows the prompt and centers the layout. An unparseable response counts
        // as empty because of the default array.
        if (childJArray.length() < 1) {
            mAtyMykidBinding.tvPrompt.setVisibility(View.VISIBLE);
            mAtyMykidBinding.llRoot.setGravity(Gravity.CENTER);
        } else {
            mAtyMykidBinding.tvPrompt.setVisibility(View.GONE);
            mAtyMykidBinding.llRoot.setGravity(Gravity.NO_GRAVITY);

            //清空一下下
            ModGrowUpFrgmt.GFB_ALL_CHILDS.clear();
            for (int i = 0; i < childJArray.length(); i++) {
                JSONObject childJObj = JsonUtil.getJObjFromJArray(childJArray, i);
                // ProSpecifyUtil.structChildModel turns each JSON object into a ModChild, in
                // server order.
                ModGrowUpFrgmt.GFB_ALL_CHILDS.add(ProSpecifyUtil.structChildModel(childJObj));
            }
            mMyChildAdp.refresh(ModGrowUpFrgmt.GFB_ALL_CHILDS);
        }
    }


    private void getAllChilds() {
        showProgressBar();
        SRUtil.getData("http://api.example:3000/accounts/kids/1", null, null, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("MyKidAty源数据", res);
                // Falls back to an empty JSONArray when the response is not a JSON array.
                JSONArray rstJArray = JsonUtil.buildJArrayFromString(res, new JSONArray());
                handleChilds(rstJArray);
            }
        });
    }

}
