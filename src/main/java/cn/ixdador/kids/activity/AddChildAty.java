/*
 * Collects a new child's avatar, relation, nickname, gender and birthday and sends them to the
 * server. The avatar comes back from the image picker through onActivityResult and the birthday
 * from a date picker; both are kept in mModChild, which save reads together with the form widgets.
 * On success the page may make the new child the current one, marks the growth page for refresh
 * and finishes with RESULT_OK.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyAddchildBinding;
import cn.ixdador.kids.interfaces.IImgSelect;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.utils.CountUtil;
import cn.ixdador.kids.utils.DateTimeUtil;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.KeyboardUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加孩子：头像、关系（爸爸"1"/妈妈"2"）、昵称、性别（"true"男/"false"女）、生日
 */
public class AddChildAty extends BaseAty {
    private AtyAddchildBinding mAtyAddchildBinding;
    /**
     * Bound as the layout's data; holds the chosen avatar path and birthday until save reads them.
     */
    private ModChild mModChild = new ModChild();
    // 同 ChildDetailsInfoAty：选到超出范围的日期时重新弹出选择框
    private boolean isRightDate = false;
    /**
     * Set once a date is picked, so closing the picker without picking anything does not reopen
     * it.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyAddchildBinding = DataBindingUtil.setContentView(this, R.layout.aty_addchild);
        tvAcbTitle.setText("添加孩子");
        mAtyAddchildBinding.setData(mModChild);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 24579 matches the request code that selectAvatar passes to the picker dialog.
        ImgUtil.onAtyRst(this, requestCode, resultCode, data, true, 24579, new IImgSelect() {
            @Override
            public void onImgHandleComplete(ArrayList<ModImg> imgs) {
                // A cancelled pick or an empty result leaves the earlier avatar in place.
                if (null == imgs || imgs.size() < 1) {
                    return;
                }
                String selectedAvatarPath = imgs.get(0).getImgPath();
                ImgUtil.displayLocalImg(selectedAvatarPath, mAtyAddchildBinding.ivChildAvatar, ImgUtil.avatarUniversalOpts);
                mModChild.setChildAvatarPath(selectedAvatarPath);
            }
        });
    }

    public void selectAvatar(View view) {
        DlgUtil.showImgSelectDlg(this, 24579);
    }

    public void showDatePicker(View view) {
        KeyboardUtil.hideKeyboard(this);
        // Reset on each opening, so a valid date from an earlier pick cannot suppress the reopen
        // check.
        isRightDate = false;
        final TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                isSelect = true;
                String strSelectDate = DateTimeUtil.date2FormatStr1(date);
                // Relies on date2FormatStr1 giving year, month and day joined by '-', so ymd[0],
                // ymd[1] and ymd[2] parse as those three numbers.
                String[] ymd = strSelectDate.split("-");
                isRightDate = CountUtil.isSelectedDateInRange(AddChildAty.this,
                        Integer.valueOf(ymd[0]), Integer.valueOf(ymd[1]), Integer.valueOf(ymd[2]));
                // A date the range check rejects is not stored, and the dismiss listener below
                // reopens the picker.
                if (isRightDate) {
                    mModChild.setChildBirth(strSelectDate);
                }
            }
        });
        timePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Example: a pick the range check rejects leaves isRightDate false and isSelect
                // true, so the picker shows again; isSelect is then cleared, so cancelling that
                // second picker closes it.
                if (!isRightDate && isSelect) {
                    timePickerView.show();
                    isSelect = false;
                }
            }
        });
        // The picker opens on today's date.
        timePickerView.setTime(new Date());
        timePickerView.show();
    }

    public void save(View view) {
        String nickName = mAtyAddchildBinding.etNickName.getText().toString().trim();
        // Nickname is checked before birthday, so only the first missing field is reported.
        if (StringUtil.isNullOrEmpty(nickName)) {
            ToastUtil.showNormalTst(this, "昵称不能为空");
            return;
        }
        if (StringUtil.isNullOrEmpty(mModChild.getChildBirth())) {
            ToastUtil.showNormalTst(this, "生日不能为空");
            return;
        }
        Map<String, String> bodyArgs = new HashMap<>();
        // If neither radio button is checked, sex is sent as "false" and relation as "2".
        bodyArgs.put("sex", mAtyAddchildBinding.rbMale.isChecked() ? "true" : "false");
        bodyArgs.put("name", nickName);
        bodyArgs.put("birthday", mModChild.getChildBirth());
        bodyArgs.put("relation", mAtyAddchildBinding.rbFather.isChecked() ? "1" : "2");
        // With no avatar chosen an empty string is sent; otherwise the file's Base64 encoding.
        bodyArgs.put("avatar", StringUtil.isNullOrEmpty(mModChild.getChildAvatarPath())
                ? "" : ImgUtil.imgTransfer2Base64(new File(mModChild.getChildAvatarPath())));
        DlgUtil.showProgressDlg(this, "保存中...");
        SRUtil.putData("http://www.app.example:3000/accounts/kids", null, bodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("AddChildAty添加结果", res);
                JSONObject rstJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                // Success is either an "ec" equal to OK in any letter case or a reply that carries
                // an "id"; any other reply leaves the page open with no message.
                if ("OK".equalsIgnoreCase(JsonUtil.getValueFromJObj(rstJObj, "ec")) || rstJObj.has("id")) {
                    ToastUtil.showNormalTst(AddChildAty.this, "添加孩子成功！");
                    // 还没有当前孩子时（如从时光记页添加第一个孩子），新孩子即为当前孩子，同成长页加载孩子时
                    if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(AddChildAty.this, "cKidId"))) {
                        // Runs only when no current kid is cached: the new child is built from the
                        // reply, appended to the shared child list and cached as current.
                        // Otherwise the current child stays.
                        ModChild child = ProSpecifyUtil.structChildModel(rstJObj);
                        ModGrowUpFrgmt.GFB_ALL_CHILDS.add(child);
                        ProSpecifyUtil.cacheChildInfo(child);
                    }
                    // 从“我的孩子”添加时，回到成长页需刷新
                    SPUtil.putValue2SP(AddChildAty.this, "isNeedRefreshGrowup", "1");
                    // RESULT_OK lets the opening page know that a child was added.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
