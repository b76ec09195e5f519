/*
 * Shows a grid of knowledge items grouped into five categories, with a row of category tabs above
 * it. Creating the view binds a selection model, selects the 健康 tab and sends one request for the
 * alias list. The response is parsed into the static ModKnowledgeFrgmt.KFB_ALIAS map, keyed by
 * category name, and the 健康 list is shown. After that, each tab click changes only the selection
 * flags and swaps the grid adapter to the stored list for that category.
 */
package cn.ixdador.kids.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.KnowledgeFrgmtContAdp;
import cn.ixdador.kids.databinding.FrgmtKnowledgeBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModKnowledgeFrgmt;
import cn.ixdador.kids.model.ModKnowledgeFrgmtAlias;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment:知识
 */
public class KnowledgeFrgmt extends BaseFrgmt implements View.OnClickListener {

    /**
     * Binding for frgmt_knowledge. setData gives it mModKnowledgeFrgmt, so the tab highlight comes
     * from the five select flags on that model.
     */
    private FrgmtKnowledgeBinding mFrgmtKnowledgeBinding;
    private ModKnowledgeFrgmt mModKnowledgeFrgmt;
    /**
     * Host activity. The cast in onCreateView means this fragment must be hosted by a BaseAty
     * subclass, or a ClassCastException is thrown.
     */
    private BaseAty mAty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFrgmtKnowledgeBinding = DataBindingUtil.inflate(
                inflater, R.layout.frgmt_knowledge, container, false);
        // The model and activity must both be set before init runs, because init and the request
        // it starts use both of them.
        mModKnowledgeFrgmt = new ModKnowledgeFrgmt();
        mAty = (BaseAty) getActivity();

        init();

        return mFrgmtKnowledgeBinding.getRoot();
    }

    private void init() {
        // 健康 starts as the only selected tab, which matches the list that handleAliasData shows
        // once data arrives.
        mModKnowledgeFrgmt.setHealthIsSelect(true);
        mModKnowledgeFrgmt.setLanguageIsSelect(false);
        mModKnowledgeFrgmt.setSocialIsSelect(false);
        mModKnowledgeFrgmt.setScienceIsSelect(false);
        mModKnowledgeFrgmt.setArtIsSelect(false);
        mFrgmtKnowledgeBinding.setData(mModKnowledgeFrgmt);

        mFrgmtKnowledgeBinding.rlHealth.setOnClickListener(this);
        mFrgmtKnowledgeBinding.rlLanguage.setOnClickListener(this);
        mFrgmtKnowledgeBinding.rlSocial.setOnClickListener(this);
        mFrgmtKnowledgeBinding.rlScience.setOnClickListener(this);
        mFrgmtKnowledgeBinding.rlArt.setOnClickListener(this);

        // Two columns, so items fill the grid two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mAty, 2);
        mFrgmtKnowledgeBinding.rvCont.setLayoutManager(gridLayoutManager);

        // The request is sent each time the view is created, and it replaces the shared map on
        // every successful load.
        getAlias();
    }

    @Override
    public void onClick(View v) {
        // Clearing all five flags before the switch sets one of them keeps exactly one tab
        // selected at a time.
        mModKnowledgeFrgmt.setHealthIsSelect(false);
        mModKnowledgeFrgmt.setLanguageIsSelect(false);
        mModKnowledgeFrgmt.setSocialIsSelect(false);
        mModKnowledgeFrgmt.setScienceIsSelect(false);
        mModKnowledgeFrgmt.setArtIsSelect(false);

        switch (v.getId()) {
            case R.id.rlHealth:
                mModKnowledgeFrgmt.setHealthIsSelect(true);
                // When the category has no key, either because it is not loaded yet or because the
                // server sent no objectives for it, the adapter is left as it was. The grid then
                // keeps the previous category's items while the new tab is highlighted.
                if (ModKnowledgeFrgmt.KFB_ALIAS.containsKey("健康")) {
                    mFrgmtKnowledgeBinding.rvCont.setAdapter(
                            new KnowledgeFrgmtContAdp(mAty, ModKnowledgeFrgmt.KFB_ALIAS.get("健康")));
                }
                break;
            case R.id.rlLanguage:
                mModKnowledgeFrgmt.setLanguageIsSelect(true);
                if (ModKnowledgeFrgmt.KFB_ALIAS.containsKey("语言")) {
                    mFrgmtKnowledgeBinding.rvCont.setAdapter(
                            new KnowledgeFrgmtContAdp(mAty, ModKnowledgeFrgmt.KFB_ALIAS.get("语言")));
                }
                break;
            case R.id.rlSocial:
                mModKnowledgeFrgmt.setSocialIsSelect(true);
                if (ModKnowledgeFrgmt.KFB_ALIAS.containsKey("社会")) {
                    mFrgmtKnowledgeBinding.rvCont.setAdapter(
                            new KnowledgeFrgmtContAdp(mAty, ModKnowledgeFrgmt.KFB_ALIAS.get("社会")));
                }
                break;
            case R.id.rlScience:
                mModKnowledgeFrgmt.setScienceIsSelect(true);
                if (ModKnowledgeFrgmt.KFB_ALIAS.containsKey("科学")) {
                    mFrgmtKnowledgeBinding.rvCont.setAdapter(
                            new KnowledgeFrgmtContAdp(mAty, ModKnowledgeFrgmt.KFB_ALIAS.get("科学")));
                }
                break;
            case R.id.rlArt:
                mModKnowledgeFrgmt.setArtIsSelect(true);
                if (ModKnowledgeFrgmt.KFB_ALIAS.containsKey("艺术")) {
                    mFrgmtKnowledgeBinding.rvCont.setAdapter(
                            new KnowledgeFrgmtContAdp(mAty, ModKnowledgeFrgmt.KFB_ALIAS.get("艺术")));
                }
                break;
        }
    }

    /**
     * Rebuilds KFB_ALIAS from the server array. For example,
     * [{name:"健康",objectives:[{id:"1",alias:"a",name:"A"}]},{name:"语言",objectives:[]}] produces
     * one key, 健康, mapped to a single bean with aliasId 1, aliasName a and aliasFullName A. 语言
     * gets no key.
     */
    private void handleAliasData(JSONArray aliasJArray) {
        // An empty array leaves the map and the grid untouched, so an empty response keeps the
        // categories loaded earlier.
        if (aliasJArray.length() >= 1) {
            // The map is cleared before refilling so that categories the server no longer sends do
            // not linger. Because it is static, every instance of this fragment sees the change.
            ModKnowledgeFrgmt.KFB_ALIAS.clear();

            for (int i = 0; i < aliasJArray.length(); i++) {
                JSONObject categoryJObj =
                        JsonUtil.getJObjFromJArray(aliasJArray, i);
                String categoryName =
                        JsonUtil.getValueFromJObj(categoryJObj, "name");
                JSONArray objectivesJArray =
                        JsonUtil.getJArrayFromJObj(categoryJObj, "objectives");
                // A category with zero objectives gets no map entry at all, so a click on its tab
                // finds no key.
                if (objectivesJArray.length() > 0) {
                    List<ModKnowledgeFrgmtAlias> aliasBeans = new ArrayList<>();

                    for (int j = 0; j < objectivesJArray.length(); j++) {
                        JSONObject aliasJObj =
                                JsonUtil.getJObjFromJArray(objectivesJArray, j);
                        String aliasId = JsonUtil.getValueFromJObj(aliasJObj, "id");
                        String aliasName = JsonUtil.getValueFromJObj(aliasJObj, "alias");
                        String aliasFullName = JsonUtil.getValueFromJObj(aliasJObj, "name");

                        // 数据存入JavaBean
                        ModKnowledgeFrgmtAlias modKnowledgeFrgmtAlias =
                                new ModKnowledgeFrgmtAlias();
                        modKnowledgeFrgmtAlias.setAliasId(aliasId);
                        modKnowledgeFrgmtAlias.setAliasName(aliasName);
                        modKnowledgeFrgmtAlias.setAliasFullName(aliasFullName);
                        aliasBeans.add(modKnowledgeFrgmtAlias);
                    }

                    // If two categories share a name, the later one replaces the earlier one's
                    // list.
                    ModKnowledgeFrgmt.KFB_ALIAS.put(categoryName, aliasBeans);
                }
            }

            // 展现健康分类
            mFrgmtKnowledgeBinding.rvCont.setAdapter(
                    new KnowledgeFrgmtContAdp(mAty, ModKnowledgeFrgmt.KFB_ALIAS.get("健康")));
        }
    }

    /**
     * 获取别名
     */
    private void getAlias() {
        // The dialog opens before the request starts.
        DlgUtil.showProgressDlg(mAty, "加载中...");
        SRUtil.getData("http://api.server.example:3000/contents/alias", null, null, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("KnowledgeFrgmt别名数据", res);
                // The second argument is an empty JSONArray. When the parsed result has no
                // elements, handleAliasData changes nothing.
                JSONArray rstJArry = JsonUtil.buildJArrayFromString(res, new JSONArray());
                handleAliasData(rstJArry);
            }
        });
    }
}
