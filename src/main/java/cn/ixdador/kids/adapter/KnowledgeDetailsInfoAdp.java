/*
 * Feeds a RecyclerView that shows one knowledge article followed by its comments: position 0 is a
 * header bound from the taskOneValue map, and every later position shows the comment at index
 * position-1 of hmCommentsList, with that comment's nested replies flattened into an inline list.
 * Clicks on the header's useful and useless areas drive a small like/dislike state that lives in
 * the tags of the two icon views. The feedback methods send requests to the article's feedback
 * endpoint and change icons and tags only when the response's "ec" field is OK. Taps on comments
 * and replies, successful feedback and the binding of comment rows are reported to the owning
 * screen as mHandler messages rather than handled here, and most actions first check the
 * "isLogined" preference.
 */
package cn.ixdador.kids.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.interfaces.IInputDlgListener;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModComment;
import cn.ixdador.kids.utils.DateTimeUtil;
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

public class KnowledgeDetailsInfoAdp extends BaseAdp {

    /**
     * Used to inflate reply rows, show dialogs and toasts, and read the "isLogined" preference;
     * its intent also supplies the article id.
     */
    private BaseAty mAty;
    /**
     * Header data under flattened keys such as "title", "createdOn", "column", "ageStr",
     * "category", "body.text", "liked" and "disliked"; it is read only when position 0 is bound.
     */
    private HashMap<String, String> taskOneValue;
    /**
     * One map per top-level comment, with keys like "id", "avatarUrl", "createdOn", "body.text",
     * "createdBy.basic.name" and a JSON array string under "replies". The constructor keeps the
     * caller's list reference, so changes the caller makes to it appear on the next bind.
     */
    private List<HashMap<String, String>> hmCommentsList;
    /**
     * Article id taken from the intent extra "knowledgeId"; it is concatenated into every feedback
     * URL built below.
     */
    private String strKnowledgeID;
    /**
     * Receives what=1 after any successful feedback change, what=2 with a ModComment when a
     * comment or reply is tapped, and an empty 3 or 4 each time a comment row is bound.
     */
    private Handler mHandler;

    /**
     * hmTaskOne arrives as a raw HashMap and is stored unchecked as a String-to-String map, so its
     * values must be strings or the reads in onBindViewHolder fail with a ClassCastException.
     */
    public KnowledgeDetailsInfoAdp(Handler handler, HashMap hmTaskOne, BaseAty aty, List<HashMap<String, String>> listHmComms) {
        this.mAty = aty;
        strKnowledgeID = aty.getIntent().getStringExtra("knowledgeId");
        this.mHandler = handler;
        this.taskOneValue = hmTaskOne;
        this.hmCommentsList = listHmComms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 24625 gets the header layout and every other value gets the comment
        // layout. The type reported for position 0 must therefore be 24625, or the cast to
        // TaskOneHeaderViewHolder in onBindViewHolder fails.
        if (24625 == viewType) {
            return new TaskOneHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_knowledgedetailsheader, parent, false));
        } else {
            return new TaskTwoHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_taskcomments, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header always takes position 0, so comment data is never read here.
        if (position==0) {
            final TaskOneHeaderViewHolder taskOne = (TaskOneHeaderViewHolder) holder;
            taskOne.tvKlDetailTitle.setText(taskOneValue.get("title"));
            String strDate = taskOneValue.get("createdOn");
            // A null or empty "createdOn" shows a blank text rather than being passed to the date
            // formatter.
            taskOne.tvKlDetailCreatedOn.setText(StringUtil.isNullOrEmpty(strDate)?"":DateTimeUtil.strGMT2FormatStr(strDate));
            taskOne.tvKlDetailColumn.setText(taskOneValue.get("column"));
            taskOne.tvKlDetailAge.setText(taskOneValue.get("ageStr"));
            taskOne.tvKlDetailCategory.setText(taskOneValue.get("category"));

            String liked = taskOneValue.get("liked");
            String disliked = taskOneValue.get("disliked");
            // The "no comments" hint depends on the comment list only at bind time, so after the
            // list changes the header must be rebound for this to update.
            if (hmCommentsList.size()<1){
                taskOne.tvNoCmts.setVisibility(View.VISIBLE);
            }else{
                taskOne.tvNoCmts.setVisibility(View.GONE);
            }
            final String strMix=taskOneValue.get("body.text");
            // Consuming ACTION_MOVE keeps every move event away from the WebView, so it does not
            // scroll its own content, while down and up events still reach it and taps keep
            // working.
            taskOne.wvDetails.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //返回结果true表示拦截事件，不会进入到下一级View中
                    //返回结果false表示不拦截事件，进入到下一级View中
                    if(event.getAction() == MotionEvent.ACTION_MOVE){
                        return true;
                    }
                    return false;
                }
            });
            taskOne.wvDetails.setVerticalScrollBarEnabled(false); //垂直不显示
            taskOne.wvDetails.setHorizontalScrollBarEnabled(false); //水平不显示
            // The article body is an HTML string loaded with no base URL and no history URL,
            // declared as UTF-8 text/html.
            taskOne.wvDetails.loadDataWithBaseURL(null, strMix, "text/html", "utf-8", null);
            // Each icon's Boolean tag holds the current state, and the click handlers below cast
            // these tags back. A tag is set only when the string is exactly "true" or "false".
            if("true".equals(liked)){
                taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise_down);
                taskOne.ivIsUseImg.setTag(true);
            }else if("false".equals(liked)){
                taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise);
                taskOne.ivIsUseImg.setTag(false);
            }
            if("true".equals(disliked)){
                taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread_down);
                taskOne.ivIsUnlessImg.setTag(true);
            }else if("false".equals(disliked)){
                taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread);
                taskOne.ivIsUnlessImg.setTag(false);
            }

            // Useful-area transitions: if liked, revert the like; if disliked, revert the dislike
            // and then like; if neither, send a like with an empty suggestion.
            taskOne.llTaskUseful.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean tagLiked = (boolean)taskOne.ivIsUseImg.getTag();
                    boolean tagDisLiked = (boolean)taskOne.ivIsUnlessImg.getTag();
                    if(tagLiked){
                        cancelPraiseAndTread(taskOne,true);
                    }else if(tagDisLiked){
                        cancelTreadThenPraise(taskOne);
                    }else{
                        praiseAndTread(taskOne,true, "");
                    }
                }
            });
            // Useless-area transitions: if disliked, revert the dislike; otherwise a reason dialog
            // opens first, and the typed reason becomes the suggestion of the dislike request.
            taskOne.llTaskUseless.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean tagLiked = (boolean)taskOne.ivIsUseImg.getTag();
                    boolean tagDisLiked = (boolean)taskOne.ivIsUnlessImg.getTag();
                    if(tagDisLiked){
                        cancelPraiseAndTread(taskOne,false);
                    }else if(tagLiked){
                        // Already liked: after the reason is typed, the like is reverted and the
                        // dislike is then sent, in that order, by cancelPraiseThenTread.
                        DlgUtil.showInputDlg(mAty, "原因反馈", "请将您认为没有帮助的原因告诉我们吧，谢谢！", new IInputDlgListener() {
                            @Override
                            public void onInput(String inputCont) {
                                DlgUtil.closeDlg();
                                cancelPraiseThenTread(taskOne, inputCont);
                            }
                        });
                    }else{
                        // Neither state is set, so the dislike is sent directly with the typed
                        // reason.
                        DlgUtil.showInputDlg(mAty, "原因反馈", "请将您认为没有帮助的原因告诉我们吧，谢谢！", new IInputDlgListener() {
                            @Override
                            public void onInput(String inputCont) {
                                DlgUtil.closeDlg();
                                praiseAndTread(taskOne,false, inputCont);
                            }
                        });
                    }
                }
            });
            // The SPUtil value is re-read on every header bind; only an empty or missing value
            // counts as logged out.
            if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined"))) {
                // 未登录时隐藏反馈区域
                taskOne.llHelp.setVisibility(View.GONE);
            }
        } else {
            final TaskTwoHeaderViewHolder taskTwo = (TaskTwoHeaderViewHolder) holder;
            // Shifts past the header: position 1 reads comment 0, and position 3 reads comment 2.
            final int cmtIndex = position - 1;
            final HashMap<String, String> hm = hmCommentsList.get(cmtIndex);
            ImgUtil.displayNetImg(hm.get("avatarUrl"), taskTwo.civTackComNameImg,
                    ImgUtil.avatarUniversalOpts, null);
            taskTwo.tvTackComName.setText(hm.get("createdBy.basic.name"));
            // Strips the ISO-style separators for display, so "yyyy-MM-ddTHH:mm:ssZ" becomes
            // "yyyy-MM-dd HH:mm:ss".
            taskTwo.tvTackComDate.setText(hm.get("createdOn").replace('T', ' ').replace("Z",""));
            taskTwo.tvTackComInfo.setText(hm.get("body.text"));
                final String strName = hm.get("createdBy.basic.name");
                final String strCommentID = hm.get("id");
                // Tapping the comment text starts a reply to that comment; logged-out users get
                // the login dialog instead.
                taskTwo.tvTackComInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined"))) {
                            //起始步骤显示登陆DLG
                            DlgUtil.showNoLoginDlg(mAty);
                        } else {
                            // The message carries what=2, arg1=24690 and a ModComment holding the
                            // replied-to author's name and comment id; the same shape is sent for
                            // reply rows in renderRepLayout.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 2;
                            msg.arg1 = 24690;
                            ModComment modComment = new ModComment();
                            modComment.setCmtResTo(strName);
                            modComment.setCmtId(strCommentID);
                            msg.obj = modComment;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
                // "replies" holds the raw JSON array string, and isEmpty is called on it directly.
                final String strReplies = hm.get("replies");
                if (!strReplies.isEmpty()) {
                    taskTwo.llComReplyList.setVisibility(View.VISIBLE);
                    // Holders are recycled, so old reply rows must be removed before rendering, or
                    // rows from a previously bound comment would pile up.
                    taskTwo.llComReplyList.removeAllViews();
                    renderRepLayout(taskTwo.llComReplyList, strReplies, hm.get("createdBy.basic.name"));

                } else {
                    taskTwo.llComReplyList.setVisibility(View.GONE);
                }
            // The complaint link reports this comment by its own id with empty complaint text.
            taskTwo.tvTackComComplaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined"))) {
                        //起始步骤显示登陆DLG
                        DlgUtil.showNoLoginDlg(mAty);
                    } else {
                        //要传的是评论ID 而非属于问答的ID
                        reportComment(hm.get("id"),"");
                    }
                }
            });
            // Example: with 10 comments the item count is 11, so binding position 10 (the last
            // comment) sends 3. With 9 comments, or any earlier position, 4 is sent instead.
            if((position==hmCommentsList.size())&&(hmCommentsList.size()>=10)){
            mHandler.sendEmptyMessage(3);
            }else{
                mHandler.sendEmptyMessage(4);
            }
        }
    }
    @Override
    public int getItemCount() {
        // One header row plus one row per top-level comment; an empty list still yields 1, so the
        // header always shows.
        return hmCommentsList.size() + 1;
    }


    /**
     * Holds the header's views: the article fields, the WebView body, the like/dislike icons,
     * their clickable containers and the llHelp area that is hidden for logged-out users.
     */
    class TaskOneHeaderViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIsUseImg, ivIsUnlessImg;
        private LinearLayout llTaskUseful, llTaskUseless;
        private TextView tvKlDetailTitle, tvKlDetailCreatedOn, tvKlDetailColumn, tvNoCmts,
                tvKlDetailAge, tvKlDetailCategory;
        private WebView wvDetails;
        private LinearLayout llHelp;

        public TaskOneHeaderViewHolder(View itemView) {
            super(itemView);
            ivIsUseImg = (ImageView) itemView.findViewById(R.id.ivIsuseImg);
            ivIsUnlessImg = (ImageView) itemView.findViewById(R.id.ivIsUnlessImg);
            llTaskUseful = (LinearLayout) itemView.findViewById(R.id.llTaskUseful);
            llTaskUseless = (LinearLayout) itemView.findViewById(R.id.llTaskUseless);
            tvKlDetailTitle = (TextView) itemView.findViewById(R.id.tvKlDetailTitle);
            tvKlDetailCreatedOn = (TextView) itemView.findViewById(R.id.tvKlDetailCreatedOn);
            tvKlDetailColumn = (TextView) itemView.findViewById(R.id.tvKlDetailColumn);
            tvNoCmts = (TextView) itemView.findViewById(R.id.tvNoCmts);
            tvKlDetailAge = (TextView) itemView.findViewById(R.id.tvKlDetailAge);
            tvKlDetailCategory = (TextView) itemView.findViewById(R.id.tvKlDetailCategory);
            wvDetails = (WebView) itemView.findViewById(R.id.wvDetails);
            llHelp = (LinearLayout) itemView.findViewById(R.id.llHelp);
        }
    }

    /**
     * Holds one comment row's views: avatar, author, date, text, complaint link and the container
     * that receives flattened reply rows.
     */
    class TaskTwoHeaderViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civTackComNameImg;
        private TextView tvTackComName, tvTackComComplaint, tvTackComDate, tvTackComInfo;
        private LinearLayout llComReplyList;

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

    /**
     * Flattens the reply tree with getAllReps, then inflates one row per reply in that order and
     * appends it to llComReplyList; the caller clears the container first.
     */
    private void renderRepLayout(LinearLayout llComReplyList, String strReplies, String strParentName) {
        final List<HashMap<String, String>> listHmReplys = new ArrayList<>();
        getAllReps(listHmReplys, strReplies, strParentName);
        for (int i = 0; i < listHmReplys.size(); i++) {
            final HashMap<String, String> hm = listHmReplys.get(i);
            // The row is inflated with a null parent, so the container's default layout params
            // apply when it is added rather than any from the XML root.
            View taskTwoView = LayoutInflater.from(mAty).inflate(R.layout.rvitem_taskcommentreply, null);
            TextView tvComPlayFrom = (TextView) taskTwoView.findViewById(R.id.tvComPlayFrom);
            TextView tvComPlayMain = (TextView) taskTwoView.findViewById(R.id.tvComPlayMain);
            TextView tvComPlayInfo = (TextView) taskTwoView.findViewById(R.id.tvComPlayInfo);
            tvComPlayFrom.setText(hm.get("createdBy.basic.name"));
            // "main" is the name of the author being replied to, as filled in by getAllReps, so
            // each row reads as from-author, to-author, text.
            tvComPlayMain.setText(hm.get("main"));
            tvComPlayInfo.setText(hm.get("body.text"));
            final String strCommentID = hm.get("id");
            final String strName = hm.get("createdBy.basic.name");
            // Tapping a whole reply row starts a reply to that reply, sending the same what=2
            // message as a tap on the top-level comment.
            taskTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined"))) {
                        //起始步骤显示登陆DLG
                        DlgUtil.showNoLoginDlg(mAty);
                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = 24690;
                        ModComment modComment = new ModComment();
                        modComment.setCmtResTo(strName);
                        modComment.setCmtId(strCommentID);
                        msg.obj = modComment;
                        mHandler.sendMessage(msg);
                    }
                }
            });
            llComReplyList.addView(taskTwoView);
        }

    }

    /**
     * Walks the reply tree depth-first, appending each reply before its own replies. Example:
     * comment by A has reply B, and B has reply C; the result is [B with main A, C with main B].
     */
    private void getAllReps(List<HashMap<String, String>> hmArrayList, String strReplies, String strParentName) {
        // An empty JSONArray is passed as the fallback, and the loop simply runs zero times when
        // the array is empty.
        JSONArray jaReplieList = JsonUtil.buildJArrayFromString(strReplies, new JSONArray());
        for (int i = 0; i < jaReplieList.length(); i++) {
            JSONObject joReplie = JsonUtil.getJObjFromJArray(jaReplieList, i);
            HashMap<String, String> hs = new HashMap<>();
            String strName = JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(JsonUtil.getJObjFromJObj(joReplie, "createdBy"), "basic"), "name");
            hs.put("createdBy.basic.name", strName);
            // Reply dates get the same T-to-space and Z-removal treatment as top-level comments;
            // renderRepLayout does not display this field.
            hs.put("createdOn", JsonUtil.getValueFromJObj(joReplie, "createdOn").replace('T', ' ').replace("Z",""));
            hs.put("body.text", JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(joReplie, "body"), "text"));
            hs.put("id", JsonUtil.getValueFromJObj(joReplie, "id"));
            hs.put("main", strParentName);
            LogUtil.d("KnowledgeDetailsAty","main："+strParentName+"|strName:"+strName);
            // Nested replies are read back as a string so the same method can recurse on them.
            String strReplie = JsonUtil.getValueFromJObj(joReplie, "replies");
            hmArrayList.add(hs);
            // Recursion happens after the add, so a parent always precedes its children. The
            // child's "main" becomes this reply's author name.
            if (!strReplie.isEmpty()) {
                getAllReps(hmArrayList, strReplie, strName);
            }
        }
    }

    /**
     * Sends a like (liked=true) or a dislike (liked=false) with an optional suggestion. On success
     * it sets both icons and both tags, because the two states exclude each other, and then
     * notifies the handler.
     */
    public void praiseAndTread(final TaskOneHeaderViewHolder taskOne, final boolean liked,String strAdvice) {
        DlgUtil.showProgressDlg(mAty, "");
        Map<String, String> mapBodyArgs = new HashMap<>();
        JSONObject dataJsonObject = new JSONObject();
        // Body shape: {"feedback":{"liked":..,"suggestion":..}}; the suggestion is empty for
        // likes.
        JsonUtil.putValue(dataJsonObject, "liked", liked);
        JsonUtil.putValue(dataJsonObject, "suggestion", strAdvice);//只有点倒彩的时候有意见项
        JSONObject rootJsonObject = new JSONObject();
        JsonUtil.putValue(rootJsonObject, "feedback", dataJsonObject);
        // The JSON text with "?application/json" appended is the value of the "feedback" part, the
        // same convention used by the "revert" requests below.
        mapBodyArgs.put("feedback", rootJsonObject + "?application/json");
        String url = "http://api.example:3000/contents/knowledges/" + strKnowledgeID + "/feedback";
        LogUtil.d("KnowledgeDetailsAty赞", mapBodyArgs.toString());
        LogUtil.d("KnowledgeDetailsAty url", url);
        // Setting feedback goes through SRUtil.putData, while reverting goes through
        // SRUtil.postData to the same URL.
        SRUtil.putData(url, null, mapBodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("KnowledgeDetailsAty没用", res);
                String strEC = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec");
                // "ec" is compared case-insensitively; a missing or unparsable response falls to
                // the failure toast and leaves icons and tags unchanged.
                if ("OK".equalsIgnoreCase(strEC)) {
                    if(liked){
                        taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise_down);
                        taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread);
                        taskOne.ivIsUseImg.setTag(true);
                        taskOne.ivIsUnlessImg.setTag(false);
                    } else{
                        taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread_down);
                        taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise);
                        taskOne.ivIsUnlessImg.setTag(true);
                        taskOne.ivIsUseImg.setTag(false);
                    }
                    // what=1 is sent only on success, after the tags are already updated.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } else {
                    ToastUtil.showCenterTst(mAty, "失败");
                }
            }
        });
    }

    /**
     * Reverts one earlier action: liked=true clears the like and liked=false clears the dislike.
     * Only the matching icon and tag are reset.
     */
    public void cancelPraiseAndTread(final TaskOneHeaderViewHolder taskOne, final boolean liked) {
        DlgUtil.showProgressDlg(mAty, "");
        Map<String, String> mapBodyArgs = new HashMap<>();
        JSONObject dataJsonObject = new JSONObject();
        JsonUtil.putValue(dataJsonObject, "liked", liked);
        JSONObject rootJsonObject = new JSONObject();
        // Body shape: {"revert":{"liked":..}}, sent as the "revert" part.
        JsonUtil.putValue(rootJsonObject, "revert", dataJsonObject);
        mapBodyArgs.put("revert", rootJsonObject + "?application/json");
        LogUtil.d("KnowledgeDetailsAty取消", "http://api.example:3000/contents/knowledges/" + strKnowledgeID + "/feedback");
        SRUtil.postData("http://api.example:3000/contents/knowledges/" + strKnowledgeID + "/feedback", null, mapBodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("KnowledgeDetailsAty有用没用", res);
                String strEC = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec");
                if ("OK".equalsIgnoreCase(strEC)) {
                    if(liked){
                        taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise);
                        taskOne.ivIsUseImg.setTag(false);
                    } else{
                        taskOne.ivIsUnlessImg.setImageResource(R.mipmap.ic_handtread);
                        taskOne.ivIsUnlessImg.setTag(false);
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } else {
                    ToastUtil.showCenterTst(mAty, "操作失败");
                }
            }
        });
    }

    // 先取消踩，成功后再点赞
    public void cancelTreadThenPraise(final TaskOneHeaderViewHolder taskOne) {
        // Unlike the single-step methods, no progress dialog is shown here; praiseAndTread shows
        // one only after the revert succeeds. A failed revert never sends the like.
        Map<String, String> mapBodyArgs = new HashMap<>();
        JSONObject dataJsonObject = new JSONObject();
        // liked=false selects the dislike for reverting.
        JsonUtil.putValue(dataJsonObject, "liked", false);
        JSONObject rootJsonObject = new JSONObject();
        JsonUtil.putValue(rootJsonObject, "revert", dataJsonObject);
        mapBodyArgs.put("revert", rootJsonObject + "?application/json");
        SRUtil.postData("http://api.example:3000/contents/knowledges/" + strKnowledgeID + "/feedback", null, mapBodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                String strEC = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec");
                // The dislike tag is cleared before the like is sent, so the icons stay consistent
                // even if the like request then fails.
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
     * Mirror of cancelTreadThenPraise: it reverts the like, then sends a dislike carrying the
     * reason typed in the dialog.
     */
    public void cancelPraiseThenTread(final TaskOneHeaderViewHolder taskOne, final String strAdvice) {
        Map<String, String> mapBodyArgs = new HashMap<>();
        JSONObject dataJsonObject = new JSONObject();
        // liked=true selects the like for reverting.
        JsonUtil.putValue(dataJsonObject, "liked", true);
        JSONObject rootJsonObject = new JSONObject();
        JsonUtil.putValue(rootJsonObject, "revert", dataJsonObject);
        mapBodyArgs.put("revert", rootJsonObject + "?application/json");
        SRUtil.postData("http://api.example:3000/contents/knowledges/" + strKnowledgeID + "/feedback", null,
                mapBodyArgs, new IServeRes() {
                    @Override
                    public void resCallBack(String res) {
                        String strEC = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec");
                        if ("OK".equalsIgnoreCase(strEC)) {
                            taskOne.ivIsUseImg.setImageResource(R.mipmap.ic_handpraise);
                            taskOne.ivIsUseImg.setTag(false);
                            // The reason collected by the dialog only reaches the server in this
                            // second request, as the suggestion.
                            praiseAndTread(taskOne, false, strAdvice);
                        } else {
                            ToastUtil.showCenterTst(mAty, "操作失败！");
                        }
                    }
                });
    }

    /**
     * Files a complaint about one comment by its id; the caller always passes empty complaint
     * text.
     */
    private void reportComment(String commentId, String reportTxt) {
        // An empty or null id does nothing at all, not even the progress dialog.
        if (!StringUtil.isNullOrEmpty(commentId)) {
            DlgUtil.showProgressDlg(mAty, "");
            LogUtil.d("report id", "*" + commentId);

            Map<String, String> bodyArgs = new HashMap<>();
            bodyArgs.put("commentId", commentId);
            bodyArgs.put("text", reportTxt);

            // The body carries plain "commentId" and "text" fields, without the JSON-part suffix
            // used by the feedback requests.
            SRUtil.putData("http://api.example:3000/operations/complaint/comment", null, bodyArgs, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    // The response content is not inspected; any response that reaches this
                    // callback shows the success toast.
                    ToastUtil.showNormalTst(mAty, "举报成功！");
                }
            });
        }
    }

}
