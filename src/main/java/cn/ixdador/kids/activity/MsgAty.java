/*
 * Shows the system notification list. onCreate binds the layout, init sets a vertical
 * LinearLayoutManager, and getData fetches the notifications. The callback either shows the empty
 * view or fills notifications with one ModMsgAty per JSON object, then attaches a new MsgAdp.
 * notifications is created once in init and is only ever appended to.
 */
package cn.ixdador.kids.activity;

import android.annotation.TargetApi;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.MsgAdp;
import cn.ixdador.kids.databinding.AtyMsgBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModMsgAty;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgAty extends BaseAty {

    private AtyMsgBinding mAtyMsgBinding;
    /**
     * Raw objects from the last response, reallocated to the array's length on each parse.
     */
    JSONObject[] jsonObjects;
    List<ModMsgAty> notifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyMsgBinding = DataBindingUtil.setContentView(this, R.layout.aty_msg);
        init();

    }

    private void init() {
        notifications = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAtyMsgBinding.rvMsg.setLayoutManager(linearLayoutManager);
        getData();
    }

    private void getData() {
        showProgressBar();
        SRUtil.getData("http://kids-server.example:3000/platform/systemNotifications", null, null, new IServeRes() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void resCallBack(String res) {
                LogUtil.d("=====", res);
                // Only the exact text "[]" counts as empty. Any other text goes on to parsing, and
                // an array that parses to zero items attaches an empty adapter while the list
                // stays visible.
                if (res.equals("[]")) {
                    mAtyMsgBinding.rvMsg.setVisibility(View.GONE);
                    mAtyMsgBinding.llNoData.setVisibility(View.VISIBLE);
                } else {
                    mAtyMsgBinding.rvMsg.setVisibility(View.VISIBLE);
                    mAtyMsgBinding.llNoData.setVisibility(View.GONE);
                    try {
                        LogUtil.d("res", res);
                        JSONArray jsonArray = new JSONArray(res);
                        LogUtil.d("jsonArray.length", "" + jsonArray.length());
                        jsonObjects = new JSONObject[jsonArray.length()];
                        // getString throws JSONException when a key is missing, which ends the
                        // loop. Items added before that stay in notifications, but the adapter is
                        // not attached.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ModMsgAty modMsgAty = new ModMsgAty();
                            jsonObjects[i] = (JSONObject) jsonArray.get(i);
                            modMsgAty.setName(jsonObjects[i].getString("initiatorName"));
                            LogUtil.d("name", "" + jsonObjects[i].getString("initiatorName"));
                            modMsgAty.setCreatedOn(jsonObjects[i].getString("createdOn"));
                            modMsgAty.setBody(jsonObjects[i].getString("body"));
                            modMsgAty.setId(jsonObjects[i].getString("id"));
                            modMsgAty.setInitiator(jsonObjects[i].getString("initiator"));
                            modMsgAty.setRecipient(jsonObjects[i].getString("recipient"));

                            modMsgAty.setRecipient(jsonObjects[i].getString("_id"));

                            notifications.add(modMsgAty);
                            LogUtil.d("notifications", "" + notifications.toString());
                        }
                        // The adapter is set once after the loop, so the list appears only if
                        // every item parsed.
                        mAtyMsgBinding.rvMsg.setAdapter(new MsgAdp(MsgAty.this, notifications));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
