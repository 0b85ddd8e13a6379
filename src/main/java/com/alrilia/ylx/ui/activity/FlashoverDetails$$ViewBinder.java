/*
 * Connects FlashoverDetails's view fields and click handlers to the views a Finder locates in a
 * source, then undoes that on request. bind hands target, finder and source to an InnerUnbinder,
 * whose constructor looks up each required view by id, casts it where the field needs a text view,
 * stores it on the target and attaches click listeners that forward to the target's tcClick,
 * goMain, follow or onClick. The unbinder keeps its own reference to each view that got a
 * listener, so unbind can detach them all. unbind works once: it then nulls its target, and a
 * second call throws.
 */
package com.alrilia.ylx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceTextView;

public class FlashoverDetails$$ViewBinder<T extends FlashoverDetails> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The finder and source are passed through unchanged, so this binder works for whatever
        // kind of source the Finder can search.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FlashoverDetails> implements Unbinder {
        /**
         * Set first in the constructor and cleared last in unbind; null here is what marks the
         * bindings as cleared.
         */
        protected T target;

        /**
         * Kept because most of these views have no field on the target, yet unbind must reach each
         * one to remove its listener.
         */
        private View viewTcOne;

        private View viewTcTwo;

        private View viewTcThree;

        private View viewGoMain;

        private View viewFollow;

        private View viewLookMore;

        private View viewClickLook;

        private View viewJoinNum;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Each required lookup fails with an error if the id is missing or the view has
            // another type; the quoted text names the field in that error. R.id.is_follow fills
            // the follow field, while R.id.follow further down is a different view that only gets
            // the follow() click handler.
            target.follow = finder.findRequiredViewAsType(source, R.id.is_follow, "field 'follow'", ImageView.class);
            target.flashOverDetailsXgtc = finder.findRequiredViewAsType(source, R.id.flash_over_details_xgtc, "field 'flashOverDetailsXgtc'", LinearLayout.class);
            target.flashOverDetailsTcDemo = finder.findRequiredViewAsType(source, R.id.flash_over_details_tcal, "field 'flashOverDetailsTcDemo'", LinearLayout.class);
            target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", CustomTypefaceTextView.class);
            // The id content1 is bound to the field explain, so the id and field names differ
            // here.
            target.explain = finder.findRequiredViewAsType(source, R.id.content1, "field 'explain'", CustomTypefaceTextView.class);
            target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
            target.summary = finder.findRequiredViewAsType(source, R.id.summary, "field 'summary'", CustomTypefaceTextView.class);
            target.csNum = finder.findRequiredViewAsType(source, R.id.cs_details_num, "field 'csNum'", CustomTypefaceTextView.class);
            target.scNum = finder.findRequiredViewAsType(source, R.id.sc_details_num, "field 'scNum'", CustomTypefaceTextView.class);
            // One untyped lookup serves both the field and the listener: the same view is cast
            // into priceOne and kept in viewTcOne.
            view = finder.findRequiredView(source, R.id.tc_one, "field 'priceOne' and method 'tcClick'");
            target.priceOne = (CustomTypefaceTextView) finder.castView(view, R.id.tc_one, "field 'priceOne'");
            viewTcOne = view;
            // The listener passes the clicked view to tcClick, which tells the three price buttons
            // apart by id; DebouncingOnClickListener drops a click that arrives too soon after the
            // previous one.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.tcClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tc_two, "field 'priceTwo' and method 'tcClick'");
            target.priceTwo = (CustomTypefaceTextView) finder.castView(view, R.id.tc_two, "field 'priceTwo'");
            viewTcTwo = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.tcClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tc_three, "field 'priceThree' and method 'tcClick'");
            target.priceThree = (CustomTypefaceTextView) finder.castView(view, R.id.tc_three, "field 'priceThree'");
            viewTcThree = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.tcClick(p0);
                }
            });
            // These two fields are plain View, so they need no cast.
            target.tcalLayout = finder.findRequiredView(source, R.id.tcal_layout, "field 'tcalLayout'");
            target.lookHF = finder.findRequiredView(source, R.id.look_hf, "field 'lookHF'");
            // go_main and follow get only a listener and no target field; goMain and follow take
            // no arguments, so the clicked view is dropped.
            view = finder.findRequiredView(source, R.id.go_main, "method 'goMain'");
            viewGoMain = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.goMain();
                }
            });
            view = finder.findRequiredView(source, R.id.follow, "method 'follow'");
            viewFollow = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.follow();
                }
            });
            // look_more, click_look and join_num all share onClick, which switches on the clicked
            // view's id.
            view = finder.findRequiredView(source, R.id.look_more, "method 'onClick'");
            viewLookMore = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.click_look, "method 'onClick'");
            viewClickLook = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.join_num, "method 'onClick'");
            viewJoinNum = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws rather than failing later on
            // the null view fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Nulling every bound field leaves the target holding no references to these views.
            target.follow = null;
            target.flashOverDetailsXgtc = null;
            target.flashOverDetailsTcDemo = null;
            target.content = null;
            target.explain = null;
            target.imageView = null;
            target.summary = null;
            target.csNum = null;
            target.scNum = null;
            target.priceOne = null;
            target.priceTwo = null;
            target.priceThree = null;
            target.tcalLayout = null;
            target.lookHF = null;

            // Each view field was set by the constructor, so all are non-null here; the listener
            // is removed before the reference is dropped.
            viewTcOne.setOnClickListener(null);
            viewTcOne = null;
            viewTcTwo.setOnClickListener(null);
            viewTcTwo = null;
            viewTcThree.setOnClickListener(null);
            viewTcThree = null;
            viewGoMain.setOnClickListener(null);
            viewGoMain = null;
            viewFollow.setOnClickListener(null);
            viewFollow = null;
            viewLookMore.setOnClickListener(null);
            viewLookMore = null;
            viewClickLook.setOnClickListener(null);
            viewClickLook = null;
            viewJoinNum.setOnClickListener(null);
            viewJoinNum = null;

            // Cleared last so that any later unbind call hits the guard above.
            this.target = null;
        }
    }
}
