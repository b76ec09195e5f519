/*
 * Runs the screen where a parent writes a memory for the selected child and publishes it: optional
 * text, picked images, and one recorded voice clip of up to 30 seconds. The record button is a
 * small state machine whose state is an Integer tag on ivAudioCaptureIcon. Clicks and clock ticks
 * drive it, and the clocks post their ticks to the app-wide KidsApp.mKidsAppHandler. Publishing
 * uploads the images one at a time, then the clip, through SRUtil.uploadFile2QiNiu, and stores
 * each returned key on its model object. Only after that does it send a JSON body built from those
 * keys with SRUtil.putData. A reply containing an id clears the image work directories and closes
 * the screen with RESULT_OK.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.SelectImgAdp;
import cn.ixdador.kids.databinding.AtyWritetimercdBinding;
import cn.ixdador.kids.interfaces.IChildSelect;
import cn.ixdador.kids.interfaces.IImgSelect;
import cn.ixdador.kids.interfaces.IImgsCompressCompleteListener;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.model.ModConstant;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.model.ModMedia;
import cn.ixdador.kids.model.ModSecClock;
import cn.ixdador.kids.model.ModWriteTimeRcdAty;
import cn.ixdador.kids.utils.AudioUtil;
import cn.ixdador.kids.utils.DateTimeUtil;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.GetPermissionUtil;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.JudgeMIUI;
import cn.ixdador.kids.utils.KeyboardUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.PhoneUtil;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The draft lives in mModWriteTimeRcdAty. Its drawings list feeds both the image grid and the
 * final JSON, and its clips list feeds the JSON and the one-clip rule. Handler messages and upload
 * callbacks reach back into these fields through the activity.
 */
public class WriteTimeRcdAty extends BaseAty
{
    /**
     * Count-up clock for the current take, running from 0 to 30 seconds and posting message code
     * 0. It is replaced with a fresh instance after a confirm or after cancelling a recorded take,
     * so code must always read it through this field.
     */
    private ModSecClock mModSecClock;
    /**
     * Length in whole seconds of the confirmed clip, copied from getSecRcded at confirm time. It
     * is the start value of the playback countdown and the label restored when that countdown
     * ends.
     */
    private int mRcdedAudioLength;
    /**
     * Number of images uploaded in the current publish run, used only for the "n/total" progress
     * text. It is reset to 0 on an upload failure and when the child is switched.
     */
    private int imgNum=0;
    /**
     * Count-down clock built on each tap of the confirmed clip's label, posting message code 2.
     */
    private ModSecClock mModSecClockPlay;
    private ModWriteTimeRcdAty mModWriteTimeRcdAty;
    /**
     * Grid adapter over the same drawings list the model owns. refresh must be called with that
     * list after every change to it.
     */
    private SelectImgAdp mWriteTimeRcdImgAdp;
    private int IdisChanged=0;
    /**
     * Position of the next image to upload. The chain advances it after each success and sets it
     * back to 0 when the chain finishes or fails.
     */
    private int mUploadImgIndex=0;
    /**
     * Position of the next clip to upload, advanced after each success and set back to 0 once
     * every clip is done.
     */
    private int mUploadClipIndex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These preference writes run before super.onCreate. The audio upload later reads the
        // child id from "uploadphotokidid" rather than from the model, so this key is seeded here
        // and rewritten on every child switch.
        SPUtil.putValue2SP(this,"uploadphotokidid",SPUtil.getStrValue(this,"cKidId"));
        SPUtil.putValue2SP(WriteTimeRcdAty.this, "istimeorfeedback", "istime");

        super.onCreate(savedInstanceState);
        AtyWritetimercdBinding atyWritetimercdBinding = DataBindingUtil.setContentView(this,R.layout.aty_writetimercd);

        mModWriteTimeRcdAty = new ModWriteTimeRcdAty();
        // The adapter is given the model's own list, so additions in onActivityResult and removals
        // in handler case 1 reach it once refresh is called.
        mWriteTimeRcdImgAdp = new SelectImgAdp(this,mModWriteTimeRcdAty.getDrawings());

       LogUtil.d("kidId","缓存孩子后获得的id创建时:"+SPUtil.getStrValue(this,"uploadphotokidid"));//打印孩子id
        // secAdd from 0 to 30 with message code 0: each tick lands in handler case 0, which ends
        // the take when the count reaches 30.
        mModSecClock = new ModSecClock.Builder()
                .setSecType("secAdd")
                .setSecStartAt(0)
                .setSecEndAt(30)
                .setSecHandlerMsgCode(0)
                .build();

        init(atyWritetimercdBinding);
    }
    /**
     * Stops any playback when the screen leaves view. A running recording and its clock are not
     * touched here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("WriteTimeRcdAty","onStop");
        AudioUtil.stopPlaying();
    }


    /**
     * Resets the global selected-image count to zero, stops the recording clock, deletes every
     * file in the audio directory and releases audio resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImgUtil.setmAtySelectedImgSumCount(0);
        mModWriteTimeRcdAty = null;
        mWriteTimeRcdImgAdp = null;
        // The clock is stopped before the field is nulled two lines below. In the reverse order
        // stopSecClock would receive null.
        DateTimeUtil.stopSecClock(mModSecClock);
        PhoneUtil.delSpecifyDirFiles(ModConstant.DIR_AUDIO_ROOT);
        mModSecClock = null;
        AudioUtil.releaseRes();
    }

    /**
     * Every result goes to ImgUtil.onAtyRst with the constant 24580 and the flag false. Its
     * callback appends each returned image that has a non-empty path to the draft, tagged with
     * type 24582.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImgUtil.onAtyRst(this, requestCode, resultCode, data, false, 24580, new IImgSelect() {
            @Override
            public void onImgHandleComplete(ArrayList<ModImg> imgs) {
                // An empty result list leaves the draft, the global count and the grid untouched.
                if (imgs.size() >= 1) {
                    for (ModImg img : imgs) {
                        String imgPath = img.getImgPath();
                        LogUtil.d("sss","没压缩的路径   "+imgPath);

                        // The size is read only for the log line. File.length returns 0 for a
                        // missing file, so a bad path does not stop the loop here.
                        File file =new File(imgPath);
                        long size = file.length();
                        LogUtil.d("sss","没压缩的大小   "+size/1024);

                        if (!StringUtil.isNullOrEmpty(imgPath)) {
                            img.setImgType(24582);
                            mModWriteTimeRcdAty.getDrawings().add(img);
                        }
                    }

                    // The global count is set to the draft's total, not to the number just added.
                    // For example, 3 images already present plus 2 new ones gives 5.
                    ImgUtil.setmAtySelectedImgSumCount(mModWriteTimeRcdAty.getDrawings().size());
                    LogUtil.d("sss","已经选了的图片总数   "+mModWriteTimeRcdAty.getDrawings().size());
                    mWriteTimeRcdImgAdp.refresh(mModWriteTimeRcdAty.getDrawings());
                }


            }
        });
    }

    /**
     * Installs a handler for this activity and binding as KidsApp.mKidsAppHandler, which the
     * clocks and the recorder are started with. It then sets up the publish button, the image
     * grid, the idle record state, the hint text and the child avatar, and finally the click
     * listeners.
     */
    private void init(final AtyWritetimercdBinding atyWritetimercdBinding)
    {

        // This must come before any call to chgUiByAudioCaptureStatus that starts a clock, because
        // those calls pass KidsApp.mKidsAppHandler as the tick target.
        KidsApp.mKidsAppHandler = new WriteTimeRcdAtyHandler(this,atyWritetimercdBinding);
        mModWriteTimeRcdAty.setChildId(SPUtil.getStrValue(this,"cKidId"));


        tvAcbRight.setText("发布");
        tvAcbRight.setTextColor(getResources().getColor(R.color.Yellow_Txt));
        // Publishing hides the keyboard first, then saveFile2QiNiu checks the draft and starts the
        // upload chain.
        rlAcbRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(WriteTimeRcdAty.this);

                saveFile2QiNiu(atyWritetimercdBinding);



            }
        });


        atyWritetimercdBinding.gvSelectedImg.setAdapter(mWriteTimeRcdImgAdp);

        // 24609: idle
        chgUiByAudioCaptureStatus(atyWritetimercdBinding,24609);


        //适配任务名

        mModWriteTimeRcdAty.setTaskName("");
        // The task name was just set to empty, so the yellow span covers characters 0 to 0 and the
        // whole prompt is grey. With a task name of length n, characters 0 to n would be yellow
        // and the rest grey.
        SpannableStringBuilder ssb = new SpannableStringBuilder(mModWriteTimeRcdAty.getTaskName()+"写下与孩子度过的美好时光");
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Yellow_Txt)),0,mModWriteTimeRcdAty.getTaskName().length(),ssb.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Gray_HintTxt)),mModWriteTimeRcdAty.getTaskName().length(),ssb.length(),ssb.SPAN_EXCLUSIVE_EXCLUSIVE);
        atyWritetimercdBinding.tvFirst.setText(ssb);
        //适配选中孩子的头像
        ImgUtil.displayNetImg(SPUtil.getStrValue(this,"cKidAvatarUrl"),atyWritetimercdBinding.ivSelectedChild,ImgUtil.avatarUniversalOpts,null);


        // listen runs last, after the icon tag already holds 24609. Every click handler reads that
        // tag with an unboxing cast to int.
        listen(atyWritetimercdBinding);
    }

    // status: 24609 idle, 24610 standby, 24611 recording, 24612 recorded, 24613 playing
    private void chgUiByAudioCaptureStatus(AtyWritetimercdBinding atyWritetimercdBinding,
                                           int status)
    {
        //初始化
        atyWritetimercdBinding.tvAudioCaptureCancel.setVisibility(View.GONE);
        // The cancel, confirm and length views are hidden first so each case only needs to show
        // what its state uses. The tag each case sets is the state the click listeners read later.
        atyWritetimercdBinding.tvAudioCaptureConfirm.setVisibility(View.GONE);
        atyWritetimercdBinding.tvAudioCaptureLenth.setVisibility(View.GONE);



        // Calling this method is the state change itself, not just a redraw. Entering 24611 starts
        // the clock and the recorder; entering 24612 stops the recorder, the player and the clock;
        // entering 24613 starts the clock and plays the audio file.
        switch (status)
        {
            case 24609:
                atyWritetimercdBinding.ivAudioCaptureIcon.setImageResource(R.mipmap.ic_rcdvoice);
                atyWritetimercdBinding.tvAudioCaptureLenth.setVisibility(View.VISIBLE);
                atyWritetimercdBinding.tvAudioCaptureLenth.setText("录音");
                atyWritetimercdBinding.ivAudioCaptureIcon.setTag(status);
                break;

            case 24610:
                atyWritetimercdBinding.ivAudioCaptureIcon.setImageResource(R.mipmap.ic_startrcd);
                atyWritetimercdBinding.tvAudioCaptureLenth.setVisibility(View.VISIBLE);
                atyWritetimercdBinding.tvAudioCaptureLenth.setText("点击开始");
                atyWritetimercdBinding.tvAudioCaptureCancel.setVisibility(View.VISIBLE);
                atyWritetimercdBinding.ivAudioCaptureIcon.setTag(status);
                break;

            // The clock is started before the recorder, and both receive the app-wide handler.
            // That handler also handles the volume-level codes 12 to 45.
            case 24611:
                atyWritetimercdBinding.ivAudioCaptureIcon.setImageResource(R.mipmap.ic_rcdingvoice);
                atyWritetimercdBinding.tvAudioCaptureLenth.setVisibility(View.VISIBLE);
                atyWritetimercdBinding.ivLeft.setVisibility(View.VISIBLE);
                atyWritetimercdBinding.ivRight.setVisibility(View.VISIBLE);
                DateTimeUtil.startSecClock(KidsApp.mKidsAppHandler,mModSecClock);
                atyWritetimercdBinding.ivAudioCaptureIcon.setTag(status);
                AudioUtil.startRecording(KidsApp.mKidsAppHandler);
                break;

            // Entering the recorded state stops both recording and playback, so it serves both as
            // the end of a take and as the stop of a preview started in 24613.
            case 24612:
                atyWritetimercdBinding.ivAudioCaptureIcon.setImageResource(R.mipmap.ic_playaudio);
                atyWritetimercdBinding.tvAudioCaptureCancel.setVisibility(View.VISIBLE);
                atyWritetimercdBinding.tvAudioCaptureConfirm.setVisibility(View.VISIBLE);
                atyWritetimercdBinding.ivAudioCaptureIcon.setTag(status);
                atyWritetimercdBinding.ivLeft.setVisibility(View.GONE);
                atyWritetimercdBinding.ivRight.setVisibility(View.GONE);
                AudioUtil.stopRecording();
                AudioUtil.stopPlaying();
                DateTimeUtil.stopSecClock(mModSecClock);
                break;

            // The preview reuses the recording clock. Handler case 0 moves back to 24612 when the
            // running count equals the saved length; for example, a take saved at 8 ends its
            // preview when the count shows 8.
            case 24613:
                atyWritetimercdBinding.ivAudioCaptureIcon.setImageResource(R.mipmap.ic_rcdingvoice);
                atyWritetimercdBinding.tvAudioCaptureLenth.setVisibility(View.VISIBLE);
                DateTimeUtil.startSecClock(KidsApp.mKidsAppHandler,mModSecClock);
                atyWritetimercdBinding.ivAudioCaptureIcon.setTag(status);
                AudioUtil.startPlaying(AudioUtil.getmAudioFilePath());
                break;

            default:
                break;
        }

    }

    /**
     * Wires all the clicks. The record icon advances the state stored in its tag, and cancel and
     * confirm leave standby or a recorded take. Tapping the length label plays the confirmed clip,
     * the delete icon drops it, the child row switches child, and the hint text swaps to the
     * editor.
     */
    private void listen(final AtyWritetimercdBinding atyWritetimercdBinding)
    {
        atyWritetimercdBinding.ivAudioCaptureIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The permission check with 4 runs on every click. When it fails on a non-MIUI
                // build the click does nothing. On MIUI it opens the app permission editor for
                // this package, shows a toast, and still goes on to the state switch below.
                if (!GetPermissionUtil.getPermission(WriteTimeRcdAty.this,4)) {
                    if(!JudgeMIUI.isMIUI()){
                        return;
                    }
                   Intent i = new Intent();
                    i.setAction("miui.intent.action.APP_PERM_EDITOR");
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.putExtra("extra_pkgname", "cn.ixdador.kids");
                    startActivity(i);
                    ToastUtil.showNormalTst(WriteTimeRcdAty.this,"请打开相关权限,否则无法使用相关功能");
                }

                // The tag holds the Integer set by chgUiByAudioCaptureStatus in each named state.
                int currentStatus = (int) atyWritetimercdBinding.ivAudioCaptureIcon.getTag();

                switch (currentStatus)
                {
                    case 24609:

                        // Only one clip is allowed per memory. Once a clip is confirmed, clicks in
                        // idle show a toast until the clip is deleted.
                        if (mModWriteTimeRcdAty.getClips().size()>0){
                            ToastUtil.showNormalTst(WriteTimeRcdAty.this,"暂只支持一段录音");
                        }else {
                            chgUiByAudioCaptureStatus(atyWritetimercdBinding,24610);
                        }
                        break;

                    case 24610:
                        chgUiByAudioCaptureStatus(atyWritetimercdBinding,24611);
                        break;

                    case 24611:
                        // A tap while recording ends the take only after at least one second has
                        // counted, so a count of 0 yields no clip. The count is then saved as the
                        // take's length; stopping at 12 stores 12.
                        if (mModSecClock.getSecCurrent() >= 1)
                        {
                            chgUiByAudioCaptureStatus(atyWritetimercdBinding,24612);
                            mModSecClock.setSecRcded(mModSecClock.getSecCurrent());
                        }
                        break;

                    case 24612:
                        chgUiByAudioCaptureStatus(atyWritetimercdBinding,24613);
                        break;

                    // Tapping during a preview goes back to recorded, which stops the player and
                    // the clock.
                    case 24613:
                        chgUiByAudioCaptureStatus(atyWritetimercdBinding,24612);
                        break;

                    default:
                        break;
                }
            }

        });

        // Cancel acts only in standby and recorded, the only two states in which
        // chgUiByAudioCaptureStatus makes this button visible.
        atyWritetimercdBinding.tvAudioCaptureCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentStatus = (int) atyWritetimercdBinding.ivAudioCaptureIcon.getTag();
                switch (currentStatus)
                {
                    case 24610:
                        chgUiByAudioCaptureStatus(atyWritetimercdBinding,24609);
                        break;
                    case 24612:
                        // Discarding a recorded take deletes its audio file and replaces the clock
                        // with a fresh 0-to-30 one. The next take therefore counts from zero
                        // without the old take's saved length.
                        PhoneUtil.delSpecifyFile(AudioUtil.getmAudioFilePath());
                        mModSecClock = new ModSecClock.Builder()
                                .setSecType("secAdd")
                                .setSecStartAt(0)
                                .setSecEndAt(30)
                                .setSecHandlerMsgCode(0)
                                .build();
                        chgUiByAudioCaptureStatus(atyWritetimercdBinding,24609);
                        break;

                    default:
                        break;
                }
            }
        });

        // Confirming turns the take into the draft's clip. Its length is the saved second count as
        // text, its type is "0", and its url is the local audio path, which uploadAudio2QiNiu
        // later opens as a file.
        atyWritetimercdBinding.tvAudioCaptureConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                ModMedia clip = new ModMedia();
                clip.setLength(mModSecClock.getSecRcded()+"");
                clip.setType("0");
                clip.setUrl(AudioUtil.getmAudioFilePath());
                mModWriteTimeRcdAty.getClips().add(clip);

                // The length is copied here because the clock is replaced a few lines below, and
                // the playback countdown still needs this number afterwards.
                mRcdedAudioLength = mModSecClock.getSecRcded();
                atyWritetimercdBinding.tvRcdedVoidceLenth.setText(clip.getLength()+"s");
                atyWritetimercdBinding.flRcdedVoidce.setVisibility(View.VISIBLE);

                // A fresh clock plus the idle state readies the recorder, while the idle click
                // check blocks a second clip.
                mModSecClock = new ModSecClock.Builder()
                        .setSecType("secAdd")
                        .setSecStartAt(0)
                        .setSecEndAt(30)
                        .setSecHandlerMsgCode(0)
                        .build();
                chgUiByAudioCaptureStatus(atyWritetimercdBinding,24609);
            }
        });

        // Each tap plays the current audio file and starts a countdown from the confirmed length
        // to 0 with message code 2. For an 8-second clip the label shows 8s, 7s and so on, and
        // handler case 2 restores "8s" when the count reaches 0.
        atyWritetimercdBinding.tvRcdedVoidceLenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioUtil.startPlaying(AudioUtil.getmAudioFilePath());
                mModSecClockPlay = new ModSecClock.Builder()
                        .setSecType("secMinus")
                        .setSecStartAt(mRcdedAudioLength)
                        .setSecEndAt(0)
                        .setSecHandlerMsgCode(2)
                        .build();
                // A handler bound to this activity and binding becomes the app-wide handler again,
                // and the countdown below is started with it.
                KidsApp.mKidsAppHandler = new WriteTimeRcdAtyHandler(WriteTimeRcdAty.this,atyWritetimercdBinding);
                DateTimeUtil.startSecClock(KidsApp.mKidsAppHandler,mModSecClockPlay);
            }
        });

        // Deleting empties the clips list and removes the audio file. This re-enables recording,
        // since the idle click checks the clip count.
        atyWritetimercdBinding.ivDelCapturedAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModWriteTimeRcdAty.getClips().clear();
                PhoneUtil.delSpecifyFile(AudioUtil.getmAudioFilePath());
                atyWritetimercdBinding.flRcdedVoidce.setVisibility(View.GONE);
            }
        });

        // The dialog lists ModGrowUpFrgmt.GFB_ALL_CHILDS, and the chosen index is applied only
        // when that list is not empty.
        atyWritetimercdBinding.rlSwitchKid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DlgUtil.showSelectChildDlg(WriteTimeRcdAty.this, ModGrowUpFrgmt.GFB_ALL_CHILDS, new IChildSelect() {
                    @Override
                    public void onChildSelected(int index) {
                        if(ModGrowUpFrgmt.GFB_ALL_CHILDS.size() >= 1) {
                            ModChild child = ModGrowUpFrgmt.GFB_ALL_CHILDS.get(index);

                            // The new id goes both to the model, which is read when naming images
                            // and building the JSON, and to "uploadphotokidid", which is read when
                            // naming the audio file. The two must change together.
                            mModWriteTimeRcdAty.setChildId(child.getChildId());

                            SPUtil.putValue2SP(WriteTimeRcdAty.this,"uploadphotokidid",mModWriteTimeRcdAty.getChildId());
                            mWriteTimeRcdImgAdp.refresh(mModWriteTimeRcdAty.getDrawings());
                            LogUtil.d("kidId","更改孩子后获得的id:"+mModWriteTimeRcdAty.getChildId());
                            LogUtil.d("kidId","缓存孩子后获得的id:"+SPUtil.getStrValue(WriteTimeRcdAty.this,"uploadphotokidid"));

                            ImgUtil.displayNetImg(child.getChildAvatarPath(),atyWritetimercdBinding.ivSelectedChild,ImgUtil.avatarUniversalOpts,null);
                            DlgUtil.closeDlg();
                            // Only the progress count is reset. Images already chosen stay in the
                            // draft.
                            imgNum=0;

                        }
                    }
                });
            }
        });

        // The hint is a plain label until tapped. It is then replaced by the editor, prefilled
        // with the task name in yellow, and the keyboard is shown on it.
        atyWritetimercdBinding.tvFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  atyWritetimercdBinding.tvFirst.setVisibility(View.GONE);
                atyWritetimercdBinding.etInputReminiscenceCont.setVisibility(View.VISIBLE);
                SpannableStringBuilder ssb = new SpannableStringBuilder(mModWriteTimeRcdAty.getTaskName());
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Yellow_Txt)), 0, mModWriteTimeRcdAty.getTaskName().length(), ssb.SPAN_EXCLUSIVE_EXCLUSIVE);
                atyWritetimercdBinding.etInputReminiscenceCont.setText(ssb);
                KeyboardUtil.showKeyboard(WriteTimeRcdAty.this,atyWritetimercdBinding.etInputReminiscenceCont);
            }
        });

    }

    // situation: 24657 images and audio, 24659 images only, 24658 audio only
    private void saveFile2QiNiu( AtyWritetimercdBinding atyWritetimercdBinding)
    {
        // Publishing needs at least one child in the shared list and a non-empty child id.
        // Otherwise only a toast is shown.
        if (ModGrowUpFrgmt.GFB_ALL_CHILDS.size() >= 1 && !StringUtil.isNullOrEmpty(mModWriteTimeRcdAty.getChildId())) {
            String reminiscenceCont =  atyWritetimercdBinding.etInputReminiscenceCont.getEditableText().toString();
            // At least one of text, images or clip is required. If all three are empty, a toast is
            // shown and nothing is sent.
            if (StringUtil.isNullOrEmpty(reminiscenceCont)&&mModWriteTimeRcdAty.getDrawings().size()<1&&mModWriteTimeRcdAty.getClips().size()<1) {
                ToastUtil.showNormalTst(this, "请至少添加一项内容");
            } else {
                // This progress dialog closes on an upload failure or on any key through
                // onKeyDown. After each image upload it is replaced by one showing a count.
                DlgUtil.showProgressDlg(this,"发布中...");

                // The text is stored on the model before any upload because saveReminiscence reads
                // it from there at the end of the chain.
                mModWriteTimeRcdAty.setInputTxtCont(reminiscenceCont);
                //只有文字的时候
                if (mModWriteTimeRcdAty.getDrawings().size()<1&&mModWriteTimeRcdAty.getClips().size()<1){
                    // Text alone skips every upload and saves directly.
                    saveReminiscence();
                }else {
                    //图片语音都有的时候
                    if (mModWriteTimeRcdAty.getDrawings().size()>0&&mModWriteTimeRcdAty.getClips().size()>0){
                        // With both images and a clip, the images are compressed first and the
                        // chain starts only in the completion callback, tagged 24657.
                        // uploadImg2QiNiu then uploads the file at each ModImg's current path.
                        ImgUtil.compressImgs(mModWriteTimeRcdAty.getDrawings(), new IImgsCompressCompleteListener() {
                            @Override
                            public void onImgsCompressComplete() {

                                uploadImg2QiNiu(24657);

                            }
                        });
                    }
                    //图片有  语音没有
                    if (mModWriteTimeRcdAty.getDrawings().size()>0&&mModWriteTimeRcdAty.getClips().size()<1){
                        // Images without a clip take the same path tagged 24659, which ends in a
                        // direct save after the last image.
                        ImgUtil.compressImgs(mModWriteTimeRcdAty.getDrawings(), new IImgsCompressCompleteListener() {
                            @Override
                            public void onImgsCompressComplete() {
                                uploadImg2QiNiu(24659);
                            }
                        });
                    }
                    //语音有  照片没有
                    if (mModWriteTimeRcdAty.getDrawings().size()<1&&mModWriteTimeRcdAty.getClips().size()>0) {
                        // A clip without images goes straight to the audio upload, tagged 24658.
                        uploadAudio2QiNiu(24658);
                    }
                }

            }
        } else {
            ToastUtil.showNormalTst(this, "请先添加孩子");
        }

    }


    /**
     * Uploads the drawings one by one, each upload starting only from the previous one's
     * completion callback. Each success stores the returned key as the image name, advances
     * mUploadImgIndex and calls this method again. For 3 images, indices 0, 1 and 2 are uploaded,
     * and the fourth call sees 3 equal to 3 and moves on: 24657 goes to the clip upload and 24659
     * saves.
     */
    private void uploadImg2QiNiu(final int situation)
    {
        if (mUploadImgIndex==mModWriteTimeRcdAty.getDrawings().size()){
            switch (situation){
                case 24657:
                    uploadAudio2QiNiu(situation);
                    break;
                case 24659:
                    saveReminiscence();
                    break;
                default:
                    break;
            }

            // The index is reset only after the next step has been started, ready for a later
            // publish.
            mUploadImgIndex=0;

        }else {
            final ModImg modImg = mModWriteTimeRcdAty.getDrawings().get(mUploadImgIndex);
            File imgFile = new File(modImg.getImgPath());
            LogUtil.d("sss","压缩后的路径  "+modImg.getImgPath());
            long size = imgFile.length();
            LogUtil.d("sss","压缩后的大小   "+size/1024);

            LogUtil.d("kidId===","上传时孩子的id:"+mModWriteTimeRcdAty.getChildId());//打印孩子id
            // The requested key is "20-" plus the child id, the current millisecond time and
            // ".jpg"; child "k1" at time 1000 gives "20-k1-1000.jpg". The JSON later uses the key
            // returned in the callback.
            final String imgName = "20-"+mModWriteTimeRcdAty.getChildId()+"-"+ System.currentTimeMillis()+".jpg";
            SRUtil.uploadFile2QiNiu(imgFile, imgName,new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // 上传失败: 不保存时光，图片和文件留着，下次发布从头再传
                    if (!info.isOK()) {
                        mUploadImgIndex=0;
                        imgNum=0;
                        DlgUtil.closeDlg();
                        ToastUtil.showNormalTst(WriteTimeRcdAty.this,"发布失败!");
                        return;
                    }
                    modImg.setImgName(key);
                    LogUtil.d("WriteTimeRcdAty",key);
                    // The next upload starts before the dialog is swapped and before the uploaded
                    // file is deleted. With 2 images, the dialog reads "1/2" after the first
                    // success and "2/2" after the second.
                    mUploadImgIndex++;
                    imgNum++;
                    uploadImg2QiNiu(situation);
                    DlgUtil.closeDlg();
                    DlgUtil.showProgressDlg(WriteTimeRcdAty.this,"发布中..."+imgNum+"/"+mModWriteTimeRcdAty.getDrawings().size());
                    // Deletes the local file just uploaded, at its current path. The ModImg keeps
                    // its uploaded key for the JSON.
                    File f = new File(modImg.getImgPath());
                    f.delete();
                }
            });
        }
    }


    /**
     * Uses the same chained pattern for clips. Each success stores the returned key as the clip
     * name, advances mUploadClipIndex and calls this method again. Once every clip is done, both
     * 24657 and 24658 end in saveReminiscence.
     */
    private void uploadAudio2QiNiu(final int situation) {
        if (mUploadClipIndex==mModWriteTimeRcdAty.getClips().size()){
            switch (situation){
                case 24657:
                case 24658:
                    saveReminiscence();
                    break;
                default:
                    break;
            }

            mUploadClipIndex=0;
        }else {
            final ModMedia modMedia = mModWriteTimeRcdAty.getClips().get(mUploadClipIndex);
            File audioFile = new File(modMedia.getUrl());
            // The key is "21-" plus the child id read from "uploadphotokidid" and the millisecond
            // time, with no extension. This is why that preference must follow the child chosen in
            // the switch dialog.
            String audioName = "21" + "-" + SPUtil.getStrValue(this, "uploadphotokidid") + "-" + System.currentTimeMillis()+"";
            SRUtil.uploadFile2QiNiu(audioFile, audioName, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // 上传失败: 不保存时光
                    if (!info.isOK()) {
                        imgNum=0;
                        DlgUtil.closeDlg();
                        ToastUtil.showNormalTst(WriteTimeRcdAty.this,"发布失败!");
                        return;
                    }
                    LogUtil.d("WriteTimeRcdAty语音文件名称:", key);
                    modMedia.setName(key);
                    mUploadClipIndex++;
                    uploadAudio2QiNiu(situation);
                }
            });
        }
    }

    /**
     * Builds
     * {"reminiscence":{"kids":[childId],"accomplishment":taskId,"body":{"drawings":[{"name"}...],"clips":[{"length","name","type"}...],"text"}}}
     * from the model. It must therefore run only after both upload chains have stored their keys.
     * Empty lists still produce empty arrays.
     */
    private void saveReminiscence()
    {
        String kidId = mModWriteTimeRcdAty.getChildId();
        String text = mModWriteTimeRcdAty.getInputTxtCont();
        LogUtil.d("qiniusaveReminiscence","*********");
        JSONObject uploadJObj = new JSONObject();
        JSONObject reminiscenceJObj = new JSONObject();
        JSONArray kidsJArray = new JSONArray();
        JSONObject bodyJObj = new JSONObject();
        JSONArray drawingsJArray = new JSONArray();
        JSONArray clipsJArray = new JSONArray();

        JsonUtil.putValue2JArray(kidsJArray, kidId);
        JsonUtil.putValue(reminiscenceJObj, "kids", kidsJArray);
        JsonUtil.putValue(reminiscenceJObj, "accomplishment", mModWriteTimeRcdAty.getTaskId());

        if (mModWriteTimeRcdAty.getDrawings().size()>0){
            for (ModImg img : mModWriteTimeRcdAty.getDrawings()){
                JSONObject obj2Up = new JSONObject();
                JsonUtil.putValue(obj2Up, "name", img.getImgName());
                LogUtil.d("WriteTimeRcdAty上传图片名称",img.getImgName());
                JsonUtil.putValue2JArray(drawingsJArray, obj2Up);
            }
        }
        JsonUtil.putValue(bodyJObj, "drawings", drawingsJArray);
        if (mModWriteTimeRcdAty.getClips().size()>0){
            for (ModMedia clip : mModWriteTimeRcdAty.getClips()){
                JSONObject obj2Up = new JSONObject();
                JsonUtil.putValue(obj2Up, "length", clip.getLength());
                JsonUtil.putValue(obj2Up, "name", clip.getName());
                JsonUtil.putValue(obj2Up, "type", clip.getType());
                JsonUtil.putValue2JArray(clipsJArray, obj2Up);
            }
        }
        JsonUtil.putValue(bodyJObj, "clips", clipsJArray);
        JsonUtil.putValue(bodyJObj, "text", text);

        JsonUtil.putValue(reminiscenceJObj, "body", bodyJObj);
        JsonUtil.putValue(uploadJObj, "reminiscence", reminiscenceJObj);
        LogUtil.d("WriteTimeRcdAty上传参数",uploadJObj.toString());
        Map<String, String> bodyArgs = new HashMap<>();
        // The form value is the whole JSON object's text followed by "?application/json", sent
        // under the key "reminiscence".
        bodyArgs.put("reminiscence", uploadJObj + "?application/json");

        SRUtil.putData("http://www.app.example:3000/social/reminiscences", null, bodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String msg) {
                LogUtil.d("WriteTimeRcdAty结果",msg);
                // The empty JSONObject is the fallback handed to buildJObjFromString. Success is
                // judged only by an "id" field, and any other reply leaves the screen and the
                // dialog as they are.
                JSONObject rstJObj = JsonUtil.buildJObjFromString(msg, new JSONObject());

                if (rstJObj.has("id")) {
                    ToastUtil.showNormalTst(WriteTimeRcdAty.this,"保存时光成功");
                    // The compressed and captured image directories are emptied only after the
                    // server returns an id, and the caller then receives RESULT_OK.
                    PhoneUtil.delSpecifyDirFiles(ModConstant.DIR_IMG_COMPRESS);
                    PhoneUtil.delSpecifyDirFiles(ModConstant.DIR_IMG_CAPTURE);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }





    /**
     * Any key closes an open dialog, including the publishing progress, before the default key
     * handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DlgUtil.closeDlg();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The handler is static and holds the activity only through a WeakReference, so messages
     * arriving after the activity is collected are dropped. It holds the binding strongly and
     * reaches the clocks, model and adapter through the activity.
     */
    private static class WriteTimeRcdAtyHandler extends Handler
    {
        WeakReference<WriteTimeRcdAty> weakReference;
        AtyWritetimercdBinding atyWritetimercdBinding;

        public WriteTimeRcdAtyHandler(WriteTimeRcdAty writeTimeRcdAty,AtyWritetimercdBinding atyWritetimercdBinding)
        {
            weakReference = new WeakReference<>(writeTimeRcdAty);
            this.atyWritetimercdBinding = atyWritetimercdBinding;
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            WriteTimeRcdAty aty = weakReference.get();
            if (aty != null)
            {
                switch (msg.what)
                {

                    // recording clock tick
                    case 0:
                        LogUtil.d("perform","录音");
                        // Shows the clock's display text and ends the take when the count reaches
                        // the 30-second end, saving that count as the length. For example, a count
                        // of 30 moves to recorded and stores 30.
                        atyWritetimercdBinding.tvAudioCaptureLenth.setText(aty.mModSecClock.getSecShow());
                        int secCurrent = aty.mModSecClock.getSecCurrent();
                        if (secCurrent == aty.mModSecClock.getSecEndAt())
                        {
                            aty.chgUiByAudioCaptureStatus(atyWritetimercdBinding,24612);
                            aty.mModSecClock.setSecRcded(aty.mModSecClock.getSecCurrent());
                        }else if ((secCurrent > 0)&&(secCurrent == aty.mModSecClock.getSecRcded()))
                        {
                            // Any other tick whose count is above 0 and equals the saved length
                            // also moves to recorded, which ends a preview at the take's length.
                            aty.chgUiByAudioCaptureStatus(atyWritetimercdBinding,24612);
                        }
                        break;

                    // delete the image at msg.arg1
                    case 1:
                        // msg.arg1 is the grid position to remove. The adapter and the global
                        // count are then updated from the same list; removing index 1 of 3 leaves
                        // 2.
                        int delImgIndex = msg.arg1;
                        aty.mModWriteTimeRcdAty.getDrawings().remove(delImgIndex);
                        aty.mWriteTimeRcdImgAdp.refresh(aty.mModWriteTimeRcdAty.getDrawings());
                        ImgUtil.setmAtySelectedImgSumCount(aty.mModWriteTimeRcdAty.getDrawings().size());
                        break;

                    // playback countdown tick
                    case 2:
                        // Playback ticks read mModSecClockPlay, which the clip-label tap creates.
                        // When the countdown reaches 0, the label goes back to the full confirmed
                        // length.
                        String strShow = aty.mModSecClockPlay.getSecCurrent()+"s";
                        atyWritetimercdBinding.tvRcdedVoidceLenth.setText(strShow);
                        if (aty.mModSecClockPlay.getSecCurrent() == aty.mModSecClockPlay.getSecEndAt())
                        {
                            strShow = aty.mRcdedAudioLength+"s";
                            atyWritetimercdBinding.tvRcdedVoidceLenth.setText(strShow);
                        }
                        break;

                    // volume level images
                    case 12:
                        // Codes 12 to 45, in steps of 3, each select one of twelve level images
                        // from audio01 to audio12 for both sides. Any other code falls to default
                        // and changes nothing.
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio01);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio01);
                        break;

                    case 15:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio02);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio02);
                        break;

                    case 18:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio03);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio03);
                        break;

                    case 21:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio04);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio04);
                        break;

                    case 24:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio05);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio05);
                        break;

                    case 27:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio06);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio06);
                        break;

                    case 30:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio07);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio07);
                        break;

                    case 33:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio08);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio08);
                        break;

                    case 36:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio09);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio09);
                        break;

                    case 39:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio10);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio10);
                        break;

                    case 42:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio11);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio11);
                        break;

                    case 45:
                        atyWritetimercdBinding.ivLeft.setImageResource(R.mipmap.audio12);
                        atyWritetimercdBinding.ivRight.setImageResource(R.mipmap.audio12);
                        break;
                    default:
                        break;
                }

            }
        }
    }
}
