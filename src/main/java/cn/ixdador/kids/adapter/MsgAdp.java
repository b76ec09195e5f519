/*
 * Shows notification messages in a RecyclerView with the sender's name, time, body text and
 * avatar. When the body text view holds spans, each URLSpan is replaced by a MyURLSpan over the
 * same range. Tapping a link then opens it in WebViewAty instead of the default link handling, and
 * links are drawn without an underline. The adapter keeps a reference to the caller's list instead
 * of copying it, and has no refresh method of its own.
 */
package cn.ixdador.kids.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.common.WebViewAty;
import cn.ixdador.kids.databinding.RvitemMsgBinding;
import cn.ixdador.kids.model.ModMsgAty;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.LogUtil;

import java.util.List;

public class MsgAdp extends RecyclerView.Adapter<MsgAdp.MsgAdpViewHolder> {

    /**
     * The context that this adapter's MyURLSpans use to start WebViewAty.
     */
    Context context;
    List<ModMsgAty> notifications;

    /**
     * Logging calls toString on the list, so a null list throws here.
     */
    public MsgAdp(Context context, List<ModMsgAty> notifications) {
        this.context = context;
        this.notifications = notifications;
        LogUtil.d("List<ModMsgAty> notifications", notifications.toString());
    }

    @Override
    public MsgAdpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RvitemMsgBinding rvitemMsgBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.rvitem_msg,
                parent,
                false);
        return new MsgAdpViewHolder(rvitemMsgBinding.getRoot(), rvitemMsgBinding);
    }

    @Override
    public void onBindViewHolder(MsgAdpViewHolder holder, int position) {
        ModMsgAty notification = this.notifications.get(position);
        holder.createdOn.setText(notification.getCreatedOn());
        holder.msg_name.setText(notification.getName());
        holder.msg_body.setText(notification.getBody());
        LogUtil.d("notification.getName()", "" + notification.getName());
        // The text is read back from the view because any link spans exist on the view's stored
        // text, not on the model string. If that text is not Spannable, no links are replaced.
        CharSequence text = holder.msg_body.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) holder.msg_body.getText();
            // Spans and their offsets are read from the original text before the copy's spans are
            // cleared, so the start and end positions are still valid for the new spans.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end would extend the
                // span, while text inserted at its start would not.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // clearSpans dropped every span from the copy, so after this call only the MyURLSpans
            // remain on the body text.
            holder.msg_body.setText(style);
        }
        LogUtil.d("notification.getBody()", "" + notification.getBody());
        ImgUtil.displayNetImg(notification.getInitiatorAvatar(), holder.msg_avatar, ImgUtil.avatarUniversalOpts, null);
    }

    @Override
    public int getItemCount() {
        LogUtil.d("notifications.size", "" + notifications.size());
        return notifications.size();
    }

    class MsgAdpViewHolder extends RecyclerView.ViewHolder {

        RvitemMsgBinding rvitemMsgBinding;
        public TextView createdOn;
        public TextView msg_name;
        public TextView msg_body;
        public ImageView msg_avatar;

        public MsgAdpViewHolder(View itemView, RvitemMsgBinding rvitemMsgBinding) {
            super(itemView);
            this.rvitemMsgBinding = rvitemMsgBinding;
            msg_name = (TextView) itemView.findViewById(R.id.msg_name);
            createdOn = (TextView) itemView.findViewById(R.id.createdOn);
            msg_body = (TextView) itemView.findViewById(R.id.msg_body);
            msg_avatar = (ImageView) itemView.findViewById(R.id.msg_avatar);
        }

        public RvitemMsgBinding getRvitemMsgBinding() {
            return rvitemMsgBinding;
        }
    }

    /**
     * ClickableSpan that sends a link tap to WebViewAty, passing the URL in the "url" extra.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link colour from the default draw state but removes the underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebViewAty.class);
            intent.putExtra("url", mUrl);
            context.startActivity(intent);
            // Sets the tapped text view's background to fully transparent after the web page is
            // started.
            widget.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

}
