/*
 * Looks up 25 views of the question-and-answer detail screen under one root view and stores each
 * in a field of a QaDetailActivity; unbind() later clears every one of them. The two constructors
 * differ only in the root they search: the whole window or a supplied view. The layout must hold
 * every listed id with a compatible view type. Binding has to happen after the activity's content
 * view is set, or the required lookups fail.
 */
package com.bm001.arena.ui.activity.dynamic;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomGridView;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.ListenedScrollView;

public class QaDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields were filled in; it is set to null on unbind, which marks the
     * bindings as cleared.
     */
    private QaDetailActivity target;

    /**
     * Searches the window's decor view, so the activity must already have called setContentView
     * with a layout that contains every id below.
     */
    @UiThread
    public QaDetailActivity_ViewBinding(QaDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: Butter Knife's Utils throws if the id is absent or the view cannot
     * be cast to the given class, and the quoted field description is used in that error message.
     */
    @UiThread
    public QaDetailActivity_ViewBinding(QaDetailActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'back'", IconFontTextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_name, "field 'name'", TextView.class);
        target.headerImg = Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_headerimg, "field 'headerImg'", ImageView.class);
        target.authLogo = Utils.findRequiredViewAsType(source, R.id.authenticate_logo, "field 'authLogo'", ImageView.class);
        target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
        target.img_nine = Utils.findRequiredViewAsType(source, R.id.img_show_details_nine, "field 'img_nine'", CustomGridView.class);
        target.img_one = Utils.findRequiredViewAsType(source, R.id.img_show_details, "field 'img_one'", ImageView.class);
        target.btn_close = Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_close, "field 'btn_close'", IconFontTextView.class);
        target.qaTitle = Utils.findRequiredViewAsType(source, R.id.qa_title, "field 'qaTitle'", TextView.class);
        target.qaContent = Utils.findRequiredViewAsType(source, R.id.qa_content, "field 'qaContent'", TextView.class);
        target.companyPosition = Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_company_position, "field 'companyPosition'", TextView.class);
        target.readNum = Utils.findRequiredViewAsType(source, R.id.read_num, "field 'readNum'", TextView.class);
        target.answerNum = Utils.findRequiredViewAsType(source, R.id.answer_num, "field 'answerNum'", TextView.class);
        target.answerArea = Utils.findRequiredViewAsType(source, R.id.answer_area, "field 'answerArea'", TextView.class);
        target.replyRV = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_reply, "field 'replyRV'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.detail_scroll, "field 'nestedScrollView'", ListenedScrollView.class);
        target.mBottomActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom_action, "field 'mBottomActionLayout'", LinearLayout.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", IconFontTextView.class);
        target.inviteAnswer = Utils.findRequiredViewAsType(source, R.id.invite_answer, "field 'inviteAnswer'", TextView.class);
        target.addAnswer = Utils.findRequiredViewAsType(source, R.id.add_answer, "field 'addAnswer'", TextView.class);
        // shareContainer and lookMoreAnswer are bound as plain View, so any view type with these
        // ids is accepted.
        target.shareContainer = Utils.findRequiredView(source, R.id.share_container, "field 'shareContainer'");
        target.attention = Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_attention, "field 'attention'", TextView.class);
        target.lookMoreAnswer = Utils.findRequiredView(source, R.id.look_more_answer, "field 'lookMoreAnswer'");
        target.mEmptyLayoutStub = Utils.findRequiredViewAsType(source, R.id.stub_empty_layout, "field 'mEmptyLayoutStub'", ViewStub.class);
        target.customStateView = Utils.findRequiredViewAsType(source, R.id.customstateview, "field 'customStateView'", CustomStateView.class);
    }

    /**
     * Only one call is allowed. target is read and then nulled first, so a second call finds null
     * and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        QaDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the activity no longer holds the bound view tree
        // once unbound.
        target.back = null;
        target.name = null;
        target.headerImg = null;
        target.authLogo = null;
        target.vipIcon = null;
        target.img_nine = null;
        target.img_one = null;
        target.btn_close = null;
        target.qaTitle = null;
        target.qaContent = null;
        target.companyPosition = null;
        target.readNum = null;
        target.answerNum = null;
        target.answerArea = null;
        target.replyRV = null;
        target.nestedScrollView = null;
        target.mBottomActionLayout = null;
        target.more = null;
        target.inviteAnswer = null;
        target.addAnswer = null;
        target.shareContainer = null;
        target.attention = null;
        target.lookMoreAnswer = null;
        target.mEmptyLayoutStub = null;
        target.customStateView = null;
    }
}
