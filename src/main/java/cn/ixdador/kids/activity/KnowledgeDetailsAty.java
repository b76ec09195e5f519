/*
 * Shows one knowledge item with its paged comments, and lets the user share it, comment on it or
 * reply to a comment. onCreate reads the item id from the intent, wires the views and starts two
 * requests. The item response is flattened into hsOneData and each comment page is appended to
 * hsCommentsDataList. The adapter is given both collections and the handler, and is notified after
 * each change. The handler switches the input into reply mode and shows or hides the load-more
 * button. A successful post resets to page 1 and refetches the comments.
 */
package cn.ixdador.kids.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.KnowledgeDetailsInfoAdp;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModComment;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.KeyboardUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KnowledgeDetailsAty extends BaseAty {

    /**
     * Built once in onCreate with references to hsOneData and hsCommentsDataList, so it only sees
     * changes made to those same instances.
     */
    private KnowledgeDetailsInfoAdp mKnowledgeDetailsInfoAdp;
    /**
     * Mutated in place and never reassigned, because the adapter holds this exact map; replacing
     * it would leave the list showing stale data.
     */
    private HashMap<String, String> hsOneData = new HashMap<>();
    /**
     * All comments loaded so far, in page order; only addAll and clear touch it, so the adapter's
     * reference stays valid.
     */
    private List<HashMap<String, String>> hsCommentsDataList = new ArrayList<>();
    private TextView tvSendCmt;
    private EditText etComments;
    private RecyclerView rvKnowledgeDetails;
    private String strKnowledgeID;
    private String strKnowledgeImgUrl;
    private String strKnowledgeSketch;
    /**
     * Title, content and link handed to the share dialog; the first two are placeholders until
     * parseKnowledge overwrites them with the server's values.
     */
    private String strTitle = "童乐园于2016年6月1日正式上线";
    private String strContent = "童乐园定位于3-6岁个性化亲子教育平台,下载有礼物。";
    private String strNavUrl = "http://www.site.example/home/index.htm";
    private Bitmap thumbBmp;
    private TextView tvLoadMore;
    /**
     * 1-based comment page appended to the comments URL; raised by the load-more button and reset
     * to 1 after a successful post.
     */
    private int mCmtPage = 1;
    /**
     * Set only in the handler's case 2, the same step that writes the reply hint; the send button
     * reads it only when the hint contains the reply prefix.
     */
    private ModComment mModComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_knowledgedetails);
        // Extras may be absent; getKnowledgeCont and getComments both skip their request when the
        // id is null or empty.
        strKnowledgeID = getIntent().getStringExtra("knowledgeId");
        strKnowledgeImgUrl = getIntent().getStringExtra("knowledgeImgUrl");
        strKnowledgeSketch = getIntent().getStringExtra("knowledgeShareSketch");
        LogUtil.d("shareImgURL+ shareSketch", strKnowledgeImgUrl + ",fghfghfghfgh " + strKnowledgeSketch);
        LinearLayout llRes = (LinearLayout) findViewById(R.id.llRes);
        tvSendCmt = (TextView) findViewById(R.id.tvSendCmt);
        tvLoadMore= (TextView)findViewById(R.id.tvLoadMore);
        tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advanced before the request so getComments builds the next page's URL, for
                // example page 1 becomes page 2.
                mCmtPage++;
                getComments();
            }
        });
        etComments = (EditText) findViewById(R.id.etKnowledgeComments);
        etComments.requestFocus();
        KeyboardUtil.hideKeyboard(this);
        etComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtil.isNullOrEmpty(etComments.getText().toString())) {
                    if (!StringUtil.isNullOrEmpty(etComments.getText().toString())) {
                        tvSendCmt.setTextColor(getResources().getColor(R.color.Yellow_Txt));
                    } else {
                        tvSendCmt.setTextColor(getResources().getColor(R.color.Gray_SendTxt));
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send label is yellow while the field holds text and gray when it is empty; the
                // same check runs in onTextChanged and afterTextChanged, reading the field rather
                // than the callback arguments.
                if (!StringUtil.isNullOrEmpty(etComments.getText().toString())) {
                    tvSendCmt.setTextColor(getResources().getColor(R.color.Yellow_Txt));
                } else {
                    tvSendCmt.setTextColor(getResources().getColor(R.color.Gray_SendTxt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isNullOrEmpty(etComments.getText().toString())) {
                    tvSendCmt.setTextColor(getResources().getColor(R.color.Yellow_Txt));
                } else {
                    tvSendCmt.setTextColor(getResources().getColor(R.color.Gray_SendTxt));
                }
            }
        });
        // Tapping the empty field puts the hint back to comment mode, which also drops a pending
        // reply target; a tap on a typed draft (e.g. to move the cursor) keeps both.
        etComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNullOrEmpty(etComments.getText().toString())) {
                    etComments.setText("");
                    etComments.setHint("评论一下...");
                }
            }
        });
        tvSendCmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast. Otherwise the current hint picks the target: a
                // reply goes to the stored comment's id, and a plain comment goes to the item. A
                // hint matching neither sends nothing.
                final String sendCont = etComments.getEditableText().toString();
                String hint = etComments.getHint().toString();
                if (StringUtil.isNullOrEmpty(sendCont)) {
                    ToastUtil.showNormalTst(KnowledgeDetailsAty.this, "内容不能为空！");
                } else {
                    // Reply is tested first, so a reply hint whose name happens to contain the
                    // comment word is still sent as a reply.
                    if (hint.contains("回复")) {
                        String strCmtId = mModComment.getCmtId();
                        if (!StringUtil.isNullOrEmpty(strCmtId)) {
                            repOthersCmt(strCmtId, sendCont);
                        }
                    } else if (hint.contains("评论")) {
                        cmtKnowledge(sendCont);
                    }
                }
            }
        });
        ivAcbRight.setImageResource(R.mipmap.ic_share);
        ivAcbRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Decoded on every tap; if decoding throws, thumbBmp keeps its previous value
                    // (null on the first tap) and the dialog is still shown.
                    thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showCenterTst(KnowledgeDetailsAty.this, "图片异常" + e.getMessage());
                }
                // Passes a text payload of the current title, content and link, then the item id,
                // title, image URL and sketch taken from the intent.
                DlgUtil.showShareDlg(KnowledgeDetailsAty.this, new String[]{"TEXT", strTitle, strContent, strNavUrl}, thumbBmp, "0", strKnowledgeID, strTitle, strKnowledgeImgUrl, strKnowledgeSketch);
            }
        });
        mKnowledgeDetailsInfoAdp = new KnowledgeDetailsInfoAdp(handler, hsOneData, KnowledgeDetailsAty.this, hsCommentsDataList);
        rvKnowledgeDetails = (RecyclerView) findViewById(R.id.rvKnowledgeDetails);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvKnowledgeDetails.setLayoutManager(linearLayoutManager);
        rvKnowledgeDetails.setAdapter(mKnowledgeDetailsInfoAdp);
        // With no stored isLogined value, llRes is hidden.
        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "isLogined"))) {
            llRes.setVisibility(View.GONE);
        }
        // Each response fills only its own collection, so neither request depends on the other's
        // result.
        getKnowledgeCont();
        getComments();
    }

    /**
     * 解析并给当前的知识主体赋值
     *
     * @param knowledgeJObj 知识的JSON对象
     */
    private void parseKnowledge(JSONObject knowledgeJObj) {
        hsOneData.put("title", JsonUtil.getValueFromJObj(knowledgeJObj, "title"));
        // Kept in strTitle as well so the share dialog uses the real title instead of the
        // placeholder.
        strTitle = JsonUtil.getValueFromJObj(knowledgeJObj, "title");
        hsOneData.put("createdOn", JsonUtil.getValueFromJObj(knowledgeJObj, "createdOn"));
        hsOneData.put("column", JsonUtil.getValueFromJObj(knowledgeJObj, "categoryName"));
        // Stored as a display label, for example "4" becomes "4-5岁".
        hsOneData.put("ageStr", getAgeStr(JsonUtil.getValueFromJObj(knowledgeJObj, "age")));
        hsOneData.put("category", JsonUtil.getValueFromJObj(knowledgeJObj, "objectiveName"));
        // Also becomes the share content, replacing the placeholder.
        strContent = JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(knowledgeJObj, "body"), "text");
        LogUtil.d("KnowledgeDetailsAty", "详情：" + strContent);
        hsOneData.put("body.text", strContent);
        hsOneData.put("body.clips", JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(knowledgeJObj, "body"), "clips"));
        hsOneData.put("body.drawings", JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(knowledgeJObj, "body"), "drawings"));
        hsOneData.put("id", JsonUtil.getValueFromJObj(knowledgeJObj, "id"));
        // The id from the intent is stored beside the server's own "id" field, so both are
        // available to the adapter.
        hsOneData.put("knowledgeID", strKnowledgeID);
        LogUtil.e("strKnowledgeID", strKnowledgeID);
        hsOneData.put("liked", JsonUtil.getValueFromJObj(knowledgeJObj, "liked"));
        hsOneData.put("disliked", JsonUtil.getValueFromJObj(knowledgeJObj, "disliked"));
        // Notified once, after every key is written.
        mKnowledgeDetailsInfoAdp.notifyDataSetChanged();

    }

    private void parseCmts(JSONObject commentsJObj){
        JSONArray jsonArrComments = JsonUtil.getJArrayFromJObj(commentsJObj, "commentsOfPage");
        // An empty page past the first shows a toast and appends nothing. An empty first page
        // falls through to the else branch, which hides load-more and redraws an empty list.
        if (mCmtPage != 1 && jsonArrComments.length() < 1) {
            ToastUtil.showNormalTst(KnowledgeDetailsAty.this, "到底了！");
        } else {
            // Entries are collected in a local list and then appended, so page 2 follows page 1 in
            // the shared list.
            List<HashMap<String, String>> pageCommentsDataList = new ArrayList<>();
            for (int i = 0; i < jsonArrComments.length(); i++) {
                JSONObject jsonObjectCommentItem = JsonUtil.getJObjFromJArray(jsonArrComments, i);
                HashMap<String, String> hsCommentsListData = new HashMap<>();
                // Nested paths are flattened into dotted keys, for example createdBy, then basic,
                // then name, stored under "createdBy.basic.name".
                hsCommentsListData.put("createdBy.basic.name", JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(JsonUtil.getJObjFromJObj(jsonObjectCommentItem, "createdBy"), "basic"), "name"));
                hsCommentsListData.put("createdOn", JsonUtil.getValueFromJObj(jsonObjectCommentItem, "createdOn"));
                hsCommentsListData.put("body.text", JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(jsonObjectCommentItem, "body"), "text"));
                hsCommentsListData.put("id", JsonUtil.getValueFromJObj(jsonObjectCommentItem, "id"));
                hsCommentsListData.put("replies", JsonUtil.getValueFromJObj(jsonObjectCommentItem, "replies"));
                hsCommentsListData.put("avatarUrl", JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(JsonUtil.getJObjFromJObj(jsonObjectCommentItem, "createdBy"), "avatars"), "largest"));
                pageCommentsDataList.add(hsCommentsListData);
            }
            hsCommentsDataList.addAll(pageCommentsDataList);
            // Hidden after every appended page; handler message 3 makes it visible again.
            tvLoadMore.setVisibility(View.GONE);
            mKnowledgeDetailsInfoAdp.notifyDataSetChanged();
        }
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 2 carries a comment to reply to, and codes 3 and 4 show and hide the load-more
            // button; other codes are ignored.
            switch (msg.what) {
                case 2:
                    if (null != msg.obj) {
                        // The comment is stored only when arg1 asks for a reply, so a reply goes
                        // to the comment that the hint names.
                        // 回复请求：提示回复对象并弹出键盘
                        if (24689 != msg.arg1 && 24690 == msg.arg1) {
                            mModComment = (ModComment) msg.obj;
                            etComments.setHint("回复" + mModComment.getCmtResTo() + "...");
                            KeyboardUtil.showKeyboard(KnowledgeDetailsAty.this, etComments);
                        }
                    }
                    break;
                case 3:
                    tvLoadMore.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tvLoadMore.setVisibility(View.GONE);
                    break;
                default:
            }
        }
    };

    /**
     * Maps age group "3", "4" and "5" to range labels; any other value yields an empty string, and
     * a null argument throws NullPointerException from the string switch.
     */
    public String getAgeStr(String ageGroup) {
        String strAge = "";
        switch (ageGroup) {
            case "3":
                strAge = "3-4岁";
                break;
            case "4":
                strAge = "4-5岁";
                break;
            case "5":
                strAge = "5-6岁";
                break;
        }
        return strAge;
    }

    /**
     * 获取当前知识的文本内容
     */
    public void getKnowledgeCont() {
        // Without an id no request is made and no progress bar is shown.
        if (!StringUtil.isNullOrEmpty(strKnowledgeID)) {
            String url = "http://server.example:3000/contents/knowledges/" + strKnowledgeID;
            showProgressBar();
            SRUtil.getData(url, null, null, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("KnowledgeDetailsAty 知识详情", res);
                    // The empty JSONObject is passed as the second argument, and the "knowledge"
                    // object is handed on to parseKnowledge.
                    JSONObject resultObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                    JSONObject knowledgeJObj = JsonUtil.getJObjFromJObj(resultObj, "knowledge");
                    parseKnowledge(knowledgeJObj);
                }
            });
        }
    }

    /**
     * 获取评论
     */
    private void getComments() {
        if (!StringUtil.isNullOrEmpty(strKnowledgeID)) {
            // The page number is the last path segment, for example page 3 ends in /comments/3.
            String url = "http://server.example:3000/contents/knowledges/" + strKnowledgeID + "/comments/" + mCmtPage;
            showProgressBar();
            SRUtil.getData(url, null, null, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("KnowledgeDetailsAty 所有评论", res);
                    JSONObject commentsJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                    parseCmts(commentsJObj);
                }
            });
        }
    }

    /**
     * 评论知识
     *
     * @param cont 评论内容
     */
    private void cmtKnowledge(String cont) {
        // Builds {"comment":{"body":{"text":cont}}} and stores it under the "comment" key,
        // followed by the suffix ?application/json.
        Map<String, String> mapBodyArgs = new HashMap<>();
        JSONObject dataJsonObject = new JSONObject();
        JsonUtil.putValue(dataJsonObject, "text", cont);
        JSONObject bodyJsonObject = new JSONObject();
        JsonUtil.putValue(bodyJsonObject, "body", dataJsonObject);
        JSONObject rootJsonObject = new JSONObject();
        JsonUtil.putValue(rootJsonObject, "comment", bodyJsonObject);
        mapBodyArgs.put("comment", rootJsonObject + "?application/json");
        String url = "http://server.example:3000/contents/knowledges/" + strKnowledgeID + "/comments";
        SRUtil.putData(url, null, mapBodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("KnowledgeDetailsAty", res);
                JSONObject resultObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                // A non-empty "id" in the response counts as success, and anything else shows the
                // failure toast.
                String strCmtId = JsonUtil.getValueFromJObj(resultObj, "id");
                if (!StringUtil.isNullOrEmpty(strCmtId)) {
                    ToastUtil.showCenterTst(KnowledgeDetailsAty.this, "评论成功!");
                    KeyboardUtil.hideKeyboard(KnowledgeDetailsAty.this);
                    etComments.setText("");
                    // Restoring the comment hint ends reply mode, so the next send goes to the
                    // item unless a new reply is chosen.
                    etComments.setHint("评论一下...");
                    // Reset the page, clear the list and tell the adapter, then refetch, so the new
                    // comment appears at once without duplicating the comments already loaded.
                    mCmtPage = 1;
                    hsCommentsDataList.clear();
                    mKnowledgeDetailsInfoAdp.notifyDataSetChanged();
                    getComments();
                } else {
                    ToastUtil.showCenterTst(KnowledgeDetailsAty.this, "评论失败!");
                }
            }
        });
    }

    /**
     * 回复别人的评论
     *
     * @param strCommentID 被回复评论的ID
     * @param cont 回复内容
     */
    private void repOthersCmt(String strCommentID, String cont) {
        Map<String, String> mapBodyArgs = new HashMap<>();
        JSONObject dataJsonObject = new JSONObject();
        JsonUtil.putValue(dataJsonObject, "text", cont);
        JSONObject bodyJsonObject = new JSONObject();
        JsonUtil.putValue(bodyJsonObject, "body", dataJsonObject);
        JSONObject rootJsonObject = new JSONObject();
        // Same body shape as a comment but keyed "reply", posted to the target comment's replies
        // path instead of the item.
        JsonUtil.putValue(rootJsonObject, "reply", bodyJsonObject);
        mapBodyArgs.put("reply", rootJsonObject + "?application/json");
        String url = "http://server.example:3000/social/comments/" + strCommentID + "/replies";
        SRUtil.putData(url, null, mapBodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("KnowledgeDetailsAty", res);
                JSONObject resultObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                String strCmtId = JsonUtil.getValueFromJObj(resultObj, "id");
                if (!StringUtil.isNullOrEmpty(strCmtId)) {
                    ToastUtil.showCenterTst(KnowledgeDetailsAty.this, "回复成功!");
                    KeyboardUtil.hideKeyboard(KnowledgeDetailsAty.this);
                    etComments.setText("");
                    etComments.setHint("评论一下...");
                    // The same reset and refetch as after a comment, so the new reply appears
                    // without duplicating comments already shown.
                    mCmtPage = 1;
                    hsCommentsDataList.clear();
                    mKnowledgeDetailsInfoAdp.notifyDataSetChanged();
                    getComments();
                } else {
                    ToastUtil.showCenterTst(KnowledgeDetailsAty.this, "回复失败!");
                }
            }
        });
    }

}
