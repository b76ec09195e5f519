/*
 * Binds a task-detail screen as one RecyclerView list. Position 0 shows the task itself: title,
 * credit, steps, image, like/dislike feedback, knowledge link, parent invitation and finish
 * button. Each later position shows one comment from hmCommentsList, with its replies flattened
 * beneath it. Task fields come from a single string map, and the two feedback buttons keep their
 * current state as Boolean tags on their ImageViews, which the click handlers read and the network
 * callbacks update. Server calls go through SRUtil, and each callback that checks the response
 * looks for an "ec" value of "OK"; reply requests and paging signals go out as mHandler messages.
 */
package cn.ixdador.kids.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.InviteParentAty;
import cn.ixdador.kids.activity.KnowledgeListAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.interfaces.IInputDlgListener;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModComment;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Item 0 is the task card and item n (n ≥ 1) is comment n−1, so every index into hmCommentsList
 * subtracts one.
 */
public class TaskDetailsInfoAdp extends BaseAdp {

    /**
     * Receives the reply request (what 2) from comment and reply rows and the paging signals (3
     * and 4) from comment binds; nothing in this adapter handles those messages itself.
     */
    private Handler mHandler = null;
    /**
     * Task fields as strings, read on every bind of position 0; completeTask writes "readOnly"
     * back into this same map so a later rebind shows the finished state.
     */
    private HashMap<String, String> taskOneValue;
    private BaseAty mAty;
    /**
     * Comment rows; getItemCount adds one for the task card, and this adapter only reads the list,
     * never changes it.
     */
    private List<HashMap<String, String>> hmCommentsList;
    /**
     * strKidId gates the finish button and help area, strKidName only appears in the completion
     * prompt, and strTask_ID is the id placed in every feedback request path.
     */
    private String strKidId = "", strKidName = "",
            strTask_ID;


    /**
     * The handler, task map, activity and comment list are stored by reference, not copied.
     */
    public TaskDetailsInfoAdp(Handler handler, HashMap hmTaskOne, BaseAty mainAty, List<HashMap<String, String>> listHmComms, String kidId, String kidName) {
        super();
        this.mHandler = handler;
        this.taskOneValue = hmTaskOne;
        this.mAty = mainAty;
        this.hmCommentsList = listHmComms;
        // The feedback task id is the activity's launch extra "taskId", captured once here,
        // whereas completeTask uses the "taskID" entry of the task map.
        this.strTask_ID = this.mAty.getIntent().getStringExtra("taskId");
        this.strKidId = kidId;
        this.strKidName = kidName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type of 24625 gets the task layout and every other value gets the comment layout.
        // onBindViewHolder chooses by position instead, so position 0 must carry type 24625 for
        // its cast to the task holder to succeed.
        return 24625 == viewType
                ? new TaskOneHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_task1, parent, false))
                : new TaskTwoHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_taskcomments, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (0 == position) {
            final TaskOneHeaderViewHolder taskOne = (TaskOneHeaderViewHolder) holder;
            taskOne.tvTitle.setText(taskOneValue.get("title"));
            // Prefixes the credit with a plus sign, e.g. credit "5" is shown as "+5亲子值".
            taskOne.tvTaskKidsValue.setText("+" + taskOneValue.get("credit") + "亲子值");
            taskOne.tvTaskContent.setText(taskOneValue.get("remarks"));
            setTaskObjectiveItem(taskOne.llTaskObjectiveItem, taskOneValue.get("steps"));
            String imgUrl = taskOneValue.get("imgurl");
            LogUtil.d("TaskDetailsInfoAdp img", "*" + imgUrl);
            // With no image URL the image view is hidden entirely rather than left as an empty
            // frame.
            if (StringUtil.isNullOrEmpty(imgUrl)) {
                taskOne.ivTaskBigImg.setVisibility(View.GONE);
            } else {
                taskOne.ivTaskBigImg.setVisibility(View.VISIBLE);
                ImgUtil.displayNetImg(imgUrl, taskOne.ivTaskBigImg, ImgUtil.dftUniversalOpts, null);
            }
            // The "no comments" note lives in the task card, so it only changes when position 0 is
            // rebound.
            if (hmCommentsList.size() < 1) {
                taskOne.tvNoCmts.setVisibility(View.VISIBLE);
            } else {
                taskOne.tvNoCmts.setVisibility(View.GONE);
            }
            // 设置是否喜欢
            String liked = taskOneValue.get("liked"),
                    disliked = taskOneValue.get("disliked");
            // Only the exact strings "true" and "false" set the icon and its Boolean tag; that tag
            // is the state the click handlers read back later.
            if ("true".equals(liked)) {
                taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise_down);
                taskOne.ivIsUseImg.setTag(true);
            } else if ("false".equals(liked)) {
                taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise);
                taskOne.ivIsUseImg.setTag(false);
            }
            if ("true".equals(disliked)) {
                taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread_down);
                taskOne.ivIsUnlessImg.setTag(true);
            } else if ("false".equals(disliked)) {
                taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread);
                taskOne.ivIsUnlessImg.setTag(false);
            }

            // 点赞
            taskOne.llTaskUseful.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Current state comes from the tags rather than the map, because the feedback
                    // callbacks update only the tags and icons and never taskOneValue.
                    boolean tagLiked = (boolean) taskOne.ivIsUseImg.getTag();
                    boolean tagDisLiked = (boolean) taskOne.ivIsUnlessImg.getTag();
                    // Three cases: already liked reverts the like; currently disliked reverts the
                    // dislike and then likes, chained inside cancelTreadThenPraise; neither likes
                    // directly with an empty suggestion.
                    if (tagLiked) {
                        cancelPraiseAndTread(taskOne, true);
                    } else {
                        if (tagDisLiked) {
                            // 首先取消踩
                            cancelTreadThenPraise(taskOne);
                        } else {
                            // 直接点赞
                            praiseAndTread(taskOne, true, "");
                        }
                    }
                }
            });
            // 踩
            taskOne.llTaskUseless.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean tagLiked = (boolean) taskOne.ivIsUseImg.getTag();
                    boolean tagDisLiked = (boolean) taskOne.ivIsUnlessImg.getTag();
                    // Mirrors the like button, except that every new dislike first asks for a
                    // reason in an input dialog, and the entered text becomes the "suggestion"
                    // sent with the dislike.
                    if (tagDisLiked) {
                        // 取消踩
                        cancelPraiseAndTread(taskOne, false);
                    } else {
                        if (tagLiked) {
                            // 取消赞并填写原因
                            DlgUtil.showInputDlg(mAty, "原因反馈", "请将您认为没有帮助的原因告诉我们吧，谢谢！",
                                    new IInputDlgListener() {
                                        @Override
                                        public void onInput(String inputCont) {
                                            // Closes the dialog, then reverts the like; only after
                                            // that succeeds is the dislike sent with the entered
                                            // reason.
                                            DlgUtil.closeDlg();
                                            cancelPraiseThenTread(taskOne, inputCont);
                                        }
                                    });
                        } else {
                            // 踩前，需要填写踩的原因
                            DlgUtil.showInputDlg(mAty, "原因反馈", "请将您认为没有帮助的原因告诉我们吧，谢谢！",
                                    new IInputDlgListener() {
                                        @Override
                                        public void onInput(String inputCont) {
                                            DlgUtil.closeDlg();
                                            praiseAndTread(taskOne, false, inputCont);
                                        }
                                    });
                        }
                    }
                }
            });
            // “知识解析”
            taskOne.rlKnowledgeParsing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the knowledge list for this task's objective, passing its id and name
                    // as extras.
                    String objId = taskOneValue.get("objectiveId"),
                            objName = taskOneValue.get("objectiveName");
                    Intent intent = new Intent(mAty, KnowledgeListAty.class);
                    intent.putExtra("knowledgeListAliasId", objId);
                    intent.putExtra("knowledgeListTitle", objName);
                    mAty.startActivity(intent);
                }
            });
            // 处理“邀请父母”
            String involvement = taskOneValue.get("involvement");
            // The spouse flag and relation come from stored preferences, not from the task map;
            // relation is also compared with involvement when the finish button is set up below.
            String hasSpouse = SPUtil.getStrValue(mAty, "cKidParHasSpouse"),
                    relation = SPUtil.getStrValue(mAty, "cKidRelation");
            // Only involvement "3" can show the invitation, and a recorded spouse ("true") hides
            // it. For other involvement values this block leaves the invitation's visibility as
            // the layout or an earlier bind left it.
            if ("3".equals(involvement)) {
                if ("true".equals(hasSpouse)) {
                    taskOne.llInviteFamily.setVisibility(View.GONE);
                } else {
                    taskOne.llInviteFamily.setVisibility(View.VISIBLE);
                    taskOne.tvToInvite.setText("1".equals(relation)
                            ? "需要邀请妈妈来一起完成任务!" : "需要邀请爸爸来一起完成任务!");
                    taskOne.btnInvite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 邀请父母：关系为 1 时邀请妈妈，否则邀请爸爸
                            Intent inviteIntent = new Intent(mAty, InviteParentAty.class);
                            inviteIntent.putExtra("invitePar", "1".equals(relation) ? "妈妈" : "爸爸");
                            // The invitation carries the kid name and id from stored preferences,
                            // not the kidId and kidName given to the constructor.
                            inviteIntent.putExtra("kidName", SPUtil.getStrValue(mAty, "cKidName"));
                            inviteIntent.putExtra("kidId", SPUtil.getStrValue(mAty, "cKidId"));
                            mAty.startActivity(inviteIntent);
                        }
                    });
                }
            }
            // 设置完成按钮
            String taskState = taskOneValue.get("readOnly");
            // A read-only task shows a grey "已完成" button only when involvement equals the stored
            // relation or is "3" or "4". For example, relation "1" with involvement "1" shows it,
            // while involvement "2" hides it. In both cases the click listener is removed.
            if ("true".equals(taskState)) {
                if (relation.equals(involvement) || "3".equals(involvement) || "4".equals(involvement)) {
                    taskOne.btnFinish.setVisibility(View.VISIBLE);
                    taskOne.btnFinish.setText("已完成");
                    taskOne.btnFinish.setBackgroundResource(R.mipmap.ic_loginbtn_gray);
                } else {
                    taskOne.btnFinish.setVisibility(View.GONE);
                }
                taskOne.btnFinish.setOnClickListener(null);
            } else if ("false".equals(taskState)) {
                taskOne.btnFinish.setVisibility(View.VISIBLE);
                taskOne.btnFinish.setBackgroundResource(R.mipmap.bg_btnyellowlong);
                taskOne.btnFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prompt asks whether strKidName has reached the task's
                        // "indicatorName"; the listener given here closes the dialog and starts
                        // the completion.
                        DlgUtil.showPromptDlg(mAty, new int[]{View.GONE, View.VISIBLE, View.VISIBLE},
                                new String[]{null, strKidName + "是否达到任务指标：\n"
                                        + taskOneValue.get("indicatorName")
                                        , "是", "否"}, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DlgUtil.closeDlg();
                                        String taskId = taskOneValue.get("taskID"),
                                                kidId = taskOneValue.get("kidID"); // 孩子ID
                                        // Both ids must be non-empty; otherwise a toast reports
                                        // invalid parameters and no request is sent.
                                        if (!(StringUtil.isNullOrEmpty(taskId))
                                                && !(StringUtil.isNullOrEmpty(kidId))) {
                                            completeTask(taskId, kidId, taskOne, taskOneValue);
                                        } else {
                                            ToastUtil.showNormalTst(mAty, "非法参数！");
                                        }
                                    }
                                });
                    }
                });
            }
            // 无孩子、未登录或非孩子任务时隐藏完成按钮与帮助
            String isKid = taskOneValue.get("isKid");
            // Runs after the finish-button setup, so it overrides it. No kid id, a kid id of "1",
            // no stored login flag, or isKid "false" hides both the finish button and the help
            // area, whatever readOnly said.
            if (StringUtil.isNullOrEmpty(strKidId) || "1".equals(strKidId)
                    || StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined"))
                    || "false".equals(isKid)) {
                taskOne.btnFinish.setVisibility(View.GONE);
                taskOne.llHelp.setVisibility(View.GONE);
            }
        } else {
            final TaskTwoHeaderViewHolder taskTwo = (TaskTwoHeaderViewHolder) holder;
            // Comment rows are shifted by one because position 0 is the task card; position 1
            // reads hmCommentsList.get(0).
            int cmtIndex = position - 1;
            final HashMap<String, String> hm = hmCommentsList.get(cmtIndex);
            ImgUtil.displayNetImg(hm.get("avatarUrl"), taskTwo.civTackComNameImg,
                    ImgUtil.avatarUniversalOpts, null);
            taskTwo.tvTackComName.setText(hm.get("createdBy.basic.name"));
            // Turns the server timestamp into display text by replacing 'T' with a space and
            // dropping 'Z', e.g. "…T08:30:00Z" becomes "… 08:30:00".
            taskTwo.tvTackComDate.setText(hm.get("createdOn").replace('T', ' ').replace("Z", ""));
            taskTwo.tvTackComInfo.setText(hm.get("body.text"));
            // 点击评论进行回复
            final String strName = hm.get("createdBy.basic.name"),
                    strCommentID = hm.get("id");
            taskTwo.tvTackComInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replying needs both a stored kid id and a login flag; without them the
                    // not-logged-in dialog is shown instead.
                    if (!StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))
                            && !StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined"))) {
                        // The reply target travels as a ModComment in a message with what 2 and
                        // arg1 24690; reply rows in renderRepLayout send the same message shape.
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = 24690;
                        ModComment modComment = new ModComment();
                        modComment.setCmtResTo(strName);
                        modComment.setCmtId(strCommentID);
                        msg.obj = modComment;
                        mHandler.sendMessage(msg);
                    } else {
                        DlgUtil.showNoLoginDlg(mAty);
                    }
                }
            });
            // 回复 -回复列表
            String strReplies = hm.get("replies");
            // "replies" holds a JSON array string. The container is cleared before rendering
            // because a recycled row would otherwise keep the previous comment's replies.
            if (!(StringUtil.isNullOrEmpty(strReplies))) {
                taskTwo.llComReplyList.setVisibility(View.VISIBLE);
                taskTwo.llComReplyList.removeAllViews();
                renderRepLayout(taskTwo.llComReplyList, strReplies, hm.get("createdBy.basic.name"));
            } else {
                taskTwo.llComReplyList.setVisibility(View.GONE);
            }
            // 举报评论
            taskTwo.tvTackComComplaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))
                            && !StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined"))) {
                        // Reports are sent with empty text, and reportComment itself skips an
                        // empty comment id.
                        reportComment(hm.get("id"), "");
                    } else {
                        DlgUtil.showNoLoginDlg(mAty);
                    }
                }
            });
            // 设置分页加载
            if (position == hmCommentsList.size() && hmCommentsList.size() >= 10) {
                mHandler.sendEmptyMessage(3);
            } else {
                mHandler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty comment list still yields one item, the task card.
        return hmCommentsList.size() + 1; // 首项为任务详情
    }

    /**
     * 渲染评论的回复列表
     */
    private void renderRepLayout(LinearLayout llComReplyList, String strReplies,
                                 String strParentName) {
        // Flattens the whole reply tree first, then inflates one row per reply in that order, so
        // nested replies appear as a flat list under the comment.
        List<HashMap<String, String>> listHmReplys = new ArrayList<>();
        getAllReps(listHmReplys, strReplies, strParentName);
        LogUtil.d("renderRepLayout 回复条数", "##" + listHmReplys.size());
        for (int i = 0; i < listHmReplys.size(); i++) {
            final HashMap<String, String> hm = listHmReplys.get(i);
            View taskTwoView = LayoutInflater.from(mAty).inflate(R.layout.rvitem_taskcommentreply, null);
            TextView tvComPlayFrom = (TextView) taskTwoView.findViewById(R.id.tvComPlayFrom),
                    tvComPlayMain = (TextView) taskTwoView.findViewById(R.id.tvComPlayMain),
                    tvComPlayInfo = (TextView) taskTwoView.findViewById(R.id.tvComPlayInfo);
            tvComPlayFrom.setText(hm.get("createdBy.basic.name"));
            // "main" is the name of the author being replied to, filled in by getAllReps from the
            // parent level.
            tvComPlayMain.setText(hm.get("main"));
            tvComPlayInfo.setText(hm.get("body.text"));
            // 点击回复进行回复
            final String strCommentID = hm.get("id"),
                    strName = hm.get("createdBy.basic.name");
            // Each reply row gets its own listener, capturing that reply's id and author as the
            // reply target.
            llComReplyList.addView(taskTwoView);
            taskTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))
                            && !StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined"))) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = 24690;
                        ModComment modComment = new ModComment();
                        modComment.setCmtResTo(strName);
                        modComment.setCmtId(strCommentID);
                        msg.obj = modComment;
                        mHandler.sendMessage(msg);
                    } else {
                        DlgUtil.showNoLoginDlg(mAty);
                    }
                }
            });
        }
    }

    /**
     * 将所有的回复列表中的数据存到一个list中
     */
    private void getAllReps(List<HashMap<String, String>> hmArrayList, String strReplies,
                            String strParentName) {
        // Walks depth-first, adding each reply before its own nested replies, which get the
        // current reply's author as "main". Example: a comment by P with reply A by X, where A has
        // reply B by Y, gives [A (main P), B (main X)].
        JSONArray repJArray = JsonUtil.buildJArrayFromString(strReplies, new JSONArray());
        for (int i = 0; i < repJArray.length(); i++) {
            JSONObject repJObj = JsonUtil.getJObjFromJArray(repJArray, i);
            HashMap<String, String> hs = new HashMap<>();
            String strName = JsonUtil.getValueFromJObj(
                    JsonUtil.getJObjFromJObj(JsonUtil.getJObjFromJObj(repJObj, "createdBy"), "basic"), "name");
            hs.put("createdBy.basic.name", strName);
            hs.put("createdOn", JsonUtil.getValueFromJObj(repJObj, "createdOn")
                    .replace('T', ' ').replace("Z", ""));
            hs.put("body.text", JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(repJObj, "body"), "text"));
            hs.put("id", JsonUtil.getValueFromJObj(repJObj, "id"));
            hs.put("main", strParentName);
            // A non-empty nested "replies" string recurses, with this reply's author as the new
            // parent name.
            String strReplie = JsonUtil.getValueFromJObj(repJObj, "replies");
            hmArrayList.add(hs);
            if (!(StringUtil.isNullOrEmpty(strReplie))) {
                getAllReps(hmArrayList, strReplie, strName);
            }
        }
    }

    /**
     * 任务详情中的 ”任务目标“
     */
    private void setTaskObjectiveItem(LinearLayout llTaskObjectiveViewItem, String strSteps) {
        // Empty or missing steps leave the container untouched; otherwise it is cleared and
        // refilled.
        if (!(StringUtil.isNullOrEmpty(strSteps))) {
            JSONArray jaSteps = JsonUtil.buildJArrayFromString(strSteps, new JSONArray());
            llTaskObjectiveViewItem.removeAllViews();
            for (int i = 0; i < jaSteps.length(); i++) {
                View taskTwoView = LayoutInflater.from(mAty).inflate(R.layout.rvitem_task2, null);
                TextView tvTaskObjectiveIndex = (TextView) taskTwoView.findViewById(R.id.tvTaskObjectiveIndex),
                        tvTaskObjectiveTitle = (TextView) taskTwoView.findViewById(R.id.tvTaskObjectiveTitle);
                JSONObject jOStep = JsonUtil.getJObjFromJArray(jaSteps, i);
                String summary = JsonUtil.getValueFromJObj(jOStep, "summary");
                // Steps are numbered from 1, so a two-element array shows rows "1" and "2", each
                // with its step's "summary".
                String index = "" + (i + 1);
                tvTaskObjectiveIndex.setText(index);
                tvTaskObjectiveTitle.setText(summary);
                llTaskObjectiveViewItem.addView(taskTwoView);
            }
        }
    }

    /**
     * 点赞或踩
     */
    public void praiseAndTread(final TaskOneHeaderViewHolder taskOne, final boolean liked, String strAdvice) {
        // Sends {"feedback":{"liked":…,"suggestion":…}} through SRUtil.putData. On "OK" it sets
        // both icons and tags together, so the chosen side ends up on and the other off,
        // regardless of their prior state.
        DlgUtil.showProgressDlg(mAty, "");
        Map<String, String> mapBodyArgs = new HashMap<String, String>();
        JSONObject dataJsonObject = new JSONObject();
        JsonUtil.putValue(dataJsonObject, "liked", liked);
        JsonUtil.putValue(dataJsonObject, "suggestion", strAdvice);
        JSONObject rootJsonObject = new JSONObject();
        JsonUtil.putValue(rootJsonObject, "feedback", dataJsonObject);
        // The JSON text is sent with "?application/json" appended; the revert requests below build
        // their bodies the same way.
        mapBodyArgs.put("feedback", rootJsonObject + "?application/json");
        SRUtil.putData("http://www.app.example:3000/growth/accomplishments/" + strTask_ID
                + "/feedback", null, mapBodyArgs,
                new IServeRes() {
                    @Override
                    public void resCallBack(String res) {
                        // Success is an "ec" value of "OK" in any letter case; anything else shows
                        // a failure toast and leaves the icons unchanged.
                        String strEC = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec");
                        if ("OK".equalsIgnoreCase(strEC)) {
                            if (liked) {
                                taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise_down);
                                taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread);
                                taskOne.ivIsUseImg.setTag(true);
                                taskOne.ivIsUnlessImg.setTag(false);
                            } else {
                                taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread_down);
                                taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise);
                                taskOne.ivIsUnlessImg.setTag(true);
                                taskOne.ivIsUseImg.setTag(false);
                            }
                        } else {
                            ToastUtil.showCenterTst(mAty, "失败");
                        }
                    }
                });
    }

    /**
     * 取消点赞或踩
     */
    public void cancelPraiseAndTread(final TaskOneHeaderViewHolder taskOne, final boolean liked) {
        // Posts {"revert":{"liked":…}} through SRUtil.postData. A liked value of true clears the
        // like and false clears the dislike, and only that side's icon and tag change on success.
        // No progress dialog is shown here.
        Map<String, String> mapBodyArgs = new HashMap<String, String>();
        JSONObject dataJsonObject = new JSONObject();
        JsonUtil.putValue(dataJsonObject, "liked", liked);
        JSONObject rootJsonObject = new JSONObject();
        JsonUtil.putValue(rootJsonObject, "revert", dataJsonObject);
        mapBodyArgs.put("revert", rootJsonObject + "?application/json");
        SRUtil.postData("http://www.app.example:3000/growth/accomplishments/" + strTask_ID
                + "/feedback", null, mapBodyArgs,
                new IServeRes() {
                    @Override
                    public void resCallBack(String res) {
                        String strEC = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec");
                        if ("OK".equalsIgnoreCase(strEC)) {
                            if (liked) {
                                taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise);
                                taskOne.ivIsUseImg.setTag(false);
                            } else {
                                taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread);
                                taskOne.ivIsUnlessImg.setTag(false);
                            }
                        } else {
                            ToastUtil.showCenterTst(mAty, "操作失败");
                        }
                    }
                });
    }

    /**
     * 先取消踩，再去赞
     */
    public void cancelTreadThenPraise(final TaskOneHeaderViewHolder taskOne) {
        // Posts a revert with liked false to clear the dislike, and calls praiseAndTread to like
        // only after "OK", so a failed revert never sends the like.
        Map<String, String> mapBodyArgs = new HashMap<String, String>();
        JSONObject dataJsonObject = new JSONObject();
        JsonUtil.putValue(dataJsonObject, "liked", false);
        JSONObject rootJsonObject = new JSONObject();
        JsonUtil.putValue(rootJsonObject, "revert", dataJsonObject);
        mapBodyArgs.put("revert", rootJsonObject + "?application/json");
        SRUtil.postData("http://www.app.example:3000/growth/accomplishments/" + strTask_ID
                + "/feedback", null, mapBodyArgs,
                new IServeRes() {
                    @Override
                    public void resCallBack(String res) {
                        String strEC = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec");
                        if ("OK".equalsIgnoreCase(strEC)) {
                            taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread);
                            taskOne.ivIsUnlessImg.setTag(false);
                            praiseAndTread(taskOne, true, "");
                        } else {
                            ToastUtil.showCenterTst(mAty, "操作失败");
                        }
                    }
                });
    }

    /**
     * 先取消点赞，再附原因踩
     */
    public void cancelPraiseThenTread(final TaskOneHeaderViewHolder taskOne, final String strAdvice) {
        // The reverse chain: reverts the like (liked true) and, after "OK", sends the dislike with
        // the reason collected by the dialog.
        Map<String, String> mapBodyArgs = new HashMap<String, String>();
        JSONObject dataJsonObject = new JSONObject();
        JsonUtil.putValue(dataJsonObject, "liked", true);
        JSONObject rootJsonObject = new JSONObject();
        JsonUtil.putValue(rootJsonObject, "revert", dataJsonObject);
        mapBodyArgs.put("revert", rootJsonObject + "?application/json");
        SRUtil.postData("http://www.app.example:3000/growth/accomplishments/" + strTask_ID
                + "/feedback", null, mapBodyArgs,
                new IServeRes() {
                    @Override
                    public void resCallBack(String res) {
                        String strEC = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec");
                        if ("OK".equalsIgnoreCase(strEC)) {
                            taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise);
                            taskOne.ivIsUseImg.setTag(false);
                            praiseAndTread(taskOne, false, strAdvice);
                        } else {
                            ToastUtil.showCenterTst(mAty, "操作失败！");
                        }
                    }
                });
    }

    /**
     * 举报评论
     */
    private void reportComment(final String commentId, String reportTxt) {
        // An empty id sends nothing and shows nothing.
        if (!(StringUtil.isNullOrEmpty(commentId))) {
            DlgUtil.showProgressDlg(mAty, "");
            Map<String, String> bodyArgs = new HashMap<>();
            bodyArgs.put("commentId", commentId);
            bodyArgs.put("text", reportTxt);
            SRUtil.putData("http://www.app.example:3000/operations/complaint/comment", null, bodyArgs, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    // The callback shows the success toast whatever the response contains.
                    ToastUtil.showNormalTst(mAty, "举报成功！");
                }
            });
        }
    }

    /**
     * 完成任务
     */
    private void completeTask(String taskId, String kidId, final TaskOneHeaderViewHolder holder,
                              final HashMap<String, String> value) {
        // Posts with no body to a path built from the task id and kid id.
        DlgUtil.showProgressDlg(mAty, "");
        SRUtil.postData("http://www.app.example:3000/growth/accomplishments/"
                        + taskId + "/" + kidId, null, null,
                new IServeRes() {
                    @Override
                    public void resCallBack(String res) {
                        String sRes = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec");
                        // On success the button is greyed, its listener removed, and "readOnly"
                        // set to "true" in the shared task map, so rebinding position 0 renders
                        // the completed state instead of the editable one.
                        if ("OK".equalsIgnoreCase(sRes)) {
                            holder.btnFinish.setText("已完成");
                            holder.btnFinish.setBackgroundResource(R.mipmap.ic_loginbtn_gray);
                            holder.btnFinish.setOnClickListener(null);
                            value.put("readOnly", "true");
                            ToastUtil.showCenterTst(mAty, "任务已完成!");
                        } else {
                            ToastUtil.showCenterTst(mAty, "完成任务失败!");
                        }
                    }
                });
    }


    /**
     * Holds the views of the task card; all lookups happen once, in the constructor.
     */
    class TaskOneHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTaskBigImg;
        private TextView tvTitle, // 标题
                tvTaskKidsValue, // 亲子值
                tvTaskContent, // 内容
                tvNoCmts; // “暂无评论！”
        private LinearLayout llTaskObjectiveItem, // 目标
                llTaskUseful, // 有用
                llTaskUseless, // 没用
                llHelp; // 帮助
        private RelativeLayout rlKnowledgeParsing; // 知识解析
        private ImageView ivIsUseImg, ivIsUnlessImg;
        private Button btnFinish, // 完成
                btnInvite; // 去邀请
        // 邀请家长
        private LinearLayout llInviteFamily;
        private TextView tvToInvite; // 邀请提示

        public TaskOneHeaderViewHolder(View itemView) {
            super(itemView);
            ivIsUseImg = (ImageView) itemView.findViewById(R.id.ivIsuseImg);
            ivIsUnlessImg = (ImageView) itemView.findViewById(R.id.ivIsUnlessImg);
            llTaskUseful = (LinearLayout) itemView.findViewById(R.id.llTaskUseful);
            llTaskUseless = (LinearLayout) itemView.findViewById(R.id.llTaskUseless);
            rlKnowledgeParsing = (RelativeLayout) itemView.findViewById(R.id.rlKnowledgeParsing);
            btnFinish = (Button) itemView.findViewById(R.id.btnFinish);
            btnInvite = (Button) itemView.findViewById(R.id.btnInvite);
            tvToInvite = (TextView) itemView.findViewById(R.id.tvToInvite);
            llInviteFamily = (LinearLayout) itemView.findViewById(R.id.llInvite);
            // 内容视图部分
            this.ivTaskBigImg = (ImageView) itemView.findViewById(R.id.ivTaskBigImg);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tvTaskTitle);
            this.tvTaskKidsValue = (TextView) itemView.findViewById(R.id.tvTaskKidsValue);
            this.tvTaskContent = (TextView) itemView.findViewById(R.id.tvTaskContent);
            this.tvNoCmts = (TextView) itemView.findViewById(R.id.tvNoCmts);
            this.llTaskObjectiveItem = (LinearLayout) itemView.findViewById(R.id.llTaskObjectiveItem);
            this.llHelp = (LinearLayout) itemView.findViewById(R.id.llHelp);
        }
    }

    /**
     * Holds the views of one comment row; reply rows are added into llComReplyList at bind time.
     */
    class TaskTwoHeaderViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView civTackComNameImg; // 头像
        private TextView tvTackComName, // 名字
                tvTackComComplaint,  // 举报
                tvTackComDate, // 日期
                tvTackComInfo; // 评论
        private LinearLayout llComReplyList; // 回复列表


        public TaskTwoHeaderViewHolder(View itemView) {
            super(itemView);
            civTackComNameImg = (CircleImageView) itemView.findViewById(R.id.civTackComNameImg);
            tvTackComName = (TextView) itemView.findViewById(R.id.tvTackComName);
            tvTackComComplaint = (TextView) itemView.findViewById(R.id.tvTackComComplaint);
            tvTackComDate = (TextView) itemView.findViewById(R.id.tvTackComDate);
            tvTackComInfo = (TextView) itemView.findViewById(R.id.tvTackComInfo);
            llComReplyList = (LinearLayout) itemView.findViewById(R.id.llComReplyList);
        }
    }

}
