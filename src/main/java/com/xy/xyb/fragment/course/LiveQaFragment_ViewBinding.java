/*
 * Connects a LiveQaFragment to the views of an inflated layout. The constructor looks up seven
 * views by id and stores them in the fragment's fields. It wires three of them, the keyboard
 * button, the smile button and the send text, to the fragment's single onViewClicked handler.
 * Those three views are also kept here so that unbind can detach their listeners. unbind works
 * once: it clears the fragment's fields, and a second call throws.
 */
package com.xy.xyb.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class LiveQaFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It becomes null in unbind, which is how a repeated unbind is detected.
     */
    private LiveQaFragment target;

    /**
     * Clickable views are kept only so that unbind can remove their listeners; the fragment holds
     * its own typed references.
     */
    private View viewKeyboard;
    private View viewSmile;
    private View viewSend;

    @UiThread
    public LiveQaFragment_ViewBinding(final LiveQaFragment fragment, View source) {
        this.target = fragment;

        fragment.lvLiveQaList = Utils.findRequiredViewAsType(source, R.id.lv_live_qa_list, "field 'lvLiveQaList'", ListView.class);
        fragment.etLiveQaContent = Utils.findRequiredViewAsType(source, R.id.et_live_qa_content, "field 'etLiveQaContent'", EditText.class);
        // The view is fetched untyped first so that one reference can serve both the typed field
        // and the listener. The description string goes into the error raised if the layout lacks
        // this id.
        View view = Utils.findRequiredView(source, R.id.ibtn_live_qa_keyboard, "field 'ibtnLiveQaKeyboard' and method 'onViewClicked'");
        fragment.ibtnLiveQaKeyboard = Utils.castView(view, R.id.ibtn_live_qa_keyboard, "field 'ibtnLiveQaKeyboard'", ImageButton.class);
        this.viewKeyboard = view;
        // All three controls call the same handler, which has to tell them apart by view id. The
        // debouncing listener drops quick repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ibtn_live_qa_smile, "field 'ibtnLiveQaSmile' and method 'onViewClicked'");
        fragment.ibtnLiveQaSmile = Utils.castView(view2, R.id.ibtn_live_qa_smile, "field 'ibtnLiveQaSmile'", ImageButton.class);
        this.viewSmile = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // The cast checks against TextView, so the element with this id must be a TextView or a
        // subclass, or binding fails.
        View view3 = Utils.findRequiredView(source, R.id.tv_live_qa_send, "field 'btnLiveQaSend' and method 'onViewClicked'");
        fragment.btnLiveQaSend = Utils.castView(view3, R.id.tv_live_qa_send, "field 'btnLiveQaSend'", TextView.class);
        this.viewSend = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.gvLiveQaFace = Utils.findRequiredViewAsType(source, R.id.gv_live_qa_face, "field 'gvLiveQaFace'", GridView.class);
        fragment.llLiveQaButtomLayout = Utils.findRequiredViewAsType(source, R.id.ll_live_qa_buttom_layout, "field 'llLiveQaButtomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before anything else makes a later unbind throw instead of repeating the
        // work.
        LiveQaFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            fragment.lvLiveQaList = null;
            fragment.etLiveQaContent = null;
            fragment.ibtnLiveQaKeyboard = null;
            fragment.ibtnLiveQaSmile = null;
            fragment.btnLiveQaSend = null;
            fragment.gvLiveQaFace = null;
            fragment.llLiveQaButtomLayout = null;
            // Listeners are removed before the references are dropped, because each anonymous
            // listener captured the fragment.
            this.viewKeyboard.setOnClickListener(null);
            this.viewKeyboard = null;
            this.viewSmile.setOnClickListener(null);
            this.viewSmile = null;
            this.viewSend.setOnClickListener(null);
            this.viewSend = null;
        }
    }
}
