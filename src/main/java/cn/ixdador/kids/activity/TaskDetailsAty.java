/*
 * Shows one growth task for a kid with its paged comments, and lets a logged-in user comment on
 * the task, reply to a comment and share the task. onCreate reads the task and kid ids from the
 * intent, wires the views and fires two independent GET requests. getTaskCont fills hsOneData
 * through parseTasks, and getComments appends pages to hsCommentsDataList through parseCmts. Both
 * collections are created here and handed by reference to TaskDetailsInfoAdp, so the parsers
 * change them in place and then call notifyDataSetChanged. The adapter reports back through the
 * handler, which sets the reply target and toggles the load-more view.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.TaskDetailsInfoAdp;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModComment;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.KeyboardUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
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

public class TaskDetailsAty extends BaseAty {
    private RecyclerView rvTask;
    private TaskDetailsInfoAdp mTaskDetailsInfoAdp;
    private TextView tvSendCmt;
    private TextView tvLoadMore;
    private EditText etComments;
    /**
     * Task fields keyed by their JSON names, plus taskID and kidID. The adapter holds this same
     * instance, so it is filled in place and never reassigned.
     */
    private HashMap<String, String> hsOneData = new HashMap<>();
    /**
     * Comments gathered across all loaded pages, shared by reference with the adapter. It is
     * cleared only after a successful comment or reply.
     */
    private List<HashMap<String, String>> hsCommentsDataList = new ArrayList<>();
    /**
     * Share text defaults. parseTasks overwrites the title and content with the task's title and
     * remarks, so a share tapped before the task loads uses these values.
     */
    private String strTitle = "亲子派于2016年6月1日正式上线";
    private String strContent = "亲子派定位于3-6岁个性化亲子教育平台,下载有礼物。";
    private String strNavUrl = "http://www.homepage.example/home/index.htm";
    /**
     * Replaced by the first head picture's URL once a task with pictures has loaded.
     */
    private String strShareImg = "http://www.homepage.example/home/index.htm";
    /**
     * Decoded again from the share icon resource on every share tap.
     */
    private Bitmap thumbBmp;
    //获取的孩子的 id
    private String strKidID;
    private String strKidName;
    /**
     * Comment chosen as the reply target, set by the handler and read when a reply is sent.
     */
    private ModComment mModComment;


    /**
     * Last comment page requested, counted from 1. Load-more increments it, and a successful post
     * resets it to 1.
     */
    private int mCmtPage = 1;
    private String strTaskID;

    /**
     * Passed unchanged to ProSpecifyUtil.back2MainAty on both exit paths. It is overwritten by the
     * intent extra in onCreate.
     */
    private String mIsFromJPush = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_taskdetails);

        strTaskID = getIntent().getStringExtra("taskId");
        strKidID = getIntent().getStringExtra("kidId");
        strKidName = getIntent().getStringExtra("kidName");
        mIsFromJPush = getIntent().getStringExtra("isFromJPush");
        // A missing kid id becomes "1". The visibility check below treats "1" like no kid and
        // hides the input bar, but the value still goes into the task URL and the adapter.
        strKidID = StringUtil.isNullOrEmpty(strKidID) ? "1" : strKidID;
        LinearLayout llRes = (LinearLayout) findViewById(R.id.llRes);
        tvSendCmt = (TextView) findViewById(R.id.tvSendCmt);
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        etComments = (EditText) findViewById(R.id.etComments);

        // The input gets focus, but the keyboard is hidden right after, so the screen doesn't open
        // with the keyboard up.
        etComments.requestFocus();
        KeyboardUtil.hideKeyboard(this);

        // The toolbar back button and the hardware back key in onKeyDown both set RESULT_OK before
        // leaving through ProSpecifyUtil.
        rlAcbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                ProSpecifyUtil.back2MainAty(TaskDetailsAty.this, mIsFromJPush);
            }
        });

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

            // The send button's colour tracks the current text after every edit: yellow while
            // there is text, gray when the field is empty.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        etComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on a typed draft (e.g. to move the cursor) keeps it and its reply target.
                if (StringUtil.isNullOrEmpty(etComments.getText().toString())) {
                    // Tapping an empty field restores the comment hint and drops any reply mode
                    // set by the handler, so the next send posts a top-level comment even though
                    // mModComment keeps its old value.
                    etComments.setText("");
                    etComments.setHint("评论一下...");
                }

            }
        });


        // The hint, not mModComment, decides the action. After the handler sets a hint such as
        // "回复Tom...", the text is sent as a reply; the default hint posts a task comment. A reply
        // whose target comment has an empty id sends nothing.
        tvSendCmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sendCont = etComments.getEditableText().toString();
                String hint = etComments.getHint().toString();
                if (StringUtil.isNullOrEmpty(sendCont)) {
                    ToastUtil.showNormalTst(TaskDetailsAty.this, "内容不能为空！");
                } else {
                    if (hint.contains("回复")) {
                        String strCmtId = mModComment.getCmtId();
                        if (!StringUtil.isNullOrEmpty(strCmtId)) {
                            repOthersCmt(strCmtId, sendCont);
                        }

                    } else if (hint.contains("评论")) {
                        cmtTask(sendCont);
                    }
                }
            }
        });

        ivAcbRight.setImageResource(R.mipmap.ic_share);
        // Sharing decodes the thumbnail, then opens the dialog with the current title, content,
        // link and share image. If decoding throws, a toast is shown and the dialog still opens
        // with whatever thumbBmp held before.
        ivAcbRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("strShareImg1", "" + strShareImg);
                try {
                    thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showCenterTst(TaskDetailsAty.this, "图片异常" + e.getMessage());
                }
                DlgUtil.showShareDlg(TaskDetailsAty.this, new String[]{"TEXT", strTitle, strContent, strNavUrl}, thumbBmp, "1", strTaskID, strTitle, strShareImg, strContent);
            }
        });

        rvTask = (RecyclerView) findViewById(R.id.rvTaskDetails);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTask.setLayoutManager(mLayoutManager);

        // The adapter receives the handler and both data collections, which is how its items later
        // reach handleMessage.
        mTaskDetailsInfoAdp = new TaskDetailsInfoAdp(handler, hsOneData, this, hsCommentsDataList, strKidID, strKidName);
        rvTask.setAdapter(mTaskDetailsInfoAdp);

        tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is bumped before the fetch. parseCmts appends, so earlier pages stay on
                // screen.
                mCmtPage++;
                getComments();
            }
        });


        //没有孩子 id 或未登录时 不显示评论框
        if (StringUtil.isNullOrEmpty(strKidID) || "1".equals(strKidID) || StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "isLogined"))) {
            // The bar is hidden when the kid id is empty or the default "1", or when the stored
            // login flag is empty.
            llRes.setVisibility(View.GONE);
        }

        // The two requests are independent and may return in either order; each parser refreshes
        // the adapter on its own.
        getTaskCont();
        getComments();
    }

    /**
     * Handles adapter messages. When what is 2 and obj is present: with arg1 24690, obj is taken
     * as a ModComment and the input switches to reply mode; with arg1 24689 nothing happens. When
     * what is 3, the load-more view is shown; when it is 4, the view is hidden. All other values
     * are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: {
                    if (null != msg.obj) {
                        if (24689 == msg.arg1) {
                            //暂且不做处理
                        } else if (24690 == msg.arg1) {
                            mModComment = (ModComment) msg.obj;
                            // The send listener checks this hint's prefix to choose a reply over a
                            // comment, so the format must keep that word.
                            etComments.setHint("回复" + mModComment.getCmtResTo() + "...");
                            KeyboardUtil.showKeyboard(TaskDetailsAty.this, etComments);
                        }

                    }
                }
                break;


                case 3: {
                    tvLoadMore.setVisibility(View.VISIBLE);
                }
                break;
                case 4: {
                    tvLoadMore.setVisibility(View.GONE);
                }
                break;
                default:
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is intercepted; every other key gets default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        setResult(RESULT_OK);
        ProSpecifyUtil.back2MainAty(keyCode, event, this, mIsFromJPush);
        return true;
    }

    /**
     * Copies the task fields from the response as strings into hsOneData and also updates the
     * share title and content, then refreshes the list.
     */
    private void parseTasks(JSONObject accomplishmentJObj) {
        hsOneData.put("i", JsonUtil.getValueFromJObj(accomplishmentJObj, "i"));
        hsOneData.put("title", JsonUtil.getValueFromJObj(accomplishmentJObj, "title"));
        strTitle = JsonUtil.getValueFromJObj(accomplishmentJObj, "title");
        strContent = JsonUtil.getValueFromJObj(accomplishmentJObj, "remarks");
        hsOneData.put("remarks", JsonUtil.getValueFromJObj(accomplishmentJObj, "remarks"));
        JSONArray headPicsJArray = JsonUtil.getJArrayFromJObj(accomplishmentJObj, "headPics");
        // Only the first head picture is used, its name appended to a fixed image host. With no
        // pictures, neither imgurl nor strShareImg is set.
        if (headPicsJArray.length() > 0) {
            hsOneData.put("imgurl", "http://7xsuk1.com2.z0.glb.qiniucdn.com/" + JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJArray(headPicsJArray, 0), "name"));

        }
        LogUtil.d("imgurl", "http://7xsuk1.com2.z0.glb.qiniucdn.com/" + JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJArray(headPicsJArray, 0), "name"));
        if (headPicsJArray.length() > 0) {
            strShareImg = "http://7xsuk1.com2.z0.glb.qiniucdn.com/" + JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJArray(headPicsJArray, 0), "name");
        }
        LogUtil.d("  strShareImg", "" + strShareImg);
        hsOneData.put("steps", JsonUtil.getValueFromJObj(accomplishmentJObj, "steps"));

        hsOneData.put("credit", JsonUtil.getValueFromJObj(accomplishmentJObj, "credit"));
        hsOneData.put("state", JsonUtil.getValueFromJObj(accomplishmentJObj, "state"));
        hsOneData.put("id", JsonUtil.getValueFromJObj(accomplishmentJObj, "id"));
        hsOneData.put("readOnly", JsonUtil.getValueFromJObj(accomplishmentJObj, "readOnly"));
        // taskID and kidID come from the intent, not from the response.
        hsOneData.put("taskID", strTaskID);
        hsOneData.put("kidID", strKidID);
        hsOneData.put("indicatorName", JsonUtil.getValueFromJObj(accomplishmentJObj, "indicatorName"));
        hsOneData.put("liked", JsonUtil.getValueFromJObj(accomplishmentJObj, "liked"));
        hsOneData.put("disliked", JsonUtil.getValueFromJObj(accomplishmentJObj, "disliked"));
        hsOneData.put("objectiveId", JsonUtil.getValueFromJObj(accomplishmentJObj, "objectiveId"));
        hsOneData.put("objectiveName", JsonUtil.getValueFromJObj(accomplishmentJObj, "objectiveName"));
        hsOneData.put("involvement", JsonUtil.getValueFromJObj(accomplishmentJObj, "involvement"));
        hsOneData.put("isKid", JsonUtil.getValueFromJObj(accomplishmentJObj, "isKid"));
        mTaskDetailsInfoAdp.notifyDataSetChanged();
    }

    /**
     * Flattens one page of comments into maps whose dotted keys name the nested path read, such as
     * "createdBy.basic.name", then appends them.
     */
    private void parseCmts(JSONObject commentsJObj) {
        JSONArray jsonArrComments = JsonUtil.getJArrayFromJObj(commentsJObj, "commentsOfPage");
        // An empty page after the first only shows an end toast and leaves the list as it was; an
        // empty first page just renders nothing. Example: page 3 returns no items, so the toast
        // shows, mCmtPage stays 3 and the next load-more asks for page 4.
        if (mCmtPage != 1 && jsonArrComments.length() < 1) {
            ToastUtil.showNormalTst(this, "到底了！");
        } else {
            List<HashMap<String, String>> thsCommentsDataList = new ArrayList<>();
            for (int i = 0; i < jsonArrComments.length(); i++) {
                JSONObject jsonObjectCommentItem = JsonUtil.getJObjFromJArray(jsonArrComments, i);
                HashMap<String, String> hsCommentsListData = new HashMap<>();
                hsCommentsListData.put("createdBy.basic.name", JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(JsonUtil.getJObjFromJObj(jsonObjectCommentItem, "createdBy"), "basic"), "name"));
                hsCommentsListData.put("createdOn", JsonUtil.getValueFromJObj(jsonObjectCommentItem, "createdOn"));
                hsCommentsListData.put("body.text", JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(jsonObjectCommentItem, "body"), "text"));
                hsCommentsListData.put("id", JsonUtil.getValueFromJObj(jsonObjectCommentItem, "id"));
                hsCommentsListData.put("replies", JsonUtil.getValueFromJObj(jsonObjectCommentItem, "replies"));
                hsCommentsListData.put("avatarUrl", JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(JsonUtil.getJObjFromJObj(jsonObjectCommentItem, "createdBy"), "avatars"), "largest"));
                thsCommentsDataList.add(hsCommentsListData);
            }
            // The whole page is added at once. Load-more is then hidden until a later handler
            // message with what 3 shows it again.
            hsCommentsDataList.addAll(thsCommentsDataList);
            tvLoadMore.setVisibility(View.GONE);
            mTaskDetailsInfoAdp.notifyDataSetChanged();
        }
    }

    /**
     * 获取任务内容
     */
    public void getTaskCont() {
        // Without a task id nothing is requested and no progress bar is shown; the same holds in
        // getComments.
        if (!StringUtil.isNullOrEmpty(strTaskID)) {
            // The path carries the task id, then the kid id, which may be the default "1".
            String url = "http://www.kids-api.example:3000" + "/growth/accomplishments/" + strTaskID + "/" + strKidID;
            LogUtil.d("TaskDetailsAty 评论外的所有数据 url", url);
            showProgressBar();
            SRUtil.getData(url, null, null, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("TaskDetailsAty 任务详情", res);

                    JSONObject jsonObject = JsonUtil.buildJObjFromString(res, new JSONObject());
                    LogUtil.d("TaskDetailsAty jsonObject", jsonObject.toString());
                    JSONObject accomplishmentJObj = JsonUtil.getJObjFromJObj(jsonObject, "accomplishment");
                    parseTasks(accomplishmentJObj);
                }
            });
        }
    }


    /**
     * 获取评论
     */
    private void getComments() {
        if (!StringUtil.isNullOrEmpty(strTaskID)) {
            // The page number is the last path segment.
            String url = "http://www.kids-api.example:3000" + "/growth/accomplishments/" + strTaskID + "/comments/" + mCmtPage;
            LogUtil.d("TaskDetailsAty 评论 url", url);
            showProgressBar();
            SRUtil.getData(url, null, null, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("TaskDetailsAty 所有评论", res);
                    JSONObject commentsJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                    parseCmts(commentsJObj);
                }
            });
        }
    }


    /**
     * 评论
     *
     * @param cont 评论内容
     */

    private void cmtTask(String cont) {
        // Builds {"comment":{"body":{"text":cont}}} and sends it as the "comment" field, with
        // "?application/json" appended, through SRUtil.putData.
        Map<String, String> mapBodyArgs = new HashMap<>();
        JSONObject dataJsonObject = new JSONObject();
        JsonUtil.putValue(dataJsonObject, "text", cont);

        JSONObject bodyJsonObject = new JSONObject();
        JsonUtil.putValue(bodyJsonObject, "body", dataJsonObject);

        JSONObject rootJsonObject = new JSONObject();
        JsonUtil.putValue(rootJsonObject, "comment", bodyJsonObject);
        mapBodyArgs.put("comment", rootJsonObject + "?application/json");
        LogUtil.d("TaskDetailsAty", "URL:" + "http://www.kids-api.example:3000" + "/growth/accomplishments/" + strTaskID + "/comments");
        LogUtil.d("TaskDetailsAty", mapBodyArgs.toString());
        SRUtil.putData("http://www.kids-api.example:3000" + "/growth/accomplishments/" + strTaskID + "/comments", null, mapBodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("TaskDetailsAty", res);
                // Success means the response has a non-empty "id". The list is cleared and page 1
                // reloaded; since parseCmts appends, skipping the clear would show comments twice.
                String strCmtId = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "id");
                if (!StringUtil.isNullOrEmpty(strCmtId)) {
                    ToastUtil.showCenterTst(TaskDetailsAty.this, "评论成功!");
                    KeyboardUtil.hideKeyboard(TaskDetailsAty.this);
                    etComments.setText("");
                    etComments.setHint("评论一下...");
                    mCmtPage = 1;
                    hsCommentsDataList.clear();
                    getComments();
                } else {
                    ToastUtil.showCenterTst(TaskDetailsAty.this, "评论失败!");
                }
            }
        });
    }


    /**
     * 回复他人的评论
     *
     * @param strCommentID 被回复评论的 id
     * @param cont         回复内容
     */
    private void repOthersCmt(String strCommentID, String cont) {
        // Same body shape as cmtTask, but under "reply" and posted to the target comment's replies
        // path. Success is handled the same way, and the input returns to comment mode.
        Map<String, String> mapBodyArgs = new HashMap<>();
        JSONObject dataJsonObject = new JSONObject();
        JsonUtil.putValue(dataJsonObject, "text", cont);


        JSONObject bodyJsonObject = new JSONObject();
        JsonUtil.putValue(bodyJsonObject, "body", dataJsonObject);

        JSONObject rootJsonObject = new JSONObject();
        JsonUtil.putValue(rootJsonObject, "reply", bodyJsonObject);
        mapBodyArgs.put("reply", rootJsonObject + "?application/json");
        SRUtil.putData("http://www.kids-api.example:3000" + "/social/comments/" + strCommentID + "/replies", null, mapBodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("TaskDetailsAty", res);
                String strCmtId = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "id");
                if (!StringUtil.isNullOrEmpty(strCmtId)) {
                    ToastUtil.showCenterTst(TaskDetailsAty.this, "回复成功!");
                    KeyboardUtil.hideKeyboard(TaskDetailsAty.this);
                    etComments.setText("");
                    etComments.setHint("评论一下...");
                    mCmtPage = 1;
                    hsCommentsDataList.clear();
                    getComments();
                } else {
                    ToastUtil.showCenterTst(TaskDetailsAty.this, "回复失败!");
                }
            }
        });
    }
}
