/*
 * Feeds a RecyclerView whose position 0 is a single header and whose later positions are knowledge
 * articles. The header binding sits in a static field, so onBindViewHolder, refresh and the static
 * message receiver all work on that one header layout. Each header bind runs these passes in
 * order: child profile with the message icon, then the five assessment buttons, then a task panel
 * chosen by mCategoryStatus. Login and child details are read again from SPUtil keys such as
 * isLogined, cKidId and cKidName on every bind. User actions either start an activity directly or
 * go out as numbered messages on the Handler passed in, and refresh swaps in new data and rebinds
 * every row.
 */
package cn.ixdador.kids.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.FaqAty;
import cn.ixdador.kids.activity.KnowledgeDetailsAty;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.TestAty;
import cn.ixdador.kids.broadcast.MsgTipsReceiver;
import cn.ixdador.kids.databinding.RvitemGrowupheaderBinding;
import cn.ixdador.kids.databinding.RvitemGrowupitemBinding;
import cn.ixdador.kids.interfaces.IDlgSelect;
import cn.ixdador.kids.model.ModDlgSelect;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModGrowUpPushAty;
import cn.ixdador.kids.model.ModKnowledge;
import cn.ixdador.kids.model.ModTask;
import cn.ixdador.kids.model.ModTest;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.StringUtil;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

/**
 * Keeps its own lists, filled by the constructor and by refresh. The header row reads mModTests,
 * mTargetTasks and mCategoryStatus, and the item rows read mModKnowledges.
 */
public class MainGrowUpAdp extends BaseAdp {
    /**
     * Each entry fills one of the five assessment buttons by matching its exact type name. The
     * task-type dialog also reads this list by row index.
     */
    private List<ModTest> mModTests = new ArrayList<>(); // 头部的bean
    /**
     * Each inner list is one task group, shown as one pager page. mCurrentTaskPosition indexes the
     * outer list, and the first task of the selected group supplies the goal text.
     */
    private List<List<ModTask>> mTargetTasks = new ArrayList<>(); // 任务分组集合
    /**
     * Item row n, for n of at least 1, shows entry n-1.
     */
    private List<ModKnowledge> mModKnowledges = new ArrayList<>(); // 知识
    /**
     * Used only by getItemCount, and only when mModKnowledges is empty.
     */
    private List<ModGrowUpPushAty> mModGrowUpPushAties = new ArrayList<>(); // 活动
    /**
     * Compared against "1" to "8" and "10" in handleTaskData to decide which task panel views show
     * and what they say. Any other value keeps the panel in its reset state.
     */
    private String mCategoryStatus = ""; // 任务情况类别
    /**
     * Serves as the Context for SPUtil reads, starts activities, and supplies the fragment manager
     * for the task pager.
     */
    private MainAty mAty;
    /**
     * Set by the pager's page-selected callback and reset to 0 by refresh. With status 3, 5, 7 or
     * 8 it must stay below mTargetTasks.size() whenever the header binds, because the goal lookup
     * calls get with it.
     */
    private int mCurrentTaskPosition; // 目前的Task位置
    /**
     * Created on the first header bind for a logged-in user with a child, and kept after that.
     * Later task lists reach it only through refresh.
     */
    private GrowupTaskVpAdp mGrowupTaskVpAdp;
    /**
     * Receives each numbered request the header raises: 1 from the message icon, 2 from the
     * avatar, 4 and 5 from the two rank areas, 6 with a ModTest from an assessment button, 7 with
     * a test type id, 8 with an age group.
     */
    private Handler mHandler;
    /**
     * Overwritten on every item bind and read only inside handleKnowledgeOrActivityItem.
     */
    private String strShortSketch;

    /**
     * Copies the elements of each list argument into this adapter's own lists. Later changes the
     * caller makes to its own lists don't reach the rows until refresh is called. No list argument
     * may be null, since addAll is called on each one.
     */
    public MainGrowUpAdp(MainAty aty, List<ModTest> modTests, List<List<ModTask>> targetTasks,
                         List<ModKnowledge> modKnowledges, List<ModGrowUpPushAty> modGrowUpPushAties,
                         String categoryStatus, Handler handler) {
        LogUtil.d("MainGrowUpAdp", "构造");
        mAty = aty;
        // The fields start as new empty lists, so these clears leave them empty before the copies
        // are added.
        mModTests.clear();
        mTargetTasks.clear();
        mModKnowledges.clear();
        mModGrowUpPushAties.clear();
        mModTests.addAll(modTests);
        mTargetTasks.addAll(targetTasks);
        mModKnowledges.addAll(modKnowledges);
        mModGrowUpPushAties.addAll(modGrowUpPushAties);
        mCategoryStatus = categoryStatus;
        mHandler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d("MainGrowUpAdp", "onCreateViewHolder");
        RecyclerView.ViewHolder holder;
        // 头部类型
        if (24625 == viewType) {
            RvitemGrowupheaderBinding rvitemGrowupheaderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.rvitem_growupheader, parent, false);
            // This constructor call is what sets mRvitemGrowupheaderBinding to the freshly
            // inflated header.
            holder = new GrowUpHeaderViewHolder(rvitemGrowupheaderBinding.getRoot(), rvitemGrowupheaderBinding);
        } else {
            RvitemGrowupitemBinding rvitemGrowupitemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.rvitem_growupitem, parent, false);
            holder = new GrowUpItemViewHolder(rvitemGrowupitemBinding.getRoot(), rvitemGrowupitemBinding);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtil.d("MainGrowUpAdp", "onBindViewHolder");
        if (0 == position) {
            // The header root is made visible before its parts are filled.
            mRvitemGrowupheaderBinding.llHeaderRoot.setVisibility(View.VISIBLE);
            handleChildData(mRvitemGrowupheaderBinding);
            handleAssessmentData(mRvitemGrowupheaderBinding);
            handleTaskData(mRvitemGrowupheaderBinding);
            handleKnowledgeOrActivityHeader(mRvitemGrowupheaderBinding);
        } else {
            // With no knowledge entries, the rows counted from mModGrowUpPushAties bind nothing.
            // For example, no knowledge and two activities give three rows, and only the header is
            // filled.
            if (mModKnowledges.size() >= 1) {
                final GrowUpItemViewHolder growUpItemViewHolder = (GrowUpItemViewHolder) holder;
                // Position 3 shows mModKnowledges.get(2), because the header takes position 0.
                final ModKnowledge modKnowledge = mModKnowledges.get(position - 1);
                // The listener captures this bind's modKnowledge, so a recycled row opens the
                // entry it was last bound to.
                growUpItemViewHolder.rvitemGrowupitemBinding.llItemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mModKnowledges.size() >= 1) {
                            // Opens the detail screen with the entry's id, image URL and full
                            // sketch as extras; only the row text is shortened.
                            Intent knowledgeDetailsIntent = new Intent(mAty, KnowledgeDetailsAty.class);
                            knowledgeDetailsIntent.putExtra("knowledgeId", modKnowledge.getId());
                            knowledgeDetailsIntent.putExtra("knowledgeImgUrl", modKnowledge.getImgUrl());
                            String strSketch = modKnowledge.getSketch();
                            knowledgeDetailsIntent.putExtra("knowledgeShareSketch", strSketch);
                            mAty.startActivity(knowledgeDetailsIntent);
                        }
                    }
                });

                // Fills the row's image, title, shortened sketch and praise count.
                handleKnowledgeOrActivityItem(growUpItemViewHolder.rvitemGrowupitemBinding, modKnowledge);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 1; // header总是一个

        if (mModKnowledges.size() > 0) {
            count = mModKnowledges.size() + 1;
        } else if (mModGrowUpPushAties.size() > 0) {
            count = mModGrowUpPushAties.size() + 1;
        }

        return count;
    }

    /**
     * Keeps no binding of its own; its constructor writes the binding into the static field. The
     * most recently created header holder is therefore the one every header update reaches.
     */
    static class GrowUpHeaderViewHolder extends RecyclerView.ViewHolder {


        public GrowUpHeaderViewHolder(View itemView, final RvitemGrowupheaderBinding rvitemGrowupheaderBinding) {
            super(itemView);
            mRvitemGrowupheaderBinding = rvitemGrowupheaderBinding;
        }
    }

    /**
     * Holds the binding for one knowledge row, used by onBindViewHolder to reach the row's views.
     */
    static class GrowUpItemViewHolder extends RecyclerView.ViewHolder {
        RvitemGrowupitemBinding rvitemGrowupitemBinding;

        public GrowUpItemViewHolder(View itemView, RvitemGrowupitemBinding binding) {
            super(itemView);
            this.rvitemGrowupitemBinding = binding;
        }
    }

    /**
     * Sets up the top of the header: the message icon, the two rank areas and the child avatar.
     * The child views are hidden first, then shown according to one of three states read from
     * SPUtil: logged out, logged in without a child, or logged in with a child.
     */
    private void handleChildData(final RvitemGrowupheaderBinding rvitemGrowupheaderBinding) {
        rvitemGrowupheaderBinding.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends message 1, shows the plain icon and clears tipsNotification, so the next
                // bind also picks the plain icon.
                mHandler.sendEmptyMessage(1);
                rvitemGrowupheaderBinding.ivMsg.setImageResource(R.mipmap.iv_msg);
                SPUtil.clearSpecifyKeyValue(mAty, "tipsNotification");
            }
        });


        rvitemGrowupheaderBinding.rlParChildValueRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value rank area sends message 4, and the task rank area below sends message
                // 5.
                mHandler.sendEmptyMessage(4);
            }
        });


        rvitemGrowupheaderBinding.rlParChildTaskRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(5);
            }
        });


        rvitemGrowupheaderBinding.ivChildAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends message 2 only when isLogined is non-empty. In the logged-out branch below
                // this listener is replaced, because a view keeps only its last click listener.
                String sessionId = SPUtil.getStrValue(mAty, "isLogined");
                if (!StringUtil.isNullOrEmpty(sessionId)) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });

        // 先不显示任何字眼
        rvitemGrowupheaderBinding.ivChildAvatar.setVisibility(View.GONE);
        rvitemGrowupheaderBinding.tvChildName.setVisibility(View.GONE);
        rvitemGrowupheaderBinding.ivGender.setVisibility(View.GONE);
        rvitemGrowupheaderBinding.tvChildAge.setVisibility(View.GONE);
        rvitemGrowupheaderBinding.tvPrompt.setVisibility(View.GONE);

        // 处理小红点
        String saveSessionId = SPUtil.getStrValue(mAty, "sessionId");
        // The message icon depends on the sessionId key, while the login checks in this adapter
        // read isLogined. An empty sessionId makes the icon INVISIBLE but keeps its space in the
        // layout. Otherwise, a non-empty tipsNotification selects the red icon.
        if (StringUtil.isNullOrEmpty(saveSessionId)) {
            mRvitemGrowupheaderBinding.ivMsg.setVisibility(View.INVISIBLE);
        } else {
            mRvitemGrowupheaderBinding.ivMsg.setVisibility(View.VISIBLE);
            String tipsNotification = SPUtil.getStrValue(mAty, "tipsNotification");
            if (!StringUtil.isNullOrEmpty(tipsNotification)) {
                mRvitemGrowupheaderBinding.ivMsg.setImageResource(R.mipmap.iv_msg_red);
            } else {
                mRvitemGrowupheaderBinding.ivMsg.setImageResource(R.mipmap.iv_msg);
            }
        }

        // isLogined decides which of the three header states below applies.
        String sessionId = SPUtil.getStrValue(mAty, "isLogined");
        // 登陆和没有小孩的情况
        if (StringUtil.isNullOrEmpty(sessionId)) {
            // Logged out: the avatar shows the default image, tvChildAge becomes a login/register
            // link, and tvPrompt carries the sign-in prompt.
            rvitemGrowupheaderBinding.ivChildAvatar.setVisibility(View.VISIBLE);
            rvitemGrowupheaderBinding.tvChildAge.setVisibility(View.VISIBLE);
            rvitemGrowupheaderBinding.tvPrompt.setVisibility(View.VISIBLE);
            rvitemGrowupheaderBinding.ivChildAvatar.setImageResource(R.mipmap.iv_avatardft);
            rvitemGrowupheaderBinding.tvChildAge.setText("登录/注册");
            rvitemGrowupheaderBinding.tvPrompt.setText("登录亲子派，定制您家孩子的成长计划");

            // Replaces the listener set above, so a logged-out tap on the avatar shows the
            // no-login dialog instead of sending message 2.
            rvitemGrowupheaderBinding.ivChildAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DlgUtil.showNoLoginDlg(mAty);
                }
            });
            rvitemGrowupheaderBinding.tvChildAge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears all activities through KidsApp before starting the login screen.
                    KidsApp.clearAllAty();
                    mAty.startActivity(new Intent(mAty, LoginAty.class));
                }
            });
        } else {
            String cKidId = SPUtil.getStrValue(mAty, "cKidId");
            // Logged in with no cKidId: only the avatar and the prompt show, with the add-child
            // image and a solid colour behind the header. tvPrompt's text is not set here, so it
            // keeps whatever the layout or an earlier bind left in it.
            if (StringUtil.isNullOrEmpty(cKidId)) {
                rvitemGrowupheaderBinding.ivChildAvatar.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.tvPrompt.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.ivChildAvatar.setImageResource(R.mipmap.iv_avataraddchild);
                rvitemGrowupheaderBinding.ivHeaderBg.setBackgroundColor(mAty.getResources().getColor(R.color.Yellow_Txt));

            } else {

                // Child present: all four child views show, with name, gender and age read as
                // stored strings.
                rvitemGrowupheaderBinding.ivChildAvatar.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.tvChildName.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.ivGender.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.tvChildAge.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.tvChildName.setText(SPUtil.getStrValue(mAty, "cKidName"));
                String strGender = SPUtil.getStrValue(mAty, "cKidGender");
                LogUtil.d("gender", "*" + strGender);
                // Only the exact string true selects the male icon. Any other value, including
                // empty, selects the female icon.
                if ("true".equals(strGender)) {
                    rvitemGrowupheaderBinding.ivGender.setImageResource(R.mipmap.ic_male);
                } else {
                    rvitemGrowupheaderBinding.ivGender.setImageResource(R.mipmap.ic_female);
                }
                rvitemGrowupheaderBinding.tvChildAge.setText(SPUtil.getStrValue(mAty, "cKidAge"));
                String avatarUrl = SPUtil.getStrValue(mAty, "cKidAvatarUrl");
                LogUtil.d("avatarUrl", "*" + avatarUrl);

                // The avatar loads asynchronously, and the header background is set only when
                // loading completes.
                ImgUtil.displayNetImg(avatarUrl, rvitemGrowupheaderBinding.ivChildAvatar,
                        ImgUtil.avatarUniversalOpts, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // A null bitmap clears the background image.
                                if (loadedImage == null) {
                                    rvitemGrowupheaderBinding.ivHeaderBg.setImageResource(0);
                                } else {
                                    int oriWidth = loadedImage.getWidth(), oriHeight = loadedImage.getHeight();

                                    // The background is cleared only when both sides are under 10
                                    // pixels. An 8 by 8 image clears it, while an 8 by 200 image
                                    // is still blurred.
                                    if (oriWidth < 10 && oriHeight < 10) {
                                        rvitemGrowupheaderBinding.ivHeaderBg.setImageResource(0);
                                    } else {
                                        // 模糊处理
                                        Bitmap temp = loadedImage.copy(loadedImage.getConfig(), true);
                                        // The blur with radius 10 runs on temp, a mutable copy of
                                        // loadedImage, while the avatar gets loadedImage itself.
                                        rvitemGrowupheaderBinding.ivChildAvatar.setImageBitmap(loadedImage);
                                        rvitemGrowupheaderBinding.ivHeaderBg.setImageBitmap(StackBlur.blurNativelyPixels(temp, 10, false));
                                    }
                                }
                            }
                        });


            }
        }
    }

    /**
     * Fills the assessment block: the FAQ link, the age-range selector and five buttons, one per
     * test type. When logged in, each button's text is that test's status and its tag the test
     * type id, both from mModTests, and a tap forwards them in a ModTest.
     */
    private void handleAssessmentData(final RvitemGrowupheaderBinding rvitemGrowupheaderBinding) {
        rvitemGrowupheaderBinding.tvFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAty.startActivity(new Intent(mAty, FaqAty.class));
            }
        });

        // An empty isLogined hides the whole block, and nothing else in this method runs,
        // including the button listeners.
        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined"))) {
            rvitemGrowupheaderBinding.llGrowupTest.setVisibility(View.GONE);
        } else {
            if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
                rvitemGrowupheaderBinding.tvSelectAgeRange.setVisibility(View.GONE);
            }
            rvitemGrowupheaderBinding.llGrowupTest.setVisibility(View.VISIBLE);

            rvitemGrowupheaderBinding.tvSelectAgeRange.setVisibility(View.VISIBLE);
            // Only the stored groups 3, 4 and 5 set a label; any other value leaves the label text
            // as it was. Each label has the form start~end, which the button taps later split on
            // ~.
            String curChildAgeGroup = SPUtil.getStrValue(mAty, "cKidSelectedAgeGroup");

            if ("3".equals(curChildAgeGroup)) {
                rvitemGrowupheaderBinding.tvSelectAgeRange.setText("3~4岁 ");
            } else if ("4".equals(curChildAgeGroup)) {
                rvitemGrowupheaderBinding.tvSelectAgeRange.setText("4~5岁 ");
            } else if ("5".equals(curChildAgeGroup)) {
                rvitemGrowupheaderBinding.tvSelectAgeRange.setText("5~6岁 ");
            }

            rvitemGrowupheaderBinding.tvSelectAgeRange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog lists ProSpecifyUtil.getAgeGroup(), and the callback reads the
                    // same list with the chosen row index.
                    DlgUtil.showSelectDlg(mAty, true, ProSpecifyUtil.getAgeGroup(), new IDlgSelect() {
                        @Override
                        public void onSelected(int position) {
                            String sAge = ProSpecifyUtil.getAgeGroup().get(position).getTxt();
                            rvitemGrowupheaderBinding.tvSelectAgeRange.setText(sAge + " ");
                            // The part before the first ~ becomes the group, so a row text of 4~5岁
                            // gives 4. It is stored under cKidSelectedAgeGroup so the next bind
                            // shows the matching label, and it is then sent as message 8.
                            String ageGroup = sAge.split("~")[0];

                            SPUtil.putValue2SP(mAty, "cKidSelectedAgeGroup", ageGroup);
                            Message msg = mHandler.obtainMessage();
                            msg.what = 8;
                            msg.obj = ageGroup;
                            mHandler.sendMessage(msg);
                            DlgUtil.closeDlg();
                        }
                    });
                }
            });
            // Each test is matched on its exact type name; a name outside the five listed changes
            // no button. If two tests share a name, the later one wins, because its text and tag
            // are set last.
            if (mModTests.size() > 0) {
                for (ModTest modTest : mModTests) {
                    String testTypeId = modTest.getTestTypeId();
                    String testTypeName = modTest.getTestTypeName();
                    String testTypeStatus = modTest.getTestTypeStatus();

                    if ("健康".equals(testTypeName)) {
                        rvitemGrowupheaderBinding.tvHealthTest.setText(testTypeStatus);
                        rvitemGrowupheaderBinding.tvHealthTest.setTag(testTypeId);
                    } else if ("语言".equals(testTypeName)) {
                        rvitemGrowupheaderBinding.tvLanguageTest.setText(testTypeStatus);
                        rvitemGrowupheaderBinding.tvLanguageTest.setTag(testTypeId);
                    } else if ("社会".equals(testTypeName)) {
                        rvitemGrowupheaderBinding.tvSocialTest.setText(testTypeStatus);
                        rvitemGrowupheaderBinding.tvSocialTest.setTag(testTypeId);
                    } else if ("科学".equals(testTypeName)) {
                        rvitemGrowupheaderBinding.tvScienceTest.setText(testTypeStatus);
                        rvitemGrowupheaderBinding.tvScienceTest.setTag(testTypeId);
                    } else if ("艺术".equals(testTypeName)) {
                        rvitemGrowupheaderBinding.tvArtTest.setText(testTypeStatus);
                        rvitemGrowupheaderBinding.tvArtTest.setTag(testTypeId);
                    }
                }
            }

            // Each of the five button listeners follows the same steps. Without cKidId, a prompt
            // dialog says no child has been added. With a child, the button's tag and text, plus
            // the age group cut from the age label, go out as message 6 in a new ModTest.
            rvitemGrowupheaderBinding.tvHealthTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
                        DlgUtil.showPromptDlg(mAty, new int[]{View.VISIBLE, View.GONE, View.VISIBLE},
                                new String[]{"提示", "您还没有添加孩子哦!", "确定", "确定"}, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    } else {
                        String strTestTypeId;
                        // A button that no entry in mModTests matched has a null tag, which is
                        // sent as an empty id.
                        if (rvitemGrowupheaderBinding.tvHealthTest.getTag() != null) {
                            strTestTypeId = rvitemGrowupheaderBinding.tvHealthTest.getTag().toString();
                        } else {
                            strTestTypeId = "";
                        }

                        String strTestTypeStatus;
                        if (rvitemGrowupheaderBinding.tvHealthTest.getText() != null) {
                            strTestTypeStatus = rvitemGrowupheaderBinding.tvHealthTest.getText().toString();
                        } else {
                            strTestTypeStatus = "";
                        }

                        // The label 3~4岁 followed by a space gives ageGroup 3; a label with no ~
                        // is sent whole.
                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        ModTest modTest = new ModTest();
                        modTest.setTestTypeId(strTestTypeId);
                        modTest.setTestTypeStatus(strTestTypeStatus);
                        // The name and index identify the button: 健康 0, 语言 1, 社会 2, 科学 3, 艺术 4.
                        // This is the same order as the rows of the task-type dialog.
                        modTest.setTestTypeName("健康测评");
                        modTest.setTestAgeGroup(ageGroup);
                        modTest.setTestIndexInAll(0);
                        msg.obj = modTest;
                        mHandler.sendMessage(msg);
                    }
                }
            });

            // Same steps as the 健康 button, sent with the name 语言测评 and index 1.
            rvitemGrowupheaderBinding.tvLanguageTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
                        DlgUtil.showPromptDlg(mAty, new int[]{View.VISIBLE, View.GONE, View.VISIBLE},
                                new String[]{"提示", "您还没有添加孩子哦!", "确定", "确定"}, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    } else {
                        String strTestTypeId;
                        if (rvitemGrowupheaderBinding.tvLanguageTest.getTag() != null) {
                            strTestTypeId = rvitemGrowupheaderBinding.tvLanguageTest.getTag().toString();
                        } else {

                            strTestTypeId = "";
                        }

                        String strTestTypeStatus;
                        if (rvitemGrowupheaderBinding.tvLanguageTest.getText() != null) {
                            strTestTypeStatus = rvitemGrowupheaderBinding.tvLanguageTest.getText().toString();
                        } else {
                            strTestTypeStatus = "";
                        }

                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        ModTest modTest = new ModTest();
                        modTest.setTestTypeId(strTestTypeId);
                        modTest.setTestTypeStatus(strTestTypeStatus);
                        modTest.setTestTypeName("语言测评");
                        modTest.setTestAgeGroup(ageGroup);
                        modTest.setTestIndexInAll(1);
                        msg.obj = modTest;
                        mHandler.sendMessage(msg);
                    }
                }
            });

            // Same steps as the 健康 button, sent with the name 社会测评 and index 2.
            rvitemGrowupheaderBinding.tvSocialTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
                        DlgUtil.showPromptDlg(mAty, new int[]{View.VISIBLE, View.GONE, View.VISIBLE},
                                new String[]{"提示", "您还没有添加孩子哦!", "确定", "确定"}, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    } else {
                        String strTestTypeId;
                        if (rvitemGrowupheaderBinding.tvSocialTest.getTag() != null) {
                            strTestTypeId = rvitemGrowupheaderBinding.tvSocialTest.getTag().toString();
                        } else {
                            strTestTypeId = "";
                        }

                        String strTestTypeStatus;
                        if (rvitemGrowupheaderBinding.tvSocialTest.getText() != null) {
                            strTestTypeStatus = rvitemGrowupheaderBinding.tvSocialTest.getText().toString();
                        } else {
                            strTestTypeStatus = "";
                        }

                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        ModTest modTest = new ModTest();
                        modTest.setTestTypeId(strTestTypeId);
                        modTest.setTestTypeStatus(strTestTypeStatus);
                        modTest.setTestTypeName("社会测评");
                        modTest.setTestAgeGroup(ageGroup);
                        modTest.setTestIndexInAll(2);
                        msg.obj = modTest;
                        mHandler.sendMessage(msg);
                    }
                }
            });

            // Same steps as the 健康 button, sent with the name 科学测评 and index 3.
            rvitemGrowupheaderBinding.tvScienceTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
                        DlgUtil.showPromptDlg(mAty, new int[]{View.VISIBLE, View.GONE, View.VISIBLE},
                                new String[]{"提示", "您还没有添加孩子哦!", "确定", "确定"}, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    } else {
                        String strTestTypeId;
                        if (rvitemGrowupheaderBinding.tvScienceTest.getTag() != null) {
                            strTestTypeId = rvitemGrowupheaderBinding.tvScienceTest.getTag().toString();
                        } else {
                            strTestTypeId = "";
                        }

                        String strTestTypeStatus;
                        if (rvitemGrowupheaderBinding.tvScienceTest.getText() != null) {
                            strTestTypeStatus = rvitemGrowupheaderBinding.tvScienceTest.getText().toString();
                        } else {
                            strTestTypeStatus = "";
                        }

                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        ModTest modTest = new ModTest();
                        modTest.setTestTypeId(strTestTypeId);
                        modTest.setTestTypeStatus(strTestTypeStatus);
                        modTest.setTestTypeName("科学测评");
                        modTest.setTestAgeGroup(ageGroup);
                        modTest.setTestIndexInAll(3);
                        msg.obj = modTest;
                        mHandler.sendMessage(msg);
                    }
                }
            });

            // Same steps as the 健康 button, sent with the name 艺术测评 and index 4.
            rvitemGrowupheaderBinding.tvArtTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
                        DlgUtil.showPromptDlg(mAty, new int[]{View.VISIBLE, View.GONE, View.VISIBLE},
                                new String[]{"提示", "您还没有添加孩子哦!", "确定", "确定"}, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    } else {
                        String strTestTypeId;
                        if (rvitemGrowupheaderBinding.tvArtTest.getTag() != null) {
                            strTestTypeId = rvitemGrowupheaderBinding.tvArtTest.getTag().toString();
                        } else {
                            strTestTypeId = "";
                        }

                        String strTestTypeStatus;
                        if (rvitemGrowupheaderBinding.tvArtTest.getText() != null) {
                            strTestTypeStatus = rvitemGrowupheaderBinding.tvArtTest.getText().toString();
                        } else {
                            strTestTypeStatus = "";
                        }

                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        ModTest modTest = new ModTest();
                        modTest.setTestTypeId(strTestTypeId);
                        modTest.setTestTypeStatus(strTestTypeStatus);
                        modTest.setTestTypeName("艺术测评");
                        modTest.setTestAgeGroup(ageGroup);
                        modTest.setTestIndexInAll(4);
                        msg.obj = modTest;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Builds the task panel: a type selector, the task pager with its indicator, and the texts and
     * buttons picked by mCategoryStatus. A page change rebinds the whole header after a delay, so
     * the goal text follows the selected page.
     */
    private void handleTaskData(final RvitemGrowupheaderBinding rvitemGrowupheaderBinding) {
        rvitemGrowupheaderBinding.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The five dialog rows are built in a fixed order: 健康, 语言, 社会, 科学, 艺术.
                List<ModDlgSelect> data = new ArrayList<>();
                ModDlgSelect growupTestBean1 = new ModDlgSelect();
                ModDlgSelect growupTestBean2 = new ModDlgSelect();
                ModDlgSelect growupTestBean3 = new ModDlgSelect();
                ModDlgSelect growupTestBean4 = new ModDlgSelect();
                ModDlgSelect growupTestBean5 = new ModDlgSelect();

                growupTestBean1.setTxt("健康");
                growupTestBean2.setTxt("语言");
                growupTestBean3.setTxt("社会");
                growupTestBean4.setTxt("科学");
                growupTestBean5.setTxt("艺术");
                data.add(growupTestBean1);
                data.add(growupTestBean2);
                data.add(growupTestBean3);
                data.add(growupTestBean4);
                data.add(growupTestBean5);

                DlgUtil.showSelectDlg(mAty, true, data, new IDlgSelect() {
                    @Override
                    public void onSelected(int position) {
                        // The chosen row index is used directly as an index into mModTests, so
                        // mModTests must hold at least position plus one entries. The test found
                        // at that index supplies the id and name.
                        String testTypeId = mModTests.get(position).getTestTypeId();
                        String testTypeName = mModTests.get(position).getTestTypeName();
                        // The stored name becomes the panel's type on the next bind and appears in
                        // every text built from currentTestTypeName.
                        SPUtil.putValue2SP(mAty, "cKidTestTypeName", testTypeName);
                        rvitemGrowupheaderBinding.tvType.setText(testTypeName + " ");

                        Message msg = mHandler.obtainMessage();
                        msg.what = 7;
                        msg.obj = testTypeId;
                        mHandler.sendMessage(msg);

                        DlgUtil.closeDlg();
                    }
                });
            }
        });


        rvitemGrowupheaderBinding.vpiTask.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page, then after 500 ms rebinds every row so the header reads its
                // goal text from the newly selected group. The Handler is created on the thread
                // that calls this listener.
                mCurrentTaskPosition = position;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 500);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // An empty isLogined or an empty cKidId hides the panel, and the pager adapter is not
        // created then.
        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined")) ||
                StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
            rvitemGrowupheaderBinding.llGrowupTask.setVisibility(View.GONE);
        } else {
            rvitemGrowupheaderBinding.llGrowupTask.setVisibility(View.VISIBLE);

            String cachedTestTypeName = SPUtil.getStrValue(mAty, "cKidTestTypeName");
            String currentTestTypeName;
            // With no stored type the panel falls back to 健康.
            if (StringUtil.isNullOrEmpty(cachedTestTypeName)) {
                currentTestTypeName = "健康";
            } else {
                currentTestTypeName = cachedTestTypeName;
            }
            // The trailing space is removed again with trim before the type is used as a key in
            // GFB_TEST_NAME_ID.
            rvitemGrowupheaderBinding.tvType.setText(currentTestTypeName + " ");

            // Every optional view is hidden first and tvTaskStatus is shown, so each status branch
            // below only turns on what it needs. A status not listed keeps this reset state.
            rvitemGrowupheaderBinding.vpTask.setVisibility(View.GONE);
            rvitemGrowupheaderBinding.llIndicator.setVisibility(View.GONE);
            rvitemGrowupheaderBinding.btnToTest.setVisibility(View.GONE);
            rvitemGrowupheaderBinding.tvDes.setVisibility(View.GONE);
            rvitemGrowupheaderBinding.btnOperate.setVisibility(View.GONE);
            rvitemGrowupheaderBinding.tvTaskStatus.setVisibility(View.VISIBLE);

            // 按任务情况类别显示
            if ("1".equals(mCategoryStatus)) {
                // Status 1 means this type has no assessment yet, and the button opens its test.
                rvitemGrowupheaderBinding.btnToTest.setVisibility(View.VISIBLE);
                String strValue = SPUtil.getStrValue(mAty, "cKidName");
                rvitemGrowupheaderBinding.tvTaskStatus.setText("您还没有给" + strValue + currentTestTypeName
                        + "方面进行测评，亲子派无法为您提供针对性的成长任务建议");
                rvitemGrowupheaderBinding.btnToTest.setText("进行" + currentTestTypeName + "测评");
                rvitemGrowupheaderBinding.btnToTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed tvType text, for example 健康 from 健康 followed by a space, is
                        // the key for the assessment id. The age group is cut from the age label
                        // as in the assessment buttons. The result returns to the calling activity
                        // under request code 24641.
                        String testType = rvitemGrowupheaderBinding.tvType.getText().toString().trim();
                        String testTypeId = ModGrowUpFrgmt.GFB_TEST_NAME_ID.get(testType);
                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];

                        Intent intent = new Intent(mAty, TestAty.class);
                        intent.putExtra("kidAssessmentId", testTypeId);
                        intent.putExtra("kidId", SPUtil.getStrValue(mAty, "cKidId"));
                        intent.putExtra("kidAgeGroup", ageGroup);
                        intent.putExtra("currentAssessmentIndex", ProSpecifyUtil.getIndexInAllType(testType));
                        mAty.startActivityForResult(intent, 24641);
                    }
                });
            } else if ("2".equals(mCategoryStatus)) {
                // Status 2: the type is partly assessed. The test launch is the same as for status
                // 1, with different texts.
                rvitemGrowupheaderBinding.btnToTest.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.tvTaskStatus.setText("您只进行了一小点测评，亲子派无法为您提供针对性的成长任务建议。建议您");
                rvitemGrowupheaderBinding.btnToTest.setText("继续完成测评");
                rvitemGrowupheaderBinding.btnToTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String testType = rvitemGrowupheaderBinding.tvType.getText().toString().trim();
                        String testTypeId = ModGrowUpFrgmt.GFB_TEST_NAME_ID.get(testType);
                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];

                        Intent intent = new Intent(mAty, TestAty.class);
                        intent.putExtra("kidAssessmentId", testTypeId);
                        intent.putExtra("kidId", SPUtil.getStrValue(mAty, "cKidId"));
                        intent.putExtra("kidAgeGroup", ageGroup);
                        intent.putExtra("currentAssessmentIndex", ProSpecifyUtil.getIndexInAllType(testType));
                        mAty.startActivityForResult(intent, 24641);
                    }
                });
            } else if ("3".equals(mCategoryStatus)) {
                LogUtil.d("MainGrowUpAdp", "3");

                // Status 3 shows the pager, the selected group's goal, the group count and a
                // button to continue the test.
                rvitemGrowupheaderBinding.vpTask.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.llIndicator.setVisibility(View.VISIBLE);

                rvitemGrowupheaderBinding.tvDes.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.btnOperate.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.btnOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String testType = rvitemGrowupheaderBinding.tvType.getText().toString().trim();
                        String testTypeId = ModGrowUpFrgmt.GFB_TEST_NAME_ID.get(testType);
                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];

                        Intent intent = new Intent(mAty, TestAty.class);
                        intent.putExtra("kidAssessmentId", testTypeId);
                        intent.putExtra("kidId", SPUtil.getStrValue(mAty, "cKidId"));
                        intent.putExtra("kidAgeGroup", ageGroup);
                        intent.putExtra("currentAssessmentIndex", ProSpecifyUtil.getIndexInAllType(testType));
                        mAty.startActivityForResult(intent, 24641);
                    }
                });
                // 任务成长目标
                StringBuilder sbStandard = new StringBuilder("本组任务达成的目标：");
                String strCont = "";
                if (mTargetTasks != null && mTargetTasks.size() > 0) {
                    // The goal is the task standard of the first task in the selected group. An
                    // empty group or an empty outer list leaves only the prefix.
                    if (mTargetTasks.get(mCurrentTaskPosition) != null && mTargetTasks.get(mCurrentTaskPosition).size() > 0) {
                        strCont = mTargetTasks.get(mCurrentTaskPosition).get(0).getTaskStandard();
                    }
                }
                sbStandard.append(strCont);
                rvitemGrowupheaderBinding.tvTaskStatus.setText(sbStandard.toString());

                // 一共有多少组任务
                int size = mTargetTasks.size();
                // Counts groups, not tasks, so three groups of four tasks read 3.
                rvitemGrowupheaderBinding.tvTaskGroup.setText("达到" + currentTestTypeName + "要求共需完成" + size + "组任务");
                rvitemGrowupheaderBinding.tvDes.setText("您还没有完成" + currentTestTypeName + "的测评，以上任务推荐有可能不太全面，建议您");
                rvitemGrowupheaderBinding.btnOperate.setText("继续完成测评");
            } else if ("4".equals(mCategoryStatus)) {
                // Status 4: every assessed goal is met, and the button again opens the test.
                rvitemGrowupheaderBinding.btnToTest.setVisibility(View.VISIBLE);
                String strValue = SPUtil.getStrValue(mAty, "cKidName");
                rvitemGrowupheaderBinding.tvTaskStatus.setText("您已测评的" + currentTestTypeName + "目标中，" + strValue + "已经全部达标了，获得全面的成长指引。建议您");
                rvitemGrowupheaderBinding.btnToTest.setText("继续完成测评");
                rvitemGrowupheaderBinding.btnToTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String testType = rvitemGrowupheaderBinding.tvType.getText().toString().trim();
                        String testTypeId = ModGrowUpFrgmt.GFB_TEST_NAME_ID.get(testType);
                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];

                        Intent intent = new Intent(mAty, TestAty.class);
                        intent.putExtra("kidAssessmentId", testTypeId);
                        intent.putExtra("kidId", SPUtil.getStrValue(mAty, "cKidId"));
                        intent.putExtra("kidAgeGroup", ageGroup);
                        intent.putExtra("currentAssessmentIndex", ProSpecifyUtil.getIndexInAllType(testType));
                        mAty.startActivityForResult(intent, 24641);
                    }
                });
            } else if ("5".equals(mCategoryStatus)) {
                LogUtil.d("MainGrowUpAdp", "5");

                // Status 5 builds the same views and texts as status 3.
                rvitemGrowupheaderBinding.vpTask.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.llIndicator.setVisibility(View.VISIBLE);

                rvitemGrowupheaderBinding.tvDes.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.btnOperate.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.btnOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String testType = rvitemGrowupheaderBinding.tvType.getText().toString().trim();
                        String testTypeId = ModGrowUpFrgmt.GFB_TEST_NAME_ID.get(testType);
                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];

                        Intent intent = new Intent(mAty, TestAty.class);
                        intent.putExtra("kidAssessmentId", testTypeId);
                        intent.putExtra("kidId", SPUtil.getStrValue(mAty, "cKidId"));
                        intent.putExtra("kidAgeGroup", ageGroup);
                        intent.putExtra("currentAssessmentIndex", ProSpecifyUtil.getIndexInAllType(testType));
                        mAty.startActivityForResult(intent, 24641);
                    }
                });

                // 任务成长目标
                StringBuilder sbStandard = new StringBuilder("本组任务达成的目标：");
                String strCont = "";
                if (mTargetTasks != null && mTargetTasks.size() > 0) {
                    if (mTargetTasks.get(mCurrentTaskPosition) != null && mTargetTasks.get(mCurrentTaskPosition).size() > 0) {
                        strCont = mTargetTasks.get(mCurrentTaskPosition).get(0).getTaskStandard();
                    }
                }
                sbStandard.append(strCont);
                rvitemGrowupheaderBinding.tvTaskStatus.setText(sbStandard.toString());

                // 一共有多少组任务
                int size = mTargetTasks.size();
                rvitemGrowupheaderBinding.tvTaskGroup.setText("达到" + currentTestTypeName + "要求共需完成" + size + "组任务");
                rvitemGrowupheaderBinding.tvDes.setText("您还没有完成" + currentTestTypeName + "的测评，以上任务推荐有可能不太全面，建议您");
                rvitemGrowupheaderBinding.btnOperate.setText("继续完成测评");
            } else if ("6".equals(mCategoryStatus)) {
                // Status 6 shows the button and wires it to the test, but unlike statuses 1, 2 and
                // 4 it sets no button text here.
                rvitemGrowupheaderBinding.btnToTest.setVisibility(View.VISIBLE);
                String strValue = SPUtil.getStrValue(mAty, "cKidName");
                rvitemGrowupheaderBinding.tvTaskStatus.setText(strValue + currentTestTypeName + "方面已经很棒了，亲子派为您的付出感到高兴");
                rvitemGrowupheaderBinding.btnToTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String testType = rvitemGrowupheaderBinding.tvType.getText().toString().trim();
                        String testTypeId = ModGrowUpFrgmt.GFB_TEST_NAME_ID.get(testType);
                        String ageGroup = rvitemGrowupheaderBinding.tvSelectAgeRange.getText().toString().split("~")[0];

                        Intent intent = new Intent(mAty, TestAty.class);
                        intent.putExtra("kidAssessmentId", testTypeId);
                        intent.putExtra("kidId", SPUtil.getStrValue(mAty, "cKidId"));
                        intent.putExtra("kidAgeGroup", ageGroup);
                        intent.putExtra("currentAssessmentIndex", ProSpecifyUtil.getIndexInAllType(testType));
                        mAty.startActivityForResult(intent, 24641);
                    }
                });
            } else if ("7".equals(mCategoryStatus)) {
                // Status 7 shows the pager and goal text. tvDes appears only while no task in any
                // group is Accomplished, with text saying this type may be a weak area.
                rvitemGrowupheaderBinding.vpTask.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.llIndicator.setVisibility(View.VISIBLE);
                LogUtil.d("MainGrowUpAdp", "是否包含全部任务都完成的目标" + isContainsAllTaskCompleteObj());

                if (!isContainsAllTaskCompleteObj()) {
                    rvitemGrowupheaderBinding.tvDes.setVisibility(View.VISIBLE);
                }

                // 任务成长目标
                StringBuilder sbStandard = new StringBuilder("本组任务达成的目标：");
                String strCont = "";
                if (mTargetTasks != null && mTargetTasks.size() > 0) {
                    if (mTargetTasks.get(mCurrentTaskPosition) != null && mTargetTasks.get(mCurrentTaskPosition).size() > 0) {
                        strCont = mTargetTasks.get(mCurrentTaskPosition).get(0).getTaskStandard();
                    }
                }

                sbStandard.append(strCont);

                rvitemGrowupheaderBinding.tvTaskStatus.setText(sbStandard.toString());

                // 一共有多少组任务
                int size = mTargetTasks.size();
                rvitemGrowupheaderBinding.tvTaskGroup.setText("达到" + currentTestTypeName + "要求共需完成" + size + "组任务");
                String strValue = SPUtil.getStrValue(mAty, "cKidName");
                rvitemGrowupheaderBinding.tvDes.setText("看起来" + strValue + currentTestTypeName + "方面可能比较弱，建议您结合以上任务尽快进行提升。");
            } else if ("8".equals(mCategoryStatus)) {
                LogUtil.d("MainGrowUpAdp", "8");

                // Status 8 shows the pager, goal and group count, with no description or button.
                rvitemGrowupheaderBinding.vpTask.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.llIndicator.setVisibility(View.VISIBLE);
                // 任务成长目标
                StringBuilder sbStandard = new StringBuilder("本组任务达成的目标：");
                String strCont = "";
                if (mTargetTasks != null && mTargetTasks.size() > 0) {
                    if (mTargetTasks.get(mCurrentTaskPosition) != null && mTargetTasks.get(mCurrentTaskPosition).size() > 0) {
                        strCont = mTargetTasks.get(mCurrentTaskPosition).get(0).getTaskStandard();
                    }
                }

                sbStandard.append(strCont);

                rvitemGrowupheaderBinding.tvTaskStatus.setText(sbStandard.toString());

                // 一共有多少组任务
                int size = mTargetTasks.size();
                rvitemGrowupheaderBinding.tvTaskGroup.setText("达到" + currentTestTypeName + "要求共需完成" + size + "组任务");
            } else if ("10".equals(mCategoryStatus)) {
                LogUtil.d("MainGrowUpAdp", "10");

                // Status 10 shows no pager and no status text. The group line says there are no
                // tasks to recommend, while the indicator stays visible.
                rvitemGrowupheaderBinding.vpTask.setVisibility(View.GONE);
                rvitemGrowupheaderBinding.llIndicator.setVisibility(View.VISIBLE);
                rvitemGrowupheaderBinding.tvTaskStatus.setVisibility(View.GONE);
                rvitemGrowupheaderBinding.tvTaskGroup.setText("暂无可推荐的任务");
            }

            // The pager adapter is made once and attached to the pager and indicator. Rebinding
            // the header does not replace it, so new task lists reach it only through refresh.
            if (mGrowupTaskVpAdp == null) {
                mGrowupTaskVpAdp = new GrowupTaskVpAdp(mAty.getSupportFragmentManager(),
                        mAty, mTargetTasks);
                rvitemGrowupheaderBinding.vpTask.setAdapter(mGrowupTaskVpAdp);
                rvitemGrowupheaderBinding.vpiTask.setViewPager(rvitemGrowupheaderBinding.vpTask);
            }
        }
    }


    private void handleKnowledgeOrActivityHeader(final RvitemGrowupheaderBinding rvitemGrowupheaderBinding) {

    }

    /**
     * strShortSketch is a field that every row bind overwrites. A sketch longer than 25 characters is
     * cut to its first 25 characters plus "...". A 30-character sketch shows 25 characters and
     * "...".
     */
    private void handleKnowledgeOrActivityItem(RvitemGrowupitemBinding rvitemGrowupitemBinding,
                                               ModKnowledge modKnowledge) {
        // Logs the praise value on every bind.
        LogUtil.d("modKnowledge.getPraise()", " " + modKnowledge.getPraise());
        // The knowledge branch runs whenever the list is non-empty, which onBindViewHolder already
        // checks before calling here.
        if (mModKnowledges.size() > 0) {
            // Loads the image with the default options and no listener.
            ImgUtil.displayNetImg(modKnowledge.getImgUrl(), rvitemGrowupitemBinding.ivHotLeft, ImgUtil.dftUniversalOpts, null);
            rvitemGrowupitemBinding.tvHotTitle.setText(modKnowledge.getTitle());
            String strSketch = modKnowledge.getSketch();
            // Null or empty sketches, and those of 25 characters or fewer, are shown unchanged.
            if (!StringUtil.isNullOrEmpty(strSketch) && strSketch.length() > 25) {
                strShortSketch = strSketch.substring(0, 25) + "...";
            } else {
                strShortSketch = strSketch;
            }

            rvitemGrowupitemBinding.tvHotSketch.setText(strShortSketch);
            // A null or empty praise count shows as 0. Every value is shown with a leading space,
            // so 12 appears as a space followed by 12.
            if (StringUtil.isNullOrEmpty(modKnowledge.getPraise())) {
                rvitemGrowupitemBinding.tvHotPraise.setText(" 0");
            } else {
                rvitemGrowupitemBinding.tvHotPraise.setText(" " + modKnowledge.getPraise());
            }
        } else if (mModGrowUpPushAties.size() > 0) {

        }
    }

    /**
     * Replaces all four lists and the status, returns the task pager to page 0, and rebinds every
     * row. Resetting mCurrentTaskPosition to 0 keeps the goal lookup inside the new, possibly
     * shorter, group list. No list argument may be null.
     */
    public void refresh(List<ModTest> modTests, List<List<ModTask>> taskBeans,
                        List<ModKnowledge> modKnowledges, List<ModGrowUpPushAty> modGrowUpPushAties,
                        String categoryStatus) {
        mCurrentTaskPosition = 0;
        mModTests.clear();
        mTargetTasks.clear();
        mModKnowledges.clear();
        mModGrowUpPushAties.clear();
        mCategoryStatus = null;

        mModTests.addAll(modTests);
        mTargetTasks.addAll(taskBeans);
        mModKnowledges.addAll(modKnowledges);
        mModGrowUpPushAties.addAll(modGrowUpPushAties);
        mCategoryStatus = categoryStatus;
        // 更新任务页并回到第一页
        if (mGrowupTaskVpAdp != null) {
            // Hands the pager adapter this adapter's own mTargetTasks.
            mGrowupTaskVpAdp.refreshTask(mTargetTasks);
            // Reaches the pager through the static header binding, which exists whenever the pager
            // adapter does, because both come from a header bind.
            mRvitemGrowupheaderBinding.vpTask.setCurrentItem(0);
        }

        // Rebinds the header and every knowledge row from the new lists.
        notifyDataSetChanged();
    }

    /**
     * 是否有任务组包含已完成的任务
     * @return
     */
    private boolean isContainsAllTaskCompleteObj() {
        // Returns true once any task in any group has status Accomplished, compared ignoring case.
        // Empty groups are skipped, and an empty outer list gives false. For groups [Open, Open]
        // and [Accomplished], it scans the first group, moves on, and returns true in the second.
        boolean isContains = false;

        for (List<ModTask> modTasks : mTargetTasks) {
            // Once a match is found, the remaining groups are skipped.
            if (isContains) {
                break;
            }

            for (int i = 0; i < modTasks.size(); i++) {
                if ("Accomplished".equalsIgnoreCase(modTasks.get(i).getTaskStatus())) {
                    isContains = true;
                    break;
                } else {
                    // Reaching a group's last task without a match only ends that group's scan,
                    // and the outer loop moves on to the next group.
                    if (i == modTasks.size() - 1) {
                        isContains = false;
                        break;
                    }
                }
            }
        }

        return isContains;
    }

    /**
     * Static, and set by each new header holder, so it is shared by every adapter instance and
     * outlives any one of them. It is null until the first header holder is created, and
     * onBindViewHolder, handleChildData, refresh and the receiver all read it.
     */
    private static RvitemGrowupheaderBinding mRvitemGrowupheaderBinding;
    /**
     * Static, so it can be reached without an adapter instance.
     */
    public static MsgTipsReceiver mGrowupReceiver = new MsgTipsReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            // After the base receiver's handling, switches the message icon to the red version
            // through the static header binding. A header holder must therefore exist by the time
            // a broadcast arrives.
            mRvitemGrowupheaderBinding.ivMsg.setImageResource(R.mipmap.iv_msg_red);
        }
    };


}
