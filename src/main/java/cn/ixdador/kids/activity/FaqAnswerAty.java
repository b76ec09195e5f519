/*
 * Loads one FAQ answer by the id passed as the "faqId" extra and binds its text to the layout in a
 * single request.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyFaqanswerBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;

import org.json.JSONObject;

public class FaqAnswerAty extends BaseAty {
    private AtyFaqanswerBinding mAtyFaqanswerBinding;
    private String mFaqId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyFaqanswerBinding = DataBindingUtil.setContentView(this, R.layout.aty_faqanswer);
        init();
    }

    private void init() {
        // getStringExtra gives null when the extra is absent, and the emptiness check in
        // getFaqDetails covers that.
        mFaqId = getIntent().getStringExtra("faqId");
        getFaqDetails();
    }

    private void getFaqDetails() {
        // With no id, no request is made and the answer stays unbound.
        if (!StringUtil.isNullOrEmpty(mFaqId)) {
            showProgressBar();
            String url = "http://kids-api.example:3000/contents/knowledges/" + mFaqId;
            SRUtil.getData(url, null, null, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("FaqAnswerAty", res);
                    JSONObject rstJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                    // The answer text is nested as knowledge, then body, then text in the
                    // response.
                    JSONObject knowledgeJObj = JsonUtil.getJObjFromJObj(rstJObj, "knowledge");
                    JSONObject bodyJObj = JsonUtil.getJObjFromJObj(knowledgeJObj, "body");
                    String answerCont = JsonUtil.getValueFromJObj(bodyJObj, "text");
                    mAtyFaqanswerBinding.setAnswerCont(answerCont);
                }
            });
        }
    }
}
