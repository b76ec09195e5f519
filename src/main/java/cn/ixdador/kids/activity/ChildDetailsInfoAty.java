/*
 * Shows one child's profile and lets the user switch between viewing and editing it with the title
 * bar's right button, whose label ("编辑" while viewing, "保存" while editing) is the only record of
 * the mode. On creation it reads a ModChild from the intent and requests the account data;
 * handleOriInfo fills the bound layout, including the partner-parent line and the invite prompt.
 * While editing, the avatar picker, the date picker and the gender radio group write straight into
 * mModChild. Saving copies the edited name and gender and posts the whole model through
 * modKidInfo, so every callback shares and mutates that one model object.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyChildinfodetailsBinding;
import cn.ixdador.kids.interfaces.IImgSelect;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModChild;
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

public class ChildDetailsInfoAty extends BaseAty implements RadioGroup.OnCheckedChangeListener {
    private AtyChildinfodetailsBinding mAtyChildinfodetailsBinding;
    private ModChild mModChild;
    /**
     * Whether the last date picked passed the range check; it is reset each time the picker opens.
     */
    private boolean isRightDate = false;
    /**
     * Set when a date is picked and cleared after the picker reopens once; with isRightDate it
     * decides whether dismissing the picker reopens it.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyChildinfodetailsBinding = DataBindingUtil.setContentView(this, R.layout.aty_childinfodetails);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 24579 matches the one passed to showImgSelectDlg in selectAvatar; only the
        // first returned image is used.
        ImgUtil.onAtyRst(this, requestCode, resultCode, data, true, 24579, new IImgSelect() {
            @Override
            public void onImgHandleComplete(ArrayList<ModImg> imgs) {
                // A null or empty result keeps the current avatar and model path.
                if (null == imgs || imgs.size() < 1) {
                    return;
                }
                String selectedAvatarPath = imgs.get(0).getImgPath();
                ImgUtil.displayLocalImg(selectedAvatarPath, mAtyChildinfodetailsBinding.ivChildAvatar, ImgUtil.avatarUniversalOpts);
                // The local path stored here is what modKidInfo later encodes as Base64 and
                // uploads.
                mModChild.setChildAvatarPath(selectedAvatarPath);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Gender is kept as the strings "true" for male and "false" for female; ids outside the
        // two buttons change nothing.
        switch (checkedId) {
            case R.id.rbMale:
                mModChild.setChildGender("true");
                break;
            case R.id.rbFemale:
                mModChild.setChildGender("false");
                break;
        }
    }

    private void init() {
        // Every later method dereferences this model, so the caller must pass it under
        // "myKidBean".
        mModChild = (ModChild) getIntent().getSerializableExtra("myKidBean");
        tvAcbRight.setText("编辑");
        tvAcbRight.setTextColor(getResources().getColor(R.color.Yellow_Txt));
        rlAcbRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going from view to edit shows the editable widgets and then prefills them from
                // the displayed text via showModedChildInfo("保存").
                if ("编辑".equals(tvAcbRight.getText().toString())) {
                    tvAcbRight.setText("保存");
                    mAtyChildinfodetailsBinding.tvName.setVisibility(View.GONE);
                    mAtyChildinfodetailsBinding.tvGender.setVisibility(View.GONE);

                    mAtyChildinfodetailsBinding.etName.setVisibility(View.VISIBLE);
                    mAtyChildinfodetailsBinding.rgChildGender.setVisibility(View.VISIBLE);
                    showModedChildInfo("保存");
                } else if ("保存".equals(tvAcbRight.getText().toString())) {
                    // An empty nickname shows a toast and leaves the screen in edit mode, so
                    // nothing is posted.
                    if (StringUtil.isNullOrEmpty(mAtyChildinfodetailsBinding.etName.getText().toString())) {
                        ToastUtil.showNormalTst(ChildDetailsInfoAty.this, "昵称不能为空");
                    } else {
                        tvAcbRight.setText("编辑");
                        mAtyChildinfodetailsBinding.tvName.setVisibility(View.VISIBLE);
                        mAtyChildinfodetailsBinding.tvGender.setVisibility(View.VISIBLE);
                        mAtyChildinfodetailsBinding.tvRelation.setVisibility(View.VISIBLE);

                        mAtyChildinfodetailsBinding.etName.setVisibility(View.GONE);
                        mAtyChildinfodetailsBinding.rgChildGender.setVisibility(View.GONE);
                        // Passing the new label "编辑" makes showModedChildInfo copy the edits into
                        // the model and post them.
                        showModedChildInfo("编辑");
                    }
                }
            }
        });
        // Once registered, the setChecked calls made when prefilling in showModedChildInfo also
        // run onCheckedChanged, which rewrites the model gender as "true" or "false".
        mAtyChildinfodetailsBinding.rgChildGender.setOnCheckedChangeListener(this);
        // The screen is filled in asynchronously when this request's callback reaches
        // handleOriInfo.
        getAccountInfo(mModChild.getChildId());
    }

    public void selectAvatar(View view) {
        // Picking only works in edit mode, when the label is not "编辑"; taps while viewing are
        // ignored.
        if (!"编辑".equals(tvAcbRight.getText().toString())) {
            DlgUtil.showImgSelectDlg(this, 24579);
        }
    }

    public void showDatePicker(View view) {
        if (!"编辑".equals(tvAcbRight.getText().toString())) {
            KeyboardUtil.hideKeyboard(this);
            // Reset before each opening so an earlier valid pick cannot stop a rejected one from
            // reopening the picker.
            isRightDate = false;
            final TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            timePickerView.setCancelable(true);

            //时间选择后回调
            timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    isSelect = true;
                    String strSelectDate = DateTimeUtil.date2FormatStr1(date);
                    // The formatted date is split on "-", and parts 0, 1 and 2 are read as year,
                    // month and day for the range check.
                    int selectYear = Integer.valueOf(strSelectDate.split("-")[0]);
                    int selectMonth = Integer.valueOf(strSelectDate.split("-")[1]);
                    int selectDay = Integer.valueOf(strSelectDate.split("-")[2]);

                    isRightDate = CountUtil.isSelectedDateInRange(ChildDetailsInfoAty.this, selectYear, selectMonth, selectDay);

                    // Only an in-range date reaches the model; a rejected pick leaves the stored
                    // birthday unchanged until the next save.
                    if (isRightDate) {
                        mModChild.setChildBirth(strSelectDate);
                    }
                }
            });
            //弹出框消失时回调
            timePickerView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    // A pick that failed the range check reopens the picker once. For example,
                    // picking a rejected date sets isSelect true and isRightDate false, so the
                    // dismiss reopens the picker and clears isSelect. Closing it again without
                    // picking then leaves it closed, which keeps this from looping.
                    if (!isRightDate && isSelect) {
                        timePickerView.show();
                        isSelect = false;
                    }
                }
            });
            // The picker always opens at the current date, not at the stored birthday.
            timePickerView.setTime(new Date());
            timePickerView.show();
        }
    }

    public void invite(View view) {
        // Only opens the invite screen when no partner name is recorded; handleOriInfo records it
        // only on the path that reaches setChildParHasSpouse.
        if (StringUtil.isNullOrEmpty(mModChild.getChildParHasSpouse())) {
            Intent inviteIntent = new Intent(this, InviteParentAty.class);
            // The label passed here is the placeholder role text ("妈妈" or "爸爸") that handleOriInfo
            // set when no partner exists.
            inviteIntent.putExtra("invitePar", mAtyChildinfodetailsBinding.tvParName.getText().toString());
            inviteIntent.putExtra("kidName", mModChild.getChildName());
            inviteIntent.putExtra("kidId", mModChild.getChildId());
            startActivity(inviteIntent);
        }
    }

    private void handleOriInfo(JSONObject rstJObj) {
        JSONObject accountJObj = JsonUtil.getJObjFromJObj(rstJObj, "account");
        JSONObject spouseJObj = JsonUtil.getJObjFromJObj(rstJObj, "Spouse");
        JSONObject spouseBasicJObj = JsonUtil.getJObjFromJObj(spouseJObj, "basic");
        String invitedPar = JsonUtil.getValueFromJObj(spouseBasicJObj, "name");
        String invitedParRel = JsonUtil.getValueFromJObj(spouseJObj, "relation");
        // The incoming avatar path is shown as a network image and then cleared, so modKidInfo
        // uploads an avatar only after the user picks a new local image.
        ImgUtil.displayNetImg(mModChild.getChildAvatarPath(), mAtyChildinfodetailsBinding.ivChildAvatar, ImgUtil.avatarUniversalOpts, null);
        mModChild.setChildAvatarPath("");
        // The "true"/"false" gender value is replaced by display text for the bound layout.
        if (mModChild.getChildGender().equals("true")) {
            mModChild.setChildGender("男孩子");
        } else {
            mModChild.setChildGender("女孩子");
        }
        JSONObject spouseAvatarJObj = JsonUtil.getJObjFromJObj(spouseJObj, "avatars");
        ImgUtil.displayNetImg(JsonUtil.getValueFromJObj(spouseAvatarJObj, "largest"), mAtyChildinfodetailsBinding.ivParAvatar, ImgUtil.avatarUniversalOpts, null);
        // Account relation "1" makes the user the father and "2" the mother. With no partner name,
        // the opposite parent is shown as an invite prompt and the method returns before recording
        // a partner, so invite stays active.
        if ("1".equals(JsonUtil.getValueFromJObj(accountJObj, "relation"))) {
            mModChild.setChildRelationShip("爸爸");
            if (StringUtil.isNullOrEmpty(invitedPar)) {
                mAtyChildinfodetailsBinding.tvParName.setText("妈妈");
                mAtyChildinfodetailsBinding.tvFrom.setText("邀请她来一起陪伴宝贝成长");
                mAtyChildinfodetailsBinding.ivInviteRight.setVisibility(View.VISIBLE);
                mAtyChildinfodetailsBinding.setChild(mModChild);
                return;
            }
        } else if ("2".equals(JsonUtil.getValueFromJObj(accountJObj, "relation"))) {
            mModChild.setChildRelationShip("妈妈");
            if (StringUtil.isNullOrEmpty(invitedPar)) {
                mAtyChildinfodetailsBinding.tvParName.setText("爸爸");
                mAtyChildinfodetailsBinding.tvFrom.setText("邀请他来一起陪伴宝贝成长");
                mAtyChildinfodetailsBinding.ivInviteRight.setVisibility(View.VISIBLE);
                mAtyChildinfodetailsBinding.setChild(mModChild);
                return;
            }
        }
        // Reached when a partner name exists or when the account relation is neither "1" nor "2";
        // the stored name decides whether invite does anything.
        mModChild.setChildParHasSpouse(invitedPar);
        // The partner's own relation picks the label: "1" shows a father invited by the mother,
        // "2" a mother invited by the father.
        if ("1".equals(invitedParRel)) {
            mAtyChildinfodetailsBinding.tvParName.setText("爸爸（" + invitedPar + "）");
            mAtyChildinfodetailsBinding.tvFrom.setText("来自妈妈的邀请");
        } else if ("2".equals(invitedParRel)) {
            mAtyChildinfodetailsBinding.tvParName.setText("妈妈（" + invitedPar + "）");
            mAtyChildinfodetailsBinding.tvFrom.setText("来自爸爸的邀请");
        }
        // The binding is set last so that every model change above is shown.
        mAtyChildinfodetailsBinding.setChild(mModChild);
    }

    private void showModedChildInfo(String strStatus) {
        // The argument is the label the button has just switched to: "编辑" means commit the edits,
        // and "保存" means prefill the editors.
        if ("编辑".equals(strStatus)) {
            mModChild.setChildName(mAtyChildinfodetailsBinding.etName.getEditableText().toString());
            // The displayed gender comes from the radio state, while the model value was set by
            // onCheckedChanged.
            mAtyChildinfodetailsBinding.tvGender.setText(mAtyChildinfodetailsBinding.rbMale.isChecked() ? "男孩子" : "女孩子");
            modKidInfo();
        } else if ("保存".equals(strStatus)) {
            mAtyChildinfodetailsBinding.etName.setText(mAtyChildinfodetailsBinding.tvName.getText());
            String strGender = (String) mAtyChildinfodetailsBinding.tvGender.getText();
            // Checking a button here runs onCheckedChanged, so the model gender becomes "true" or
            // "false" as soon as editing begins.
            if (strGender.equals("男孩子")) {
                mAtyChildinfodetailsBinding.rbMale.setChecked(true);
            } else if (strGender.equals("女孩子")) {
                mAtyChildinfodetailsBinding.rbFemale.setChecked(true);
            }
        }
    }

    private void getAccountInfo(String childId) {
        showProgressBar();
        SRUtil.getData("http://kids-api.example:3000/accounts/" + childId, null, null, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("ChildDetailsInfoAty信息", res);
                JSONObject rstJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                // The parsed object, or the empty object given as the second argument, goes
                // straight to handleOriInfo.
                ChildDetailsInfoAty.this.handleOriInfo(rstJObj);
            }
        });
    }

    private void modKidInfo() {
        // Without a child id nothing is posted and no progress dialog appears.
        if (!StringUtil.isNullOrEmpty(mModChild.getChildId())) {
            Map<String, String> bodyArgs = new HashMap<>();
            bodyArgs.put("sex", mModChild.getChildGender());
            bodyArgs.put("name", mModChild.getChildName());
            bodyArgs.put("birthday", mModChild.getChildBirth());
            // An empty path, which handleOriInfo sets unless a new image was picked, sends an
            // empty avatar string.
            String avatar = StringUtil.isNullOrEmpty(mModChild.getChildAvatarPath())
                    ? ""
                    : ImgUtil.imgTransfer2Base64(new File(mModChild.getChildAvatarPath()));
            bodyArgs.put("avatar", avatar);
            DlgUtil.showProgressDlg(this, "保存中...");

            SRUtil.postData("http://kids-api.example:3000/accounts/kids/" + mModChild.getChildId(), null, bodyArgs, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("ChildDetailsInfoAty修改结果", res);
                    JSONObject rstJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                    String rst = JsonUtil.getValueFromJObj(rstJObj, "ec");
                    // Only an "ec" of "OK", in any letter case, counts as success; other responses
                    // show no message here.
                    if ("OK".equalsIgnoreCase(rst)) {
                        ToastUtil.showNormalTst(ChildDetailsInfoAty.this, "保存信息成功！");
                        // This shared-preferences flag is written so other screens can see the
                        // child changed.
                        SPUtil.putValue2SP(ChildDetailsInfoAty.this, "isNeedRefreshGrowup", "1");
                        // The cached child is replaced only when this child is the one stored
                        // under "cKidId".
                        if (SPUtil.getStrValue(ChildDetailsInfoAty.this, "cKidId").equals(mModChild.getChildId())) {
                            ProSpecifyUtil.cacheChildInfo(mModChild);
                        }
                    }
                }
            });
        }
    }
}
