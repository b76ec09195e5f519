/*
 * A fragment that shows one reminiscence entry as a page: the release date, the poster's name and
 * avatar, the text, an optional voice-clip button and a grid of up to four image thumbnails.
 * newInstance stores the entry and a share listener, then onCreateView inflates the binding and
 * init fills it in. The voice button's tag holds the current background resource and acts as its
 * play/pause state. startPlayAudio starts playback and a countdown clock, whose handler updates
 * the button label each tick and resets the button when the clock reaches its end. Tapping a
 * thumbnail opens the big-image browser at that image's index.
 */
package cn.ixdador.kids.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.common.BigImgBrowseAty;
import cn.ixdador.kids.databinding.FrgmtVptimercdBinding;
import cn.ixdador.kids.interfaces.IDldSuccessListener;
import cn.ixdador.kids.model.ModConstant;
import cn.ixdador.kids.model.ModMedia;
import cn.ixdador.kids.model.ModReminiscence;
import cn.ixdador.kids.model.ModSecClock;
import cn.ixdador.kids.model.ModSerializable;
import cn.ixdador.kids.utils.AudioUtil;
import cn.ixdador.kids.utils.DateTimeUtil;
import cn.ixdador.kids.utils.GetPermissionUtil;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.PhoneUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;

import java.io.File;

/**
 * Acts as its own click listener for every thumbnail that four, three, two and one set up, so
 * onClick maps view ids to image indexes.
 */
public class TimeRcdVpFrgmt extends BaseFrgmt implements View.OnClickListener {

    /**
     * Assigned in the shown code only by newInstance; when it is null, init returns at once and
     * the inflated layout keeps its defaults with no listeners.
     */
    private ModReminiscence modReminiscence;
    /**
     * Receives share clicks; it may be null, in which case a share tap does nothing.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Kept as a field so startPlayAudio and the handler can update the voice button after init has
     * finished.
     */
    private FrgmtVptimercdBinding frgmtVptimercdBinding;
    /**
     * Created in init only when the first clip has a non-empty length; the pause branch,
     * startPlayAudio and the handler all share this one clock.
     */
    private ModSecClock modSecClock;

    /**
     * Sets the fields directly on the new instance instead of passing them through an arguments
     * Bundle.
     */
    public static TimeRcdVpFrgmt newInstance(ModReminiscence modReminiscence, View.OnClickListener onClickListener) {
        TimeRcdVpFrgmt timeRcdVpFrgmt = new TimeRcdVpFrgmt();
        timeRcdVpFrgmt.modReminiscence = modReminiscence;
        timeRcdVpFrgmt.mOnClickListener = onClickListener;
        return timeRcdVpFrgmt;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned root view
        // itself.
        frgmtVptimercdBinding = DataBindingUtil.inflate(inflater, R.layout.frgmt_vptimercd, container, false);
        init(frgmtVptimercdBinding);
        return frgmtVptimercdBinding.getRoot();
    }

    /**
     * The parameter shadows the field but is the same object passed from onCreateView; it is final
     * so the anonymous listeners can capture it.
     */
    private void init(final FrgmtVptimercdBinding frgmtVptimercdBinding) {
        if (modReminiscence == null) {
            return;
        }

        frgmtVptimercdBinding.tvReleaseDate.setText(modReminiscence.getReleaseDate());
        frgmtVptimercdBinding.tvReleaseParName.setText(modReminiscence.getReleaseParName());
        ImgUtil.displayNetImg(modReminiscence.getReleaseParUrl(), frgmtVptimercdBinding.ivReleaseParAvatar, ImgUtil.avatarUniversalOpts, null);

        // share
        frgmtVptimercdBinding.rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });

        frgmtVptimercdBinding.tvTextCont.setText(modReminiscence.getTextCont());
        LogUtil.d("TimeRcdVpFrgmt 文本", frgmtVptimercdBinding.tvTextCont.getText().toString());
        frgmtVptimercdBinding.tvTextCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getLineCount reflects the laid-out text, which is in place by the time a click
                // can arrive.
                int lines = frgmtVptimercdBinding.tvTextCont.getLineCount();
                LogUtil.d("TimeRcdVpFrgmt 行数", frgmtVptimercdBinding.tvTextCont.getLineCount() + "*");
                // Toggles between the full text and the text with images. With 5 lines and images
                // visible, a tap hides the images and lifts the line limit; the next tap shows the
                // images again and clamps the text to 3 lines. Text of 2 lines or fewer never
                // toggles.
                if (lines > 2) {
                    if (frgmtVptimercdBinding.flImgs.getVisibility() == View.VISIBLE) {
                        frgmtVptimercdBinding.flImgs.setVisibility(View.GONE);
                        frgmtVptimercdBinding.tvTextCont.setMaxLines(Integer.MAX_VALUE);
                    } else if (View.GONE == frgmtVptimercdBinding.flImgs.getVisibility() && modReminiscence.getDrawings().size() > 0) {
                        frgmtVptimercdBinding.flImgs.setVisibility(View.VISIBLE);
                        frgmtVptimercdBinding.tvTextCont.setMaxLines(3);
                    }
                }
            }
        });


        frgmtVptimercdBinding.btnPlayVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission check gates playback, so a denied request leaves the button
                // unchanged.
                if (GetPermissionUtil.getPermission(getActivity(), 2)) {
                    // Only the first clip is ever played or measured, and only when init set its tag
                    // (a clip with a length).
                    if (modReminiscence.getClips().size() > 0 && frgmtVptimercdBinding.btnPlayVoice.getTag() != null) {
                        // Makes sure the download directory exists before the file check or
                        // download uses it.
                        PhoneUtil.checkPath(new File(ModConstant.DIR_AUDIO_DLD));
                        final ModMedia modMedia = modReminiscence.getClips().get(0);
                        // Local cache path built from "dld_" and the clip name, so a clip
                        // downloaded once is played from disk afterwards.
                        final String audioDldNativePath = ModConstant.DIR_AUDIO_DLD + "dld_" + modMedia.getName();

                        // The tag is a drawable resource id that mirrors the current background:
                        // the pause image means audio is playing.
                        int tag = (int) frgmtVptimercdBinding.btnPlayVoice.getTag();
                        switch (tag) {
                            case R.mipmap.bg_btnpausevoice:
                                // Pause: stops the audio and the clock, then restores the label to
                                // the full recorded length and switches back to the play image and
                                // tag.
                                AudioUtil.stopPlaying();
                                // 停止 计时
                                DateTimeUtil.stopSecClock(modSecClock);
                                frgmtVptimercdBinding.btnPlayVoice.setText(modSecClock.getSecRcded() + "s");
                                frgmtVptimercdBinding.btnPlayVoice.setBackgroundResource(R.mipmap.bg_btnplayvoice);
                                // 换 icon
                                frgmtVptimercdBinding.btnPlayVoice.setTag(R.mipmap.bg_btnplayvoice);
                                break;

                            case R.mipmap.bg_btnplayvoice:
                                // Play: plays a cached file directly; otherwise it downloads first
                                // and starts playback only in the success callback.
                                if (new File(audioDldNativePath).exists()) {
                                    startPlayAudio(audioDldNativePath);
                                } else {
                                    SRUtil.dldFile(modMedia.getUrl(), audioDldNativePath, new IDldSuccessListener() {
                                        @Override
                                        public void onDldSuccess() {
                                            startPlayAudio(audioDldNativePath);
                                        }
                                    });
                                }
                                break;
                        }

                    }

                }
            }
        });
        // Only the first clip's length is shown; a page without clips keeps the button as
        // inflated.
        if (modReminiscence.getClips().size() > 0) {
            String audioLength = modReminiscence.getClips().get(0).getLength();
            frgmtVptimercdBinding.btnPlayVoice.setText(audioLength + "s");
            frgmtVptimercdBinding.btnPlayVoice.setVisibility(View.VISIBLE);

            // An empty length sets up no tag and no clock, so the button does not play; the image
            // grid below is still set up for this page.
            if (!StringUtil.isNullOrEmpty(audioLength)) {
                frgmtVptimercdBinding.btnPlayVoice.setTag(R.mipmap.bg_btnplayvoice);

                // 倒计时: 从音频时长数到 0
                int intSec = Integer.valueOf(audioLength);
                modSecClock = new ModSecClock.Builder()
                        .setSecType("secMinus").setSecStartAt(intSec).setSecEndAt(0)
                        .build();
                // Keeps the full length so that both pause and the end of playback can reset the
                // label to it, such as "12s".
                modSecClock.setSecRcded(intSec);
            }

        }


        // 图片 判断有无
        if (modReminiscence.getDrawings().size() < 1) {
            frgmtVptimercdBinding.tvTextCont.setMaxLines(Integer.MAX_VALUE);
            frgmtVptimercdBinding.flImgs.setVisibility(View.GONE);
        } else {
            // Five or more drawings also use the four-slot layout. With 7 drawings, the first four
            // thumbnails show and four() adds the label "共7张".
            if (modReminiscence.getDrawings().size() >= 4) {
                four(frgmtVptimercdBinding);
            }
            if (modReminiscence.getDrawings().size() == 3) {
                three(frgmtVptimercdBinding);
            }
            if (modReminiscence.getDrawings().size() == 2) {
                two(frgmtVptimercdBinding);
            }
            if (modReminiscence.getDrawings().size() == 1) {
                one(frgmtVptimercdBinding);
            }
        }

    }

    /**
     * Inflates the four-image stub; init calls exactly one of these layout methods, so each stub
     * is inflated once per view creation.
     */
    private void four(FrgmtVptimercdBinding frgmtVptimercdBinding) {
        // 4张图片
        ViewStub vs = (ViewStub) frgmtVptimercdBinding.getRoot().findViewById(R.id.vsFourImgs);
        View v4Imgs = vs.inflate();
        ImageView ivImg1 = (ImageView) v4Imgs.findViewById(R.id.ivImg1);
        ImageView ivImg2 = (ImageView) v4Imgs.findViewById(R.id.ivImg2);
        ImageView ivImg3 = (ImageView) v4Imgs.findViewById(R.id.ivImg3);
        ImageView ivImg4 = (ImageView) v4Imgs.findViewById(R.id.ivImg4);
        TextView tvSumImgCount = (TextView) v4Imgs.findViewById(R.id.tvSumImgCount);
        ivImg1.setOnClickListener(this);
        ivImg2.setOnClickListener(this);
        ivImg3.setOnClickListener(this);
        ivImg4.setOnClickListener(this);

        // Each thumbnail URL is the fixed prefix followed by the drawing's image name.
        ImgUtil.displayNetImg("http://images.example/" + modReminiscence.getDrawings().get(0).getImgName(), ivImg1, ImgUtil.dftUniversalOpts, null);
        ImgUtil.displayNetImg("http://images.example/" + modReminiscence.getDrawings().get(1).getImgName(), ivImg2, ImgUtil.dftUniversalOpts, null);
        ImgUtil.displayNetImg("http://images.example/" + modReminiscence.getDrawings().get(2).getImgName(), ivImg3, ImgUtil.dftUniversalOpts, null);
        ImgUtil.displayNetImg("http://images.example/" + modReminiscence.getDrawings().get(3).getImgName(), ivImg4, ImgUtil.dftUniversalOpts, null);
        // The total-count label appears only when there are more drawings than slots.
        if (modReminiscence.getDrawings().size() > 4) {
            tvSumImgCount.setText("共" + modReminiscence.getDrawings().size() + "张");
            tvSumImgCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as four() for exactly three drawings, with no count label.
     */
    private void three(FrgmtVptimercdBinding frgmtVptimercdBinding) {
        // 3张图片
        ViewStub vs = (ViewStub) frgmtVptimercdBinding.getRoot().findViewById(R.id.vsThreeImgs);
        View v3Imgs = vs.inflate();
        ImageView ivImg1 = (ImageView) v3Imgs.findViewById(R.id.ivImg1);
        ImageView ivImg2 = (ImageView) v3Imgs.findViewById(R.id.ivImg2);
        ImageView ivImg3 = (ImageView) v3Imgs.findViewById(R.id.ivImg3);
        ivImg1.setOnClickListener(this);
        ivImg2.setOnClickListener(this);
        ivImg3.setOnClickListener(this);

        ImgUtil.displayNetImg("http://images.example/" + modReminiscence.getDrawings().get(0).getImgName(), ivImg1, ImgUtil.dftUniversalOpts, null);
        ImgUtil.displayNetImg("http://images.example/" + modReminiscence.getDrawings().get(1).getImgName(), ivImg2, ImgUtil.dftUniversalOpts, null);
        ImgUtil.displayNetImg("http://images.example/" + modReminiscence.getDrawings().get(2).getImgName(), ivImg3, ImgUtil.dftUniversalOpts, null);
    }

    /**
     * Same pattern for exactly two drawings.
     */
    private void two(FrgmtVptimercdBinding frgmtVptimercdBinding) {
        //2张图片
        ViewStub vs = (ViewStub) frgmtVptimercdBinding.getRoot().findViewById(R.id.vsTwoImgs);
        View v2Imgs = vs.inflate();
        ImageView ivImg1 = (ImageView) v2Imgs.findViewById(R.id.ivImg1);
        ImageView ivImg2 = (ImageView) v2Imgs.findViewById(R.id.ivImg2);
        ivImg1.setOnClickListener(this);
        ivImg2.setOnClickListener(this);

        ImgUtil.displayNetImg("http://images.example/" + modReminiscence.getDrawings().get(0).getImgName(), ivImg1, ImgUtil.dftUniversalOpts, null);
        ImgUtil.displayNetImg("http://images.example/" + modReminiscence.getDrawings().get(1).getImgName(), ivImg2, ImgUtil.dftUniversalOpts, null);
    }

    /**
     * Same pattern for a single drawing.
     */
    private void one(FrgmtVptimercdBinding frgmtVptimercdBinding) {
        //1张图片
        ViewStub vs = (ViewStub) frgmtVptimercdBinding.getRoot().findViewById(R.id.vsOneImg);
        View v1Imgs = vs.inflate();
        ImageView ivImg1 = (ImageView) v1Imgs.findViewById(R.id.ivImg1);
        ivImg1.setOnClickListener(this);

        ImgUtil.displayNetImg("http://images.example/" + modReminiscence.getDrawings().get(0).getImgName(), ivImg1, ImgUtil.dftUniversalOpts, null);
    }

    // 图片的点击事件: 跳转到大图浏览
    @Override
    public void onClick(View v) {
        // Passes the entire drawing list, not just the visible thumbnails, so the browser can page
        // through every image, with its delete control turned off.
        Intent bigImgBrowseIntent = new Intent(getActivity(), BigImgBrowseAty.class);
        ModSerializable modSerializable = new ModSerializable();
        modSerializable.setIsShowDelImg(false);
        modSerializable.getModImgs().addAll(modReminiscence.getDrawings());
        // The stub layouts share the ids ivImg1 to ivImg4, so one mapping from id to index serves
        // every layout.
        switch (v.getId()) {
            case R.id.ivImg1:
                modSerializable.setClickedIndex(0);
                break;
            case R.id.ivImg2:
                modSerializable.setClickedIndex(1);
                break;
            case R.id.ivImg3:
                modSerializable.setClickedIndex(2);
                break;
            case R.id.ivImg4:
                modSerializable.setClickedIndex(3);
                break;
        }
        Bundle bundle = new Bundle();
        // The data travels as a Serializable extra under the key "transferObj".
        bundle.putSerializable("transferObj", modSerializable);
        bigImgBrowseIntent.putExtras(bundle);
        startActivity(bigImgBrowseIntent);
    }


    /**
     * A non-static inner handler that reads the fragment's clock and binding; it is created during
     * a click or download callback, and a Handler built with no Looper uses the Looper of the
     * thread that creates it.
     */
    private class TimeRcdVpFrgmtHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only case handled; any other message is ignored.
            switch (msg.what) {
                case 0:
                    int secCurrent = modSecClock.getSecCurrent();
                    // 开始每秒的 事件
                    frgmtVptimercdBinding.btnPlayVoice.setText(secCurrent + "s");

                    // Finished: once secCurrent equals the end value, for example 0 on a clock
                    // that started at 3, this stops the audio, resets the label to "3s" and
                    // restores the play image and tag.
                    if (modSecClock.getSecEndAt() == secCurrent) {
                        // 停止 播放
                        AudioUtil.stopPlaying();
                        frgmtVptimercdBinding.btnPlayVoice.setText(modSecClock.getSecRcded() + "s");
                        frgmtVptimercdBinding.btnPlayVoice.setTag(R.mipmap.bg_btnplayvoice);
                        frgmtVptimercdBinding.btnPlayVoice.setBackgroundResource(R.mipmap.bg_btnplayvoice);
                    }
                    break;
            }
        }
    }

    /**
     * Called from the play click or after a download succeeds. If audio is already playing,
     * nothing starts and the icon and tag stay as they are. Each start creates a new handler for
     * the clock.
     */
    private void startPlayAudio(String audioDldNativePath) {
        if (!AudioUtil.isPlaying()) {
            AudioUtil.startPlaying(audioDldNativePath);
            // 开始 计时
            DateTimeUtil.startSecClock(new TimeRcdVpFrgmtHandler(), modSecClock);
            // 换 icon
            frgmtVptimercdBinding.btnPlayVoice.setBackgroundResource(R.mipmap.bg_btnpausevoice);
            frgmtVptimercdBinding.btnPlayVoice.setTag(R.mipmap.bg_btnpausevoice);
        }
    }
}
