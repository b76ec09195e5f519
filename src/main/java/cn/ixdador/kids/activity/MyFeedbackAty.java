/*
 * Collects feedback text and picked images, uploads the images one by one, then sends the text
 * with the uploaded image keys. The list mModImgs is shared by three parties: the grid adapter,
 * onActivityResult (which appends to it) and the static handler (which removes from it on message
 * 1). ImgUtil's selected-image count is reset to mModImgs.size() after each change, and back to 0
 * in onDestroy. A send clears mImgKeyJArray, and uploadImgs2QiNiu then moves mCurrentImgIndex
 * forward through the list before calling submit. The screen closes only when the server reply has
 * an "id".
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.SelectImgAdp;
import cn.ixdador.kids.databinding.AtyMyfeedbackBinding;
import cn.ixdador.kids.interfaces.IImgSelect;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.KeyboardUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 反馈界面
 */
public class MyFeedbackAty extends BaseAty {

    /**
     * Images picked so far. The adapter is given this same list, so each change must be followed
     * by mSelectImgAdp.refresh for the grid to match.
     */
    private List<ModImg> mModImgs = new ArrayList<>();

    private SelectImgAdp mSelectImgAdp;
    /**
     * Position of the next image to upload. It goes back to 0 when all images are uploaded or when
     * one upload fails, so the next send starts from the first image.
     */
    private int mCurrentImgIndex = 0;
    /**
     * Keys of the images uploaded in the current send, kept in upload order. It is rebuilt on each
     * tap of send, so keys from an earlier try are not sent again.
     */
    private JSONArray mImgKeyJArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtyMyfeedbackBinding atyMyfeedbackBinding = DataBindingUtil.setContentView(this, R.layout.aty_myfeedback);
        // Writes the "isfeedback" marker under the "istimeorfeedback" preference key when the
        // screen opens, before the views are set up.
        SPUtil.putValue2SP(this,"istimeorfeedback","isfeedback");
        init(atyMyfeedbackBinding);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("Img onActivityResult", "进来了");
        //处理图片，参数：不是头像
        ImgUtil.onAtyRst(this, requestCode, resultCode, data, false, 24580, new IImgSelect() {
            @Override
            public void onImgHandleComplete(ArrayList<ModImg> modImgs) {
                // An empty batch leaves both the list and the grid as they were.
                if (modImgs.size() >= 1) {
                    for (ModImg modImg : modImgs) {
                        String imgPath = modImg.getImgPath();
                        // Only images with a non-empty path are kept. For example, a batch of
                        // three with one blank path adds two images.
                        if (!StringUtil.isNullOrEmpty(imgPath)) {
                            modImg.setImgType(24582);
                            mModImgs.add(modImg);
                        }
                    }
                    //更新数量
                    ImgUtil.setmAtySelectedImgSumCount(mModImgs.size());
                    mSelectImgAdp.refresh(mModImgs);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selected-image count lives in ImgUtil, outside this screen, so it is set back to 0
        // here; otherwise it would carry into the next picker use.
        ImgUtil.setmAtySelectedImgSumCount(0);
    }

    /**
     * 初始化
     *
     * @param atyMyfeedbackBinding 需要使用到的加载的布局对象
     */
    private void init(final AtyMyfeedbackBinding atyMyfeedbackBinding) {

        tvAcbRight.setText("发送");
        tvAcbRight.setTextColor(getResources().getColor(R.color.Yellow_Txt));
        rlAcbRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputTxtCont = atyMyfeedbackBinding.etTxt.getEditableText().toString();
                // Sending is refused only when the text is empty and no image is picked. Images
                // with no text are still sent.
                if (StringUtil.isNullOrEmpty(inputTxtCont) && mModImgs.size() < 1) {
                    ToastUtil.showNormalTst(MyFeedbackAty.this, "无内容可提交！");
                } else if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(MyFeedbackAty.this, "sessionId"))) {
                    DlgUtil.showNoLoginDlg(MyFeedbackAty.this);
                } else {
                    mImgKeyJArray = new JSONArray();
                    uploadImgs2QiNiu(inputTxtCont);
                }
            }
        });
        KeyboardUtil.hideKeyboard(this);

        // Registers the app-wide handler. A message with what 1 and an image position in arg1
        // deletes that image from this screen.
        KidsApp.mKidsAppHandler = new MyFeedbackAtyHandler(this);

        mSelectImgAdp = new SelectImgAdp(this, mModImgs);
        atyMyfeedbackBinding.nsgvImgs.setAdapter(mSelectImgAdp);
    }

    /**
     * 逐张上传图片，全部上传完后提交反馈
     *
     * @param textCont 文本
     */
    private void uploadImgs2QiNiu(final String textCont) {
        DlgUtil.showProgressDlg(this, "提交中...");
        // This is the end of the chain. With two images, the calls at index 0 and 1 upload, and
        // the call at index 2 submits. With no images, it submits at once.
        if (mCurrentImgIndex == mModImgs.size()) {
            mCurrentImgIndex = 0;
            submit(textCont);
        } else {
            File imgFile=new File(mModImgs.get(mCurrentImgIndex).getImgPath());
            // Upload key in the form "25-<cKidId>-<current millis>.jpg". The time part keeps keys
            // apart across uploads.
            String feedbackPictureFlag="25-" + SPUtil.getStrValue(this, "cKidId") + "-" + System.currentTimeMillis() + ".jpg";
            SRUtil.uploadFile2QiNiu(imgFile, feedbackPictureFlag, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    LogUtil.d("myFeedback",key);
                    // A failed upload stops the chain: nothing is submitted, and the next send
                    // starts again from the first image.
                    if (!info.isOK()) {
                        mCurrentImgIndex = 0;
                        DlgUtil.closeDlg();
                        ToastUtil.showNormalTst(MyFeedbackAty.this, "反馈失败！");
                        return;
                    }
                    // The index moves on only after a successful upload and before the recursive
                    // call, so uploads run strictly one after another in list order.
                    mCurrentImgIndex++;
                    JsonUtil.putValue2JArray(mImgKeyJArray, key);
                    uploadImgs2QiNiu(textCont);
                }
            });
        }
    }

    /**
     * 提交反馈信息
     *
     * @param textCont 文本
     */
    private void submit(String textCont) {
        //准备参数
        JSONObject bodyJObj = new JSONObject();

        Map<String, String> bodyArgs = new HashMap<>();

        JsonUtil.putValue(bodyJObj, "text", textCont);
        JsonUtil.putValue(bodyJObj, "picUrl", mImgKeyJArray);
        // The JSON body is sent as a string under "args", with "?application/json" appended for
        // SRUtil to use.
        bodyArgs.put("args", bodyJObj + "?application/json");
        LogUtil.d("MyFeedbackAty 提交内容", bodyArgs.toString());
        SRUtil.putData("http://api.example:3000/operations/suggestion", null, bodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("MyFeedbackAty 提交结果", res);
                // An unparseable reply falls back to an empty JSONObject. It then has no "id", so
                // the screen stays open.
                JSONObject myFeedbackRstJobj = JsonUtil.buildJObjFromString(res, new JSONObject());
                if (myFeedbackRstJobj.has("id")) {
                    ToastUtil.showNormalTst(MyFeedbackAty.this, "反馈成功！");
                    finish();
                }
            }
        });
    }

    /**
     * Holds the activity through a WeakReference, so the app-wide handler does not keep a closed
     * screen in memory. Messages that arrive after the activity is gone are ignored.
     */
    private static class MyFeedbackAtyHandler extends Handler {
        WeakReference<MyFeedbackAty> weakReference;

        public MyFeedbackAtyHandler(MyFeedbackAty myFeedbackAty) {
            weakReference = new WeakReference<MyFeedbackAty>(myFeedbackAty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyFeedbackAty resultAty = this.weakReference.get();
            if (resultAty != null) {
                switch (msg.what) {
                    case 1:
                        //处理删除图片
                        int delImgIndex = msg.arg1;
                        resultAty.mModImgs.remove(delImgIndex);
                        resultAty.mSelectImgAdp.refresh(resultAty.mModImgs);
                        ImgUtil.setmAtySelectedImgSumCount(resultAty.mModImgs.size());
                        break;
                }
            }
        }
    }
}
