/*
 * Shows the account profile and lets the user edit it, then saves it to the server when the user
 * leaves. Values read from preferences fill the ModMyInfo model that is bound to the layout. Each
 * edit writes into that model: nickname, city and signature come back from sub-screens through
 * onActivityResult request codes, gender comes from a dialog, and the avatar comes from the image
 * picker. Both the back key and the left title button call saveAccountInfo. That method posts the
 * model and writes the saved fields back to preferences, and the screen finishes only inside the
 * server callback.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.activity.common.ComnSelectAty;
import cn.ixdador.kids.activity.common.ComnTextInputAty;
import cn.ixdador.kids.databinding.AtyMyinfoBinding;
import cn.ixdador.kids.interfaces.IDlgSelect;
import cn.ixdador.kids.interfaces.IImgSelect;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModDlgSelect;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.model.ModMyInfo;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.FormatUtil;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人信息界面
 */
public class MyInfoAty extends BaseAty {

    /**
     * The model bound to the layout. Every edit is written here, and saveAccountInfo builds the
     * request from it.
     */
    private ModMyInfo mModMyInfo;
    private AtyMyinfoBinding mAtyMyinfoBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyMyinfoBinding = DataBindingUtil.setContentView(this, R.layout.aty_myinfo);
        mModMyInfo = new ModMyInfo();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the masked phone number is current after returning from the
        // phone binding screen.
        mModMyInfo.setParPhoneNumber(FormatUtil.getMaskPhoneNumber(SPUtil.getStrValue(this,"account")));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and does not finish directly. saveAccountInfo finishes the
        // screen once the server replies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAccountInfo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化控件
     */
    private void init() {
        mAtyMyinfoBinding.setData(mModMyInfo);
        // The bound-phone row is shown only when an account number is stored.
        if (!StringUtil.isNullOrEmpty(SPUtil.getStrValue(this,"account"))){
            mAtyMyinfoBinding.bindedMobilePhone.setVisibility(View.VISIBLE);
        }

        rlAcbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAccountInfo();
            }
        });

        //图片参数
        ImgUtil.displayNetImg(SPUtil.getStrValue(this,"accountAvatarUrl"), mAtyMyinfoBinding.ivParAvatar, ImgUtil.avatarUniversalOpts, null);
        mModMyInfo.setParNickName(SPUtil.getStrValue(this,"accountName"));
        mModMyInfo.setParCity(SPUtil.getStrValue(this,"accountAddress"));
        mModMyInfo.setParSignature(SPUtil.getStrValue(this,"accountSignature"));
        String gender = SPUtil.getStrValue(this,"accountGender");
        // Gender is stored as the strings "true" and "false", shown as 男 and 女. Any other value
        // leaves the gender unset.
        if ("true".equals(gender)){
            mModMyInfo.setParGender("男");
        }else if ("false".equals(gender)){
            mModMyInfo.setParGender("女");
        }
        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(this,"account"))){
            mModMyInfo.setParModOrBindPhoneNumber("绑定手机");
        }else{
            mModMyInfo.setParModOrBindPhoneNumber("修改手机");
        }
        String strIsLoginThird = SPUtil.getStrValue(this,"isLoginedThird");
        LogUtil.d("MyInfoAty", "third=" + strIsLoginThird);
        // Any non-empty value under isLoginedThird hides the change-password row.
        if (!StringUtil.isNullOrEmpty(strIsLoginThird)) {
            mAtyMyinfoBinding.rlModPasswd.setVisibility(View.GONE);
        } else {
            mAtyMyinfoBinding.rlModPasswd.setVisibility(View.VISIBLE);
        }
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("MyInfoAty 图片张数", "requestCode=" + requestCode);
        //处理头像
        //处理图片，参数：是头像
        ImgUtil.onAtyRst(this, requestCode, resultCode, data, true, 24579, new IImgSelect() {
            @Override
            public void onImgHandleComplete(ArrayList<ModImg> modImgs) {
                if (modImgs != null && modImgs.size() >= 1) {
                    LogUtil.d("MyInfoAty 图片张数", "&" + modImgs.size());
                    String selectedAvatarPath = modImgs.get(0).getImgPath();
                    ImgUtil.displayLocalImg(selectedAvatarPath, mAtyMyinfoBinding.ivParAvatar, ImgUtil.avatarUniversalOpts);
                    // The local file path is stored as the avatar URL. saveAccountInfo reads it
                    // back as a file and converts it to Base64.
                    mModMyInfo.setParAvatarUrl(selectedAvatarPath);
                }
            }
        });

        // Text results are applied only when the sub-screen returned an Intent. Each request code
        // matches one of the startActivityForResult calls below.
        if (data != null) {
            LogUtil.d("MyInfoAty", "*");
            //单纯的取字符串
            switch (requestCode) {
                case 24673:
                    mModMyInfo.setParNickName(data.getStringExtra("myInfoInputEditTextHint"));
                    break;
                case 24674:
                    // The city sub-screen also returns a city id. saveAccountInfo sends that id,
                    // not the city name.
                    mModMyInfo.setParCity(data.getStringExtra("myInfoInputEditTextHint"));
                    mModMyInfo.setParCityId(data.getStringExtra("myInfoSelectedCityId"));
                    break;
                case 24675:
                    mModMyInfo.setParSignature(data.getStringExtra("myInfoInputEditTextHint"));
                    break;
            }
        }

    }

    /**
     * 修改头像
     *
     * @param view
     */
    public void modifyAvatar(View view) {
        //修改头像
        //头像选择出一个框框
        DlgUtil.showImgSelectDlg(this, 24579);
    }

    /**
     * 修改昵称
     *
     * @param view
     */
    public void modifyNickName(View view) {
        //修改昵称
        Intent intent = new Intent(this, ComnTextInputAty.class);
        intent.putExtra("FromAty", 24705);
        intent.putExtra("myInfoInputEditTextHint", "请输入昵称");
        // The current nickname is passed along, so the input screen starts from the existing
        // value.
        intent.putExtra("myInfoInputEditTextOriTxt", mModMyInfo.getParNickName());
        startActivityForResult(intent, 24673);
    }

    /**
     * 修改性别
     *
     * @param view
     */
    public void modifyGender(View view) {
        //修改性别,弹出列表框

        //填充内容集合
        ModDlgSelect modMale = new ModDlgSelect();
        ModDlgSelect modFemale = new ModDlgSelect();
        modMale.setTxt("男");
        modFemale.setTxt("女");
        final List<ModDlgSelect> modDlgSelects = new ArrayList<>();
        modDlgSelects.add(modMale);
        modDlgSelects.add(modFemale);
        // The position chosen indexes modDlgSelects: 0 is 男 and 1 is 女.
        DlgUtil.showSelectDlg(this, false, modDlgSelects, new IDlgSelect() {
            @Override
            public void onSelected(int position) {
                DlgUtil.closeDlg();
                //给用户的性别选择框赋值
                String gender = modDlgSelects.get(position).getTxt();
                mModMyInfo.setParGender(gender);
            }
        });
    }

    /**
     * 修改所在城市
     *
     * @param view
     */
    public void modifyCity(View view) {
        //修改所在城市
        Intent intent = new Intent(this, ComnSelectAty.class);
        intent.putExtra("myInfoInputEditTextHint", "请输入所在城市");
        intent.putExtra("FromAty", 24705);
        startActivityForResult(intent, 24674);
    }

    /**
     * 修改个性签名
     *
     * @param view
     */
    public void modifySignature(View view) {
        //修改个性签名
        Intent intent = new Intent(this, ComnTextInputAty.class);
        intent.putExtra("FromAty", 24705);
        intent.putExtra("myInfoInputEditTextHint", "请输入个性签名");
        intent.putExtra("myInfoInputEditTextOriTxt", mModMyInfo.getParSignature());
        startActivityForResult(intent, 24675);

    }

    /**
     * 绑定/修改手机
     *
     * @param view
     */
    public void bindMobile(View view) {
        //修改手机
        startActivity(new Intent(this, BindOrModifyMobileAty.class));
    }


    /**
     * 修改密码
     *
     * @param view
     */
    public void modifyPwd(View view) {
        //修改密码
        startActivity(new Intent(this, ModifyPwdAty.class));
    }


    /**
     * 保存信息
     */
    private void saveAccountInfo() {
        JSONObject accountJObj = new JSONObject();
        JSONObject bodyJObj = new JSONObject();
        Map<String, String> uploadArgs = new HashMap<>();
        // An avatar is sent only when one was picked on this screen, because the model's avatar
        // path is set nowhere else. Otherwise an empty string is sent.
        JsonUtil.putValue(accountJObj, "avatar", StringUtil.isNullOrEmpty(mModMyInfo.getParAvatarUrl()) ? "" : ImgUtil.imgTransfer2Base64(new File(mModMyInfo.getParAvatarUrl())));
        JsonUtil.putValue(accountJObj, "name", mModMyInfo.getParNickName());
        LogUtil.d("用户性别", mModMyInfo.getParGender());
        LogUtil.d("JsonUtil.putValue", mModMyInfo.getParGender());
        // Any gender other than 男 is sent as "false", including an unset gender.
        JsonUtil.putValue(accountJObj, "sex", "男".equals(mModMyInfo.getParGender()) ? "true" : "false");
        // The city id is set only by the city picker, so it stays unset unless the city was
        // changed on this screen.
        JsonUtil.putValue(accountJObj, "nativePl", mModMyInfo.getParCityId());
        JsonUtil.putValue(accountJObj, "title", mModMyInfo.getParSignature());

        JsonUtil.putValue(bodyJObj, "account", accountJObj);

        // The JSON body is sent as a string under "account", with "?application/json" appended for
        // SRUtil to use.
        uploadArgs.put("account", bodyJObj + "?application/json");
        SRUtil.postData("http://api.example:3000/accounts", null, uploadArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("MyInfoAty保存信息", res);
                // The name, gender, city and signature are written back to preferences, so the
                // screen opened again shows what was saved. The avatar keeps its stored URL.
                SPUtil.putValue2SP(MyInfoAty.this, "accountName", mModMyInfo.getParNickName());
                // Gender is read back from the request body, so the preference keeps the
                // "true"/"false" form that init parses.
                SPUtil.putValue2SP(MyInfoAty.this, "accountGender", JsonUtil.getValueFromJObj(accountJObj, "sex"));
                SPUtil.putValue2SP(MyInfoAty.this, "accountAddress", mModMyInfo.getParCity());
                SPUtil.putValue2SP(MyInfoAty.this, "accountSignature", mModMyInfo.getParSignature());
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        if (requestCode == 1) {
            // Request code 1 counts as granted only when there is exactly one result and it is
            // PERMISSION_GRANTED. Anything else shows the warning toast.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //提示错误
                ToastUtil.showNormalTst(this,"请允许所需的权限,否则会造成异常,进入设置>应用程序>亲子派>打开相关权限");

            }
        } else {
            // Other request codes are passed to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
