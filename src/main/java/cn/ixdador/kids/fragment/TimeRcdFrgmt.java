/*
 * Shows a child's reminiscences as swipeable pages in a ViewPager, loading them from the server
 * page by page and adding each page to one list in a static model. onCreateView creates the
 * binding and model; init then wires the listeners, gives a Handler to the host activity and
 * starts the first load. Selecting the last item of a loaded ten-item block asks for the next
 * page. Switching child, deleting an item and Handler message 0 all empty the list and set the
 * page back to 1 before reloading, because every response is appended. The binding and model are
 * static, so the static Handler reaches them without holding the fragment.
 */
package cn.ixdador.kids.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.AddChildAty;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.WriteTimeRcdAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.TimeRcdVpAdp;
import cn.ixdador.kids.databinding.FrgmtTimercdBinding;
import cn.ixdador.kids.interfaces.IChildSelect;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.interfaces.ITimeRcdFrgmt;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.model.ModMedia;
import cn.ixdador.kids.model.ModReminiscence;
import cn.ixdador.kids.model.ModTimeRcdFrgmt;
import cn.ixdador.kids.third.VpZoomOutPageTransformer;
import cn.ixdador.kids.utils.AudioUtil;
import cn.ixdador.kids.utils.DateTimeUtil;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeRcdFrgmt extends BaseFrgmt implements View.OnClickListener, ViewPager.OnPageChangeListener {
    // 静态对象区
    public static ModTimeRcdFrgmt mModTimeRcdFrgmt;
    /**
     * Replaced on every onCreateView, and all view changes in this class and in the Handler go
     * through this static reference.
     */
    private static FrgmtTimercdBinding mFrgmtTimercdBinding;
    /**
     * Holds the number of items in the page most recently passed to handleReminiscences, including
     * zero for an empty page.
     */
    static int length;
    // 成员对象区
    private TimeRcdFrgmtHandler mTimeRcdFrgmtHandler;
    /**
     * The host activity, cast in onAttach, which receives the Handler from init so it can later
     * post messages -1 and 0.
     */
    private ITimeRcdFrgmt mITimeRcdFrgmt;
    private TimeRcdVpAdp mTimeRcdVpAdp;
    /**
     * Set in onCreateView; init also casts it to MainAty, so the host must be a MainAty.
     */
    private BaseAty mAty;
    // 生命周期
    @Override
    public void onAttach(Activity activity) {
        // 获取接口对象
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement ITimeRcdFrgmt.
        mITimeRcdFrgmt = (ITimeRcdFrgmt) activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAty = (BaseAty) getActivity();
        mFrgmtTimercdBinding = DataBindingUtil.inflate(inflater, R.layout.frgmt_timercd, container, false);
        // Must exist before init runs, because the adapter takes its list and getReminiscences
        // reads its child id and page.
        mModTimeRcdFrgmt = new ModTimeRcdFrgmt();
        // 初始化TimeRcd Frgmt  调取初始化方法
        init();
        return mFrgmtTimercdBinding.getRoot();
    }
    private void init() {
        // 获取Handler
        mTimeRcdFrgmtHandler = new TimeRcdFrgmtHandler((MainAty) mAty);
        // Hands the Handler to the activity so messages can reach this fragment through
        // MainAty.getmTimeRcdFrgmt.
        mITimeRcdFrgmt.initTimeRcdHandler(mTimeRcdFrgmtHandler);
        // 设置更新回忆相关事物
        mFrgmtTimercdBinding.vpTimeRcd.setPageTransformer(true, new VpZoomOutPageTransformer());
        // Keeps three pages on each side of the current one alive while swiping.
        mFrgmtTimercdBinding.vpTimeRcd.setOffscreenPageLimit(3);
        mFrgmtTimercdBinding.ivWriteReminiscence.setOnClickListener(this);
        mFrgmtTimercdBinding.vpTimeRcd.addOnPageChangeListener(this);
        mFrgmtTimercdBinding.ivSwitchChild.setOnClickListener(this);
        mFrgmtTimercdBinding.civSwitchChild.setOnClickListener(this);
        mFrgmtTimercdBinding.btnStart.setOnClickListener(this);
        // 初始化VP适配器
        mTimeRcdVpAdp = new TimeRcdVpAdp(
                mAty.getSupportFragmentManager(),
                mModTimeRcdFrgmt.getModReminiscences(), new View.OnClickListener() {
            // Delete button handler shared by every page; it only opens a confirmation, and the
            // deletion runs from the confirm button.
            @Override
            public void onClick(final View v) {
                // 删除按钮的点击事件
                int[] btnShowInfo = new int[]{View.GONE, View.VISIBLE, View.VISIBLE};
                // Dialog texts in order: an empty first entry, the question, the confirm label and
                // the cancel label.
                String[] dlgCont = new String[]{
                        "",
                        "确定删除这条时光记吗？",
                        "确定",
                        "取消",
                };
                DlgUtil.showPromptDlg(mAty, btnShowInfo, dlgCont, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DlgUtil.closeDlg();
                        // Deletes the item at the current page index, which onPageSelected keeps
                        // in step with the visible page.
                        delReminiscence();
                    }
                });
            }
        });
        // 绑定适配器
        mFrgmtTimercdBinding.vpTimeRcd.setAdapter(mTimeRcdVpAdp);
        // 首次进入该界面时调取服务器接口来获取数据
        getReminiscences();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSwitchChild:
            case R.id.civSwitchChild:
                AudioUtil.stopPlaying();
                // Opens no dialog when no children are known, neither in the shared child list nor
                // in the stored kid id.
                if (ModGrowUpFrgmt.GFB_ALL_CHILDS.size() < 1 && StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
                    return;
                }
                // A copy, so adding the fallback and blank entries never changes
                // ModGrowUpFrgmt.GFB_ALL_CHILDS.
                final List<ModChild> modChildrens = new ArrayList<>();
                // 孩子列表
                modChildrens.addAll(ModGrowUpFrgmt.GFB_ALL_CHILDS);
                // If the shared list is empty but a kid id is stored, builds a single entry from
                // the stored id and avatar URL.
                if (modChildrens.size() < 1 && !StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
                    ModChild modChild = new ModChild();
                    modChild.setChildId(SPUtil.getStrValue(mAty, "cKidId"));
                    modChild.setChildAvatarPath(SPUtil.getStrValue(mAty, "cKidAvatarUrl"));
                    modChildrens.add(modChild);
                }
                // A trailing blank entry with no id or avatar. With two children the dialog gets
                // three entries, and picking index 2 sets child id "1" and shows the default
                // switch icon.
                ModChild modChild = new ModChild();
                modChildrens.add(modChild);
                DlgUtil.showSelectChildDlg(mAty, modChildrens, new IChildSelect() {
                    @Override
                    public void onChildSelected(int index) {
                        // 选择的孩子ID
                        DlgUtil.closeDlg();
                        AudioUtil.stopPlaying();
                        String childId = modChildrens.get(index).getChildId();
                        String childAvatarUrl = modChildrens.get(index).getChildAvatarPath();
                        // Cleared before reloading because handleReminiscences appends to this
                        // list instead of replacing it.
                        mModTimeRcdFrgmt.getModReminiscences().clear();
                        if (!StringUtil.isNullOrEmpty(childId)) {
                            mModTimeRcdFrgmt.setChildId(childId);
                        } else {
                            mModTimeRcdFrgmt.setChildId("1");
                        }
                        mModTimeRcdFrgmt.setPage(1);
                        getReminiscences();
                        // 显示孩子的头像
                        if (!StringUtil.isNullOrEmpty(childAvatarUrl)) {
                            // With an avatar URL, the circular image replaces the plain icon and
                            // loads the avatar from the network.
                            mFrgmtTimercdBinding.ivSwitchChild.setVisibility(View.GONE);
                            mFrgmtTimercdBinding.civSwitchChild.setVisibility(View.VISIBLE);
                            ImgUtil.displayNetImg(childAvatarUrl, mFrgmtTimercdBinding.civSwitchChild, ImgUtil.avatarUniversalOpts, null);
                        } else {
                            mFrgmtTimercdBinding.ivSwitchChild.setVisibility(View.VISIBLE);
                            mFrgmtTimercdBinding.civSwitchChild.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.ivWriteReminiscence:
                // 写回忆
                Intent intent = new Intent(mAty, WriteTimeRcdAty.class);
                // Started from the activity, so the result goes to the activity's
                // onActivityResult, not to this fragment.
                mAty.startActivityForResult(intent, 24642);
                break;
            case R.id.btnStart: {
                // 未登录则跳转登录页面,没有孩子则进入添加孩子页面
                if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "sessionId"))) {
                    // sessionId为空说明未登录,跳转登录页面
                    KidsApp.clearAllAty();
                    // Runs after every activity is cleared, so the login screen opens without the
                    // current stack behind it.
                    startActivity(new Intent(mAty, LoginAty.class));
                } else {
                    // When logged in with a kid id stored, the button does nothing.
                    if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
                        Intent addChildIntent = new Intent(mAty, AddChildAty.class);
                        mAty.startActivityForResult(addChildIntent, 24642);
                    }
                }
            }
            break;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        LogUtil.d("position", position + "");
        // 记录当前位置,每页最后一条且已到列表末尾时加载下一页(页码按已加载的条数算,每页10条)
        mModTimeRcdFrgmt.setCurrentPageIndex(position);
        // The number of items up to and including the selected one.
        int size = position + 1;
        LogUtil.e("size", "" + size);
        // Position 9 with exactly 10 items loaded sets page 2 and fetches it; position 19 with 20
        // items fetches page 3. If more items are already loaded than position + 1, nothing is
        // requested.
        if (position % 10 == 9 && mModTimeRcdFrgmt.getModReminiscences().size() == size) {
            mModTimeRcdFrgmt.setPage(size / 10 + 1);
            getReminiscences();
        } else if (position == 0) {
            // Going back to the first item sets the page to 1. The page number also decides
            // whether an empty response shows the end-of-list toast.
            mModTimeRcdFrgmt.setPage(1);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    // 其他方法
    @SuppressWarnings("Convert2streamapi")
    private void handleReminiscences(JSONArray reminiscencesOfPageJArray) {
        // 解析获取JSONArray数据   ReminiscencesOfPage数组
        length = reminiscencesOfPageJArray.length();
        // Parsed items are collected here first and added to the shared list only when the page is
        // not empty.
        List<ModReminiscence> tModReminiscences = new ArrayList<>();
        if (reminiscencesOfPageJArray.length() > 0) {
            for (int i = 0; i < reminiscencesOfPageJArray.length(); i++) {
                // For each item, reads the id, the creation date formatted by DateTimeUtil, and
                // the creator's name and largest avatar.
                JSONObject reminiscencesOfPageJObj = JsonUtil.getJObjFromJArray(reminiscencesOfPageJArray, i);
                ModReminiscence modReminiscence = new ModReminiscence();
                modReminiscence.setId(JsonUtil.getValueFromJObj(reminiscencesOfPageJObj, "id"));
                modReminiscence.setReleaseDate(DateTimeUtil.strGMT2FormatStr(JsonUtil.getValueFromJObj(reminiscencesOfPageJObj, "createdOn")));
                // 发帖用户对象
                JSONObject createParInfoJObj = JsonUtil.getJObjFromJObj(reminiscencesOfPageJObj, "createdBy");
                JSONObject createParBasicJObj = JsonUtil.getJObjFromJObj(createParInfoJObj, "basic");
                JSONObject avatarsJObj = JsonUtil.getJObjFromJObj(createParInfoJObj, "avatars");
                modReminiscence.setReleaseParName(JsonUtil.getValueFromJObj(createParBasicJObj, "name"));
                modReminiscence.setReleaseParUrl(JsonUtil.getValueFromJObj(avatarsJObj, "largest"));
                // 孩子JARRAY
                JSONArray kidsJArray = JsonUtil.getJArrayFromJObj(reminiscencesOfPageJObj, "kids");
                // Copies each tagged kid's name and id into the reminiscence's child list.
                if (kidsJArray.length() > 0) {
                    for (int j = 0; j < kidsJArray.length(); j++) {
                        JSONObject kidJObj = JsonUtil.getJObjFromJArray(kidsJArray, j);
                        JSONObject basicJObj = JsonUtil.getJObjFromJObj(kidJObj, "basic");
                        ModChild modChild = new ModChild();
                        modChild.setChildName(JsonUtil.getValueFromJObj(basicJObj, "name"));
                        modChild.setChildId(JsonUtil.getValueFromJObj(kidJObj, "id"));
                        modReminiscence.getModChildren().add(modChild);
                    }
                }
                // 回忆内容
                JSONObject bodyJObj = JsonUtil.getJObjFromJObj(reminiscencesOfPageJObj, "body");
                // 图片
                JSONArray drawingsJArray = JsonUtil.getJArrayFromJObj(bodyJObj, "drawings");
                // Each drawing becomes a ModImg with a fixed image type.
                if (drawingsJArray.length() > 0) {
                    for (int k = 0; k < drawingsJArray.length(); k++) {
                        JSONObject imgJObj = JsonUtil.getJObjFromJArray(drawingsJArray, k);
                        ModImg modImg = new ModImg();
                        modImg.setImgName(JsonUtil.getValueFromJObj(imgJObj, "name"));
                        // The path is built from the name set on the line above, so the name must
                        // be set first.
                        modImg.setImgPath("http://media.kids.example/" + modImg.getImgName());
                        modImg.setImgType(24581);
                        modReminiscence.getDrawings().add(modImg);
                    }
                }
                // 音频、视频
                JSONArray clipsJArray = JsonUtil.getJArrayFromJObj(bodyJObj, "clips");
                // Clips keep their length and type as strings read from the JSON, with the URL
                // built the same way as drawings.
                if (clipsJArray.length() > 0) {
                    for (int l = 0; l < clipsJArray.length(); l++) {
                        JSONObject clipJObj = JsonUtil.getJObjFromJArray(clipsJArray, l);
                        ModMedia modMedia = new ModMedia();
                        modMedia.setName(JsonUtil.getValueFromJObj(clipJObj, "name"));
                        modMedia.setUrl("http://media.kids.example/" + modMedia.getName());
                        modMedia.setLength(JsonUtil.getValueFromJObj(clipJObj, "length"));
                        modMedia.setType(JsonUtil.getValueFromJObj(clipJObj, "type"));
                        modReminiscence.getClips().add(modMedia);
                    }
                }
                // 文字内容
                modReminiscence.setTextCont(JsonUtil.getValueFromJObj(bodyJObj, "text"));
                tModReminiscences.add(modReminiscence);
            }
            // 装载了数据之后调取 1.刷新适配器数据!2.设置截取序号默认位置
            mModTimeRcdFrgmt.getModReminiscences().addAll(tModReminiscences);
            // Passes the whole list loaded so far, not just the new page, then restores the pager
            // to the recorded index.
            mTimeRcdVpAdp.refresh(mModTimeRcdFrgmt.getModReminiscences());
            // 在适配器刷新完数据后恢复VP的当前位置
            mFrgmtTimercdBinding.vpTimeRcd.setCurrentItem(mModTimeRcdFrgmt.getCurrentPageIndex());
        } else if (reminiscencesOfPageJArray.length() < 1 && mModTimeRcdFrgmt.getPage() > 1) {
            ToastUtil.showNormalTst(mAty, "已经是最后一条了!");
        } else {
            // An empty first page refreshes with the list, which every reload path has just
            // cleared, so the pager ends up empty.
            mTimeRcdVpAdp.refresh(mModTimeRcdFrgmt.getModReminiscences());
        }
        // 根据VP子视图的数目判断是否显示无数据背景
        if (mFrgmtTimercdBinding.vpTimeRcd.getChildCount() < 1) {
            //如果是0的时候 添加背景
            mFrgmtTimercdBinding.vpTimeRcd.setVisibility(View.GONE);
            // The choice rests on the pager's attached child views, not on the size of the list.
            mFrgmtTimercdBinding.rlNoReminiscence.setVisibility(View.VISIBLE);
        } else {
            //反之 不添加背景 并显示VP
            mFrgmtTimercdBinding.vpTimeRcd.setVisibility(View.VISIBLE);
            mFrgmtTimercdBinding.rlNoReminiscence.setVisibility(View.GONE);
        }
    }
    /**
     * 请求服务器获取时光记数据
     */
    private void getReminiscences() {
        // kidID是必须的
        final String kidId = mModTimeRcdFrgmt.getChildId();
        // 判断是否有孩子 以决定是否需要加载数据 以及显示的页面
        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "cKidId"))) {
            // 没有孩子设置背景图为全屏
            mFrgmtTimercdBinding.rlRoot.setBackgroundResource(R.mipmap.bg_timercdnodatabg);
            // The start button shows only when no kid id is stored; clicking it leads to login or
            // to adding a child.
            mFrgmtTimercdBinding.btnStart.setVisibility(View.VISIBLE);
            mFrgmtTimercdBinding.ivBg.setImageResource(R.mipmap.bg_timercdnodatacont);
            mFrgmtTimercdBinding.rlTop.setVisibility(View.GONE);
            mFrgmtTimercdBinding.vpTimeRcd.setVisibility(View.GONE);
        } else {
            // 有孩子的  正常加载
            mFrgmtTimercdBinding.rlRoot.setBackgroundColor(getResources().getColor(R.color.Gray_AtyBg));
            mFrgmtTimercdBinding.btnStart.setVisibility(View.GONE);
            // Clears the no-data picture set in the other branch.
            mFrgmtTimercdBinding.ivBg.setImageResource(0);
            mFrgmtTimercdBinding.rlTop.setVisibility(View.VISIBLE);
            mFrgmtTimercdBinding.vpTimeRcd.setVisibility(View.VISIBLE);
            DlgUtil.showProgressDlg(mAty, "加载中...");
            // 开始进行数据的获取
            String url = "http://api.kids.example:3000/social/reminiscences/" + kidId + "/" + mModTimeRcdFrgmt.getPage();
            LogUtil.d("TimeRcdFrgmt Url", "#" + url);
            SRUtil.getData(url, null, null, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("TimeRcdFrgmt源数据", res);
                    // A reply that is not valid JSON is parsed against an empty JSONObject before
                    // reminiscencesOfPage is read from it.
                    JSONArray reminiscencesOfPageJArray = JsonUtil.getJArrayFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "reminiscencesOfPage");
                    handleReminiscences(reminiscencesOfPageJArray);
                }
            });
        }
    }
    /**
     * 删除VP中的某个时光记
     */
    private void delReminiscence() {
        // Takes the id of the item at the current pager index, so the index must be inside the
        // loaded list.
        String delRemiId = mModTimeRcdFrgmt.getModReminiscences().get(mModTimeRcdFrgmt.getCurrentPageIndex()).getId();
        if (!StringUtil.isNullOrEmpty(delRemiId)) {
            SRUtil.deleteData("http://api.kids.example:3000/social/reminiscences/" + delRemiId, null, null, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("TimeRcdFrgmt删除结果", res);
                    // Success requires the field "ec" to equal "OK"; any other reply leaves the
                    // list and pager as they are.
                    if ("OK".equals(JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec"))) {
                        ToastUtil.showNormalTst(mAty, "删除成功！");
                        // After a delete the whole list reloads from page 1 instead of removing
                        // one entry.
                        mModTimeRcdFrgmt.getModReminiscences().clear();
                        mModTimeRcdFrgmt.setPage(1);
                        getReminiscences();
                    }
                }
            });
        }
    }
    // 回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only passes the permission result on to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * 时光机Frgmt的Handler
     */
    private static class TimeRcdFrgmtHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep MainAty alive; messages that arrive
         * after it is collected are dropped.
         */
        private WeakReference<MainAty> mainAtyWeakReference;
        public TimeRcdFrgmtHandler(MainAty aty) {
            mainAtyWeakReference = new WeakReference<>(aty);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainAty aty = mainAtyWeakReference.get();
            if (aty != null) {
                // The fragment instance as MainAty holds it; only case 0 checks it for null.
                TimeRcdFrgmt timeRcdFrgmt = aty.getmTimeRcdFrgmt();
                switch (msg.what) {
                    case -1: {
                        // 更新所有时光记的发布者名称
                        for (ModReminiscence modReminiscence : mModTimeRcdFrgmt.getModReminiscences()) {
                            // Sets the stored account name as the publisher name on every loaded
                            // item, then redraws through the adapter without a server call.
                            modReminiscence.setReleaseParName(SPUtil.getStrValue(aty, "accountName"));
                        }
                        // 更换适配器的内容
                        aty.getmTimeRcdFrgmt().mTimeRcdVpAdp.refresh(mModTimeRcdFrgmt.getModReminiscences());
                    }
                    break;
                    case 0: {
                        // 重置分页并重新加载时光记
                        if (timeRcdFrgmt != null) {
                            // Clears the list, page and index together so the reload starts on
                            // page 1 and the pager returns to the first item.
                            mModTimeRcdFrgmt.getModReminiscences().clear();
                            mModTimeRcdFrgmt.setPage(1);
                            mModTimeRcdFrgmt.setCurrentPageIndex(0);
                            timeRcdFrgmt.getReminiscences();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }
}
